/*
 * Connects RegisterActivity to the views of its inflated layout. inject looks up seven views by
 * id, stores them in the activity's fields, and sends clicks on the two buttons to doRegister and
 * doSendVcode. reset nulls the same fields.
 */
package com.elvovel.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.elvovel.R;

public class RegisterActivity$$ViewInjector {

	/**
	 * Each lookup throws if its id is absent from source, and the description string names the
	 * field or method. target is final so the anonymous listeners can call it.
	 */
	public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'doRegister'");
		target.btn_register = (Button) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.doRegister();
			}
		});
		target.password = (EditText) finder.findRequiredView(source, R.id.password, "field 'password'");
		view = finder.findRequiredView(source, R.id.btn_validate_code, "field 'btn_validate_code' and method 'doSendVcode'");
		target.btn_validate_code = (Button) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.doSendVcode();
			}
		});
		target.account = (EditText) finder.findRequiredView(source, R.id.account, "field 'account'");
		target.et_validate_code = (EditText) finder.findRequiredView(source, R.id.et_validate_code, "field 'et_validate_code'");
		target.telno = (EditText) finder.findRequiredView(source, R.id.telno, "field 'telno'");
		target.repassword = (EditText) finder.findRequiredView(source, R.id.repassword, "field 'repassword'");
	}
	
	/**
	 * Clears every field that inject set, but leaves the click listeners attached to the views.
	 */
	public static void reset(RegisterActivity target) {
		target.btn_register = null;
		target.password = null;
		target.btn_validate_code = null;
		target.account = null;
		target.et_validate_code = null;
		target.telno = null;
		target.repassword = null;
	}
}
