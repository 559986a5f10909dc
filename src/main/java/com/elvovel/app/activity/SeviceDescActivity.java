/*
 * Shows one ShopService read from the launching intent's extras under the key shopService: its
 * name, its description, and its charge with a fixed unit label. If the extras or that entry are
 * absent, service stays null and fillData leaves the layout text unchanged.
 */
package com.elvovel.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mobstat.StatService;
import com.elvovel.R;
import com.elvovel.app.model.ShopService;
import com.elvovel.app.view.AutofitTextView;
import com.elvovel.app.view.NavibarBack;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.utils.StringUtils;

public class SeviceDescActivity extends BaseActivity {
	
	@InjectView(R.id.serviceName)
	TextView serviceName;
	@InjectView(R.id.tv_desc)
	AutofitTextView tv_desc;
	@InjectView(R.id.chargeUnit)
	TextView chargeUnitTv;
	@InjectView(R.id.chargeType)
	TextView chargeType;
	
	ShopService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_desc);
		ButterKnife.inject(this);
		new NavibarBack(this).setTitle("服务说明");
		Bundle bd = getIntent().getExtras();
		if(null!=bd){
			service = (ShopService) bd.getParcelable("shopService");
		}
		fillData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(SeviceDescActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(SeviceDescActivity.this);
	}
	
	private void fillData(){
		if(null!=service){
			String chargeUnit = service.chargeUnit;
			int chargeUnitValue = 0;
			// chargeUnit is parsed as an integer and divided by 100 with integer division, so
			// "1550" shows as 15 and an empty value shows 0. A non-numeric value throws
			// NumberFormatException.
			if(!StringUtils.isEmpty(chargeUnit)){
				chargeUnitValue = Integer.parseInt(chargeUnit)/100;
			}
			tv_desc.setText(service.description);
			serviceName.setText(service.serviceName);
			chargeUnitTv.setText(String.valueOf(chargeUnitValue));
			chargeType.setText("元/场");
		}
	}
	
}
