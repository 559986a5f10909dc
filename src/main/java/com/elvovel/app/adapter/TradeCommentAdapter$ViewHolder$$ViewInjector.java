/*
 * Connects the seven view fields of TradeCommentAdapter.ViewHolder to a comment row, and clears
 * them again. inject finds each view by id in source through the finder and casts it to that
 * field's widget class. reset sets the same seven fields to null.
 */
package com.elvovel.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elvovel.R;

public class TradeCommentAdapter$ViewHolder$$ViewInjector {
  /**
   * A missing id, or a view of another class under an id, stops inject at that field. The quoted
   * text names the field in the finder's error.
   */
  public static void inject(ButterKnife.Finder finder, final com.elvovel.app.adapter.TradeCommentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hostType, "field 'tvHostType'");
    target.tvHostType = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rtb_rank, "field 'rtbRank'");
    // rtb_rank must be a RatingBar, because the adapter sets a float rating on it.
    target.rtbRank = (android.widget.RatingBar) view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hostTime, "field 'tvHostTime'");
    target.tvHostTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (android.widget.TextView) view;
  }

  public static void reset(com.elvovel.app.adapter.TradeCommentAdapter.ViewHolder target) {
    target.tvName = null;
    target.tvHostType = null;
    target.rtbRank = null;
    target.ivPhoto = null;
    target.tvContent = null;
    target.tvHostTime = null;
    target.tvTime = null;
  }
}
