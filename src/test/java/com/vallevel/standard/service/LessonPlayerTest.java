package com.vallevel.standard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vallevel.activity.SessionContentV2Activity_;
import com.vallevel.activity.SessionCourseEndActivity_v2_;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.RolePermissions;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.UserProfile;
import com.vallevel.standard.activity.R;

import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The lesson player opens on the embedded service's session (the one HttpServiceTest downloads) for a
 * student signed in to that service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppDexFile.class, application = EQLApplication.class)
public class LessonPlayerTest {
    private final HttpServiceTest service = new HttpServiceTest();

    @Before
    public void startService() throws Exception {
        service.startService();
    }

    private ActivityController<SessionContentV2Activity_> player;

    @After
    public void stopService() throws Exception {
        if (player != null) {
            player.pause().stop().destroy();
            // the player's monitor thread looks once a second whether it is destroyed
            Thread.sleep(1500);
        }
        service.stopService();
    }

    private static void setField(String name, Object target, Object value) throws Exception {
        Field field = EQLApplication.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Steps the view animations as drawing would, so their end listeners run. */
    static void runAnimations(View view) {
        Animation animation = view.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            if (!animation.isInitialized()) {
                animation.initialize(view.getWidth(), view.getHeight(), 0, 0);
            }
            animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                runAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Opens the player as the session list does, for the student signed in to the service. */
    private SessionContentV2Activity_ open(String sessionType) throws Exception {
        String cookie = HttpServiceTest.login("student1", "spass");
        Context context = RuntimeEnvironment.getApplication();
        // What the app's start and login leave behind (other jobs'): getInstance2 hands
        // out the running application with its image loader, the service's address and the login cookie.
        EQLApplication app = (EQLApplication) context;
        setField("instance", null, app);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        setField("imageLoader", app, ImageLoader.getInstance());
        Method roles = RolePermissions.class.getDeclaredMethod("initialize", Context.class);
        roles.setAccessible(true);
        roles.invoke(null, app);
        app.setHost("127.0.0.2");
        app.setPort("8882");
        PersistentCookieStore store = new PersistentCookieStore(context);
        String[] pair = cookie.split(";")[0].split("=", 2);
        BasicClientCookie eqCookie = new BasicClientCookie(pair[0], pair[1]);
        eqCookie.setDomain("127.0.0.2");
        eqCookie.setPath("/");
        store.addCookie(eqCookie);
        app.setCookieStore(store);
        UserProfile student = UserProfile.getEmptyData();
        student.setId(HttpServiceTest.STUDENT);
        student.setRoles(new String[] {"Student"});
        app.setUserInfo(student, false);
        // the app is in front (the player's monitor logs the student in to a teacher-led lesson then)
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), 1, new String[] {context.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));

        Intent intent = new Intent(context, SessionContentV2Activity_.class)
                .putExtra("mySessionId", HttpServiceTest.SESSION)
                .putExtra("mySessionType", sessionType)
                .putExtra("mSessionTitle", "Fractions")
                .putExtra("clientShowResult", "All")
                .putExtra("isOfflineSession", true)
                .putExtra("sessionContentGoBackType", 2)
                .putExtra("mSessionAnim", new SessionAnim())
                .putExtra("screenRatio", 0);
        // as on a device, an activity the manifest does not declare can't be started
        shadowOf(app).checkActivities(true);
        player = Robolectric.buildActivity(SessionContentV2Activity_.class, intent).setup();
        SessionContentV2Activity_ activity = player.get();
        // The loading dialog ends after a delay; the service answers on other threads.
        idle(activity, 100);
        return activity;
    }

    private static void idle(Activity activity, int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            runAnimations(activity.getWindow().getDecorView());
            Thread.sleep(20);
        }
    }

    /** The page's script calls the bridge of the view it runs in. */
    static Object bridge(Activity activity) {
        for (int id : new int[] {R.id.mWVMainContent, R.id.web_view1}) {
            WebView view = activity.findViewById(id);
            if (Boolean.TRUE.equals(view.getTag(R.id.tag_status)))
                return shadowOf(view).getJavascriptInterface("androidEQ");
        }
        return null;
    }

    static final String QUESTION2 = "9e000000-0000-4000-8000-000000000002";

    private static String page(String question) {
        return HttpServiceTest.BASE + "content/html/" + question + "?sessionid=" + HttpServiceTest.SESSION
                + "&userId=" + HttpServiceTest.STUDENT;
    }

    /** The page of the main web view in front (the player swaps its two main views). */
    private static String shownPage(Activity activity) {
        for (int id : new int[] {R.id.mWVMainContent, R.id.web_view1}) {
            WebView view = activity.findViewById(id);
            if (Boolean.TRUE.equals(view.getTag(R.id.tag_status)))
                return (String) view.getTag(R.id.tag_url);
        }
        return null;
    }

    /** The page's script hands the bridge the student's answer, the right one and whether they match. */
    private static void answer(Activity activity, String answer, String correct, String isCorrect) throws Exception {
        Method method = bridge(activity).getClass().getMethod("getUserAnswer", String.class, String.class,
                String.class, boolean.class);
        method.setAccessible(true);
        method.invoke(bridge(activity), answer, correct, isCorrect, false);
        idle(activity, 30);
    }

    @Test
    public void lessonScreenOpensOnTheServiceSession() throws Exception {
        SessionContentV2Activity_ activity = open("SelfPaced");

        assertFalse(activity.isFinishing());
        assertEquals("Fractions", ((TextView) activity.findViewById(R.id.sessionTitleText)).getText().toString());
        // the session's two questions, from the service, numbered in a self-paced lesson
        ListView contents = activity.findViewById(R.id.sessionContentList);
        assertEquals(2, contents.getAdapter().getCount());
        TextView first = contents.getAdapter().getView(0, null, contents).findViewById(R.id.sessionContentTitle);
        assertEquals("1.  Half", first.getText().toString());
        // the first question's page on the service, in the view the player switched to
        assertEquals("Half", activity.getTitle().toString());
        assertTrue(shownPage(activity).startsWith(page(HttpServiceTest.QUESTION)));
        // the drawer's second entry shows the second question
        contents.performItemClick(null, 1, 1);
        idle(activity, 30);
        assertEquals("Third", activity.getTitle().toString());
        assertTrue(shownPage(activity).startsWith(page(QUESTION2)));
    }

    /** a right and a wrong answer through the page's bridge, then the lesson's end. */
    @Test
    public void answersAreSubmittedAndTheLessonEnds() throws Exception {
        SessionContentV2Activity_ activity = open("SelfPaced");
        // the page hands on the question's no-right-answer flag ("false" here), and the player checks the answer
        answer(activity, "A", "A", "false");
        assertEquals("Third", activity.getTitle().toString());
        answer(activity, "1/4", "1/3", "false");
        // the wrong answer is marked, and the last question ends the lesson
        ImageView status = activity.findViewById(R.id.mIVAnswerStatusImg);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mIVAnswerStatus).getVisibility());
        assertEquals(R.drawable.tool_status_error_p, shadowOf(status.getDrawable()).getCreatedFromResId());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(activity, 30);
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(SessionCourseEndActivity_v2_.class.getName(), end.getComponent().getClassName());
        String answers = end.getStringExtra("answerString").replaceAll("\\s", "");
        assertTrue(answers, answers.contains("\"answerContent\":\"1/4\"") && answers.contains("\"answerContent\":\"A\""));
        assertTrue(end.getStringExtra("contentsString").contains(QUESTION2));
        assertTrue(activity.isFinishing());
        // the end screen (as the system starts it) shows the score and each question's row, right or wrong
        Activity endScreen = Robolectric.buildActivity(SessionCourseEndActivity_v2_.class, end).setup().get();
        idle(endScreen, 5);
        assertEquals("Score: 50%", ((TextView) endScreen.findViewById(R.id.scoreText)).getText().toString());
        assertEquals("1 of 2 questions right", ((TextView) endScreen.findViewById(R.id.resultText)).getText().toString());
        ListView rows = endScreen.findViewById(R.id.answerList);
        assertEquals(2, rows.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            ImageView mark = rows.getAdapter().getView(i, null, rows).findViewById(R.id.answerStatus);
            assertEquals(i == 0 ? R.drawable.result_right_v2 : R.drawable.result_error_v2, shadowOf(mark.getDrawable()).getCreatedFromResId());
        }
        endScreen.findViewById(R.id.submit_results_to_lib).performClick();
        assertTrue(endScreen.isFinishing());
    }

    /** the teacher leads the lesson over the embedded service's hub. */
    @Test
    public void teacherLedLessonFollowsTheHub() throws Exception {
        HttpServiceTest.HubClient teacher = new HttpServiceTest.HubClient(HttpServiceTest.login("teacher1", "tpass"));
        teacher.send("TeacherLogin", HttpServiceTest.SESSION);
        teacher.await("TeacherLoginSuccessfully");
        SessionContentV2Activity_ activity = open("Interactive");
        // the player logs the student in; the teacher's question, then the course's end, reach it
        assertEquals(HttpServiceTest.STUDENT, teacher.await("StudentLogin").get("userId").getAsString());
        teacher.send("SendQuestion", QUESTION2, HttpServiceTest.SESSION);
        idle(activity, 30);
        assertEquals("Third", activity.getTitle().toString());
        assertTrue(shownPage(activity).startsWith(page(QUESTION2)));
        // the teacher is told the student received it
        assertEquals(QUESTION2, teacher.await("StudentReceivedQuestion").getAsJsonArray("params").get(1).getAsString());
        // in a teacher-led lesson a question takes one answer, and another once the teacher asks for it again
        View submit = activity.findViewById(R.id.mSubmitTool);
        assertTrue(submit.isEnabled());
        answer(activity, "1/3", "1/3", "true");
        teacher.send("SendQuestion", QUESTION2, HttpServiceTest.SESSION);
        idle(activity, 30);
        assertFalse(submit.isEnabled());
        teacher.send("RedoQuestion", QUESTION2, "1", HttpServiceTest.SESSION, HttpServiceTest.STUDENT);
        idle(activity, 20);
        assertTrue(submit.isEnabled());
        teacher.send("EndCourse", HttpServiceTest.SESSION);
        idle(activity, 30);
        assertTrue(activity.isFinishing());
    }
}
