/*
 * Turns the home-page JSON into groups of RecommendItem lists and lays each group's items out in
 * rows of five for display. Parsing fills a caller's list; processingData then adds a title entry,
 * row-start blanks and padding to every group but the last.
 */
package com.weldano.xundabrowser.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldano.xundabrowser.bean.RecommendItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加相关Json数据的处理with data
 */
@SuppressWarnings("all")
public class JsonDataUtils {

	/**
	 * Expects an object whose "data" array holds objects each with their own "data" array; each
	 * inner array becomes one List<RecommendItem>, appended in order. Null or empty input leaves
	 * tempList untouched; another shape throws.
	 */
	public static void getHomeJsonData(String jsonData, ArrayList tempList) throws Exception {
		if (!(jsonData == null || tempList == null || jsonData.equals(""))) {
			tempList.clear();
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONArray jsonArray = (JSONArray) jsonObject.get("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONArray array = (JSONArray) ((JSONObject) jsonArray.get(i)).get("data");
				Gson gson = new Gson();
				List data = gson.fromJson(array.toString(), new TypeToken<ArrayList<RecommendItem>>() {
				}.getType());
				tempList.add(data);
			}
		}
	}

	/**
	 * 补全数据
	 */
	public static void completionData(List list, int s, String className) {
		int size = list.size();
		// s must be nonzero. For example, size 7 with s 5: 7 % 5 = 2, so 3 blank objects are added
		// to reach 10.
		if (size % s != 0) {
			int s_ = s - size % s;
			for (int j = 0; j < s_; j++) {
				list.add(OB(className, 0, null));
			}
		}
	}

	/**
	 * 处理数据添加相关标签
	 */
	public static void processingData(List ls, String className) {
		if (ls != null) {
			int sum = ls.size();
			int sizeChild;
			for (int i = 0; i < sum; i++) {
				sizeChild = ((List) ls.get(i)).size();
				// The last group is left as it is.
				if (sum != i + 1) {
					for (int j = 0; j < sizeChild; j++) {
						String title = "[" + ((RecommendItem) ((List) ls.get(i)).get(j)).getName() + "]";
						((RecommendItem) ((List) ls.get(i)).get(j)).getData().add(0, new RecommendItem(title));
						int sizeData = ((RecommendItem) ((List) ls.get(i)).get(j)).getData().size();
						if (sizeData > 5) {
							// Puts a blank entry at the start of each five-entry row after the
							// first. For example, 9 items plus the title give 10: chus 2, offset
							// 1, blanks at 5 and 10, size 12, padded to 15.
							int chus = (sizeData - 1) / 4;
							int chusOffset = (sizeData - 1) % 4;
							for (int k = 0; k < chus; k++) {
								if (k != chus - 1 || chusOffset != 0) {
									Log.e("", ((RecommendItem) ((List) ls.get(i)).get(j)).getData()
											.get(0).getName() + "");
									((RecommendItem) ((List) ls.get(i)).get(j)).getData().add((k + 1) * 5,
											new RecommendItem());

								}
							}
						}
						completionData(((RecommendItem) ((List) ls.get(i)).get(j)).getData(), 5, className);
					}
				}
			}
		}
	}

	/**
	 * 基于反射动态创建对象
	 */
	public static Object OB(String className, int arg, String method) {
		Object object = null;
		Class<?> classType = null;
		try {
			classType = Class.forName(className);
			object = classType.newInstance();
			if (arg != 0) {
				classType.getMethod(method, String.class);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		// Exceptions are printed and swallowed, so null comes back when the class cannot be found
		// or created.
		return object;
	}

}
