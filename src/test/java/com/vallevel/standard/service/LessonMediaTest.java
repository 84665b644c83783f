package com.vallevel.standard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.vallevel.activity.SessionContentV2Activity_;
import com.vallevel.host.Host;
import com.vallevel.host.HostRunner;
import com.vallevel.standard.activity.R;

import java.io.File;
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

/** C3 and C4: the lesson player's recorder and documents, on a self-paced cloud session opened from the list. */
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

    /** C3: record, stop, play, send, the upload on the cloud, remote playback, redo. */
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
}
