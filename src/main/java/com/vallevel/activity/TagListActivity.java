/*
 * Shows a school's session tags in a searchable list and opens the session list for the tapped
 * tag. InitImpl builds the adapter, requests the tags for schoolId, parses the reply with Gson
 * into tags and calls filterTags, which refills the adapter with the tags whose names contain the
 * search text. The search button re-runs that filter; a tap stores the tag name in selectedTagName
 * and starts SessionListActivity_ with it and both ids.
 */
package com.vallevel.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.vallevel.adapter.TagListAdapter;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.domain.IdNamePair;
import com.vallevel.standard.activity.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(resName = "tag_list")
public class TagListActivity extends BaseActivity {



    //region Views
    @ViewById(resName = "mLVList_Tag")
    ListView tagList;

    @ViewById(resName = "searchTagText")
    EditText searchText;

    //endregion

    //region Variable
    @Extra(value = "myStudentId")
    String studentId;

    @Extra(value = "mySchoolId")
    String schoolId;

    TagListAdapter adapter;

    /**
     * Unfiltered list from the last successful response; null until then, and filterTags treats
     * null as an empty list.
     */
    List<IdNamePair> tags;

    ImageLoader imageLoader;

    /**
     * Written by the item click just before openSessionList reads it.
     */
    String selectedTagName;
    //endregion


    //region Initialization
    @AfterInject
    void registerToApp() {
        // Register this activity with the application.
        EQLApplication.getInstance2().addOpenActivity(this);
    }

    @Override
    protected void InitImpl() {
        imageLoader = EQLApplication.getInstance2().getImageLoader2();
        adapter = new TagListAdapter(this, imageLoader);
        adapter.clearTags();

        tagList.setAdapter(adapter);

        tagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's filtered rows, so the name comes from what is on
                // screen, not from tags.
                selectedTagName = adapter.getTag(position).getName();
                openSessionList();
            }
        });
        apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
        // An empty studentId closes the screen before any request is made; otherwise the progress
        // dialog shown next stays up until the response handler dismisses it.
        if(studentId.isEmpty()) {
            finish();
        } else {
            showProgress("", getString(R.string.action_waiting));

            // schoolId fills %1$s: with systemSettingPath "base/" and schoolId "7" the path is
            // "base/api/Session/tag/7".
            String topicPath = String.format(systemSettingPath + "api/Session/tag/%1$s", schoolId);

            apiClient.get(topicPath, new JsonResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    try {
                        String responseString = new String(responseBody);
                        final GsonBuilder gsonBuilder = new GsonBuilder();
                        // Only fields marked @Expose in IdNamePair are filled from the JSON; other
                        // fields stay at their defaults.
                        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                        final Gson gson = gsonBuilder.create();
                        Type listType = new TypeToken<List<IdNamePair>>() { }.getType();

                        tags = gson.fromJson(responseString, listType);

                        // Applies whatever search text is already typed, so a query entered before
                        // the response arrives is honoured.
                        filterTags();
                    } finally {
                        // In finally so the dialog closes even when the JSON fails to parse.
                        dismissProgress();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    try {
                        // A body like {"message": "..."} becomes an alert with that text; a null
                        // body, invalid JSON or a missing key lands in the catch, which defers to
                        // checkResponseStatusCode. Every path ends with dismissProgress.
                        String responseString = new String(responseBody);
                        String errorMessage = new JSONObject(responseString).getString("message");
                        showAlertDialog(getString(R.string.dialog_sorry), errorMessage);
                    } catch (Exception e) {
                        dismissProgress();
                        checkResponseStatusCode(statusCode);
                    } finally {
                        dismissProgress();
                    }
                }
            });
        }
    }

    @UiThread
    public void filterTags() {
        adapter.clearTags();

        // Trimmed, case-insensitive substring match: " Math " keeps "Applied Mathematics" because
        // "applied mathematics" contains "math"; blank text keeps every tag.
        String keywords = searchText.getText().toString().trim();
        List<IdNamePair> filteredTags = new ArrayList<>();
        for (int i = 0; tags != null && i < tags.size(); i++) {
            if(keywords.equals("") || tags.get(i).getName().toLowerCase().contains(keywords.toLowerCase())) {
                filteredTags.add(tags.get(i));
            }
        }
        adapter.addTags(filteredTags);
    }
    //endregion

    //region Navigation
    public void openSessionList() {
        // Passes the ids on under the same keys this screen was launched with, plus the chosen
        // tagName.
        SessionListActivity_.intent(this)
                .extra("tagName", selectedTagName)
                .extra("myStudentId", studentId)
                .extra("mySchoolId", schoolId)
                .start();
    }
    //endregion

    //region Event Handler
    @Click(resName = "mIVBackLeftButton")
    void onBackClick() {
        finish();
    }

    @Click(resName = "searchTagBtn")
    void onSearchClick() {
        // Hides the soft keyboard before filtering so the results are not covered.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        filterTags();
    }
    //endregion
}
