/*
 * Holds one static page number, starting at 0, which the short form of reg uses.
 */
package com.weldano.lib.func.broadcast;

/**
 * 当前在前台的页面编号，注册广播时使用
 */
public class BroadCastNumber {
	private static int number = 0;

	public static int getNumber() {
		return number;
	}

	public static void setNumber(int number) {
		BroadCastNumber.number = number;
	}
}
