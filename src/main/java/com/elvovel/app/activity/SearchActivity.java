/*
 * Hosts SearchFragment in fragment_container, below a header whose back arrow finishes the
 * activity.
 */
package com.elvovel.app.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.elvovel.R;
import com.elvovel.app.fragment.SearchFragment;
import com.elvovel.base.activity.BaseActivity;

/**
 * 搜索页：承载 SearchFragment（弹出的选择框以 main_layout 为锚点）
 */
public class SearchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		findViewById(R.id.img_above_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Only on first creation: after recreation the fragment manager restores the existing
		// fragment, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new SearchFragment()).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics resume, paired with the pause call below.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
