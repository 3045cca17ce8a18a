/*
 * Drives the app under Robolectric the way a user would, and prints what the home screen shows. It
 * starts the local feed server, points URL.index at it, and opens Loading from the launcher
 * intent. It then advances the main looper, builds MainActivity from the activity Loading started,
 * waits for the feed and prints each grid and list. Finally it opens the first hot-recommend cell,
 * adds that page to the home page through the menu, and prints the home icons again. getString and
 * print read the field main, so they only work once it is set.
 */
package com.weldano.xundabrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.weldano.xundabrowser.bean.RecommendItem;
import com.weldano.xundabrowser.global.URL;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import feed.FeedServer;

/**
 * 启动应用（不是测试，mvn test 不运行它）：mvn -q test -Dtest=StartApp
 * 启动替代服务器，像用户一样从桌面图标打开应用，打印主界面显示的内容。
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	Activity main;

	@Test
	public void start() throws Exception {
		// Port 0 lets the server pick a free port, and the index URL is assigned before any
		// activity is built.
		URL.index = FeedServer.start(0) + "front/index.do";
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.weldano.xundabrowser");
		Activity loading = Robolectric.buildActivity(Loading.class, launch).setup().get();
		System.out.println("启动画面: " + loading.getClass().getSimpleName());
		// idleFor runs the main-looper tasks due within the next 500 ms of virtual time, so
		// whatever Loading schedules in that window runs before its next started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(loading).getNextStartedActivity()).setup().get();
		System.out.println("打开: " + main.getClass().getSimpleName() + "，Loading 已结束: " + loading.isFinishing());
		main.findViewById(R.id.bar_pages).performClick();
		System.out.println("首页点网页: " + shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
		// This waits at most 200 × 20 ms, about 4 s of real time, and idles the looper each pass
		// so posted results can run; it stops once the hot-recommend grid has an adapter.
		for (int i = 0; i < 200 && ((AdapterView<?>) main.findViewById(R.id.gridView_rmtj)).getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		print("首页图标", R.id.gridView);
		print(getString(R.string.home_recommend_title_zcfw), R.id.gridView_rcfw);
		print(getString(R.string.home_recommend_title_rmtj), R.id.gridView_rmtj);
		int[] lists = { R.id.listView_xwzx, R.id.listView_spyy, R.id.listView_shgw, R.id.listView_yxgl, R.id.listView_xssj };
		int[] titles = { R.string.home_recommend_title_xwzx, R.string.home_recommend_title_spyy,
				R.string.home_recommend_title_shgw, R.string.home_recommend_title_yxgl, R.string.home_recommend_title_xssj };
		for (int i = 0; i < lists.length; i++) {
			System.out.println(getString(titles[i]) + ":");
			ListAdapter a = ((AdapterView<ListAdapter>) main.findViewById(lists[i])).getAdapter();
			// A null adapter prints only the title.
			for (int j = 0; a != null && j < a.getCount(); j++) {
				String row = "  ";
				// Each list row is a RecommendItem whose getData holds that row's cells; a null
				// name prints as "_".
				for (RecommendItem item : ((RecommendItem) a.getItem(j)).getData()) {
					row += (item.getName() == null ? "_" : item.getName()) + " | ";
				}
				System.out.println(row);
			}
		}
		// 像用户一样：点热门推荐的第一格，再从菜单添加到主页
		AdapterView<?> hot = main.findViewById(R.id.gridView_rmtj);
		// The arguments are a null view, position 0 and id 0.
		hot.performItemClick(null, 0, 0);
		System.out.println("打开网页: " + shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
		main.findViewById(R.id.bar_menu).performClick();
		main.findViewById(R.id.menu_add_index).performClick();
		main.findViewById(R.id.bar_home).performClick();
		// This runs work that the clicks posted before the grid is read again.
		shadowOf(Looper.getMainLooper()).idle();
		print("首页图标", R.id.gridView);
	}

	String getString(int id) {
		return main.getString(id);
	}

	void print(String title, int id) {
		ListAdapter a = ((AdapterView<ListAdapter>) main.findViewById(id)).getAdapter();
		String row = title + ":";
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View cell = a.getView(i, null, null);
			// A cell is either itself a TextView or a layout holding myelement_text; empty text
			// prints as "_".
			TextView text = cell instanceof TextView ? (TextView) cell : (TextView) cell.findViewById(R.id.myelement_text);
			row += " " + (text.getText().length() == 0 ? "_" : text.getText()) + " |";
		}
		System.out.println(row);
	}
}
