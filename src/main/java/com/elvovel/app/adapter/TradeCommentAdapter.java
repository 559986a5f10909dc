/*
 * Fills each row of a comment list from a TradCommentInfo: photo, name, comment date, star rating,
 * content, host type and an optional host time range. getView either reuses a recycled row with
 * its ViewHolder from the tag, or inflates item_trading_comment and binds a new holder. Every view
 * is set on each bind, including a cleared host time, so a recycled row shows nothing from its
 * previous item. The Calendar field is shared across calls and is set again before each read.
 */
package com.elvovel.app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.elvovel.R;
import com.elvovel.app.model.TradCommentInfo;
import com.elvovel.base.adapter.BaseListAdapter;
import com.elvovel.base.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TradeCommentAdapter extends BaseListAdapter<TradCommentInfo>{
	private DisplayImageOptions options = null;

	Calendar c = Calendar.getInstance();
	ImageLoader imageLoader=  ImageLoader.getInstance();

	public TradeCommentAdapter(Activity context) {
		super(context);
		// A missing, loading or failed photo shows default_load. EXACTLY_STRETCHED is set last, so
		// it is the scale type that applies.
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.item_trading_comment, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		// 加载头像
		if(!StringUtils.isEmpty(mList.get(position).photoUrl)){
			imageLoader.displayImage(mList.get(position).photoUrl, holder.ivPhoto, options);
		}else{
			// An empty URI makes the loader show the empty-URI placeholder, replacing any photo
			// left in a recycled view.
			imageLoader.displayImage("", holder.ivPhoto, options);
		}

		holder.tvName.setText(mList.get(position).name);
		// commentTime is a millisecond timestamp string shown as a date only; a non-numeric value
		// throws NumberFormatException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",	Locale.CHINA);
		c.setTimeInMillis(Long.parseLong(mList.get(position).commentTime));
		holder.tvTime.setText(sdf.format(c.getTime()));
		// rank must parse as a float, so "4" sets a rating of 4.0 and "3.5" sets 3.5.
		holder.rtbRank.setRating(Float.parseFloat(mList.get(position).rank));
		holder.tvContent.setText(mList.get(position).content);
		holder.tvHostType.setText(mList.get(position).hostType);

		// The time range is set only when both ends are present; otherwise tvHostTime is cleared,
		// so it never keeps the text from the row this view last showed.
		if(!StringUtils.isBlank(mList.get(position).stime) && !StringUtils.isBlank(mList.get(position).etime)){
			sdf = new SimpleDateFormat("yyyy-MM-dd",	Locale.CHINA);
			// The date and the start time both come from stime, and the end time from etime, using
			// the same HH:mm formatter. stime at 09:00 and etime at 17:00 give the date, then
			// 09:00至17:00. An etime on a later day still shows only stime's date.
			c.setTimeInMillis(Long.parseLong(mList.get(position).stime));
			String date = sdf.format(c.getTime());
			sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
			c.setTimeInMillis(Long.parseLong(mList.get(position).stime));
			String stime = sdf.format(c.getTime());
			c.setTimeInMillis(Long.parseLong(mList.get(position).etime));
			String etime = sdf.format(c.getTime());
			String hostTime =  new StringBuilder(date).append(" ").append(stime).append("至").append(etime).toString();
			holder.tvHostTime.setText(hostTime);
		}else{
			holder.tvHostTime.setText("");
		}

		return convertView;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter. ButterKnife.inject fills the fields
	 * from the ids below.
	 */
	static class ViewHolder {

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
		@InjectView(R.id.iv_photo)ImageView ivPhoto;
		@InjectView(R.id.tv_name)TextView tvName;
		@InjectView(R.id.tv_time)TextView tvTime;
		@InjectView(R.id.tv_content)TextView tvContent;
		@InjectView(R.id.tv_hostType)TextView tvHostType;
		@InjectView(R.id.rtb_rank)RatingBar rtbRank;
		@InjectView(R.id.tv_hostTime)TextView tvHostTime;
	}

}
