package com.elvovel.app.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.model.BaseModel;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.HashMap;

public class CommentActivity extends BaseActivity {

    private IConfig config;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.inject(this);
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

    @OnClick(R.id.btn_submit)
    void submit() {
        ToastUtil.showShortMessage(me, "确认评价");
    	HashMap<String, String> params = new HashMap<String, String>();
    	params.put("token", config.getString("token", ""));
    	params.put("orderId", "");
    	params.put("scoreA", "");
    	params.put("scoreQ", "");
    	params.put("memo", "");
    	JSONPostRequest<BaseModel> request = new JSONPostRequest<BaseModel>(me);
    	request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<BaseModel>() {
			
			@Override
			public void onLoadComplete(BaseModel data) {
				if (null != data) {
					if ("000000".equals(data.state)) {
						ToastUtil.showShortMessage(me, "评价成功！");
						finish();
					} else {
						ToastUtil.showShortMessage(me, data.message);
					}
				}
			}
		});
    }

}
