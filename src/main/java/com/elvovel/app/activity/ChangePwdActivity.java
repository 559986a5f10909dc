/*
 * Password change screen. The submit button runs annotation-based validation over the old, new and
 * repeated passwords. When every rule passes, it posts the stored token with the old and new
 * passwords. A successful reply closes the settings and personal screens, opens the login screen
 * and finishes this activity, so the user must sign in again. A failed validation puts the rule's
 * message on the offending field.
 */
package com.elvovel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.BaseModel;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.AppManager;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.validator.Rule;
import com.elvovel.base.validator.Validator;
import com.elvovel.base.validator.annotation.ConfirmPassword;
import com.elvovel.base.validator.annotation.Password;
import com.elvovel.base.validator.annotation.Required;
import com.elvovel.base.validator.annotation.TextRule;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.HashMap;

public class ChangePwdActivity extends BaseActivity implements Validator.ValidationListener {


    /**
     * 旧密码
     */

    @Required(order = 1, message = "请输入旧密码")
    @TextRule(order = 2, minLength = 6, maxLength = 16, message = "请输入6-16位数字或字母")
    @InjectView(R.id.old_pwd)
    EditText oldPwd;

    /**
     * 再次输入的新密码
     */
    @ConfirmPassword( order = 7, message = "两次输入的新密码不一致")
    @Required(order = 6, message = "请再输入一次新密码")
    @InjectView(R.id.new_pwd_again)
    EditText reNewPwd;

    /**
     * 新密码
     */
    @Password(order = 5)
    @Required(order = 3, message = "请输入新密码")
    @TextRule(order = 4 ,minLength = 6, maxLength = 26, message = "请输入6-26位数字或字母")
    @InjectView(R.id.new_pwd)
    EditText newPwd;

    /**
     * 公共属性
     */
    IConfig config;
    /**
     * Built in onCreate over this activity's annotated fields; results come back through
     * onValidationFailed or onValidationSucceeded because this activity is its listener.
     */
    Validator validator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Fills oldPwd, newPwd and reNewPwd through the generated injector; validation reads these
        // fields, so it must run before any submit.
        ButterKnife.inject(this);
        validator = new Validator(this);
        validator.setValidationListener(this);
        // The shared preference config, which holds the session token sent with the request.
        config = ((GlobalApplication) getApplicationContext()).getPreferenceConfig();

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
    public void backClick(){
        finish();
    }

    /**
     * 提交按钮
     */
    @OnClick(R.id.button1)
    void changePwdSubmit() {
        validator.validate();
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        // Every annotated field is an EditText, so the cast below holds for any rule that fails.
        failedView.requestFocus();
        ((EditText) failedView).setError(failedRule.getFailureMessage());
    }

    @Override
    public void onValidationSucceeded() {
    	String url = "http://203.0.113.10:18002/api/v1/user/changePassword.do";
    	HashMap<String, String> params = new HashMap<String, String>();
    	// Only the old and new passwords are sent; reNewPwd is checked locally by the
    	// ConfirmPassword rule and never leaves the device.
    	params.put("token", config.getString("token", ""));
    	params.put("oldpwd", oldPwd.getText().toString());
    	params.put("newpwd", newPwd.getText().toString());
    	JSONPostRequest<BaseModel> request = new JSONPostRequest<BaseModel>(me);
    	request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<BaseModel>() {
			
			@Override
			public void onLoadComplete(BaseModel data) {
				// A null reply is dropped without any message to the user.
				if (null != data) {
					if (Constants.API_SUCCESS.equals(data.state)) {
						ToastUtil.showShortMessage(me, "修改成功！请重新登录！");
						// The settings and personal screens are closed before the login screen
						// starts, so going back from login does not return to them.
						AppManager.getAppManager().finishActivity(SettingActivity.class);
						AppManager.getAppManager().finishActivity(PersonalActivity.class);
						
						startActivity(UserLoginActivity.class);
						finish();
					} else {
						ToastUtil.showShortMessage(me, "修改失败！");
					}
				}
			}
		});
    	request.startLoad(url, BaseModel.class, params, true);
    }
}
