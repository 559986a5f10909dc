/*
 * Injects the order ListView into ConfirmActivity and routes clicks on the back image to
 * backClick; reset clears the list reference.
 */
package com.elvovel.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elvovel.R;

public class ConfirmActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.elvovel.app.activity.ConfirmActivity target, Object source) {
    View view;
    // Fails through ButterKnife with this description if list_order is not in the layout.
    view = finder.findRequiredView(source, R.id.list_order, "field 'listView'");
    target.listView = (ListView) view;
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

  public static void reset(com.elvovel.app.activity.ConfirmActivity target) {
    target.listView = null;
  }
}
