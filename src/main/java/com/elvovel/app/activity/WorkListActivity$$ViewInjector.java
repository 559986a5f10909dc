/*
 * Binds the album list and the back image to fields of a WorkListActivity; both are looked up as
 * required views. Item clicks on the list are forwarded to onWorkClick with only the tapped
 * position. reset nulls the two fields.
 */
package com.elvovel.app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elvovel.R;

public class WorkListActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final WorkListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_work_list, "field 'lvWorkList' and method 'onWorkClick'");
    target.lvWorkList = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, android.view.View p1, int p2, long p3) {
          // p2 is the adapter position of the tapped row.
          target.onWorkClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.img_above_back, "field 'img_above_back'");
    target.img_above_back = (ImageView) view;
  }

  public static void reset(WorkListActivity target) {
    target.lvWorkList = null;
    target.img_above_back = null;
  }
}
