/*
 * Screen for rating an order. Two rating bars and a memo are read on submit and posted together
 * with the stored token and the order id taken from the launching intent. A success reply shows a
 * confirmation and closes the screen; any other state shows the server's message.
 */
package com.elvovel.app.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.config.Constants;
import com.elvovel.app.config.Urls;
import com.elvovel.app.model.BaseModel;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.HashMap;

public class CommentActivity extends BaseActivity {

    /**
     * Preference config holding the session token.
     */
    private IConfig config;
    private RatingBar scoreA, scoreQ;
    private EditText memo;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.inject(this);
        config = ((GlobalApplication) getApplicationContext()).getPreferenceConfig();
        // These views are looked up here rather than injected, which is why the generated injector
        // leaves them out.
        scoreA = (RatingBar) findViewById(R.id.scoreA);
        scoreQ = (RatingBar) findViewById(R.id.scoreQ);
        memo = (EditText) findViewById(R.id.memo);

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
        // Shown on every tap, before the request is sent.
        ToastUtil.showShortMessage(me, "确认评价");
    	HashMap<String, String> params = new HashMap<String, String>();
    	params.put("token", config.getString("token", ""));
    	// Taken from the intent extra under P_ORDER_ID; if the launcher did not set it, the map
    	// holds null for orderId.
    	params.put("orderId", getIntent().getStringExtra(Constants.CommonParam.P_ORDER_ID));
    	// The cast drops any fraction, so a rating of 3.5 is sent as "3".
    	params.put("scoreA", String.valueOf((int) scoreA.getRating()));
    	params.put("scoreQ", String.valueOf((int) scoreQ.getRating()));
    	params.put("memo", memo.getText().toString());
    	JSONPostRequest<BaseModel> request = new JSONPostRequest<BaseModel>(me);
    	request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<BaseModel>() {
			
			@Override
			public void onLoadComplete(BaseModel data) {
				// A null reply is ignored without feedback.
				if (null != data) {
					if (Constants.API_SUCCESS.equals(data.state)) {
						ToastUtil.showShortMessage(me, "评价成功！");
						finish();
					} else {
						ToastUtil.showShortMessage(me, data.message);
					}
				}
			}
		});
    	request.startLoad(Urls.API_COMMENT_SUBMIT, BaseModel.class, params, true);
    }

}
