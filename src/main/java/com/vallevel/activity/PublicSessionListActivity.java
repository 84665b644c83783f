/*
 * Fetches public sessions from the server into a grid, narrows them by title as the student
 * searches, and records the id of the tapped session. InitImpl sets up the adapter and item
 * clicks, starts loading the school logo, and, when a student id was passed, requests all public
 * sessions into the sessions field. filterSessions rebuilds the adapter from that list using the
 * search box text, both after the fetch and when the search button is pressed. The logo takes two
 * requests, one for the school config and one for the image bytes, and is shown through the
 * main-thread showSchoolLogo.
 */
package com.vallevel.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.adapter.SessionListAdapter;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.domain.SchoolConfig;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/*
 * PublicSessionListActivity is a view for student to choose Public sessions
 */
@EActivity(resName = "activity_public_session_list")
public class PublicSessionListActivity extends BaseActivity{
	@ViewById(resName = "mLVSession_Public")
	GridView sessionGrid;
	/**
	 * Created in InitImpl, so filterSessions must not run before that.
	 */
	SessionListAdapter adapter;
	
	@ViewById(resName = "schoolLogo")
	ImageView schoolLogo;

    ImageLoader imageLoader;
	 
	// All sessions loaded from the server
	List<Session2> sessions;
	
	// Seach session by topic
	@ViewById(resName = "searchTopicText")
	EditText searchInput;
	
	@ViewById(resName = "searchTopicBtn")
	ImageButton searchButton;
    
	/**
	 * Injected from the myStudentId extra; InitImpl closes the screen when it is empty.
	 */
	@Extra("myStudentId")
	String studentId;
	
	/**
	 * Set by a grid tap. The id comes from the tapped cell's mTVSessionId text, and the type is
	 * always Public.
	 */
	String selectedSessionId;
    String selectedSessionType;
  
    /**
     * Clears the adapter, then adds back only the sessions whose type equals the
     * session_list_public string and whose title contains the trimmed search text, ignoring case.
     * For example, the input ' math ' becomes 'math' and matches the title 'Basic MATH'. An empty
     * box matches every public session, and while sessions is still null the grid stays empty.
     */
    private void filterSessions()
    {
    	adapter.clear();
    	String keywords = searchInput.getText().toString().trim();
    	List<Session2> session_filter = new ArrayList<Session2>();
    	
    	if(sessions != null) 
        {
    		 for (Session2 session : sessions) {
    			 // The type is compared with a string resource, so the server's type value must
    			 // equal that resource text exactly.
    			 if (session.getType().equals(getString(R.string.session_list_public)) && (   //  Students only see Public Lessons
						// View all videos
						keywords.equals("") 
						// View filter 
						|| session.getTitle().toLowerCase().contains(keywords.toLowerCase())
    			    ) ) {
    		     session_filter.add(session);
    		    } 
    	       } 
        	}
    	adapter.addSessions(session_filter);
    }
    
    @AfterInject
    void registerWithApp(){
    	EQLApplication.getInstance2().addOpenActivity(this);
    }
    
	@Override
	protected void InitImpl() {
		imageLoader = EQLApplication.getInstance2().getImageLoader2();
		adapter = new SessionListAdapter(this, imageLoader);
    	adapter.clear();
		  
		sessionGrid.setAdapter(adapter);
		sessionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	@Override
	    	public void onItemClick(AdapterView<?> parent, View v,
                    int position, long id) {
	    		TextView mId= ((TextView)v.findViewById(R.id.mTVSessionId));
	    		selectedSessionId = mId.getText().toString();
	    		selectedSessionType = "Public";

	    		adjustForScreenRatio();
	    	}
        });

		// Load School Logo
		loadSchoolLogo();

		// Shares the application's cookie store, so these requests send the same cookies as the
		// rest of the app.
		apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
		if(studentId.isEmpty())
		{
			finish();
		}else
		{
			showProgress("", getString(R.string.action_waiting));
			// The path is appended directly, so systemSettingPath must end with a slash.
			String url = systemSettingPath + "api/session/type/public";
			apiClient.get(url, new JsonResponseHandler(){

			     		@Override
			     		public void onSuccess(int statusCode, Header[] headers,
			     				byte[] response) {
			     			try {
			     				
			     				// Gson fills only fields marked @Expose, because the builder
			     				// excludes all others.
			     				String resultJSON = new String(response);
			     				GsonBuilder builder = new GsonBuilder();
			    	    		builder.excludeFieldsWithoutExposeAnnotation();
			    	    		Gson gson = builder.create();
			    	    		sessions = gson.fromJson(resultJSON,new TypeToken<List<Session2>>(){}.getType());

			    	    		// Applies any text already in the search box to the freshly loaded
			    	    		// list.
			    	    		filterSessions();
			     			}
			     			finally {
			     				// The progress indicator is dismissed even if parsing throws.
			     				dismissProgress();
							}
			     		}

			     		@Override
			     		public void onFailure(int statusCode, Header[] headers,byte[] response, Throwable error) {
			     			// Shows the server's message field in a dialog. If the body cannot be
			     			// read as JSON with that field, the catch falls back to
			     			// checkResponseStatusCode.
			     			try {
			     				String resultJSON = new String(response);
			     	    		JSONObject responseObj = new JSONObject(resultJSON);
			     	    		String message = responseObj.getString("message");
				     			String title = getString(R.string.dialog_sorry);
				     			showAlertDialog(title, message);
			     			}
			     			catch(Exception ex) {
			     				dismissProgress();
			     				checkResponseStatusCode(statusCode);
			     			}
			     			finally {
			     				dismissProgress();
			     			}
			     			
			     		}
			     		
			});
		}
		
	}

    @UiThread
    void showSchoolLogo(Bitmap logo) {
        schoolLogo.setImageBitmap(logo);
        schoolLogo.setVisibility(View.VISIBLE);
    }
    
    public void adjustForScreenRatio()
	{
		int screenRatio = GetScreenRatio();
		if(screenRatio == ScreenRatio_16_9)
		{
			
		}

	}

    @Click(resName = "mIVBackLeftButton")
    void onBackClicked() {
        finish();
    }

	/**
	 * Hides the logo with INVISIBLE, which keeps its space. It appears only if both requests
	 * succeed and a non-empty logo URL comes back; any failure leaves it hidden.
	 */
	void loadSchoolLogo() {
		schoolLogo.setVisibility(View.INVISIBLE);
		// The school id from the application's user info replaces the %1$s placeholder.
		String url = String.format(systemSettingPath + "api/school/%1$s", EQLApplication.getInstance2().getUserInfo().getSchoolId());
		apiClient.get(url, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String resultJSON = new String(response);
				GsonBuilder builder = new GsonBuilder();
				builder.excludeFieldsWithoutExposeAnnotation();
				Gson gson = builder.create();
				SchoolConfig schoolConfig = gson.fromJson(resultJSON, new TypeToken<SchoolConfig>() {
				}.getType());

				if (schoolConfig.getLogo() != null &&
						!schoolConfig.getLogo().equals("")) {
					// The logo URL is requested as given, and its body is decoded as an image by
					// BitmapFactory.
					apiClient.get(schoolConfig.getLogo(), new JsonResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] response) {
							showSchoolLogo(BitmapFactory.decodeByteArray(response, 0, response.length));
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {

						}
					});
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {

			}
		});
	}

	/**
	 * Hides the soft keyboard, then runs the filter again with the current search text.
	 */
	@Click(resName = "searchTopicBtn")
	void onSearchClicked(){
		InputMethodManager imm = (InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		filterSessions();
	}
}
