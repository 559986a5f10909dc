package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay payment screen: no payment can be made here, so it answers at once
 * with "pay_result" = answer ("fail", unpaid) and finishes.
 */
public class PayActivity extends Activity {

	/** Only a test sets this (e.g. to "success"); the app never does. */
	public static String answer = "fail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", answer);
		setResult(RESULT_OK, data);
		finish();
	}
}
