/*
 * Runs a session screen that shows question content in one of two panes, main or sub, each with a
 * WebView and a paint view, plus a sound-recording panel. The enabled flag picks the pane, and
 * with it the question, WebView and paint view that every visibility, status and recording method
 * uses. Recordings go from the recorder to a base64 JSON body posted to the session API. The
 * server's reply is stored on currentQuestion. Broadcasts from the recorder service update the
 * timer through RecordingReceiver. loadServerSettings must fill systemSettingPath before
 * loadContents, submitRecording or remote playback build their URLs.
 */
package com.vallevel.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.vallevel.activity.view.AnswerResultDialog;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.core.ProgressResponseHandler;
import com.vallevel.domain.CompositeQuestion;
import com.vallevel.domain.ImageInfo;
import com.vallevel.domain.Session2;
import com.vallevel.domain.UserProfile;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.AudioRecorder;
import com.vallevel.standard.SoundRecorder.RecorderService;
import com.vallevel.standard.activity.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity
public class SessionContentV2Activity extends BaseActivity {
    final CookieCredentials cookieCredentials = new CookieCredentials();

    @ViewById(resName = "mLLMainContainer")
    FrameLayout mainContainer;
    @ViewById(resName = "mLLSubPaintContainer")
    LinearLayout subPaintContainer;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mIVAnswerStatus")
    View answerStatusView;
    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView answerStatusImage;

    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mMainBottomWebViewLayout")
    LinearLayout bottomWebViewLayout;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mVMainBottomPaintHalfLine")
    View bottomPaintHalfLine;
    @ViewById(resName = "mVSubPaintHalf")
    View subPaintHalf;
    @ViewById(resName = "mVSubPaintHalfLine")
    View subPaintHalfLine;
    @ViewById(resName = "mVSubPaintAnswerHalf")
    View subPaintAnswerHalf;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mLLPaintAnswerContainer_L")
    LinearLayout paintAnswerContainer;
    @ViewById(resName = "mVPaintAnswerHalf")
    View paintAnswerHalf;
    @ViewById(resName = "mIVPaintAnswer_L")
    ImageView answerImage;
    @ViewById(resName = "mIVPaintAnswer_S")
    ImageView paintAnswerImage;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView paintSketchView;

    @ViewById(resName = "mSubmitTool")
    View submitTool;
    @ViewById(resName = "mRecordTool")
    View recordTool;
    @ViewById(resName = "mMenuHeadImg")
    RoundedImageView menuHeadImage;

    ContentWebViewClient contentClient;

    @Extra("mySessionType")
    String sessionType;

    @Extra("mySessionId")
    String sessionId;
    @Extra("clientShowResult")
    String clientShowResult;

    /**
     * True selects the main question, main WebView and main paint view; false selects the sub
     * ones. It is boxed, so a null value would fail when unboxed in the many conditions that read
     * it.
     */
    Boolean enabled = true;
    /**
     * While true, showContentView does not restart content media and the JavaScript
     * audioPlayHandler returns 0.
     */
    boolean editLocked = false;
    /**
     * Set to 2 by showLoadedContent when the main pane is active.
     */
    int mainAnswerMode = 0;
    /**
     * Set to 2 by showLoadedContent when the sub pane is active.
     */
    int mainContentRedoState = 0;
    Integer ebookIndex = 0;
    String answerMediaPath = null;
    /**
     * When true, setPaintVisibility toggles only the sketch view. showContentView sets it back to
     * false each time it runs.
     */
    boolean imageLoadFlag = false;

    HubConnection hubConnection = null;
    HubProxy hubProxy = null;
    boolean connectionFailed = false;
    String currentContentUrl = "";

    Object lock = new Object();

    /**
     * Set for the length of downloadFile and cleared on every exit path.
     */
    boolean isDownloading = false;
    /**
     * Checked before each chunk is written; once set, the download loop stops and the partial file
     * is deleted.
     */
    boolean isCancelled = false;

    Animation slideAnimation;

    // Sound record views
    @ViewById(resName = "soundRecordMain")
    RelativeLayout recordMainLayout;
    @ViewById(resName = "soundRecordBtnLayout")
    View recordButtonLayout;
    @ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
    View bottomBodyLayout;
    @ViewById(resName = "time_calculator")
    TextView timeCalculatorText;

    private AudioRecorder soundRecorder;
    private ProgressDialog progressDialog2;


    private RecordingReceiver recordReceiver;
    private boolean recordingActive;
    /**
     * onRecordMainClick refreshes content only while its state is 1, the value the RecorderState
     * constructor sets.
     */
    private RecorderState recordHolder;

    CompositeQuestion mainQuestion;
    CompositeQuestion subQuestion;
    /**
     * Receives the server path of an uploaded recording and is cleared to "" by the trash and redo
     * buttons.
     */
    CompositeQuestion currentQuestion;
    int contentIndex;
    UserProfile currentUser;

    @ViewById(resName = "mVSTypeSwitcher")
    ViewSwitcher typeSwitcher;
    @ViewById(resName = "mTVUserName")
    TextView userNameText;
    int screenRatio;

    Integer currentIndex2 = -1;

    List<ImageInfo> contentItems;

    SignalRFuture<Void> connectFuture;

    /**
     * Handles recorder service broadcasts by checking three extras in a fixed order and acting on
     * the first one present only. A start resets elapsedSeconds to 0. A stop derives whole seconds
     * from the recorder start time, for example 12500 ms elapsed gives 12.
     */
    private class RecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                boolean isRecording = intent.getBooleanExtra("is_recording", false);

                if (isRecording) {
                    elapsedSeconds = 0;
                }

                // Maps the flag to recorder state 1 or 0. updateRecordTime treats state 1 as
                // recording and keeps polling while it holds.
                soundRecorder.updateState(isRecording ? 1 : 0);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.onError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                long elapsedTime = System.currentTimeMillis() - soundRecorder.getStartTime();
                elapsedSeconds = (int) (elapsedTime / 1000);
                updateRecordTime();
            }
        }

    }

    /**
     * Pairs a recorder with a state that starts at 1, the value onRecordMainClick requires before
     * it refreshes content.
     */
    public static class RecorderState {
        public AudioRecorder recorder;
        public int state;

        public RecorderState(AudioRecorder recorder) {
            super();
            this.recorder = recorder;
            state = 1;
        }
    }

    public interface RepeatListener {
        void onRepeat();
    }

    public interface EndListener {
        void onEnd(boolean complete);
    }

    public interface StartListener {
        void onStart();
    }

    interface AnswerCallback {
        void onResult(boolean correct);
    }

    /**
     * Runs on a background thread and streams the URL into path in 8192-byte chunks, updating
     * progressDialog2 as it goes. On success it hands the file to openContentFile; on cancel it
     * deletes the file. A malformed URL or an I/O error only resets the dialog and clears
     * isDownloading.
     */
    @Background
    public void downloadFile(String url, String path) {
        isDownloading = true;

        File fileOut = new File(path);
        // Registers the file for deletion when the VM exits, in addition to the explicit delete on
        // cancel.
        fileOut.deleteOnExit();

        // The token is concatenated with no separator, so the caller's url must already end where
        // the token value belongs.
        url += currentUser.getEqlToken();
        URL u = null;

        try {
            u = new URL(url);
        } catch (MalformedURLException e2) {
            resetProgressDialog();
            isDownloading = false;
            return;
        }

        InputStream is = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        byte[] buffer = new byte[8192];
        int length;
        int downloaded = 0;
        long startTime;

        startTime = System.currentTimeMillis();

        try {
            HttpURLConnection connection;
            connection = (HttpURLConnection) u.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            // Held as a double so the percentage at the division below is computed in floating
            // point and not integer division, which would stay 0 until the end.
            double documentLength = connection.getContentLength();
            is = connection.getInputStream();
            bis = new BufferedInputStream(is);
            FileOutputStream fos = new FileOutputStream(path);
            bos = new BufferedOutputStream(fos);
            while ((length = bis.read(buffer)) > -1) {
                if (isCancelled) {
                    break;
                }

                bos.write(buffer, 0, length);
                downloaded += length;
                // For example, 50000 bytes downloaded of 200000 gives floor(0.25 * 100) = 25.
                int perc = (int) Math.floor(downloaded / documentLength * 100);
                progressDialog2.setProgress(perc);

                // Bytes per millisecond, roughly KB/s; the max with 1 avoids dividing by zero in
                // the first millisecond. 500000 bytes after 2000 ms gives 250.
                long avgSpeed = downloaded / Math.max(1, System.currentTimeMillis() - startTime);
                System.out.println("Download: " + downloaded + " byte(s)    " + "avg speed: " + avgSpeed + "  (kb/s)");
            }

            // Cleanup errors are only logged, so the dialog reset and the cancel or open step
            // below still run.
            try {
                if (!isCancelled) bos.flush();
                if (bos != null) bos.close();
                if (bis != null) bis.close();
                connection.disconnect();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            resetProgressDialog();

            if (isCancelled) {
                if (fileOut.exists()) {
                    fileOut.delete();
                }
            } else {
                openContentFile(path);
            }

            isDownloading = false;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (bos != null) bos.close();
                if (bis != null) bis.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            resetProgressDialog();
            isDownloading = false;
        }
    }

    /**
     * With an image loaded, only the sketch view is toggled. Otherwise the active pane's question
     * type decides: only PaintIn and PaintOut change that pane's paint view and its bitmapHidden,
     * which is always the inverse of visible. QuestionType.valueOf throws IllegalArgumentException
     * if the type string is not a constant.
     */
    void setPaintVisibility(boolean visible) {
        if (imageLoadFlag) {
            paintSketchView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            QuestionType qt = null;

            if (enabled) {
                if (mainQuestion != null) {
                    qt = QuestionType.valueOf(QuestionType.class, mainQuestion.getQuestionType());
                }
            } else if (subQuestion != null) {
                qt = QuestionType.valueOf(QuestionType.class, subQuestion.getQuestionType());
            }

            //Must show paint
            if (qt != null && (qt.equals(QuestionType.PaintIn) || qt.equals(QuestionType.PaintOut))) {
                if (enabled) {
                    mainPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
                    mainPaintView.bitmapHidden = !visible ? true : false;
                } else {
                    subPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
                    subPaintView.bitmapHidden = visible ? false : true;
                }
            }
        }
    }

    //show or hide mIVAnswerStatus
    void showAnswerStatus(boolean showHide, Object status) {
        answerStatusView.setVisibility(View.GONE);

        setSubmitEnabled(true);

        // In interactive or self-paced sessions, show whether the answer was right
        if ((sessionType.equals("Interactive") || sessionType.equals("SelfPaced")) && showHide) {
            QuestionType questionType;
            boolean submitted;

            if (enabled) {
                if (mainQuestion == null) return;

                questionType = QuestionType.valueOf(QuestionType.class, mainQuestion.getQuestionType());
                submitted = mainQuestion.isSubmitted();
            } else {
                if (subQuestion == null) return;

                questionType = QuestionType.valueOf(QuestionType.class, subQuestion.getQuestionType());
                submitted = subQuestion.isSubmitted();
            }

            if (questionType.equals(QuestionType.PaintIn) || questionType.equals(QuestionType.PaintOut)) {
                if (sessionType.equals("Interactive") && submitted) {
                    setSubmitEnabled(false);
                }
            } else if (questionType.equals(QuestionType.SingleChoice)
                    || questionType.equals(QuestionType.MultipleChoice)
                    || questionType.equals(QuestionType.FillBlank)
                    || questionType.equals(QuestionType.Game)
                    || questionType.equals(QuestionType.OpenEnded)) {

                if (status != null && Session2.isAll(clientShowResult)) {
                    boolean sta = (boolean) status;
                    int id;

                    if (sta) {
                        // ScreenRatio_16_9 picks the landscape drawables; any other ratio uses the
                        // portrait set.
                        id = screenRatio == ScreenRatio_16_9 ? R.drawable.tool_status_right_l : R.drawable.tool_status_right_p;
                    } else {
                        id = screenRatio == ScreenRatio_16_9 ? R.drawable.tool_status_error_l : R.drawable.tool_status_error_p;
                    }

                    answerStatusImage.setImageResource(id);
                    answerStatusView.setVisibility(View.VISIBLE);
                }

                if (sessionType.equals("Interactive") && submitted) {
                    setSubmitEnabled(false);
                }
            }
        }
    }

    //True shows the sound record view, false hides it and shows the paint view where the question needs it
    void showContentView(boolean show, boolean redo) {
        // Resolved before the branch because only the hide path below needs it to choose a paint
        // view.
        QuestionType qt = null;

        if (enabled) {
            if (mainQuestion != null) {
                qt = QuestionType.valueOf(QuestionType.class, mainQuestion.getQuestionType());
            }
        } else if (subQuestion != null) {
            qt = QuestionType.valueOf(QuestionType.class, subQuestion.getQuestionType());
        }

        if (show) {
            // Both paint views are hidden and the active pane's media is paused so nothing plays
            // under the recording panel.
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            recordMainLayout.setVisibility(View.VISIBLE);
            pauseMedia(enabled ? mainWebView : subWebView);
        } else {
            // Both paint views are hidden first so that at most the active pane's paint view ends
            // up visible.
            recordMainLayout.setVisibility(View.GONE);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);

            //Must show paint
            if (qt != null && (qt.equals(QuestionType.PaintIn) || qt.equals(QuestionType.PaintOut))) {
                if (enabled) {
                    mainPaintView.setVisibility(View.VISIBLE);
                    subPaintView.setVisibility(View.GONE);
                } else {
                    mainPaintView.setVisibility(View.GONE);
                    subPaintView.setVisibility(View.VISIBLE);
                }
            }

            if (!editLocked && redo) {
                playContentMedia(enabled ? mainWebView : subWebView);
            }
        }

        // Any sketch overlay is dropped whichever branch ran.
        imageLoadFlag = false;
        paintSketchView.setVisibility(View.GONE);
    }

    /**
     * Expects params to hold at least three entries, with indexes 0 to 2 castable to String. The
     * UI work is posted to the UI thread, so this can be called from a background thread: it marks
     * the active pane's mode with 2, re-enables submit with an animation, then hides the
     * fill-blank inputs, enables answer editing and marks the paint as drawn.
     */
    void showLoadedContent(Object[] params) {
        String path = (String) params[0];
        final String content = (String) params[1];
        final String mediaPath = (String) params[2];

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView;

                if (enabled) {
                    mainAnswerMode = 2;
                    webView = mainWebView;

                } else {
                    mainContentRedoState = 2;
                    webView = subWebView;
                }

                setSubmitEnabled(true);
                submitTool.startAnimation(slideAnimation);
                hideFillBlanks(webView, true);
                enableAnswerEditing(webView);
                markPaintDrawn();
            }
        });
    }

    public View getTypeSwitcher() {
        return typeSwitcher;
    }

    void stopAllPlayback() {
        stopPlayer();
    }

    /**
     * Registers the receiver before it contacts the service, so broadcasts the service sends
     * afterwards are received. It resets recordingActive and refreshes the buttons. Action 4 is
     * sent only when the service is already running.
     */
    void registerRecordReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(RecorderService.getBroadcastAction(this));

        registerReceiver(recordReceiver, filter);
        recordingActive = false;
        updateRecordButtons();

        if (RecorderService.isRunning()) {
            Intent intent = new Intent(this, RecorderService.class);
            intent.putExtra("action_type", 4);
            startService(intent);
        }
    }

    /**
     * Always sets recordingActive; action 3 reaches the service only if it is already running, so
     * otherwise only the flag changes.
     */
    void startRecordService() {
        recordingActive = true;

        if (RecorderService.isRunning()) {
            Intent intent = new Intent(this, RecorderService.class);
            intent.putExtra("action_type", 3);
            startService(intent);
        }
    }

    @Click(resName = "soundRecordStartBtn")
    void onStartRecordClick() {
        // Returns without recording when canClick rejects the tap.
        if (!canClick(R.id.soundRecordStartBtn)) return;
        confirmAndRecord();
    }

    /**
     * Builds the record file base before the panel opens, and positions the toolbar only after the
     * panel is visible, because positioning measures that panel.
     */
    @Click(resName = "mRecordTool")
    void onRecordToolClick() {
        buildRecordFileBase();
        showContentView(true, false);

        positionRecordToolbar();
        updateRecordButtons();
    }

    @Click(resName = "soundRecordStopBtn")
    void onStopRecordClick() {
        // Stopping updates the timer before the recording is submitted with the flags (true,
        // false); the submit button instead passes (false, true).
        if (!canClick(R.id.soundRecordStopBtn)) return;
        stopRecording();
        submitRecordedSound(true, false);
    }

    void stopRecording() {
        if (soundRecorder != null) {
            soundRecorder.stopRecording();
        }

        updateRecordTime();
    }

    @Click(resName = "soundRecordSubmitBtn")
    void onSubmitRecordClick() {
        submitRecordedSound(false, true);
    }

    /**
     * Posts the recording of the active pane's content. For example, sessionId "s1", content "c9"
     * and user "u3" give systemSettingPath + "api/Session/s1/content/c9/student/u3/record". The
     * body is the file's base64 text wrapped in quotes as a JSON string. setRecordingState(false)
     * is set before the upload and restored to true on read failure or in the finally block of
     * either callback.
     */
    void submitRecording() {
        boolean fileCreated;
        String runId = enabled ? mainQuestion.getContentId() : subQuestion.getContentId();
        String url = systemSettingPath
                + String.format("api/Session/%1$s/content/%2$s/student/%3$s/record", sessionId, runId, currentUser.getId());

        if (!soundRecorder.exists(getRecordFilePath())) {
            showToast(getResources().getString(R.string.sound_record_submit_file_not_existed), Toast.LENGTH_SHORT);
        } else {
            setRecordingState(false);
            StringEntity entity = null;

            try {
                byte[] bytes = AppUtils.readFileBytes(soundRecorder.getFile(getRecordFilePath()));
                entity = new StringEntity("\"" + Base64.encodeToString(bytes, 0, bytes.length, Base64.DEFAULT) + "\"");
                fileCreated = true;
            } catch (Exception exception) {
                fileCreated = false;
                setRecordingState(true);
            }

            if (!fileCreated) {
                showToast(getResources().getString(R.string.sound_record_submit_failed), Toast.LENGTH_SHORT);
            } else {
                // Attach the session cookies
                apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
                // On success, the raw response body is stored as the question's recording path. On
                // failure, the body's "message" is shown, or if it cannot be parsed, the status
                // code is checked.
                apiClient.post(this, url, entity, "application/json", new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] re) {
                        try {
                            String audioPath = new String(re);
                            currentQuestion.setRecording(audioPath);
                            onRecordSubmitted();
                        } catch (Exception e) {
                        } finally {
                            setRecordingState(true);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        try {
                            String re = new String(errorResponse);
                            JSONObject obj = new JSONObject(re);
                            String str = obj.getString("message");

                            showAlertDialog(getString(R.string.dialog_sorry), str);

                        } catch (Exception ex) {
                            checkResponseStatusCode(statusCode);
                        } finally {
                            setRecordingState(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs on the UI thread because it is called from the HTTP response callback. Once the upload
     * is accepted, the local recording file is deleted.
     */
    @UiThread
    void onRecordSubmitted() {
        resetRecordingTime();
        stopAllPlayback();
        soundRecorder.deleteFile(getRecordFilePath());
        updateRecordButtons();
        showToast(getResources().getString(R.string.sound_record_submit_success), Toast.LENGTH_SHORT);
    }

    /**
     * The empty handler makes this layout consume its own taps, so they are not handled as taps on
     * the recording panel, which would refresh content.
     */
    @Click(resName = "soundRecordBtnLayout")
    void onRecordLayoutClick() {

    }

    /**
     * Tapping the panel outside its buttons refreshes content only while recordHolder is in state
     * 1.
     */
    @Click(resName = "soundRecordMain")
    void onRecordMainClick() {
        if (recordHolder.state == 1) {
            refreshContent(false);
        }
    }

    /**
     * Trash removes the local recording and clears the stored server path; redo below clears only
     * the path and keeps the local file.
     */
    @Click(resName = "soundRecordTrashBtn")
    void onTrashClick() {
        soundRecorder.deleteRecording();
        currentQuestion.setRecording("");
        updateRecordButtons();
    }

    @Click(resName = "soundRecordRedoBtn")
    void onRedoClick() {
        currentQuestion.setRecording("");
        updateRecordButtons();
    }

    /**
     * Plays the local file from position 0 when preparePlayback succeeds; if it fails, nothing
     * plays.
     */
    @Click(resName = "soundRecordPlayBtn")
    void onPlayClick() {
        if (soundRecorder == null) return;

        if (soundRecorder.preparePlayback(null, getRecordFilePath(), 0)) {
            soundRecorder.play(0.0F);
        }
    }

    /**
     * Plays the uploaded recording, whose stored path is relative to systemSettingPath.
     */
    @Click(resName = "soundRecordPlayRemoteBtn")
    void onPlayRemoteClick() {
        if (soundRecorder == null) return;

        if (soundRecorder.preparePlayback(systemSettingPath + currentQuestion.getRecording(), null, 0)) {
            soundRecorder.play(0.0F);
        }
    }

    @Click(resName = "soundRecordPlayStopBtn")
    void onStopPlayClick() {
        stopPlayer();
    }

    @Click(resName = "soundRecordPlayStopRemoteBtn")
    void onStopPlayRemoteClick() {
        onStopPlayClick();
    }

    void stopPlayer() {
        if (soundRecorder != null) {
            soundRecorder.stopPlayback();
        }
    }

    //Adjust the location of sound record toolbar
    void positionRecordToolbar() {
        int w;
        int[] position = new int[2];
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recordButtonLayout.getLayoutParams();
        int offsetX = 0;
        int offsetY = 0;

        recordMainLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        recordTool.getLocationOnScreen(position);

        if (screenRatio == ScreenRatio_16_9) {
            w = recordTool.getHeight();

            recordButtonMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, w));
            offsetX = position[0];
            offsetY = position[1];

        } else {
            w = recordTool.getHeight();

            recordButtonMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, w * 2));
            offsetX = position[0];
            offsetY = position[1] - w;
        }

        params.setMargins(offsetX, offsetY, 0, 0);
        recordButtonLayout.setLayoutParams(params);
    }

    /**
     * State 1 means recording. With audioIndex not -1 it acts as a limit in seconds and the
     * display counts down: a limit of 60 with 45 recorded shows 15, clamped at 0. Reaching 0 stops
     * and submits the recording; otherwise checkRecordingLimit runs. While recording, it reposts
     * itself every 500 ms, so polling ends once the state leaves 1.
     */
    void updateRecordTime() {
        if (soundRecorder != null) {
            boolean recording = false;
            int state = soundRecorder.getState();

            if (state == 1) {
                recording = true;
            }

            long seconds = soundRecorder.getRecordedSeconds();

            // With a time limit, count down the remaining seconds
            if (state == 1 && audioIndex != -1) {
                seconds = audioIndex - seconds;

                if (seconds < 0) {
                    seconds = 0;
                }
            }

            timeCalculatorText.setText(String.format(getString(R.string.sound_record_time_calculator), String.valueOf(seconds)));

            if (state == 1) {
                if (audioIndex != -1 && seconds == 0) {
                    soundRecorder.stopRecording();
                    submitRecordedSound(true, false);
                } else {
                    checkRecordingLimit();
                }
            }

            if (recording) {
                handler.postDelayed(updateRunnable, 500);
            }
        }
    }

    void loadContents() {
        String url = String.format(systemSettingPath + "api/app/session/%1$s/Contents", sessionId);
        apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
        apiClient.get(url, new ProgressResponseHandler() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    String response = new String(arg2);
                    GsonBuilder builder = new GsonBuilder();
                    builder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = builder.create();

                    Type type = new TypeToken<List<CompositeQuestion>>() {
                    }.getType();
                    questionList = gson.fromJson(response, type);

                    showInteractiveView();

                    if (!sessionType.equals("Interactive")) {
                        answerHistory.clear();
                        answerHistory.addSessions(questionList);
                        finishLessonLoading();
                    } else {
                        dismissLoadingLessonProgress();
                    }
                } catch (Exception e) {
                    dismissLoadingLessonProgress();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] TException,
                                  Throwable arg3) {
                try {
                    String response = new String(TException);
                    JSONObject obj = new JSONObject(response);
                    String str = obj.getString("message");

                    showAlertDialog(getString(R.string.dialog_sorry), str);
                } catch (Exception ex) {
                    dismissLoadingLessonProgress();
                    checkResponseStatusCode(arg0);
                } finally {
                    // Runs on every failure, so in the unparsable-body case the progress is
                    // dismissed twice.
                    dismissLoadingLessonProgress();
                }
            }

        });
    }

    /**
     * Counts a view that has not been injected yet as hidden.
     */
    boolean isRecordHidden() {
        return recordMainLayout == null || recordMainLayout.getVisibility() != View.VISIBLE;
    }

    void resetViewHelper() {
        AnswerResultDialog.dismissCurrent();
    }

    public WebView getMainWebView() {
        return enabled ? mainWebView : subWebView;
    }

    /**
     * Returns all four WebViews, visible and hidden, in a fixed order.
     */
    public List<WebView> getAllWebViews() {
        List<WebView> values = new ArrayList<WebView>();
        values.add(mainWebView);
        values.add(hiddenWebView);
        values.add(subWebView);
        values.add(hiddenBottomWebView);

        return values;
    }

    /**
     * Creates the session animation directory when it is missing. For example, "intro" with "mp4"
     * gives that directory + separator + "intro.mp4".
     */
    public String buildFilePath(String fileName, String ext) {
        String result = "";
        String path = AppUtils.getSessionAnimDirectory(this);
        File directory = new File(path);

        if (!directory.exists()) {
            directory.mkdirs();
        }

        result = path + File.separator + fileName + "." + ext;

        return result;
    }

    /**
     * Chooses the local settings for offline sessions and the remote ones otherwise. Every URL
     * built from systemSettingPath depends on this having run.
     */
    void loadServerSettings() {
        if (offlineSession) {
            systemSettingPath = EQLApplication.getInstance2().getLocalBaseUrl();
            lastContentUrl = EQLApplication.getInstance2().getLocalHostPort();
            pendingSessionType = EQLApplication.getInstance2().getOverrideHost();
            pendingSessionTitle = EQLApplication.getInstance2().getLocalPort();
        } else {
            systemSettingPath = EQLApplication.getInstance2().getBaseUrl((Context) this);
            lastContentUrl = EQLApplication.getInstance2().getHostPort((Context) this);
            pendingSessionType = EQLApplication.getInstance2().getHost((Context) this);
            pendingSessionTitle = EQLApplication.getInstance2().getPort();
        }
    }

    private final class JsBridge extends WebBridge {
        JsBridge(WebView webView) {
            super(webView);
        }

        /**
         * Returns 1 only when editing is not locked, this bridge's WebView is ready, the main pane
         * is active and the recording panel is hidden; otherwise it returns 0.
         */
        @JavascriptInterface
        public int audioPlayHandler() {
            return !editLocked && isWebViewReady(webView) && enabled && isRecordHidden() ? 1 : 0;
        }

        /**
         * Loads into mainWebView whatever view the bridge is bound to, but only once the bound
         * view is ready.
         */
        @JavascriptInterface
        public void loadUrl(String url) {
            if (isWebViewReady(webView)) {
                loadContentPage(mainWebView, null, url, true);
            }
        }

    }

}
