/*
 * A dialog with a transparent window that shows a rounded, translucent black panel holding a
 * spinner and an optional message. The static show method builds the panel in code, applies the
 * cancel settings, displays the dialog and returns it so the caller can dismiss it later.
 */
package com.elvovel.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 半透明圆角框: 转圈 + 提示文字
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context) {
		super(context);
		// The title feature must be removed before any content is set, so the constructor does it
		// before show adds the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Clearing the window background leaves only the rounded panel visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public static ProgressHUD show(Context context, CharSequence message,
			boolean indeterminate, boolean cancelable,
			OnCancelListener cancelListener) {
		ProgressHUD dialog = new ProgressHUD(context);
		// Sizes are given in dp and converted to pixels; at density 3, 20dp gives 60px of padding
		// and the message gets 30px of space above it.
		int pad = dp(context, 20);

		GradientDrawable bg = new GradientDrawable();
		// An alpha of 0xCC is 204 out of 255, so the panel is about 80% opaque black.
		bg.setColor(0xCC000000);
		bg.setCornerRadius(dp(context, 8));

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad, pad, pad, pad);
		layout.setBackgroundDrawable(bg);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(indeterminate);
		layout.addView(progressBar);

		TextView text = new TextView(context);
		text.setTextColor(Color.WHITE);
		text.setPadding(0, pad / 2, 0, 0);
		// A null or empty message hides the text view, so the spinner sits alone in the panel.
		if (TextUtils.isEmpty(message)) {
			text.setVisibility(View.GONE);
		} else {
			text.setText(message);
		}
		layout.addView(text);

		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}

	private static int dp(Context context, int value) {
		// applyDimension returns a float that is truncated here; e.g. 8dp at density 1.5 becomes
		// 12px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
