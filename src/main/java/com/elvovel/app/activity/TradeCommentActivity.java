/*
 * Shows the comments on one shop, identified by the SHOP_ID intent extra. onCreate binds the
 * views, reads the extra and calls loadData. loadData posts the shop id with since 0 and count 20
 * once, and no further pages are requested. When a response succeeds, a new adapter over the
 * accumulated list is created and attached, so the list view has no adapter until then. A failed
 * response shows the server message, and a null response changes nothing on screen.
 */
package com.elvovel.app.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.elvovel.R;
import com.elvovel.app.adapter.TradeCommentAdapter;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.TradCommentInfo;
import com.elvovel.app.model.TradeCommentsResult;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 交易评论
 */
public class TradeCommentActivity extends BaseActivity{
    @InjectView(R.id.lv_trading_comment)
    ListView lvTradeComment;
    @InjectView(R.id.img_above_back)
    ImageView img_above_back;

    private TradeCommentAdapter adapter = null;//定义适配器
    /**
     * Accumulates every row received, and the adapter is given this same list.
     */
    private ArrayList<TradCommentInfo> list = new ArrayList<TradCommentInfo>();

    /**
     * Stays null when the extra is missing, and is then placed in the request parameters as a null
     * value.
     */
    String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_comment);
        ButterKnife.inject(this);
        if(getIntent()!=null){
            if(getIntent().getStringExtra("SHOP_ID")!=null) {
                shopId = getIntent().getStringExtra("SHOP_ID");
            }
        }
        // Runs only here, so the comments are fetched once per creation of the activity.
        loadData();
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
    void backClick(){
        finish();
    }

    /**
     * 加载数据
     */
    private void loadData(){
            Map<String, String> params = new HashMap<String, String>();
            params.put("shopId", shopId);
            params.put("since", "0");
            params.put("count", "20");
            JSONPostRequest<TradeCommentsResult> request=new JSONPostRequest<TradeCommentsResult>(me);
            request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<TradeCommentsResult>() {
                @Override
                public void onLoadComplete(TradeCommentsResult response) {
                    if (response != null) {
                        if(Constants.API_SUCCESS.equals(response.state)){
                            // The adapter is created only on the first successful load; before
                            // that the list view shows no rows at all.
                            adapter = new TradeCommentAdapter(me);
                            list.addAll(response.rows);
                            adapter.setList(list);
                            lvTradeComment.setAdapter(adapter);
                            // The empty placeholder is attached only when the accumulated list is
                            // still empty after the response.
                            if(list.size() == 0){
                                lvTradeComment.setEmptyView(findViewById(R.id.empty));
                            }
                        }else {
                            // Non-success states show the server's message; the list is left
                            // without an adapter.
                            ToastUtil.showShortMessage(me, response.message);
                        }
                    }
                }
            });
            request.startLoad("http://203.0.113.10:18002/api/v1/shop/comments.do", TradeCommentsResult.class, params, true);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
