/*
 * ViewGroup that stacks a menu view under a content view. The menu is laid out at the view width
 * minus behindOffset and the content at full width, and opening only translates the content right
 * by the menu's width. setMenuShowing switches the state at once and animates the translation.
 * Touch handling lets a horizontal drag move the content between 0 and the open offset, then snaps
 * to the nearer side on release. The menu is made visible before any opening motion and hidden
 * after a close, and a shadow drawable is painted at the content's moving left edge.
 */
package com.elvovel.base.widget.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左侧滑动菜单：behind(菜单)在下，above(内容)在上，打开时内容右移 (宽度 - behindOffset)。
 */
public class SlidingMenu extends ViewGroup {

	// 内容区上的拖动方式
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private static final int ANIM_DURATION = 250;

	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private View mMenu;
	private View mContent;
	/**
	 * Width of content left showing when the menu is open. The menu's width is the view width
	 * minus this, floored at 0.
	 */
	private int mBehindOffset;
	private int mShadowWidth;
	private Drawable mShadow;
	private int mTouchMode = TOUCHMODE_MARGIN;
	private boolean mMenuShowing;

	private final int mTouchSlop;
	private final int mMargin; // MARGIN 模式下左边可拖动的宽度
	/**
	 * Down position and content translation at the start of the gesture. Drag positions are
	 * measured from these values.
	 */
	private float mDownX, mDownY, mDownTrans;
	/**
	 * mTouchAllowed records, at ACTION_DOWN, whether this view may handle the gesture. mDragging
	 * becomes true once a horizontal drag has passed the slop.
	 */
	private boolean mTouchAllowed, mDragging;

	// 动画每帧重画阴影
	private final ValueAnimator.AnimatorUpdateListener mRedraw = new ValueAnimator.AnimatorUpdateListener() {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			invalidate();
		}
	};

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMargin = (int) (48 * getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	public void setMenu(View v) {
		if (mMenu != null)
			removeView(mMenu);
		mMenu = v;
		// Visibility follows the current state, so a menu set while closed starts hidden.
		mMenu.setVisibility(mMenuShowing ? VISIBLE : INVISIBLE);
		// Index 0 places the menu beneath the content in both drawing and touch order.
		addView(v, 0);
	}

	public void setContent(View v) {
		if (mContent != null)
			removeView(mContent);
		mContent = v;
		addView(v);
		// Before the first layout getWidth() is 0, so an open state translates by 0 here. onLayout
		// later applies the real offset.
		mContent.setTranslationX(openOffset(mMenuShowing));
	}

	public void setShadowWidthRes(int resId) {
		setShadowWidth(getResources().getDimensionPixelSize(resId));
	}

	public void setShadowWidth(int width) {
		mShadowWidth = width;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setTouchModeAbove(int mode) {
		mTouchMode = mode;
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void showMenu() {
		setMenuShowing(true);
	}

	public void showContent() {
		setMenuShowing(false);
	}

	public void toggle() {
		setMenuShowing(!mMenuShowing);
	}

	private int openOffset(boolean open) {
		// A width of 1080 and behindOffset of 180 give an open translation of 900. An offset wider
		// than the view clamps to 0.
		return open ? Math.max(0, getWidth() - mBehindOffset) : 0;
	}

	// 状态立即切换，内容平移用动画完成
	private void setMenuShowing(final boolean open) {
		mMenuShowing = open;
		// The menu is shown before the opening slide starts. Hiding it after a close waits for the
		// end action.
		if (mMenu != null && open)
			mMenu.setVisibility(VISIBLE);
		if (mContent == null)
			return;
		mContent.animate().cancel();
		// Animates from the current translation, so toggling mid-slide reverses from where the
		// content is. mRedraw repaints each frame so the shadow, drawn by this view, follows the
		// content.
		mContent.animate().translationX(openOffset(open)).setDuration(ANIM_DURATION)
				.setUpdateListener(mRedraw).withEndAction(new Runnable() {
					@Override
					public void run() {
						// 关闭后隐藏菜单，防止点击穿透到菜单
						if (!mMenuShowing && mMenu != null)
							mMenu.setVisibility(INVISIBLE);
					}
				});
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size the parent offers. An UNSPECIFIED spec yields 0.
		int w = getDefaultSize(0, widthMeasureSpec);
		int h = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(w, h);
		int hSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		if (mMenu != null)
			mMenu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - mBehindOffset),
					MeasureSpec.EXACTLY), hSpec);
		if (mContent != null)
			mContent.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), hSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l, h = b - t;
		if (mMenu != null)
			mMenu.layout(0, 0, Math.max(0, w - mBehindOffset), h);
		if (mContent != null) {
			mContent.layout(0, 0, w, h);
			// After a size change outside a drag, the translation is reset to match the state,
			// because the open offset depends on the width. This is also where the first real open
			// offset is applied.
			if (changed && !mDragging) {
				mContent.animate().cancel();
				mContent.setTranslationX(openOffset(mMenuShowing));
				if (!mMenuShowing && mMenu != null)
					mMenu.setVisibility(INVISIBLE);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 阴影画在内容左边缘
		if (mShadow != null && mShadowWidth > 0 && mContent != null) {
			// The content is laid out at left 0, so the edge equals the translation. At 450 px the
			// shadow spans from 450 minus its width up to 450.
			int left = (int) (mContent.getLeft() + mContent.getTranslationX());
			mShadow.setBounds(left - mShadowWidth, 0, left, getHeight());
			mShadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mContent == null)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDownTrans = mContent.getTranslationX();
			mDragging = false;
			if (mMenuShowing) {
				// 菜单打开时，点击或拖动内容区都由本控件处理
				mTouchAllowed = mDownX >= mDownTrans;
				return mTouchAllowed;
			}
			// While closed, a down is never intercepted, so taps reach the content. This only
			// records whether a later drag may be taken: anywhere in FULLSCREEN, within the 48 dp
			// left strip in MARGIN, and never in NONE.
			mTouchAllowed = mTouchMode == TOUCHMODE_FULLSCREEN
					|| (mTouchMode == TOUCHMODE_MARGIN && mDownX < mMargin);
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mTouchAllowed && startDrag(ev))
				return true;
			break;
		}
		return false;
	}

	private boolean startDrag(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		// A drag starts when horizontal travel exceeds both the slop and the vertical travel, and
		// points toward the other state: right when closed, left when open.
		if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
				&& (mMenuShowing ? dx < 0 : dx > 0)) {
			mDragging = true;
			if (mMenu != null)
				mMenu.setVisibility(VISIBLE);
			mContent.animate().cancel();
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false for a refused ACTION_DOWN stops the rest of the gesture from being
		// delivered here.
		if (mContent == null || !mTouchAllowed)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mDragging || startDrag(ev)) {
				// Follows the finger from the gesture's starting translation, clamped between 0
				// and the open offset.
				float x = mDownTrans + ev.getX() - mDownX;
				mContent.setTranslationX(Math.max(0, Math.min(openOffset(true), x)));
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				// Snaps by position: past half the open offset the menu opens. With an offset of
				// 900, a release at 500 opens and a release at 400 closes.
				setMenuShowing(mContent.getTranslationX() > openOffset(true) / 2);
			} else if (mMenuShowing && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				// 点击内容区关闭菜单
				showContent();
			}
			return true;
		}
		return true;
	}
}
