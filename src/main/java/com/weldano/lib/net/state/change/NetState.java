/*
 * The connection kinds the receiver reports: none, Wi-Fi, or any other connected network.
 */
package com.weldano.lib.net.state.change;

public enum NetState {
	none, wifi, mobile
}
