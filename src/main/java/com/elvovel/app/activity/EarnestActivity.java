/*
 * Lists the user's orders that have status "1" in a pull-to-refresh, load-more list and starts
 * payment for them. onRefresh and onMore post to the same order query with a page number and a
 * count of 20. They share currentPage, pageCount, totalCount and toPayOrders: refresh restarts
 * from page 1 and replaces the list, while more appends page currentPage+1. doRequestTN fetches a
 * transaction number for one order id and hands it to pay, which launches the payment activity.
 * The outcome returns through onActivityResult, which shows a dialog whose close button opens
 * TotalOrderActivity and finishes this screen.
 */
package com.elvovel.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.adapter.EarnestOrderAdapter;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.Order;
import com.elvovel.app.model.TotalOrderResult;
import com.elvovel.app.uppay.OrderPay;
import com.elvovel.app.uppay.OrderTN;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.StringUtils;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.volley.JSONPostRequest;
import com.elvovel.base.widget.pagelist.RefreshLoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

@SuppressLint("NewApi")
public class EarnestActivity extends BaseActivity implements RefreshLoadMoreListView.OnRefreshListener
{
    /**
     * Status filter sent with both the refresh and the load-more queries.
     */
    private static final String STATUS_WAITING_FOR_PAYMENT = "1";

    private EarnestOrderAdapter adapter;
    @InjectView(R.id.list_order)
    protected RefreshLoadMoreListView listView;
    private Resources res;
    private IConfig config;

    /**
     * Number of pages loaded so far, where 0 means none; each request asks for page currentPage+1,
     * and only a successful response increments it.
     */
    int currentPage = 0;
    /**
     * pageCount and totalCount come from the most recent successful response and bound further
     * loading.
     */
    int pageCount = 0;
    int totalCount = 0;
    /**
     * Orders gathered across pages, deduplicated after every load, and passed to the adapter.
     */
    List<Order> toPayOrders = new ArrayList<Order>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnest_order);
        // Must come before listView is used, since injection is what assigns listView.
        ButterKnife.inject(this);

        config = ((GlobalApplication) getApplicationContext()).getPreferenceConfig();

        // Registering this activity makes the list call onRefresh on pull and onMore at the
        // bottom.
        listView.setOnRefreshListener(this);
        adapter = new EarnestOrderAdapter(me);
        listView.setAdapter(adapter);

        res = getResources();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        StatService.onPause(this);
    }

    @OnClick(R.id.img_above_back)
    public void backClick()
    {
        finish();
    }

    public void pay(Activity activity, String tn, String mode)
    {
        // Starts the payment activity with transaction number tn and the given mode; its result
        // comes back through onActivityResult.
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
    }
    public void doRequestTN(String orderId)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", config.getString("token", ""));
        params.put("orderId", orderId);

        JSONPostRequest<OrderPay> request = new JSONPostRequest<OrderPay>(me);
        request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<OrderPay>()
        {

            @Override
            public void onLoadComplete(OrderPay response)
            {
                // A failure message appears only for a null response or an empty transaction
                // number; a non-success state or missing data shows nothing.
                if (response != null)
                {
                    if (response.state.equals(Constants.API_SUCCESS))
                    {
                        OrderTN orderTn = response.data;
                        if (orderTn != null)
                        {
                            String tn = orderTn.sequnce;
                            if (!StringUtils.isEmpty(tn))
                            {
                                pay(EarnestActivity.this, tn, "01");
                            }
                            else
                            {
                                showMessage(getString(R.string.get_tn_fail));
                            }
                        }
                    }
                }
                else
                {
                    showMessage(getString(R.string.get_tn_fail));
                }
            }
        });
        request.startLoad("http://203.0.113.1:18002/api/v1/order/union/payment/get.do", OrderPay.class, params, true);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (data != null)
        {
            String msg = "";
            // The outcome is read from the "pay_result" extra and compared case-insensitively; any
            // value other than success, fail or cancel leaves msg empty, so the dialog shows no
            // message.
            String result = data.getExtras().getString("pay_result");

            if (result.equalsIgnoreCase("success"))
            {
                msg = res.getString(R.string.pay_success);
            }
            else if (result.equalsIgnoreCase("fail"))
            {
                msg = res.getString(R.string.pay_fail);
            }
            else if (result.equalsIgnoreCase("cancel"))
            {
                msg = res.getString(R.string.pay_cancel);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(res.getString(R.string.pay_result_title));
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);

            builder.setNegativeButton(res.getString(R.string.pay_result_close), new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    // After closing, the order overview opens and this screen finishes, so Back
                    // does not return to the paid list.
                    startActivity(TotalOrderActivity.class);
                    finish();
                }
            });
            builder.create().show();
        }
    }
    @Override
    public void onRefresh()
    {
        // Reset before the request so that a successful response moves currentPage to exactly 1.
        currentPage = 0;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", config.getString("token", ""));
        // Always asks for page 1, since currentPage was just set to 0.
        params.put("page", String.valueOf(currentPage + 1));
        params.put("status", STATUS_WAITING_FOR_PAYMENT);
        params.put("count", "20");

        JSONPostRequest<TotalOrderResult> request = new JSONPostRequest<TotalOrderResult>(me);
        request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<TotalOrderResult>()
        {

            @Override
            public void onLoadComplete(TotalOrderResult response)
            {
                if (response != null)
                {
                    if (Constants.API_SUCCESS.equals(response.state))
                    {
                        currentPage++;
                        // Counts arrive as strings and are parsed; a non-numeric value throws
                        // NumberFormatException here.
                        pageCount = Integer.parseInt(response.pageCount);
                        totalCount = Integer.parseInt(response.totalCount);
                        // Cleared first so the refreshed page replaces the old rows;
                        // setHasMore(true) re-enables loading more after an earlier end-of-list.
                        toPayOrders.clear();
                        listView.setHasMore(true);
                        toPayOrders.addAll(response.rows);
                        // drop repeated orders
                        LinkedHashSet<Order> set = new LinkedHashSet<Order>(toPayOrders);
                        toPayOrders.clear();
                        toPayOrders.addAll(set);
                        adapter.setList(toPayOrders);

                        // The empty view is attached only after a successful load, so it does not
                        // show while the first request is pending.
                        listView.setEmptyView(findViewById(R.id.empty));
                    }
                    else
                    {
                        ToastUtil.showShortMessage(me, response.message);
                    }
                }
                // Runs for success, failure and null responses alike, so the refresh indicator
                // always stops.
                listView.onRefreshComplete();
            }
        });
        request.startLoad("http://203.0.113.1:18002/api/v1/order/qry4State.do", TotalOrderResult.class, params, true);
    }

    @Override
    public void onMore()
    {
        // The page parameter is added only if the guard below lets the request go out.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", config.getString("token", ""));
        params.put("status", STATUS_WAITING_FOR_PAYMENT);
        params.put("count", "20");
        JSONPostRequest<TotalOrderResult> request = new JSONPostRequest<TotalOrderResult>(me);
        request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<TotalOrderResult>()
        {

            @Override
            public void onLoadComplete(TotalOrderResult response)
            {
                if (response != null)
                {
                    if (Constants.API_SUCCESS.equals(response.state))
                    {
                        currentPage++;
                        pageCount = Integer.parseInt(response.pageCount);
                        totalCount = Integer.parseInt(response.totalCount);
                        toPayOrders.addAll(response.rows);
                        LinkedHashSet<Order> set = new LinkedHashSet<Order>(toPayOrders);
                        toPayOrders.clear();
                        toPayOrders.addAll(set);
                        // Example with totalCount 45 and 20 per page: refresh gives 20, then more
                        // gives 40, which is still under 45, then 45, which reaches the total and
                        // ends loading.
                        if (toPayOrders.size() >= totalCount)
                        {
                            listView.setHasMore(false);
                        }
                        adapter.setList(toPayOrders);
                        listView.setEmptyView(findViewById(R.id.empty));
                    }
                    else
                    {
                        ToastUtil.showShortMessage(me, response.message);
                        // A failed or null response stops further loading until the next refresh
                        // turns it back on.
                        listView.setHasMore(false);
                    }
                }
                else
                {
                    listView.setHasMore(false);
                }
                listView.setEmptyView(findViewById(R.id.empty));
            }
        });
        // currentPage 0 means no page has loaded yet and pageCount is still 0, so the first
        // request is allowed; later, with pageCount 3 and currentPage 3, the guard fails and
        // loading stops.
        if (currentPage == 0 || currentPage < pageCount)
        {
            params.put("page", String.valueOf(currentPage + 1));
            request.startLoad("http://203.0.113.1:18002/api/v1/order/qry4State.do", TotalOrderResult.class,
                                params, true);
        }
        else
        {
            listView.setHasMore(false);
        }
    }
}
