/*
 * Wires the submit button and back image of CommentActivity to submit and backClick. The rating
 * bars and memo field are looked up by the activity itself, so no fields are injected and reset
 * has nothing to clear.
 */
package com.elvovel.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elvovel.R;

public class CommentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.elvovel.app.activity.CommentActivity target, Object source) {
    View view;
    // The description string appears in ButterKnife's error if btn_submit is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.img_above_back, "method 'backClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.backClick();
        }
      });
  }

  /**
   * Empty because inject assigns no fields, only click listeners.
   */
  public static void reset(com.elvovel.app.activity.CommentActivity target) {
  }
}
