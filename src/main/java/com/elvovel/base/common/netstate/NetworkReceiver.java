/*
 * Broadcast receiver that, on each connectivity change, works out the current network type and
 * tells every registered observer, calling onDisconnect when there is no network and onConnect
 * with the type otherwise.
 */
package com.elvovel.base.common.netstate;

import java.util.ArrayList;
import java.util.List;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 接收网络变化广播并通知已注册的观察者
 */
public class NetworkReceiver extends BroadcastReceiver {

	/**
	 * Static, so observers registered from anywhere are shared by every receiver instance.
	 */
	private static final List<NetChangeObserver> observers = new ArrayList<NetChangeObserver>();

	public static void registerObserver(NetChangeObserver observer) {
		observers.add(observer);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 注册时收到的粘性广播只是当前状态，不是变化
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || isInitialStickyBroadcast()) {
			return;
		}
		NetworkUtil.netType type = NetworkUtil.getAPNType(context);
		// Iterates over a copy, so an observer can register another observer during its callback
		// without a ConcurrentModificationException.
		for (NetChangeObserver observer : new ArrayList<NetChangeObserver>(observers)) {
			if (type == NetworkUtil.netType.noneNet) {
				observer.onDisconnect();
			} else {
				observer.onConnect(type);
			}
		}
	}
}
