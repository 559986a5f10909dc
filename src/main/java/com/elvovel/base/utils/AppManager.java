/*
 * Process-wide registry of open activities. Activities register themselves when created, and the
 * registry can finish one activity, every activity of one class, or all of them.
 */
package com.elvovel.base.utils;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * Activity 管理: 记录打开的界面, 便于按类或全部关闭
 */
public class AppManager {

	private static AppManager instance;
	private final List<Activity> activityStack = new ArrayList<Activity>();

	private AppManager() {
	}

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 移除并结束指定的 Activity
	 */
	public void finishActivity(Activity activity) {
		activityStack.remove(activity);
		// Skips finish for an activity that is already finishing, so a call from onDestroy does
		// not finish it twice.
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * 结束指定类的所有 Activity
	 */
	public void finishActivity(Class<?> cls) {
		// Loops over a copy because finishActivity removes entries from the list being walked.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// Matches the exact class, so instances of a subclass of cls stay open.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 结束所有 Activity
	 */
	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			finishActivity(activity);
		}
		activityStack.clear();
	}
}
