/*
 * Lists the user's orders in the waiting-for-service state, in a pull-to-refresh list with paged
 * loading. onRefresh and onMore both post the token, the fixed status, a page size of 20 and the
 * next page number to the same endpoint. A successful response advances currentPage, updates
 * pageCount and totalCount, and merges its rows into orders, which the adapter shows directly.
 * Paging is switched off once orders holds at least totalCount entries, once currentPage reaches
 * pageCount, or on a null or unsuccessful response.
 */
package com.elvovel.app.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.adapter.ServiceOrderAdapter;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.Order;
import com.elvovel.app.model.TotalOrderResult;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.volley.JSONPostRequest;
import com.elvovel.base.widget.pagelist.RefreshLoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ToServeOrdersActivity extends BaseActivity implements RefreshLoadMoreListView.OnRefreshListener{
	@InjectView(R.id.list_order)
	RefreshLoadMoreListView listView;
	ServiceOrderAdapter adapter;
	private IConfig config;
	
	/**
	 * Counts the pages loaded; onRefresh resets it to 0, and it only advances inside a successful
	 * callback.
	 */
	int currentPage = 0;
	int pageCount = 0;
	int totalCount = 0;
	/**
	 * The single list shown by the adapter; it is de-duplicated after each merge and emptied only
	 * when a refresh succeeds.
	 */
	List<Order> orders = new ArrayList<Order>();
	List<Order> toServeOrders = new ArrayList<Order>();
	// 4-待服务
	private static final String STATUS_WAITING_FOR_SERVICE = "4";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toserve_orders);
		ButterKnife.inject(this);
		config = ((GlobalApplication) getApplicationContext()).getPreferenceConfig();
		listView.setOnRefreshListener(this);
		adapter = new ServiceOrderAdapter(me);
		listView.setAdapter(adapter);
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}
	
	@Override
	public void onRefresh() {
		// Because currentPage is reset first, the guard further down always takes the request
		// branch, so a refresh always asks for page 1.
		currentPage = 0;
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", config.getString("token", ""));
		params.put("status", STATUS_WAITING_FOR_SERVICE);
		params.put("count", "20");
		JSONPostRequest<TotalOrderResult> request=new JSONPostRequest<TotalOrderResult>(me);
		request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<TotalOrderResult>() {
			@Override
			public void onLoadComplete(TotalOrderResult response) {
				if (response != null) {
					if(Constants.API_SUCCESS.equals(response.state)){
						currentPage++;
						pageCount = Integer.parseInt(response.pageCount);
						totalCount = Integer.parseInt(response.totalCount);
						// The list is cleared inside the success branch rather than before the
						// request, so the old rows stay on screen if the refresh fails.
						orders.clear();
						listView.setHasMore(true);
						orders.addAll(response.rows);
						// Drops orders that are equal under Order's equals and hashCode, keeping
						// the first-seen order.
						Set<Order> temp = new LinkedHashSet<Order>(orders);
						orders.clear();
						orders.addAll(temp);
						// Right after a refresh, a totalCount of at most 20 turns paging off at
						// once; for example, 12 orders all arrive on page 1.
						if(orders.size() >= totalCount){
							listView.setHasMore(false);
						}
						adapter.setList(orders);
						listView.setEmptyView(findViewById(R.id.empty));
					}else {
						ToastUtil.showShortMessage(me, response.message);
						listView.setHasMore(false);
					}
				}else{
					listView.setHasMore(false);
				}
				listView.setEmptyView(findViewById(R.id.empty));
				// The refresh callback dismisses the refresh indicator whatever the outcome; the
				// onMore callback does not call this.
				listView.onRefreshComplete();
			}
		});
		if(currentPage!=0 && currentPage>=pageCount){
			listView.setHasMore(false);
		}else{
			params.put("page", String.valueOf(currentPage+1));
			request.startLoad("http://203.0.113.10:18002/api/v1/order/qry4State.do", TotalOrderResult.class, params, true);
		}
	}

	@Override
	public void onMore() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", config.getString("token", ""));
		params.put("status", STATUS_WAITING_FOR_SERVICE);
		params.put("count", "20");
		JSONPostRequest<TotalOrderResult> request=new JSONPostRequest<TotalOrderResult>(me);
		request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<TotalOrderResult>() {
			@Override
			public void onLoadComplete(TotalOrderResult response) {
				if (response != null) {
					if(Constants.API_SUCCESS.equals(response.state)){
						currentPage++;
						pageCount = Integer.parseInt(response.pageCount);
						totalCount = Integer.parseInt(response.totalCount);
						// Appends the new page, and the LinkedHashSet pass below then removes any
						// row that is equal to one already held.
						orders.addAll(response.rows);
						Set<Order> temp = new LinkedHashSet<Order>(orders);
						orders.clear();
						orders.addAll(temp);
						if(orders.size() >= totalCount){
							listView.setHasMore(false);
						}
						adapter.setList(orders);
						listView.setEmptyView(findViewById(R.id.empty));
					}else {
						ToastUtil.showShortMessage(me, response.message);
						listView.setHasMore(false);
					}
				}else{
					listView.setHasMore(false);
				}
				listView.setEmptyView(findViewById(R.id.empty));
			}
		});
		// For example, currentPage 2 and pageCount 2 sends no request and switches paging off,
		// while currentPage 1 and pageCount 2 requests page 2.
		if(currentPage!=0 && currentPage>=pageCount){
			listView.setHasMore(false);
		}else{
			params.put("page", String.valueOf(currentPage+1));
			request.startLoad("http://203.0.113.10:18002/api/v1/order/qry4State.do", TotalOrderResult.class, params, true);
		}
	}
}
