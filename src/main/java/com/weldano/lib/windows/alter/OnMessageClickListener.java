package com.weldano.lib.windows.alter;

/**
 * 消息框的选择：1 为第一个按钮，2 为第二个
 */
public interface OnMessageClickListener {
	void messageBoxChoose(int id);
}
