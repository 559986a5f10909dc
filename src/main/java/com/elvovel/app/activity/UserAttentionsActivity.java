/*
 * Hosts MyFollowFragment in fragment_container, with a back arrow that finishes the activity.
 */
package com.elvovel.app.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.elvovel.R;
import com.elvovel.app.fragment.MyFollowFragment;
import com.elvovel.base.activity.BaseActivity;

/**
 * 我的关注：承载 MyFollowFragment
 */
public class UserAttentionsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_attentions);

		findViewById(R.id.img_above_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Prevents adding a duplicate fragment when the activity is recreated and the manager
		// restores the old one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new MyFollowFragment()).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics timing, paired with onPause.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
