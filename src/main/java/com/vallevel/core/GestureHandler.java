/*
 * Turns a GestureDetector's fling and long-press callbacks into integer gesture codes for the
 * listener: 0 up, 1 down, 2 left, 3 right, 4 long press. Touch events must be fed to the detector
 * from createDetector. The distance thresholds use the screen size read once in the constructor.
 */
package com.vallevel.core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureHandler {

    private Context context;
    private DisplayUtils.ScreenSize screenSize;
    private GestureListener listener;


    private float downX, downY;
    private long downTime;

    public interface GestureListener {
        public void onGesture(final int gesture);
    }

    public GestureHandler(Context context, GestureListener listener) {
        this.context = context;
        this.listener = listener;
        screenSize = DisplayUtils.getScreenSize(this.context);
    }


    private GestureDetector.OnGestureListener gestureListener
            = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent event) {
            downX = event.getX();
            downY = event.getY();
            downTime = event.getEventTime();
            // Returning true makes the detector's onTouchEvent report the down event as handled,
            // so the sequence can go on to a fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

            float distanceX = event2.getX() - event1.getX();
            float distanceY = event2.getY() - event1.getY();
            // A fling counts only past a quarter of the screen on its axis, e.g. more than 270 px
            // horizontally on a 1080 px wide screen.
            float minDistX = screenSize.width / 4;
            float minDistY = screenSize.height / 4;
            // The larger movement picks the axis; equal distances count as horizontal.
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                if (distanceX > minDistX || distanceX < -minDistX) {
                    if (distanceX > 0) {
                        dispatchGesture(3); // swipe right
                    } else if (distanceX <= 0) {
                        dispatchGesture(2); // swipe left
                    }
                }
            } else {
                if (distanceY > minDistY || distanceY < -minDistY) {
                    if (distanceY > 0) {
                        dispatchGesture(1); // swipe down
                    } else if (distanceY <= 0) {
                        dispatchGesture(0); // swipe up
                    }
                }
            }
            // Reported as consumed even when the distance was too short and nothing was
            // dispatched.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            dispatchGesture(4); // long press
        }

    };


    public GestureDetector createDetector() {
        // Each call makes a new detector that shares the same listener object.
        GestureDetector detector = new GestureDetector(context, gestureListener);
        return detector;
    }

    /**
     * With a null listener, gestures are dropped.
     */
    public void dispatchGesture(final int gesture) {
        if (listener != null)
            listener.onGesture(gesture);
    }


}
