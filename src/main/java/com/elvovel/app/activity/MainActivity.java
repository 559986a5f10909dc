/*
 * Hosts the home screen: a sliding side menu lists four service categories, and the main area
 * holds a ProductListFragment that is given the chosen category, area and time span as arguments.
 * Launch extras seed the category, title, times and city, and onCreate reads them before building
 * the controls, then fills the menu list, marks the starting row and loads the first list. Picking
 * a row, or returning from SelectCityActivity with a new city, updates the shared filter fields
 * and calls switchContent, which copies those fields into the new fragment's arguments. Back must
 * be pressed twice within three seconds to leave, and the exit plays an animation before
 * finishing.
 */
package com.elvovel.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.common.UIHelper;
import com.elvovel.app.fragment.ProductListFragment;
import com.elvovel.app.model.NavigationModel;
import com.elvovel.base.activity.BaseSlidingFragmentActivity;
import com.elvovel.base.common.autoupdate.AppUpdateService;
import com.elvovel.base.widget.slidingmenu.SlidingMenu;
import com.elvovel.base.widget.viewpager.OnSwipeTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @ClassName: MainActivity
 * @Description: 功能——主页面(添加标题title,左滑功能)
 */
@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class MainActivity extends BaseSlidingFragmentActivity implements
		View.OnClickListener {

	// Request code for SelectCityActivity; onActivityResult applies a result only when both this
	// code and RESULT_CODE match.
	private static final int REQUEST_CODE = 1001;
	// Result code the city picker must return for its data to be used; it differs from
	// Activity.RESULT_OK (-1), so a plain OK result is ignored.
	private static final int RESULT_CODE = 200;

	// Map keys shared by getData and the SimpleAdapter's from array; each key binds to the view id
	// at the same index, text to the title and img to the icon.
	private final String LIST_TEXT = "text";
	private final String LIST_IMAGEVIEW = "img";
	private int mTag = 0;
	private InputMethodManager imm;
	private View title;
	private View mlinear_listview;

	private LinearLayout change_city_layout;
	private TextView tv_city_location;
	private ImageView imageview_above_personal;
	private TextView mAboveTitle;
	private ImageView imv_search;
	private ListView lvTitle;
	private SimpleAdapter lvAdapter;
	private LinearLayout llGoHome;
	private ImageButton imgLogin;
	// Fragment currently in the content area; switchContent replaces it, and the two-fragment form
	// skips the transaction when the target is already this one.
	private Fragment mContent;
	private boolean mIsTitleHide = false;
	// 滑动菜单
	private SlidingMenu sm;
	private SlidingMenu.CanvasTransformer mTransformer;
	// 加载中
	private LinearLayout loadLayout;
	// 加载失败
	private LinearLayout loadFaillayout;

	private boolean mIsAnim = false;
	private FrameLayout mFrameTv;
	private ImageView mImgTv;

	// Row to select on start; read from the tag_position extra, and 0 when the extra is absent,
	// since Bundle.getInt defaults to 0.
	private int tagPosition = 0; // 品类选中

	// Category code passed to each new list fragment as its vocation argument; set from the launch
	// extra and overwritten with ZHUCHI, SHEYIN, SHEXIANG or HUAZHUANG on row clicks.
	private String vocation = "";

	String mainTitle = "";

	// areaId and cityName come from launch extras and are replaced by the city picker's result,
	// while sTime and eTime are only ever set from the extras.
	private String areaId = ""; // 地区ID
	private String sTime = ""; // 拍摄开始时间
	private String eTime = ""; // 拍摄结束时间
	private String cityName = "";

	// Menu entries in the same order as getData's rows, so a clicked list position indexes the
	// matching entry.
	private List<NavigationModel> navs;
	private String current_page;
	// True during the three-second window after a first Back press; a second Back inside that
	// window starts the exit.
	private boolean isWaitingExit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化滑动菜单
		initSlidingMenu();
		setContentView(R.layout.above_slidingmenu);

		// Extras are read before initControl because it writes mainTitle and cityName into the
		// title and city labels; without extras every filter field keeps its empty default.
		Bundle bd = this.getIntent().getExtras();
		if (bd != null) {
			tagPosition = bd.getInt("tag_position"); // 获取选中品类位置
			mainTitle = bd.getString("main_title"); // 标题名称
			vocation = bd.getString("vocation"); // 获取选中品类
			sTime = bd.getString("stime");
			eTime = bd.getString("etime");
			areaId = bd.getString("areaId");
			cityName = bd.getString("cityName");
		}

		initControl();

		// initListView uses lvTitle, which initControl looks up, so this call has to come after
		// it.
		initListView();

		// 初始化菜单按钮
		initgoHome();

		// 初始化导航
		initNav();
		// Runs after the adapter is set, so the row at tagPosition is both checked and, through
		// mTag, painted as selected when getView draws it.
		showSearchSelected();

		// mContent is still null on a fresh create, so the first list fragment is built here and
		// loaded with the launch filters.
		if (mContent == null) {
			mContent = new ProductListFragment();
		}
		switchContent(mContent);

		// 获取应用程序(登录信息)
		GlobalApplication app = (GlobalApplication) getApplication();
		app.initLoginInfo();

		// 版本自动更新
		AppUpdateService.checkUpdate(this, false);
	}

	// 手动选中搜索导航条
	private void showSearchSelected() {
		mTag = tagPosition;
		lvTitle.setItemChecked(tagPosition, true);
	}

	// Loads a fragment into the content area with the current filter fields as its arguments, so
	// callers must update vocation or areaId before calling; the arguments are a snapshot, and
	// later field changes reach the list only through another call.
	public void switchContent(Fragment fragment) {
		mContent = fragment;
		Bundle bd = new Bundle();
		bd.putString("vocation", vocation);
		bd.putString("stime", sTime);
		bd.putString("etime", eTime);
		bd.putString("areaId", areaId);
		bd.putString("cityName", cityName);
		fragment.setArguments(bd);
		FragmentManager manager = getSupportFragmentManager();
		// No back stack entry: Back never reaches the manager, because onKeyDown consumes
		// KEYCODE_BACK itself, so the replaced fragment is let go.
		manager.beginTransaction().replace(R.id.main_linear_listview, fragment)
				.commit();
		// Closes the side menu so the newly loaded list is visible.
		getSlidingMenu().showContent();
	}

	// Alternative switch that keeps the old fragment alive but hidden, adding the target the first
	// time and only showing it afterwards; passing the fragment already in mContent does nothing
	// but close the menu.
	public void switchContent(Fragment fad, Fragment fto) {
		if (mContent != fto) {
			mContent = fto;

			Bundle bd = new Bundle();
			bd.putString("vocation", vocation);
			bd.putString("stime", sTime);
			bd.putString("etime", eTime);
			bd.putString("areaId", areaId);
			bd.putString("cityName", cityName);
			fto.setArguments(bd);
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction().setCustomAnimations(
							R.anim.push_right_in, R.anim.push_right_out);

			if (!fto.isAdded()) {
				transaction.hide(fad).add(R.id.main_linear_listview, fto)
						.commit();
			} else {
				transaction.hide(fad).show(fto).commit();
			}
		}
		getSlidingMenu().showContent();
	}

	private void initSlidingMenu() {
		setBehindContentView(R.layout.behind_slidingmenu);
		sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setShadowDrawable(R.drawable.slidingmenu_shadow);
		sm.setShadowWidth(20);
		mTransformer = new SlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				float scale = (float) (percentOpen * 0.25 + 0.75);
				canvas.scale(scale, scale, canvas.getWidth() / 2,
						canvas.getHeight() / 2);
			}
		};
	}

	private void showMenuTouchListener() {
		View contentView = findViewById(R.id.slide_content);
		contentView.setOnTouchListener(new OnSwipeTouchListener() {
			public void onSwipeLeft() {
				super.onSwipeLeft();
				getSlidingMenu().showMenu();
			}
		});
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

	// Looks up the views once and attaches this activity as their click listener; the title and
	// city labels take the values already read from the extras.
	private void initControl() {
		this.imm = ((InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE));

		this.loadLayout = ((LinearLayout) findViewById(R.id.view_loading));
		this.loadFaillayout = ((LinearLayout) findViewById(R.id.view_load_fail));

		this.mAboveTitle = (TextView) findViewById(R.id.tv_above_title);
		mAboveTitle.setText(mainTitle);

		this.tv_city_location = (TextView) findViewById(R.id.tv_city_location);
		this.tv_city_location.setText(cityName);

		this.change_city_layout = (LinearLayout) findViewById(R.id.change_city_layout);
		this.change_city_layout.setOnClickListener(this);

		this.imageview_above_personal = (ImageView) findViewById(R.id.imageview_above_personal);
		this.imageview_above_personal.setOnClickListener(this);

		this.imv_search = ((ImageView) findViewById(R.id.imv_search)); // 搜索按钮
		this.imv_search.setOnClickListener(this);

		this.lvTitle = ((ListView) findViewById(R.id.behind_list_show));
		this.lvTitle.setDividerHeight(28);

		this.llGoHome = ((LinearLayout) findViewById(R.id.Linear_above_toHome)); // 菜单按钮

		this.imgLogin = ((ImageButton) findViewById(R.id.login_login)); // 登录
		this.imgLogin.setOnClickListener(this);

		this.title = findViewById(R.id.main_title);
		this.mlinear_listview = findViewById(R.id.main_linear_listview);

		this.mFrameTv = ((FrameLayout) findViewById(R.id.fl_off));
		this.mImgTv = ((ImageView) findViewById(R.id.iv_off));
	}

	private void initgoHome() {
		this.llGoHome.setOnClickListener(this);
	}

	// Builds the menu entries in row order; the first carries an empty tag and the others a
	// category code, which the click handler stores as current_page.
	private void initNav() {

		navs = new ArrayList<NavigationModel>();
		NavigationModel navZhuchi = new NavigationModel(getResources().getString(R.string.menuZhuchi), "");
		NavigationModel navSheying = new NavigationModel(getResources().getString(R.string.menuSheying), "SHEYIN");
		NavigationModel navShexiang = new NavigationModel(getResources().getString(R.string.menuSheXiang), "SHEXIANG");
		NavigationModel navHuazhuang = new NavigationModel(getResources().getString(R.string.menuHuaZhuang), "HUAZHUANG");

		Collections.addAll(navs, navZhuchi, navSheying, navShexiang, navHuazhuang);
	}

	private void initListView() {

		this.lvAdapter = new SimpleAdapter(this, getData(),
				R.layout.behind_list_show, new String[] { this.LIST_TEXT,
						this.LIST_IMAGEVIEW }, new int[] {
						R.id.textview_behind_title, R.id.imageview_behind_icon }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView may hand back a recycled view that was highlighted before, which
				// is why the else branch resets the background to transparent.
				View view = super.getView(position, convertView, parent);
				// 设置选中tag标签position（手动）
				if (position == mTag) {
					view.setBackgroundColor(Color.parseColor("#dd6267"));
					view.getBackground().setAlpha(80);
					// Recording the painted row view as lvTitle's tag lets the click handler find
					// and clear the previous highlight without searching the list.
					lvTitle.setTag(view);
				} else {
					view.setBackgroundColor(Color.TRANSPARENT);
				}
				return view;
			}
		};
		this.lvTitle.setAdapter(this.lvAdapter);

		// 导航条点击
		this.lvTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// 拿到当前导航条目（页面）
				NavigationModel navModel = navs.get(position);
				mAboveTitle.setText(navModel.getName());
				current_page = navModel.getTags();

				if (lvTitle.getTag() != null) {
					// Tapping the row that is already highlighted only closes the menu; the list
					// is not reloaded.
					if (lvTitle.getTag() == v) {
						showContent();

						return;
					} else {
						((View) lvTitle.getTag())
								.setBackgroundColor(Color.TRANSPARENT);
					}
				}

				// The tapped view becomes the new highlight before switchContent runs, matching
				// what getView will draw once mTag is updated below.
				lvTitle.setTag(v);
				v.setBackgroundColor(Color.parseColor("#dd6267"));
				v.getBackground().setAlpha(80);

				switch (position) {

				case 0:
					mTag = 0;
					vocation = "ZHUCHI";
					switchContent(new ProductListFragment());
					break;

				case 1:
					// mTag is the list position, which getView draws as selected.
					mTag = 1;
					vocation = "SHEYIN";
					switchContent(new ProductListFragment());
					break;
				case 2:
					mTag = 2;
					vocation = "SHEXIANG";
					switchContent(new ProductListFragment());
					break;

				case 3:
					mTag = 3;
					vocation = "HUAZHUANG";
					switchContent(new ProductListFragment());
					break;

				default:
					break;
				}
			}
		});
	}

	// Builds the four menu rows in the same order as navs and the click switch, so reordering one
	// means reordering the others; each image value is a drawable resource id that SimpleAdapter
	// sets on the icon view.
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		Map<String, Object> map = new HashMap<String, Object>();
		map.put(this.LIST_TEXT, getResources().getString(R.string.menuZhuchi));
		map.put(this.LIST_IMAGEVIEW, R.drawable.host);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put(this.LIST_TEXT,
				getResources().getString(R.string.menuSheying));
		map.put(this.LIST_IMAGEVIEW, R.drawable.photo);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put(this.LIST_TEXT,
				getResources().getString(R.string.menuSheXiang));
		map.put(this.LIST_IMAGEVIEW, R.drawable.camera);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put(this.LIST_TEXT, getResources().getString(R.string.menuHuaZhuang));
		map.put(this.LIST_IMAGEVIEW, R.drawable.makeup);
		list.add(map);

		return list;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Second press inside the window: the exit views are shown and animated, and the
			// activity finishes only when TvOffAnimListener sees the animation end.
			if (isWaitingExit) {
				// 如果返回键被点击两次，那么就关闭应用程序
				this.isWaitingExit = false;
				this.mFrameTv.setVisibility(View.VISIBLE);
				this.mImgTv.setVisibility(View.VISIBLE);
				Animation exitAnimation = AnimationUtils.loadAnimation(this,
						R.anim.push_right_out);
				exitAnimation.setAnimationListener(new TvOffAnimListener());
				this.mImgTv.startAnimation(exitAnimation);

			} else {
				// 提示用户再次点击返回键以关闭应用程序
				Toast.makeText(this,
						getResources().getString(R.string.press_again_exit),
						Toast.LENGTH_SHORT).show();
				// First press: the window opens here, and the timer closes it 3000 ms later if no
				// second press arrives.
				this.isWaitingExit = true;
				// 创建定时器
				final Timer timerExit = new Timer();
				// The TimerTask runs on the Timer's own thread, not the UI thread. Each first
				// press creates a new Timer, which is cancelled once its task has run, so its
				// thread ends.
				timerExit.schedule(new TimerTask() {
					@Override
					public void run() {
						// 如果超过3秒后，那么就把isWaitingExit变量赋值为false
						isWaitingExit = false;
						timerExit.cancel();
					}
				}, 3000);
			}
		} else {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				// If the menu is open, toggle closes it; otherwise showMenu opens it.
				if (this.sm.isMenuShowing())
					toggle();
				else {
					showMenu();
				}

			}
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		// Routes clicks from the views registered in initControl and initgoHome by their id; ids
		// without a case do nothing.
		switch (v.getId()) {
		case R.id.Linear_above_toHome:
			showMenu();
			break;
		case R.id.change_city_layout:
			// Starts the city picker for a result, with skip_mode set to mode_start_for_result;
			// the chosen city comes back in onActivityResult under REQUEST_CODE.
			Bundle bundle = new Bundle();
			bundle.putString("skip_mode",
					"mode_start_for_result");
			Intent intent_select_city = new Intent(this,
					SelectCityActivity.class);
			intent_select_city.putExtras(bundle);
			startActivityForResult(intent_select_city, REQUEST_CODE);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.imageview_above_personal:
			UIHelper.showPersonalActivity(this);
			this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.imv_search:
			UIHelper.showSearchActivity(this);
			break;
		case R.id.login_login:
			UIHelper.showLoginActivity(this);
			break;
		default:
			break;
		}
	}

	// Finishes the activity once the exit animation ends; the start and repeat callbacks are left
	// empty.
	class TvOffAnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {

			MainActivity.this.defaultFinish();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
				areaId = data.getStringExtra("areaId");
				cityName = data.getStringExtra("cityName");
				tv_city_location.setText(cityName);

				switchContent(new ProductListFragment()); // 搜索地区
			}
		}
	}

}
