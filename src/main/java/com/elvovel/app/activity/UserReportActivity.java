/*
 * Lets a user type feedback of up to INPUT_COUNT characters and post it to the server. onCreate
 * binds the views, caps the input length and registers the activity as its own text watcher, so
 * afterTextChanged keeps the remaining-count label in step with each edit. submit calls validate
 * first and sends the text only if it passes. A successful reply closes the screen.
 */
package com.elvovel.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.elvovel.R;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.BaseModel;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.utils.StringUtils;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.HashMap;
import java.util.Map;

public class UserReportActivity extends BaseActivity implements TextWatcher {

	@InjectView(R.id.editText1)
	EditText etContent;
	
	@InjectView(R.id.button1)
	Button btnSubmit;
	
	@InjectView(R.id.textView1)
	TextView tvInputCount;
	
	/**
	 * The length filter and the remaining-count label both use this value, so the two limits
	 * cannot drift apart.
	 */
	private static final int INPUT_COUNT = 200;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_report);
		// Must follow setContentView, because the binding looks views up in the layout just set.
		ButterKnife.inject(this);
		
		tvInputCount.setText("还能输入" + INPUT_COUNT + "字");
		// The filter stops input at INPUT_COUNT characters, which keeps the count computed in
		// afterTextChanged at zero or above.
		etContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(INPUT_COUNT) });
		etContent.addTextChangedListener(this);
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
	
	@OnClick(R.id.img_above_back)
	public void backClick() {
		finish();
	}
	
	@OnClick(R.id.button1)
	void submit()
	{
		if(validate())
		{
			Map<String, String> params = new HashMap<String, String>();
			params.put("descript", etContent.getText().toString());

			JSONPostRequest<BaseModel> request = new JSONPostRequest<BaseModel>(me);
	        request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<BaseModel>() {
	            @Override
	            public void onLoadComplete(BaseModel response) {
	                // A null response leaves the screen open and shows no message.
	                if (response != null) {
	                	// Only a state equal to API_SUCCESS closes the screen. Any other state
	                	// shows the server's message and keeps the typed text so the user can try
	                	// again.
	                	if(Constants.API_SUCCESS.equals(response.state)){
		                	ToastUtil.showShortMessage(me, "感谢您宝贵的意见或建议！");
		                	finish();
	                	}
	                	else{
	                		ToastUtil.showShortMessage(me, response.message);
	                	}
	                }
	            }
	        });
		
			request.startLoad("http://203.0.113.10:18002/api/v1/app/suggest.do", BaseModel.class, params, true);
		}
	}
	
	private boolean validate()
	{
		if(StringUtils.isBlank(etContent.getText().toString()))
		{
			ToastUtil.showShortMessage(me, "请输入意见或建议！");
			return false;
		}
		return true;
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy to drop the view references bound in onCreate.
        ButterKnife.reset(this);
    }

	@Override
	public void afterTextChanged(Editable s) {
		if(s.toString().length() >= 0)
		{
			// Example: with 185 characters typed the label shows 15. At 200 it shows 0 and turns
			// red; any other count uses dark grey.
			int inputCount = INPUT_COUNT - s.toString().length();
			tvInputCount.setText("还能输入" + inputCount + "字");
			if(inputCount == 0)
				tvInputCount.setTextColor(Color.RED);
			else
				tvInputCount.setTextColor(Color.rgb(6, 6, 6));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	
	}
	
}
