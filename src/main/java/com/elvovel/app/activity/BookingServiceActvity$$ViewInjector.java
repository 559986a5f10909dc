/*
 * Binds the booking activity's views: each required view is looked up by id from the source, cast
 * and stored in the matching activity field. Four row layouts also get click listeners that call
 * back into the activity's handlers. `reset` clears every field that `inject` set, so the two
 * methods must stay in step whenever a binding is added or removed.
 */
package com.elvovel.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvovel.R;

public class BookingServiceActvity$$ViewInjector {
  /**
   * `target` is declared final because the anonymous click listeners below capture it; `source` is
   * whatever the finder searches, here the activity itself.
   */
  public static void inject(ButterKnife.Finder finder, final BookingServiceActvity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed id surfaces at bind time rather than as a later NullPointerException.
    view = finder.findRequiredView(source, R.id.tv_service_type, "field 'tv_service_type'");
    target.tv_service_type = (TextView) view;
    // The same view is both stored and given a listener, so the description names the field and
    // the method together.
    view = finder.findRequiredView(source, R.id.service_city_layout, "field 'service_city_layout' and method 'citySelectClick'");
    target.service_city_layout = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.citySelectClick();
        }
      });
    // Fields that need no listener are cast and assigned in one step, without passing through the
    // shared `view` variable.
    target.tv_input_address = (EditText) finder.findRequiredView(source, R.id.et_input_address, "field 'tv_input_address'");
    view = finder.findRequiredView(source, R.id.dangqi_to_layout, "field 'dangqi_to_layout' and method 'dangqiToClick'");
    target.dangqi_to_layout = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.dangqiToClick();
        }
      });
    target.tv_city = (TextView) finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    // The footer is kept as a plain View, with no cast, because the activity only toggles its
    // visibility.
    view = finder.findRequiredView(source, R.id.view_list_footer, "field 'listFooter'");
    target.listFooter = view;
    view = finder.findRequiredView(source, R.id.service_type_layout, "field 'service_type_layout' and method 'servieTypeClick'");
    target.service_type_layout = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.servieTypeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.dangqi_layout, "field 'dangqi_layout' and method 'dangqiTimeClick'");
    target.dangqi_layout = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.dangqiTimeClick();
        }
      });
    target.tv_price = (TextView) finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_beizhu, "field 'tv_beizhu'");
    target.tv_beizhu = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_dangqi_time, "field 'tv_dangqi_time'");
    target.tv_dangqi_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tel_no, "field 'tv_tel_no'");
    target.tv_tel_no = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_real_name, "field 'tv_real_name'");
    target.tv_real_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_dangqi_to, "field 'tv_dangqi_to'");
    target.tv_dangqi_to = (TextView) view;
  }

  /**
   * Nulls all fourteen bound fields, including the four clickable layouts. It does not remove
   * their listeners, so any later call to them still reaches the activity.
   */
  public static void reset(BookingServiceActvity target) {
    target.tv_service_type = null;
    target.service_city_layout = null;
    target.tv_input_address = null;
    target.dangqi_to_layout = null;
    target.tv_city = null;
    target.listFooter = null;
    target.service_type_layout = null;
    target.dangqi_layout = null;
    target.tv_price = null;
    target.tv_beizhu = null;
    target.tv_dangqi_time = null;
    target.tv_tel_no = null;
    target.tv_real_name = null;
    target.tv_dangqi_to = null;
  }
}
