/*
 * Binds the three password fields of ChangePwdActivity by view id and routes clicks on the back
 * image and the submit button to backClick and changePwdSubmit. reset clears only the field
 * references.
 */
package com.elvovel.app.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.elvovel.R;

public class ChangePwdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.elvovel.app.activity.ChangePwdActivity target, Object source) {
    View view;
    // The description string names the member in the error ButterKnife raises when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.old_pwd, "field 'oldPwd'");
    target.oldPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.new_pwd_again, "field 'reNewPwd'");
    target.reNewPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'newPwd'");
    target.newPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.img_above_back, "method 'backClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.backClick();
        }
      });
    view = finder.findRequiredView(source, R.id.button1, "method 'changePwdSubmit'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.changePwdSubmit();
        }
      });
  }

  /**
   * Click listeners set by inject stay attached; only the three EditText references are nulled.
   */
  public static void reset(com.elvovel.app.activity.ChangePwdActivity target) {
    target.oldPwd = null;
    target.reNewPwd = null;
    target.newPwd = null;
  }
}
