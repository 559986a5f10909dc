/*
 * Binds the nine views of a product list row to the matching fields of
 * ProductListAdapter.ViewHolder, and clears them again. The ViewHolder constructor reaches inject
 * through ButterKnife.inject. reset nulls every field so the holder stops referencing the row's
 * views.
 */
package com.elvovel.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvovel.R;
import com.elvovel.base.widget.circleview.CircleImageView;

public class ProductListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which throws when the id is missing from the
   * inflated row and names the field in its message. The casts after it assume each id sits on a
   * widget of that type.
   */
  public static void inject(ButterKnife.Finder finder, final com.elvovel.app.adapter.ProductListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_honner3, "field 'iv_honner3'");
    target.iv_honner3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_honner1, "field 'iv_honner1'");
    target.iv_honner1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'user_icon'");
    target.user_icon = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.iv_honner5, "field 'iv_honner5'");
    target.iv_honner5 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.first_frame_img, "field 'first_frame_img'");
    target.first_frame_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_honner2, "field 'iv_honner2'");
    target.iv_honner2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_honner4, "field 'iv_honner4'");
    target.iv_honner4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = (TextView) view;
  }

  /**
   * Sets the same fields that inject fills back to null.
   */
  public static void reset(com.elvovel.app.adapter.ProductListAdapter.ViewHolder target) {
    target.iv_honner3 = null;
    target.price = null;
    target.iv_honner1 = null;
    target.user_icon = null;
    target.iv_honner5 = null;
    target.first_frame_img = null;
    target.iv_honner2 = null;
    target.iv_honner4 = null;
    target.user_name = null;
  }
}
