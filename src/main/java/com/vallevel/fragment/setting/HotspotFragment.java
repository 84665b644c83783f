/*
 * Searches the local network for hotspot devices and lets the user pick one from a spinner,
 * reported with port 8886. A tap on the find button starts three SearchThreads; collectAddresses
 * merges each result into one deduplicated address list and, once all three have reported,
 * onSearchFinished clears host, shows a not-found dialog if the list is empty and refreshes the
 * spinner. finishedIndices is the lock for both lists, which the search callbacks and the
 * @UiThread methods both touch.
 */
package com.vallevel.fragment.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.vallevel.activity.SettingHotspotActivity;
import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.standard.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "activity_select_lesson_hotspot_v3")
public class HotspotFragment extends SettingBaseFragment implements ResultHolder {
    @ViewById(resName = "cloudAddressSpinner_hotspot")
    NiceSpinner hotspotSpinner;

    @ViewById(resName = "mTextHotspot")
    TextView hotspotText;

    @ViewById(resName = "find_nearhotspot")
    Button findButton;

    Typeface boldTypeface, mediumTypeface;
    AlertDialog dialog;
    private String selectedHotspot = "";
    /**
     * All addresses found in the current round, without duplicates; refreshList sorts it and hands
     * the spinner a copy.
     */
    ArrayList<String> addresses = new ArrayList<String>();

    int requiredCount = 3;
    List<Integer> finishedIndices = new ArrayList<Integer>();

    @Click(resName = "find_nearhotspot")
    void onFindHotspotClicked() {
        startSearch();
    }

    private void startSearch() {
        showSearching();
        // Each thread carries its own index, so a repeated callback from the same thread counts
        // once toward requiredCount.
        for(int i = 0; i < requiredCount; i++) {
            final int index = i;
            new SearchThread() {
                @Override
                public void onSearchStart() {

                }

                @Override
                public void onSearchFinished(Set items) {
                    collectAddresses(items, index);
                }
            }.start();
        }
    }

    @Override
    public void setResult(ResultHolder.DeviceInfo deviceInfo) {
        if (cancelable) {
            cancelable = false;
            host = deviceInfo.getHost();
            // Only 192.168.* hosts are kept; any other host becomes "". deviceInfo.getHost() must
            // be non-null.
            if (!host.startsWith("192.168")) {
                host = "";
            }
            selectedHotspot = host;
            port = "8886";
            sourceIndex = deviceInfo.getSource();
        }
    }

    void collectAddresses(Set items, int index) {
        synchronized (finishedIndices) {
            // Every element of the raw Set must be a SearchThread.Device, or the loop below throws
            // ClassCastException.
            List<SearchThread.Device> devices = new ArrayList<SearchThread.Device>();
            devices.addAll(items);
            for (SearchThread.Device d : devices) {
                if (!addresses.contains(d.getAddress())) {
                    addresses.add(d.getAddress());
                }
            }
            if(!finishedIndices.contains(index)) {
                finishedIndices.add(index);
            }
            if(finishedIndices.size() == requiredCount) {
                onSearchFinished();
            }
        }
    }


    @Override
    public ResultHolder.DeviceInfo getResult() {
        // host is "" after each search until the spinner selects an entry, so a result read then
        // carries no host.
        return new ResultHolder.DeviceInfo(host, "8886", sourceIndex);
    }

    @AfterViews
    void setupViews() {
        // The local boldTypeface (LatoHeavy) only styles the label; the field of the same name
        // holds LatoBold for the button and the not-found dialog.
        Typeface boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoHeavy.ttf");
        this.boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoBold.ttf");
        this.mediumTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoMedium.ttf");
        hotspotText.setTypeface(boldTypeface);
        findButton.setTypeface(this.boldTypeface);
        synchronized (finishedIndices) {
            // Adds a host restored by setResult to the list so it can be shown and selected before
            // any search.
            if (!host.equals("") && !addresses.contains(host)) {
                addresses.add(host);
            }
        }
        refreshList();
        hotspotSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0) return;
                host = selectedHotspot = hotspotSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A non-null dialog was left open when the view was last set up, so it is shown again on
        // the new view.
        if (dialog != null) {
            showNotFoundDialog();
        }
    }

    @UiThread
    void refreshList() {
        synchronized (finishedIndices) {
        if (addresses.size() > 0) {
            Collections.sort(addresses, new Comparator() {
                public int compareValues(String value1, String value2) {
                    int item1 = 0;
                    int item2 = 0;
                    try {
                        item1 = Integer.valueOf(value1.replace(".", ""));
                    } catch (Exception ex) {
                    }
                    try {
                        item2 = Integer.valueOf(value2.replace(".", ""));
                    } catch (Exception ex) {
                    }
                    return item1 - item2;
                }

                @Override
                public int compare(Object value1, Object value2) {
                    return compareValues((String) value1, (String) value2);
                }
            });
            // Moving the current choice to the front keeps it selected when index 0 is selected
            // below.
            if (!selectedHotspot.equals("") && addresses.contains(selectedHotspot)) {
                addresses.remove(selectedHotspot);
                addresses.add(0, selectedHotspot);
            }
        }
        hotspotSpinner.setTileText(isAdded() ? getString(R.string.login_v3_select_hotspot) : "");
        // An empty list disables the spinner; it gets a copy, so later edits to addresses don't
        // alter its items.
        hotspotSpinner.setEnabled(addresses.size() > 0);
        hotspotSpinner.setItems(new ArrayList<String>(addresses));
        if (addresses.size() > 0) hotspotSpinner.setSelectedIndex(0);
        }
    }

    @UiThread
    void showSearching() {
        synchronized (finishedIndices) {
            // Starts a new round: earlier results and finished indices are dropped so the count
            // toward requiredCount restarts at zero.
            addresses.clear();
            finishedIndices.clear();
        }
        showProgressDialog("" , getString(R.string.action_waiting));
    }

    @UiThread
    void onSearchFinished() {
        dismissProgressDialog();
        host = "";
        if (addresses.size() == 0) {
            showNotFoundDialog();
        }
        refreshList();
    }

    @UiThread
    public void showNotFoundDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        final Activity activity = getActivity();
        dialog = new AlertDialog.Builder(getActivity(), R.style.Dialog_Fullscreen).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace this one; any earlier dialog was dismissed above so
        // only one stays open.
        dialog.show();
        // Not cancelable, so only the two buttons close it; both null the field so setupViews does
        // not show it again.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.activity_setting_hotspot_not_found_v3);
        Button setCustomIpBtn = (Button) window.findViewById(R.id.setCustomIpBtn);
        setCustomIpBtn.setTypeface(this.boldTypeface);
        window.findViewById(R.id.setCustomIpBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a SettingHotspotActivity host is asked to select index 2; with any other
                // activity the button just closes the dialog.
                if (activity instanceof SettingHotspotActivity) {
                    ((SettingHotspotActivity) activity).selectIndex(2);
                }
                dialog.dismiss();
                dialog = null;
            }
        });

        TextView cancelBtn = (TextView) window.findViewById(R.id.cancelBtn);
        cancelBtn.setTypeface(this.mediumTypeface);
        window.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        // Closes an open dropdown before the base class reacts to the configuration change.
        hotspotSpinner.dismissDropdown();
        super.onConfigurationChanged(newConfiguration);
    }

}
