/*
 * Activity with no bound views or listeners; it only runs the parent onCreate and then inflates
 * the sound_record_l_v3 layout.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.vallevel.standard.activity.R;

public class RecordActivity extends Activity
{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_record_l_v3);
    }
}
