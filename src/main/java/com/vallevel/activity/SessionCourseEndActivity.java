/*
 * Activity for the end of a session course. It reads the session, score, contents and answers as
 * JSON text from its launch extras. It builds one result row per content id in the session's deck,
 * holding that content's title and correctness status, and lists the rows through
 * AnswerListAdapter. It shows a certificate image only when the score meets the session's
 * completion threshold, and it writes the result label with the percentage. InitImpl starts the
 * work, and the back button finishes the activity.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevel.adapter.AnswerListAdapter;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(resName = "activity_session_course_end")
public class SessionCourseEndActivity extends BaseActivity {

	@ViewById(resName = "mIVBackButton")
	ImageView backButton;

	@ViewById(resName = "certificateLayout")
	LinearLayout certificateLayout;

	@ViewById(resName = "certificateImage")
	ImageView certificateImage;

	@ViewById(resName = "answerList")
	ListView answerList;

	@ViewById(resName="resultText")
	TextView resultText;

	/**
	 * Launch extras carrying text: the session as a JSON object, answers and contents as JSON
	 * arrays, and the score as a plain number string.
	 */
	@Extra("answerString")
	String answerString;
	
	@Extra("sessionString")
	String sessionString;

	@Extra("percentageString")
	String percentageString;
	
	@Extra("contentsString")
	String contentsString;

	ImageLoader imageLoader;
	
	/**
	 * Adapter rows, each a map with status and title keys, in the order of the deck's content ids.
	 */
	private ArrayList<HashMap<String, String>> resultItems;

	/**
	 * Hides the certificate first so it stays hidden unless populateResults chooses to show it,
	 * and prepares the list and loader that populateResults needs before calling it.
	 */
	@Override
	protected void InitImpl() {
		certificateLayout.setVisibility(View.GONE);
		this.resultItems = new ArrayList<HashMap<String, String>>();
		imageLoader = EQLApplication.getInstance2().getImageLoader2();
		populateResults();
	}

	@AfterInject
	void registerWithApp() {
		EQLApplication.getInstance2().addOpenActivity(this);
	}

	/**
	 * Each JSON read falls back to a default instead of failing, so a missing field only thins the
	 * output. It runs on the UI thread because it touches views.
	 */
	@UiThread
	void populateResults() {
		
		JSONObject session = null;
		try {
			session = new JSONObject(sessionString);
		} catch (JSONException e1) {
		}
		
		double completePercentage = -1.0;
		try {
			completePercentage = session != null ? session.getDouble("completePercentage") : -1.0;
		} catch (JSONException e1) {
		}
		String certificate = "";
		try {
			certificate = session != null ? session.getString("certificate") : "";
		} catch (JSONException e1) {
		}
		String sessionCourseContentIds = "";
		try {
			sessionCourseContentIds = session != null ? session.getJSONObject("deck").getString("contentIds") : "";
		} catch (JSONException e1) {
		}
		
		// -2.0 marks an unreadable score. It fails the percentage >= 0.0 test below, so no
		// certificate is shown, and it fails the > 0.0 test, so the label carries no percentage.
		double percentage = -2.0;
		try {
			percentage = Double.valueOf(percentageString);
		} catch (Exception e) {
		}
		
		// Maps content id to title. A malformed entry is skipped on its own, while an unparseable
		// array leaves the map empty.
		HashMap<String,String> contentsDict = new HashMap<String,String>();
		try {
			JSONArray contents = new JSONArray(contentsString);
			for (int i=0; i<contents.length(); i++) {
				JSONObject content = null;
				try {
					content = contents.getJSONObject(i);
					contentsDict.put(content.getString("id"), content.getString("title"));
				} catch (JSONException e) {
				}
			}
		} catch (JSONException e) {
		}
		
		// Maps question id to its isCorrect value as text; a repeated question id keeps the last
		// answer.
		HashMap<String,String> contentsStatus = new HashMap<String,String>();
		try {
			JSONArray answers = new JSONArray(answerString);
			for (int i=0; i<answers.length(); i++) {
				JSONObject answer = null;
				try {
					answer = answers.getJSONObject(i);
					contentsStatus.put(answer.getString("questionId"), answer.getString("isCorrect"));
				} catch (JSONException e) {
				}
			}
		} catch (JSONException e) {
		}
		
		// contentIds is itself JSON text stored inside the deck. If it can't be parsed, for
		// example because the session didn't load, the stack trace is printed and no rows are
		// added. Ids with no answer or no known title get an empty status or title.
		try {
			JSONArray sessionCourseContentIdsList = new JSONArray(sessionCourseContentIds);
			for (int i=0; i<sessionCourseContentIdsList.length(); i++) {
				String id = sessionCourseContentIdsList.getString(i);
				HashMap<String, String> item = new HashMap<String, String>();
				if (contentsStatus.containsKey(id)) {
					item.put("status", contentsStatus.get(id));
				} else {
					item.put("status", "");
				}
				if (contentsDict.containsKey(id)) {
					item.put("title", contentsDict.get(id));
				} else {
					item.put("title", "");
				}
				resultItems.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The certificate is shown only when the score reaches the required completion percentage
		boolean showCertificate = (percentage >= 0.0 && percentage >=  100.0 * completePercentage && certificate != null && !certificate.equals("") && !certificate.toLowerCase().equals("null"));
		// Example: completePercentage 0.8 and percentageString 85 give 85 >= 80, so a non-empty
		// certificate other than the text null is loaded through AppUtils.appendEqlToken into
		// certificateImage.
		if (!showCertificate) {
			certificateLayout.setVisibility(View.GONE);
		} else {
			certificateLayout.setVisibility(View.VISIBLE);
			imageLoader.displayImage(AppUtils.appendEqlToken(certificate), certificateImage);
		}

		AnswerListAdapter adapter = new AnswerListAdapter(this);
		answerList.setAdapter(adapter);
		adapter.addRows(resultItems);
		
		// Only a positive score is appended. A score of 85 becomes (85.0%) because the double is
		// formatted with %s, while 0 or an unreadable score leaves just the label.
		String result = getResources().getString(R.string.result);
		if (percentage > 0.0) {
			result += String.format("(%1$s%%)", percentage);
		}
		resultText.setText(result);
	}

	/**
	 * Tied to the same id as backButton; finishing returns to whatever launched this activity.
	 */
	@Click(resName="mIVBackButton")
	void onBackClicked() {
		finish();
	}
}
