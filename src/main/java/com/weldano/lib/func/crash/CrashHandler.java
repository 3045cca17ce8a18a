/*
 * Records an uncaught exception as a CrashBean row in crash.db and then opens the ErrorReport
 * activity in a new task. The first call to i() installs the single handler as the thread default.
 * Every call replaces its context, so the activity is started from the context passed in last.
 */
package com.weldano.lib.func.crash;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.weldano.lib.func.debug.window.CrashBean;
import com.weldano.lib.storage.sqlite.SqliteManager;

/**
 * 未捕获异常：记入 crash.db 并打开错误提示页面
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler crashHandler;
	private Context context;

	public static CrashHandler i(Context context) {
		if (crashHandler == null) {
			crashHandler = new CrashHandler();
			Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		}
		crashHandler.context = context;
		return crashHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Saved so the database that was current before the crash is made current again once the
		// row is written.
		SqliteManager before = SqliteManager.i();
		CrashBean bean = new CrashBean();
		// 先切到 crash.db，bean 的 update() 才写到这里
		SqliteManager.i("crash.db").insert(bean, CrashBean.class);
		bean.setDetail(Log.getStackTraceString(ex));
		bean.setTim();
		SqliteManager.i(before);
		Intent intent = new Intent(context, ErrorReport.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
