package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonParser;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.host.Host;
import com.vallevel.host.HostRunner;
import com.vallevel.standard.service.common.ContentDownloader;
import com.vallevel.standard.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

/** From the user-name login: the course books, their collections, download (with its cancel) and lessons. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CourseBookListTest {
    static final String LIGHT = "Exploring Light", SOUND = "Sound and hearing";
    Host host;

    @Before
    public void startCloud() throws Exception {
        Host.startCloud();
        // a book of student1 in no collection, and a draft of teacher1 that is assigned to no one
        CloudServer.db.getAsJsonArray("courseBooks").add(JsonParser.parseString("{\"id\":\"10000000-0000-4000-8000-000000000002\",\"title\":\"" + SOUND
                + "\",\"author\":\"Tara Moss\",\"color\":\"#2E7D32\",\"status\":\"Assigned\",\"teacherIds\":[],\"studentIds\":[\"b0000000-0000-4000-8000-000000000001\"],"
                + "\"bookTagIds\":[],\"lessonSessionIds\":[]}"));
        CloudServer.db.getAsJsonArray("courseBooks").add(JsonParser.parseString("{\"id\":\"10000000-0000-4000-8000-000000000003\",\"title\":\"Forces draft\","
                + "\"color\":\"#6A1B9A\",\"status\":\"Draft\",\"teacherIds\":[\"a0000000-0000-4000-8000-000000000001\"],\"studentIds\":[],\"bookTagIds\":[],\"lessonSessionIds\":[]}"));
    }

    @After
    public void stop() {
        if (host != null) host.stop();
        Host.stopCloud();
        ContentDownloader.resetDatabase(); // the device's downloads are one per process
    }

    CourseBookListActivity_ books(String user, String password) {
        host = Host.start("ageco").type("edit_username", user).type("edit_password", password).click("button_login");
        assertTrue(host.until(() -> host.activity() instanceof SessionListNewActivity_, 15));
        host.click("courseBooksBtn");
        assertTrue(host.until(() -> host.activity() instanceof CourseBookListActivity_
                && ((CourseBookListActivity_) host.activity()).courseBookAdapter.getCount() > 0, 15));
        return (CourseBookListActivity_) host.activity();
    }

    static List<String> titles(List<CourseBookSimpleResponse> books) {
        List<String> out = new ArrayList<>();
        for (CourseBookSimpleResponse b : books) out.add(b.getTitle());
        return out;
    }

    /** The grid of a collection row and its first book's cell, as the list's adapters build them. */
    static GridView grid(CourseBookListActivity a, int row) {
        return a.courseBookAdapter.getView(row, null, a.courseListView).findViewById(R.id.courseBookListItemGridView);
    }

    static View firstCell(GridView grid) {
        return grid.getAdapter().getView(0, null, grid);
    }

    /** The notice that the book links to the internet, once shown (a progress dialog may be over it). */
    static AlertDialog linkNotice() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d instanceof AlertDialog && shadowOf((AlertDialog) d).getMessage() != null
                    && shadowOf((AlertDialog) d).getMessage().toString().contains("internet")) return (AlertDialog) d;
        return null;
    }

    @Test
    public void studentBooksByCollectionFilterSearchAndLessons() throws Exception {
        CourseBookListActivity_ a = books("student1", "pass1");
        assertEquals(2, a.courseBookAdapter.getCount());
        assertEquals("Physics", a.courseBookAdapter.getTag(1).getDisplayName());
        // a row lies on the phone's screen, under the top bar
        View row = a.courseListView.getChildAt(0);
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        assertTrue(row.getHeight() > 0 && at[1] >= 0 && at[1] < row.getRootView().getHeight());

        host.click("collectionsFilterImage");
        assertEquals(View.VISIBLE, a.collectionFilterLayout.getVisibility());
        a.collectionFilterListView.performItemClick(a.filterAdapter.getView(1, null, a.collectionFilterListView), 1, 1);
        assertTrue(host.until(() -> a.courseBookAdapter.getCount() == 1, 5));
        assertEquals("Science", a.currentCollectionTitleView.getText().toString());

        a.collectionFilterListView.performItemClick(a.filterAdapter.getView(0, null, a.collectionFilterListView), 0, 0);
        host.type("courseBookListSearchText", "sound").click("courseBookListGoBtn");
        assertTrue(host.until(() -> a.courseBookAdapter.getCount() == 1
                && SOUND.equals(((CourseBookSimpleResponse) grid(a, 0).getAdapter().getItem(0)).getTitle()), 5));
        host.type("courseBookListSearchText", "").click("courseBookListGoBtn");
        assertTrue(host.until(() -> a.courseBookAdapter.getCount() == 2, 5));

        // a tap on the book's cover (its cell in the collection's grid) opens its details; the screen's endless
        // arrow animations run on while it is shown, and a tap on a lesson's title opens the lesson
        host.type("courseBookListSearchText", "light").click("courseBookListGoBtn");
        assertTrue(host.until(() -> a.courseBookAdapter.getCount() == 1, 5));
        host.click("courseBookListGridItemBg");
        assertTrue(host.until(() -> host.activity() instanceof CourseBookInfoActivity_
                && ((CourseBookInfoActivity_) host.activity()).lessons.size() == 2, 10));
        host.await(3);
        host.click("Lesson 2: Colours");
        assertTrue(host.activity() instanceof SessionContentV2Activity_);
        Intent lesson = host.activity().getIntent();
        assertEquals(3, lesson.getIntExtra("sessionContentGoBackType", 0));
        assertEquals("d0000000-0000-4000-8000-000000000007", lesson.getStringExtra("mySessionId"));
    }

    @Test
    public void teacherKeepsOnlyAssignedBooks() {
        CourseBookListActivity_ a = books("teacher1", "teach123");
        assertEquals(List.of(LIGHT), titles(a.displayedCourseBooks));
    }

    @Test
    public void downloadAsksAboutLinksShowsProgressAndCanBeCancelled() {
        CourseBookListActivity_ a = books("student1", "pass1");
        GridView physics = grid(a, 1);
        View cell = firstCell(physics);
        physics.getOnItemLongClickListener().onItemLongClick(physics, cell, 0, 0);
        a.operationPopup.getDownloadButton().performClick();
        assertTrue(host.until(() -> linkNotice() != null, 10));
        synchronized (CloudServer.class) { // the cloud answers nothing until the cancel is done
            linkNotice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(host.until(() -> ShadowToast.showedToast("Requesting data…"), 10));
            host.click("courseBookDownloadingCancel");
            assertTrue(host.until(() -> a.downloadingDialog == null, 10));
        }
        assertTrue(host.until(() -> !a.downloading, 15));
        assertFalse(a.displayedCourseBooks.get(titles(a.displayedCourseBooks).indexOf(LIGHT)).isDownloaded());

        host.await(2.5); // a second download tap on the same book within two seconds is dropped
        physics.getOnItemLongClickListener().onItemLongClick(physics, cell, 0, 0);
        a.operationPopup.getDownloadButton().performClick();
        assertTrue(host.until(() -> linkNotice() != null, 10));
        linkNotice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.until(() -> ShadowToast.showedToast("Downloaded for offline use"), 40));
        assertTrue(host.until(() -> a.displayedCourseBooks.get(titles(a.displayedCourseBooks).indexOf(LIGHT)).isDownloaded(), 5));
        // the local service's copy, now the one shown, keeps its collection (its tag came down with the book)
        assertEquals("Physics", a.courseBookAdapter.getTag(1).getDisplayName());
        CourseBookSimpleResponse shown = (CourseBookSimpleResponse) grid(a, 1).getAdapter().getItem(0);
        assertTrue(shown.isDownloaded());
        assertEquals(LIGHT, shown.getTitle());
    }
}
