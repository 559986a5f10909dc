/*
 * Shows a paged, sortable list of shops from a search endpoint, filtered by values passed in the
 * fragment arguments. Four tab layouts choose the sort field and direction, and switching tabs
 * resets the list and paging state through loadDataByType. Pull-to-refresh and the retry button go
 * through doRequestRefresh, which replaces the list with the first page. Load-more goes through
 * onMore and doRequestMore, which append further pages using the current list size as the since
 * value. The hasMore flag and the list view's own has-more state gate paging and are set together
 * in the callbacks.
 */
package com.elvovel.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvovel.R;
import com.elvovel.app.activity.ProductDetailActivity;
import com.elvovel.app.adapter.ProductListAdapter;
import com.elvovel.app.model.ShopInfo;
import com.elvovel.app.model.ShopList;
import com.elvovel.base.utils.LogUtil;
import com.elvovel.base.volley.JSONPostRequest;
import com.elvovel.base.widget.animlistview.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.elvovel.base.widget.pagelist.RefreshLoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 产品搜索结果列表
 */
@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class ProductListFragment extends BaseFragment implements View.OnClickListener,RefreshLoadMoreListView.OnRefreshListener{
	RefreshLoadMoreListView shopListView;
	 private  Button btnFailed;

	RelativeLayout
			credit_layout,
			price_layout,
			transaction_layout,
			comment_layout;
	TextView emptyView = null;
	TextView tv_credit, tv_price, tv_transaction,
			tv_comment;
	ImageView img_distance, img_price, img_transaction,
			img_comment;
	ProductListAdapter adapter = null;
	 private View empty_layout;

	int checkedColor = Color.parseColor("#cf3e44");
	int defaultColor = Color.parseColor("#787878");
	private int refreshPage = 0;
	private int since = 0;
	private int pageCount = 5;
    private String vocation = "";
	
	// Active sort field sent as orderBy; it starts as price, with SORT_TYPE starting as ascending.
	private String query = "1";
	private String SORT_TYPE = "0"; // 查询类型标志，0：升序，1：降序
	private final String SORT_ASC = "0";    // 价格低到高
	private final String SORT_DESC = "1";   // 降序
	private final String QUERY_PRICE = "1"; // 查询价格条件
	private final String QUERY_TRADE_COUNT = "2"; // 查询成交条件
	private final String QUERY_CREDIT = "3"; // 查询信誉条件
	private final String QUERY_COMMENT = "4"; // 查询口碑条件
    // Backing list for the adapter; doRequestRefresh swaps this reference for the response rows,
    // and doRequestMore appends to whatever list it holds at that time.
    public List<ShopInfo> shopList = new ArrayList<ShopInfo>();

	// Paging gate checked by doRequestMore; false while a refresh is in flight and after the last
	// page.
	private boolean hasMore = true;
	private String areaId = "";
	
	private String sTime = "";
	private String eTime = "";
	private String cityName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_product_list, null,false);
		initView(v);
		onItemClick();
		adapter = new ProductListAdapter(getActivity());
		adapter.setList(shopList);
		shopListView.setOnRefreshListener(this);
		// Wraps the adapter so rows animate in from the bottom after a 300 ms delay; the wrapper
		// is given the list view it animates.
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
		swingBottomInAnimationAdapter.setInitialDelayMillis(300);
		swingBottomInAnimationAdapter.setAbsListView(shopListView);
		shopListView.setAdapter(swingBottomInAnimationAdapter);
		
		// Bundle.getString returns null for a missing key, replacing the empty-string defaults,
		// and these values go straight into the request parameters. No request is sent here.
		Bundle bd = getArguments();
		if(bd != null){
		vocation = bd.getString("vocation");	
		sTime = bd.getString("stime");
		eTime = bd.getString("etime");
		areaId = bd.getString("areaId");
		cityName = bd.getString("cityName");
		LogUtil.info("vocation:"+vocation);
		LogUtil.info("sTime:"+sTime);
		LogUtil.info("eTime:"+eTime);
		LogUtil.info("areaId:"+areaId);
		LogUtil.info("cityName:"+cityName);
		}
		return v;
	}

	private void initView(View v) {
		shopListView = (RefreshLoadMoreListView) v
				.findViewById(R.id.list_zhuci);
		credit_layout=(RelativeLayout) v.findViewById(R.id.credit_layout);
		credit_layout.setOnClickListener(this);
		price_layout =(RelativeLayout) v.findViewById(R.id.price_layout);
		price_layout.setOnClickListener(this);
		transaction_layout=(RelativeLayout) v.findViewById(R.id.transaction_layout);
		transaction_layout.setOnClickListener(this);
		comment_layout=(RelativeLayout) v.findViewById(R.id.comment_layout);
		comment_layout.setOnClickListener(this);
		tv_credit = (TextView) v.findViewById(R.id.tv_credit);
		img_distance = (ImageView) v.findViewById(R.id.img_distance);
		tv_price = (TextView) v.findViewById(R.id.tv_price);
		img_price = (ImageView) v.findViewById(R.id.img_price);
		tv_transaction = (TextView) v
				.findViewById(R.id.tv_transaction);
		img_transaction = (ImageView) v
				.findViewById(R.id.img_transaction);
		tv_comment = (TextView) v.findViewById(R.id.tv_comment);
		img_comment = (ImageView) v.findViewById(R.id.img_comment);
		empty_layout=v.findViewById(R.id.empty_layout);
		btnFailed = (Button) v.findViewById(R.id.btn_failed);
		// The retry button reloads the first page through the same path as pull-to-refresh.
		btnFailed.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				doRequestRefresh();
			}
		});
	}
	
	private void onItemClick() {
		shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked row is read from the parent, so the position goes through whatever
				// adapter the list currently holds; the ShopInfo is passed to the detail screen as
				// a Parcelable under key p_shop.
				ShopInfo shopItemEntity = (ShopInfo) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),
						ProductDetailActivity.class);
				Bundle bd = new Bundle();
				bd.putParcelable("p_shop", shopItemEntity);
				intent.putExtras(bd);
				getActivity().startActivity(intent);
				// Called after startActivity so the slide-left animations apply to that
				// transition.
				getActivity().overridePendingTransition(
						R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
	}
	/**
	 * 重置排序数据
	 */
	private void loadDataByType()
	{
		// Empties the list and the adapter, then resets paging to since 0 with loading enabled. No
		// request is sent here; the next refresh or load-more fetches with the new sort.
		if(shopList!=null&&shopList.size()>0)
		{
			shopList.clear();
		}
		adapter.clear();
		adapter.setList(shopList);
		shopListView.setHasMore(true);
		hasMore = true;
		since = 0;

	}
	// 点击切换排序条件
	@Override
	public void onClick(View v) {
		// Each tab sets its sort field and initial direction only when it is not already active,
		// so tapping the active tab does nothing and the direction never flips. Price starts
		// ascending; credit, trade count and comment start descending.
		switch (v.getId()) {
		case R.id.price_layout:
			if(!query.equals(QUERY_PRICE))
			{
				SORT_TYPE = SORT_ASC;     // 初始化查询类型为低价优先
				query = QUERY_PRICE;      // 切换当前条件为价格
				changeTabTextColor(checkedColor, defaultColor, defaultColor, defaultColor);
				changeTabImg(R.drawable.uphover, R.drawable.downormal, R.drawable.downormal, R.drawable.downormal);
				loadDataByType();
			}
			break;
		case R.id.credit_layout:
			if(!query.equals(QUERY_CREDIT))
			{
				SORT_TYPE = SORT_DESC;    // 初始化查询类型为信誉最好
				query = QUERY_CREDIT;     // 切换当前条件为信誉
				changeTabTextColor(defaultColor, checkedColor, defaultColor, defaultColor);
				changeTabImg(R.drawable.upnormal, R.drawable.downhover, R.drawable.downormal, R.drawable.downormal);
				loadDataByType();
			}
		
		break;
			case R.id.transaction_layout:
			if(!query.equals(QUERY_TRADE_COUNT))
			{
				SORT_TYPE = SORT_DESC;    // 初始化查询类型为成交最多
				query = QUERY_TRADE_COUNT; // 切换当前条件为成交
				changeTabTextColor(defaultColor, defaultColor, checkedColor, defaultColor);
				changeTabImg(R.drawable.upnormal, R.drawable.downormal, R.drawable.downhover, R.drawable.downormal);
				loadDataByType();
			}
		
		break;
			case R.id.comment_layout:
			if(!query.equals(QUERY_COMMENT))
			{
				SORT_TYPE = SORT_DESC;    // 初始化查询类型为好评最好
				query = QUERY_COMMENT;    // 切换当前条件为口碑
				changeTabTextColor(defaultColor, defaultColor, defaultColor, checkedColor);
				changeTabImg(R.drawable.upnormal, R.drawable.downormal, R.drawable.downormal, R.drawable.downhover);
				loadDataByType();
			}
		break;
		default:
			break;
		}
	}

	// 改变排序条字体颜色
	private void changeTabTextColor(int price, int credit, int transaction, int comment) {
		// Arguments follow the tab order price, credit, transaction, comment; callers pass
		// checkedColor for the active tab and defaultColor for the rest.
		tv_price.setTextColor(price);
		tv_credit.setTextColor(credit);
		tv_transaction.setTextColor(transaction);
		tv_comment.setTextColor(comment);
	}

	// 改变排序条图片
	private void changeTabImg(int price, int credit, int transaction, int comment) {
		// Same argument order as changeTabTextColor; the credit image is set on img_distance.
		img_price.setImageResource(price);
		img_distance.setImageResource(credit);
		img_transaction.setImageResource(transaction);
		img_comment.setImageResource(comment);
	}

	// 下拉刷新
	public void onRefresh() {
		doRequestRefresh();
	}

	// 上拉加载更多
	public void onMore() {
		// since becomes the number already loaded, e.g. with 10 shops loaded the request sends
		// since=10 and count=5; with an empty list since keeps its previous value, 0 after a reset
		// or refresh.
		if(shopList!=null&&shopList.size()>0)
		{
			since = shopList.size();
		}
		doRequestMore();
	}

	/**
	 * 下拉刷新，重置数据
	 */
	private void doRequestRefresh() {
		// hasMore is false while this request is in flight, so a load-more during it only marks
		// the list as exhausted; the callback sets it back to true whatever the outcome.
		since = 0;
		hasMore = false;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("since",String.valueOf(since));
		params.put("count", String.valueOf(pageCount));
		params.put("vocation", vocation);
		params.put("orderBy", query);
		params.put("areaId", areaId);
		params.put("stime", sTime);
		params.put("etime", eTime);
		params.put("sort", SORT_TYPE);
		LogUtil.info("vocation:"+vocation);
		LogUtil.info("sortBy:"+query);
		
		JSONPostRequest<ShopList> request = new JSONPostRequest<ShopList>(
				getActivity());
		request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<ShopList>() {
			@Override
			public void onLoadComplete(ShopList response) {
				if (null != response) {
						List<ShopInfo> moreList = response.rows;
						if (null != moreList && moreList.size() > 0) {
							// Replaces the list reference with the response rows; an empty or null
							// result keeps the old rows on screen.
							ProductListFragment.this.shopList = moreList;
							adapter.clear();
							adapter.setList(shopList);
							// Sets the plain adapter on the list, so after a refresh rows are
							// shown without the swing-in wrapper.
							shopListView.setAdapter(adapter);
						} 
				}
				// Ends the refresh indicator and re-enables load-more on every response, including
				// null.
				shopListView.onRefreshComplete();
				shopListView.setHasMore(true);
				hasMore = true;
			}
		});

		request.startLoad("http://203.0.113.10:18002/api/v1/shop/search.do", ShopList.class,
				params, false);
	}

	private void doRequestMore() {
		// When hasMore is false no request is sent; the list view is only told there is nothing
		// more to load.
		if (hasMore) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("since",String.valueOf(since));
			params.put("count", String.valueOf(pageCount));
			params.put("vocation", vocation);
			params.put("orderBy", query);
			params.put("areaId", areaId);
			params.put("stime", sTime);
			params.put("etime", eTime);
			params.put("sort", SORT_TYPE);
			LogUtil.info("vocation:"+vocation);
			LogUtil.info("sortBy:"+query);
			JSONPostRequest<ShopList> request = new JSONPostRequest<ShopList>(getActivity());
			request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<ShopList>() {
				@Override
				public void onLoadComplete(ShopList response) {
					if (null != response) {
						List<ShopInfo> moreList = response.rows;
						if (null != moreList && moreList.size() > 0) {
							ProductListFragment.this.shopList.addAll(moreList);
							adapter.notifyDataSetChanged();
							// Stops paging once the list holds the server's total, e.g. totalCount
							// 12 with 10 loaded plus 5 new gives 15, so no further requests
							// follow.
							if(response.totalCount <= shopList.size()){
								shopListView.setHasMore(false);
								hasMore = false;
							}
						} else {
							// An empty page ends paging; if nothing was ever loaded, the empty
							// layout is shown in place of the list.
							shopListView.setHasMore(false);
							hasMore = false;
							if(shopList==null||shopList.size()<=0)
							{
									shopListView.setEmptyView(empty_layout);
							}
						}
					}else
					{
						// A null response also ends paging until the next refresh re-enables it.
						hasMore = false;
						shopListView.setHasMore(false);
					}
				}
			});

			request.startLoad("http://203.0.113.10:18002/api/v1/shop/search.do", ShopList.class,
					params, false);
		} else {
			shopListView.setHasMore(false);
		}
	}

}
