/*
 * Shows a student's sessions in two lists, interactive and self-paced, loaded from the server.
 * Intent extras supply the student, school and optional tag. InitImpl wires both lists, picks the
 * endpoint from those extras and issues a GET, whose JSON reply is parsed into sessions and split
 * between the two adapters. A row click records its session id and list kind in shared fields
 * before checking the screen ratio.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevel.adapter.SessionListAdapter;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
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
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Session List
 *
 */

@EActivity(resName = "activity_session_list")
public class SessionListActivity extends BaseActivity {

    @Extra("myStudentId")
    String studentId;

    @Extra("mySchoolId")
    String schoolId;

    @Extra("tagName")
    String tagName;

    @ViewById(resName = "mLVSession_Inter")
    ListView interactiveList;

    @ViewById(resName = "mLVSession_Self")
    ListView selfPacedList;

    /**
     * Holds the last parsed server reply; partitionSessions reads it.
     */
    List<Session2> sessions;

    ImageLoader imageLoader;
    SessionListAdapter interactiveAdapter;
    SessionListAdapter selfPacedAdapter;
    /**
     * Set by row clicks: the id text of the clicked row, with selectedTag set to Interactive or
     * SelfPaced by the list it came from.
     */
    String selectedSessionId;

    String selectedTag;


    /**
     * Runs from init before the parent's onCreate, so the application tracks this activity from
     * the start.
     */
    @AfterInject
    void registerWithApp() {
        EQLApplication.getInstance2().addOpenActivity(this);
    }

    @Override
    protected void InitImpl() {
        imageLoader = EQLApplication.getInstance2().getImageLoader2();

        // Each list gets its own adapter sharing one image loader; both stay empty until the
        // request returns.
        interactiveAdapter = new SessionListAdapter(this, imageLoader);
        interactiveAdapter.clear();
        interactiveList.setAdapter(interactiveAdapter);
        interactiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The session id comes from the row view's mTVSessionId text, not from the adapter
                // position.
                TextView text = (TextView)view.findViewById(R.id.mTVSessionId);
                selectedSessionId = text.getText().toString();

                selectedTag = "Interactive";

                checkScreenRatio();
            }
        });

        selfPacedAdapter = new SessionListAdapter(this, imageLoader);
        selfPacedAdapter.clear();
        selfPacedList.setAdapter(selfPacedAdapter);
        selfPacedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView text = (TextView)view.findViewById(R.id.mTVSessionId);
                selectedSessionId = text.getText().toString();

                selectedTag = "SelfPaced";

                checkScreenRatio();
            }
        });

        // Gives the API client the application's cookie store, so cookies from earlier requests go
        // with this one.
        apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());

        // With an empty student id no request is made and the screen closes.
        if(studentId.isEmpty()){
            finish();
        } else {
            showProgress("", getString(R.string.action_waiting));

            String EndPoint = systemSettingPath;
            // Example: tagName null and studentId 42 gives systemSettingPath followed by
            // api/session/student/42; with a tag set, schoolId, studentId and tagName fill the
            // three placeholders in that order.
            if(tagName == null || tagName.equals(""))
                EndPoint = String.format(EndPoint + "api/session/student/%1$s", studentId);
            else
                EndPoint = String.format(EndPoint + "api/Session/school/%1$s/student/%2$s/tag/%3$s", schoolId, studentId, tagName);

            apiClient.get(EndPoint, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String response = new String(responseBody);

                        GsonBuilder builder = new GsonBuilder();
                        // Only Session2 fields marked with Expose are read from the JSON; all
                        // others keep their defaults.
                        builder.excludeFieldsWithoutExposeAnnotation();
                        Gson gson = builder.create();

                        sessions = gson.fromJson(response, new TypeToken<List<Session2>>() {
                        }.getType());

                        partitionSessions();

                    } finally {
                        // finally closes the progress even when parsing or partitioning throws.
                        dismissProgress();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Shows the server's message field when the body is JSON that has one; any
                    // failure there, such as a missing body, non-JSON text or no message key,
                    // falls back to status-code handling. The progress is dismissed on every path.
                    try
                    {
                        String content = new String(responseBody);
                        JSONObject json = new JSONObject(content);

                        String message = json.getString("message");

                        showAlertDialog(getString(R.string.dialog_sorry), message);
                    }
                    catch (Exception ex)
                    {
                        dismissProgress();
                        checkResponseStatusCode(statusCode);
                    }
                    finally
                    {
                        dismissProgress();
                    }
                }
            });
        }
    }

    /**
     * Compares each session's type with the localized interactive label; any other type, not only
     * self-paced, goes to the second list. Within each list the reply's order is kept.
     */
    void partitionSessions() {
        List<Session2> interactiveSessions = new ArrayList<Session2>();
        List<Session2> selfPacedSessions = new ArrayList<Session2>();

        for(Session2 s : sessions) {
            if(s.getType().equals(getString(R.string.session_list_interactive))) {
                interactiveSessions.add(s);
            } else {
                selfPacedSessions.add(s);
            }
        }

        interactiveAdapter.addSessions(interactiveSessions);
        selfPacedAdapter.addSessions(selfPacedSessions);
    }

    @Click(resName = "mIVBackLeftButton")
    void onBackClicked() {
        finish();
    }

    public void checkScreenRatio() {
        int screenRatio = GetScreenRatio();

        if(screenRatio == ScreenRatio_16_9) {
        }
    }
}
