/*
 * Read-only profile screen: takes the current UserInfo from the application object and shows
 * loginName, nickName, msisdn and email.
 */
package com.elvovel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.elvovel.R;
import com.elvovel.app.model.UserInfo;
import com.elvovel.base.activity.BaseActivity;

/**
 * 用户信息
 */
public class UserInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);

		findViewById(R.id.img_above_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Assumes a user has been set on the application, as login does through setUser; a null
		// here fails on the first field.
		UserInfo user = getGlobalApplication().getUserInfo();
		((TextView) findViewById(R.id.text_login_name)).setText(user.loginName);
		((TextView) findViewById(R.id.text_nick_name)).setText(user.nickName);
		((TextView) findViewById(R.id.text_msisdn)).setText(user.msisdn);
		((TextView) findViewById(R.id.text_email)).setText(user.email);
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
