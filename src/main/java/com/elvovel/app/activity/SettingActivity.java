/*
 * Settings screen whose rows open sub-screens, run an update check, clear the image caches and log
 * out. ButterKnife.inject in onCreate attaches the click handlers, so it must follow
 * setContentView. Three dialogs are held in fields and built lazily by the get...Dialog methods.
 * The cache and logout dialogs are sized to the full display width, placed at its bottom edge, and
 * both use the clear-cache layout. Analytics page tracking is started in onResume and stopped in
 * onPause.
 */
package com.elvovel.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.common.UIHelper;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.common.autoupdate.AppUpdateService;
import com.elvovel.base.utils.AppManager;
import com.elvovel.base.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint("NewApi")
public class SettingActivity extends BaseActivity {

	/**
	 * Each dialog field is null until its getter first builds it; later getter calls cancel and
	 * return that same instance instead of inflating again.
	 */
	private Dialog versionCheckDialog;
	private Dialog cacheClearDialog;
	private Dialog logoutDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ButterKnife.inject(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@OnClick(R.id.layout_clear_cache)
	public void clearCacheClick() {
		cacheClearDialog = getCacheClearDialog();
		cacheClearDialog.show();
	}

	@OnClick(R.id.layout_check_update)
	public void versioncheckClick() {
		AppUpdateService.checkUpdate(me, false);
	}

	@OnClick(R.id.layout_user_report)
	public void userReportClick() {
		// Each navigation row starts the next screen and then applies the slide-in-from-left
		// transition; overridePendingTransition has to follow startActivity directly to affect
		// that transition.
		startActivity(UserReportActivity.class);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@OnClick(R.id.layout_change_password)
	public void changePwdClick() {
		startActivity(ChangePwdActivity.class);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@OnClick(R.id.layout_system_message)
	public void systemMsgClick() {
		startActivity(SystemMsgActivity.class);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@OnClick(R.id.layout_about_us)
	public void aboutUsClick() {
		startActivity(AboutAppActivity.class);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@OnClick(R.id.button_logout)
	public void logoutClick() {
		// The confirm action is built here and passed in, because getLogoutDialog itself only
		// wires the cancel button.
		logoutDialog = getLogoutDialog(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After logging out at the application level, every tracked activity is finished.
				// MainActivity is then started fresh with the same default tab bundle the splash
				// screen uses, minus the city and start-mode extras.
				logoutDialog.dismiss();
				((GlobalApplication) getApplicationContext()).Logout();
				// 结束应用程序
				AppManager.getAppManager().finishAllActivity();
				Bundle bd = new Bundle();
				bd.putInt("tag_position", 0);
				bd.putString("vocation", "ZHUCHI");
				bd.putString("main_title",
						getResources().getString(R.string.menuZhuchi));
				UIHelper.startActivity(me, MainActivity.class, bd);
			}
		});
		logoutDialog.show();
	}

	@OnClick(R.id.img_above_back)
	public void backClick() {
		finish();
	}

	public Dialog getVersionCheckDialog(String msg, boolean hasNewVersion,
			String... downloadurl) {
		// A cached dialog is cancelled and returned unchanged, so msg, hasNewVersion and
		// downloadurl take effect only on the first call.
		if (versionCheckDialog != null) {
			versionCheckDialog.cancel();
			return versionCheckDialog;
		}
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_dialog_check_update_ok, null);
		versionCheckDialog = new Dialog(this, R.style.TranslucentDialog);
		versionCheckDialog.setContentView(contentView);

		((TextView) contentView.findViewById(R.id.textView1)).setText(msg);
		if (hasNewVersion) {
			contentView.findViewById(R.id.button1).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							versionCheckDialog.dismiss();
						}
					});
		} else {
			contentView.findViewById(R.id.button1).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							versionCheckDialog.dismiss();
						}
					});
		}
		return versionCheckDialog;
	}

	public Dialog getCacheClearDialog() {
		if (cacheClearDialog != null) {
			cacheClearDialog.cancel();
			return cacheClearDialog;
		}

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_clear_cache, null);
		cacheClearDialog = new Dialog(this, R.style.TranslucentDialog);
		cacheClearDialog.setContentView(contentView);
		// Positions the sheet: x 0 and y equal to the display height put it at the bottom, and its
		// width matches the display. For example, a 1080x1920 screen gives a 1080-wide window
		// requested at y 1920.
		Window window = cacheClearDialog.getWindow();
		window.setWindowAnimations(R.style.popuStyle); // 设置窗口弹出动画
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.x = 0;
		layoutParams.y = display.getHeight();// 设置窗口的起始位置
		layoutParams.width = display.getWidth();
		// Hands the edited attributes back to the dialog so the new position and width take
		// effect.
		cacheClearDialog.onWindowAttributesChanged(layoutParams);
		cacheClearDialog.setCanceledOnTouchOutside(true);// 设置窗口外可点击取消
		contentView.findViewById(R.id.text_clear_cache_cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cacheClearDialog.dismiss();
					}
				});
		contentView.findViewById(R.id.text_clear_cache_ok)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismisses first, then empties both the memory and disk caches of the
						// shared ImageLoader before confirming with a toast.
						cacheClearDialog.dismiss();
						ImageLoader.getInstance().clearMemoryCache();
						ImageLoader.getInstance().clearDiskCache();
						ToastUtil.showShortMessage(me, "清理缓存成功！");
					}
				});
		return cacheClearDialog;
	}

	public Dialog getLogoutDialog(View.OnClickListener okListener) {
		// As with the other getters, a cached dialog is reused, so the okListener given on the
		// first call stays attached to the confirm button for every later call.
		if (logoutDialog != null) {
			logoutDialog.cancel();
			return logoutDialog;
		}

		// Reuses the clear-cache layout, replacing its prompt text and keeping its cancel and
		// confirm ids.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_clear_cache, null);
		logoutDialog = new Dialog(this, R.style.TranslucentDialog);
		logoutDialog.setContentView(contentView);
		Window window = logoutDialog.getWindow();
		window.setWindowAnimations(R.style.popuStyle); // 设置窗口弹出动画
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.x = 0;
		layoutParams.y = display.getHeight();// 设置窗口的起始位置
		layoutParams.width = display.getWidth();
		logoutDialog.onWindowAttributesChanged(layoutParams);
		logoutDialog.setCanceledOnTouchOutside(true);// 设置窗口外可点击取消

		((TextView) contentView.findViewById(R.id.textView1)).setText("是否退出登录？");
		contentView.findViewById(R.id.text_clear_cache_cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						logoutDialog.dismiss();
					}
				});
		contentView.findViewById(R.id.text_clear_cache_ok).setOnClickListener(
				okListener);
		return logoutDialog;
	}

}
