/*
 * Binds the ten views of a service order row to ServiceOrderAdapter.ViewHolder and clears them in
 * reset. The ViewHolder constructor reaches inject through ButterKnife.inject. Each lookup throws
 * when its id is missing from the row, with the field name in the message.
 */
package com.elvovel.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvovel.R;

public class ServiceOrderAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.elvovel.app.adapter.ServiceOrderAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_head_ico, "field 'headIco'");
    target.headIco = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_service_place, "field 'place'");
    target.place = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_call, "field 'call'");
    // The call area is kept as a plain View because the holder only uses it as a click target.
    target.call = view;
    view = finder.findRequiredView(source, R.id.text_service_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_service_tips, "field 'tips'");
    target.tips = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_service_type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_user_name, "field 'userName'");
    target.userName = (TextView) view;
    // The ids spelled with coast map to the cost fields, so layout names and field names differ
    // here.
    view = finder.findRequiredView(source, R.id.text_label_coast, "field 'costLabel'");
    target.costLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_total_value, "field 'totalValue'");
    target.totalValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_coast_value, "field 'costValue'");
    target.costValue = (TextView) view;
  }

  /**
   * Nulls all ten fields that inject sets.
   */
  public static void reset(com.elvovel.app.adapter.ServiceOrderAdapter.ViewHolder target) {
    target.headIco = null;
    target.place = null;
    target.call = null;
    target.time = null;
    target.tips = null;
    target.type = null;
    target.userName = null;
    target.costLabel = null;
    target.totalValue = null;
    target.costValue = null;
  }
}
