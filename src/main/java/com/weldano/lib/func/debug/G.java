/*
 * Logs with the simple class name as tag; d writes only while the static debug switch is on, which
 * it is not by default, and e always writes.
 */
package com.weldano.lib.func.debug;

import android.util.Log;

/**
 * 日志：d 只在全局调试打开时输出，e 总是输出
 */
public class G {
	private static boolean enableGlobalDebug = false;
	private String tag;

	public G(Class c) {
		tag = c.getSimpleName();
	}

	public void d(String msg) {
		if (enableGlobalDebug)
			Log.d(tag, msg);
	}

	public void e(String msg) {
		Log.e(tag, msg);
	}

	public static void setEnableGlobalDebug(boolean enable) {
		enableGlobalDebug = enable;
	}

	public static boolean getEnableGlobalDebug() {
		return enableGlobalDebug;
	}
}
