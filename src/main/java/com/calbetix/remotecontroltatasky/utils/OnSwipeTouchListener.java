/*
 * Feeds each touch on the view into a GestureDetector and turns a qualifying fling into one of the
 * two OnListen callbacks. A fling counts only when it moves more sideways than vertically, travels
 * more than 100 pixels along x, and is faster than 100 pixels per second along x.
 */
package com.calbetix.remotecontroltatasky.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports horizontal swipes: a finger moving left to right calls leftRight(), right to left
 * calls rightLeft().
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;
    private final OnListen onListen;

    public OnSwipeTouchListener(Context context, OnListen onListen) {
        this.onListen = onListen;
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture. Without it the detector drops the later events
            // and onFling never fires.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // Example: a fling from x=900 to x=100 with little vertical travel gives diffX -800,
            // which passes every check, so rightLeft is called.
            if (Math.abs(diffX) <= Math.abs(diffY) || Math.abs(diffX) <= SWIPE_THRESHOLD
                    || Math.abs(velocityX) <= SWIPE_VELOCITY_THRESHOLD) {
                return false;
            }
            if (diffX > 0) {
                onListen.leftRight();
            } else {
                onListen.rightLeft();
            }
            return true;
        }
    }

    public interface OnListen {
        void leftRight();

        void rightLeft();
    }
}
