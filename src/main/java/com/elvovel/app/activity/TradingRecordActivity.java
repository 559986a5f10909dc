/*
 * Shows the trade records for one worker, identified by the WORKER_ID intent extra. onCreate
 * attaches an adapter over the still-empty list before calling loadData, so the list view is in
 * place while the request is in flight. loadData makes a single request with since 0 and count 20.
 * A successful response appends its rows to that same list and hands the list back to the adapter.
 * A failure shows the server message, and a null response leaves the screen unchanged.
 */
package com.elvovel.app.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.adapter.TradingRecordAdapter;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.Order;
import com.elvovel.app.model.TradeRecordResult;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 交易记录
 */
public class TradingRecordActivity extends BaseActivity{
    @InjectView(R.id.lv_trading_record)
    ListView lvTradRecord;
    @InjectView(R.id.img_above_back)
    ImageView img_above_back;
    IConfig config;

    private TradingRecordAdapter adapter = null;//定义适配器
    /**
     * The list shared with the adapter from onCreate onward; loadData only ever appends to it.
     */
    private ArrayList<Order> list = new ArrayList<Order>();

    /**
     * Stays null when the extra is missing, and is then placed in the request parameters as a null
     * value.
     */
    String workerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_record);
        ButterKnife.inject(this);
        if(getIntent()!=null){
            if(getIntent().getStringExtra("WORKER_ID")!=null) {
                workerId = getIntent().getStringExtra("WORKER_ID");
            }
        }
        config = ((GlobalApplication) getApplicationContext()).getPreferenceConfig();
        adapter = new TradingRecordAdapter(me);
        // The adapter is given the list before it is attached, so the view starts with zero rows
        // instead of no adapter.
        adapter.setList(list);
        lvTradRecord.setAdapter(adapter);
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
            params.put("workerId", workerId);
            params.put("since", "0");
            params.put("count", "20");
            JSONPostRequest<TradeRecordResult> request=new JSONPostRequest<TradeRecordResult>(me);
            request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<TradeRecordResult>() {
                @Override
                public void onLoadComplete(TradeRecordResult response) {
                    if (response != null) {
                        if(Constants.API_SUCCESS.equals(response.state)){
                            list.addAll(response.rows);
                            adapter.setList(list);
                            // Attaches the empty placeholder only when nothing has been received,
                            // for example when the response has zero rows.
                            if(list.size() == 0){
                                lvTradRecord.setEmptyView(findViewById(R.id.empty));
                            }
                        }else {
                            // Non-success states show the server's message and leave the list as
                            // it was.
                            ToastUtil.showShortMessage(me, response.message);
                        }
                    }
                }
            });
            request.startLoad("http://203.0.113.10:18002/api/v1/shop/trades.do", TradeRecordResult.class, params, true);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
