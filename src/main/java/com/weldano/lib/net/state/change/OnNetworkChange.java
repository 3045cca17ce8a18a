/*
 * Called by NetStateChangeBroadcastReceiver with the new connection kind.
 */
package com.weldano.lib.net.state.change;

/**
 * 当前页面实现它即可收到网络变化
 */
public interface OnNetworkChange {
	void networkChange(NetState state);
}
