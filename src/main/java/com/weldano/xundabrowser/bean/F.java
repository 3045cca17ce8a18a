/*
 * Builds the lists the browser shows from stored OneItem rows: the top six visited links, url
 * suggestions for typed text, and history grouped by day label. getMaxVis and getSimilarUrls each
 * query the `OneItem` table sorted by visitTimes descending, then drop duplicates in place with a
 * nested loop. getHistory walks the history list from DataSaving and starts a new HistoryBean each
 * time the day label changes. The remaining methods read or delete rows by type or id.
 */
package com.weldano.xundabrowser.bean;

import com.weldano.lib.storage.sqlite.SqliteManager;
import com.weldano.xundabrowser.global.DataSaving;

import java.util.ArrayList;
import java.util.List;

public class F {
	public static final String dbName = "test.db";

	/**
	 * 获取访问量最高的前六个URL，用于主界面的快速链接
	 */
	public static List<RecommendItem> getMaxVis() {
		// 先获取所有的历史记录
		List<OneItem> r = SqliteManager.i(dbName).select(
				"select * from `OneItem` order by `visitTimes` desc",
				OneItem.class);
		// 然后去重
		for (int i = 0; i < r.size(); i++) {
			OneItem a1 = r.get(i);
			// Removes a1 when any other row has the same url or the same name, then steps i back
			// so the shifted element is checked next; e.g. with A (10 visits) and B (5 visits)
			// sharing a url, A is removed and B stays, so the last copy in visit order survives.
			for (int j = 0; j < r.size(); j++) {
				if (i == j) {
					continue;
				} else {
					OneItem a2 = r.get(j);
					if (a1.getUrl().equals(a2.getUrl())) {
						r.remove(a1);
						i--;
						break;
					}
					if (a1.getName().equals(a2.getName())) {
						r.remove(a1);
						i--;
						break;
					}
				}
			}
		}
		// 最后取出前6个
		List<RecommendItem> rr = new ArrayList<RecommendItem>();
		// Counts items so at most six are copied; with fewer than six distinct rows all of them
		// are returned.
		int i = 0;
		for (OneItem item : r) {
			i++;
			if (i > 6) {
				break;
			}
			RecommendItem a = new RecommendItem();
			a.setUrl(item.getUrl());
			a.setName(item.getName());
			rr.add(a);
		}
		return rr;
	}

	/**
	 * 根据输入的url，获取所有的历史记录
	 */
	public static List<OneItem> getSimilarUrls(String searchUrl) {
		searchUrl = searchUrl.trim().replace("http://", "");
		List<OneItem> r;
		if (searchUrl.equals("")) {
			r = new ArrayList<OneItem>();
		} else {
			// Single quotes are doubled to keep the text inside the SQL string literal; % and _
			// are not escaped, so they still act as LIKE wildcards.
			r = SqliteManager
					.i(dbName)
					.select("select * from `OneItem` where `url` like "
							+ "'%"
							+ searchUrl.replace("'", "''")
							+ "%'"
							+ " order by `visitTimes` desc", OneItem.class);
			// 去除url相同的记录
			for (int i = 0; i < r.size(); i++) {
				// Duplicates here match by url only, compared by reference so an item never
				// matches itself; as in getMaxVis, the last copy (fewest visits) is kept.
				OneItem a = r.get(i);
				for (int j = 0; j < r.size(); j++) {
					OneItem b = r.get(j);
					if (b != a) {
						if (b.getUrl().equals(a.getUrl())) {
							r.remove(a);
							i--;
							break;
						}
					}
				}
			}
		}
		return r;
	}

	/**
	 * 查询历史列表数据，按日期分组
	 */
	public static List<HistoryBean> getHistory() {
		// Groups only adjacent items with the same getLastTime label ("今天", "昨天" or the stored
		// date), so the input order decides grouping and equal labels far apart form separate
		// groups.
		List<HistoryBean> r = new ArrayList<HistoryBean>();
		List<OneItem> lists = DataSaving.i().getHistoryItems();
		if (lists.size() != 0) {
			String dataString = lists.get(0).getLastTime();
			List<OneItem> list = new ArrayList<OneItem>();
			// The first item matches dataString, so it starts the first group; a group is stored
			// only when the label changes.
			for (OneItem item : DataSaving.i().getHistoryItems()) {
				if (item.getLastTime().equals(dataString)) {
					list.add(item);
					dataString = item.getLastTime();
					continue;
				} else {
					if (list.size() != 0) {
						HistoryBean hb = new HistoryBean();
						hb.setList(list);
						hb.setType(dataString);
						r.add(hb);
					}
					list = new ArrayList<OneItem>();
					dataString = item.getLastTime();
					list.add(item);
				}
			}
			// Stores the last open group, which the loop never flushes.
			if (list.size() != 0) {
				HistoryBean hb = new HistoryBean();
				hb.setList(list);
				hb.setType(dataString);
				r.add(hb);
			}
		} else {
			r = new ArrayList<HistoryBean>();
		}
		return r;
	}

	/**
	 * Differs from getItemsDesc only in the last flag passed to select.
	 */
	public static List<OneItem> getItems(final int type) {
		return SqliteManager.i(dbName).select(
				String.valueOf(type), "type", OneItem.class, true);
	}

	public static List<OneItem> getItemsDesc(final int type) {
		return SqliteManager.i(dbName).select(
				String.valueOf(type), "type", OneItem.class, false);
	}

	/**
	 * '2' is the Type.history code.
	 */
	public static void delHistory() {
		SqliteManager.i(dbName).execSQL(
				"delete from `OneItem` where `type`='2'");
	}

	public static void removeItems(int id) {
		SqliteManager.i(dbName).execSQL(
				"delete from `OneItem` where `id`=" + id);
	}
}
