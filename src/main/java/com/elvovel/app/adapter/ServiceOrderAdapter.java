/*
 * Fills each row of a service order list from an Order: worker avatar and name, a call button,
 * service type, date and time span, address, memo, and the deposit and total amounts. Rows reuse a
 * ViewHolder from the view tag, and every field is rewritten on each bind. The date formats and
 * the Calendar are fields shared by all rows. Each conversion sets the Calendar and formats it
 * before the next one starts, which holds as long as getView runs on one thread.
 */
package com.elvovel.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

public class ServiceOrderAdapter extends BaseListAdapter<Order> {
    private DisplayImageOptions options = null;
    /**
     * Locale.CHINA fixes the symbols of both patterns; the time zone stays the device default.
     */
    SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
    Calendar c = Calendar.getInstance();
    ImageLoader imageLoader = ImageLoader.getInstance();

    public ServiceOrderAdapter(Activity context) {
        super(context);
        // Avatar options: default_load shows while loading, on failure and for empty URIs, then a
        // 300 ms fade-in plays when the bitmap arrives.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(
                R.drawable.default_load).showImageOnLoading(
                R.drawable.default_load).showImageOnFail(
                R.drawable.default_load).resetViewBeforeLoading(true)
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(
                    R.layout.layout_service_order_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With an empty avatar URL, the empty URI resets a recycled row to the placeholder.
        if (!StringUtils.isEmpty(mList.get(position).workerHeadPic)) {
            imageLoader.displayImage(mList.get(position).workerHeadPic,
                    holder.headIco, this.options);
        } else {
            imageLoader.displayImage("", holder.headIco, this.options);
        }
        holder.userName.setText(mList.get(position).workerName);
        // A new listener replaces the old one on each bind, so a recycled row dials the number for
        // its current position. The number is read from mList at click time, not at bind time.
        holder.call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission;
                // without it startActivity throws a SecurityException.
                Intent phoneIntent = new Intent(
                        Intent.ACTION_CALL,
                        Uri.parse("tel:" + mList.get(position).workerTel));
                mContext.startActivity(phoneIntent);

            }
        });

        // startTime and endTime are epoch milliseconds held as strings, and parseLong throws on
        // null or non-numeric values. Only the start's date is shown, so the text reads yyyy-MM-dd
        // HH:mm至HH:mm even when the end falls on another day.
        c.setTimeInMillis(Long.parseLong(mList.get(position).startTime));
        String date = dateSdf.format(c.getTime());
        c.setTimeInMillis(Long.parseLong(mList.get(position).startTime));
        String startTime = timeSdf.format(c.getTime());
        c.setTimeInMillis(Long.parseLong(mList.get(position).endTime));
        String endTime = timeSdf.format(c.getTime());
        holder.type.setText(mList.get(position).serviceName);
        holder.time.setText(date + " " + startTime + "至" + endTime);
        holder.place.setText(mList.get(position).serviceAddr);
        holder.tips.setText(mList.get(position).serviceMemo);
        // Amounts are in cents, shown in yuan: depostAmount 5050 shows 50.5. Null or
        // non-numeric amounts throw.
        holder.costValue.setText(AbStrUtil.centsToYuan(mList.get(position).depostAmount));
        holder.totalValue.setText(AbStrUtil.centsToYuan(mList.get(position).totalAmount));
        return convertView;
    }

    /**
     * Unlike the other adapters' holders, this one is non-static, so each instance keeps a
     * reference to its adapter.
     */
    class ViewHolder {
        @InjectView(R.id.image_head_ico)
        ImageView headIco;
        @InjectView(R.id.text_service_place)
        TextView place;
        @InjectView(R.id.layout_call)
        View call;
        @InjectView(R.id.text_service_time)
        TextView time;
        @InjectView(R.id.text_service_tips)
        TextView tips;
        @InjectView(R.id.text_service_type)
        TextView type;
        @InjectView(R.id.text_user_name)
        TextView userName;
        @InjectView(R.id.text_label_coast)
        TextView costLabel;
        @InjectView(R.id.text_total_value)
        TextView totalValue;
        @InjectView(R.id.text_coast_value)
        TextView costValue;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
