/*
 * Sizes a view as a square given in dp, converting to pixels with the screen density.
 */
package com.weldano.xundabrowser.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DensityUtil {
	/**
	 * 把 view 的宽高都设为 dp 个 dp
	 */
	public static void setViewWH(Context context, View view, int dp) {
		// Adding 0.5 before truncation rounds half up: 41 dp at density 1.5 is 61.5, plus 0.5 is
		// 62.0, stored as 62.
		int px = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
		// getLayoutParams returns null for a view that has none yet, so the view must already have
		// layout params.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = px;
		lp.height = px;
		view.setLayoutParams(lp);
	}
}
