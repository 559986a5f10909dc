/*
 * Logs a user in. It checks that account and password are non-empty and posts them. On success it
 * saves the token and user id to preferences, marks the application logged in with its user,
 * starts push work if not yet bound and opens the personal screen. The token saved here is the one
 * that follow and payment requests later read. The register links open either the two-step or the
 * one-page registration screen.
 */
package com.elvovel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.config.Constants;
import com.elvovel.app.config.Urls;
import com.elvovel.app.model.LoginResult;
import com.elvovel.app.push.PushUtils;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.StringUtils;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.HashMap;

/**
 * 用户登录（注册页面注册成功后会关闭本页面）
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText etAccount;
	private EditText etPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);

		etAccount = (EditText) findViewById(R.id.account);
		etPassword = (EditText) findViewById(R.id.password);
		findViewById(R.id.img_above_back).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.tv_register_one_page).setOnClickListener(this);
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
		case R.id.img_above_back:
			finish();
			break;
		case R.id.btn_login:
			doLogin();
			break;
		// 两步注册：先验证手机，再填账号
		case R.id.tv_register:
			startActivity(RegisteStepOneActivity.class);
			break;
		// 一页注册
		case R.id.tv_register_one_page:
			startActivity(RegisterActivity.class);
			break;
		default:
			break;
		}
	}

	private void doLogin() {
		String account = String.valueOf(etAccount.getText());
		String password = String.valueOf(etPassword.getText());
		// Validation stops at the first empty field, so an empty account is reported even when the
		// password is also empty.
		if (StringUtils.isEmpty(account)) {
			showMessage("请输入用户名");
			return;
		}
		if (StringUtils.isEmpty(password)) {
			showMessage("请输入密码");
			return;
		}
		// The keyboard is hidden only after both fields pass validation.
		hideKeyboard(etPassword);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put(Constants.LoginParam.PARAM_ACCOUNT, account);
		params.put(Constants.LoginParam.PARAM_PASSWORD, password);

		JSONPostRequest<LoginResult> request = new JSONPostRequest<LoginResult>(me);
		request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<LoginResult>() {
			@Override
			public void onLoadComplete(LoginResult result) {
				if (result != null) {
					if (Constants.API_SUCCESS.equals(result.state)) {
						GlobalApplication app = getGlobalApplication();
						IConfig config = app.getPreferenceConfig();
						// "token" and "user_id" are the preference keys other screens read; the
						// token is sent as the token parameter in their requests.
						config.setString("token", result.token);
						config.setString("user_id", result.userId);
						app.setLogin(true);
						app.setUser(result.user);

						// Push work starts only when no binding exists, so a repeat login does not
						// call startWork again; the key comes from the "api_key" meta value.
						if (!PushUtils.hasBind(getApplicationContext())) {
							PushManager.startWork(getApplicationContext(), 0,
									PushUtils.getMetaValue(me, "api_key"));
						}
						showMessage("登录成功");
						startActivity(PersonalActivity.class);
						// Finishing means going back from the personal screen does not return to
						// the login form.
						finish();
					} else {
						showMessage(result.message);
					}
				} else {
					showMessage("登录失败");
				}
			}
		});
		request.startLoad(Urls.API_LOGIN, LoginResult.class, params, true);
	}
}
