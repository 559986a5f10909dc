/*
 * Shop detail screen built from the ShopInfo parcel in the intent. It fills the worker and shop
 * headers and loads the worker's head thumbnail. Services come from the parcel, or from a POST
 * keyed by shopId when the parcel has none. The services field is the one list given to the
 * adapter and read again by item clicks and the book button, so its order defines positions.
 * Detail links open the schedule, trade, comment and work screens with the worker or shop id,
 * while follow and book first require login.
 */
package com.elvovel.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.elvovel.R;
import com.elvovel.app.adapter.ServiceListAdapter;
import com.elvovel.app.common.UIHelper;
import com.elvovel.app.config.Constants;
import com.elvovel.app.config.Urls;
import com.elvovel.app.model.BaseModel;
import com.elvovel.app.model.Shop;
import com.elvovel.app.model.ShopInfo;
import com.elvovel.app.model.ShopService;
import com.elvovel.app.model.ShopServiceList;
import com.elvovel.app.model.Worker;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 店铺详情：店铺和服务人员、服务列表，档期/交易记录/评论/作品，关注和预约
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

	private ShopInfo shopInfo;
	private String shopId;
	private String workerId;
	/**
	 * The same instance is kept for the activity's whole life: loads clear and refill it rather
	 * than replace it, so the adapter, item clicks and booking all see the same contents.
	 */
	private ArrayList<ShopService> services = new ArrayList<ShopService>();
	private ServiceListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);

		// The extra and its worker must both be non-null, because both are dereferenced
		// immediately.
		shopInfo = getIntent().getParcelableExtra(Constants.CommonParam.P_SHOP);
		Shop shop = shopInfo.shop;
		Worker worker = shopInfo.worker;
		shopId = shopInfo.shopId;
		workerId = worker.id;

		((TextView) findViewById(R.id.tv_worker_name)).setText(worker.name);
		((TextView) findViewById(R.id.tv_shop_name)).setText(shop.name);
		((TextView) findViewById(R.id.tv_score)).setText("积分：" + shop.score);
		((TextView) findViewById(R.id.tv_trades)).setText("交易记录（" + shop.tradeNum + "）");
		((TextView) findViewById(R.id.tv_comments)).setText("评论（" + shop.commentNum + "）");
		// Without a head picture, the ImageView keeps its layout default.
		if (worker.headPic != null) {
			DisplayImageOptions headerOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.default_load)
					.showImageOnLoading(R.drawable.default_load)
					.showImageOnFail(R.drawable.default_load)
					.cacheOnDisk(true).cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			imageLoader.displayImage(worker.headPic.thumbh, (ImageView) findViewById(R.id.iv_head), headerOptions);
		}

		// All of these views share one listener, and onClick dispatches on the view id.
		int[] clickIds = { R.id.img_above_back, R.id.tv_schedule, R.id.tv_trades, R.id.tv_comments,
				R.id.tv_works, R.id.btn_follow, R.id.btn_book };
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(this);
		}

		ListView lvServices = (ListView) findViewById(R.id.lv_services);
		adapter = new ServiceListAdapter(me);
		lvServices.setAdapter(adapter);
		lvServices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bd = new Bundle();
				// The position indexes services directly, which matches the adapter because both
				// hold the same list.
				bd.putParcelable("shopService", services.get(position));
				startActivity(SeviceDescActivity.class, bd);
			}
		});

		// 列表数据里带了服务就直接显示，否则按店铺取
		if (shopInfo.services != null && shopInfo.services.size() > 0) {
			services.addAll(shopInfo.services);
			adapter.setList(services);
		} else {
			loadServices();
		}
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

	private void loadServices() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("shopId", shopId);
		JSONPostRequest<ShopServiceList> request = new JSONPostRequest<ShopServiceList>(me);
		request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<ShopServiceList>() {
			@Override
			public void onLoadComplete(ShopServiceList response) {
				if (response != null) {
					if (Constants.API_SUCCESS.equals(response.state)) {
						// Clearing before addAll makes a repeated load replace the rows instead of
						// appending duplicates.
						services.clear();
						services.addAll(response.rows);
						adapter.setList(services);
					} else {
						showMessage(response.message);
					}
				} else {
					// A null response and a non-success state get separate messages; for the
					// latter the server's message is shown as it is.
					showMessage("服务列表获取失败");
				}
			}
		});
		request.startLoad(Urls.API_GET_SERVICE_LIST, ShopServiceList.class, params, true);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.img_above_back:
			finish();
			break;
		case R.id.tv_schedule:
			intent = new Intent(me, DangQiActivity.class);
			intent.putExtra("WORKER_ID", workerId);
			startDetail(intent);
			break;
		case R.id.tv_trades:
			intent = new Intent(me, TradingRecordActivity.class);
			intent.putExtra("WORKER_ID", workerId);
			startDetail(intent);
			break;
		case R.id.tv_comments:
			intent = new Intent(me, TradeCommentActivity.class);
			intent.putExtra("SHOP_ID", shopId);
			startDetail(intent);
			break;
		case R.id.tv_works:
			intent = new Intent(me, WorkListActivity.class);
			intent.putExtra("SHOP_ID", shopId);
			startDetail(intent);
			break;
		case R.id.btn_follow:
			// When the user is not logged in, the login screen opens and no follow request is
			// sent.
			if (!getGlobalApplication().isLogin()) {
				UIHelper.showLoginActivity(me);
			} else {
				doFollow();
			}
			break;
		case R.id.btn_book:
			if (!getGlobalApplication().isLogin()) {
				UIHelper.showLoginActivity(me);
			} else {
				Bundle bd = new Bundle();
				// Passes the current services list, which stays empty until a fetch succeeds if
				// the parcel carried none.
				bd.putParcelableArrayList(Constants.CommonParam.P_SHOP_SERVICE, services);
				bd.putString("shopId", shopId);
				bd.putString(Constants.CommonParam.P_WORKER_ID, workerId);
				// shopId and the worker id are sent as separate strings alongside the service
				// list.
				startActivity(BookingServiceActvity.class, bd);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The transition is overridden right after startActivity, because the animation applies only
	 * when set immediately after the launch.
	 */
	private void startDetail(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 关注该服务人员
	 */
	private void doFollow() {
		HashMap<String, String> params = new HashMap<String, String>();
		// This is the token that login stores in preferences; an empty string is sent when none is
		// saved.
		params.put("token", getGlobalApplication().getPreferenceConfig().getString("token", ""));
		params.put("workerId", workerId);
		JSONPostRequest<BaseModel> request = new JSONPostRequest<BaseModel>(me);
		request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<BaseModel>() {
			@Override
			public void onLoadComplete(BaseModel response) {
				if (response != null) {
					if (Constants.API_SUCCESS.equals(response.state)) {
						showMessage("关注成功！");
					} else {
						showMessage(response.message);
					}
				} else {
					showMessage("关注失败");
				}
			}
		});
		request.startLoad(Urls.API_FOLLOW, BaseModel.class, params, true);
	}
}
