/*
 * Keeps a WebPageActivity's WebView sized to its parent while the soft keyboard opens and closes.
 * A global layout listener compares the window's visible height with the last one handled. On a
 * change, it resets the WebView height and scale. The listener holds the only reference to the
 * resizer, so attach returns nothing.
 */
package com.vallevel.standard.service.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.vallevel.standard.service.activity.WebPageActivity;
import com.vallevel.standard.service.common.Utils;

public class KeyboardResizer {
    private WebPageActivity activity;
    private int lastHeight;

    private KeyboardResizer(WebPageActivity activity) {
        this.activity = activity;

        this.activity.getMainView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustLayout();
            }
        });
    }

    /**
     * lastHeight is updated only after a resize. A parent that is not laid out yet, with height 0,
     * is therefore retried on the next layout pass.
     */
    private void adjustLayout() {
        // 获取当前界面可视部分
        int h = getVisibleHeight();

        // 判断窗口可视区域大小是否改变
        if (h != this.lastHeight) {
            int totalHeight = ((View)activity.getWebView().getParent()).getHeight();

            if (totalHeight > 0) {
                //计算 WebView 的高度
                int height = activity.getWebView().getRootView().getHeight();

                // Treats more than a quarter of the root height as hidden by the keyboard. For
                // example, root 1920 and visible 1200 gives 720 > 480, which shrinks the WebView
                // by 5 dp.
                if (height - h > height / 4) {
                    //软键盘弹出
                    totalHeight -= Utils.dipToPx(activity, 5.0f);
                }

                WebView webview = activity.getWebView();
                ViewGroup.LayoutParams params = webview.getLayoutParams();
                params.height = totalHeight;
                webview.requestLayout();

                // Toggles overview mode on and off, then reapplies the activity's initial scale
                // after the height change.
                webview.getSettings().setLoadWithOverviewMode(true);
                webview.getSettings().setLoadWithOverviewMode(false);
                webview.setInitialScale(this.activity.getInitialScale());
                this.lastHeight = h;
            }
        }
    }

    public static void attach(WebPageActivity activity) {
        new KeyboardResizer(activity);
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        WebView webView = this.activity.getWebView();

        webView.getWindowVisibleDisplayFrame(rect);

        return rect.bottom - rect.top;
    }
}
