/*
 * Describes a recommendation node with a name, a URL and a list of child nodes, so a section keeps
 * its entries in data.
 */
package com.weldano.xundabrowser.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐项：名称、网址，及其下的子项（Gson 由数据填充，processingData 往里添加标题和空格）
 */
public class RecommendItem {
	private String name;
	private String url;
	/**
	 * Initialized here, so getData() on an item made by either constructor returns an empty list
	 * rather than null; callers add to it in place.
	 */
	private List<RecommendItem> data = new ArrayList<RecommendItem>();

	public RecommendItem() {
	}

	public RecommendItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<RecommendItem> getData() {
		return data;
	}
}
