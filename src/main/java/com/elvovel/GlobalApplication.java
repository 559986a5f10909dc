/*
 * Application object for the whole process. onCreate sets up the image loader, an update check
 * whose JSON reply is parsed into a Version, and a connectivity receiver that keeps
 * isNetworkAvaliable current. Login state (login, loginUid, token) lives only in memory and is
 * rebuilt from the preference config by initLoginInfo, so isLogin and getLoginUid only reflect
 * stored data after that call. User details are written to and read back from the same
 * preferences, and every config accessor goes through getConfig, which also records the last
 * config it handed out in mCurrentConfig.
 */
package com.elvovel;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.elvovel.app.common.UIHelper;
import com.elvovel.app.model.LoginResult;
import com.elvovel.app.model.UserInfo;
import com.elvovel.base.common.autoupdate.AppUpdateService;
import com.elvovel.base.common.autoupdate.AppUpdateServiceConfiguration;
import com.elvovel.base.common.autoupdate.Version;
import com.elvovel.base.common.autoupdate.internal.SimpleResponseDelivery;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.common.config.PreferenceConfig;
import com.elvovel.base.common.config.PropertiesConfig;
import com.elvovel.base.common.netstate.NetChangeObserver;
import com.elvovel.base.common.netstate.NetworkReceiver;
import com.elvovel.base.common.netstate.NetworkUtil;
import com.elvovel.base.utils.GsonUtil;
import com.elvovel.base.utils.LogUtil;
import com.elvovel.base.utils.StringUtils;
import com.elvovel.base.utils.ToastUtil;

public class GlobalApplication extends FrontiaApplication {

	/**
	 * 配置文件类型
	 */
	/** 偏好设置配置 */
	public final static int PREFERENCECONFIG = 0;
	/** 属性配置文件配置 */
	public final static int PROPERTIESCONFIG = 1;

	/**
	 * 当前配置文件
	 */
	public IConfig mCurrentConfig;

	/**
	 * Set to this instance in onCreate; getApplication returns null before that.
	 */
	private static GlobalApplication application;

	/**
	 * In-memory copy of the user profile; when it is null, getUserInfo rebuilds it from
	 * preferences.
	 */
	public UserInfo user;

	/**
	 * 网络是否可用
	 */
	private boolean isNetworkAvaliable = false;

	/**
	 * - 是否已登录
	 */
	private boolean login = false;

	/**
	 * - 已登录的用户ID
	 */

	private String loginUid = "-1";

	/**
	 * Copied from the stored "token" key by initLoginInfo; Logout sets it to null while the stored
	 * value becomes an empty string.
	 */
	private String token = "";

	public boolean isLogin() {
		return login;
	}

	public String getLoginUid() {
		return loginUid;
	}

	/**
	 * Restores the session from preferences. A stored token that StringUtils.isEmpty does not
	 * reject marks the user as logged in with the stored user_id. Otherwise Logout resets
	 * everything; after a previous Logout, for example, the stored token is "" and the app starts
	 * logged out.
	 */
	public void initLoginInfo() {
		LoginResult loginUser = getLoginInfo();
		if (loginUser != null && !StringUtils.isEmpty(loginUser.token)) {
			this.loginUid = loginUser.userId;
			this.setLogin(true);
			this.token = loginUser.token;
		} else {
			this.Logout();
		}
	}

	/**
	 * 获取登陆后保存的登录用户信息
	 * 
	 * @return
	 */
	private LoginResult getLoginInfo() {
		IConfig config = getPreferenceConfig();
		LoginResult loginResult = new LoginResult();
		loginResult.token = config.getString("token", "");
		loginResult.userId = config.getString("user_id", "");
		return loginResult;
	}

	public void setUser(UserInfo user) {
		this.user = user;
		// Passing null clears only the in-memory user and leaves the stored fields, so the next
		// getUserInfo rebuilds the previous profile from them.
		if (user != null) {
			IConfig config = getPreferenceConfig();
			config.setString("id", user.id);
			config.setString("email", user.email);
			config.setString("msisdn", user.msisdn);
			config.setString("nickName", user.nickName);
			config.setString("loginName", user.loginName);
		}
	}

	public UserInfo getUserInfo() {
		// Lazy load: the first call after startup or after setUser(null) fills a new UserInfo from
		// preferences, using "" for any key that was never saved.
		if (user == null) {
			IConfig config = getPreferenceConfig();
			user = new UserInfo();
			user.id = config.getString("id", "");
			user.email = config.getString("email", "");
			user.msisdn = config.getString("msisdn", "");
			user.nickName = config.getString("nickName", "");
			user.loginName = config.getString("loginName", "");
		}
		return user;
	}

	/**
	 * 用户注销
	 */
	public void Logout() {
		this.login = false;
		this.loginUid = "-1";
		this.token = null;
		getPreferenceConfig().setString("token", "");
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the application. A message with what == 1 shows the login notice and opens the login screen;
	 * other codes are ignored.
	 */
	private Handler unLoginHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				ToastUtil.showLongMessage(GlobalApplication.this,
						getString(R.string.msg_login_notice));
				/* 登陆页面 */
				UIHelper.showLoginActivity(GlobalApplication.this);
				break;
			default:
				break;
			}
		}
	};

	public Handler getUnLoginHandler() {
		return unLoginHandler;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// All setup sits in one try block, so a failure in any step is logged and the steps
			// after it are skipped, network monitoring included.
			application = this;
			// 初始化网络图片缓存库
			initImageLoader(application);

			AppUpdateServiceConfiguration.Build config = new AppUpdateServiceConfiguration.Build();
			config.setCheckUpdateUrl("http://203.0.113.10:18002/api/v1/app/newest.do");
			config.setResponseDelivery(new SimpleResponseDelivery() {

				@Override
				public Version parserResponse(String responseContent) {
					LogUtil.info("autoUpdate jsonstr：" + responseContent);
					return GsonUtil.fromJson(responseContent, Version.class);
				}

			});

			AppUpdateService.init(this, config.create(GlobalApplication.this));

			netStateListener();
		} catch (Throwable e) {
			LogUtil.error(e);
		}
	}

	/**
	 * 初始化universal-Image-Loader
	 */
	public static void initImageLoader(Context context) {

		// Worker threads run at NORM_PRIORITY - 2, which is 3. LIFO order loads the most recently
		// requested image first. Disk cache files are named by the MD5 of the image URI, and only
		// one decoded size per image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 全局Application
	 * 
	 * @return
	 */
	public static GlobalApplication getApplication() {
		return application;
	}

	/**
	 * 监听网络状态
	 */

	private void netStateListener() {
		// Seeds the flag from the current connection before any broadcast arrives; after that,
		// only the observer callbacks below change it.
		isNetworkAvaliable = NetworkUtil.getAPNType(this) != NetworkUtil.netType.noneNet;
		registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		NetworkReceiver.registerObserver(new NetChangeObserver() {
			@Override
			public void onConnect(NetworkUtil.netType type) {
				super.onConnect(type);
				Toast.makeText(getApplicationContext(), "您的网络已连接",
						Toast.LENGTH_LONG).show();
				isNetworkAvaliable = true;
			}

			@Override
			public void onDisconnect() {
				super.onDisconnect();
				Toast.makeText(getApplicationContext(), "您的网络连接已中断",
						Toast.LENGTH_LONG).show();
				isNetworkAvaliable = false;
			}
		});
	}

	/**
	 * 获取网络状态，判断网络是否连接
	 * 
	 * @return false（无网络）；true（网络已连接）
	 */
	public Boolean isNetworkAvailable() {
		return isNetworkAvaliable;
	}

	/**
	 * 获取app当前版本信息
	 * 
	 * @return
	 */
	public PackageInfo getPackageInfo() {
		PackageInfo info = null;
		try {
			info = this.getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// If the lookup fails, an empty PackageInfo is returned instead of null, so callers get
		// default values such as versionCode 0.
		if (info == null)
			info = new PackageInfo();
		return info;
	}

	/**
	 * 获取配置文件
	 * 
	 * @param confingType
	 */
	public IConfig getConfig(int confingType) {
		// Any type other than PREFERENCECONFIG, unknown values included, yields the properties
		// config; whichever one is returned also becomes mCurrentConfig.
		if (confingType == PREFERENCECONFIG) {
			mCurrentConfig = PreferenceConfig.getPreferenceConfig(this);
		} else if (confingType == PROPERTIESCONFIG) {
			mCurrentConfig = PropertiesConfig.getPropertiesConfig(this);
		} else {
			mCurrentConfig = PropertiesConfig.getPropertiesConfig(this);
		}

		// The backing store is loaded only on first use, so later calls reuse the loaded config.
		if (!mCurrentConfig.isLoadConfig()) {
			mCurrentConfig.loadConfig();
		}
		return mCurrentConfig;
	}

	/**
	 * 获取偏好设置配置文件
	 * 
	 * @return
	 */
	public IConfig getPreferenceConfig() {
		return getConfig(PREFERENCECONFIG);
	}

	/**
	 * 获取属性配置文件
	 * 
	 * @return
	 */
	public IConfig getPropertiesConfig() {
		return getConfig(PROPERTIESCONFIG);
	}

	/**
	 * 获取系统默认配置文件
	 * 
	 * @return
	 */
	public IConfig getCurrentConfig() {
		// Falls back to the preference config when nothing has been requested yet; otherwise
		// returns whichever config getConfig handed out last.
		if (mCurrentConfig == null) {
			getPreferenceConfig();
		}
		return mCurrentConfig;
	}
}
