/*
 * Integer codes for OneItem.type; F.delHistory deletes rows whose type is 2, the history code.
 */
package com.weldano.xundabrowser.bean;

public class Type {
	public static final int bookmark = 1;//书签
	public static final int history = 2;//历史
	public static final int index= 3;//首页
	public static final int download= 4;//下载列表
}
