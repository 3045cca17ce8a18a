/*
 * A Dialog with the given theme that shows the key_debug_dialog layout; getView returns the dialog
 * itself.
 */
package com.weldano.lib.func.debug.window.key;

import android.app.Dialog;
import android.content.Context;

import com.weldano.lib.R;

public class KeyDebugDialog extends Dialog {
	public KeyDebugDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.key_debug_dialog);
	}

	public KeyDebugDialog getView() {
		return this;
	}
}
