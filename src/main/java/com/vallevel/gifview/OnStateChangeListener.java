/*
 * Callback for a state change, flagging background-to-foreground moves and passing a code.
 */
package com.vallevel.gifview;

public interface OnStateChangeListener {
	void onStateChanged(boolean fromBackgroundToForeground, int Code);
}
