/*
 * Library join: the changed copy of StickyListHeaders the session list was written against. The list is the served
 * se.emilsjolander:stickylistheaders; this adds the two members the copy had: the adapter handed in, and the
 * scroll offset.
 */
package com.vallevel.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public final class StickyHeadersListView {

    private StickyHeadersListView() {
    }

    public static class ExpandableStickyListHeadersListView extends se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView {
        private StickyListHeadersAdapter wrappedAdapter;

        public ExpandableStickyListHeadersListView(Context context) {
            super(context);
        }

        public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setAdapter(StickyListHeadersAdapter adapter) {
            wrappedAdapter = adapter;
            super.setAdapter(adapter);
        }

        /** The adapter given to setAdapter (getAdapter answers the library's expanding wrapper). */
        public StickyListHeadersAdapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        /** Pixels scrolled from the top, counting the rows above the first visible one at its height. */
        public int getCurrentScrollY() {
            ListView list = getWrappedList();
            View first = list.getChildAt(0);
            return first == null ? 0 : list.getFirstVisiblePosition() * first.getHeight() - first.getTop();
        }
    }
}
