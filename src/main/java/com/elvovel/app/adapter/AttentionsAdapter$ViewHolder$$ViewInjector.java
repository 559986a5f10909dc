/*
 * Binds the four row views of an AttentionsAdapter.ViewHolder by resource id from the source view,
 * and reset nulls the same fields; the holder's ButterKnife.inject call reaches inject.
 */
package com.elvovel.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvovel.R;
import com.elvovel.base.widget.circleview.CircleImageView;

public class AttentionsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AttentionsAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name
    // labels that error; each cast fails if the view has another class.
    view = finder.findRequiredView(source, R.id.vacation, "field 'vacation'");
    target.vacation = (TextView)view;
    view = finder.findRequiredView(source, R.id.unfollow, "field 'btnUnfollow'");
    target.btnUnfollow = (Button)view;
    view = finder.findRequiredView(source, R.id.image_user_head, "field 'userHead'");
    target.userHead = (CircleImageView)view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView)view;
  }

  public static void reset(AttentionsAdapter.ViewHolder target) {
    target.vacation = null;
    target.btnUnfollow = null;
    target.userHead = null;
    target.name = null;
  }
}
