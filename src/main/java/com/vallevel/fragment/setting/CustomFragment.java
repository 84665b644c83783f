/*
 * Lets the user type a server as host or host:port, prefilled from getBaseUrl, and turns the text
 * into a DeviceInfo; setResult copies host, port and index from a given DeviceInfo once.
 */
package com.vallevel.fragment.setting;

import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "activity_select_lesson_custom_v3")
public class CustomFragment extends SettingBaseFragment implements ResultHolder {
    @ViewById(resName = "edit_custom")
    EditText customEditText;
    @ViewById(resName = "mTextCustomIP")
    TextView ipLabel;

    @AfterViews
    void setupViews() {
        Typeface boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoHeavy.ttf");
        Typeface semiboldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoSemibold.ttf");
        ipLabel.setTypeface(boldTypeface);
        customEditText.setTypeface(semiboldTypeface);
        customEditText.setText(getBaseUrl());
    }

    @Override
    public void setResult(ResultHolder.DeviceInfo deviceInfo) {
        // One-shot guard: only the first setResult applies.
        if (cancelable) {
            cancelable = false;
            host = deviceInfo.getHost();
            // Unlike the cloud and hotspot pages, the port comes from deviceInfo rather than a
            // fixed value.
            port = deviceInfo.getPort();
            sourceIndex = deviceInfo.getSource();
        }
    }

    @Override
    public ResultHolder.DeviceInfo getResult() {
        String inputAddress = customEditText.getText().toString();
        String[] items = inputAddress.split(":");
        if (items.length == 2) return new ResultHolder.DeviceInfo(items[0], items[1], sourceIndex);
        if (items.length == 1) return new ResultHolder.DeviceInfo(items[0], "80", sourceIndex);
        return null;
    }

}
