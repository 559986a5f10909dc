/*
 * Binds the grid view with id grid_attions into MyFollowFragment.gridAttions on inject, failing if
 * that view is absent, and sets the field back to null on reset.
 */
package com.elvovel.app.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.elvovel.R;

public class MyFollowFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyFollowFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_attions, "field 'gridAttions'");
    target.gridAttions = (GridView) view;
  }

  public static void reset(MyFollowFragment target) {
    target.gridAttions = null;
  }
}
