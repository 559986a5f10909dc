/*
 * Booking screen: it fills a service order form and posts it. Start time, end time and service
 * type are each picked in a bottom popup wheel, and the city comes from a separate selection
 * screen. The submit button runs the annotation-driven Validator over the @Required fields. On
 * success, getParamValues copies the form and intent extras into string fields, and doSubmitOrder
 * checks the time range before sending them. A successful response opens the result screen and
 * closes this one. The popups share one PopupWindow slot, so each opener dismisses the current
 * popup first.
 */
package com.elvovel.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.AddOrder;
import com.elvovel.app.model.ShopService;
import com.elvovel.app.view.NavibarBack;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.AbDateUtil;
import com.elvovel.base.utils.AbStrUtil;
import com.elvovel.base.utils.LogUtil;
import com.elvovel.base.utils.StringUtils;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.validator.Rule;
import com.elvovel.base.validator.Validator;
import com.elvovel.base.validator.annotation.Required;
import com.elvovel.base.volley.JSONPostRequest;
import com.elvovel.base.widget.wheel.AbNumericWheelAdapter;
import com.elvovel.base.widget.wheel.AbStringWheelAdapter;
import com.elvovel.base.widget.wheel.AbWheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class BookingServiceActvity extends BaseActivity implements Validator.ValidationListener{
	
	@Required(order = 1, message = "请选择档期开始时间")
	@InjectView(R.id.tv_dangqi_time)
	TextView tv_dangqi_time;//档期时间
	
	@Required(order = 2, message = "请选择档期结束时间")
	@InjectView(R.id.tv_dangqi_to)
	TextView tv_dangqi_to;//档期结束时间
	
	@Required(order = 3, message = "请选择服务类型")
	@InjectView(R.id.tv_service_type)
	TextView tv_service_type;//服务类型
	
	@InjectView(R.id.tv_price)
	TextView tv_price;//价格
	
	@Required(order = 4, message = "请选择服务地区")
	@InjectView(R.id.tv_city)
	TextView tv_city;//服务城市
	
	@Required(order = 5, message = "请输入服务地址")
	@InjectView(R.id.et_input_address)
	EditText tv_input_address;//输入地址
	
	@InjectView(R.id.tv_beizhu)
	EditText tv_beizhu;//备注
	
	@Required(order = 6, message = "请输入真实姓名")
	@InjectView(R.id.tv_real_name)
	EditText tv_real_name;//输入姓名
	
	@Required(order = 7, message = "请输入手机号码")
	@InjectView(R.id.tv_tel_no)
	EditText tv_tel_no;//输入手机号码
	
	@InjectView(R.id.service_city_layout)
	RelativeLayout service_city_layout;//服务城市
	
 	@InjectView(R.id.dangqi_layout)
	RelativeLayout dangqi_layout;//档期开始时间
	
	@InjectView(R.id.dangqi_to_layout)
	RelativeLayout dangqi_to_layout;//档期结束时间
	
	@InjectView(R.id.service_type_layout)
	RelativeLayout service_type_layout;//服务类型
	
	/**
	 * Each time picker has its own inflated wheel layout, so the start and end pickers keep
	 * separate wheel positions.
	 */
	private View mDangqiViewFrom=null;
	private View mDangqiViewTo=null;
	
	@InjectView(R.id.view_list_footer)
	View listFooter = null;
	
	LayoutInflater mInflater = null;
	/**
	 * Holds whichever popup is currently shown; showMenu replaces it and dismissMenu only hides
	 * it.
	 */
	private PopupWindow popWin = null;
	
	View mWorkTypeView = null;
	String workTypeValue = "";
	/**
	 * Taken from the intent and may stay null; the service wheel's positions index this list
	 * directly.
	 */
	private ArrayList<ShopService> services;
	
	Validator validator;
	
	
	
	String workTypeId = "";
	
	View btn_submit_layout;
	
	private Bundle bd = null;
	IConfig config = null;
	GlobalApplication app = null;
	
	//提交预约 token
	private String token="";
	/**
	 * Request values filled by getParamValues just before doSubmitOrder reads them; shopId is also
	 * set in onCreate.
	 */
	private String shopId="";
	private String serviceId="";
	private String address="";
	private String tips="";
	private String name="";
	private String phone="";
	private String workerId="";
	private String stime="";
	private String etime="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking_service);
		// Views must be bound before init runs, because init writes into tv_service_type, tv_price
		// and the name and phone fields.
		ButterKnife.inject(this);
		new NavibarBack(me).setTitle("预约服务");
		bd = getIntent().getExtras();
		
		if(bd!=null){
			// Without extras, services and shopId keep their defaults, so the service wheel starts
			// empty and shopId is an empty string.
			services = bd.getParcelableArrayList("shop_service_list");
			shopId=bd.getString("shopId");//店铺ID
		}
		init();
	}

	
	@OnClick(R.id.dangqi_layout)
	public void dangqiTimeClick(){
		// Dismissing first keeps at most one popup on screen when the user taps another row while
		// a wheel is open.
		dismissMenu();
		showMenu(mDangqiViewFrom);
	}
	
	@OnClick(R.id.dangqi_to_layout)
	public void dangqiToClick(){
		dismissMenu();
		showMenu(mDangqiViewTo);
	}
	
	@OnClick(R.id.service_type_layout)
	public void servieTypeClick(){
		dismissMenu();
		showMenu(mWorkTypeView);
	}
	
	@OnClick(R.id.service_city_layout)
	public void citySelectClick(){
		dismissMenu();
		Intent intent = new Intent(this, SelectCityActivity.class);
		// Request code 100 is matched in onActivityResult; the other screen must answer with
		// result code 200 and a cityName extra.
		startActivityForResult(intent, 100);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request or result code, such as a cancelled selection, leaves the city text
		// unchanged.
		if(requestCode==100 && resultCode==200){
			String cityName = data.getStringExtra("cityName");
			tv_city.setText(cityName);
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
	
	
	/**
	 * Called once from onCreate. It sets up the validator, pre-fills the form, and inflates and
	 * wires the three popups, so the click handlers above depend on it having run.
	 */
	private void init(){
		app = (GlobalApplication)getApplication();
		config = app.getPreferenceConfig();
		
		validator = new Validator(this);
		validator.setValidationListener(this);
		
		//默认选择第一个服务类型
		if(services!=null && services.size()>0){
			tv_service_type.setText(services.get(0).serviceName);
			int price=0;
			// chargeUnit is a whole number that is divided by 100 with integer division. For
			// example, "15050" gives 150 and the remainder is dropped. An empty value shows 0, and
			// a non-numeric one throws NumberFormatException.
			if(!StringUtils.isEmpty(services.get(0).chargeUnit)){
				price=Integer.parseInt(services.get(0).chargeUnit)/100;
			}
			tv_price.setText(String.valueOf(price));
			this.serviceId=services.get(0).id;
		}
		
		// Name and phone are pre-filled from stored preferences, so a user who already has them
		// saved passes those two @Required checks without typing.
		tv_real_name.setText(config.getString("nickName", ""));
		tv_tel_no.setText(config.getString("msisdn", ""));
		btn_submit_layout = findViewById(R.id.btn_submit_layout);
		 
		btn_submit_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// validate() calls back into onValidationSucceeded or onValidationFailed below;
            	// nothing is submitted directly from here.
            	validator.validate();
            }
        });
		
		mInflater = (LayoutInflater) 
		getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The start and end pickers inflate the same layout twice, because one view cannot be
		// attached to two popups.
		mDangqiViewFrom=mInflater.inflate(R.layout.choose_three, null);
		mWorkTypeView = mInflater.inflate(R.layout.choose_one, null);
		mDangqiViewTo=mInflater.inflate(R.layout.choose_three, null);
		
		//档期时间弹框
		initWheelTime(mDangqiViewFrom,tv_dangqi_time,"请选择开始时间");
		initWheelTime(mDangqiViewTo,tv_dangqi_to,"请选择结束时间");
		
		//服务类型
		initWheelData1(mWorkTypeView);
	}
	
	
	/**
	 * Fills the single-column wheel with service names. Its OK button copies the chosen name, id
	 * and price into the form.
	 */
	public void initWheelData1(View mDataView1){
		final AbWheelView mWheelView1 = (AbWheelView) mDataView1.findViewById(R.id.wheelView1);
 
		List<String> items = new ArrayList<String>();
		// Names are added in list order, so wheel position i always refers to services.get(i) in
		// the OK handler.
		if(services!=null && services.size()>0){
			for (int i = 0; i < services.size(); i++) {
				ShopService  service=services.get(i);
				items.add(service.serviceName);
			}
		}
        
        AbStringWheelAdapter adapter = new AbStringWheelAdapter(items);
        mWheelView1.setAdapter(adapter);
        mWheelView1.setCyclic(false);
        tv_service_type.setHint("选择类型");
        mWheelView1.setCurrentItem(40);
        mWheelView1.setValueTextSize(35);
        mWheelView1.setLabelTextSize(35);
      	mWheelView1.setLabelTextColor(0x80000000);
        mWheelView1.setCenterSelectDrawable(getResources().getDrawable(R.drawable.wheel_select));
        
        Button okBtn = (Button) mDataView1.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) mDataView1.findViewById(R.id.cancelBtn);
        
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	dismissMenu();
            	int index=mWheelView1.getCurrentItem();
            	workTypeValue = mWheelView1.getAdapter().getItem(index); // 输出当前对应的值
            	tv_service_type.setText(workTypeValue);
            	
            	//输出当前对应的ID
            	if(services!=null && services.size()>0){
            		
            		// The wheel index is used straight as a list index, which relies on the wheel
            		// and the list being built from the same services.
            		serviceId=services.get(index).id;
            		
            		String chargeUnit = services.get(index).chargeUnit;
            		int price = 0;
            		if(!StringUtils.isEmpty(chargeUnit)){
            			price = Integer.parseInt(chargeUnit)/100;
            		}
            		
            		// Unlike init, which shows the bare number, this adds the "元" (yuan) unit. The
            		// same division by 100 applies, so "9900" shows as "99元".
            		tv_price.setText(price + "元");
            	}
            }
        });
        
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	dismissMenu();
            }
        });
	}
	
	
	
	/**
	 * 年份范围 今年-明年
	 * @param mTimeView
	 * @param mText
	 * @param defaultValue
	 */
	public void initWheelTime(View mTimeView,final TextView mText , String defaultValue){
		final AbWheelView mWheelViewYear = (AbWheelView) mTimeView.findViewById(R.id.wheelView4);
		final AbWheelView mWheelViewMD = (AbWheelView) mTimeView.findViewById(R.id.wheelView1);
		final AbWheelView mWheelViewMM = (AbWheelView) mTimeView.findViewById(R.id.wheelView2);
		
		Button okBtn = (Button) mTimeView.findViewById(R.id.okBtn);
        Button cancelBtn= (Button) mTimeView.findViewById(R.id.cancelBtn);
        mWheelViewYear.setCenterSelectDrawable(getResources().getDrawable(R.drawable.wheel_select));
        mWheelViewMD.setCenterSelectDrawable(getResources().getDrawable(R.drawable.wheel_select));
        mWheelViewMM.setCenterSelectDrawable(getResources().getDrawable(R.drawable.wheel_select));
        
        // Because initStart is passed as true, the literal year, month, day and hour given here
        // are replaced by the current date and hour before use.
        initWheelTimePicker(me,mText, mWheelViewYear, mWheelViewMD,mWheelViewMM,okBtn,cancelBtn,2013, 1, 1,  10, 0, true,defaultValue);
	}
	
	 /**
     * 初始化时间选择器  年、月-日、时
     * @param activity
     */
	public void initWheelTimePicker(final Activity activity,final TextView mText,
			 final AbWheelView mWheelViewYear,final AbWheelView mWheelViewMD,
			 final AbWheelView mWheelViewHH,
			 Button okBtn,Button cancelBtn,
			 int defaultYear, int defaultMonth, int defaultDay, 
			 int defaultHour, int defaultMinute,boolean initStart,String defaultVaule) {
		
		
		// Calendar.MONTH is zero-based, hence the +1, so that month matches the 1–12 numbering
		// used in the day list below.
		Calendar calendar = Calendar.getInstance();
		final int year= calendar.get(Calendar.YEAR);
		final int month=calendar.get(Calendar.MONTH)+1;
		final int day=calendar.get(Calendar.DATE);
		final int hour = calendar.get(Calendar.HOUR_OF_DAY);
		 
		if(initStart){
			defaultYear=year;
			defaultMonth=month;
			defaultDay=day;
			defaultHour=hour;
		}
		
		
		mText.setHint(defaultVaule);

        // 年
        mWheelViewYear.setAdapter(new AbNumericWheelAdapter(year, year + 1));
        mWheelViewYear.setCyclic(false);
        mWheelViewYear.setLabel("年");//单位
        // The year wheel holds only this year and next year; item 0 is the current year.
        mWheelViewYear.setCurrentItem(0);// 初始化时显示的数据
        mWheelViewYear.setValueTextSize(30);
        mWheelViewYear.setLabelTextSize(28);
      	mWheelViewYear.setLabelTextColor(0x80000000);
      	
      	// Months with 31 and 30 days; every other month, which is only February, gets 29 or 28
      	// days depending on whether defaultYear is a leap year.
      	String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
    	String[] months_little = { "4", "6", "9", "11" };
      	
      	/** 
         * 判断大小月及是否闰年,用来确定"日"的数据 
         */  
        List<String> list_big = Arrays.asList(months_big);
        List<String> list_little = Arrays.asList(months_little);
        
        //全年各月对应的日期
    	List<String> textDMList = new ArrayList<String>();
    	
    	//服务器上对应日期的格式
    	final List<String> textDMDateList=new ArrayList<String>();
		
		// Two parallel lists are built: a display label such as "3月 5日" and a value such as
		// "<year>-3-5", with no zero padding. Both use the same index, so the wheel position
		// selects the value directly.
		for (int i = 1; i < 13; i++){
			if (list_big.contains(String.valueOf(i))) {
				for (int j = 1; j < 32; j++) {
					textDMList.add(i+"月"+" "+j+"日");
					textDMDateList.add(defaultYear+"-"+i+"-"+j); 
				}
			}
			else if(list_little.contains(String.valueOf(i)))
				for (int j = 1; j < 31; j++) {
					textDMList.add(i+"月"+" "+j+"日");
					textDMDateList.add(defaultYear+"-"+i+"-"+j);
				}
			else{
				// The February length follows defaultYear, which is the current year, even if the
				// user later picks next year on the year wheel.
				if(AbDateUtil.isLeapYear(defaultYear)){//闰年
					for (int j = 1; j < 30; j++) {
						textDMList.add(i+"月"+" "+j+"日");
						textDMDateList.add(defaultYear+"-"+i+"-"+j);
					}
				}else{
					for (int j = 1; j < 29; j++) {
						textDMList.add(i+"月"+" "+j+"日");
						textDMDateList.add(defaultYear+"-"+i+"-"+j);
					}
				}
			 
			}
		}
        // 月-日
		
		//当前日期
		String currentDay=defaultMonth+"月"+" "+defaultDay+"日";
		//日期对应的集合索引
		int currentDayIndex=textDMList.indexOf(currentDay);
		
        // The current date is always in the list built for the current year, so indexOf finds it.
        // For example, the 1st of February is at index 31, just after January's 31 entries. The
        // width argument sizes the wheel text for the widest label.
        AbStringWheelAdapter mStringAdapter=new AbStringWheelAdapter(textDMList,AbStrUtil.strLength("12月 12日"));
        
        mWheelViewMD.setAdapter(mStringAdapter);
        mWheelViewMD.setCyclic(true);
        mWheelViewMD.setLabel("");
        // The day wheel is cyclic, so scrolling past the last entry of December wraps around to
        // the 1st of January.
        mWheelViewMD.setCurrentItem(currentDayIndex);
        mWheelViewMD.setValueTextSize(32);
        mWheelViewMD.setLabelTextSize(30);
      	mWheelViewMD.setLabelTextColor(0x80000000);
		
		// 时
        mWheelViewHH.setAdapter(new AbNumericWheelAdapter(0, 23));
        mWheelViewHH.setCyclic(true);
        mWheelViewHH.setLabel("点");
        // The hour wheel runs from 0 to 23, so each item index equals the hour it shows, and the
        // OK handler uses the index as the hour.
        mWheelViewHH.setCurrentItem(defaultHour);
        mWheelViewHH.setValueTextSize(32);
        mWheelViewHH.setLabelTextSize(30);
      	mWheelViewHH.setLabelTextColor(0x80000000);
      	
      	// 确定
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	dismissMenu();
            	int index1=mWheelViewMD.getCurrentItem();
            	int index2=mWheelViewHH.getCurrentItem();
        		String str_minute = "00";
        		
            	//年
            	int yearIndex=mWheelViewYear.getCurrentItem();
            	String wyearStr=mWheelViewYear.getAdapter().getItem(yearIndex);
            	
            	//月、日：类型是2-10格式
		 		String dmStr=textDMDateList.get(index1);
		 		// The year part of the stored value is replaced with the year chosen on the year
		 		// wheel. For example, "<this year>-3-5" with next year selected becomes "<next
		 		// year>-3-5".
		 		if(!StringUtils.isEmpty(dmStr)){
		 			String[] splitValue=dmStr.split("-");
		 			dmStr=wyearStr+"-"+splitValue[1]+"-"+splitValue[2];
		 		}
            	
            	// Minutes are always "00". An hour index of 9 gives text like "<year>-3-5 9:00",
            	// which doSubmitOrder later parses with AbDateUtil.dateFormatYMDHM.
            	String val = dmStr+" "+index2+":"+str_minute;
            	
                mText.setText(val);
                
			}
           
        });
        
        cancelBtn.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				dismissMenu();
			}
		});  
    }
	
	private void showMenu(View v) {
		// A new PopupWindow is created on every call and replaces the previous reference; callers
		// dismiss the old one first.
		popWin = new PopupWindow(v, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
		popWin.setFocusable(false);
		popWin.setOutsideTouchable(false);
		popWin.setAnimationStyle(R.style.popuStyle);
		if (popWin != null && !popWin.isShowing()) {
			popWin
				.showAtLocation((View) findViewById(R.id.root_layour),
						Gravity.BOTTOM, 0, 0);
			// listFooter is shown while a popup is open, and dismissMenu hides it again.
			listFooter.setVisibility(View.VISIBLE);
		 
		}
	}
	
	/**
	 * Does nothing if no popup has been created yet or the current one is already hidden.
	 */
	private void dismissMenu() {
		if (popWin != null && popWin.isShowing()) {
			popWin.dismiss();
			listFooter.setVisibility(View.GONE);
		} 
	}

	@Override
	public void onValidationSucceeded() {
		getParamValues();
		doSubmitOrder();
	}


	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
	
		String message = failedRule.getFailureMessage();
		// Only EditText fields take focus, so the user lands on the empty input. Text-only fields
		// such as the pickers just show the rule's message.
		if (failedView instanceof EditText) {
			failedView.requestFocus();
			showMessage(message);
		} else {
			 showMessage(message );
		}
	}
	
	/**
	 * 提交预约所需要的参数
	 */
	private void getParamValues(){
		token=config.getString("token", "");
		// The extras are read again, so workerId comes from "work_id" and shopId is refreshed
		// here. Without extras, both keep their current values.
		Bundle bd=getIntent().getExtras();
		if(bd!=null){
			workerId=bd.getString("work_id");//工种ID
			shopId=bd.getString("shopId");//店铺ID
		}
		
		address=String.valueOf(tv_input_address.getText());
		// The start and end times are taken from the picker text, or empty if never chosen;
		// @Required has already rejected empty ones.
		stime=String.valueOf(tv_dangqi_time.getText());
		etime=String.valueOf(tv_dangqi_to.getText());
		name=String.valueOf(tv_real_name.getText());
		tips=String.valueOf(tv_beizhu.getText());
		phone=String.valueOf(tv_tel_no.getText());
	}
	
	/**
	 * 提交订单接口
	 */
	private void doSubmitOrder(){
		
		 // The current time is formatted and then parsed back with the same pattern, which drops
		 // seconds so it is comparable with the picked times.
		 String currentDay=AbDateUtil.getCurrentDate(AbDateUtil.dateFormatYMDHM);
		
		SimpleDateFormat sdf=new SimpleDateFormat(AbDateUtil.dateFormatYMDHM);
        
        try {
        	 
        	long curentDayTime=sdf.parse(currentDay).getTime();//当天日期
        	long timeStart=sdf.parse(stime).getTime();//起始时间
    		long timeEnd=sdf.parse(etime).getTime();//结束时间
    		 
        	
        	//时间验证(预约订单)
    		//（1）不能早于当前的档期(全都在当前时间)
    		int offctCurentDay=AbDateUtil.getOffectDay(curentDayTime,timeStart);
    		// The three checks run in order and the first failing one stops submission with a
    		// toast. If getOffectDay from now to the start is zero or more, the start is rejected
    		// and the user is asked for a date after today.
    		if(offctCurentDay>=0){
    			ToastUtil.showShortMessage(me,"请选择今天以后的档期时间");
    		}else{
    			//（2）选择的结束时间必须大于开始时间 
    			int offctHour=AbDateUtil.getOffectHour(timeEnd, timeStart);
    			
    			// If the end minus the start is zero hours or less, measured by getOffectHour, the
    			// range is rejected.
    			if(offctHour<=0){
    				ToastUtil.showShortMessage(me,"档期结束时间必须大于开始时间");
        		}else{
        			
        			//(3)选择的时间必须在同一天内(年、月、日都相等)
        			int offctDay=AbDateUtil.getOffectDay(timeEnd, timeStart);
            		  
            		// Start and end must fall on the same day; any nonzero day offset is rejected.
            		if(offctDay!=0){
            			ToastUtil.showShortMessage(me, "档期开始与结束时间必须在同一天内");
            		}else{
            			 HashMap<String, String> params = new HashMap<String, String>();
						 params.put("token", token);//登陆token
						 params.put("shopId", shopId);//店铺ID
						 params.put("address", address);//服务地址
						 params.put("name", name);//真实姓名
						 params.put("tips", tips);//备注
						 params.put("serviceId", serviceId);//服务类型Id
						 params.put("workerId", workerId);//工种ID
						 params.put("phone", phone);//手机号码
						 // Times are sent as epoch milliseconds, not as the displayed text.
						 params.put("stime", String.valueOf(timeStart));//开始时间
						 params.put("etime", String.valueOf(timeEnd));//结束时间
						 params.put("shopId", shopId);//商户店铺ID
						 
						 
						 LogUtil.info("workerId:"+workerId);
						 LogUtil.info("serviceId:"+serviceId);
						 LogUtil.info("shopId:"+shopId);
						 
			             // The request runs asynchronously; the listener below handles the reply
			             // and the form stays open until then.
			             JSONPostRequest<AddOrder> request = new JSONPostRequest<AddOrder>(me);
			             request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<AddOrder>() {

		                         @Override
		                         public void onLoadComplete(AddOrder response) {
		                        	 if(response!=null){
		                        		 // A success state passes the parsed order to
		                        		 // BookingResultActivity and finishes this screen. Any
		                        		 // other state shows the server's message, and a null
		                        		 // response shows "预约失败" (booking failed).
		                        		 if(response.state.equals(Constants.API_SUCCESS)){
		                        			 Bundle bd=new Bundle();
		                        			 bd.putSerializable("add_order", response);
		 			                		 startActivity(BookingResultActivity.class,bd);
		 			                		 finish();
		                        		 }else{
		                        			showMessage(response.message);
		                        		 }
		                        		
		                        	 }else{
		                        		showMessage("预约失败");
		                        	 }
		                        	 
		                         }
			             });
			             
				         // Any exception thrown before the request starts, for example a
				         // ParseException when a time text does not match the format, is caught
				         // below and only printed, so no order is sent.
				         request.startLoad("http://203.0.113.10:18002/api/v1/order/submit.do",AddOrder.class,params,true);
            		}
        		}
		    }
         } 
         catch (Exception e) { e.printStackTrace();}
	    
		
	}
	

}
