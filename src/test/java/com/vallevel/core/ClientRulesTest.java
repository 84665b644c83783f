/*
 * Checks three shared client helpers against plain Robolectric. TransparentButtonBuilder must give
 * transparent buttons that run their listener and close the dialog. RedirectTracker must record
 * the last redirect target only when redirects are allowed. ValueUtils.isTrue must accept "true"
 * or "all" in any case.
 */
package com.vallevel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;

import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sun.net.httpserver.HttpServer;
import com.vallevel.activity.view.dialog.TransparentButtonBuilder;
import com.vallevel.domain.ValueUtils;

import java.net.InetSocketAddress;

import cz.msebera.android.httpclient.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of the client's shared helpers: the alert dialog builder, redirect tracking, flag values. */
@RunWith(RobolectricTestRunner.class)
public class ClientRulesTest {

    @Test
    public void dialogShowsTransparentButtonsAndAButtonRunsItsListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] clicked = {-1};
        AlertDialog dialog = new TransparentButtonBuilder(activity).setTitle("t").setMessage("m")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        clicked[0] = which;
                    }
                }).setNegativeButton("Cancel", null).show();
        // Idling the main looper lets show() complete before the buttons are read.
        shadowOf(Looper.getMainLooper()).idle();
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Both buttons' backgrounds are ColorDrawables holding Color.TRANSPARENT; the cast would
        // fail for any other drawable.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) ok.getBackground()).getColor());
        assertEquals(Color.TRANSPARENT,
                ((ColorDrawable) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getBackground()).getColor());
        // The click passes BUTTON_POSITIVE to the listener and dismisses the dialog.
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void redirectTrackerFollowsAndRemembersTheLastLocationOnlyWhenAllowed() throws Exception {
        // Port 0 binds any free port on loopback.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /content/7 answers 302 with a relative Location; every other path, including
            // the target, answers 200 with body "x".
            boolean start = exchange.getRequestURI().getPath().equals("/content/7");
            if (start) exchange.getResponseHeaders().add("Location", "/files/clip.MP3");
            byte[] body = "x".getBytes();
            exchange.sendResponseHeaders(start ? 302 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // When allowed, the client follows the redirect to the 200, and the tracker holds the
            // target as an absolute URL under the server base.
            RedirectTracker followed = new RedirectTracker(true);
            assertEquals(200, fetch(base + "/content/7", followed));
            assertEquals(base + "/files/clip.MP3", followed.getLastUrl());

            // When not allowed, the 302 itself reaches the handler and no last URL is recorded.
            RedirectTracker held = new RedirectTracker(false);
            assertEquals(302, fetch(base + "/content/7", held));
            assertNull(held.getLastUrl());
        } finally {
            server.stop(0);
        }
    }

    /**
     * SyncHttpClient runs the request on the calling thread, so status is set before fetch
     * returns. Both callbacks record the code, and 0 means neither ran.
     */
    private static int fetch(String url, RedirectTracker tracker) {
        SyncHttpClient client = new SyncHttpClient();
        // Redirects are switched on in the client, so only the tracker decides whether one is
        // followed.
        client.setEnableRedirects(true);
        client.setRedirectHandler(tracker);
        final int[] status = {0};
        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, String body) {
                status[0] = code;
            }

            @Override
            public void onFailure(int code, Header[] headers, String body, Throwable error) {
                status[0] = code;
            }
        });
        return status[0];
    }

    @Test
    public void aValueIsTrueForATrueFlagOrTheSettingAllInAnyCase() {
        // Case is ignored for both accepted words, any other word is false, and null is false
        // rather than an error.
        assertTrue(ValueUtils.isTrue("True"));
        assertTrue(ValueUtils.isTrue("ALL"));
        assertFalse(ValueUtils.isTrue("last"));
        assertFalse(ValueUtils.isTrue(null));
    }
}
