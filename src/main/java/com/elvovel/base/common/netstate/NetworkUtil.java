/*
 * Classifies the active network for callers such as NetworkReceiver: no connected network, Wi-Fi,
 * or a non-Wi-Fi connection split into two kinds by its extra info.
 */
package com.elvovel.base.common.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型
 */
public class NetworkUtil {

	public enum netType {
		wifi, CMNET, CMWAP, noneNet
	}

	/**
	 * 当前网络类型: wifi、移动网络(net/wap 接入点)或无网络
	 */
	public static netType getAPNType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return netType.noneNet;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return netType.wifi;
		}
		String extra = info.getExtraInfo();
		// Example: extra info "CMWAP" lowercases to "cmwap", which ends with "wap" and gives
		// CMWAP; "cmnet" or null extra info gives CMNET.
		if (extra != null && extra.toLowerCase().endsWith("wap")) {
			return netType.CMWAP;
		}
		return netType.CMNET;
	}
}
