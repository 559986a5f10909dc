/*
 * Binds the report screen's views to fields of a UserReportActivity and wires up its two click
 * handlers. inject must run after the layout is set, because every lookup is required and fails
 * when the id is not in source. reset clears the three field references afterwards.
 */
package com.elvovel.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvovel.R;

public class UserReportActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final UserReportActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText1, "field 'etContent'");
    target.etContent = (EditText) view;
    // The same view is stored in btnSubmit and also gets a listener that forwards taps to
    // submit().
    view = finder.findRequiredView(source, R.id.button1, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.textView1, "field 'tvInputCount'");
    target.tvInputCount = (TextView) view;
    // The back image is looked up only to attach a listener. No field holds it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.img_above_back, "method 'backClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.backClick();
        }
      });
  }

  public static void reset(UserReportActivity target) {
    target.etContent = null;
    target.btnSubmit = null;
    target.tvInputCount = null;
  }
}
