/*
 * Binds EarnestActivity's views after its layout is inflated: it stores the required order list in
 * listView and routes clicks on the back image to backClick. The description strings name the
 * field or method that each required view serves. reset clears listView.
 */
package com.elvovel.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elvovel.R;
import com.elvovel.base.widget.pagelist.RefreshLoadMoreListView;

public class EarnestActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EarnestActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_order, "field 'listView'");
    target.listView = (RefreshLoadMoreListView) view;
    view = finder.findRequiredView(source, R.id.img_above_back, "method 'backClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.backClick();
        }
      });
  }

  public static void reset(EarnestActivity target) {
    // Only the field is cleared; the click listener stays attached to the back image view.
    target.listView = null;
  }
}
