/*
 * Lets the user pick a time window, a work type and a city, then opens MainActivity with those
 * choices as intent extras. onCreateView inflates two time-picker panels and one work-type panel
 * and fills their wheels. It then either shows the city cached in preferences or starts an AMap
 * location request, with a 12-second timeout posted on a Handler. showMenu shows each panel in a
 * PopupWindow and dismissMenu closes it; the panel's OK button writes the wheel selection back
 * into a TextView. btnSearchClick reads those TextViews, checks the times and resolves the area id
 * before navigating, while the location callback, the timeout run() and onPause each end in
 * stopLocation.
 */
package com.elvovel.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.activity.MainActivity;
import com.elvovel.app.activity.SelectCityActivity;
import com.elvovel.app.common.UIHelper;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.City;
import com.elvovel.app.model.WorkType;
import com.elvovel.app.model.WorkTypeList;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.AbDateUtil;
import com.elvovel.base.utils.AbStrUtil;
import com.elvovel.base.utils.AppManager;
import com.elvovel.base.utils.LogUtil;
import com.elvovel.base.utils.StringUtils;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.volley.JSONPostRequest;
import com.elvovel.base.volley.LoadingDialog;
import com.elvovel.base.volley.LoadingUtils;
import com.elvovel.base.widget.wheel.AbNumericWheelAdapter;
import com.elvovel.base.widget.wheel.AbStringWheelAdapter;
import com.elvovel.base.widget.wheel.AbWheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class SearchFragment extends Fragment implements AMapLocationListener,Runnable{
	
	// The two time TextViews are both the display and the store for the chosen start and end;
	// btnSearchClick parses their text back into times.
	@InjectView(R.id.dangqi_time_from) TextView dangqi_time_from;
	@InjectView(R.id.work_type_layout) View work_type_layout;
	@InjectView(R.id.work_type) TextView work_type;
	@InjectView(R.id.tv_city) TextView tv_city;
	@InjectView(R.id.btn_search) Button btn_search;
	// Made visible while a popup panel is showing, and hidden again when dismissMenu closes it.
	@InjectView(R.id.view_list_footer) View listFooter = null;
	@InjectView(R.id.dangqi_time_to) TextView dangqi_time_to;
	@InjectView(R.id.direct_go_home) TextView direct_go_home;
	@InjectView(R.id.city_select_layout) View city_select_layout;
	
	// Holds the popup most recently built by showMenu. dismissMenu can only close this one, so
	// every opener dismisses before it shows a new panel.
	private PopupWindow popWin = null;
	// The start and end panels are separate inflations of the same layout, so each keeps its own
	// wheel positions between openings.
	private View mDangqiViewFrom = null;
	private View mDangqiViewTo = null;
	private View mWorkTypeView = null;
	LayoutInflater mInflater = null;
	// Label of the chosen work type, set by the work-type OK button and read again from work_type
	// in btnSearchClick.
	String workTypeValue = "";
	String workTypeId = "";
	// Filled only in the success branch of requestWorkTypeList.
	List<WorkType> workTypeList = null;
	List<String> workTypes = null;
	
	// Non-null only while a location request is running; stopLocation releases it and sets it back
	// to null.
	private LocationManagerProxy aMapLocManager=null;
	// Last fix received. The timeout in run() treats null as meaning no fix arrived.
	private AMapLocation aMapLocation;
    // Posts and cancels the location timeout, whose body is this fragment's own run().
    private Handler handler= new Handler();
    private LoadingDialog mDialog = null;
    private IConfig mConfig = null;
    
    // City from preferences or from the latest fix; btnSearchClick looks its area up by name when
    // the user never picked a city.
    private String locationCity = "";
    // Stays empty until SelectCityActivity returns a city id; if it is still empty, btnSearchClick
    // resolves it from locationCity.
    private String areaId = "";
    // sTime and eTime first hold the displayed time text, then the parsed epoch milliseconds as a
    // string, which is what goes into the extras.
    private String sTime = "";
    private String eTime = "";
    private String cityName = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_search, null);
		ButterKnife.inject(this,v);
		GlobalApplication application =  (GlobalApplication) getActivity().getApplication();
		mConfig = application.getPreferenceConfig();
		// Both start from the same cached name and only diverge when the user picks a city by
		// hand.
		locationCity = mConfig.getString("cityName", "");
		cityName = mConfig.getString("cityName", "");
		mInflater = (LayoutInflater)getActivity().getBaseContext().getSystemService
	             (Context.LAYOUT_INFLATER_SERVICE);
		//档期时间
		  mDangqiViewFrom = mInflater.inflate(R.layout.choose_three, null);
		  mDangqiViewTo = mInflater.inflate(R.layout.choose_three, null);
		//工作种类
		  mWorkTypeView = mInflater.inflate(R.layout.choose_one, null);
		// Both time panels are filled here, so their labels already show tomorrow's date and hour
		// before any popup opens.
		initWheelTime(mDangqiViewFrom,dangqi_time_from);
		initWheelTime(mDangqiViewTo,dangqi_time_to);
		// Also sets the work-type label to the first fixed entry.
		initWheelData1(mWorkTypeView);
		// A cached city skips location entirely. onLocationChanged writes that cache once a fix
		// yields a city name.
		if(!StringUtils.isEmpty(locationCity)){
			tv_city.setText(locationCity);
		}else{
			//定位
			aMapLocManager = LocationManagerProxy.getInstance(getActivity());
			// Asks for updates at most every 5000 ms or 10 m of movement, delivered to
			// onLocationChanged(AMapLocation) until stopLocation removes them.
			aMapLocManager.requestLocationUpdates("lbs", 5000L, 10.0F, this);
			//定位超时检测
			handler.postDelayed(this, 12000L);
			// The loading dialog is closed by the first fix, by the timeout or by stopLocation,
			// whichever comes first.
			getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mDialog = LoadingUtils.showLoading(getActivity(), true);
			}
			});
		}
		return v;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		stopLocation();
	}

	// Runs from onPause, from the first good fix and from the timeout, so it must tolerate a
	// manager that is already null. It also closes the loading dialog in each of these paths and
	// removes the pending timeout, which must not run once the screen is gone.
	private void stopLocation() {
		handler.removeCallbacks(this);
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		aMapLocManager = null;
		getActivity().runOnUiThread(new Runnable() {

		@Override
		public void run() {
			LoadingUtils.dismissDialog(mDialog);
		}
	});
	}
	
	// Request code 100 must match the check in onActivityResult, which reads the reply only when
	// the result code is 200.
	@OnClick(R.id.city_select_layout)
	public void citySelectClick(){
		dismissMenu();
		Bundle bd = new Bundle();
		bd.putString("skip_mode", "mode_start_for_result");
		Intent intent = new Intent(getActivity(),SelectCityActivity.class);
		intent.putExtras(bd);
		startActivityForResult(intent, 100);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}	
	
	
	@OnClick(R.id.btn_search)
	public void btnSearchClick(){
		
		// Both labels are parsed with AbDateUtil.dateFormatYMDHM, the same pattern used for the
		// current time below.
		sTime = String.valueOf(dangqi_time_from.getText());
		eTime = String.valueOf(dangqi_time_to.getText());
		
		SimpleDateFormat sdf = new SimpleDateFormat(AbDateUtil.dateFormatYMDHM);
		
		// A ParseException leaves every value not yet parsed at 0 and any later time text
		// unconverted; the checks below then run on those zeros.
		long startTime = 0;
		long endTime = 0;
		long curentDayTime = 0;
		String currentDay = AbDateUtil.getCurrentDate(AbDateUtil.dateFormatYMDHM);
		
		try {
			curentDayTime = sdf.parse(currentDay).getTime();
			if(!StringUtils.isEmpty(sTime)){
				startTime = sdf.parse(sTime).getTime();
				sTime = String.valueOf(startTime);
			}
			if(!StringUtils.isEmpty(eTime)){
				endTime = sdf.parse(eTime).getTime();
				eTime = String.valueOf(endTime);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		//档期结束时间大于档期开始时间
		int offctHour = AbDateUtil.getOffectHour(endTime,startTime);
		int offctCurentDay = AbDateUtil.getOffectDay(curentDayTime,startTime);
		int offctDay = AbDateUtil.getOffectDay(endTime,startTime);
		
		// The checks run in order: offctDay must be 0, offctCurentDay must be negative, and
		// offctHour must be positive. The first one that fails shows its toast and returns before
		// any navigation.
		if(offctDay!=0){
			ToastUtil.showShortMessage(getActivity(), "档期开始与结束时间必须在同一天内");
			return;
		}
		
		if(offctCurentDay>=0){
			ToastUtil.showShortMessage(getActivity(), "请选择今天以后的档期时间");
			return;
		}
		
		if(offctHour<=0){
			ToastUtil.showShortMessage(getActivity(), "档期结束时间必须大于开始时间");
			return;
		}
		
		
		// Each branch matches a keyword taken from the fixed wheel labels in initWheelData1, and
		// an empty or unmatched label leaves the bundle without work-type extras. Note that
		// tag_position 2 goes with SHEXIANG and 1 with SHEYIN.
		Bundle bd = new Bundle();
		workTypeValue = String.valueOf(work_type.getText());
		if(!StringUtils.isEmpty(workTypeValue)){
			if(workTypeValue.contains("主持")){
				bd.putInt("tag_position", 0);
				bd.putString("vocation", "ZHUCHI");
				bd.putString("main_title",getResources().getString(R.string.menuZhuchi));
			}else if(workTypeValue.contains("摄像")){
				bd.putInt("tag_position", 2);
				bd.putString("vocation", "SHEXIANG");
				bd.putString("main_title",getResources().getString(R.string.menuSheXiang));
			}else if(workTypeValue.contains("摄影")){
				bd.putInt("tag_position", 1);
				bd.putString("vocation", "SHEYIN");
				bd.putString("main_title",getResources().getString(R.string.menuSheying));
			}
		}
		// An empty areaId means no city came back from SelectCityActivity. The located or cached
		// city is then looked up by name and also becomes the cityName that is sent; an unknown
		// name leaves areaId empty.
		if(StringUtils.isEmpty(areaId)){
		  //areaId检测
		  areaId = getAreaID(locationCity);
		  cityName = locationCity;
		}
		LogUtil.info("select areaId:"+areaId);
		bd.putString("stime", sTime);
		bd.putString("etime", eTime);
		bd.putString("areaId", areaId);
		bd.putString("cityName", cityName);
		
		// AppManager's activities are finished before the new MainActivity starts with the extras,
		// and this activity is finished last.
		AppManager.getAppManager().finishAllActivity();
		Intent intent = new Intent(getActivity(), MainActivity.class);
		intent.putExtras(bd);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		getActivity().finish();
	}	
	
	
	

    // Scans the whole area list from UIHelper and compares names exactly. The loop has no break,
    // so with duplicate names the last match's id wins; with no match or an empty list the result
    // is an empty string.
    public String getAreaID(String cityName){
		String areaId = "";
		UIHelper helper = new  UIHelper(getActivity());
		ArrayList<City> list = helper.getAreaList().rows;
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				City c = list.get(i);
				if(c!=null){
					String name = c.name;
					if(!StringUtils.isEmpty(name)){
						if(name.equals(cityName)){
							areaId = c.id; 
						}
					}
				}
			}
		}
		return areaId;
	}


	
	
	// Handles only the city picker's reply: requestCode 100 from citySelectClick with result 200.
	// Its cityName and cityId extras then override the located city for the next search.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);  
		if(requestCode == 100 && resultCode==200){
			cityName = data.getStringExtra("cityName");
			areaId =  data.getStringExtra("cityId");
			tv_city.setText(cityName);
		}
	}
	
	// Each opener first closes any panel already showing, because showMenu replaces popWin and
	// would lose its handle to the old popup.
	@OnClick(R.id.dangqi_time_from)
	public void dangqiFromClick(){
		dismissMenu();
		showMenu(mDangqiViewFrom);
	}
	
	@OnClick(R.id.dangqi_time_to)
	public void dangqiToClick(){
		dismissMenu();
		showMenu(mDangqiViewTo);
	}
	
	@OnClick(R.id.work_type_layout)
	public void workTypeClick(){
		dismissMenu();
		showMenu(mWorkTypeView);
	}
	
	// Goes straight to MainActivity with the same extras as the first work-type branch of
	// btnSearchClick, but with no time window, area or city.
	@OnClick(R.id.direct_go_home)
	public void directGoHomeClick(){
		dismissMenu();
		Bundle bd = new Bundle();
		bd.putInt("tag_position", 0);
		bd.putString("vocation", "ZHUCHI");
		bd.putString("main_title",getResources().getString(R.string.menuZhuchi));
		UIHelper.startActivity(getActivity(), MainActivity.class,bd);
		getActivity().finish();
	}
	

	// Nothing calls this method; the work-type wheel uses the fixed list in
	// initWheelData1. On success the first returned name is shown.
	private void requestWorkTypeList() {
		JSONPostRequest<WorkTypeList> request = new JSONPostRequest<WorkTypeList>(getActivity());
		request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<WorkTypeList>() {
			@Override
			public void onLoadComplete(WorkTypeList response) {
				if (response != null) {
					// Any state other than Constants.API_SUCCESS shows the server's message
					// instead.
					if (response.state.equals(Constants.API_SUCCESS)) {
						workTypeList = response.rows;
						workTypes = new ArrayList<String>();
						if(workTypeList!=null&&workTypeList.size()>0){
							for(int i=0;i<workTypeList.size();i++){
								WorkType wt = workTypeList.get(i);
								workTypes.add(wt.name);
							}
							work_type.setText(workTypes.get(0));
						}

					} else {
						ToastUtil.showShortMessage(getActivity(), response.message);
					}
				} else {
					ToastUtil.showShortMessage(getActivity(), "职业类型数据获取失败");
				}
			}
		});
		request.startLoad(
				"http://203.0.113.10:18002/api/v1/worker/typeList.do",
				WorkTypeList.class, null, true);
	}
		
	 // Fills the work-type wheel with three fixed labels and presets the work_type label to the
	 // first. OK copies the label at the wheel's current index into both workTypeValue and the
	 // TextView; cancel only closes the panel.
	 public void initWheelData1(View mDataView1) {
		 final AbWheelView mWheelView1 =(AbWheelView)mDataView1.findViewById(R.id.wheelView1);
		 List<String> items = new ArrayList<String>();
		 items.add("主持人");
		 items.add("摄影师");
		 items.add("摄像师");
	        AbStringWheelAdapter adapter = new AbStringWheelAdapter(items);
	        mWheelView1.setAdapter(adapter);
	        mWheelView1.setCyclic(false);
	        String workTypeTxt = "主持人";
	        work_type.setText(workTypeTxt);
	        mWheelView1.setCurrentItem(40);
	        mWheelView1.setValueTextSize(35);
	        mWheelView1.setLabelTextSize(35);
	        mWheelView1.setLabelTextColor(0x80000000);
	        
	       mWheelView1.setCenterSelectDrawable(getResources().getDrawable(R.drawable.wheel_select));
	       
	       Button okBtn = (Button) mDataView1.findViewById(R.id.okBtn);
	       Button cancelBtn = (Button) mDataView1.findViewById(R.id.cancelBtn);
	       okBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismissMenu();
					int index = mWheelView1.getCurrentItem();
					workTypeValue = mWheelView1.getAdapter().getItem(index);
					work_type.setText(workTypeValue);
				}
			});
			cancelBtn.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					dismissMenu();
				}
			});
	}
	 
	// ButterKnife.reset runs SearchFragment$$ViewInjector.reset, which nulls the nine bound view
	// fields.
	@Override
	public void onDestroyView() {
	super.onDestroyView();
	ButterKnife.reset(this);
	}
		
	
	 // Builds a fresh popup around the given panel on every call and anchors it to the bottom of
	 // the activity's main_layout view.
	 private void showMenu(View v){
			popWin = new PopupWindow(v,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
			popWin.setFocusable(false);
			popWin.setOutsideTouchable(false);
			popWin.setAnimationStyle(R.style.popuStyle);
			if(popWin!=null&&!popWin.isShowing()){
		    popWin.showAtLocation((View) getActivity().findViewById(R.id.main_layout), Gravity.BOTTOM, 0, 0);
		    listFooter.setVisibility(View.VISIBLE);
			}
		}
		
		// Does nothing when no popup exists or the current one is already closed, so openers can
		// call it unconditionally.
		private void dismissMenu(){
			if(popWin!=null&&popWin.isShowing()){
				popWin.dismiss();
				listFooter.setVisibility(View.GONE);
			}
		}
		
		// Wires one choose_three panel, where wheelView4 is the year, wheelView1 the month-day and
		// wheelView2 the hour. Because initStart is true, tomorrow's date and hour replace the
		// fixed defaults passed here; defaultMinute is never read.
		public void initWheelTime(View mTimeView,TextView mText){
			final AbWheelView mWheelViewYear =(AbWheelView)mTimeView.findViewById(R.id.wheelView4);
			final AbWheelView mWheelViewMD =(AbWheelView)mTimeView.findViewById(R.id.wheelView1);
			final AbWheelView mWheelViewMM =(AbWheelView)mTimeView.findViewById(R.id.wheelView2);
			Button okBtn = (Button) mTimeView.findViewById(R.id.okBtn);
			Button cancelBtn = (Button) mTimeView.findViewById(R.id.cancelBtn);
			mWheelViewYear.setCenterSelectDrawable(getResources().getDrawable(R.drawable.wheel_select));
			mWheelViewMD.setCenterSelectDrawable(getResources().getDrawable(R.drawable.wheel_select));
			mWheelViewMM.setCenterSelectDrawable(getResources().getDrawable(R.drawable.wheel_select));
			initWheelTimePicker(getActivity(),mText,mWheelViewYear,mWheelViewMD,mWheelViewMM,okBtn,cancelBtn,2013,1, 1, 10, 0,true);
		}
		
		// Sets the label to the default time, builds a full-year month-day list for defaultYear,
		// positions the three wheels, and installs an OK handler that rebuilds a date-time string
		// from the wheel indexes.
		public void initWheelTimePicker(Activity activity,final TextView mText,final AbWheelView mWheelViewYear,final AbWheelView mWheelViewMD,final AbWheelView mWheelViewHH,Button okBtn,Button cancelBtn,int defaultYear,int defaultMonth,int defaultDay,int defaultHour,int defaultMinute,boolean initStart) {
	       Calendar calendar = Calendar.getInstance();
	       // 默认明天：日历加一天，月底跨到下月、年底跨到下一年
	       calendar.add(Calendar.DATE, 1);
	       int year = calendar.get(Calendar.YEAR);
	       int month = calendar.get(Calendar.MONTH)+1;
	       int day = calendar.get(Calendar.DATE);
	       int hour = calendar.get(Calendar.HOUR_OF_DAY);
	       int minute = calendar.get(Calendar.MINUTE);
	        
	       // With initStart false the caller's defaults would be kept; initWheelTime always passes
	       // true.
	       if(initStart){
	    	 defaultYear = year;
	    	 defaultMonth = month;
	    	 defaultDay = day;
	    	 defaultHour = hour;
	       }
	       
	       // The initial label always ends in minute 00; for example, tomorrow at 14:37 gives hour
	       // 14 and minute 00.
	       String timeTxt = AbStrUtil.dateTimeFormat(defaultYear+"-"+defaultMonth+"-"+defaultDay+" "+defaultHour+":"+"00");
	       mText.setText(timeTxt);
	       
	       String[] months_big = new String[]{"1","3","5","7","8","10","12"};
	       String[] months_little = new String[]{"4","6","9","11"};
	       List<String> list_big = Arrays.asList(months_big);
	       List<String> list_little = Arrays.asList(months_little);
	       // Parallel lists: textDMList holds the wheel labels and textDMDateList the matching
	       // year-month-day text at the same index, so a wheel index can be turned back into a
	       // date.
	       final List<String> textDMList = new ArrayList<String>();
	       final List<String> textDMDateList = new ArrayList<String>();
	       // Months listed in months_big get 31 days, February gets 29 or 28 depending on
	       // defaultYear, and every other month gets 30, giving 366 or 365 entries.
	       for (int i = 1; i < 13; i++) {
	        	if(list_big.contains(String.valueOf(i))){
	        		 for (int j = 1; j <32; j++) {
	    	        		textDMList.add(i+"月"+" "+j+"日");
	    	        		textDMDateList.add(defaultYear+"-"+i+"-"+j);
	    	        }
	        	}else if(i==2){
	        		if (AbDateUtil.isLeapYear(defaultYear)) {//闰年
	        			 for (int j = 1; j <30; j++) {
	        	        		textDMList.add(i+"月"+" "+j+"日");
	        	        		textDMDateList.add(defaultYear+"-"+i+"-"+j);
	        			 }
	        	    }else {
	        	    	for (int j = 1; j <29; j++) {
	        	        		textDMList.add(i+"月"+" "+j+"日");
	        	        		textDMDateList.add(defaultYear+"-"+i+"-"+j);
	        	        }
	        	    }
	        	}else{
	        		 for (int j = 1; j <31; j++) {
	    	        		textDMList.add(i+"月"+" "+j+"日");
	    	        		textDMDateList.add(defaultYear+"-"+i+"-"+j);
	        		 }
	        	}
	        }
	       
	       String currentDay = defaultMonth+"月"+" "+defaultDay+"日";
	       // Example: a default of 5 March in a non-leap year is at index 31 + 28 + 4 = 63.
	       int currentDayIndex = textDMList.indexOf(currentDay);
	       
	        // The year wheel covers tomorrow's year and the next; the OK handler reads the year
	        // shown at the wheel's index.
	        mWheelViewYear.setAdapter(new AbNumericWheelAdapter(year, year + 1));
	        mWheelViewYear.setCyclic(false);
	        mWheelViewYear.setLabel("年");
	        mWheelViewYear.setCurrentItem(0);
	        mWheelViewYear.setValueTextSize(28);
	        mWheelViewYear.setLabelTextSize(26);
	        mWheelViewYear.setLabelTextColor(0x80000000);
	        
	        AbStringWheelAdapter monthDayWheelAdapter = new AbStringWheelAdapter(textDMList,AbStrUtil.strLength("12月 12日"));
	        mWheelViewMD.setAdapter(monthDayWheelAdapter);
	        mWheelViewMD.setCyclic(true);
	        mWheelViewMD.setLabel("");
	        // This wheel is cyclic, so it wraps from 31 December to 1 January without moving the
	        // year wheel; the year comes only from the year wheel.
	        mWheelViewMD.setCurrentItem(currentDayIndex);
	        mWheelViewMD.setValueTextSize(28);
	        mWheelViewMD.setLabelTextSize(26);
	        mWheelViewMD.setLabelTextColor(0x80000000);
	        
	        mWheelViewHH.setAdapter(new AbNumericWheelAdapter(0, 23));
	        mWheelViewHH.setCyclic(true);
	        mWheelViewHH.setLabel("点");
	        // The hour adapter starts at 0, so an item index equals the hour it shows.
	        mWheelViewHH.setCurrentItem(defaultHour);
	        mWheelViewHH.setValueTextSize(28);
	        mWheelViewHH.setLabelTextSize(26);
	        mWheelViewHH.setLabelTextColor(0x80000000);
	       
				okBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismissMenu();
						int index1 = mWheelViewMD.getCurrentItem();
						int index2 = mWheelViewHH.getCurrentItem();
						int yearIndex = mWheelViewYear.getCurrentItem();
						// The year shown on the year wheel replaces the year part of the stored
						// date, keeping the month and day.
						String year = mWheelViewYear.getAdapter().getItem(yearIndex);
						String minutes = "00";
						String dmStr = textDMDateList.get(index1);
						if(!StringUtils.isEmpty(dmStr)){
							String[] splitValue= dmStr.split("-");
							dmStr = year+"-"+splitValue[1]+"-"+splitValue[2];						
						}
						// Example: year wheel at index 1, month-day index 63 in the non-leap list
						// and hour index 14 give next year's 3-5 14:00 before formatting.
						String val = (dmStr+" "+index2+":"+minutes);
						mText.setText(AbStrUtil.dateTimeFormat(val));
					}
				});
				cancelBtn.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						dismissMenu();
					}
				});
	    }

		// Only the AMapLocation overload further down acts on fixes; these listener bodies are
		// empty.
		@Override
		public void onLocationChanged(Location location) {
			
		}

		@Override
		public void onProviderDisabled(String provider) {
			
		}

		@Override
		public void onProviderEnabled(String provider) {
			
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}

		// A non-null fix is stored first so the timeout sees it. The dialog closes even when the
		// fix has no city, and updates keep running until a fix yields one or the fragment pauses.
		@Override
		public void onLocationChanged(AMapLocation location) {
			if(location!=null){
				aMapLocation = location;
				locationCity = location.getCity();
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						LoadingUtils.dismissDialog(mDialog);
					}
				});
				
				if(!StringUtils.isEmpty(locationCity)){
					tv_city.setText(locationCity);
					// Stops updates and caches the city under cityName, so the next onCreateView
					// shows it without locating.
					stopLocation();
					mConfig.setString("cityName", locationCity);
				}
			}
		}
		
		// Fires 12 seconds after location starts unless stopLocation has removed it, and acts only
		// when no fix at all has arrived.
		@Override
		public void run() {
			if(aMapLocation==null){
				stopLocation();
				ToastUtil.showShortMessage(getActivity(), "定位失败");
				LoadingUtils.dismissDialog(mDialog);
			}
		}
		
}
