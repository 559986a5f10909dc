/*
 * Binds the twelve views of one confirm-order list row into a ConfirmActivity.ViewHolder. Each is
 * looked up by id in the given source view and cast to the holder field's type. reset nulls all
 * twelve references so the holder stops pointing at the row's views.
 */
package com.elvovel.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvovel.R;

public class ConfirmActivity$ViewHolder$$ViewInjector {
  /**
   * Each findRequiredView fails with its description string when the id is missing, so the row
   * layout must contain every id below.
   */
  public static void inject(ButterKnife.Finder finder, final com.elvovel.app.activity.ConfirmActivity.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_head_ico, "field 'headIco'");
    target.headIco = (ImageView) view;
    view = finder.findRequiredView(source, R.id.button_comment, "field 'comment'");
    target.comment = (Button) view;
    view = finder.findRequiredView(source, R.id.text_label_completed, "field 'completedLabel'");
    target.completedLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_label_coast, "field 'costLabel'");
    target.costLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.button_payment, "field 'payment'");
    target.payment = (Button) view;
    view = finder.findRequiredView(source, R.id.text_service_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_service_place, "field 'place'");
    target.place = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_user_name, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_label_confirm, "field 'confirmLabel'");
    target.confirmLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_coast_value, "field 'costValue'");
    target.costValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_call, "field 'call'");
    // call is declared as a plain View, so no cast is applied to the layout_call view.
    target.call = view;
    view = finder.findRequiredView(source, R.id.text_service_tips, "field 'tips'");
    target.tips = (TextView) view;
  }

  /**
   * Nulls the same twelve fields that inject assigns.
   */
  public static void reset(com.elvovel.app.activity.ConfirmActivity.ViewHolder target) {
    target.headIco = null;
    target.comment = null;
    target.completedLabel = null;
    target.costLabel = null;
    target.payment = null;
    target.time = null;
    target.place = null;
    target.userName = null;
    target.confirmLabel = null;
    target.costValue = null;
    target.call = null;
    target.tips = null;
  }
}
