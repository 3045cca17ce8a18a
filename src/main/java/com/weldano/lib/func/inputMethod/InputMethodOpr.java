/*
 * Wraps an activity's InputMethodManager in a chainable helper that shows, hides or toggles the
 * soft keyboard. Instances come from i(), and every method except isOpen returns the same object
 * so calls can be chained.
 */
package com.weldano.lib.func.inputMethod;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodOpr {
	
	private InputMethodManager inputMethodManager;
	private Activity activity;
	
	private InputMethodOpr(Activity activity) {
		this.activity = activity;
		inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	public static InputMethodOpr i(Activity activity){
		return new InputMethodOpr(activity);
	}

	public InputMethodOpr open(View v) {
		inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		return this;
	}

	/**
	 * Looks up the manager through the view's own context instead of the stored activity, and
	 * hides the keyboard only while the manager reports itself active.
	 */
	public InputMethodOpr close(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
		return this;
	}

	/**
	 * Hides the keyboard through the focused view's window token; it does nothing when no view has
	 * focus.
	 */
	public InputMethodOpr close() {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			inputMethodManager.hideSoftInputFromWindow(focus
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return this;
	}

	/**
	 * Passing 0 as the show flag lets the toggle open the keyboard without forcing it.
	 */
	public InputMethodOpr change() {
		inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
		return this;
	}

	public Boolean isOpen(View view) {
		return inputMethodManager.isActive(view);
	}
}
