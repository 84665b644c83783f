package com.vallevel.standard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallevel.activity.SessionContentV2Activity_;
import com.vallevel.activity.SessionListNewActivity;
import com.vallevel.adapter.SessionListAdapter2;
import com.vallevel.domain.SessionAnim;
import com.vallevel.host.Host;
import com.vallevel.host.HostRunner;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.R;

import cloud.CloudServer;

import java.io.File;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The lesson player opened from the session list on the cloud stand-in. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonAnswerTest {
    static final String STUDENT = "b0000000-0000-4000-8000-000000000001";
    static final String BOOK_LESSON = "d0000000-0000-4000-8000-000000000006";
    static final String EBOOK = "f0000000-0000-4000-8000-000000000007";
    public Host host;

    @Before
    public void startCloud() throws Exception {
        Host.startCloud();
    }

    @After
    public void stop() {
        if (host != null) host.stop();
        Host.stopCloud();
    }

    /** Runs the player (its view animations stepped as drawing would) until the condition holds. */
    boolean until(BooleanSupplier condition, double seconds) {
        return host.until(() -> {
            LessonPlayerTest.runAnimations(host.activity().getWindow().getDecorView());
            return condition.getAsBoolean();
        }, seconds);
    }

    /** The session list's rows (its adapter is the list screen's own). */
    SessionListAdapter2 sessions() throws Exception {
        Method adapter = SessionListNewActivity.class.getDeclaredMethod("getAdapter");
        adapter.setAccessible(true);
        return host.activity() instanceof SessionListNewActivity ? (SessionListAdapter2) adapter.invoke(host.activity()) : null;
    }

    void login() throws Exception {
        host = Host.start("ageco").type("edit_username", "student1").type("edit_password", "pass1").click("button_login");
        assertTrue(host.until(() -> {
            try {
                return sessions() != null && sessions().getCount() > 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 15));
    }

    /** The player, once it shows the lesson's first question. */
    public SessionContentV2Activity_ player() {
        assertTrue(until(() -> {
            if (!(host.activity() instanceof SessionContentV2Activity_)) return false;
            // its web views load their pages (they run no script here)
            for (int id : new int[] {R.id.mWVMainContent, R.id.web_view1, R.id.mWVSubContent, R.id.web_view2})
                shadowOf((WebView) host.activity().findViewById(id)).performSuccessfulPageLoadClientCallbacks();
            return ((ListView) host.activity().findViewById(R.id.sessionContentList)).getAdapter().getCount() > 0;
        }, 20));
        until(() -> false, 3);
        return (SessionContentV2Activity_) host.activity();
    }

    /** The lesson the student opens in the session list. */
    SessionContentV2Activity_ lesson(String title) throws Exception {
        login();
        SessionListAdapter2 sessions = sessions();
        for (int i = 0; i < sessions.getCount(); i++)
            if (title.equals(sessions.getSessionItem(i).getSession().getTitle()))
                sessions.getView(i, null, null).findViewById(R.id.sessionBg).performClick();
        return player();
    }

    /** The page's script hands its bridge the student's answer, the right one and whether they match. */
    static void userAnswer(Object bridge, String answer, String correct, String isCorrect) throws Exception {
        Method method = bridge.getClass().getMethod("getUserAnswer", String.class, String.class, String.class, boolean.class);
        method.setAccessible(true);
        method.invoke(bridge, answer, correct, isCorrect, false);
    }

    /** The main page answers; the player goes on to the question titled next. */
    public void answer(Activity a, String answer, String correct, String isCorrect, String next) throws Exception {
        userAnswer(LessonPlayerTest.bridge(a), answer, correct, isCorrect);
        assertTrue(until(() -> next.equals(a.getTitle().toString()), 15));
    }

    /** A finger drawn across the view. */
    static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** The colour the drawing holds at a point. */
    static int pixel(EQ_PaintView view, int x, int y) {
        byte[] png = Base64.decode(view.getBitmapBuffer(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(x, y);
    }

    /** Of the player's two web views of a side (it swaps them), the one in front. */
    static WebView shown(Activity a, int... ids) {
        for (int id : ids)
            if (Boolean.TRUE.equals(a.findViewById(id).getTag(R.id.tag_status))) return a.findViewById(id);
        return null;
    }

    /** The colour and size picker the tool opened. */
    static Dialog picker() {
        return ShadowDialog.getLatestDialog();
    }

    /** PaintOut: brush colour and size, strokes, undo, redo, eraser; the drawing is submitted and stored. */
    @Test
    public void paintAnswerIsDrawnAndSubmitted() throws Exception {
        SessionContentV2Activity_ a = lesson("Light at home");
        answer(a, "A", "B", "false", "White light splits in a ____");
        // the wrong answer's animation is the session's image, fetched from the cloud
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(android.R.id.content) != null
                && ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) instanceof android.widget.ImageView));
        answer(a, "prism", "prism", "true", "Why is the sky blue?");
        answer(a, "Light scatters", "", "true", "Draw a prism");
        EQ_PaintView paint = a.findViewById(R.id.mPVMainPaint);
        assertEquals(View.VISIBLE, paint.getVisibility());
        // the surface is made at the view's size
        shadowOf(paint).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.TRANSLUCENT, 200, 200);

        a.findViewById(R.id.mBrushTool).performClick();
        ((SeekBar) picker().findViewById(R.id.PaintSizeView)).setProgress(20);
        View wheel = ((ViewGroup) picker().findViewById(R.id.PaintColorLayout)).getChildAt(0);
        stroke(wheel, 194, 100, 194, 100); // the ring's red
        stroke(wheel, 110, 100, 110, 100); // the centre takes it
        assertEquals(Color.RED, paint.getColor());
        assertEquals(20, paint.getSize());

        stroke(paint, 20, 50, 180, 50);
        stroke(paint, 20, 150, 180, 150);
        assertEquals(Color.RED, pixel(paint, 100, 150));
        a.findViewById(R.id.mUndoTool).performClick();
        assertEquals(0, pixel(paint, 100, 150));
        assertEquals(Color.RED, pixel(paint, 100, 50));
        a.findViewById(R.id.mIVToolsRight).performClick();
        assertEquals(Color.RED, pixel(paint, 100, 150));
        a.findViewById(R.id.mEraserTool).performClick();
        ((SeekBar) picker().findViewById(R.id.PaintSizeView)).setProgress(40);
        picker().dismiss();
        stroke(paint, 100, 10, 100, 190);
        assertEquals(0, pixel(paint, 100, 50));
        assertEquals(Color.RED, pixel(paint, 20, 50));

        until(() -> false, 2.5); // the submit tool takes one tap per two seconds
        a.findViewById(R.id.mSubmitTool).performClick();
        assertTrue(until(() -> "Worksheet".equals(a.getTitle().toString()), 15));
        JsonObject stored = null;
        for (JsonElement e : CloudServer.db.getAsJsonArray("answers"))
            if ("PaintOut".equals(e.getAsJsonObject().get("questionType").getAsString())) stored = e.getAsJsonObject();
        String image = CloudServer.db.getAsJsonObject("files").get(stored.get("imageUrl").getAsString()).getAsString();
        byte[] jpeg = Base64.decode(image.substring("base64:".length()), Base64.DEFAULT);
        Bitmap drawn = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(200, drawn.getWidth());
        int red = drawn.getPixel(20, 50);
        assertTrue(Integer.toHexString(red), Color.red(red) > 200 && Color.green(red) < 60);
        int white = drawn.getPixel(100, 50);
        assertTrue(Integer.toHexString(white), Color.green(white) > 200);
    }

    /** the refresh tool saves the sketch drawn over the question shown, reloads the question and draws it again. */
    @Test
    public void refreshKeepsTheSketchDrawnOverTheQuestion() throws Exception {
        SessionContentV2Activity_ a = lesson("Light at home");
        a.findViewById(R.id.mSketchTool).performClick();
        EQ_PaintView sketch = a.findViewById(R.id.mPVPaintSketch);
        shadowOf(sketch).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.TRANSLUCENT, 200, 200);
        stroke(sketch, 20, 50, 180, 50);
        int drawn = pixel(sketch, 100, 50);
        assertTrue(drawn != 0);
        a.findViewById(R.id.mIVRefButton).performClick();
        assertTrue(until(() -> new File(sketch.getDirPath(STUDENT)).list().length == 1, 10));
        assertTrue(until(() -> pixel(sketch, 100, 50) == drawn, 10));
    }

    /** The bridge's e-book page call, as the page's script makes it. */
    static void eBookPage(Activity a, String page, String pages) throws Exception {
        Object bridge = LessonPlayerTest.bridge(a);
        Method method = bridge.getClass().getMethod("setEBookPage", String.class, String.class);
        method.setAccessible(true);
        method.invoke(bridge, page, pages);
    }

    /** E-book pages and sub-questions, and the history: a course book lesson opened as its book screen opens it. */
    @Test
    public void eBookPagesSubQuestionsAndHistory() throws Exception {
        login();
        host.activity().startActivity(new Intent(host.activity(), SessionContentV2Activity_.class)
                .putExtra("mySessionId", BOOK_LESSON).putExtra("mySessionType", "SelfPaced")
                .putExtra("sessionContentGoBackType", 3).putExtra("clientShowResult", "All")
                .putExtra("mSessionTitle", "Lesson 1: What is light").putExtra("mSessionAnim", new SessionAnim()));
        SessionContentV2Activity_ a = player();
        assertEquals("Light, page 1", a.getTitle().toString());
        // the page seen is recorded for the student
        assertTrue(until(() -> CloudServer.db.getAsJsonArray("histories").toString().contains(EBOOK), 10));
        assertTrue(CloudServer.db.getAsJsonArray("histories").toString().contains(STUDENT));
        // the page tells which page of the book it shows, unless the book has one page
        eBookPage(a, "1", "1");
        eBookPage(a, "2", "3");
        assertTrue(until(() -> ShadowToast.showedToast("2/3"), 5));
        assertFalse(ShadowToast.showedToast("1/1"));

        // the page has sub-questions: submit opens the first
        until(() -> false, 2.5); // the submit tool takes one tap per two seconds
        a.findViewById(R.id.mSubmitTool).performClick();
        assertTrue(until(() -> "What does the page show?".equals(a.getTitle().toString()), 15));
        // unanswered, submit asks its page for the answer; the answer given, the next sub-question follows
        WebView sub = shown(a, R.id.mWVSubContent, R.id.web_view2);
        until(() -> false, 2.5);
        a.findViewById(R.id.mSubmitTool).performClick();
        assertTrue(shadowOf(sub).getLastLoadedUrl().startsWith("javascript:window.androidEQ.getUserAnswer("));
        userAnswer(shadowOf(sub).getJavascriptInterface("androidEQ"), "A", "A", "true");
        assertTrue(until(() -> "Name a light source".equals(a.getTitle().toString()), 15));
        // the counter shows the sub-question's number
        assertEquals("2", ((TextView) a.findViewById(R.id.mTVSubIndex)).getText().toString());
        // back to the answered one: without editing after submit, submit only moves on
        until(() -> false, 2.5);
        a.findViewById(R.id.mIVPrevious).performClick();
        assertTrue(until(() -> "What does the page show?".equals(a.getTitle().toString()), 15));
        until(() -> false, 2.5);
        a.findViewById(R.id.mSubmitTool).performClick();
        assertTrue(until(() -> "Name a light source".equals(a.getTitle().toString()), 15));
    }
}
