/*
 * Lets a user join a session by typing a session code or by scanning a QR code with the camera. A
 * typed code goes to LoginHelper.GoBySession; on success loadSession decides the isOfflineSession
 * flag and goToStudentList opens StudentListActivity_v2_ with the session's fields, and on failure
 * onLoginError picks a dialog by login code. The visibility of tapButton decides the screen mode:
 * setScanning shows either the manual-entry background or the camera preview, and startCapture and
 * stopCapture create and release the CameraManager and CaptureActivityHandler. handleDecode reads
 * the scanned JSON, may apply its host and port, fills the code field and switches back to manual
 * entry. The fields hasSurface, framingRect and savedState carry state between the surface
 * callbacks, the capture methods and configuration changes.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallevel.activity.capture.CaptureActivityHandler;
import com.vallevel.activity.capture.ICaptureActivity;
import com.vallevel.activity.view.dialog.TransparentButtonBuilder;
import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.Session;
import com.vallevel.core.AppConfig;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.domain.SchoolConfig;
import com.vallevel.domain.UserProfile;
import com.vallevel.fragment.setting.ResultHolder;
import com.vallevel.standard.activity.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.android.android.BeepManager;
import com.google.zxing.client.android.android.CaptureActivity;
import com.google.zxing.client.android.android.FinishListener;
import com.google.zxing.client.android.android.InactivityTimer;
import com.google.zxing.client.android.android.IntentSource;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.view.ViewfinderView;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(resName = "activity_login_by_session_code_v3")
public class LoginBySessionCodeActivity_v3 extends ICaptureActivity implements
        SurfaceHolder.Callback {

    /**
     * Log lines use the simple name of the library's CaptureActivity class, not this activity's
     * name.
     */
    private static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * Null until the first startCapture, which builds a new instance on each call; stopCapture and
     * the preview click listener check for null before using it.
     */
    private CameraManager cameraManager;
    /**
     * Built lazily in initCamera once the driver opens, and set back to null by startCapture and
     * stopCapture so each capture round gets a new handler; getHandler can therefore return null.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether startCapture opens the
     * camera at once or waits for the callback, and whether stopCapture removes that callback.
     */
    private boolean hasSurface;
    private IntentSource intentSource;
    /**
     * decodeFormats, decodeHints and characterSet are passed unchanged to each new
     * CaptureActivityHandler in initCamera.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    /**
     * Screen rectangle of the tap button, measured on the first tap and handed to
     * CameraManager.setFramePosition; onConfigurationChanged resets it to null so it is measured
     * again in the new layout.
     */
    private Rect framingRect;

    @ViewById(resName = "viewfinder_view")
    ViewfinderView viewfinderView;
    @ViewById(resName = "preview_view")
    SurfaceView previewView;
    @ViewById(resName = "mBtnBack")
    Button backButton;
    @ViewById(resName = "mBtnGo")
    Button goButton;
    @ViewById(resName = "mTextJoinSession")
    TextView joinSessionText;
    @ViewById(resName = "mTextSessionCode")
    TextView sessionCodeLabel;
    @ViewById(resName = "sessionCodeText")
    EditText sessionCodeEditText;
    @ViewById(resName = "mBtnTap")
    Button tapButton;
    @ViewById(resName = "bgLayout")
    LinearLayout backgroundLayout;
    @ViewById(resName = "mLayoutScanBottom")
    LinearLayout scanBottomLayout;
    @ViewById(resName = "mLayoutTap")
    LinearLayout tapLayout;

    /**
     * Null until a configuration change stores the typed code here. InitImpl restores the text
     * from it, and while it is non-null initCaptureState keeps the existing timer and beep manager
     * instead of making new ones.
     */
    private SavedState savedState;

    @Override
    protected boolean NeedCheckCookie() {
        return false;
    }

    private static class SavedState {
        public String sessionCode;
    }

    @Click(resName = "mBtnBack")
    void onBackClick() {
        finish();
    }

    /**
     * Runs on the UI thread because it is called from the login callback. Each listed code maps to
     * exactly one dialog, except 1006, which goes to checkResponseStatusCode, and 1002, which
     * opens the hotspot suggestion dialog. Only 1009 shows the server's own message, and any
     * unlisted code shows the generic login-failed text.
     */
    @UiThread
    void onLoginError(int loginCode, String errorMsg) {
        if (loginCode == 1008) {
            showAlertDialog(getString(R.string.dialog_sorry),
                    getString(R.string.message_session_empty));
        } else if (loginCode == 1002) {
            showHotspotSuggestDialog();
        } else if (loginCode == 1006) {
            checkResponseStatusCode(loginCode);
        } else if (loginCode == 1004) {
            showAlertDialog(getString(R.string.dialog_warning),
                    getString(R.string.login_sessionCode_status));
        } else if (loginCode == 1011) {
            showAlertDialog(getString(R.string.dialog_warning),
                    getString(R.string.login_sessionCode_status_completed));
        } else if (loginCode == 1005) {
            showAlertDialog(getString(R.string.error_dialog),
                    getString(R.string.activity_session_public_login_error));
        } else if (loginCode == 1009) {
            showAlertDialog(getString(R.string.dialog_sorry), errorMsg);
        } else {
            showAlertDialog(getString(R.string.error_dialog),
                    getString(R.string.login_failed));
        }
    }

    /**
     * Any exception here, including one from a null loader, is printed and ignored, so a cache
     * problem never blocks navigation.
     */
    private void clearImageCache(){
        ImageLoader imageLoader = null;
        try {
            imageLoader = EQLApplication.getInstance2().getImageLoader2();
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * isOfflineSession is true in local mode. Online, it is true only when api/session/{sessionId}
     * answers 200. It is false on request failure or when AppUtils.offlineAllowed is off. For example, id
     * "A1" gives baseUrl + "api/session/A1".
     */
    public void loadSession(final Session session) {
        if (!EQLApplication.getInstance2().isLocalMode()){
            if (AppUtils.offlineAllowed) {
                String url = String.format(AppConfig.baseUrl + "api/session/%1$s", session.getSessionId());
                // Both callbacks end in goToStudentList, so the user moves on whether the check
                // succeeds or fails; only the flag differs, and a success callback with a status
                // other than 200 also counts as false.
                apiClient.get(url, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
                        goToStudentList(session, false);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        if (statusCode == 200) {
                            goToStudentList(session, true);
                        } else {
                            goToStudentList(session, false);
                        }
                    }
                });
            }else{
                goToStudentList(session, false);
            }
        }else {
            goToStudentList(session, true);
        }
    }

    /**
     * Runs on the UI thread because it is reached from the HTTP callback. It closes the progress
     * dialog that loginWithSessionCode opened, and every extra except isOfflineSession is copied
     * straight from the session.
     */
    @UiThread
    void goToStudentList(Session session, boolean isOfflineSession){
        dismissProgress();
        // Both the disk and memory image caches are cleared before the student list starts.
        clearImageCache();
        if (EQLApplication.getInstance2().isLocalMode()) {
            AppUtils.showOfflineToast(LoginBySessionCodeActivity_v3.this);
        }
        StudentListActivity_v2_.intent(LoginBySessionCodeActivity_v3.this)
                .extra("mySessionId", session.getSessionId())
                .extra("mySessionType", session.getSessionType())
                .extra("sessionVisibility", session.getSessionVisibility())
                .extra("schoolId", session.getSchoolId())
                .extra("isAllowEditAfterSubmit", session.isAllowEditAfterSubmit())
                .extra("clientShowResult", session.getClientShowResult())
                .extra("isOfflineSession", isOfflineSession)
                .extra("mySessionCode", session.getSessionCode())
                .extra("mIsLive", session.isLive())
                .extra("liveUrl", session.getLiveUrl())
                .extra("mSessionTitle", session.getTitle())
                .extra("mSessionDesc", session.getDescription())
                .extra("liveMeetingId", session.getMeetingId())
                .extra("mRealSessionType", session.getRealType())
                .extra("mSessionAnim", session.getSessionAnim())
                .start();

    }

    /**
     * Loads the Lato fonts from assets and applies them to the views. lightTypeface is created
     * only once and is kept for the hotspot dialog, while the other fonts stay local to this call.
     */
    @Override
    protected void InitImpl() {
        if (lightTypeface == null) {
            lightTypeface = Typeface.createFromAsset(getAssets(),
                    "fonts/LatoLight.ttf");
        }

        final Typeface heavy = Typeface.createFromAsset(getAssets(),
                "fonts/LatoHeavy.ttf");
        final Typeface black = Typeface.createFromAsset(getAssets(),
                "fonts/LatoBlack.ttf");
        final Typeface semibold = Typeface.createFromAsset(getAssets(),
                "fonts/LatoSemibold.ttf");
        Typeface.createFromAsset(getAssets(),
                "fonts/LatoLightItalic.ttf");
        final Typeface medium = Typeface.createFromAsset(getAssets(),
                "fonts/LatoMedium.ttf");

        backButton.setTypeface(medium);
        tapButton.setTypeface(heavy);
        joinSessionText.setTypeface(black);
        sessionCodeEditText.setTypeface(semibold);
        sessionCodeLabel.setTypeface(heavy);
        goButton.setTypeface(semibold);

        // The 15000 ms timeout covers apiClient requests, including the session check in
        // loadSession.
        apiClient.setTimeout(15000);
        if (savedState != null) {
            sessionCodeEditText.setText(savedState.sessionCode);
        }
        initCaptureState();
    }

    /**
     * The rapid-click guard is keyed by the button id. Only exceptions thrown while starting the
     * login are caught here; asynchronous failures come back through onLoginError.
     */
    @Click(resName = "mBtnGo")
    void onGoClick() {
        if (!asClickHelper.isRapidClick(R.id.mBtnGo)) {
            try {
                loginWithSessionCode();
            } catch (Exception ex) {
                dismissProgress();
                showAlertDialog(getString(R.string.error_dialog),
                        getString(R.string.login_failed));
            }
        }
    }

    /**
     * Sends the field text exactly as typed. On failure the progress dialog is closed before the
     * error shows, and on success it stays open until goToStudentList closes it.
     */
    void loginWithSessionCode() {
        showProgress("", getString(R.string.action_waiting));
        LoginHelper.GoBySession(sessionCodeEditText.getText().toString(),
                new LoginHelper.GoBySessionCallBack() {
                    @Override
                    public void onFailure(int loginCode, String errorMsg) {
                        dismissProgress();
                        onLoginError(loginCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(int loginCode, Session session) {
                        loadSession(session);

                    }
                }, LoginBySessionCodeActivity_v3.this);
    }

    AlertDialog alertDialog;
    Typeface lightTypeface;

    /**
     * Dismisses any dialog already held in alertDialog before replacing it. The new dialog is not
     * cancelable, so the user has to press one of its buttons to close it.
     */
    @UiThread
    public void showHotspotSuggestDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(this,
                R.style.Dialog_NotTitle).create();
        // show runs before setContentView because AlertDialog installs its own content when it is
        // first shown, which would otherwise replace the custom layout.
        alertDialog.show();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        alertDialog.setContentView(R.layout.activity_login_suggest_dialog);

        TextView titleTextView = (TextView) alertDialog
                .findViewById(R.id.dialog_internet_error);
        titleTextView.setTypeface(lightTypeface);
        TextView suggestTextView = (TextView) alertDialog
                .findViewById(R.id.dialog_intenet_suggest);
        suggestTextView.setTypeface(lightTypeface);
        // When the application's port string equals "8886", the title and suggestion texts are
        // swapped for the no-hotspot variants.
        if (EQLApplication.getInstance2().getPort().equals("8886")) {
            ((TextView) alertDialog
                    .findViewById(R.id.dialog_internet_error)).setText(getString(R.string.setting_hs_cannot_access_internet_no_hotspot));
            ((TextView) alertDialog
                    .findViewById(R.id.dialog_intenet_suggest)).setText(getString(R.string.setting_hs_use_lesson_no_hotspot));
        }

        // Yes always closes the dialog, but it returns RESULT_OK and finishes the activity only
        // when the application allows settings.
        window.findViewById(R.id.btn_yes).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        alertDialog = null;
                        if (application.isCanSetting()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
        window.findViewById(R.id.btn_what).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        window.findViewById(R.id.btn_no).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                });

        // Width is 90% of the display in both orientations; height is 95% in landscape and 80% in
        // portrait. For example, 1920x1080 gives 1728x1026, and 1080x1920 gives 972x1536.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();

        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        if (width > height) {
            lp.width = (int) (width * 0.9);
            lp.height = (int) (height * 0.95);
        } else {
            lp.width = (int) (width * 0.9);
            lp.height = (int) (height * 0.8);
        }
        alertDialog.getWindow().setAttributes(lp);
    }

    /**
     * Throws if no holder is given and does nothing if the driver is already open. An IOException
     * or RuntimeException while opening the camera is logged and leads to the camera error dialog.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this,
                        decodeFormats, decodeHints, characterSet,
                        cameraManager);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraErrorDialog();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraErrorDialog();
        }
    }

    /**
     * The OK button and cancelling are both wired to FinishListener, so the dialog closes the same
     * way either way.
     */
    private void showCameraErrorDialog() {
        TransparentButtonBuilder builder = new TransparentButtonBuilder(this);
        builder.setTitle(getString(R.string.dialog_sorry));
        builder.setMessage(getString(R.string.zxing_msg_camera_framework_bug));
        builder.setPositiveButton(R.string.operation_ok, new FinishListener(
                this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    /**
     * Only the first creation after a destroy opens the camera; repeated calls while hasSurface is
     * true are ignored.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    /**
     * The camera is not released here; stopCapture does that, for example through onPause.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    /**
     * Only redraws the viewfinder overlay.
     */
    @Override
    public void restartPreview() {
        viewfinderView.drawViewfinder();
    }

    /**
     * The value from AppUtils.getDeviceType is also what startCapture passes to the CameraManager
     * constructor.
     */
    @Override
    public int getLayoutResId() {
        return AppUtils.getDeviceType(this);
    }

    /**
     * Does anything only when a barcode bitmap is present. host, port, sessionCode and sessionType
     * must all be in the JSON, because a missing key makes the getter throw and sets success to
     * false; lessonSource defaults to 1. For example,
     * {"host":"h","port":80,"sessionCode":"X","sessionType":"t"} with settings disallowed puts X
     * in the field and returns to manual entry.
     */
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode,
                             float scaleFactor) {
        inactivityTimer.onActivity();

        if (barcode != null) {
            beepManager.playBeepSoundAndVibrate();
            boolean success = true;
            try {
                // the QR code carries a JSON object describing the session and its host
                JSONObject descript = new JSONObject(rawResult.getText());
                String host = descript.getString("host");
                int port = descript.getInt("port");
                final String sessionId = descript.getString("sessionCode");
                // The value is read only to require that the key is present.
                descript.getString("sessionType");
                final int lessonSource = descript.has("lessonSource") ? descript
                        .getInt("lessonSource") : 1;

                // The host and port are applied only when settings are allowed; a false result
                // from applyHotspot skips filling in the code.
                if (application.isCanSetting()) {
                    success = SettingHotspotActivity.applyHotspot(
                            new ResultHolder.DeviceInfo(host, String
                                    .valueOf(port),
                                    SettingHotspotActivity.getSavedIndex()),
                            lessonSource, LoginBySessionCodeActivity_v3.this);
                }
                if (success) {

                    offlineStatusChange();

                    sessionCodeEditText.requestFocus();
                    sessionCodeEditText.setText(sessionId);
                    // Making the tap button visible first makes the setScanning call below take
                    // its manual-entry branch, which stops capture.
                    tapButton.setVisibility(View.VISIBLE);

                }
            } catch (Exception ex) {
                success = false;
            }
            if (success) {
                try {
                    // Any exception while switching modes after a good scan is swallowed.
                    setScanning(false);
                } catch (Exception ex) {

                }
            } else {
                // On failure the field is cleared and the screen goes back to manual entry.
                tapButton.setVisibility(View.VISIBLE);
                sessionCodeEditText.setText("");
                setScanning(false);
            }
        }
    }

    /**
     * The scanning argument only matters when the tap button is not visible; when it is visible,
     * capture always stops.
     */
    public void setScanning(boolean scanning) {
        // a visible tap button means the manual entry screen is shown instead of the camera
        if (tapButton.getVisibility() == View.VISIBLE) {
            backgroundLayout.setVisibility(View.VISIBLE);
            // In manual mode the bottom layout fills the whole frame; in camera mode the else
            // branch uses WRAP_CONTENT so it sits at the bottom over the preview.
            FrameLayout.LayoutParams framLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT, Gravity.BOTTOM);
            framLayoutParams.setMargins(0, 0, 0, 0);
            scanBottomLayout.setLayoutParams(framLayoutParams);
            previewView.setVisibility(View.GONE);
            viewfinderView.setVisibility(View.GONE);
            stopCapture();

        } else {
            FrameLayout.LayoutParams framLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            framLayoutParams.setMargins(0, 0, 0, 0);
            scanBottomLayout.setLayoutParams(framLayoutParams);
            backgroundLayout.setVisibility(View.GONE);
            previewView.setVisibility(View.VISIBLE);
            viewfinderView.setVisibility(View.VISIBLE);
            if (scanning) {
                startCapture();
            } else {
                stopCapture();
            }
        }

    }

    @Click(resName = "mBtnTap")
    void onTapClick() {
        // Measured only once, from the button's on-screen position and size before it is hidden.
        // For example, a 200x80 button at (100,400) gives Rect(100,400,300,480).
        if (framingRect == null) {
            int location[] = new int[2];
            tapButton.getLocationOnScreen(location);
            framingRect = new Rect(location[0], location[1], location[0]
                    + tapButton.getWidth(), location[1] + tapButton.getHeight());
        }
        // INVISIBLE keeps the button's space in the layout and makes setScanning take the camera
        // branch.
        tapButton.setVisibility(View.INVISIBLE);
        setScanning(true);
    }

    /**
     * Keeps the screen on while the activity is shown. The timer and beep manager are created only
     * when there is no saved state, and a tap on the preview asks for focus only after a camera
     * manager exists.
     */
    public void initCaptureState() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hasSurface = false;
        if (savedState == null) {
            inactivityTimer = new InactivityTimer(this);
            beepManager = new BeepManager(this);
        }
        previewView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cameraManager != null) {
                    cameraManager.tapCameraFocus();
                }
            }
        });

    }

    /**
     * Each call builds a new CameraManager and clears the handler so initCamera builds a new one.
     * If the surface already exists the camera opens now; otherwise surfaceCreated opens it later.
     */
    protected void startCapture() {
        cameraManager = new CameraManager(getApplication(), getLayoutResId());
        cameraManager.setFramePosition(framingRect);
        viewfinderView.setCameraManager(cameraManager);
        captureHandler = null;
        SurfaceHolder surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        previewView.setVisibility(View.INVISIBLE);
        previewView.setVisibility(View.VISIBLE);
        // The beep settings are reloaded and the inactivity timer resumes for this capture round.
        beepManager.updatePrefs();
        inactivityTimer.onResume();
        intentSource = IntentSource.NONE;
        decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE);
        characterSet = null;
    }

    protected void stopCapture() {
        // Does nothing if no camera manager has been created. The handler is quit before the
        // driver is closed.
        if (cameraManager != null) {
            if (captureHandler != null) {
                captureHandler.quit();
                captureHandler = null;
            }
            inactivityTimer.onPause();
            beepManager.close();
            cameraManager.closeDriver();
            // When no surface exists yet, the callback that startCapture registered is removed so
            // a later surfaceCreated does not open the camera.
            if (!hasSurface) {
                SurfaceHolder surfaceHolder = previewView.getHolder();
                surfaceHolder.removeCallback(this);
            }
        }
    }

    /**
     * Saves the typed code, clears the measured frame and forces manual mode, which stops capture,
     * before the layout is inflated again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        savedState = new SavedState();
        savedState.sessionCode = sessionCodeEditText.getText().toString();
        framingRect = null;
        tapButton.setVisibility(View.VISIBLE);
        setScanning(false);
        setContentView(R.layout.activity_login_by_session_code_v3);
    }

    @Override
    protected void onDestroy() {
        // The timer may be null if it was never created.
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Capture stops whenever the activity leaves the foreground.
        setScanning(false);

    }

    @Override
    protected void onResume() {
        // The user profile and school session on the application are cleared each time the screen
        // resumes, before scanning is requested.
        EQLApplication.getInstance2().setUserInfo((UserProfile)null,false);
        EQLApplication.getInstance2().setSession((SchoolConfig)null);
        setScanning(true);
        super.onResume();

    }

}
