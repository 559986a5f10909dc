/*
 * A TextView that shrinks its font until the text fits the available width and line limit. It
 * remembers the size it was inflated with as the maximum. refit starts from that maximum on every
 * text change and every width change, so a shorter text grows back to full size and a longer one
 * shrinks again.
 */
package com.elvovel.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文字放不下时自动缩小字号（不小于最小字号）
 */
@SuppressLint("NewApi")
public class AutofitTextView extends TextView {

	private float mMaxTextSize;
	private float mMinTextSize;

	public AutofitTextView(Context context) {
		this(context, null);
	}

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Captured once, so later setTextSize calls from refit never lower the starting size; the
		// minimum is 8 scaled pixels, e.g. 24px at scaledDensity 3.
		mMaxTextSize = getTextSize();
		mMinTextSize = 8 * getResources().getDisplayMetrics().scaledDensity;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		refit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw)
			refit();
	}

	// 从原字号开始逐步缩小，直到在宽度和行数限制内放下
	@SuppressWarnings("deprecation")
	private void refit() {
		int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		// Skips work while the view has no width yet, and also when the maximum size is still 0.
		if (mMaxTextSize <= 0 || width <= 0)
			return;
		CharSequence text = getText();
		// A negative getMaxLines result is treated as no line limit.
		int maxLines = getMaxLines() < 0 ? Integer.MAX_VALUE : getMaxLines();
		TextPaint paint = new TextPaint(getPaint());
		float size = mMaxTextSize;
		while (size > mMinTextSize) {
			paint.setTextSize(size);
			StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
					1f, 0f, false);
			boolean fits = layout.getLineCount() <= maxLines;
			for (int i = 0; fits && i < layout.getLineCount(); i++)
				fits = layout.getLineWidth(i) <= width;
			if (fits)
				break;
			// Steps down 1px at a time, clamped at the minimum; e.g. from 42px with a 24px minimum
			// it tries 41, 40 and so on, and stops at 24 without checking whether that size fits.
			size = Math.max(mMinTextSize, size - 1);
		}
		// Pixel units match getTextSize, and skipping an unchanged size avoids a needless
		// relayout.
		if (size != getTextSize())
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
