/*
 * Lists a shop's services, one row per ShopService, showing its name and a price per session
 * converted from cents. Each row reuses a ViewHolder kept in its tag.
 */
package com.elvovel.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvovel.R;
import com.elvovel.app.model.ShopService;
import com.elvovel.base.adapter.BaseListAdapter;
import com.elvovel.base.utils.StringUtils;

public class ServiceListAdapter extends BaseListAdapter<ShopService> {

    public ServiceListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mContext.getLayoutInflater()
                    .inflate(R.layout.item_service, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // An empty chargeUnit shows 0. Otherwise cents are divided down with truncation, so 2599
        // shows 25, and a non-numeric value throws.
        int price = 0;
        String s = mList.get(position).chargeUnit;
        if (!StringUtils.isEmpty(s)) {
            price = Integer.parseInt(s) / 100;
        }

        holder.chargeType.setText("元/场");
        holder.chargeUnit.setText(String.valueOf(price));
        // serviceName is written as is; a null value leaves the TextView empty.
        holder.serviceName.setText(mList.get(position).serviceName);

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.chargeType)
        TextView chargeType;
        @InjectView(R.id.serviceName)
        TextView serviceName;
        @InjectView(R.id.chargeUnit)
        TextView chargeUnit;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
