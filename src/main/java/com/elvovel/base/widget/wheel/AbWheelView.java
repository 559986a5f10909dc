/*
 * View that draws a vertical wheel of adapter items. The current item sits at the center,
 * neighbors above and below fade with distance, and an optional label appears to the right.
 * Dragging builds up a sub-row offset in mOffset, and each full row of travel steps mCurrent
 * through wrap. wrap either cycles indices or refuses to pass the ends, and a release rounds to
 * the nearest row. Measured size comes from the adapter's maximum length and the text sizes.
 */
package com.elvovel.base.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择控件：显示当前项和上下各两项，上下拖动切换。
 */
public class AbWheelView extends View {

	/**
	 * Rows that fill the height. Once laid out, the row height is height / 5.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private AbWheelAdapter mAdapter;
	private boolean mCyclic = false;
	private String mLabel = "";
	private int mCurrent = 0;
	private Drawable mCenterDrawable;
	private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	// 拖动中未满一行的偏移
	private float mOffset = 0;
	/**
	 * Last touch Y, so each move adds only the new travel to mOffset.
	 */
	private float mLastY;

	public AbWheelView(Context context) {
		this(context, null);
	}

	public AbWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both value and label text default to 18 sp.
		float size = 18 * getResources().getDisplayMetrics().scaledDensity;
		mValuePaint.setTextSize(size);
		mValuePaint.setTextAlign(Paint.Align.CENTER);
		mLabelPaint.setTextSize(size);
		mLabelPaint.setColor(Color.BLACK);
	}

	public void setAdapter(AbWheelAdapter adapter) {
		mAdapter = adapter;
		// A new adapter drops any partial drag offset and remeasures, since the width depends on
		// its maximum length.
		mOffset = 0;
		requestLayout();
		invalidate();
	}

	public AbWheelAdapter getAdapter() {
		return mAdapter;
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		mLabel = label == null ? "" : label;
		requestLayout();
		invalidate();
	}

	/**
	 * 越界的 index 忽略；循环模式下取模。
	 */
	public void setCurrentItem(int index) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0)
			return;
		int count = mAdapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!mCyclic)
				return;
			// The double modulo keeps negatives in range. With 12 items, -1 gives 11 and 25 gives
			// 1.
			index = (index % count + count) % count;
		}
		mCurrent = index;
		mOffset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrent;
	}

	public void setValueTextSize(int size) {
		mValuePaint.setTextSize(size);
		requestLayout();
		invalidate();
	}

	public void setLabelTextSize(int size) {
		mLabelPaint.setTextSize(size);
		requestLayout();
		invalidate();
	}

	public void setLabelTextColor(int color) {
		mLabelPaint.setColor(color);
		invalidate();
	}

	public void setCenterSelectDrawable(Drawable drawable) {
		mCenterDrawable = drawable;
		invalidate();
	}

	private int itemHeight() {
		// Before layout the height is 0, so twice the text size is used as an estimate. The floor
		// of 1 keeps the later division by the row height safe.
		if (getHeight() > 0)
			return Math.max(1, getHeight() / VISIBLE_ITEMS);
		return Math.max(1, (int) (mValuePaint.getTextSize() * 2));
	}

	private float valueWidth() {
		int len = mAdapter == null ? 0 : mAdapter.getMaximumLength();
		// Estimates the widest value as maximum length times the width of "0". Non-ASCII items
		// count double in that length.
		return len * mValuePaint.measureText("0");
	}

	private float labelWidth() {
		// Label width plus a gap of a quarter text size, or 0 when there is no label.
		return mLabel.length() == 0 ? 0 : mLabelPaint.measureText(mLabel) + mLabelPaint.getTextSize() / 4;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wants the value, the label and one text size of margin on each side, plus padding. The
		// height is five rows of twice the text size, so 18 sp at scaledDensity 2 gives 36 px text
		// and 360 px height.
		int w = (int) (valueWidth() + labelWidth() + mValuePaint.getTextSize() * 2)
				+ getPaddingLeft() + getPaddingRight();
		int h = (int) (mValuePaint.getTextSize() * 2) * VISIBLE_ITEMS;
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemH = itemHeight();
		int cy = getHeight() / 2;
		if (mCenterDrawable != null) {
			mCenterDrawable.setBounds(0, cy - itemH / 2, getWidth(), cy + itemH / 2);
			mCenterDrawable.draw(canvas);
		}
		if (mAdapter == null || mAdapter.getItemsCount() == 0)
			return;
		float labelW = labelWidth();
		// Centers the value column in the width left of the label.
		float cx = (getWidth() - labelW) / 2;
		Paint.FontMetrics fm = mValuePaint.getFontMetrics();
		// Shifts the baseline so each text is vertically centered on its row's y.
		float textOffset = -(fm.ascent + fm.descent) / 2;
		// half = 3 draws the current item plus three on each side, one more than fits, so a
		// partial row entering during a drag is drawn.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = wrap(mCurrent + i);
			if (index < 0)
				continue;
			String text = mAdapter.getItem(index);
			if (text == null)
				continue;
			float y = cy + i * itemH + mOffset;
			// dist is the distance from center as a fraction of three rows, capped at 1. Exactly
			// one row away gives 1/3, so the alpha is 200 × 2/3 = 133.
			float dist = Math.min(1f, Math.abs(y - cy) / (itemH * half));
			// 离中心越远越淡
			mValuePaint.setColor(Math.abs(y - cy) < itemH / 2 ? Color.parseColor("#333333")
					: Color.argb((int) (200 * (1 - dist)), 0x66, 0x66, 0x66));
			canvas.drawText(text, cx, y + textOffset, mValuePaint);
		}
		if (labelW > 0) {
			Paint.FontMetrics lfm = mLabelPaint.getFontMetrics();
			// The label starts a quarter text size right of the value column's right edge.
			float x = cx + valueWidth() / 2 + mLabelPaint.getTextSize() / 4;
			canvas.drawText(mLabel, x, cy - (lfm.ascent + lfm.descent) / 2, mLabelPaint);
		}
	}

	// 循环时取模，否则越界返回 -1
	private int wrap(int index) {
		int count = mAdapter.getItemsCount();
		if (index >= 0 && index < count)
			return index;
		// Cyclic mode wraps any index. Otherwise an out-of-range index gives -1, and step refuses
		// to move.
		return mCyclic ? (index % count + count) % count : -1;
	}

	private boolean step(int delta) {
		int index = wrap(mCurrent + delta);
		if (index < 0)
			return false;
		mCurrent = index;
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0)
			return super.onTouchEvent(event);
		int itemH = itemHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// 手指下移一行 -> 上一项转到中间
			mOffset += event.getY() - mLastY;
			mLastY = event.getY();
			// Each full row of travel shifts the current item. With 60 px rows, a 130 px move down
			// steps back twice and leaves 10 px.
			while (mOffset >= itemH && step(-1))
				mOffset -= itemH;
			while (mOffset <= -itemH && step(1))
				mOffset += itemH;
			// At the ends of a non-cyclic list the offset is zeroed, so the wheel cannot be
			// dragged past the first or last item.
			if (!mCyclic) {
				if ((mCurrent == 0 && mOffset > 0)
						|| (mCurrent == mAdapter.getItemsCount() - 1 && mOffset < 0))
					mOffset = 0;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手时对齐到最近的一行
			if (mOffset > itemH / 2)
				step(-1);
			else if (mOffset < -itemH / 2)
				step(1);
			mOffset = 0;
			invalidate();
			break;
		}
		// Consumes every event while items exist, including the down, so the whole gesture arrives
		// here.
		return true;
	}
}
