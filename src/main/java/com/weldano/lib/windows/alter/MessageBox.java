/*
 * Shows an AlertDialog on the Activity that A.a() returned when i() made the box. The dialog is
 * either a message with one 确定 button, or a message with two buttons that reports 1 for the first
 * and 2 for the second to the listener.
 */
package com.weldano.lib.windows.alter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.weldano.lib.base.activity.A;

/**
 * 当前页面上的消息框
 */
public class MessageBox {
	private Activity activity = A.a();
	private OnMessageClickListener listener;

	public static MessageBox i() {
		return new MessageBox();
	}

	public MessageBox setListener(OnMessageClickListener listener) {
		this.listener = listener;
		return this;
	}

	public void show(String msg) {
		new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).show();
	}

	public void show(String msg, String first, String second) {
		// With two buttons, the listener must have been set before either button is tapped.
		DialogInterface.OnClickListener l = (dialog, which) -> listener
				.messageBoxChoose(which == DialogInterface.BUTTON_POSITIVE ? 1 : 2);
		new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton(first, l).setNegativeButton(second, l).show();
	}
}
