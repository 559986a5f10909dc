/*
 * Runs the first registration screen's view binding. inject finds each required view by id in the
 * source, casts it and stores it in the activity's field. It makes the code-request button and the
 * next-step button call their handlers. reset nulls the same four fields. The activity calls
 * ButterKnife.inject after setContentView, so the ids can be found.
 */
package com.elvovel.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.elvovel.R;

public class RegisteStepOneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisteStepOneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btn_next_step' and method 'doNextClick'");
    target.btn_next_step = (Button) view;
    // The listener captures the final target and ignores the clicked view, so a click just
    // forwards to doNextClick.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.doNextClick();
        }
      });
    view = finder.findRequiredView(source, R.id.telno, "field 'telno'");
    target.telno = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_validate_code, "field 'et_validate_code'");
    target.et_validate_code = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_validate_code, "field 'btn_validate_code' and method 'sendVcodeClick'");
    target.btn_validate_code = (Button) view;
    // Clicking the send-code button runs sendVcodeClick, which starts validation of the phone
    // field.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.sendVcodeClick();
        }
      });
  }

  /**
   * Clears every field that inject set, so the activity no longer refers to these views.
   */
  public static void reset(RegisteStepOneActivity target) {
    target.btn_next_step = null;
    target.telno = null;
    target.et_validate_code = null;
    target.btn_validate_code = null;
  }
}
