/*
 * Shows the signed-in user's profile and links to the order, favourites and settings screens.
 * onCreate inflates the layout, lets ButterKnife fill the view fields and wire the click methods,
 * then copies the login name and nickname from the application's user info into the labels. Each
 * click method opens its screen with a slide transition, and back simply finishes.
 */
package com.elvovel.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.model.UserInfo;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.widget.circleview.CircleImageView;

/**
 * 普通用户个人信息界面
 */
@SuppressLint("NewApi")
public class PersonalActivity extends BaseActivity {

	@InjectView(R.id.image_head_ico)
	CircleImageView headIcon;
	@InjectView(R.id.text_user_name)
	TextView userName;
	@InjectView(R.id.text_user_career)
	TextView userCareer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_personal_ordinary);

		// Injection must follow setContentView, because the views are looked up in the layout it
		// inflated, and must come before userName and userCareer are used.
		ButterKnife.inject(this);

		// 个人信息初始化
		GlobalApplication globalApplication = (GlobalApplication) getApplicationContext();
		UserInfo userInfo = globalApplication.getUserInfo();
		// With no user info the labels keep whatever text the layout gives them.
		if (userInfo != null) {
			userName.setText(userInfo.loginName);
			userCareer.setText(userInfo.nickName);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// 注册监听
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	/**
	 * 待点评订单
	 */
	@OnClick(R.id.layout_order_comment)
	public void commentClick() {
		// overridePendingTransition runs right after the start, so push_left_in and push_left_out
		// replace the default transition for the new screen.
		startActivity(ToCommentOrdersActivity.class);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	/**
	 * 定金订单
	 */
	@OnClick(R.id.layout_order_earnest)
	public void earnestClick() {
		startActivity(EarnestActivity.class);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	/**
	 * 待服务订单
	 */
	@OnClick(R.id.layout_order_service)
	public void serviceClick() {
		startActivity(ToServeOrdersActivity.class);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	/**
	 * 我的全部订单
	 */
	@OnClick(R.id.layout_total_orders)
	public void totalOrdersClick() {
		startActivity(TotalOrderActivity.class);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	/**
	 * 用户信息
	 */
	@OnClick(R.id.layout_user_info)
	public void userInfoClick() {
		startActivity(UserInfoActivity.class);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	/**
	 * 用户收藏
	 */
	@OnClick(R.id.layout_user_attentions)
	public void userAttentionsClick() {
		startActivity(UserAttentionsActivity.class);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	/**
	 * 设置
	 */
	@OnClick(R.id.imageview_above_setting)
	public void settingClick() {
		startActivity(SettingActivity.class);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/**
	 * 返回
	 */
	@OnClick(R.id.img_above_back)
	public void backClick() {
		// Finishes with the default transition; no slide animation is set here.
		finish();
	}
	
}
