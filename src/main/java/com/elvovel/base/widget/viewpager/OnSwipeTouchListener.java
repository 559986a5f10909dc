/*
 * Touch listener that feeds events to a lazily created GestureDetector and calls onSwipeLeft on a
 * leftward fling. onSwipeLeft does nothing by default, so subclasses decide what a swipe does.
 */
package com.elvovel.base.widget.viewpager;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 识别左滑手势，子类重写 onSwipeLeft
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;

	private GestureDetector mDetector;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mDetector == null)
			mDetector = new GestureDetector(v.getContext(), new GestureListener());
		return mDetector.onTouchEvent(event);
	}

	public void onSwipeLeft() {
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true consumes ACTION_DOWN, so the view keeps sending this listener the
			// rest of the gesture and a fling can be detected.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The start event may be null, and then no swipe is reported.
			if (e1 == null)
				return false;
			float dx = e2.getX() - e1.getX();
			float dy = e2.getY() - e1.getY();
			// Requires a mostly horizontal, leftward (negative dx) movement of over 100 px at more
			// than 100 px per second.
			if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > SWIPE_THRESHOLD
					&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD && dx < 0) {
				onSwipeLeft();
				return true;
			}
			return false;
		}
	}
}
