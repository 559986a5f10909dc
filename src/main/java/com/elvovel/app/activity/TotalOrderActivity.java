/*
 * Hosts the all-orders fragment and handles UnionPay payment for an order. doRequestTN posts the
 * order id with the saved token, takes the transaction number from the response and starts the
 * UnionPay pay activity. The outcome comes back through onActivityResult, which shows a dialog and
 * then restarts this screen so the list reloads.
 */
package com.elvovel.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.elvovel.R;
import com.elvovel.app.config.Constants;
import com.elvovel.app.config.Urls;
import com.elvovel.app.fragment.TotalOrderFragment;
import com.elvovel.app.uppay.OrderPay;
import com.elvovel.app.uppay.OrderTN;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.utils.StringUtils;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.HashMap;

/**
 * 全部订单：承载 TotalOrderFragment；列表里的"去付款"调用 doRequestTN，付款结果同定金订单页
 */
public class TotalOrderActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_total_order);

		findViewById(R.id.img_above_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Added only on first creation, since a recreated activity already has its restored
		// fragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new TotalOrderFragment()).commit();
		}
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

	/**
	 * 取订单的银联交易流水号，取到后进入银联支付
	 */
	public void doRequestTN(String orderId) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The token written by login; it is empty when no session is saved.
		params.put("token", getGlobalApplication().getPreferenceConfig().getString("token", ""));
		params.put("orderId", orderId);

		JSONPostRequest<OrderPay> request = new JSONPostRequest<OrderPay>(me);
		request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<OrderPay>() {
			@Override
			public void onLoadComplete(OrderPay response) {
				if (response != null) {
					if (Constants.API_SUCCESS.equals(response.state)) {
						// A success state with no data ends here without a message.
						OrderTN orderTn = response.data;
						if (orderTn != null) {
							String tn = orderTn.sequnce;
							// An empty or missing sequence number counts as a failure and shows
							// get_tn_fail instead of starting payment.
							if (!StringUtils.isEmpty(tn)) {
								// The pay activity is started with this activity, so its result
								// returns to onActivityResult below.
								UPPayAssistEx.startPayByJAR(TotalOrderActivity.this, PayActivity.class, null, null,
										tn, Constants.UNION_PAY_MODE);
							} else {
								showMessage(getString(R.string.get_tn_fail));
							}
						}
					} else {
						showMessage(response.message);
					}
				} else {
					showMessage(getString(R.string.get_tn_fail));
				}
			}
		});
		request.startLoad(Urls.API_ORDER_PAYMENT_GET, OrderPay.class, params, true);
	}

	/**
	 * 银联支付结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results that carry data are handled. pay_result is compared ignoring case, so
		// "SUCCESS" selects pay_success, and any other value leaves the message empty.
		if (data != null) {
			Resources res = getResources();
			String msg = "";
			String result = data.getExtras().getString("pay_result");

			if (result.equalsIgnoreCase("success")) {
				msg = res.getString(R.string.pay_success);
			} else if (result.equalsIgnoreCase("fail")) {
				msg = res.getString(R.string.pay_fail);
			} else if (result.equalsIgnoreCase("cancel")) {
				msg = res.getString(R.string.pay_cancel);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(res.getString(R.string.pay_result_title));
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton(res.getString(R.string.pay_result_close), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// 重新打开全部订单，列表显示付款后的状态
					startActivity(TotalOrderActivity.class);
					// Finishing this instance after starting a fresh one replaces it, instead of
					// stacking two order lists.
					finish();
				}
			});
			builder.create().show();
		}
	}
}
