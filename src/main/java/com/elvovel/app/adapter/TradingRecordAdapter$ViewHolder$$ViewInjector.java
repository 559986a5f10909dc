/*
 * Connects the five view fields of TradingRecordAdapter.ViewHolder to a record row, and clears
 * them again. inject finds each view by id in source through the finder and casts it, and reset
 * nulls the same five fields.
 */
package com.elvovel.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elvovel.R;

public class TradingRecordAdapter$ViewHolder$$ViewInjector {
  /**
   * Stops at the first id that is missing from source or whose view is not of the field's class.
   * The quoted text names that field in the error.
   */
  public static void inject(ButterKnife.Finder finder, final com.elvovel.app.adapter.TradingRecordAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
    target.tvIntro = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (android.widget.TextView) view;
  }

  public static void reset(com.elvovel.app.adapter.TradingRecordAdapter.ViewHolder target) {
    target.ivPhoto = null;
    target.tvIntro = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvName = null;
  }
}
