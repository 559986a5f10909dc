/*
 * Shows a static about screen: the app name from resources and the version name read from the
 * application's package info, with a back arrow that only finishes the activity.
 */
package com.elvovel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.elvovel.R;
import com.elvovel.base.activity.BaseActivity;

/**
 * 关于：应用名称和版本
 */
public class AboutAppActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_app);

		findViewById(R.id.img_above_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		((TextView) findViewById(R.id.text_app_name)).setText(R.string.app_name);
		((TextView) findViewById(R.id.text_version))
				.setText("版本 " + getGlobalApplication().getPackageInfo().versionName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause below, so the time between resume and pause is counted
		// as a page visit.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
