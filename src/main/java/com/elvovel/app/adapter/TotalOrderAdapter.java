/*
 * Fills each row of an order list from an Order: the worker's photo and name, service type, place,
 * memo, time range, deposit and total amounts, a status label and one action button. getView
 * either reuses a recycled row with its ViewHolder from the view's tag, or inflates a new row and
 * binds a holder once. The two date formatters and the Calendar are fields shared by every getView
 * call, so binding has to stay on a single thread. The action button either opens CommentActivity
 * or asks the hosting TotalOrderActivity to request payment for the order.
 */
package com.elvovel.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.elvovel.R;
import com.elvovel.app.activity.CommentActivity;
import com.elvovel.app.activity.TotalOrderActivity;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.Order;
import com.elvovel.app.model.OrderType;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.adapter.BaseListAdapter;
import com.elvovel.base.utils.AbStrUtil;
import com.elvovel.base.utils.StringUtils;
import com.elvovel.base.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TotalOrderAdapter extends BaseListAdapter<Order> {

	private DisplayImageOptions options = null;
	/**
	 * Neither formatter sets a time zone, so both format in the device's default zone.
	 */
	SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
	SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm",Locale.CHINA);
	/**
	 * Scratch Calendar: each conversion sets it from a millisecond value and reads it back at
	 * once, so no value carries over between rows.
	 */
	Calendar c = Calendar.getInstance();
	ImageLoader imageLoader=  ImageLoader.getInstance();


	public TotalOrderAdapter(Activity context) {
		super(context);
		// Rows with no photo, a photo still loading or a failed load all show default_load. The
		// second imageScaleType call replaces the first, so images scale with EXACTLY_STRETCHED.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_load)
				.showImageOnLoading(R.drawable.default_load)
				.showImageOnFail(R.drawable.default_load)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// Passing a null parent means the layout_ attributes on the item's root are not applied.
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.layout_total_order_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With an empty URL the empty URI resets the recycled view to the placeholder.
		if(!StringUtils.isEmpty(mList.get(position).workerHeadPic)){
			imageLoader.displayImage(mList.get(position).workerHeadPic, holder.headIco, options);
		}else{
			imageLoader.displayImage("", holder.headIco, options);
		}
		
		holder.userName.setText(mList.get(position).workerName);

		// The listener reads workerTel when it is clicked, not when the row is bound. ACTION_CALL
		// places the call directly instead of opening the dialer, so it needs the CALL_PHONE
		// permission.
		holder.call.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent phoneIntent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + mList.get(position).workerTel));
		        //启动
		        mContext.startActivity(phoneIntent);
			}});

		// startTime and endTime are millisecond timestamps stored as decimal strings, and a
		// non-numeric value makes Long.parseLong throw. The date comes from startTime alone. A
		// start at 09:00 and an end at 11:30 therefore show the date followed by 09:00至11:30.
		c.setTimeInMillis(Long.parseLong(mList.get(position).startTime));
		String date = dateSdf.format(c.getTime());
		c.setTimeInMillis(Long.parseLong(mList.get(position).startTime));
		final String startTime = timeSdf.format(c.getTime());
		c.setTimeInMillis(Long.parseLong(mList.get(position).endTime));
		final String endTime = timeSdf.format(c.getTime());

		holder.type.setText(mList.get(position).serviceName);
		holder.time.setText(new StringBuilder(date).append(" ").append(startTime).append("至").append(endTime).toString());
		holder.place.setText(mList.get(position).serviceAddr);
		holder.tips.setText(mList.get(position).serviceMemo);
		// Amounts arrive as integer strings in the smallest unit and show in yuan, so "12345"
		// shows as 123.45.
		holder.costValue.setText(AbStrUtil.centsToYuan(mList.get(position).depostAmount));
		holder.totalValue.setText(AbStrUtil.centsToYuan(mList.get(position).totalAmount));
		
		// status must be an integer string; OrderType.getName turns it into the label text.
		String text = OrderType.getName(Integer.parseInt(mList.get(position).status));
		holder.completedLabel.setText(text);
		// The button shows for status 1, or for status 0 with commentStatus "1"; every other
		// combination hides it. Status 0 with commentStatus "1" takes the comment branch. Status 1
		// takes the payment branch whatever commentStatus holds, because the inner test requires
		// status 0.
		if(Integer.parseInt(mList.get(position).status) == 1 || ("1".equals(mList.get(position).commentStatus) && Integer.parseInt(mList.get(position).status) == 0)) {
			holder.comment.setVisibility(View.VISIBLE);
			if("1".equals(mList.get(position).commentStatus) && Integer.parseInt(mList.get(position).status) == 0){
				holder.comment.setText("去评价");
				// A new listener replaces the one left by the order this view showed before, so a
				// recycled button acts on the current order.
				holder.comment.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						ToastUtil.showShortMessage(mContext, "去评价");
						Bundle bd = new Bundle();
						// The order id travels under P_ORDER_ID. The cast that follows requires
						// the hosting activity to be a BaseActivity.
						bd.putString(Constants.CommonParam.P_ORDER_ID, mList.get(position).id);
						((BaseActivity)mContext).startActivity(CommentActivity.class, bd);
					}});
			}else{
				holder.comment.setText("去付款");
				// Casting mContext requires this adapter to live inside TotalOrderActivity; in any
				// other activity the click throws ClassCastException.
				holder.comment.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						((TotalOrderActivity)mContext).doRequestTN(mList.get(position).id);
					}});
			}
		}else{
			// GONE rather than INVISIBLE, so the row leaves no space for the button.
			holder.comment.setVisibility(View.GONE);
		}


		return convertView;
	}

	/**
	 * Non-static, so each holder keeps a reference to its adapter. ButterKnife.inject fills the
	 * fields below from their ids once per inflated row.
	 */
	class ViewHolder {
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
		@InjectView(R.id.image_head_ico)ImageView headIco;
		@InjectView(R.id.text_user_name)TextView userName;
		@InjectView(R.id.layout_call)View call;
		@InjectView(R.id.text_label_confirm)TextView confirmLabel;
		@InjectView(R.id.button_comment)Button comment;
		@InjectView(R.id.text_service_time)TextView time;
		@InjectView(R.id.text_service_type)TextView type;
		@InjectView(R.id.text_service_tips)TextView tips;
		@InjectView(R.id.text_service_place)TextView place;
		@InjectView(R.id.button_payment)Button payment;
		@InjectView(R.id.text_label_completed)TextView completedLabel;
		@InjectView(R.id.text_total_value)TextView totalValue;
		@InjectView(R.id.text_coast_value)TextView costValue;
		@InjectView(R.id.text_label_coast)TextView costLabel;
	}
}
