/*
 * Completes registration. It validates the username and both password fields, then posts them with
 * the phone number and code from step one. On success it stores the returned user id and token,
 * marks the application logged in with the returned user, starts push work if not yet bound, opens
 * the personal page and closes both this screen and the login screen. A failed state or a null
 * response only shows a message.
 */
package com.elvovel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.RegisterResult;
import com.elvovel.app.push.PushUtils;
import com.elvovel.app.view.NavibarBack;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.AppManager;
import com.elvovel.base.utils.LogUtil;
import com.elvovel.base.validator.Rule;
import com.elvovel.base.validator.Validator;
import com.elvovel.base.validator.annotation.ConfirmPassword;
import com.elvovel.base.validator.annotation.Password;
import com.elvovel.base.validator.annotation.Required;
import com.elvovel.base.validator.annotation.TextRule;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.HashMap;

public class RegisteStepTwoActivity extends BaseActivity implements
		Validator.ValidationListener {

	/**
	 * The orders number the checks 1 to 7 across all fields: account rules 1-2, password rules
	 * 3-5, confirmation rules 6-7.
	 */
	@Password(order = 5)
	@Required(order = 3,message="请输入密码")
	@TextRule(order = 4, minLength = 6,maxLength=26, message = "请输入6-26位数字或字母")
	@InjectView(R.id.password)
	EditText password;
	
	@Required(order = 1,message="请输入用户名")
	@TextRule(order = 2, minLength = 6,maxLength=16, message = "请输入6-16位数字或字母")
	@InjectView(R.id.account)
	EditText account;
	
	@InjectView(R.id.btn_register)
	Button btn_register;
	
	/**
	 * Order 6 requires the repeat, and order 7 carries the mismatch message "两次输入的密码不一致".
	 */
	@ConfirmPassword(order = 7,message="两次输入的密码不一致")
	@Required(order = 6,message="请再输入一次密码")
	@InjectView(R.id.repassword)
	EditText repassword;
	
	Validator validator;

	/**
	 * The phone number and code come from step one's extras in getRegisteData. They stay empty
	 * strings when the intent has no extras.
	 */
	private String telNoStr = "";
	private String passwordStr = "";
	private String userNameStr = "";
	private String vcodeStr = "";
	
	/**
	 * Set in onCreate and used by the success callback to store credentials and login state.
	 */
	GlobalApplication app =null;
	IConfig config =null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_step_two);
		
		NavibarBack navibarBack = new NavibarBack(me);
		navibarBack.setTitle("快速注册");
		
		ButterKnife.inject(this);
		
		validator = new Validator(this);
		validator.setValidationListener(this);
		
		app = (GlobalApplication)getApplication();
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
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		String message = failedRule.getFailureMessage();
		if (failedView instanceof EditText) {
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		} else {
			showMessage(message);
		}
	}

	@OnClick(R.id.btn_register)
	public void doRegister() {
		validator.validate();
	}

	@Override
	public void onValidationSucceeded() {
		// getRegisteData must run first, because doRequestRegister only reads the fields it fills.
		getRegisteData();
		doRequestRegister();
	}
	
	private void getRegisteData(){
		// If the bundle exists but a key is missing, Bundle.getString returns null and that null
		// is put into the request parameters.
		Bundle bd = this.getIntent().getExtras();  
        if(bd != null){
        	telNoStr = bd.getString("msisdn");
        	vcodeStr = bd.getString("vcode");
        }
        
        // Read only after validation succeeded, so these values have passed the length and match
        // rules.
        passwordStr = String.valueOf(password.getText());
        userNameStr = String.valueOf(account.getText());
	}
	
	private void doRequestRegister() {

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("msisdn", telNoStr);
		params.put("loginName", userNameStr);
		params.put("password", passwordStr);
		params.put("vcode", vcodeStr);

		// The password is not logged; only phone, code and username are.
		LogUtil.info("telNoStr:"+telNoStr);
		LogUtil.info("vcodeStr:"+vcodeStr);
		LogUtil.info("userNameStr:"+userNameStr);
		
		JSONPostRequest<RegisterResult> jsonPostRequest = new JSONPostRequest<RegisterResult>(me);
		jsonPostRequest.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<RegisterResult>() {

			@Override
			public void onLoadComplete(RegisterResult response) {
				if(response!=null){
					if(response.state.equals(Constants.API_SUCCESS)){
						showMessage("注册成功");
						// The user id and token go into the preference config. The login flag and
						// user object are set on the application.
						config.setString("user_id", response.userId);
						config.setString("token", response.token);
						app.setLogin(true);
						app.setUser(response.user);

						// Push work starts only when PushUtils reports no existing binding. It
						// uses the value named api_key that PushUtils.getMetaValue returns.
						if (!PushUtils.hasBind(getApplicationContext())) {
							PushManager.startWork(getApplicationContext(),
									0,
									PushUtils.getMetaValue(me, "api_key"));
						}
						
						startActivity(PersonalActivity.class);
						finish();
						
						// Besides finishing itself, it asks AppManager to finish
						// UserLoginActivity, so the login screen is closed as well.
						AppManager.getAppManager().finishActivity(UserLoginActivity.class);
					}else{
						showMessage(response.message);
					}
				}else{
					// A null response gets a generic failure message; a non-success state shows
					// the server's message instead.
					showMessage("注册失败");
				}
			}

		});

		jsonPostRequest.startLoad("http://203.0.113.10:18002/api/v1/user/regist.do", RegisterResult.class,
				params, true);
	}

}
