/*
 * Runs app-wide setup before any activity: turns global debug off, passes the application to A.s,
 * creates the OneItem table in test.db and initialises the DataSaving singleton.
 */
package com.weldano.xundabrowser;

import android.app.Application;

import com.weldano.lib.base.activity.A;
import com.weldano.lib.func.debug.G;
import com.weldano.lib.storage.sqlite.SqliteManager;
import com.weldano.xundabrowser.bean.OneItem;
import com.weldano.xundabrowser.global.DataSaving;

public class MyApplication extends Application {
	private DataSaving dataSaving;

	public void onCreate() {
		G.setEnableGlobalDebug(false);
		A.s(this);
		SqliteManager.i("test.db").createTable(OneItem.class);
		dataSaving = DataSaving.i();
		super.onCreate();
	}
}
