/*
 * Static helpers that create and show a LoadingDialog for an activity, and later dismiss it while
 * tolerating a null or already-closed dialog.
 */
package com.elvovel.base.volley;

import android.app.Activity;

/**
 * 加载框的显示与关闭
 */
public class LoadingUtils {

	/**
	 * 显示一个加载框
	 */
	public static LoadingDialog showLoading(Activity activity, boolean cancelable) {
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * 关闭加载框(可传 null)
	 */
	public static void dismissDialog(LoadingDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
