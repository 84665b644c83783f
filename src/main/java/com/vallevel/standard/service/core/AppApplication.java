/*
 * Holds app-wide state on the Application object: the current activity references and the socket
 * user list, which SocketServer creates here on first use. It also keeps a cache of one Toast per
 * duration, so a repeated message retexts an existing toast. On creation it forces the English
 * locale onto the app resources.
 */
package com.vallevel.standard.service.core;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.vallevel.standard.service.activity.LoginWebActivity;
import com.vallevel.standard.service.activity.MainActivity;
import com.vallevel.standard.service.nanohttpd.UserList;

import java.util.HashMap;
import java.util.Locale;

public class AppApplication extends Application {
    public Activity currentActivity;
    public UserList userList;
    private HashMap<String, Toast> toastMap = new HashMap<String, Toast>();

    public void showToast(String message, int length){
        Toast toast = null;
        // The duration is the cache key. At most one toast exists per length value, and a second
        // message with the same length replaces the first one's text.
        String str = Integer.toString(length);
        if (toastMap.containsKey(str))
        {
            toast = toastMap.get(str);
            toast.setText(message);
        }
        else
        {
            toast = Toast.makeText(this, message, length);
            toastMap.put(str, toast);
        }
        toast.show();
    }

    public MainActivity mainActivity;
    public LoginWebActivity loginWebActivity;

    @Override
    public void onCreate() {
        super.onCreate();

        //强制语言
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = Locale.ENGLISH;
        resources.updateConfiguration(configuration, displayMetrics);
    }
}
