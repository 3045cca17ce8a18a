/*
 * Database row for one saved page (name, url, visit count, type code, last visit day) that writes
 * itself through SqliteManager. Most setters and addVisitTimes change the field and immediately
 * call update(), so each change is persisted right away; setTypeNoUpdate is the one setter that
 * skips it. getLastTime turns the stored yyyy-MM-dd day into "今天" or "昨天" via getDateDays.
 */
package com.weldano.xundabrowser.bean;

import com.weldano.lib.func.debug.G;
import com.weldano.lib.storage.sqlite.SqliteBeanInterface;
import com.weldano.lib.storage.sqlite.SqliteManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OneItem implements SqliteBeanInterface {
	private static G logger = new G(OneItem.class);
	/**
	 * Kept per instance, since SimpleDateFormat holds mutable state while parsing and formatting.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private int id = -1;
	private String name = "淘宝网";
	private int visitTimes = 1;
	private String url = "http://";
	private int type = -1;
	private String lastTime = "2019-10-20";

	@Override
	public void update() {
		SqliteManager.i().update(this);
		logger.d("更新一条数据" + this.toString());
	}

	@Override
	public void insert() {
		SqliteManager.i().insert(this, OneItem.class);
		logger.d("插入一条数据" + this.toString());
	}

	@Override
	public void del() {
		SqliteManager.i().del(this);
		logger.d("删除一条数据" + this.toString());
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		update();
	}

	public int getVisitTimes() {
		return visitTimes;
	}

	public void setVisitTimes(int visitTimes) {
		this.visitTimes = visitTimes;
		update();
	}

	public void addVisitTimes() {
		visitTimes = visitTimes + 1;
		update();
	}

	/**
	 * A null url becomes "" and is stored back, so callers such as F's equals checks never see
	 * null.
	 */
	public String getUrl() {
		if (url == null)
			url = "";
		return url;
	}

	/**
	 * Keeps the scheme and the host part up to the first '/', then appends "/favicon.ico"; a url
	 * with no '/' after the scheme gets it appended to the whole remainder.
	 */
	public String getLogo() {
		String scheme = this.getUrl().startsWith("https://") ? "https://" : "http://";
		String u = this.getUrl().replace(scheme, "");
		if (!u.contains("/")) {
			u = scheme + u + "/favicon.ico";
		} else {
			u = scheme + u.substring(0, u.indexOf("/")) + "/favicon.ico";
		}
		return u;
	}
	
	public void setUrl(String url) {
		this.url = url;
		update();
	}

	public String getLastTime() {
		Date today = new Date(System.currentTimeMillis());
		String today1 = sdf.format(today);
		// A lastTime one day before today gives 1 and returns "昨天"; future days give negatives and
		// return the raw date.
		int betweenTimes = getDateDays(today1, lastTime);
		if (betweenTimes == 0) {
			return "今天";
		} else if (betweenTimes == 1) {
			return "昨天";
		}
		return lastTime;
	}

	public void setLastTime() {
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// Stores today in yyyy-MM-dd form, the same format getLastTime parses back.
		lastTime = sdf.format(curDate);
		update();
	}

	/**
	 * Whole days from date2 to date1, rounded, so a 23- or 25-hour day still counts as 1:
	 * 2019-10-21 minus 2019-10-20 is 86400000 ms, giving 1. An unparseable date yields 0, so it
	 * reads as today.
	 */
	public int getDateDays(String date1, String date2) {
		long betweenTime = 0;
		try {
			Date dateBegin = sdf.parse(date2);
			Date date = sdf.parse(date1);
			betweenTime = date.getTime() - dateBegin.getTime();
			betweenTime = Math.round(betweenTime / 1000.0 / 60 / 60 / 24);
		} catch (Exception e) {
		}
		return (int) betweenTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		update();
	}

	public void setTypeNoUpdate(int type) {
		// Sets the field without calling update(), so nothing is written to the database.
		this.type = type;
	}

	@Override
	public String toString() {
		return "OneItem [id=" + id + ", name=" + name + ", visitTimes="
				+ visitTimes + ", url=" + url + ", type=" + type
				+ ", lastTime=" + lastTime + "]";
	}

}
