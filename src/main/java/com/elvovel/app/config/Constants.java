/*
 * Gathers string keys and codes shared across the app. These are server result codes, intent extra
 * keys passed between activities, request parameter names for login, registration, shop listing
 * and order submission, and tags with list positions for each service module.
 */
package com.elvovel.app.config;

/**
 * All values are compile-time constants, so classes that use them hold inlined copies; after
 * changing a value, rebuild those classes.
 */
public class Constants {
	/** 成功码 */
	public static final String API_SUCCESS = "000000";

	/** 设置全屏看图时接收的图片集合(通过intent传过来的key) */
	public static final String IMAGE_PAGER_URLS = "img_page_urls";
	/**
	 * Pairs with IMAGE_PAGER_URLS as the intent extra key for the starting index within that image
	 * collection.
	 */
	public static final String IMAGE_POSITION = "img_position";

	/** 银联支付模式 */
	public static final String UNION_PAY_MODE = "01";
	/** 银联测试环境 */
	public static final String MODE_TEST = "01";

	/** API返回的状态码 */
	public static final class StatusCode {
		/** 登录失败 */
		public static final String API_LOGIN_FAILD = "000003";
	}

	public static final class LoginParam {

		public static final String PARAM_PASSWORD = "password";
		public static final String PARAM_ACCOUNT = "account";
		public static final String P_ID = "id";
		public static final String P_MSISDN = "msisdn";
		public static final String P_LOGINNAME = "loginName";
		public static final String P_NICKNAME = "nickName";
		public static final String P_EMAIL = "email";

	}

	/** 注册接口参数 */
	public static final class RegisterParam {
		/**
		 * Four keys of the registration request; the verification code is sent under "vcode".
		 */
		public static final String PARAM_MSISDN = "msisdn";
		public static final String PARAM_LOGIN_NAME = "loginName";
		public static final String PARAM_PASSWORD = "password";
		public static final String PARAM_VCODE = "vcode";
	}

	/** 店铺列表接口参数 */
	public static final class ShopListParam {
		/**
		 * Some field names differ from the keys sent: the query goes as "orderBy" and the page as
		 * "since".
		 */
		public static final String PARAM_QUERY = "orderBy";
		public static final String PARAM_SORT = "sort";
		public static final String PARAM_COUNT = "count";
		public static final String PARAM_PAGE = "since";
		public static final String PARAM_VOCATION = "vocation";
		public static final String PARAM_SHOP_ID = "shopId";
	}

	/** activity之间传递的数据参数 */
	public static final class CommonParam {
		/** 跳转方式 */
		public static final String SKIP_MODE = "skip_mode";
		/** 根据不同方式，启动判断启动方式（打开新的activity/ 获取返回结果:startActivityforResult） */
		public static final String MODE_START = "mode_start";
		/**
		 * The second value carried under SKIP_MODE, next to MODE_START.
		 */
		public static final String MODE_START_FORRESULT = "mode_start_for_result";
		/** 用户ID */
		public static final String P_USER_ID = "user_id";
		public static final String P_TOKEN = "token";
		/**
		 * P_WORKER_ID's key is "work_id", not "worker_id".
		 */
		public static final String P_WORKER_ID = "work_id";
		public static final String P_ADD_ORDER = "add_order";
		public static final String P_ORDER_ID = "orderId";
		public static final String P_STIME = "stime";
		public static final String P_ETIME = "etime";
		public static final String P_SHOP = "p_shop";
		/** 主标题显示的服务 */
		public static final String P_MAIN_TITLE = "main_title";
		/** 服务列表 */
		public static final String P_SHOP_SERVICE = "shop_service_list";
		public static final String P_VOCATION = "vocation";
		/** 限制搜索条件 */
		public static final String P_CITY_NAME = "cityName";
		public static final String P_CITY_ID = "cityId";
		public static final String P_SELECT_CITY_NAME = "selectCityName";
		public static final String PARAM_AMOUNT = "amount";
		/**
		 * The key "TN" is upper case, and extra lookups are case sensitive.
		 */
		public static final String P_TN = "TN";
		/** 当前模块tag */
		public static final String P_TAG = "tag";
		/** 当前tag的位置 */
		public static final String P_TAG_POSITION = "tag_position";
		public static final String P_AREAID = "areaId";
	}

	/** 添加订单请求参数 */
	public static final class AddOrderParam {
		/**
		 * Here the worker id uses the key "workerId", unlike the "work_id" extra key in
		 * CommonParam.
		 */
		public static final String P_WORKERID = "workerId";
		public static final String P_SERVICE_ID = "serviceId";
		public static final String P_PHONE = "phone";
		public static final String P_ADDRESS = "address";
		public static final String P_TIPS = "tips";
		public static final String P_SHOP_ID = "shopId";
		public static final String P_NAME = "name";
	}

	/** 各个模块tag标识 */
	public static final class TAGS {
		/** 各个搜索 */
		public static final String SEARCH_TAG = "SEARCH";
		/**
		 * Some tag values do not match their field names, as with CEHUA_TAG and SHEYING_TAG, so
		 * compare against the constants, never against spelled-out names.
		 */
		public static final String CEHUA_TAG = "CIHUA";
		public static final String SHEXIANG_TAG = "SHEXIANG";
		public static final String SHEYING_TAG = "SHEYIN";
		public static final String HUAZHUANG_TAG = "HUAZHUANG";
		public static final String HUAYI_TAG = "HUAYI";
		public static final String ZHUCHI_TAG = "ZHUCHI";

		/**
		 * Six positions, 0 to 5, one for each module tag except SEARCH_TAG, which has none. The
		 * position 0 name ZHUCI is spelled differently from ZHUCHI_TAG.
		 */
		public static final int TAG_POSITION_ZHUCI = 0;
		public static final int TAG_POSITION_SHEYING = 1;
		public static final int TAG_POSITION_SHEXIANG = 2;
		public static final int TAG_POSITION_CEHUA = 3;
		public static final int TAG_POSITION_HUAZHUANG = 4;
		public static final int TAG_POSITION_HUAYI = 5;
	}
}
