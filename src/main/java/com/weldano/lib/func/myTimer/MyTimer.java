/*
 * Fires an onTimerListener callback every Interval milliseconds. A daemon java.util.Timer ticks on
 * its own thread, and each tick only posts a message to a Handler. That Handler delivers the
 * message on the looper of the thread that built this object, so construction needs a thread with
 * a Looper. Ticks reach the listener only while Enable is true, and startOnce stops the timer
 * after the first delivered tick. A new interval takes effect on the next start.
 */
package com.weldano.lib.func.myTimer;

import android.os.Handler;
import android.os.Message;

import com.weldano.lib.func.debug.G;

import java.util.Timer;
import java.util.TimerTask;

public class MyTimer {
	private onTimerListener timerListener;
	private static G logger = new G(MyTimer.class);

	/**
	 * 是否打log
	 */
	public Boolean isDebug = false;
	private Boolean Enable = false;
	private int Interval = 1000;

	private Boolean willStop = false;

	private Timer timer;
	private TimerTask task;
	/**
	 * Built when the object is created, so its looper is the constructing thread's.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// This code must match the what value set in setTask.
			case 84637:
				// Ticks queued before stop() arrive with Enable false and are dropped.
				if(Enable){
					logger.d("计时器到点了" + Interval);
					if (timerListener != null) {
						timerListener.onTimer();
					}
					if(willStop)stop();
				}
				break;

			default:
				break;
			}
			return false;
		}
	});
	
	public MyTimer(){
		setTask();
	}

	public MyTimer setInterval(int interval){
		// Zero or negative values are ignored, so the interval stays at its last value (1000 at
		// first).
		if(interval > 0)Interval = interval;
		return this;
	}
	public MyTimer start(){
		willStop = false;
		setEnable(true);
		return this;
	}
	public MyTimer startOnce(){
		willStop = true;
		setEnable(true);
		return this;
	}
	public MyTimer stop(){
		setEnable(false);
		return this;
	}
	public MyTimer setEnable(Boolean enable){
		Enable = enable;
		if(enable){
			// A TimerTask can be scheduled only once, so each start cancels the running Timer and
			// builds a new daemon Timer and a new task.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer(true);
			setTask();
			// The first tick comes one interval after start, not right away.
			timer.schedule(task, Interval, Interval);
			logger.d("计时器被启动了" + Interval);
		}else{
			if (timer != null) {
				timer.cancel();
			}
			logger.d("计时器已停止");
		}
		return this;
	}
	
	public MyTimer(int interval){
		this();
		setInterval(interval);
	}
	/**
	 * 设置监听
	 */
	public MyTimer setOnTimerListener(onTimerListener timerListener){
		this.timerListener = timerListener;
		return this;
	}

	// Posts each tick to the handler's thread
	public void setTask() {
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 84637;
				handler.sendMessage(message);
			}
		};
	}
	
}
