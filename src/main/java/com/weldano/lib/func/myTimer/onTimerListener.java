/*
 * MyTimer invokes this on its Handler's thread for each tick while enabled.
 */
package com.weldano.lib.func.myTimer;

public interface onTimerListener {
	public void onTimer();
}
