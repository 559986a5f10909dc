/*
 * Intro screen whose start button clears the "isFirstIn" preference and opens city selection in
 * "mode_start". In that mode the chosen city leads straight to the main screen instead of being
 * returned as a result.
 */
package com.elvovel.app.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.elvovel.R;
import com.elvovel.base.activity.BaseActivity;

/**
 * 引导页（第一次启动时显示）
 */
public class GuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 以后启动不再显示引导页
				getGlobalApplication().getPreferenceConfig().setBoolean("isFirstIn", false);
				// SelectCityActivity compares skip_mode with "mode_start" to choose between
				// opening MainActivity and returning a result.
				Bundle bd = new Bundle();
				bd.putString("skip_mode", "mode_start");
				startActivity(SelectCityActivity.class, bd);
				finish();
			}
		});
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
}
