/*
 * On each connectivity broadcast, works out the current connection kind and stores it in a static
 * field that getNetState reads. It then passes the kind to the Activity returned by A.a() if that
 * Activity implements OnNetworkChange.
 */
package com.weldano.lib.net.state.change;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weldano.lib.base.activity.A;

/**
 * 网络变化广播：记下当前网络，并通知当前页面
 */
public class NetStateChangeBroadcastReceiver extends BroadcastReceiver {
	private static NetState netState = NetState.none;

	public static NetState getNetState() {
		return netState;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network, or one that is not connected, gives none; a connected Wi-Fi network
		// gives wifi; any other connected type gives mobile.
		netState = info == null || !info.isConnected() ? NetState.none
				: info.getType() == ConnectivityManager.TYPE_WIFI ? NetState.wifi : NetState.mobile;
		if (A.a() instanceof OnNetworkChange)
			((OnNetworkChange) A.a()).networkChange(netState);
	}
}
