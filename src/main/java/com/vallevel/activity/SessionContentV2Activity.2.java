/*
 * Drives a lesson screen that loads a question page into either the main or the sub web view,
 * depending on the enabled flag, and lets the student record, play back and submit a voice answer
 * for each question. The recording panel is rebuilt from scratch by updateRecordButtons. That
 * method reads four things: the holder's submit state, the recorder's own state, whether a local
 * file named from the user and question ids exists, and whether the current question carries a
 * remote recording. Recording starts through confirmAndRecord, which asks before overwriting, and
 * then startRecording, which checks external storage and picks the extension and bit rate from
 * audioMimeType. View switches use lazily loaded animations held in shared fields, so setting a
 * listener on one replaces its previous listener. Feedback assets are downloaded first and tracked
 * in animationDoneMap, and the view refreshes once every tracked entry is marked done.
 */
package com.vallevel.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.vallevel.activity.view.dialog.TransparentButtonBuilder;
import com.vallevel.adapter.SessionContentAdapter;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.FeaturePermissions;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.UserProfile;
import com.vallevel.domain.CompositeQuestion;
import com.vallevel.standard.SoundRecorder.AudioRecorder;
import com.vallevel.standard.SoundRecorder.RecordUtils;
import com.vallevel.standard.SoundRecorder.RemainingTimeCalculator;
import com.vallevel.standard.activity.R;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 课堂内容页面
 */
@EActivity
public class SessionContentV2Activity extends BaseActivity {

	//region view
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;

    @ViewById(resName = "mLLSubContainer")
    FrameLayout subContainer;
    
    @ViewById(resName = "mSubWebViewFullLayout")
	LinearLayout subWebViewFullLayout;
	
    @ViewById(resName = "mSubWebViewLayout")
	LinearLayout subWebViewLayout;
	@ViewById(resName = "mSubBottomWebViewLayout")
	LinearLayout subBottomLayout;
	
    @ViewById(resName = "mVSubBottomPaintHalf")
    View subBottomPaintHalf;

	@ViewById(resName = "mMainBottomWebViewFullLayout")
	LinearLayout mainBottomWebFullLayout;

    @ViewById(resName = "mMainBottomWebViewLayout")
    LinearLayout bottomWebViewLayout;

	/**
	 * Transition animations stay null until loadAnimations creates them on first use. Each is a
	 * single shared object, so attaching a listener replaces the one set before.
	 */
	Animation alphaInNoDurationAnimation;
	Animation translateOutAnimation;
	Animation translateOutShortAnimation;
	Animation translateInShortAnimation;
	Animation alphaOutAnimation;
	Animation translateInAnimation;
	Animation alphaInAnimation;
	Animation contentAnimation;
	//endregion

	//region sound

    @ViewById(resName = "mLLMainContainer")
    FrameLayout mainContainer;

	/**
	 * Both status icons always receive the same image in every case of updateRecordButtons.
	 */
	@ViewById(resName = "soundRecordOpenStatus")
	ImageView openStatusIcon;

	@ViewById(resName = "soundRecordCloseStatus")
	ImageView closeStatusIcon;
	
    @ViewById(resName = "soundRecordOpenStatusLayout")
    View openStatusLayout;
    
    @ViewById(resName = "soundRecordTimeCalculatorLayout")
    View recordTimeCalculatorLayout;
    
    @ViewById(resName = "time_calculator")
	TextView timeCalculatorText;

	@ViewById(resName = "soundRecordBtnMainBodyTopLayout")
	View mainBodyTopLayout;

	@ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
	View bottomBodyLayout;

	//开始录音按钮
	@ViewById(resName = "soundRecordStartStopLayout")
	View recordStartStopLayout;

	@ViewById(resName = "soundRecordStartBtn")
	ImageButton recordStartButton;

	@ViewById(resName = "soundRecordStopBtn")
	ImageButton recordStopButton;

	//播放录音按钮
	@ViewById(resName = "soundRecordPlayStopLayout")
	View playStopLayout;

	@ViewById(resName = "soundRecordPlayBtn")
	ImageButton playBtn;

	@ViewById(resName = "soundRecordPlayStopBtn")
	ImageButton playStopBtn;
	
	//查看远程录音按钮
	@ViewById(resName = "soundRecordPlayStopRemoteLayout")
	View playStopRemoteLayout;

	@ViewById(resName = "soundRecordPlayRemoteBtn")
	ImageButton playRemoteBtn;

	@ViewById(resName = "soundRecordPlayStopRemoteBtn")
	ImageButton playStopRemoteBtn;

	//提交录音按钮和重新录音按钮
	@ViewById(resName = "soundRecordSubmitLayout")
	View recordSubmitLayout;

	@ViewById(resName = "soundRecordTrashLayout")
	View recordTrashLayout;

	@ViewById(resName = "soundRecordRedoLayout")
	View recordRedoLayout;
	
	@ViewById(resName = "soundRecordSubmittingLayout")
	View recordSubmittingLayout;
	//endregion

	//region field
	@Extra("mySessionType")
	String sessionType;

	@Extra("sessionContentGoBackType")
	int goBackType;

	@Extra("mSessionTitle")
	String sessionTitle;

	/**
	 * Question shown in the main web view; its id names the local recording file while enabled is
	 * true.
	 */
	CompositeQuestion mainQuestion;
	/**
	 * Question shown in the sub view; its id names the recording file while enabled is false.
	 */
	CompositeQuestion subQuestion;
	/**
	 * Question whose html loadHtmlContent loads and whose remote recording decides the panel
	 * layout in updateRecordButtons.
	 */
	CompositeQuestion currentQuestion;

	SessionContentAdapter answerHistory;

	UserProfile currentUser;
	//endregion

	final CookieCredentials cookieCredentials = new CookieCredentials();
	/**
	 * Chooses main (true) or sub (false) content. It decides which web view loadHtmlContent fills
	 * and which question id names the recording file. The script bridge reports playback as
	 * allowed only while this is true.
	 */
	Boolean enabled = true;
	/**
	 * Zero-based position of the sub question; loadHtmlContent shows it one-based, so index 0 is
	 * displayed as 1.
	 */
	Integer currentIndex = 0;

	/**
	 * Writes, plays and deletes the local file; updateRecordButtons treats getState() 1 as
	 * recording and 2 as playing.
	 */
	private AudioRecorder soundRecorder;
	/**
	 * Tracks the remaining recording budget. It is reset before each start, given a bit rate and
	 * an optional time limit, and polled by checkRecordingLimit.
	 */
	private RemainingTimeCalculator soundRecorder2;
	/**
	 * While null, updateRecordButtons and resetLocalRecording do nothing.
	 */
	private RecorderState recordHolder;

	/**
	 * Rebuilt on each buildRecordFileBase call. startRecording uses it without rebuilding, so a
	 * path lookup must run first for the name to match the current question.
	 */
	private String pendingRecordName;//录音文件名

	/**
	 * When true, submitRecordedSound returns at once without checking or submitting anything.
	 */
	boolean isDocumentQuestion = false;
	
	boolean allowSubmit = true;
	
	private boolean recordModeActive = false;
	private boolean playModeActive = false;
	/**
	 * getRecordFilePath maps audio/mp3 to .mp3, audio/amr to .amr, and any other value to .3gpp.
	 */
	private String audioMimeType = "audio/*";
	
	boolean isDownloading = false;
	
	/**
	 * Holds the text of the last recording message shown as a toast, or null when the limit reason
	 * has no message.
	 */
	private String pendingAudioPath = null;
	
	/**
	 * Set true when a start is refused or a limit cuts recording off; cleared when a media mount,
	 * unmount or eject broadcast arrives.
	 */
	private boolean  audioFlag = false;

	/**
	 * Maps each asset url queued by prepareSessionAnimations to whether it has finished;
	 * setItemDone flips entries and reruns the all-done check.
	 */
	HashMap<String, Boolean> animationDoneMap;

	/**
	 * The constructor sets state 1, which updateRecordButtons treats as not submitting; any other
	 * value draws the submitting panel.
	 */
	public static class RecorderState{
		public AudioRecorder recorder;
		public int state;

		public RecorderState(AudioRecorder recorderInstance) {
			this.recorder=recorderInstance;
			this.state=1;
		}
	}

	/**
	 * Receives the animation's hasEnded(), or false when the callback is driven with a null
	 * animation, as animateTransition does.
	 */
	public interface EndListener{
		void onEnd(boolean hasEnded);
	}

	/**
	 * Adapts Animation.AnimationListener to three optional listeners; any of them may be null and
	 * is then skipped.
	 */
	public class AnimationCallbacks implements Animation.AnimationListener {
		private StartListener startCallback;
		private EndListener endCallback;
		private RepeatListener repeatCallback;

		public AnimationCallbacks(StartListener start, EndListener end, RepeatListener repeat) {
			startCallback = start;
			endCallback = end;
			repeatCallback = repeat;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (endCallback != null) {
				endCallback.onEnd((animation == null ? false : animation.hasEnded()));
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			if (repeatCallback != null) {
				repeatCallback.onRepeat();
			}
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if (startCallback != null) {
				startCallback.onStart();
			}
		}
	}

	/**
	 * JavascriptInterface methods are called from the page script on a background thread, not the
	 * UI thread.
	 */
	private final class JsBridge extends WebBridge{
		JsBridge(WebView webView){
			super(webView);
		}

		@JavascriptInterface
		public int audioPlayHandler(){
			// Returns 1 only when edits are unlocked, the view is ready, main content is active
			// and the recording panel is hidden, otherwise 0, so the script receives a plain
			// number.
			return (!editLocked && isWebViewReady(webView) 
					&& enabled.booleanValue() 
					&& isRecordHidden()) ? 1:0;
		}

		@JavascriptInterface
		public void loadUrl(String url){
			// Ignored until this bridge's view is ready. The url is then always loaded into the
			// main web view, whichever view owns the bridge.
			if(isWebViewReady(webView)){
				loadContentPage(mainWebView, null, url, true);
			}
		}
	}

	interface AnswerCallback{
		void onResult(boolean finished);
	}

	private void setAudioMimeType(Intent intent) {
		audioMimeType="audio/amr";
		if ("audio/*".equals(audioMimeType)) {
			audioMimeType = RecordUtils.getDefaultMimeType(this);
		}else if("*/*".equals(audioMimeType)){
			audioMimeType="audio/3gpp";
		}
	}

	/**
	 * 切换动画效果
	 * @param oldView 切换之前的view
	 * @param newView 切换之后的view
	 * @param oldCallbk 旧view的切换回调
	 * @param newCallbk 新view的切换回调
	 */
	private void animateSwitch(View oldView, View newView, AnimationCallbacks oldCallbk, AnimationCallbacks newCallbk, boolean isFromSubView) {
		// loadAnimations must run first so that none of the shared animations is null when
		// listeners are attached.
		loadAnimations();
		// Same view id means the view swaps content in place, so it gets the sequential
		// out-then-in run of animateTransition. Different views animate out and in at the same
		// time, with oldCallbk on the outgoing side and newCallbk on the incoming side.
		if (oldView.getId() == newView.getId()) {
			animateTransition(oldView, oldCallbk, newCallbk);
		}
		else {
			// Switches coming from the sub view use the short translate pair; all other switches
			// cross-fade with the alpha pair.
			if (isFromSubView) {
				translateOutShortAnimation.setAnimationListener(oldCallbk);
				// clearAnimation stops anything still running on the view before the shared
				// animation object is restarted on it.
				oldView.clearAnimation();
				oldView.startAnimation(translateOutShortAnimation);

				translateInShortAnimation.setAnimationListener(newCallbk);
				newView.clearAnimation();
				newView.startAnimation(translateInShortAnimation);
			} else {
				alphaOutAnimation.setAnimationListener(oldCallbk);
				oldView.clearAnimation();
				oldView.startAnimation(alphaOutAnimation);

				alphaInAnimation.setAnimationListener(newCallbk);
				newView.clearAnimation();
				newView.startAnimation(alphaInAnimation);
			}
		}
	}
	
	private void animateTransition(View view, AnimationCallbacks callbackBefore, AnimationCallbacks callbackAfter) {
		loadAnimations();
		// Chains two steps on one view: the translate-out runs first, and the zero-duration
		// alpha-in starts only inside its end callback, so callbackAfter fires after
		// callbackBefore has ended.
		translateOutAnimation.setAnimationListener(new AnimationCallbacks(new StartListener() {
			@Override
			public void onStart() {
				// callbackBefore is driven by hand with a null animation, so its EndListener
				// always receives hasEnded false.
				if (callbackBefore != null) callbackBefore.onAnimationStart(null);
			}
		}, new EndListener() {
			@Override
			public void onEnd(boolean hasEnded) {
				if (callbackBefore != null) callbackBefore.onAnimationEnd(null);
				// The listener is set before the start so callbackAfter receives both the start
				// and the end of this run.
				alphaInNoDurationAnimation.setAnimationListener(callbackAfter);
				view.clearAnimation();
				view.startAnimation(alphaInNoDurationAnimation);
			}
		}, null));
		view.clearAnimation();
		view.startAnimation(translateOutAnimation);
	}

	private void setWebViewScale(WebView webView, int scale){
		webView.setInitialScale(scale);
		// Stores the scale under tag_scale so other code can read back the zoom this view was
		// given.
		webView.setTag(R.id.tag_scale,scale);
	}

	//region util {setItemDone,checkAllAnimationsDone,deleteDirectory,isPackageInstalled}
	private void deleteDirectory(File dir)
    {
        // Recursively empties dir, removing each subfolder after its contents, and leaves dir
        // itself in place. A null listFiles result, as for a plain file or an unreadable path,
        // ends the call with nothing removed.
        File[] files = dir.listFiles();
         
        if (files != null && files.length > 0)
        {
            for (File file : files)
            {
                if (file.isDirectory())
                {
                    deleteDirectory(file);
                    // Delete failures are swallowed, so anything that cannot be removed is left
                    // behind without notice.
                    try {
						file.delete();
					} catch (Exception e) {
						// ignore the exception
					}
                }
                else
                {
                    if (file.exists()) 
                    {
                    	deleteDirectory(file);
                    	try {
							file.delete();
						} catch (Exception e) {
							// ignore the exception
						}
                    }  
                }
            }
        }
    }

	private synchronized void setItemDone(String key, boolean isDone) {
		// synchronized so that concurrent completion callbacks update the map and run the check
		// one at a time. Each call rechecks, so refreshView runs again if another call arrives
		// after everything is done.
		animationDoneMap.put(key, isDone);
		checkAllAnimationsDone();
	}

	private boolean isPackageInstalled(Context context,String nameString) {
		  PackageInfo packageInfo = null;
		   try {
		       // Flag 0 requests basic package info only. A missing package throws
		       // NameNotFoundException, which is logged and mapped to false.
		       packageInfo = context.getPackageManager().getPackageInfo(nameString, 0);
		   } catch (PackageManager.NameNotFoundException e) {
		       e.printStackTrace();
		       packageInfo = null;
		   }
		   if(packageInfo == null){
		       return false;
		   }else{
		       return true;
		   }
		}
	
	private void enableRecordMode(){
		// Record and play modes exclude each other: entering one clears the other. Record mode
		// logs the student in and play mode logs them out, each followed by its matching send
		// call.
		recordModeActive = true;
		playModeActive = false;
		loginStudent();
		sendStudentLogin();
	}
	private void enablePlayMode(){
		playModeActive = true;
		recordModeActive = false;
		logoutStudent();
		sendStudentLogout();
	}
	
	/**
	 * Creates the Vallevel/Temp folders on external storage when they are missing and returns
	 * the Temp path.
	 */
	private String getSoundRecordDir(){
		// The mkdirs results are not checked; the Temp path is returned whether or not creation
		// succeeded.
		String dirString = Environment.getExternalStorageDirectory() + "/Vallevel";
		File file = new File(dirString);
		if(!file.exists())
			file.mkdirs();
		String tempDirString = dirString + "/Temp";
		file = new File(tempDirString);
		if(!file.exists())
			file.mkdirs();
		return tempDirString;
	}

	//endregion

	//region sound2

	private void resetLocalRecording() {
		// The path comes from the current question, so enabled and the question fields must
		// already point at the question whose file is being reset. Action 0 is sent only when that
		// file exists.
		if (recordHolder != null) {
			AudioRecorder recorder = recordHolder.recorder;
			if (recorder.hasRecording(getRecordFilePath())) {
				recorder.performAction(getRecordFilePath(), 0);
			}
		}
	}

	private void updateRecordButtons() {
		if(recordHolder!=null){
			// Every layout is hidden and every button disabled first, and then exactly one set is
			// switched back on per case, so nothing from an earlier state carries over.
			openStatusLayout.setVisibility(View.GONE);
			recordTimeCalculatorLayout.setVisibility(View.GONE);
			recordStartStopLayout.setVisibility(View.GONE);
			playStopLayout.setVisibility(View.GONE);
			playStopRemoteLayout.setVisibility(View.GONE);
			recordSubmitLayout.setVisibility(View.GONE);
			recordTrashLayout.setVisibility(View.GONE);
			recordRedoLayout.setVisibility(View.GONE);
			recordSubmittingLayout.setVisibility(View.GONE);

			setRecordButtonsEnabled(false);
			setPlayButtonsEnabled(false);
			setRemoteButtonsEnabled(false);
			setSubmitEnabled(false);
			setTrashEnabled(false);
			setRedoEnabled(false);

			AudioRecorder soundRecorder = recordHolder.recorder;
			boolean recordExisted = soundRecorder.hasRecording(getRecordFilePath());
			String remoteRecord = currentQuestion != null ? currentQuestion.getRecording() : null;
			// A null or empty recording string counts as no remote recording.
			boolean remoteRecordExisted = !(remoteRecord == null || "".equals(remoteRecord));

			if (recordHolder.state == 1) {
				// not submitting
				if (mainBodyTopLayout != null)
					mainBodyTopLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
				if (bottomBodyLayout != null)
					bottomBodyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

				// getState() 1 shows only the stop-record control. Value 2 shows the local stop
				// control when a local file exists, otherwise the remote stop control even if no
				// remote recording is set. During playback, submit and trash are visible but stay
				// disabled.
				if (soundRecorder.getState() == 1) {
					// recording
					recordTimeCalculatorLayout.setVisibility(View.VISIBLE);
					recordStartStopLayout.setVisibility(View.VISIBLE);

					recordStartButton.setVisibility(View.GONE);
					recordStopButton.setVisibility(View.VISIBLE);

					setRecordButtonsEnabled(true);
				} else if (soundRecorder.getState() == 2) {
					// playing
					if (recordExisted) {
						openStatusLayout.setVisibility(View.VISIBLE);
						playStopLayout.setVisibility(View.VISIBLE);

						playBtn.setVisibility(View.GONE);
						playStopBtn.setVisibility(View.VISIBLE);

						recordSubmitLayout.setVisibility(View.VISIBLE);
						recordTrashLayout.setVisibility(View.VISIBLE);

						setPlayButtonsEnabled(true);

					} else {
						openStatusLayout.setVisibility(View.VISIBLE);
						playStopRemoteLayout.setVisibility(View.VISIBLE);

						playRemoteBtn.setVisibility(View.GONE);
						playStopRemoteBtn.setVisibility(View.VISIBLE);

						recordRedoLayout.setVisibility(View.VISIBLE);

						setRemoteButtonsEnabled(true);
					}
				} else {
					// Idle priority works in three steps. A local file offers play, submit and
					// trash. Failing that, a remote recording offers remote play and redo. With
					// neither, only the start button shows. Example: no local file and a recording
					// value of "x" selects the middle case.
					if (recordExisted) {
						openStatusLayout.setVisibility(View.VISIBLE);
						playStopLayout.setVisibility(View.VISIBLE);

						playBtn.setVisibility(View.VISIBLE);
						playStopBtn.setVisibility(View.GONE);

						recordSubmitLayout.setVisibility(View.VISIBLE);
						recordTrashLayout.setVisibility(View.VISIBLE);

						setPlayButtonsEnabled(true);
						setSubmitEnabled(true);
						setTrashEnabled(true);
					} else if (remoteRecordExisted) {
						openStatusLayout.setVisibility(View.VISIBLE);
						playStopRemoteLayout.setVisibility(View.VISIBLE);

						playRemoteBtn.setVisibility(View.VISIBLE);
						playStopRemoteBtn.setVisibility(View.GONE);

						recordRedoLayout.setVisibility(View.VISIBLE);

						setRemoteButtonsEnabled(true);
						setRedoEnabled(true);
					} else {
						openStatusLayout.setVisibility(View.VISIBLE);
						recordStartStopLayout.setVisibility(View.VISIBLE);

						recordStartButton.setVisibility(View.VISIBLE);
						recordStopButton.setVisibility(View.GONE);

						setRecordButtonsEnabled(true);
					}
				}


				// The status icons follow the same priority: local file gives the update icon,
				// remote only gives the uploaded icon, and neither clears both images.
				if (recordExisted) {
					openStatusIcon.setImageResource(R.drawable.sound_record_status_update);
					closeStatusIcon.setImageResource(R.drawable.sound_record_status_update);
				} else if (remoteRecordExisted) {
					openStatusIcon.setImageResource(R.drawable.sound_record_status_uploaded);
					closeStatusIcon.setImageResource(R.drawable.sound_record_status_uploaded);
				} else {
					openStatusIcon.setImageBitmap(null);
					closeStatusIcon.setImageBitmap(null);
				}
			} else {
				// submitting
				if (mainBodyTopLayout != null) {
					mainBodyTopLayout.setBackgroundColor(Color.parseColor("#FF7BB2E4"));
				}
				if (bottomBodyLayout != null) {
					bottomBodyLayout.setBackgroundColor(Color.parseColor("#FF7BB2E4"));
				}

				// While submitting, every button stays hidden and only the status layout,
				// uploading icon and progress layout are shown.
				openStatusLayout.setVisibility(View.VISIBLE);

				openStatusIcon.setImageResource(R.drawable.sound_record_status_uploading);
				closeStatusIcon.setImageResource(R.drawable.sound_record_status_uploading);

				recordSubmittingLayout.setVisibility(View.VISIBLE);
			}

			// The time display is refreshed in every branch, including the submitting one.
			updateRecordTime();
		}
	}

	private String buildRecordFileBase() {
		// The name is reset to empty first. A missing user, question or question id therefore
		// yields an empty base, and the file path becomes only the extension, for example ".amr".
		// Otherwise the name is userId_questionId: user 7 with question 42 gives 7_42.
		pendingRecordName = "";
		
		// enabled false takes the sub question and true takes the main question, matching the web
		// view that loadHtmlContent fills.
		if (!enabled) {
			
			if (currentUser != null && subQuestion != null && subQuestion.getId() != null) {
				pendingRecordName = currentUser.getId() + "_" + subQuestion.getId();
			}	

		} 
		else {
			
			if (currentUser != null && mainQuestion != null && mainQuestion.getId() != null) {
				pendingRecordName = currentUser.getId() + "_" + mainQuestion.getId();
			}
		}
		return pendingRecordName;
	}

    private void startRecording(){
		// The remaining-time tracker is reset first, even when the checks below refuse to start.
		soundRecorder2.reset();
			
		// When external storage is not mounted or there is no free space, the matching message is
		// shown, audioFlag is set and the panel is redrawn without recording.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			audioFlag = true;
			pendingAudioPath = this.getResources().getString(R.string.insert_sd_card);//未加载SD卡，不能触发
			this.showToast(pendingAudioPath, Toast.LENGTH_SHORT);
			updateRecordButtons();
		}
		else if(!soundRecorder2.hasDiskSpace()){//空间不足
			audioFlag = true;
			pendingAudioPath = this.getResources().getString(R.string.storage_is_full);
			this.showToast(pendingAudioPath, Toast.LENGTH_SHORT);
			updateRecordButtons();
		}else{
			// Pauses the system music player by broadcast before capturing audio.
			pauseMusicPlayback();

			boolean stereo = RecordUtils.supportsStereo(this);

			// The mime type picks the recorder type, extension and tracker bit rate. For amr, the
			// type depends on stereo support. For 3gpp, mono is forced on one device model. Any
			// value not accepted by the mp3 check throws IllegalArgumentException before recording
			// starts.
			if ("audio/amr".equals(audioMimeType)) {
				soundRecorder2.setBitRate(16384);
				int type = (stereo?4:3);
				// pendingRecordName is used as it stands, so buildRecordFileBase must already have
				// set it for the current question.
				soundRecorder.startRecording(type, this.pendingRecordName, ".amr", stereo, audioTime);
			} else if ("audio/3gpp".equals(audioMimeType)) {
				boolean useStereo = Build.MODEL.equals("HTC HD2") ? false : stereo;
				soundRecorder2.setBitRate(163840);
				soundRecorder.startRecording(1, this.pendingRecordName, ".3gpp", useStereo, audioTime);
			} else {
				if (!"audio/mp3".endsWith(audioMimeType)) {
					throw new IllegalArgumentException("Invalid output file type requested");
				}
				soundRecorder2.setBitRate(22050);
				soundRecorder.startRecording(10, this.pendingRecordName, ".mp3",stereo,audioTime);
			}

			// -1 means no time limit; otherwise the tracker limit is tied to the file just created
			// and to audioTime.
			if (audioTime != -1L) {
				soundRecorder2.setRecordLimit(soundRecorder.getRecordFile(), audioTime);
			}
		}
	}

	private void pauseMusicPlayback() {
		// 暂停当前播放歌曲
		Intent it = new Intent("com.android.music.musicservicecommand");
		it.putExtra("command", "pause");
		sendBroadcast(it);
	}
	   
	private String getRecordFilePath() {
		// Rewrites pendingRecordName as a side effect. Example: base 7_42 with audio/amr gives
		// 7_42.amr, and audio/3gpp or any unrecognised type gives 7_42.3gpp.
		return this.buildRecordFileBase() + ("audio/mp3".equals(audioMimeType) ? ".mp3" : ("audio/amr".equals(audioMimeType) ? ".amr" : ".3gpp"));
	}	   
	    
	private void confirmAndRecord() {
		// Computing the path also refreshes pendingRecordName, which startRecording relies on.
		String filepath = getRecordFilePath();

		// An existing file brings up a non-cancellable confirm dialog: OK records over it and
		// Cancel leaves it untouched. With no file, recording starts directly.
		if(soundRecorder.hasRecording(filepath)){
			TransparentButtonBuilder builder = new TransparentButtonBuilder(this);
			builder.setCancelable(false);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(getString(R.string.overwrite_dialog_title));
			builder.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startRecording();
				}
			});
			builder.setNegativeButton(android.R.string.cancel,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.show();
		}else{
			startRecording();
		}
	}
	   
	private void registerMediaReceiver() {
		// Registered at most once, guarded by pendingReceiver being null. A media eject, unmount
		// or mount clears audioFlag, resets the recorder and redraws the panel.
		if (pendingReceiver == null) {
			pendingReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					audioFlag= false;
					soundRecorder.reset();
					updateRecordButtons();
				}
			};
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			// Media broadcasts carry file-scheme data, so a filter without this scheme would match
			// none of them.
			intentFilter.addDataScheme("file");
			registerReceiver(pendingReceiver, intentFilter);
		}
	}

	/**
	 * 录音剩余时间用完时提示原因并停止录音
	 */
	private void checkRecordingLimit() {
		// A remaining time of zero or less stops recording. Limit reason 1 shows the length
		// message, 2 shows the storage message, and other values stop without a toast.
		if (soundRecorder2.timeRemaining() <= 0L) {
			audioFlag = true;
			switch (soundRecorder2.getLimitReason()) {
				case 1:
					pendingAudioPath = this.getResources().getString(R.string.max_length_reached);
					break;
				case 2:
					pendingAudioPath = this.getResources().getString(R.string.storage_is_full);
					break;
				default:
					pendingAudioPath = null;
					break;
			}

			if(pendingAudioPath!=null){
				this.showToast(pendingAudioPath, Toast.LENGTH_SHORT);
			}
			soundRecorder.stopRecording();
		}
	}

	//region funcin {loadAnimations}

	/**
	 * 加载动画
	 */
	private void loadAnimations() {
		// Each animation is loaded once and then reused. fillAfter keeps the final frame on the
		// view, so a view that faded or slid out stays that way until another animation runs on
		// it.
		if (alphaInNoDurationAnimation == null) {
			alphaInNoDurationAnimation = AnimationUtils.loadAnimation(this, R.anim.web_page_alapha_in_no_duration);
			alphaInNoDurationAnimation.setFillAfter(true);
            alphaInNoDurationAnimation.setDetachWallpaper(true);
		}

		if (translateOutAnimation == null) {
			translateOutAnimation = AnimationUtils.loadAnimation(this, R.anim.web_page_translate_out);
			translateOutAnimation.setFillAfter(true);
			translateOutAnimation.setDetachWallpaper(true);
		}

		if (translateOutShortAnimation == null) {
			translateOutShortAnimation = AnimationUtils.loadAnimation(this, R.anim.web_page_translate_out_short_duration);
			translateOutShortAnimation.setFillAfter(true);
			translateOutShortAnimation.setDetachWallpaper(true);
		}

		if (translateInShortAnimation == null) {
			translateInShortAnimation = AnimationUtils.loadAnimation(this, R.anim.web_page_translate_in_short_duration);
			translateInShortAnimation.setFillAfter(true);
			translateInShortAnimation.setDetachWallpaper(true);
		}

		if (alphaOutAnimation == null) {
			alphaOutAnimation = AnimationUtils.loadAnimation(this, R.anim.web_page_alapha_out);
			alphaOutAnimation.setFillAfter(true);
			alphaOutAnimation.setDetachWallpaper(true);
		}

		if (translateInAnimation == null) {
			translateInAnimation = AnimationUtils.loadAnimation(this, R.anim.web_page_translate_in);
			translateInAnimation.setFillAfter(true);
			translateInAnimation.setDetachWallpaper(true);
		}

		if (alphaInAnimation == null) {
			alphaInAnimation = AnimationUtils.loadAnimation(this, R.anim.web_page_alapha_in);
			alphaInAnimation.setFillAfter(true);
			alphaInAnimation.setDetachWallpaper(true);
		}
	}

	private void prepareSessionAnimations() {
		// Without session animation data, the view refreshes at once; otherwise the refresh waits
		// on downloads unless no asset has a url.
		if (sessionAnim != null) {
			animationDoneMap = new HashMap<String, Boolean>();
			List<SessionAnim.AnimAsset> allRes = new ArrayList<SessionAnim.AnimAsset>();
			sessionAnim.setSessionId(sessionId);

			SessionAnim.AnimAsset correctImg = new SessionAnim.AnimAsset(
					sessionAnim.getCorrectImageFileName(),
					"gif",
					sessionAnim.getCorrectImage());
			allRes.add(correctImg);
			sessionAnim.setCorrectImageProperty(correctImg);

			SessionAnim.AnimAsset inCorrectImg = new SessionAnim.AnimAsset(
					sessionAnim.getInCorrectImageFileName(),
					"gif",
					sessionAnim.getInCorrectImage());
			allRes.add(inCorrectImg);
			sessionAnim.setInCorrectImageProperty(inCorrectImg);

			SessionAnim.AnimAsset correctAudio = new SessionAnim.AnimAsset(
					sessionAnim.getCorrectAudioFileName(),
					"mp3",
					sessionAnim.getCorrectAudio());
			allRes.add(correctAudio);
			sessionAnim.setCorrectAudioProperty(correctAudio);

			SessionAnim.AnimAsset inCorrectAudio = new SessionAnim.AnimAsset(
					sessionAnim.getInCorrectAudioFileName(),
					"mp3",
					sessionAnim.getInCorrectAudio());
			allRes.add(inCorrectAudio);
			sessionAnim.setInCorrectAudioProperty(inCorrectAudio);

			List<SessionAnim.AnimAsset> unCachedRes = new ArrayList<SessionAnim.AnimAsset>();
			// Empty urls are skipped, and a repeated url is queued only once, so two assets
			// sharing a url produce one download and one map entry.
			for (SessionAnim.AnimAsset asset : allRes) {
				String key = asset.getUrl();
				if (key == null || "".equals(key)) {
					continue;
				}
				if (animationDoneMap.containsKey(key)) {
					continue;
				}
				// Entries start false; setItemDone must be called with each url before refreshView
				// can run.
				animationDoneMap.put(key, false);

				unCachedRes.add(asset);
			}

			if (unCachedRes.size() > 0) {
				for (SessionAnim.AnimAsset asset : unCachedRes) {
					// All downloads start together. Completion order does not matter because
					// checkAllAnimationsDone rechecks the whole map each time.
					downloadContentFile(asset.getName(), asset.getPath(), asset.getUrl(), asset.isCached());
				}
			} else {
				refreshView();
			}
		} else {
			refreshView();
		}
	}

	private void checkAllAnimationsDone() {
		// ANDs every entry, so an empty map counts as all done. Example: {a:true, b:false} does
		// not refresh; after b becomes true, it does.
		boolean allDone = true;
		for (String key : animationDoneMap.keySet()) {
			allDone = allDone && animationDoneMap.get(key);
		}
		if (allDone) {
			refreshView();
		}
	}

	private void hideKeyboard() {
		try {
			// Hides the keyboard for the whole window through the decor view's token; any failure
			// is ignored.
			InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMgr != null) {
				// 强行隐藏键盘
				inputMgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			}
		} catch (Exception ex) {
			// ignore the exception
		}
	}

	//endregion

	private void submitRecordedSound(boolean checkStatus, boolean exit) {
		// Skipped for document questions and whenever the questionRecordSubmit permission is
		// missing.
		if (isDocumentQuestion) {return;}
		
		if(!FeaturePermissions.hasPermission("questionRecordSubmit")){
			return;
		}

		String filepath = getRecordFilePath();

    	// With a missing file, checkStatus picks the record-failed message over the file-not-found
    	// message. With a file present, upload happens only when exit is true; otherwise nothing
    	// is done.
    	if (!soundRecorder.hasRecording(filepath)) {
    		if (checkStatus) {
    			showToast(this.getResources().getString(R.string.sound_record_record_failed), Toast.LENGTH_SHORT);
    		} else {
    			showToast(this.getResources().getString(R.string.sound_record_submit_file_not_existed), Toast.LENGTH_SHORT);
    		}
    	} else if(exit){
    		submitRecording();
    	}
	}

	/**
	 * 是否为加载页或空白页
	 */
	private boolean isBlankUrl(String url) {
		// Null, empty, about:blank and any page under the asset loading folder all count as blank.
		return url == null || url.isEmpty() || url.equals("file:///android_asset/loading/loading.html")
				|| url.equals("about:blank") || url.startsWith("file:///android_asset/loading/");
	}

	private void checkAndSubmitAnswer(boolean finished) {
		// An empty answer stops the progress indicator and shows an alert instead of submitting;
		// userAnswer must not be null here, because equals is called on it.
		if (userAnswer.equals("")) {
			dismissProgress();
			showAlertDialog(getString(R.string.dialog_sorry), getString(R.string.message_userAnswer_empty));
		} else {
			submitAnswer(finished);
		}
	}

	private void setRecordButtonsEnabled(boolean enabled) {
		// Each helper toggles one control group; updateRecordButtons disables all groups and
		// re-enables only those needed for the chosen case.
		recordStartButton.setEnabled(enabled);
		recordStopButton.setEnabled(enabled);
	}

	private void setPlayButtonsEnabled(boolean enabled) {
		playBtn.setEnabled(enabled);
		playStopBtn.setEnabled(enabled);
	}

	private void setRemoteButtonsEnabled(boolean enabled) {
		playRemoteBtn.setEnabled(enabled);
		playStopRemoteBtn.setEnabled(enabled);
	}

	private void setSubmitEnabled(boolean enabled) {
		recordSubmitButton.setEnabled(enabled);
	}

	private void setTrashEnabled(boolean enabled) {
		recordTrashButton.setEnabled(enabled);
	}

	private void setRedoEnabled(boolean enabled) {
		recordRedoButton.setEnabled(enabled);
	}

	/**
	 *加载题目
	 */
	void loadHtmlContent() {
		setLoading(true);
		// The loading state is set before the url is built from the settings path, content/html/
		// and the current question id; id 42 gives that path followed by content/html/42.
		String url = String.format(systemSettingPath + "content/html/%1$s", currentQuestion.getId());
		// Main mode loads into the main web view, shows the full paint area and hides the sub
		// index. Sub mode loads into the sub web view and labels it with currentIndex plus one.
		if (enabled) {
			loadWebContent(mainWebView, null, url, true);
			mainEbookImage.setVisibility(View.GONE);
			mainPaintHalf.setVisibility(View.GONE);
            mainPaintHalfLine.setVisibility(View.GONE);
            mainPaintAnswerHalf.setVisibility(View.GONE);
            mainPaintView.setVisibility(View.VISIBLE);

            mainPaintContainer.setVisibility(View.VISIBLE);

			submitTool.setVisibility(View.VISIBLE);
			contentGifType.setVisibility(View.INVISIBLE);
            subIndexContainer.setVisibility(View.INVISIBLE);
            // The paint view is initialised only after it and its container have been made
            // visible.
            mainPaintView.initPaint();
		}
		else  {
			loadWebContent(subWebView, null, url, true);
            subPaintHalf.setVisibility(View.GONE);
            subPaintHalfLine.setVisibility(View.GONE);
            subPaintAnswerHalf.setVisibility(View.GONE);
            subPaintView.setVisibility(View.VISIBLE);
            subPaintContainer.setVisibility(View.VISIBLE);

            submitTool.setVisibility(View.VISIBLE);
			subIndexText.setText(String.valueOf(currentIndex.intValue() + 1));
			subPaintView.initPaint();
		}
	}
}
