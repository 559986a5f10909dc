/*
 * Looks up ten views of an EarnestOrderAdapter.ViewHolder by id in the source and stores them in
 * the holder's fields. reset nulls the same ten fields, so the holder stops referencing the row's
 * views. The holder's ButterKnife.inject call reaches inject.
 */
package com.elvovel.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvovel.R;

public class EarnestOrderAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EarnestOrderAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup fails, naming the quoted field, when the id is missing from the layout. Each
    // cast fails if the view found has another class.
    view = finder.findRequiredView(source, R.id.image_head_ico, "field 'headIco'");
    target.headIco = (ImageView)view;
    view = finder.findRequiredView(source, R.id.layout_call, "field 'call'");
    // layout_call is stored as a plain View with no cast, so any view type fits; the adapter only
    // sets a click listener on it.
    target.call = view;
    view = finder.findRequiredView(source, R.id.button_payment, "field 'btnPay'");
    target.btnPay = (Button)view;
    view = finder.findRequiredView(source, R.id.text_service_time, "field 'time'");
    target.time = (TextView)view;
    view = finder.findRequiredView(source, R.id.text_service_type, "field 'type'");
    target.type = (TextView)view;
    view = finder.findRequiredView(source, R.id.text_label_coast, "field 'costLabel'");
    target.costLabel = (TextView)view;
    view = finder.findRequiredView(source, R.id.text_service_tips, "field 'tips'");
    target.tips = (TextView)view;
    view = finder.findRequiredView(source, R.id.text_coast_value, "field 'costValue'");
    target.costValue = (TextView)view;
    view = finder.findRequiredView(source, R.id.text_user_name, "field 'userName'");
    target.userName = (TextView)view;
    view = finder.findRequiredView(source, R.id.text_service_place, "field 'place'");
    target.place = (TextView)view;
  }

  public static void reset(EarnestOrderAdapter.ViewHolder target) {
    target.headIco = null;
    target.call = null;
    target.btnPay = null;
    target.time = null;
    target.type = null;
    target.costLabel = null;
    target.tips = null;
    target.costValue = null;
    target.userName = null;
    target.place = null;
  }
}
