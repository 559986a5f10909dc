/*
 * Binds the message list view onto SystemMsgActivity and sends clicks on the back arrow to its
 * backClick method. reset clears only messageList, since the click listener stays on the view
 * rather than on target.
 */
package com.elvovel.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elvovel.R;
import com.elvovel.base.widget.pagelist.RefreshLoadMoreListView;

public class SystemMsgActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final SystemMsgActivity target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.list_message, "field 'messageList'");
      target.messageList = (RefreshLoadMoreListView) view;
      view = finder.findRequiredView(source, R.id.img_above_back, "method 'backClick'");
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.backClick();
          }
        });
    }

    public static void reset(SystemMsgActivity target) {
      target.messageList = null;
    }
  }
