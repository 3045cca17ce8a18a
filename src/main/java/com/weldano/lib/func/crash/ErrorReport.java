/*
 * Error page activity that shows the err_report_windows layout and gets QFFragmentActivity's
 * registration and numbering.
 */
package com.weldano.lib.func.crash;

import android.os.Bundle;

import com.weldano.lib.R;
import com.weldano.lib.base.activity.QFFragmentActivity;

/**
 * 错误提示页面
 */
public class ErrorReport extends QFFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.err_report_windows);
        super.onCreate(savedInstanceState);
    }
}
