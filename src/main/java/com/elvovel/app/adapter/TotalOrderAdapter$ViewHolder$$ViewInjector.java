/*
 * Connects the fields of TotalOrderAdapter.ViewHolder to the views of one order row, and
 * disconnects them again. inject looks up each of the fourteen views by resource id in source
 * through the given finder. It stores each one on the holder, cast to that field's widget class.
 * reset sets the same fourteen fields back to null. inject has to run before the adapter reads any
 * field, and the holder's constructor arranges this through ButterKnife.inject.
 */
package com.elvovel.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elvovel.R;

public class TotalOrderAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted text names the field
   * in that error. A layout missing any of these ids therefore stops binding at the first gap.
   * Each cast fails the same way when the view under an id is of another class.
   */
  public static void inject(ButterKnife.Finder finder, final com.elvovel.app.adapter.TotalOrderAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_service_place, "field 'place'");
    target.place = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.button_comment, "field 'comment'");
    target.comment = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.layout_call, "field 'call'");
    // call is typed as a plain View, so any view class under layout_call is accepted without a
    // cast.
    target.call = view;
    view = finder.findRequiredView(source, R.id.text_label_confirm, "field 'confirmLabel'");
    target.confirmLabel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.image_head_ico, "field 'headIco'");
    target.headIco = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.text_service_time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_service_type, "field 'type'");
    target.type = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_service_tips, "field 'tips'");
    target.tips = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.button_payment, "field 'payment'");
    target.payment = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.text_label_completed, "field 'completedLabel'");
    target.completedLabel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_total_value, "field 'totalValue'");
    target.totalValue = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_coast_value, "field 'costValue'");
    target.costValue = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_label_coast, "field 'costLabel'");
    target.costLabel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_user_name, "field 'userName'");
    target.userName = (android.widget.TextView) view;
  }

  /**
   * Drops every view reference that inject stored, so the holder cannot bind a row again until
   * inject runs.
   */
  public static void reset(com.elvovel.app.adapter.TotalOrderAdapter.ViewHolder target) {
    target.place = null;
    target.comment = null;
    target.call = null;
    target.confirmLabel = null;
    target.headIco = null;
    target.time = null;
    target.type = null;
    target.tips = null;
    target.payment = null;
    target.completedLabel = null;
    target.totalValue = null;
    target.costValue = null;
    target.costLabel = null;
    target.userName = null;
  }
}
