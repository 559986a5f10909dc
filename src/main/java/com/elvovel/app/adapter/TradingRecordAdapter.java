/*
 * Fills each row of a trading record list from an Order: the user's photo and name, the service
 * name, the deposit amount in yuan and a time range. getView either reuses a recycled row with its
 * ViewHolder from the tag, or inflates item_trading_record and binds a new holder. Each bind sets
 * every view, and clears the time when it cannot be built, so nothing carries over from a recycled
 * row.
 */
package com.elvovel.app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.elvovel.R;
import com.elvovel.app.model.Order;
import com.elvovel.base.adapter.BaseListAdapter;
import com.elvovel.base.utils.AbStrUtil;
import com.elvovel.base.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TradingRecordAdapter extends BaseListAdapter<Order> {

	/**
	 * Scratch Calendar shared by all getView calls; each conversion sets it and reads it back at
	 * once.
	 */
	Calendar c = Calendar.getInstance();
	private DisplayImageOptions options = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public TradingRecordAdapter(Activity context) {
		super(context);
		// default_load stands in for a missing, loading or failed photo. EXACTLY_STRETCHED is set
		// last, so it is the scale type in effect.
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

		ViewHolder holder = null;

		// The tag holds the ViewHolder stored when the row was inflated, so the views are looked
		// up only once per row.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.item_trading_record, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		if(!StringUtils.isEmpty(mList.get(position).userHeadPic)){
			imageLoader.displayImage(mList.get(position).userHeadPic,holder.ivPhoto, options);
		}else{
			// The empty URI shows the empty-URI placeholder, so a recycled row drops its previous
			// photo.
			imageLoader.displayImage("", holder.ivPhoto, options);
		}
		
		holder.tvIntro.setText(mList.get(position).serviceName);
		holder.tvName.setText(mList.get(position).userName);
		// depostAmount is an integer string in the smallest unit, shown in yuan, so "250" shows 2.5.
		holder.tvPrice.setText(AbStrUtil.centsToYuan(mList.get(position).depostAmount));

		// When either time is blank tvTime is cleared, so it never shows a recycled row's value.
		if(!StringUtils.isBlank(mList.get(position).startTime) && !StringUtils.isBlank(mList.get(position).endTime)){
			// Both times are millisecond timestamp strings, and a non-blank but non-numeric value
			// makes Long.parseLong throw. The date and the start come from startTime and the end
			// from endTime. A record from 08:30 to 10:00 shows the date, then 08:30至10:00.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",	Locale.CHINA);
			c.setTimeInMillis(Long.parseLong(mList.get(position).startTime));
			String date = sdf.format(c.getTime());
			sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
			c.setTimeInMillis(Long.parseLong(mList.get(position).startTime));
			String stime = sdf.format(c.getTime());
			c.setTimeInMillis(Long.parseLong(mList.get(position).endTime));
			String etime = sdf.format(c.getTime());
			String hostTime =  new StringBuilder(date).append(" ").append(stime).append("至").append(etime).toString();
			holder.tvTime.setText(hostTime);
		}else{
			holder.tvTime.setText("");
		}
		return convertView;
	}

	/**
	 * Static holder that ButterKnife.inject fills from the ids below; getView reaches it through
	 * the row's tag.
	 */
	static class ViewHolder {

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
		@InjectView(R.id.iv_photo)ImageView ivPhoto;
		@InjectView(R.id.tv_intro)TextView tvIntro;
		@InjectView(R.id.tv_time)TextView tvTime;
		@InjectView(R.id.tv_price)TextView tvPrice;
		@InjectView(R.id.tv_name)TextView tvName;

	}
}
