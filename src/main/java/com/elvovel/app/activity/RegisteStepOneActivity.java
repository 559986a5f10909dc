/*
 * Handles the first registration step: request a verification code for a phone number, then pass
 * the number and code on. The send button validates telno and, on success, doSendVcode stores the
 * number, posts the code request and starts a 60-second countdown that disables the send button.
 * The request callback either enables the next button or restores the send button and cancels the
 * countdown. The next button checks that a code was typed and starts the second step with the
 * number and code, then closes this screen.
 */
package com.elvovel.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.elvovel.R;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.BaseModel;
import com.elvovel.app.view.NavibarBack;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.utils.StringUtils;
import com.elvovel.base.validator.Rule;
import com.elvovel.base.validator.Validator;
import com.elvovel.base.validator.annotation.Required;
import com.elvovel.base.validator.annotation.TextRule;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.HashMap;

public class RegisteStepOneActivity extends BaseActivity implements
		Validator.ValidationListener {

	@InjectView(R.id.btn_next_step)
	Button btn_next_step;
	
	@InjectView(R.id.et_validate_code)
	EditText et_validate_code;
	@InjectView(R.id.btn_validate_code)
	Button btn_validate_code;
	
	/**
	 * Order 1 rejects an empty field and order 2 demands exactly 11 characters. A failing rule's
	 * message reaches onValidationFailed.
	 */
	@Required(order = 1,message="请输入手机号码")
	@TextRule(order = 2, minLength = 11,maxLength=11, message = "请输入11位手机号码")
	@InjectView(R.id.telno)
	EditText telno;
	
	Validator validator;
	
	private InputMethodManager imm;
	/**
	 * Set in doSendVcode when the code is requested; doRequestVcode and doNextClick both read this
	 * captured value rather than the current field text.
	 */
	private String telNoStr = "";
	private String vcodeStr = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_step_one);
		
		NavibarBack navibarBack = new NavibarBack(me);
		navibarBack.setTitle("快速注册");
		
		ButterKnife.inject(this);
		
		validator = new Validator(this);
		validator.setValidationListener(this);
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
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
	protected void onDestroy() {
		super.onDestroy();
		// Stops a running countdown so its loop ends and it makes no more button updates.
		if (task != null) {
			task.cancel(true);
		}
	}

	@Override
	public void onValidationSucceeded() {
		doSendVcode();
	}

	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		String message = failedRule.getFailureMessage();

		// Text fields get an inline error and focus; any other failing view gets a plain message
		// instead.
		if (failedView instanceof EditText) {
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		} else {
			showMessage(message);
		}
	}

	@OnClick(R.id.btn_validate_code)
	public void sendVcodeClick() {
		validator.validate();
	}

	@OnClick(R.id.btn_next_step)
	public void doNextClick() {

		vcodeStr = String.valueOf(et_validate_code.getText());
		
		// An empty code stops here with a prompt, and no navigation happens.
		if(StringUtils.isEmpty(vcodeStr)){
			showMessage("请输入验证码");
		}else{
			imm.hideSoftInputFromWindow(et_validate_code.getWindowToken(), 0); // 强制隐藏键盘
			
			Bundle bd =new Bundle();
			// These keys are the ones RegisteStepTwoActivity reads from its extras.
			bd.putString("msisdn", telNoStr);
			bd.putString("vcode", vcodeStr);
			startActivity(RegisteStepTwoActivity.class,bd);
			
            // Finishing removes this step from the back stack, so going back from step two does
            // not return here.
            finish();
		}

	}

	public void doSendVcode() {
		imm.hideSoftInputFromWindow(telno.getWindowToken(), 0); // 强制隐藏键盘
		telNoStr = String.valueOf(telno.getText());

		// The request is posted before the countdown starts. The callback checks the task's status
		// before cancelling it.
		doRequestVcode();
		
		// Each successful validation creates a new countdown task and stores it in the shared
		// field that the callback and onDestroy cancel.
		task = new CountDownTask(COUNT_DURATION);
		task.execute();
	}

	private static final int COUNT_DURATION = 60;

	private CountDownTask task = null;

  	// 每秒递减一次，并刷新重发按钮的倒计时
  	class CountDownTask extends AsyncTask<Void, Long, Long> {

  		/**
  		 * Seconds to count down from.
  		 */
  		private long duration;

  		CountDownTask(long duration) {
  			this.duration = duration;
  		}

  		@Override
  		protected Long doInBackground(Void... params) {
  			// With duration 60, it publishes 60 at once, then 59 down to 0, one per second: 61
  			// updates in all. Cancelling leaves the loop early, either through the isCancelled
  			// check or through the interrupt that cancel(true) sends during sleep. It returns the
  			// seconds left, which is 0 after a full run.
  			long i = duration;
  			try {
  				publishProgress(i);
  				while ((i > 0) && (!isCancelled())) {
  					Thread.sleep(1000);
  					i--;
  					publishProgress(i);
  				}
  			} catch (InterruptedException e) {

  			}
  			return i;
  		}

  		@Override
  		protected void onProgressUpdate(Long... values) {
  			// The cancelled check stops updates queued before a cancel from disabling the button
  			// again after btnResume has restored it.
  			if (btn_validate_code != null && !isCancelled())
  				if (values[0]==0) {
  					btnResume();
  				} else {
  					// A nonzero value shows the seconds left, for example "59秒后重发", and keeps the
  					// button disabled.
  					btn_validate_code.setBackgroundResource(R.drawable.againbtn);
  					btn_validate_code.setEnabled(false);
  					btn_validate_code.setText(values[0] + "秒后重发");
  					btn_validate_code.setTextColor(Color
  							.parseColor("#b6b6b6"));
  				}
  		}
  	}

	/**
	 * 恢复按钮
	 */
	private void btnResume() {
		// Used both when the countdown reaches 0 and when the code request fails. It re-enables
		// sending and resets text, color and background.
		btn_validate_code.setEnabled(true);
		btn_validate_code.setText("点击重发");
		btn_validate_code.setTextColor(Color.parseColor("#ffffff"));
		btn_validate_code.setBackgroundResource(R.drawable.sendbtn);
	}
	
	private void doRequestVcode(){
		HashMap<String, String> params = new HashMap<String, String>();
		
		// Only the phone number captured in doSendVcode is sent.
		params.put("msisdn", telNoStr);
		
		JSONPostRequest<BaseModel> jsonPostRequest = new JSONPostRequest<BaseModel>(me);
		jsonPostRequest.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<BaseModel>(){

			@Override
			public void onLoadComplete(BaseModel response) {
				if(response!=null){
					if(response.state.equals(Constants.API_SUCCESS)){
						showMessage("已发送验证码到手机");
						
						// The next button is enabled only here, after the server confirms the code
						// was sent.
						btn_next_step.setEnabled(true);
					}else{
						showMessage(response.message);
						
						btnResume();
						
						// Only a task in RUNNING state is cancelled.
						if(task!=null&&task.getStatus()==AsyncTask.Status.RUNNING){
							task.cancel(true);
						}
					}
				}else{
					// A null response also restores the button and stops the countdown, but shows
					// no message.
					btnResume();

					if(task!=null&&task.getStatus()==AsyncTask.Status.RUNNING){
						task.cancel(true);
					}
				}
			}
			
		});
		
		jsonPostRequest.startLoad("http://203.0.113.10:18002/api/v1/user/sendVcode.do",BaseModel.class , params, false);
	}


}
