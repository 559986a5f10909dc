/*
 * Fills each row of a list of Order items with the worker's picture, name, service type, date and
 * time range, address, memo and deposit amount. The time fields pass through one Calendar and two
 * formatters held by the adapter, so getView has to run on a single thread. Tapping the call area
 * dials the worker's number, and tapping pay hands the order id to the hosting EarnestActivity.
 */
package com.elvovel.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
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
import com.elvovel.app.activity.EarnestActivity;
import com.elvovel.app.model.Order;
import com.elvovel.base.adapter.BaseListAdapter;
import com.elvovel.base.utils.AbStrUtil;
import com.elvovel.base.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EarnestOrderAdapter extends BaseListAdapter<Order> {
    
    ImageLoader imageLoader;
    
    private DisplayImageOptions options = null;
    
    /**
     * These formatters and the Calendar are reused by every row; neither SimpleDateFormat nor
     * Calendar is thread-safe. Both use the device's default time zone, while Locale.CHINA only
     * sets the locale.
     */
    SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
    Calendar c = Calendar.getInstance();

    public EarnestOrderAdapter(Activity context) {
        super(context);
        // The builder keeps the later imageScaleType, EXACTLY_STRETCHED. default_load covers
        // loading, failure and an empty URI.
        options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.default_load)
        .showImageOnLoading(R.drawable.default_load)
        .showImageOnFail(R.drawable.default_load)
        .resetViewBeforeLoading(true)
        .cacheOnDisk(true)
        .cacheInMemory(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .considerExifParams(true) 
        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
        .displayer(new FadeInBitmapDisplayer(300)) 
        .build(); 
        
        imageLoader = ImageLoader.getInstance();
    }
    
    class ViewHolder{
        
        @InjectView(R.id.image_head_ico)
        ImageView headIco;
        
        @InjectView(R.id.layout_call)
        View call;
        
        @InjectView(R.id.button_payment)
        Button btnPay;
        
        @InjectView(R.id.text_service_time)
        TextView time;
        
        @InjectView(R.id.text_service_type)
        TextView type;
        
        @InjectView(R.id.text_label_coast)
        TextView costLabel;
        
        @InjectView(R.id.text_service_tips)
        TextView tips;
        
        @InjectView(R.id.text_coast_value)
        TextView costValue;
        
        @InjectView(R.id.text_user_name)
        TextView userName;
        
        @InjectView(R.id.text_service_place)
        TextView place;
        
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        ViewHolder holder = null;
        
        // Only a freshly inflated row needs a new holder; a recycled row returns the holder stored
        // in its tag.
        if (convertView == null) {
            LayoutInflater inflater = mContext.getLayoutInflater();
            v = inflater.inflate(R.layout.layout_earnest_order_item, null);
            holder = new ViewHolder(v);
            convertView = v;
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // An empty workerHeadPic is still passed on as an empty URI, so the recycled view shows
        // default_load instead of an earlier row's picture.
        if (!StringUtils.isEmpty(mList.get(position).workerHeadPic)) {
        	imageLoader.displayImage(mList.get(position).workerHeadPic, holder.headIco, options);
        } else {
        	imageLoader.displayImage("", holder.headIco, options);
        }
        
        
        holder.userName.setText(mList.get(position).workerName);
        
        // ACTION_CALL places the call without the dialer screen and needs the CALL_PHONE
        // permission. The number is read from mList when the click happens.
        holder.call.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent phoneIntent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + mList.get(position).workerTel));
                mContext.startActivity(phoneIntent);
            }
        });
        
        // startTime and endTime are epoch milliseconds held as decimal strings, and a null or
        // non-numeric value throws NumberFormatException out of getView. For example, on a device
        // set to UTC, 3600000 formats as 1970-01-01 and 01:00.
        c.setTimeInMillis(Long.parseLong(mList.get(position).startTime));
        String date = dateSdf.format(c.getTime());
        
        c.setTimeInMillis(Long.parseLong(mList.get(position).startTime));
        String startTime = timeSdf.format(c.getTime());
        
        c.setTimeInMillis(Long.parseLong(mList.get(position).endTime));
        String endTime = timeSdf.format(c.getTime());
        
        holder.type.setText(mList.get(position).serviceName);
        // The date comes first, then the start and end clock times joined by 至; for example, 09:00
        // and 11:30 give the date followed by 09:00至11:30.
        holder.time.setText(date + " " + startTime + "至" + endTime);
        holder.place.setText(mList.get(position).serviceAddr);
        holder.tips.setText(mList.get(position).serviceMemo);
        // Deposit amount is stored in cents
        holder.costValue.setText(AbStrUtil.centsToYuan(mList.get(position).depostAmount));
        
        // The cast requires that the adapter was built with an EarnestActivity; with any other
        // Activity the click throws ClassCastException.
        holder.btnPay.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ((EarnestActivity) mContext).doRequestTN(mList.get(position).id);
            }
        });
        
        return convertView;
    }

}
