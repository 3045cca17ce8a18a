/*
 * Splash screen that shows the loading layout, then acts on message 0 after a 500 ms delay: the
 * handler starts MainActivity and finishes itself, so back does not return here.
 */
package com.weldano.xundabrowser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.weldano.lib.base.activity.QFActivity;

public class Loading extends QFActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		handler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	protected void onDestroy() {
		// Leaving before the delay drops message 0, so the main screen does not open.
		handler.removeMessages(0);
		super.onDestroy();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 0 is the only message code acted on.
			if (msg.what == 0) {
				gotoHome();
			}
		}
	};

	private void gotoHome() {
		Intent mIntent = new Intent(this, MainActivity.class);
		startActivity(mIntent);
		this.finish();
	}
}
