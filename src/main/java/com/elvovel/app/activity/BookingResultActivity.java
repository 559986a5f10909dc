/*
 * Displays the outcome of a booking from the AddOrder passed under the "add_order" extra: order
 * code, deposit due and payment time. A pay button opens the deposit order screen and closes this
 * one.
 */
package com.elvovel.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.elvovel.R;
import com.elvovel.app.model.AddOrder;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.utils.AbDateUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 预约结果：订单号、应付定金、时间；去定金订单页付定金
 */
@SuppressLint("SimpleDateFormat")
public class BookingResultActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking_result);

		// The extra must be present, because order is dereferenced without a check. paymentAmount
		// in fen becomes yuan by moving the decimal point two places, so 12345 gives "123.45".
		// paymentTime is parsed as epoch milliseconds.
		AddOrder order = (AddOrder) getIntent().getSerializableExtra("add_order");
		((TextView) findViewById(R.id.text_order_code)).setText("订单号：" + order.code);
		// 金额单位为分，显示为元
		String yuan = new BigDecimal(order.paymentAmount).movePointLeft(2).toPlainString();
		((TextView) findViewById(R.id.text_payment_amount)).setText("应付定金：" + yuan + "元");
		// 时间为毫秒数
		String time = new SimpleDateFormat(AbDateUtil.dateFormatYMDHM).format(new Date(Long.parseLong(order.paymentTime)));
		((TextView) findViewById(R.id.text_payment_time)).setText("付款时间：" + time);

		findViewById(R.id.img_above_back).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay:
			// 定金在定金订单页支付
			startActivity(EarnestActivity.class);
			// Finishing here removes the result page from the back stack, so going back from the
			// deposit screen does not return to it.
			finish();
			break;
		case R.id.img_above_back:
			finish();
			break;
		default:
			break;
		}
	}
}
