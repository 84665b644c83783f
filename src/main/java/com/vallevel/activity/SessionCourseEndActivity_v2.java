/*
 * Shows the end-of-session results screen. It parses the session, answers, percentage and contents
 * JSON passed as extras, builds one row per shown question and fills the answer list, score and
 * result texts. InitImpl sets the back labels and the font, then calls showResults. showResults
 * turns each top-level question and its childQuestions into rows through buildQuestionEntry, which
 * matches each question id against the answer statuses. When clientShowResult is false, or no row
 * is built, the empty layout is shown instead.
 */
package com.vallevel.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevel.adapter.AnswerListAdapter;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.service.database.enums.EnumType.EnumQuestionType;
import com.vallevel.standard.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(resName = "activity_session_course_end_v2")
public class SessionCourseEndActivity_v2 extends BaseActivity {

    @ViewById(resName = "course_end_empty")
    LinearLayout emptyLayout;

    @ViewById(resName = "submit_results_to_lib")
    LinearLayout submitResultsLayout;

    @ViewById(resName = "emptyLessonBtn")
    Button emptyLessonButton;

    @ViewById(resName = "certificateImage")
    ImageView certificateImage;

    @ViewById(resName = "answerList")
    ListView answerList;

    @ViewById(resName = "backText")
    TextView backText;

    @ViewById(resName = "scoreText")
    TextView scoreText;

    @ViewById(resName = "resultText")
    TextView resultText;

    @Extra("answerString")
    String answerString;

    @Extra("sessionString")
    String sessionString;

    @Extra("percentageString")
    String percentageString;

    @Extra("contentsString")
    String contentsString;

    /**
     * 1 and 2 pick specific back labels; any other value, including the default 0, falls back to
     * the course book labels.
     */
    @Extra("sessionContentGoBackType")
    int contentGoBackType;

    /**
     * Defaults to false when the extra is missing, which goes straight to the empty layout.
     */
    @Extra("clientShowResult")
    boolean clientShowResult;

    ImageLoader imageLoader;
    /**
     * Only questions whose type is in this list get a row; other types are skipped by
     * buildQuestionEntry.
     */
    List<EnumQuestionType> questionTypes;

    /**
     * Rows for the adapter, each with status, title, index and recording keys in question order.
     */
    private ArrayList<HashMap<String, String>> results;

    @Override
    protected void InitImpl() {
        // Hidden at first; showResults makes it visible when there is nothing to list.
        emptyLayout.setVisibility(View.GONE);
        questionTypes = new ArrayList<>();
        questionTypes.add(EnumQuestionType.FillBlank);
        questionTypes.add(EnumQuestionType.OpenEnded);
        questionTypes.add(EnumQuestionType.SingleChoice);
        questionTypes.add(EnumQuestionType.MultipleChoice);

        if (contentGoBackType == 1)
        {
            backText.setText(getResId(R.string.session_course_end_back));
            emptyLessonButton.setText(getResId(R.string.session_course_end_empty_back_to_student));
        }
        else if (contentGoBackType == 2)
        {
            backText.setText(getResId(R.string.session_course_end_back_to_library));
            emptyLessonButton.setText(getResId(R.string.session_course_end_empty_back_to_library));
        }
        else
        {
            backText.setText(getResId(R.string.session_course_end_back_to_course_book));
            emptyLessonButton.setText(getResId(R.string.session_course_end_empty_back_to_course_book));
        }

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/LatoMedium.ttf");
        backText.setTypeface(typeface);
        results = new ArrayList<>();
        // Set before showResults is called.
        imageLoader = EQLApplication.getInstance2().getImageLoader2();
        showResults();
    }

    @Click(resName = "submit_results_to_lib")
    void onSubmitResultsClick() {
        finish();
    }

    @Click(resName = "emptyLessonBtn")
    void onEmptyLessonClick() {
        finish();
    }

    /**
     * Runs once injection is done, before views are bound, so registration does not depend on the
     * layout.
     */
    @AfterInject
    void registerActivity() {
        EQLApplication.getInstance2().addOpenActivity(this);
    }

    /**
     * Runs on the UI thread because it touches views. Every JSON parse here swallows its own
     * error, so bad extras give default values or fewer rows, not a crash in parsing.
     */
    @UiThread
    void showResults() {
        if (clientShowResult) {
            JSONObject session = null;
            try {
                session = new JSONObject(sessionString);
            } catch (JSONException e) {
            }

            // -1 and an empty string remain when the session JSON or its fields are missing.
            double completePercentage = -1;
            String certificateURL = "";
            try {
                if (session != null)
                completePercentage = session.getDouble("completePercentage");
            } catch (JSONException e) {
            }
            try {
                if (session != null)
                    certificateURL = session.getString("certificate");
            } catch (JSONException e) {
            }

            // -2 stays when percentageString is null or not a number.
            double percent = -2;
            try {
                percent = Double.valueOf(percentageString);
            } catch (Exception e) {
            }
            JSONArray answers = null;

            // Maps questionId to the raw isCorrect text. A later entry with the same questionId
            // replaces an earlier one, and entries missing either field are skipped alone.
            HashMap<String, String> answerStatus = new HashMap<>();
            try {
                answers = new JSONArray(answerString);
                for (int i = 0; i < answers.length(); i++) {
                    try {
                        JSONObject answer = answers.getJSONObject(i);
                        String questionId = answer.getString("questionId");
                        String isCorrect = answer.getString("isCorrect");
                        answerStatus.put(questionId, isCorrect);
                    } catch (JSONException e) {
                    }
                }
            } catch (JSONException e) {
            }

            JSONArray list;
            // Top-level numbering starts at 1 and only advances for questions that produced a row
            // or have parsable children.
            int questionIndex = 1;
            try {
                list = new JSONArray(contentsString);

                for (int i = 0; i < list.length(); i++) {
                    JSONObject questionObject;
                    boolean isValid = false;
                    try {
                        questionObject = list.getJSONObject(i);
                        // parentIndex -1 marks a top-level question; the row index becomes, for
                        // example, "3.".
                        HashMap<String, String> map = buildQuestionEntry(questionObject, questionIndex, -1, answerStatus);
                        if (map != null) {
                            isValid = true;
                            results.add(map);
                        }
                    } catch (Exception e) {
                        // A top-level item that is not an object, or that throws while its row is
                        // built, is skipped entirely, children included, and does not use up a
                        // number.
                        continue;
                    }
                    try {
                        // Children are numbered under the current questionIndex. With parent
                        // number 2, the first shown child gets "2.1."; the child count advances
                        // only for children that got a row.
                        if (questionObject.has("childQuestions")) {
                            JSONArray childQuestions = questionObject.getJSONArray("childQuestions");
                            if (childQuestions != null && childQuestions.length() > 0) {
                                int subQuestionIndex = 1;
                                for (int j = 0; j < childQuestions.length(); j++) {
                                    try {
                                        HashMap<String, String> map = buildQuestionEntry(childQuestions.getJSONObject(j), subQuestionIndex, questionIndex, answerStatus);
                                        if (map != null) {
                                            subQuestionIndex++;
                                            results.add(map);
                                        }
                                        // Any child that parses without throwing marks the parent
                                        // as used, even when it produced no row.
                                        isValid = true;
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Example: the first item has an unsupported type and no children, so the
                    // number stays 1; the next FillBlank question is then labeled "1.".
                    questionIndex = isValid ? questionIndex + 1 : questionIndex;
                }
            } catch (JSONException e) {
            }

            // All rows failed or were filtered out, so the list and score are not filled.
            if (results == null || results.size() == 0) {
                emptyLayout.setVisibility(LinearLayout.VISIBLE);
            } else {
                boolean isComplete = false;
                if (percent >= 0 && percent >= completePercentage * 100) {
                    if (certificateURL != null && !certificateURL.equals("") && !certificateURL.toLowerCase().equals("null")) {
                        isComplete = true;
                    }
                }

                AnswerListAdapter adapter = new AnswerListAdapter(SessionCourseEndActivity_v2.this);
                answerList.setAdapter(adapter);

                adapter.addRows(results);

                // Each row counts toward the total, parent and child alike; a row counts as
                // correct when its status reads "true" in any letter case.
                int totalCount = 0;
                int correctCount = 0;
                for (HashMap<String, String> map : results) {
                    totalCount++;
                    if (map.get("status").toLowerCase().equals("true")) {
                        correctCount++;
                    }
                }

                // Rounded to the nearest percent. For example, 2 correct of 3 gives 66.67, shown
                // as 67; 3 of 4 gives 75.
                long scorePercent = totalCount == 0 ? 0 : Math.round(correctCount * 100.0 / totalCount);

                String scoreFormat = getResources().getString(R.string.session_course_end_score);
                String scoreString = String.format(scoreFormat, String.valueOf(scorePercent));

                // Picks the plural format for more than one question and the singular one for
                // exactly one.
                String resultFormat = getResources().getString(totalCount > 1 ? R.string.session_course_end_correct : R.string.session_course_end_correct_single);
                String resultString = String.format(resultFormat, String.valueOf(correctCount), String.valueOf(totalCount));

                scoreText.setText(scoreString);
                resultText.setText(resultString);
            }
        } else {
            // Results are not shown to the client, so only the empty layout appears.
            emptyLayout.setVisibility(LinearLayout.VISIBLE);
        }

    }

    // Returns null for unsupported question types and for questions that have no result to show.
    HashMap<String, String> buildQuestionEntry(JSONObject question, int questionIndex, int parentIndex, HashMap<String, String> dict) {
        HashMap<String, String> entry = null;
        HashMap<String, String> map = null;
        boolean shouldShow = false;
        EnumQuestionType questionType = null;
        String questionId = "";
        String questionTitle = "";
        boolean allNoRightAnswer = false;

        try {
            try {
                // valueOf needs the exact constant name; an unknown name throws
                // IllegalArgumentException, which the outer catch turns into a null result because
                // map is still null.
                questionType = EnumQuestionType.valueOf(EnumQuestionType.class, question.getString("questionTypeId"));
                questionId = question.getString("id");
                questionTitle = question.getString("title");
                if (question.has("noRightAnswerFlag")) {
                    allNoRightAnswer = question.getBoolean("noRightAnswerFlag");
                }
            } catch (JSONException e) {
                // A missing questionTypeId leaves questionType null, which the type check below
                // rejects. A missing id or title keeps the empty defaults and goes on.
                allNoRightAnswer = false;
            }

            if (!questionTypes.contains(questionType)) {
                return null;
            }

            map = new HashMap<String, String>();
            // A recorded answer is used unless its status is a literal "null" in any case; such a
            // question is not shown.
            if (dict.containsKey(questionId)) {
                String status = dict.get(questionId);
                if (status != null && !"null".equals(status.toLowerCase())) {
                    map.put("status", status);
                    shouldShow = true;
                }
            } else if (!allNoRightAnswer) {
                map.put("status", "false");
                shouldShow = true;
            }

            // Recording is stored even for rows that end up not shown, since shouldShow is checked
            // only afterwards.
            map.put("recording", question.has("recording") ? question.getString("recording") : "");
            if (shouldShow) {
                map.put("title", questionTitle);
                if (parentIndex < 0) {
                    map.put("index", String.valueOf(questionIndex) + ".");
                } else {
                    map.put("index", String.valueOf(parentIndex) + "." + String.valueOf(questionIndex) + ".");
                }
                entry = map;
            }
        } catch (Exception ex) {
            // Once map exists, a later failure returns it as it is, possibly without title or
            // index; before that, null is returned.
            entry = map;
        }
        return entry;
    }
}
