/*
 * Shows a debug dialog holding a grid of functions and a record button, and this object is the
 * grid's click handler. A static flag shared by every instance lets only one dialog open at a
 * time. Calling show() again is ignored until dismiss(), a cancel, or setIsShowing clears the
 * flag.
 */
package com.weldano.lib.func.debug.window.key;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.weldano.lib.R;
import com.weldano.lib.base.activity.A;
import com.weldano.lib.func.debug.G;

public class KeyDebugBox implements OnItemClickListener {
	private Adapter adapter = new Adapter();
	private static G logger = new G(KeyDebugBox.class);
	/**
	 * Static, so every instance made by i() sees the same value.
	 */
	private static Boolean isShowing = false;
	private Context context;
	private KeyDebugDialog dialog;
	private TextView recBtn;
	private GridView gridView;

	private KeyDebugBox(Context context) {
		this.context = context;
	}

	/**
	 * Each call builds a fresh instance on A.a(), so only the static flag links these instances.
	 */
	public static KeyDebugBox i() {
		return new KeyDebugBox(A.a());
	}

	public static KeyDebugBox i(Context context) {
		return new KeyDebugBox(context);
	}

	/**
	 * Clears the flag even when this instance never built a dialog, which frees a flag left set by
	 * another instance.
	 */
	public void dismiss() {
		isShowing = false;
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}// end of dismiss

	public void show() {
		// With no context it only logs and leaves the flag unchanged.
		if (context == null)
			logger.e("消息框无法显示 - 上下文失效");
		else {
			if (!isShowing) {
				dialog = new KeyDebugDialog(context, R.style.dialog);

				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				// The dialog is cancellable by an outside touch, so this listener keeps the flag
				// in step when it closes without dismiss().
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						isShowing = false;
					}
				});
				isShowing = true;

				// The views are looked up after show(), through the dialog's own view.
				KeyDebugDialog view = dialog.getView();
				recBtn = (TextView) view.findViewById(R.id.debug_runtime_rec_btn);

				gridView = (GridView) view.findViewById(R.id.debug_runtime_func_list);
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(this);
			}
		}
	}// end of show

	/** 显示中判定 */
	public static Boolean getIsShowing() {
		return isShowing;
	}

	public static void setIsShowing(Boolean isShowing) {
		KeyDebugBox.isShowing = isShowing;
	}

	// /////////////////回调

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
