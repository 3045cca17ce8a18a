package com.weldano.xundabrowser.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One history group: type holds its getLastTime label, list its items in source order.
 */
public class HistoryBean {
	private String type = "";
	private List<OneItem> list = new ArrayList<OneItem>();

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<OneItem> getList() {
		return list;
	}

	public void setList(List<OneItem> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "HistoryBean [type=" + type + ", list=" + list + "]";
	}

}
