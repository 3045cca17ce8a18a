/*
 * Adds a small "调试" text view as an overlay window at the top left of the screen, using the
 * context from A.c(); tapping it shows KeyDebugBox.
 */
package com.weldano.lib.func.debug.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.weldano.lib.base.activity.A;
import com.weldano.lib.func.debug.window.key.KeyDebugBox;

/**
 * 调试用的悬浮按钮，点击打开调试框
 */
public class DebugRuntimeWindow {
	public void createFloatView() {
		WindowManager wm = (WindowManager) A.c().getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		TextView view = new TextView(A.c());
		view.setText("调试");
		view.setOnClickListener(v -> KeyDebugBox.i().show());
		wm.addView(view, params);
	}
}
