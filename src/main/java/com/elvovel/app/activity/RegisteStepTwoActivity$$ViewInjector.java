/*
 * Binds the second registration screen's account, password, confirm-password and register-button
 * fields to their views by id. A register click calls doRegister. reset nulls all four fields
 * again.
 */
package com.elvovel.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.elvovel.R;

public class RegisteStepTwoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisteStepTwoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (EditText) view;
    // The register button's listener forwards every click to doRegister, ignoring the clicked
    // view.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'doRegister'");
    target.btn_register = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.doRegister();
        }
      });
    view = finder.findRequiredView(source, R.id.repassword, "field 'repassword'");
    target.repassword = (EditText) view;
  }

  /**
   * Clears every field that inject set.
   */
  public static void reset(RegisteStepTwoActivity target) {
    target.password = null;
    target.account = null;
    target.btn_register = null;
    target.repassword = null;
  }
}
