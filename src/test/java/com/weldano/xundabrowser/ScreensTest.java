/*
 * Checks the bookmark and history screen, the open-pages screen, home icons, the recommendation
 * feed served by FeedServer, and the results of F.getMaxVis and F.getSimilarUrls. Every "打开网页"
 * broadcast lands in the static sent field through a listener registered in @Before, so each test
 * reads from there what a click would open.
 */
package com.weldano.xundabrowser;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.lib.storage.sqlite.SqliteManager;
import com.weldano.xundabrowser.bean.F;
import com.weldano.xundabrowser.bean.OneItem;
import com.weldano.xundabrowser.bean.OpenHtml;
import com.weldano.xundabrowser.bean.RecommendItem;
import com.weldano.xundabrowser.global.DataSaving;
import com.weldano.xundabrowser.global.URL;

import feed.FeedServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 书签/历史、打开的网页、主页图标、推荐页，及其规则 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * The last payload sent under "打开网页", either a String URL or a OneItem depending on the
	 * sender.
	 */
	static Object sent;

	@Before
	public void start() {
		// Registered with -1 before every test; repeated registrations all write the same field.
		BroadCastManager.i().reg(-1, "打开网页", ScreensTest.class, (n, v) -> sent = v);
		// Each test starts with a new, empty open-pages list.
		DataSaving.i().setOpenHtmls(new ArrayList<OpenHtml>());
		URL.index = "http://127.0.0.1:9/";
		SqliteManager.i(F.dbName);
	}

	static OneItem add(int type, String name, int vis) {
		OneItem o = new OneItem();
		o.setTypeNoUpdate(type);
		o.insert();
		o.setName(name);
		o.setUrl("http://127.0.0.1/" + name);
		o.setVisitTimes(vis);
		return o;
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/**
	 * Starts an activity without an intent and idles once, so posted work has run.
	 */
	static <T extends Activity> T open(Class<T> c) {
		T a = Robolectric.buildActivity(c).setup().get();
		shadowOf(getMainLooper()).idle();
		return a;
	}

	/**
	 * Polls up to 300 times, 10 ms apart, without asserting; callers check the result themselves.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
	}

	@Test
	public void bookmarksAndHistory() {
		// Types 1 and 2 hold bookmarks and history here, and only h2 and h3 get setLastTime.
		add(1, "m1", 1);
		add(1, "m2", 1);
		add(2, "h1", 1);
		add(2, "h2", 1).setLastTime();
		add(2, "h3", 1).setLastTime();
		add(2, "h4", 1);
		BroadCastManager.i().send("书签数据改变");
		BroadCastManager.i().send("历史数据改变");
		HistoryRecordActivity a = open(HistoryRecordActivity.class);
		ListView marks = a.findViewById(R.id.bookmark_list);
		ExpandableListView history = a.findViewById(R.id.expandableListView1);
		View edit = a.findViewById(R.id.title_right_text_edit), clear = a.findViewById(R.id.title_right_text_clear),
				complete = a.findViewById(R.id.title_right_text_complete);

		a.findViewById(R.id.tab_right).performClick();
		assertEquals("历史", text(a.findViewById(R.id.mid_text)));
		assertEquals(VISIBLE, clear.getVisibility());
		assertEquals(GONE, edit.getVisibility());
		// 只合并相邻的同一天：h4 | h3 h2 | h1
		ExpandableListAdapter h = history.getExpandableListAdapter();
		assertEquals(3, h.getGroupCount());
		// h4 and h1 keep their stored time, which is not today. h3 and h2, both stamped today,
		// form one group with h3 first.
		assertEquals("2019-10-20", text(h.getGroupView(0, false, null, history)));
		assertEquals("今天", text(h.getGroupView(1, false, null, history)));
		assertEquals(2, h.getChildrenCount(1));
		assertEquals("h3", text(h.getChildView(1, 0, false, null, history).findViewById(R.id.item_name)));
		// Clearing history empties the adapter in place.
		clear.performClick();
		assertEquals(0, h.getGroupCount());

		a.findViewById(R.id.tab_left).performClick();
		assertEquals("书签", text(a.findViewById(R.id.mid_text)));
		assertEquals(GONE, clear.getVisibility());
		// Edit mode shows the delete controls. Deleting the first bookmark, m1, leaves m2 at
		// position 0; the click below sends m2, and the screen then finishes.
		edit.performClick();
		assertEquals(VISIBLE, complete.getVisibility());
		ListAdapter m = marks.getAdapter();
		View del = m.getView(0, null, marks).findViewById(R.id.item_delete);
		assertEquals(VISIBLE, del.getVisibility());
		del.performClick();
		assertEquals(1, m.getCount());
		complete.performClick();
		assertEquals(VISIBLE, edit.getVisibility());
		assertEquals(GONE, m.getView(0, null, marks).findViewById(R.id.item_delete).getVisibility());
		marks.performItemClick(null, 0, 0);
		assertEquals("http://127.0.0.1/m2", sent);
		assertTrue(a.isFinishing());
	}

	@Test
	public void openPages() {
		ArrayList<OpenHtml> pages = DataSaving.i().getOpenHtmls();
		// The test needs the list to hold an entry here, even though @Before set it empty.
		pages.get(0).setUrl("http://127.0.0.1/p");
		WebPageChangActivity a = open(WebPageChangActivity.class);
		ListView list = a.findViewById(R.id.listView1);
		// Deleting the only open page is refused with a message dialog, and the page stays.
		list.getAdapter().getView(0, null, list).findViewById(R.id.del).performClick();
		assertEquals("您只剩下一项了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		list.performItemClick(null, 0, 0);
		assertEquals("http://127.0.0.1/p", sent);
		// Choosing the page makes it the current one and sends its URL.
		assertSame(pages.get(0), MainActivity.openHtml);
		assertTrue(a.isFinishing());

		a = open(WebPageChangActivity.class);
		// Adding a page appends it to the list, makes it current and sends the start address
		// checked below.
		a.findViewById(R.id.add_linear).performClick();
		assertEquals(2, pages.size());
		assertSame(pages.get(1), MainActivity.openHtml);
		assertEquals("www.baidu.com", sent);

		list = open(WebPageChangActivity.class).findViewById(R.id.listView1);
		// Deleting the second page, which was current, makes the first page current again.
		list.getAdapter().getView(1, null, list).findViewById(R.id.del).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertSame(pages.get(0), MainActivity.openHtml);
	}

	@Test
	public void homeIcons() {
		add(3, "i1", 1);
		add(3, "i2", 1);
		BroadCastManager.i().send("主页应用改变");
		MainActivity main = open(MainActivity.class);
		GridView grid = main.findViewById(R.id.gridView);
		ListAdapter icons = grid.getAdapter();
		assertEquals("i1", text(icons.getView(0, null, grid).findViewById(R.id.myelement_text)));
		// An icon sends the OneItem itself rather than its URL.
		grid.performItemClick(null, 1, 1);
		assertEquals("http://127.0.0.1/i2", ((OneItem) sent).getUrl());

		// A long press enters edit mode, where finishEnd and each icon's remove control appear.
		// Removing i1 leaves one icon, and finishEnd brings the edit button back.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		assertEquals(VISIBLE, main.findViewById(R.id.finishEnd).getVisibility());
		View x = icons.getView(0, null, grid).findViewById(R.id.myelement_remove);
		assertEquals(VISIBLE, x.getVisibility());
		x.performClick();
		assertEquals(1, icons.getCount());
		main.findViewById(R.id.finishEnd).performClick();
		assertEquals(VISIBLE, main.findViewById(R.id.edit).getVisibility());
		assertEquals(GONE, icons.getView(0, null, grid).findViewById(R.id.myelement_remove).getVisibility());
		((OneItem) sent).setUrl("https://127.0.0.1/i2");
		// The logo is favicon.ico at the site's root, keeping the https scheme.
		assertEquals("https://127.0.0.1/favicon.ico", ((OneItem) sent).getLogo());
	}

	@Test
	public void recommendFeed() throws Exception {
		// Appending front/index.do to the FeedServer base gives the address the home screen
		// fetches.
		URL.index = FeedServer.start(0) + "front/index.do";
		MainActivity main = open(MainActivity.class);
		GridView hot = main.findViewById(R.id.gridView_rmtj);
		// The hot grid gets an adapter only once the feed has loaded.
		waitFor(() -> hot.getAdapter() != null);
		assertEquals(10, hot.getAdapter().getCount());
		hot.performItemClick(null, 0, 0);
		assertEquals("http://hot.example.com/1", sent);
		int[] ids = { R.id.listView_xwzx, R.id.listView_spyy, R.id.listView_shgw, R.id.listView_yxgl, R.id.listView_xssj };
		// Expected row counts for the five sections, in the same order as ids.
		int[] rows = { 2, 2, 1, 1, 1 };
		for (int i = 0; i < 5; i++) {
			assertEquals(rows[i], ((ListView) main.findViewById(ids[i])).getAdapter().getCount());
		}
		// [Headlines] 加 9 项：标题或空格后每行 4 项，补齐到 15
		ListView news = main.findViewById(R.id.listView_xwzx);
		// Cells 0 to 14 are: [Headlines], items 1–4, blank, items 5–8, blank, item 9, then three
		// padding cells. So cell 6 is item 5 and cell 11 is Headlines 9.
		GridView row = (GridView) news.getAdapter().getView(0, null, news);
		ListAdapter cells = row.getAdapter();
		assertEquals(15, cells.getCount());
		assertEquals("[Headlines]", text(cells.getView(0, null, row)));
		assertEquals("", text(cells.getView(5, null, row)));
		assertEquals("Headlines 9", text(cells.getView(11, null, row)));
		assertEquals(5, ((RecommendItem) news.getAdapter().getItem(1)).getData().size());
		// sent is reset, so a click that sends nothing leaves it as "". The header cell has no
		// URL.
		sent = "";
		row.performItemClick(null, 0, 0);
		assertEquals("", sent);
		row.performItemClick(null, 6, 6);
		assertEquals("http://news.example.com/5", sent);

		View title = main.findViewById(R.id.homeTitleItem_xwzx);
		// The section title toggles its list between gone and visible.
		title.performClick();
		assertEquals(GONE, news.getVisibility());
		title.performClick();
		assertEquals(VISIBLE, news.getVisibility());

		((EditText) main.findViewById(R.id.web_search_content_input)).setText("a b中");
		main.findViewById(R.id.web_search).performClick();
		// The query is URL-encoded as UTF-8: the space becomes + and 中 becomes %E4%B8%AD.
		assertEquals("http://www.baidu.com/s?wd=a+b%E4%B8%AD", sent);
	}

	@Test
	public void recommendErrors() throws Exception {
		// With the bare base URL the feed request fails and a load-failure toast appears. With
		// sample.txt the body fails to parse, and the second toast reports a parse error.
		String base = FeedServer.start(0);
		open(MainActivity.class);
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("数据加载失败！", ShadowToast.getTextOfLatestToast());
		URL.index = base + "sample.txt";
		open(MainActivity.class);
		waitFor(() -> ShadowToast.shownToastCount() > 1);
		assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast());
		// 请求失败前已离开主界面：不提示，也不出错
		try (ServerSocket late = new ServerSocket(0)) {
			// The socket accepts one connection and closes it without a reply after the screen is
			// destroyed; the 5 s timeout limits the wait if no request comes.
			late.setSoTimeout(5000);
			URL.index = "http://127.0.0.1:" + late.getLocalPort() + "/";
			Robolectric.buildActivity(MainActivity.class).setup().destroy();
			late.accept().close();
		}
		Thread.sleep(300);
		shadowOf(getMainLooper()).idle();
		// Only the two earlier toasts were shown.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void maxVisAndSimilarUrls() {
		// a2 shares a's URL and b2 shares b's name; c to g have 5 down to 1 visits.
		add(2, "a", 9);
		add(2, "a2", 8).setUrl("http://127.0.0.1/a");
		add(2, "b", 7);
		add(2, "b2", 6).setName("b");
		String[] rest = { "c", "d", "e", "f", "g" };
		for (int i = 0; i < 5; i++) {
			add(2, rest[i], 5 - i);
		}
		// 网址或名称相同只留访问少的一项，最多 6 项
		String names = "";
		for (RecommendItem r : F.getMaxVis()) {
			names += r.getName() + r.getUrl().substring(17) + " ";
		}
		// a and a2 share a URL, so a2 (8 visits) stays. b and b2 share a name, so b2 (6) stays and
		// prints as bb2. Ordered by visits 8, 6, 5, 4, 3, 2, g falls past the sixth place.
		assertEquals("a2a bb2 cc dd ee ff ", names);

		add(2, "it's", 1);
		add(2, "it's", 1);
		add(2, "its", 1);
		// Two rows end in it's and one ends in its; the query has a leading space, and one result
		// is expected.
		assertEquals(1, F.getSimilarUrls(" http://127.0.0.1/it's").size());
	}
}
