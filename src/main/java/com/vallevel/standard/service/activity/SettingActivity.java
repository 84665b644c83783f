/*
 * A settings screen that chooses the server host and port in one of two modes. In select mode
 * (model 0) the fields are filled from a fixed cloud list in a spinner. In input mode (model 1)
 * they are typed by hand. onCreate loads the current values from Utils, and the back button saves
 * them to shared preferences and Utils before finishing. onResume registers the activity with the
 * application and may restart the HTTP service.
 */
package com.vallevel.standard.service.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.core.LaunchService;
import com.vallevel.standard.service.sdk.R;

public class SettingActivity extends Activity{
	
	EditText hostInput;
	EditText portInput;
	Spinner  cloudSpinner;
    RadioButton  inputModeRadio;
    RadioButton  selectModeRadio;
    /**
     * Mode is 0 when the select radio is checked and 1 otherwise. Settings are stored before
     * RESULT_OK is set and the activity finishes.
     */
    void saveAndExit()
	{
		String host   = hostInput.getText().toString();
		String port   = portInput.getText().toString();
		int    model  = selectModeRadio.isChecked()?0:1;
		int    select = cloudSpinner.getSelectedItemPosition();
		
		saveSettings(host, port, model, select);
		
		setResult(RESULT_OK);
		this.finish();
	}
	
	/**
	 * Any value other than 1 is treated as select mode, so an unknown stored model falls back to
	 * the spinner. Changing the radios here can fire their listeners once they are registered.
	 */
	void setModel(int model)
	{
		switch (model) {
		case 1:
           selectModeRadio.setChecked(false);
           inputModeRadio.setChecked(true);
			break;
        default:
           selectModeRadio.setChecked(true);
           inputModeRadio.setChecked(false);
			break;
		}
		updateFieldStates(model);	
	}
	
	public void saveSettings(String host, String port, int model, int select)
	{
		   // MODE_MULTI_PROCESS makes other processes that reopen this preferences file reload it
		   // from disk.
		   SharedPreferences lActivePreferences=getApplicationContext().getSharedPreferences("ServiceSystemSetting", Context.MODE_MULTI_PROCESS);
		   SharedPreferences.Editor lEditor=lActivePreferences.edit(); 
		   lEditor.putString("ServiceSystemSetting_Host", host);
		   lEditor.putString("ServiceSystemSetting_Port", port);
		   lEditor.putInt("ServiceSystemSetting_Model", model);
		   lEditor.putInt("ServiceSystemSetting_Select", select);
		   // commit writes synchronously before the in-memory copies in Utils are updated, so both
		   // hold the same values afterwards.
		   lEditor.commit();
		   
		   Utils.setHost(host);
		   Utils.setPort(port);
		   Utils.setModel(model);
		   Utils.setSelect(select);
	}
	
	/**
	 * Only one source is editable at a time: mode 1 enables the text fields and disables the
	 * spinner, and every other value does the opposite.
	 */
	void updateFieldStates(int model)
	{
		switch (model) {
		case 1:
			cloudSpinner.setEnabled(false);
			hostInput.setEnabled(true);
		    portInput.setEnabled(true);
			break;
        default:
        	cloudSpinner.setEnabled(true);
        	hostInput.setEnabled(false);
            portInput.setEnabled(false);
			break;
		}
	}
	
	void fillCloudAddress(int select)
	{
		// Position 1 gives the second host. Every other position, including 0 and 2, gives the
		// first host. Port is 80 in each case.
		switch (select) {
		case 1:
			hostInput.setText("www.cloud-cn.example");
			portInput.setText("80");
			break;
        default:
        	hostInput.setText("www.cloud-net.example");
        	portInput.setText("80");
			break;
		}		
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);
        
        hostInput = (EditText) findViewById (R.id.mTVSettingHost);
        portInput = (EditText) findViewById (R.id.mTVSettingPort );  
        cloudSpinner = (Spinner) findViewById(R.id.cloudAddressSpinner);
        inputModeRadio = (RadioButton)findViewById(R.id.ipModelInput);
        selectModeRadio = (RadioButton)findViewById(R.id.ipModelSelect);

        ImageView backButton = (ImageView) findViewById (R.id.mIVBackButton);
        backButton.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v) 
			{ 
				saveAndExit();		
			} 
        });
        
        // List order defines the positions that fillCloudAddress receives and that are saved as
        // the select value.
        String[] addrs = new String[]{"Cloud US", "Cloud China","Cloud Europe"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.my_spinner, addrs); //设置样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cloudSpinner.setAdapter(adapter);
        cloudSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
				// In input mode, picking a spinner item leaves the typed host and port untouched.
				if (selectModeRadio.isChecked())
				{
				    fillCloudAddress(position);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) 
			{
				if (selectModeRadio.isChecked())
				{
				    fillCloudAddress(0);
				}
			}                        });
        
        String host = Utils.getHost();
        String port = Utils.getServerPort();
        int    select= Utils.getSelect();
        int    fmodel= Utils.getModel();
        // The mode and selection are restored before the radio listeners are attached, so this
        // restore does not call fillCloudAddress through them.
        setModel(fmodel);
        cloudSpinner.setSelection(select);
        
        //添加radio的事件
        selectModeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
            {
                if (isChecked)
                {
                   // Switching to select mode immediately overwrites the fields with the address
                   // for the current spinner item.
                   setModel(0);
                   fillCloudAddress(cloudSpinner.getSelectedItemPosition());
                }
            }
        });
        inputModeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
            {
                if (isChecked)
                {
                   setModel(1);
                }
            }
        });
        // Stored values are shown last. In select mode, a later spinner selection callback can
        // replace them with the list address.
        hostInput.setText(host);
        portInput.setText(port);
    }

    @Override	
    protected void onResume(){
    	((AppApplication)getApplicationContext()).currentActivity=this;
		try {
			 // If the named service is not running, HttpService is stopped and started again. Any
			 // exception from the check or the restart is swallowed.
			 if (!Utils.isServiceActive(this,LaunchService.class.getName())) {
			 	  Intent intent = new Intent(this, HttpService.class);
				  stopService(intent);
				  startService(intent);
			 }
		} catch (Exception ex) {}
        
        // super.onResume is called after the service check rather than first.
        super.onResume();
    }
}
