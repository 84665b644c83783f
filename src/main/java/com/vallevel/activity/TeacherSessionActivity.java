/*
 * Lists self-paced sessions for selection. InitImpl builds a SessionListAdapter on the app's image
 * loader, attaches it and a row-click listener to sessionList, then calls loadSessions.
 * loadSessions sends the app cookie with a GET for sessions sorted by title, parses the JSON page
 * with Gson, and appends the items to the adapter. A row click records that row's session id text.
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
import com.vallevel.domain.ListingPage;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(resName = "activity_teacher_session")
public class TeacherSessionActivity extends BaseActivity {

    /**
     * Bound by TeacherSessionActivity_.onViewChanged from R.id.mLVSessionList.
     */
    @ViewById(resName = "mLVSessionList")
    ListView sessionList;
    /**
     * Replaced by each successful load with the items of the parsed ListingPage.
     */
    List<Session2> sessions;
    SessionListAdapter sessionAdapter;
    /**
     * Read from the clicked row's mTVSessionId text, not looked up in sessions by position.
     */
    String selectedSessionId;

    ImageLoader imageLoader;

    @Override
    protected void InitImpl() {
        imageLoader = EQLApplication.getInstance2().getImageLoader2();
        sessionAdapter = new SessionListAdapter(this, imageLoader);
        sessionAdapter.clear();
        sessionList.setAdapter(sessionAdapter);

        sessionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row layout must contain mTVSessionId; otherwise findViewById returns null
                // and getText throws.
                TextView sessionId = view.findViewById(R.id.mTVSessionId);
                selectedSessionId = sessionId.getText().toString();

                updateScreenRatio();
            }
        });

        loadSessions();
    }

    @AfterInject
    void registerWithApp(){
        EQLApplication.getInstance2().addOpenActivity(this);
    }

    public void loadSessions(){

        // Closed by dismissProgress in the finally block of whichever callback runs.
        showProgress("", getString(R.string.action_waiting));

        String cookie = EQLApplication.getInstance2().getCookie();
        // Both the raw Cookie header and the app's cookie store are attached to apiClient before
        // the request.
        apiClient.addHeader("Cookie", cookie);
        apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());

        // $skip=0 and $top=1000 fetch only the first 1000 matches. The filter keeps sessions with
        // no CourseBookId and Type SelfPaced; each + is an encoded space.
        String url = systemSettingPath+"api/session/option/All/paging?$format=json&$skip=0&$top=1000&$orderby=Title&$filter=CourseBookId+eq+null+and+Type+eq+'SelfPaced'";
        apiClient.get(url, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // A null body makes new String throw, and a body without a "message" key makes
                // getString throw. Both fall through to checkResponseStatusCode.
                try{
                    String msg = new String(body);
                    JSONObject obj = new JSONObject(msg);
                    String message = obj.getString("message");
                    showAlertDialog(getString(R.string.dialog_sorry),message);
                }catch (Exception ex){
                    dismissProgress();
                    checkResponseStatusCode(statusCode);
                }finally {
                    dismissProgress();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                try{
                    String msg = new String(body);
                    GsonBuilder builder = new GsonBuilder();
                    // Only fields marked @Expose in ListingPage and the session type are filled
                    // from the JSON; others keep their default values.
                    builder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = builder.create();

                    sessions = gson.fromJson(msg, ListingPage.class).getItems();
                    sessionAdapter.addSessions(sessions);
                }finally {
                    dismissProgress();
                }
            }
        });

    }

    public void updateScreenRatio(){

        if(GetScreenRatio() == ScreenRatio_16_9){

        }
    }

    /**
     * The click listener is attached in TeacherSessionActivity_.onViewChanged.
     */
    @Click(resName = "mIVBackLeftButton")
    void onBackClicked(){
        finish();
    }
}
