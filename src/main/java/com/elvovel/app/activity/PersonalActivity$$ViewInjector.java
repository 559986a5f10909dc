/*
 * Binds PersonalActivity's views for ButterKnife: inject looks up three views by id into the
 * activity's fields and gives eight more views click listeners that call the matching activity
 * methods, while reset clears the field references again.
 */
package com.elvovel.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvovel.R;
import com.elvovel.base.widget.circleview.CircleImageView;

public class PersonalActivity$$ViewInjector {
  /**
   * The source is what the finder searches, the activity itself when reached through
   * ButterKnife.inject(this); each lookup's label names the field or method, so a missing view is
   * reported against it, and the fields are written directly, so they must not be private.
   */
  public static void inject(ButterKnife.Finder finder, final PersonalActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_head_ico, "field 'headIcon'");
    // The cast follows the lookup, so a view of a different type under this id fails here with a
    // ClassCastException.
    target.headIcon = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.text_user_name, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_user_career, "field 'userCareer'");
    target.userCareer = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_order_comment, "method 'commentClick'");
    // Each listener ignores the clicked view and calls the target method, which is why the click
    // methods take no arguments.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.commentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_order_earnest, "method 'earnestClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.earnestClick();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_order_service, "method 'serviceClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.serviceClick();
        }
      });
    view = finder.findRequiredView(source, R.id.img_above_back, "method 'backClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.backClick();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_user_info, "method 'userInfoClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.userInfoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_total_orders, "method 'totalOrdersClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.totalOrdersClick();
        }
      });
    view = finder.findRequiredView(source, R.id.imageview_above_setting, "method 'settingClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.settingClick();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_user_attentions, "method 'userAttentionsClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.userAttentionsClick();
        }
      });
  }

  /**
   * Only the three view fields are cleared; the click listeners stay attached to their views.
   */
  public static void reset(PersonalActivity target) {
    target.headIcon = null;
    target.userName = null;
    target.userCareer = null;
  }
}
