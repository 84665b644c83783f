package com.vallevel.standard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallevel.activity.SessionContentV2Activity_;
import com.vallevel.activity.SessionListNewActivity;
import com.vallevel.adapter.SessionListAdapter2;
import com.vallevel.host.Host;
import com.vallevel.host.HostRunner;
import com.vallevel.standard.service.common.ContentDownloader;
import com.vallevel.standard.activity.R;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** the lesson player's recorder and documents, on a self-paced cloud session opened from the list. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LessonMediaTest {
    static final String STUDENT = "b0000000-0000-4000-8000-000000000001";
    static final String OPEN_ENDED = "f0000000-0000-4000-8000-000000000004";
    Host host;
    MediaPlayer player;

    @Before
    public void start() throws Exception {
        Host.startCloud();
        // the device: a storage card, and a player that knows each recording's length
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
    }

    @After
    public void stop() {
        if (host != null) host.stop();
        Host.stopCloud();
        ContentDownloader.resetDatabase(); // the device's downloads are one per process
    }

    /** The student opens "Light at home" from the session list and picks a content in the drawer. */
    SessionContentV2Activity_ lesson(int content) {
        host = Host.start("ageco").type("edit_username", "student1").type("edit_password", "pass1").click("button_login");
        assertTrue(host.until(() -> host.shows("Light at home"), 15));
        host.click("Light at home");
        assertTrue(host.until(() -> host.activity() instanceof SessionContentV2Activity_
                && ((ListView) host.view("sessionContentList")).getAdapter().getCount() == 6, 15));
        ListView contents = host.view("sessionContentList");
        contents.performItemClick(null, content, content);
        host.await(2);
        return (SessionContentV2Activity_) host.activity();
    }

    boolean shown(String id) {
        return host.view(id).isShown();
    }

    /** The microphone: what MediaRecorder writes to the recording's file. */
    static byte[] speak() throws Exception {
        byte[] sound = "#!AMR\n sky".getBytes();
        Files.write(recording().toPath(), sound);
        return sound;
    }

    static File recording() {
        return new File(Environment.getExternalStorageDirectory(), "Vallevel/Temp/" + STUDENT + "_" + OPEN_ENDED + ".amr");
    }

    /** record, stop, play, send, the upload on the cloud, remote playback, redo. */
    @Test
    public void recordingIsSubmittedPlayedAndRedone() throws Exception {
        SessionContentV2Activity_ a = lesson(2);
        assertEquals("Why is the sky blue?", a.getTitle().toString());
        host.click("mRecordTool").click("soundRecordStartBtn");
        assertTrue(shown("soundRecordStopBtn") && shown("time_calculator"));
        byte[] sound = speak();
        host.await(1.5);
        host.click("soundRecordStopBtn");
        // the take is heard back from the file, then sent
        host.click("soundRecordPlayBtn");
        assertEquals(DataSource.toDataSource(recording().getPath()), shadowOf(player).getDataSource());
        assertTrue(shown("soundRecordPlayStopBtn"));
        host.click("soundRecordPlayStopBtn").click("soundRecordSubmitBtn");
        assertTrue(host.until(() -> ShadowToast.showedToast(a.getString(R.string.sound_record_submit_success)), 10));
        JsonArray records = cloud.CloudServer.db.getAsJsonArray("records");
        assertEquals(1, records.size());
        assertFalse(recording().exists());
        String path = records.get(0).getAsJsonObject().get("url").getAsString();
        assertEquals(new String(sound), new String(Base64.getDecoder().decode(
                cloud.CloudServer.db.getAsJsonObject("files").get(path).getAsString().substring(7))));
        // the uploaded recording is played from the server; redo offers a new one
        host.click("soundRecordPlayRemoteBtn");
        assertEquals(DataSource.toDataSource("http://" + Host.CLOUD_HOST + ":80/" + path), shadowOf(player).getDataSource());
        assertTrue(shown("soundRecordPlayStopRemoteBtn"));
        host.click("soundRecordPlayStopRemoteBtn").click("soundRecordRedoBtn");
        assertTrue(shown("soundRecordStartBtn"));
    }

    /** a take the cloud can't receive stays on the device for another try, until it is trashed. */
    @Test
    public void unsentRecordingStaysUntilTrashed() throws Exception {
        SessionContentV2Activity_ a = lesson(2);
        host.click("mRecordTool").click("soundRecordStartBtn");
        speak();
        host.await(1.5);
        host.click("soundRecordStopBtn");
        Host.stopCloud();
        host.click("soundRecordSubmitBtn");
        assertTrue(host.until(() -> host.shows(a.getString(R.string.request_error1)), 10));
        host.back();
        assertTrue(recording().exists() && shown("soundRecordSubmitBtn") && host.view("soundRecordSubmitBtn").isEnabled());
        assertEquals(0, cloud.CloudServer.db.getAsJsonArray("records").size());
        host.click("soundRecordTrashBtn");
        assertFalse(recording().exists());
        assertTrue(shown("soundRecordStartBtn"));
    }

    /** a PDF is downloaded once into the cache and shown by the PDF view; a second open needs no download. */
    @Test
    public void pdfIsShownAndOpenedAgainFromTheCache() throws Exception {
        SessionContentV2Activity_ a = lesson(4);
        assertEquals("Worksheet", a.getTitle().toString());
        assertTrue(host.until(() -> ShadowToast.showedToast("1/1"), 10));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Vallevel/Temp/worksheet.pdf").length() > 0);
        // gone from the cloud, the document still opens
        cloud.CloudServer.db.getAsJsonObject("files").remove("resources/docs/worksheet.pdf");
        ListView contents = host.view("sessionContentList");
        contents.performItemClick(null, 3, 3);
        host.await(2);
        ShadowToast.reset();
        contents.performItemClick(null, 4, 4);
        assertTrue(host.until(() -> ShadowToast.showedToast("1/1"), 10));
    }

    /** offline, a document that is no PDF is handed to the office app (or, without it, its download is offered). */
    @Test
    public void otherDocumentGoesToTheOfficeApp() throws Exception {
        // the teacher shared a text document instead of the worksheet
        JsonObject worksheet = null;
        for (JsonElement q : cloud.CloudServer.db.getAsJsonArray("questions"))
            if (q.getAsJsonObject().get("title").getAsString().equals("Worksheet")) worksheet = q.getAsJsonObject();
        worksheet.addProperty("body", "resources/docs/worksheet.doc");
        worksheet.addProperty("customAttribute", "{\"DocumentName\":\"worksheet.doc\"}");
        cloud.CloudServer.db.getAsJsonObject("files").addProperty("resources/docs/worksheet.doc", "Colours of light");
        host = Host.start("ageco").type("edit_username", "student1").type("edit_password", "pass1").click("button_login");
        assertTrue(host.until(() -> host.shows("Light at home"), 15));
        // the session list's row of the lesson (its adapter is the list's own)
        Method getAdapter = SessionListNewActivity.class.getDeclaredMethod("getAdapter");
        getAdapter.setAccessible(true);
        SessionListAdapter2 sessions = (SessionListAdapter2) getAdapter.invoke(host.activity());
        int row = 0;
        while (!"Light at home".equals(sessions.getSessionItem(row).getSession().getTitle())) row++;
        sessions.getView(row, null, null).findViewById(R.id.sessionDownloadBtn).performClick();
        assertTrue(host.until(() -> ShadowToast.showedToast("Downloaded for offline use"), 30));
        final int downloaded = row;
        assertTrue(host.until(() -> sessions.getSessionItem(downloaded).getSession().isLocked(), 5));
        host.click("Light at home");
        assertTrue(host.until(() -> host.activity() instanceof SessionContentV2Activity_
                && ((ListView) host.view("sessionContentList")).getAdapter().getCount() == 6, 15));
        ListView contents = host.view("sessionContentList");
        contents.performItemClick(null, 4, 4);
        assertTrue(host.until(() -> host.outside().size() == 1, 10));
        assertEquals("Worksheet", host.activity().getTitle().toString());
        assertEquals(Intent.ACTION_VIEW, host.outside().get(0).getAction());
        assertTrue(host.outside().get(0).getDataString().endsWith(".apk"));
        // with the app installed, the cached document is handed to it through the app's file provider
        PackageInfo office = new PackageInfo();
        office.packageName = "cn.wps.moffice_eng";
        shadowOf(host.activity().getPackageManager()).installPackage(office);
        host.installApp(new ComponentName(office.packageName, "cn.wps.moffice.documentmanager.PreStartActivity2"), null, "content");
        contents.performItemClick(null, 3, 3);
        host.await(2);
        contents.performItemClick(null, 4, 4);
        assertTrue(host.until(() -> host.outside().size() == 2, 10));
        Intent open = host.outside().get(1);
        assertEquals(office.packageName, open.getComponent().getPackageName());
        assertEquals("ReadOnly", open.getStringExtra("OpenMode"));
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("content://" + host.activity().getPackageName() + ".fileprovider/external/Vallevel/Temp/worksheet.doc",
                open.getDataString());
        assertEquals("Colours of light", new String(Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "Vallevel/Temp/worksheet.doc").toPath())));
    }
}
