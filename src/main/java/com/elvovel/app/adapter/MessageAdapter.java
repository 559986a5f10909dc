/*
 * Shows each SystemMsg in a row with its name as the title, its ctime as a yyyy-MM-dd date and its
 * content as the body. Recycled rows reuse the ViewHolder stored in their tag, and new rows
 * inflate layout_system_message_item.
 */
package com.elvovel.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvovel.R;
import com.elvovel.app.model.SystemMsg;
import com.elvovel.base.adapter.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MessageAdapter extends BaseListAdapter<SystemMsg> {
	
	/**
	 * One formatter and one Calendar serve every row, which ties getView to a single thread; the
	 * date follows the device's default time zone.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	Calendar calendar = Calendar.getInstance();
	
    public MessageAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;  
          
        if (convertView != null) {  
            holder = (ViewHolder) convertView.getTag();  
        } else {  
            View v = mContext.getLayoutInflater().inflate(R.layout.layout_system_message_item, null);  
            holder = new ViewHolder(v); 
            convertView = v;
            convertView.setTag(holder);  
        }
        
        holder.tvTitle.setText(mList.get(position).name);
        
        // ctime is epoch milliseconds held as a decimal string; on a device set to UTC, 86400000
        // shows 1970-01-02. A null or non-numeric value throws NumberFormatException.
        calendar.setTimeInMillis(Long.parseLong(mList.get(position).ctime));
        holder.tvTime.setText(format.format(calendar.getTime()));
        
        holder.tvContent.setText(mList.get(position).content);
        
        return convertView;
    }
    
    class ViewHolder{
        @InjectView(R.id.content) TextView tvContent;
        @InjectView(R.id.title) TextView tvTitle;
        @InjectView(R.id.time) TextView tvTime;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
