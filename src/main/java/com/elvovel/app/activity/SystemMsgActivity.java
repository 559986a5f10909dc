/*
 * Paged list of system messages fetched with the stored token, 20 per page. onRefresh reloads from
 * page 1 and replaces the list, while onMore appends the next page. Both merge results into
 * messages, drop duplicates and hand the list to the adapter. currentPage counts the pages loaded
 * so far and, together with pageCount and totalCount from the last reply, decides whether more
 * pages exist.
 */
package com.elvovel.app.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.adapter.MessageAdapter;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.SystemMsg;
import com.elvovel.app.model.SystemMsgResult;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.volley.JSONPostRequest;
import com.elvovel.base.widget.pagelist.RefreshLoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class SystemMsgActivity extends BaseActivity implements
		RefreshLoadMoreListView.OnRefreshListener {

	@InjectView(R.id.list_message)
	protected RefreshLoadMoreListView messageList;

	/**
	 * currentPage is 0 before any successful load and rises only on success, so a failed request
	 * leaves the same next page to be asked for again.
	 */
	int currentPage = 0;
	int pageCount = 0;
	int totalCount = 0;
	MessageAdapter adapter;
	IConfig config;

	List<SystemMsg> messages = new ArrayList<SystemMsg>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_message);
		ButterKnife.inject(this);
		config = ((GlobalApplication) getApplicationContext())
				.getPreferenceConfig();
		messageList.setOnRefreshListener(this);
		adapter = new MessageAdapter(me);
		messageList.setAdapter(adapter);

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
	public void backClick() {
		finish();
	}

	@Override
	public void onRefresh() {
		// Resetting to 0 makes the request ask for page 1; the success branch then sets
		// currentPage to 1.
		currentPage = 0;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", config.getString("token", ""));
		params.put("page", String.valueOf(currentPage + 1));
		params.put("count", "20");

		JSONPostRequest<SystemMsgResult> request = new JSONPostRequest<SystemMsgResult>(
				me);
		request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<SystemMsgResult>() {

			@Override
			public void onLoadComplete(SystemMsgResult response) {
				if (response != null) {
					if (Constants.API_SUCCESS.equals(response.state)) {
						currentPage++;
						pageCount = Integer.parseInt(response.pageCount);
						totalCount = Integer.parseInt(response.totalCount);
						messages.clear();
						messageList.setHasMore(true);
						messages.addAll(response.rows);
						// A LinkedHashSet drops repeated items by SystemMsg equality while keeping
						// first-seen order.
						LinkedHashSet<SystemMsg> set = new LinkedHashSet<SystemMsg>(messages);
						messages.clear();
						messages.addAll(set);
						adapter.setList(messages);
						messageList.setEmptyView(findViewById(R.id.empty));
					} else {
						ToastUtil.showShortMessage(me, response.message);
					}
				}
				// Runs for a null reply and for an error state too, so the refresh indicator stops
				// whenever a reply callback arrives.
				messageList.onRefreshComplete();
			}
		});
		request.startLoad("http://203.0.113.10:18002/api/v1/msg/list/get.do", SystemMsgResult.class,
				params, true);
	}

	@Override
	public void onMore() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", config.getString("token", ""));
		params.put("count", "20");

		JSONPostRequest<SystemMsgResult> request = new JSONPostRequest<SystemMsgResult>(
				me);
		request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<SystemMsgResult>() {

			@Override
			public void onLoadComplete(SystemMsgResult response) {
				if (response != null) {
					if (Constants.API_SUCCESS.equals(response.state)) {
						currentPage++;
						pageCount = Integer.parseInt(response.pageCount);
						totalCount = Integer.parseInt(response.totalCount);
						messages.addAll(response.rows);
						LinkedHashSet<SystemMsg> set = new LinkedHashSet<SystemMsg>(messages);
						messages.clear();
						messages.addAll(set);
						adapter.setList(messages);
						// Paging ends once the deduplicated list reaches totalCount; for example,
						// with totalCount 45 it stops after the third page brings the list to
						// 20+20+5 items.
						if (messages.size() >= totalCount) {
							messageList.setHasMore(false);
						}
					} else {
						ToastUtil.showShortMessage(me, response.message);
						messageList.setHasMore(false);
					}
				} else {
					messageList.setHasMore(false);
				}
				messageList.setEmptyView(findViewById(R.id.empty));
			}
		});
		// Only requests while pages remain: with pageCount 3, currentPage 1 asks for page 2, and
		// currentPage 3 skips the request and turns off load-more. currentPage 0 always loads,
		// which covers a first load before any pageCount is known.
		if (currentPage == 0 || currentPage < pageCount) {
			params.put("page", String.valueOf(currentPage + 1));
			request.startLoad("http://203.0.113.10:18002/api/v1/msg/list/get.do",
					SystemMsgResult.class, params, true);
		} else {
			messageList.setHasMore(false);
		}
	}
}
