/*
 * Asks for the runtime permissions that an activity still lacks and reports the outcome to a
 * listener. Start checks each permission, calls Success at once when none are missing or the
 * platform is older than API 23, and otherwise adds a view-less RequestFragment. That fragment
 * makes the request in onCreate, removes itself when the result arrives, and calls Failed unless
 * every permission was granted.
 */
package com.vallevel.standard.service.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions an activity needs and tells the listener whether all were granted.
 */
public class PermissionUtils {

    public interface PermissionListener {
        void Success();

        void Failed();
    }

    public static void Start(Activity activity, List<String> permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        // Before API 23 permissions are granted at install, so there is nothing to ask for.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
            listener.Success();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // Only the permissions that are not yet granted are requested.
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, "PermissionUtils").commitAllowingStateLoss();
    }

    /** A fragment without a view that makes the request and receives its result. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the framework recreates has no listener, because these fields are not
            // saved. It removes itself without asking.
            if (listener == null)
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else
                requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // An empty result, as when the request is interrupted, counts as a failure.
            if (grantResults.length == 0) {
                listener.Failed();
                return;
            }
            // A single denied permission is enough to fail the whole request.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listener.Failed();
                    return;
                }
            }
            listener.Success();
        }
    }
}
