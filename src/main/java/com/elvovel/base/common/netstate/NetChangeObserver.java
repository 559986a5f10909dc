package com.elvovel.base.common.netstate;

/**
 * 网络状态变化的观察者, 默认什么都不做
 */
public class NetChangeObserver {

	/** 网络已连接 */
	public void onConnect(NetworkUtil.netType type) {
	}

	/** 网络已断开 */
	public void onDisconnect() {
	}
}
