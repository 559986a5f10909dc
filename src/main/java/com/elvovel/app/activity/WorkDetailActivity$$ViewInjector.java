/*
 * Binds the five views of the picture-grid screen to fields of a WorkDetailActivity. Every lookup
 * is required, so a missing id makes inject fail. No listeners are attached here; the activity
 * sets its own click handlers on the back image and the load-more label. reset nulls all five
 * fields.
 */
package com.elvovel.app.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvovel.R;

public class WorkDetailActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final WorkDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_more, "field 'tvLoadMore'");
    target.tvLoadMore = (TextView) view;
    view = finder.findRequiredView(source, R.id.num, "field 'tvNum'");
    target.tvNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.work_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.gv_pic_list, "field 'gvPicList'");
    target.gvPicList = (GridView) view;
    view = finder.findRequiredView(source, R.id.img_above_back, "field 'img_above_back'");
    target.img_above_back = (ImageView) view;
  }

  public static void reset(WorkDetailActivity target) {
    target.tvLoadMore = null;
    target.tvNum = null;
    target.tvName = null;
    target.gvPicList = null;
    target.img_above_back = null;
  }
}
