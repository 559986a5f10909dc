/*
 * Screen that shows a list of service orders. onCreate inflates the layout, binds listView and the
 * back image through ButterKnife, and attaches OrderAdapter. The adapter reports five rows and
 * inflates the row layout for each one without filling in any data. ViewHolder groups a row's
 * views for binding through its generated injector.
 */
package com.elvovel.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.elvovel.R;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.adapter.BaseListAdapter;

public class ServiceActivity extends BaseActivity {

	@InjectView(R.id.list_order)
	protected ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_order);
		ButterKnife.inject(this);

		listView.setAdapter(new OrderAdapter(this));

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

	/**
	 * Bound to the back image by the generated injector; it only closes this screen.
	 */
	@OnClick(R.id.img_above_back) public void backClick() {
		finish();
	}

	class OrderAdapter extends BaseListAdapter<String> {

		public OrderAdapter(Activity context) {
			super(context);
		}

		@Override public int getCount() {
			// A fixed row count that does not depend on any data held by the base adapter.
			return 5;
		}

		@Override public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the ListView passes one. Otherwise it inflates with a
			// null parent, so the layout parameters on the row's root are not applied.
			return convertView != null ? convertView : getLayoutInflater().inflate(R.layout.layout_service_order_item, null);
		}
	}

	class ViewHolder {
		@InjectView(R.id.layout_call)
		View call;
		@InjectView(R.id.text_label_coast)
		TextView costLabel;
		@InjectView(R.id.text_coast_value)
		TextView costValue;
		@InjectView(R.id.text_service_place)
		TextView place;
		@InjectView(R.id.image_head_ico)
		ImageView headIco;
		@InjectView(R.id.text_label_completed)
		TextView completedLabel;
		@InjectView(R.id.text_service_time)
		TextView time;
		@InjectView(R.id.text_service_tips)
		TextView tips;
		@InjectView(R.id.button_payment)
		Button payment;
		@InjectView(R.id.text_user_name)
		TextView userName;
		@InjectView(R.id.text_label_confirm)
		TextView confirmLabel;
		@InjectView(R.id.button_comment)
		Button comment;

		/**
		 * Binds the fields from view, the inflated row, so view must come from the row layout that
		 * holds all twelve ids.
		 */
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
