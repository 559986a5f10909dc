/*
 * Wires a ToCommentOrdersActivity to its layout: inject finds the order list view and stores it in
 * the target, and makes taps on the back image call backClick. reset clears only the stored list
 * reference, since the click listener is held by the image view rather than by the target.
 */
package com.elvovel.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elvovel.R;
import com.elvovel.base.widget.pagelist.RefreshLoadMoreListView;

/**
 * Binds the views and click listener of an annotated target class.
 *
 * @see ToCommentOrdersActivity
 */
public class ToCommentOrdersActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ToCommentOrdersActivity target, Object source) {
    View view;
    // findRequiredView uses the quoted description to name the missing binding when the id is
    // absent from source.
    view = finder.findRequiredView(source, R.id.list_order, "field 'listView'");
    target.listView = (RefreshLoadMoreListView) view;
    view = finder.findRequiredView(source, R.id.img_above_back, "method 'backClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.backClick();
        }
      });
  }

  public static void reset(ToCommentOrdersActivity target) {
    target.listView = null;
  }
}
