/*
 * Binds the list view with id list_total_order into TotalOrderFragment.listView on inject, failing
 * when it is missing, and sets that field back to null on reset.
 */
package com.elvovel.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elvovel.R;
import com.elvovel.base.widget.pagelist.RefreshLoadMoreListView;

public class TotalOrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TotalOrderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_total_order, "field 'listView'");
    target.listView = (RefreshLoadMoreListView) view;
  }

  public static void reset(TotalOrderFragment target) {
    target.listView = null;
  }
}
