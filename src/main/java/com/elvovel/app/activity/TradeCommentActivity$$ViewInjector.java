/*
 * Wires a TradeCommentActivity to its layout: inject stores the comment list view and the back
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
 * @see TradeCommentActivity
 */
public class TradeCommentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TradeCommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_trading_comment, "field 'lvTradeComment'");
    target.lvTradeComment = (ListView) view;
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

  public static void reset(TradeCommentActivity target) {
    target.lvTradeComment = null;
    target.img_above_back = null;
  }
}
