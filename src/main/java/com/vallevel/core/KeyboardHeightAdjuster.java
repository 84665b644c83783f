/*
 * Resizes all web views of a SessionContentV2Activity as the soft keyboard appears or hides,
 * running on every global layout of the activity's type switcher. attach installs the listener,
 * which holds the only reference to the adjuster. Each pass compares the visible window height
 * with the root view height. When the keyboard covers more than a quarter of the root, the web
 * views shrink in proportion.
 */
package com.vallevel.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.vallevel.activity.SessionContentV2Activity;

public class KeyboardHeightAdjuster {
    private SessionContentV2Activity activity;
    private int lastVisibleHeight;

    private KeyboardHeightAdjuster(SessionContentV2Activity activity) {
        this.activity = activity;
        ViewTreeObserver vto = activity.getTypeSwitcher().getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                KeyboardHeightAdjuster.this.adjustWebViewHeight();
            }
        });

    }

    private void adjustWebViewHeight() {
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight == lastVisibleHeight) return;
        View parentView = (View) activity.getMainWebView().getParent();
        int parentHeight = parentView.getHeight();
        // Returning here leaves lastVisibleHeight unchanged, so the next layout pass tries again.
        if (parentHeight <= 0) return;
        int rootViewHeight = activity.getMainWebView().getRootView().getHeight();
        int keyboardHeight = rootViewHeight - visibleHeight;
        int newHeight = parentHeight;
        // Example: a root of 2000 and a visible height of 1200 give a keyboard of 800, which is
        // over 500. With a parent of 1500 the ratio 0.75 removes 600, leaving 900. A smaller gap
        // restores the full parent height.
        if (keyboardHeight > rootViewHeight / 4) {
            float ratio = parentHeight * 1f / rootViewHeight;
            int lessHeight = (int) (ratio * keyboardHeight);
            newHeight = parentHeight - lessHeight;
        }
        for (WebView webView : activity.getAllWebViews()) {
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            params.height = newHeight;
            webView.requestLayout();
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setLoadWithOverviewMode(false);
            webView.setInitialScale(activity.getWebViewScale(webView));
        }
        lastVisibleHeight = visibleHeight;
    }

    public static void attach(SessionContentV2Activity activity) {
        KeyboardHeightAdjuster adjuster = new KeyboardHeightAdjuster(activity);
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        activity.getMainWebView().getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
