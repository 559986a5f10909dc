/*
 * Binds the title, time and content TextViews of a MessageAdapter.ViewHolder by id, and reset
 * nulls those three fields.
 */
package com.elvovel.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvovel.R;

public class MessageAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id fails the lookup, and a view that is not a TextView fails the cast.
    view = finder.findRequiredView(source, R.id.content, "field 'tvContent'");
    target.tvContent = (TextView)view;
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = (TextView)view;
    view = finder.findRequiredView(source, R.id.time, "field 'tvTime'");
    target.tvTime = (TextView)view;
  }

  public static void reset(MessageAdapter.ViewHolder target) {
    target.tvContent = null;
    target.tvTitle = null;
    target.tvTime = null;
  }
}
