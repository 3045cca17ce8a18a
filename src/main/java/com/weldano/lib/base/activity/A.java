/*
 * Keeps the Application and the most recently registered Activity in static fields. QFActivity and
 * QFFragmentActivity call s(this) in onCreate and onResume, and callers read the values back
 * through a(), app() and c(). While G.getEnableGlobalDebug() is true, registering the application
 * also calls createTable(CrashBean.class) on SqliteManager.i("crash.db") and calls CrashHandler.i,
 * and registering an activity creates the DebugRuntimeWindow.
 */
package com.weldano.lib.base.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.weldano.lib.func.crash.CrashHandler;
import com.weldano.lib.func.debug.G;
import com.weldano.lib.func.debug.window.CrashBean;
import com.weldano.lib.func.debug.window.DebugRuntimeWindow;
import com.weldano.lib.storage.sqlite.SqliteManager;

/**
 *  application实例管理器
 */

public class A {
    private static Application application;
    private static  Activity activity;
    private static DebugRuntimeWindow debugRuntimeWindow =null;

    /**
     *
     * @return 当前activity实例
     */
    public static Activity a(){
        return activity;
    }

    /**
     *
     * @return 应用实例
     */
    public static Application app(){
        return  application;
    }

    /**
     *
     * @return 上下文实例
     */
    public static Context c(){
        // Prefers the application and falls back to the current activity only while no application
        // is registered, so it throws NullPointerException if neither has been set.
        return application==null?activity.getApplicationContext():application.getApplicationContext();
    }

    /**
     * 添加实例
     * @param activity
     */
    public static void  s(Activity activity){
        A.activity =activity;
        if(G.getEnableGlobalDebug()){
            // The window is built and shown once, on the first activity registered while debug is
            // enabled, and then kept for every later activity.
            if(debugRuntimeWindow==null){
                debugRuntimeWindow  = new DebugRuntimeWindow();
                debugRuntimeWindow.createFloatView();
            }
        }
    }

    /**
     * 添加实例
     * @param application
     */
    public static void  s(Application application) {
        A.application =application;
        if(G.getEnableGlobalDebug()){
            SqliteManager.i("crash.db").createTable(CrashBean.class);
            CrashHandler.i(application.getApplicationContext());
        }
    }
}
