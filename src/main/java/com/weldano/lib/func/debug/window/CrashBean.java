/*
 * Holds one crash record (an id, a timestamp string and the crash text) as a SqlBeanExt, and the
 * time and detail setters call its update() after changing their field. getType turns the text
 * into a short label built from an exception category and the caller's first frame in the app.
 */
package com.weldano.lib.func.debug.window;

import com.weldano.lib.base.activity.A;
import com.weldano.lib.storage.sqlite.SqlBeanExt;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashBean extends SqlBeanExt {

	private int id;
	private String tim;
	private String detail;

	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	public String getTim() {
		return tim;
	}

	/**
	 * Takes the time at the moment of the call, formatted by sdf as year-month-day
	 * hour:minute:second.
	 */
	public void setTim() {
		Date curDate = new Date(System.currentTimeMillis());
		this.tim = sdf.format(curDate);
		update();
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
		update();
	}

	public String getType() {
		String info = "";
		// Any exception while extracting, or no frame of the package, leaves info empty.
		try {
			String packNameString = "at " + A.app().getPackageName();
			// With package p.q and the line "at p.q.Foo.bar(Foo.java:5)\n", the +1 skips the dot
			// after the package and info becomes "Foo.bar(Foo.java:5)". If that frame has no
			// newline after it, endIndex is -1, substring throws and info stays empty.
			int startIndex = getDetail().indexOf(packNameString);
			int endIndex = getDetail().indexOf("\n", startIndex);
			if (startIndex >= 0)
				info = getDetail().substring(packNameString.length() + startIndex + 1, endIndex);
		} catch (Exception e) {
		}
		// ArrayIndexOutOfBoundsException is tested before IndexOutOfBoundsException because the
		// longer name contains the shorter one. This chain runs outside the try, so detail must be
		// non-null.
		return detail.contains("UnsupportedOperationException") ? "不支持的操作 - " + info : detail.contains("IllegalArgumentException") ? "非法 - 参数 - " + info
				: detail.contains("ArrayIndexOutOfBoundsException") ? "数组下标越界 - " + info
				: detail.contains("IndexOutOfBoundsException") ? "下标越界 - " + info : detail.contains("IllegalStateException") ? "非法 - 状态 - " + info
						: detail.contains("SQLException") ? "数据库异常 - " + info : detail.contains("ClassCastException") ? "数据类型转换异常 - " + info
								: detail.contains("NumberFormatException") ? "字符串 转 数字异常 - " + info : detail.contains("NullPointerException") ? "空指针 - " + info
										: detail.contains("ClassNotFoundException") ? "指定的类不存在 - " + info

										: detail.contains("ArithmeticException") ? "数学运算异常 - " + info
												: detail.contains("IllegalArgumentException") ? "方法的参数错误 - " + info : detail.contains("IllegalAccessException") ? "没有访问权限 - " + info
														: "未知异常 - " + info;
	}
}
