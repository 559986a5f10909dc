/*
 * Registration screen where the user enters a username, a password and its repeat, a phone number
 * and an SMS code. The register button runs the annotation-driven Validator over those fields. On
 * success the field texts are copied into string fields and posted to the register endpoint. A
 * reply whose state equals Constants.API_SUCCESS stores user id and token in the preference
 * config, marks the app logged in and opens PersonalActivity. The code button posts the phone
 * number to the send-code endpoint and starts CountDown, which keeps that button disabled while it
 * counts down.
 */
package com.elvovel.app.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.BaseModel;
import com.elvovel.app.model.RegisterResult;
import com.elvovel.app.view.NavibarBack;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.AppManager;
import com.elvovel.base.utils.StringUtils;
import com.elvovel.base.validator.Rule;
import com.elvovel.base.validator.Validator;
import com.elvovel.base.validator.annotation.ConfirmPassword;
import com.elvovel.base.validator.annotation.Password;
import com.elvovel.base.validator.annotation.Required;
import com.elvovel.base.validator.annotation.TextRule;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements Validator.ValidationListener {

	/**
	 * Seconds the code button stays disabled after a code request; CountDown counts from this
	 * value down to 0.
	 */
	private static final int COUNT_DURATION = 60;

	@InjectView(R.id.btn_register)
	Button btn_register;

	/**
	 * Across the fields, the order values go 1-2 for account, 3-5 for password, 6-7 for
	 * repassword, 8-9 for telno and 11 for the code field.
	 */
	@Password(order = 5)
	@Required(order = 3, message = "请输入密码")
	@TextRule(order = 4, minLength = 6, maxLength = 26, message = "请输入6-26位数字或字母")
	@InjectView(R.id.password)
	EditText password;

	@InjectView(R.id.btn_validate_code)
	Button btn_validate_code;

	@Required(order = 1, message = "请输入用户名")
	@TextRule(order = 2, minLength = 6, maxLength = 16, message = "请输入6-16位数字或字母")
	@InjectView(R.id.account)
	EditText account;

	@Required(order = 11, message = "请输入验证码")
	@InjectView(R.id.et_validate_code)
	EditText et_validate_code;

	@Required(order = 8, message = "请输入手机号码")
	@TextRule(order = 9, minLength = 11, maxLength = 11, message = "请输入11位手机号码")
	@InjectView(R.id.telno)
	EditText telno;

	@ConfirmPassword(order = 7, message = "两次输入的密码不一致")
	@Required(order = 6, message = "请再输入一次密码")
	@InjectView(R.id.repassword)
	EditText repassword;

	/* 手机号码 */
	private String telNoStr = "";
	/* 密码 */
	private String passwordStr = "";
	/* 用户名 */
	private String userNameStr = "";
	/* 验证码 */
	private String vcodeStr = "";

	/**
	 * Both are set in onCreate; config receives user_id and token after a successful registration.
	 */
	GlobalApplication app = null;
	IConfig config = null;
	Validator validator;
	/**
	 * Holds the countdown started most recently, so onDestroy can cancel it.
	 */
	CountDown tCountDown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		NavibarBack navibarBack = new NavibarBack(me);
		navibarBack.setTitle("快速注册");
		ButterKnife.inject(this);
		validator = new Validator(this);
		validator.setValidationListener(this);
		app = (GlobalApplication) getApplication();
		config = app.getPreferenceConfig();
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
		// cancel(true) interrupts the sleeping background thread, so doInBackground leaves through
		// the caught InterruptedException instead of waiting out the current second.
		if (tCountDown != null) {
			tCountDown.cancel(true);
		}
	}

	/**
	 * Validation failed
	 */
	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		String message = failedRule.getFailureMessage();

		// A failure on an EditText shows inline on that field, which also takes focus; any other
		// view falls back to showMessage.
		if (failedView instanceof EditText) {
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		} else {
			showMessage(message);
		}
	}

	/**
	 * Validation success
	 */
	@Override
	public void onValidationSucceeded() {
		// getRegisteData must run first, because doRequestRegister reads only the string fields it
		// fills.
		getRegisteData();
		doRequestRegister();
	}

	/**
	 * 获取注册信息
	 */
	private void getRegisteData() {
		telNoStr = String.valueOf(telno.getText());
		passwordStr = String.valueOf(password.getText());
		userNameStr = String.valueOf(account.getText());
		vcodeStr = String.valueOf(et_validate_code.getText());

	}

	@OnClick(R.id.btn_validate_code)
	public void doSendVcode() {
		// Only a blank phone number is rejected here; the 11-character rule on telno is checked
		// only by the Validator, which runs from doRegister.
		telNoStr = String.valueOf(telno.getText());
		if (StringUtils.isBlank(telNoStr)) {
			showMessage("请输入手机号码");
		} else {
			doRequestVcode();
			// The countdown starts as soon as the request is sent, without waiting for its reply,
			// and its first progress update disables the button.
			tCountDown = new CountDown(COUNT_DURATION);
			tCountDown.execute();
		}
	}

	/**
	 * 注册
	 */
	@OnClick(R.id.btn_register)
	public void doRegister() {
		validator.validate();
	}

	/**
	 * 请求验证码
	 */
	private void doRequestVcode() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("msisdn", telNoStr);
		JSONPostRequest<BaseModel> jsPostRequest = new JSONPostRequest<BaseModel>(me);
		jsPostRequest.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<BaseModel>() {

			@Override
			public void onLoadComplete(BaseModel result) {
				// A null result produces no message; otherwise the server's message is shown
				// whenever state differs from API_SUCCESS.
				if (null != result) {
					if(result.state.equals(Constants.API_SUCCESS)){
						showMessage("已发送验证码到手机");
					}else{
						showMessage(result.message);
					}
				}
			}
		});

		jsPostRequest.startLoad("http://203.0.113.1:18002/api/v1/user/sendVcode.do", BaseModel.class, param, false);
	}

	/**
	 * 注册
	 */
	private void doRequestRegister() {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("msisdn", telNoStr);
		param.put("loginName", userNameStr);
		param.put("password", passwordStr);
		param.put("vcode", vcodeStr);
		JSONPostRequest<RegisterResult> jsPostRequest = new JSONPostRequest<RegisterResult>(me);
		jsPostRequest.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<RegisterResult>() {

			@Override
			public void onLoadComplete(RegisterResult result) {
				if (null != result) {
					if(result.state.equals(Constants.API_SUCCESS)){

						showMessage("注册成功");
						// Token and user id go into the preference config before the app-wide
						// login flag and user are set.
						config.setString("user_id",result.userId);
						config.setString("token",result.token);

						app.setLogin(true);
						app.setUser(result.user);
						startActivity(PersonalActivity.class);
						// Closes this screen and asks AppManager to close UserLoginActivity as
						// well.
						finish();
						AppManager.getAppManager().finishActivity(UserLoginActivity.class);

					}else{
						showMessage(result.message);
					}
				} else {
					// A null result, with no state to check, falls back to a generic failure
					// message.
					showMessage("注册失败");
				}
			}
		});

		jsPostRequest.startLoad("http://203.0.113.1:18002/api/v1/user/regist.do", RegisterResult.class, param, true);
	}

	/**
	 * Progress values are the seconds left. With duration 60 the task publishes 60 at once, then
	 * 59 down to 0 one second apart, about a minute in all.
	 */
	class CountDown extends AsyncTask<Void, Long, Long> {

		private long duration;

		CountDown(long duration) {
			this.duration = duration;
		}

		@Override
		protected Long doInBackground(Void... params) {
			long count = duration;
			try {
				publishProgress(count);
				// isCancelled is checked on each round, so a cancelled task publishes nothing
				// more. The returned count is 0 after a full run, or the seconds left when
				// cancelled.
				while (count > 0 && !isCancelled()) {
					Thread.sleep(1000);
					publishProgress(--count);
				}
			} catch (InterruptedException e) {
			}
			return count;
		}

		@Override
		protected void onProgressUpdate(Long... counts) {
			// Runs on the UI thread; the null check skips the update when the button field has
			// been cleared.
			if (null != btn_validate_code) {

				// A count of 0 restores the enabled send look; any other count keeps the button
				// disabled and shows the seconds left.
				if (counts[0] == 0) {
					btn_validate_code.setEnabled(true);
					btn_validate_code.setText("点击重发");
					btn_validate_code.setTextColor(Color.parseColor("#ffffff"));
					btn_validate_code.setBackgroundResource(R.drawable.sendbtn);
				} else {
					btn_validate_code.setBackgroundResource(R.drawable.againbtn);
					btn_validate_code.setEnabled(false);
					btn_validate_code.setText(counts[0] + "秒后重发");
					btn_validate_code.setTextColor(Color.parseColor("#b6b6b6"));
				}

			}
		}
	}
}
