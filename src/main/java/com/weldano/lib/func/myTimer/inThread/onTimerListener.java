/*
 * Declares a two-method callback interface, separate from myTimer's onTimerListener.
 */
package com.weldano.lib.func.myTimer.inThread;

public interface onTimerListener {
	public void onTimerInThead();
	public void onTimer();
}
