/*
 * Wires a TradingRecordActivity to its layout: inject stores the record list view and the back
 * image in the target's fields and makes taps on that image call backClick. reset nulls both
 * stored fields; the click listener stays attached to the image view itself.
 */
package com.elvovel.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elvovel.R;

/**
 * Binds the views and click listener of an annotated target class.
 *
 * @see TradingRecordActivity
 */
public class TradingRecordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TradingRecordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_trading_record, "field 'lvTradRecord'");
    target.lvTradRecord = (ListView) view;
    // A single lookup serves both the field binding and the click binding, so the description
    // names both.
    view = finder.findRequiredView(source, R.id.img_above_back, "field 'img_above_back' and method 'backClick'");
    target.img_above_back = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.backClick();
        }
      });
  }

  public static void reset(TradingRecordActivity target) {
    target.lvTradRecord = null;
    target.img_above_back = null;
  }
}
