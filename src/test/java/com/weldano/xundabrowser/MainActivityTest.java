/*
 * Drives the browser from its launch screen under Robolectric: opening pages by broadcast,
 * history, address-bar suggestions, bookmarks and home icons, a real download from a local
 * HttpServer, and page thumbnails. @Before starts Loading with the launcher intent, follows its
 * started intent to MainActivity, and @After destroys that screen. WebView drawing is replaced by
 * PictureWebView, so thumbnails have a known size.
 */
package com.weldano.xundabrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.lib.net.fileAfinal.DownloadAfinalManager;
import com.weldano.xundabrowser.adapter.MenuCellAdapter;
import com.weldano.xundabrowser.bean.F;
import com.weldano.xundabrowser.bean.OneItem;
import com.weldano.xundabrowser.global.DataSaving;
import com.weldano.xundabrowser.global.URL;
import com.weldano.xundabrowser.util.SetPic;
import com.weldano.xundabrowser.view.HorizontalItemOFMenu;
import com.weldano.xundabrowser.view.Menu_Item_View_Linear;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** 从应用的启动开始：打开网页、历史、地址栏、书签与主页、下载、网页缩略图 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.PictureWebView.class)
public class MainActivityTest {
	/** Robolectric 的 WebView 不绘制：给它一张 20×30 的图，empty 时给空图 */
	@Implements(WebView.class)
	public static class PictureWebView extends ShadowWebView {
		/**
		 * When true, capturePicture returns a Picture with nothing recorded, as for a page with no
		 * content; tests reset it after use.
		 */
		static boolean empty;

		@Implementation
		protected Picture capturePicture() {
			Picture p = new Picture();
			if (empty)
				return p;
			// The picture is 20 wide and 30 high, so a thumbnail made from it has height 30 in the
			// checks.
			Canvas c = p.beginRecording(20, 30);
			c.drawColor(Color.RED);
			p.endRecording();
			return p;
		}
	}

	ActivityController<MainActivity> controller;
	MainActivity main;
	WebView web;

	@Before
	public void start() {
		// The home address is set before any screen starts, so MainActivity uses it on its first
		// load.
		URL.index = "http://127.0.0.1:9/";
		// Clears the open pages left in DataSaving by earlier tests.
		DataSaving.i().getOpenHtmls().clear();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.weldano.xundabrowser");
		Loading loading = Robolectric.buildActivity(Loading.class, launch).setup().get();
		// 500 ms of main-looper time lets Loading run its queued work and finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(loading.isFinishing());
		Intent i = shadowOf(loading).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
		// Building from the started intent passes on whatever Loading put into it.
		controller = Robolectric.buildActivity(MainActivity.class, i).setup();
		main = controller.get();
		web = main.findViewById(R.id.webView);
		// Completes the client callbacks of the page loaded at startup, so later loads start from
		// a finished page.
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
	}

	/** 静态的广播登记跨测试存在：关掉本测试的主界面 */
	@After
	public void destroy() {
		controller.destroy();
	}

	/**
	 * Takes the next activity that from started, checks its class and runs it through setup; each
	 * call uses up one started intent.
	 */
	static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/**
	 * Idles after send, so work posted by the page load runs before the caller checks.
	 */
	void load(String url) {
		BroadCastManager.i().send("打开网页", url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void click(int id) {
		main.findViewById(id).performClick();
	}

	@Test
	public void firstStartShowsHome() {
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_pager).getVisibility());
		assertEquals(2, ((ViewPager) main.findViewById(R.id.home_pager)).getAdapter().getCount());
		// Nothing is loaded yet, so the current page has no URL, and opening the pages screen
		// stores no thumbnail.
		assertNull(MainActivity.openHtml.getUrl());
		click(R.id.bar_pages);
		next(main, WebPageChangActivity.class);
		assertNull(MainActivity.openHtml.getBmp());
	}

	@Test
	public void openPageBroadcast() {
		BroadCastManager.i().send("打开网页", "example.com/a");
		assertEquals("http://example.com/a", shadowOf(web).getLastLoadedUrl());
		assertEquals("http://example.com/a", MainActivity.openHtml.getUrl());
		assertEquals(View.GONE, main.findViewById(R.id.home_pager).getVisibility());
		OneItem item = new OneItem();
		item.setTypeNoUpdate(3);
		item.insert();
		item.setUrl("https://example.com/b");
		// A OneItem payload is also accepted, and its URL is used as it is.
		BroadCastManager.i().send("打开网页", item);
		assertEquals("https://example.com/b", MainActivity.openHtml.getUrl());
		// An empty URL brings the home pager back.
		BroadCastManager.i().send("打开网页", "");
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_pager).getVisibility());
	}

	@Test
	public void historyRecordedAndListed() {
		load("http://example.com/a");
		load("http://example.com/b");
		// Visiting a again does not add a row: history holds two entries and a's visit count is 2.
		load("http://example.com/a");
		List<OneItem> history = F.getItemsDesc(2);
		assertEquals(2, history.size());
		// In the Desc list a sits at index 1 with b first, and b's last time reads 今天.
		assertEquals("http://example.com/a", history.get(1).getUrl());
		assertEquals(2, history.get(1).getVisitTimes());
		assertEquals("今天", history.get(0).getLastTime());
		click(R.id.bar_menu);
		click(R.id.menu_bookmark);
		// menu_bookmark leads to HistoryRecordActivity, where tab_right shows history with both
		// entries in one day group.
		HistoryRecordActivity screen = next(main, HistoryRecordActivity.class);
		screen.findViewById(R.id.tab_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListView list = screen.findViewById(R.id.expandableListView1);
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
	}

	@Test
	public void addressBarSuggestsVisited() {
		load("http://example.com/visited");
		load("http://example.org/other");
		((EditText) main.findViewById(R.id.address_input)).setText("com/vis");
		ListView similar = main.findViewById(R.id.similar_list);
		assertEquals(View.VISIBLE, similar.getVisibility());
		assertEquals(1, similar.getAdapter().getCount());
		shadowOf(similar).performItemClick(0);
		assertEquals("http://example.com/visited", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, similar.getVisibility());
	}

	@Test
	public void menuAddsBookmarkAndHomeIcon() {
		load("http://example.com/mark");
		click(R.id.bar_menu);
		// Adds the current page both as a bookmark and as a home icon. After returning home, the
		// icon grid has one entry, and the bookmark list has one row with the page's URL.
		click(R.id.menu_add_bookmark);
		click(R.id.menu_add_index);
		click(R.id.bar_home);
		shadowOf(Looper.getMainLooper()).idle();
		GridView icons = main.findViewById(R.id.gridView);
		assertEquals(1, icons.getAdapter().getCount());
		click(R.id.menu_bookmark);
		HistoryRecordActivity screen = next(main, HistoryRecordActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		Adapter marks = ((ListView) screen.findViewById(R.id.bookmark_list)).getAdapter();
		assertEquals(1, marks.getCount());
		assertEquals("http://example.com/mark", ((OneItem) marks.getItem(0)).getUrl());
	}

	@Test
	public void downloadLinkEndsOnDownloadsScreen() throws Exception {
		byte[] body = new byte[2048];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin";
		// Calls the WebView's download listener as a link would, with empty user agent,
		// disposition and mime type and the body length.
		shadowOf(web).getDownloadListener().onDownloadStart(url, "", "", "", body.length);
		// Polls up to 250 times, 20 ms apart, until the first task reports state 100.
		for (int i = 0; i < 250 && DownloadAfinalManager.i().getTasks().get(0).getState() != 100; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		server.stop(0);
		shadowOf(Looper.getMainLooper()).idle();
		click(R.id.menu_download);
		DownloadActivity screen = next(main, DownloadActivity.class);
		ListView done = screen.findViewById(R.id.downloaded_list);
		assertEquals(0, ((ListView) screen.findViewById(R.id.downloading_list)).getAdapter().getCount());
		assertEquals(1, done.getAdapter().getCount());
		View row = done.getAdapter().getView(0, null, done);
		assertEquals("f.bin", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
		// 2048 bytes shows as 2048 / 1024 = 2.00 KB, with two decimals.
		assertEquals("2.00KB", ((TextView) row.findViewById(R.id.item_size)).getText().toString());
		// Edit mode makes the delete control visible on a newly built row.
		screen.findViewById(R.id.download_edit).performClick();
		assertEquals(View.VISIBLE, done.getAdapter().getView(0, null, done).findViewById(R.id.item_delete).getVisibility());
	}

	@Test
	public void pagesStoresThumbnail() {
		load("http://example.com/p");
		// 网页还没有内容：没有截图
		PictureWebView.empty = true;
		click(R.id.bar_pages);
		PictureWebView.empty = false;
		// The first click captured an empty picture, so no bitmap was stored; the second, with the
		// 20×30 picture, stores one of height 30.
		assertNull(MainActivity.openHtml.getBmp());
		click(R.id.bar_pages);
		assertEquals(30, MainActivity.openHtml.getBmp().getHeight());
		WebPageChangActivity pages = next(main, WebPageChangActivity.class);
		ListView list = pages.findViewById(R.id.listView1);
		ImageView img = list.getAdapter().getView(0, null, list).findViewById(R.id.img);
		// The pages list shows the very bitmap stored in openHtml.
		assertSame(MainActivity.openHtml.getBmp(), ((BitmapDrawable) img.getDrawable()).getBitmap());
	}

	@Test
	public void barMenuAndCellViews() {
		HorizontalItemOFMenu back = main.findViewById(R.id.bar_back);
		assertEquals("后退", ((TextView) back.findViewById(R.id.name)).getText().toString());
		// Same formula as DensityUtil.setViewWH for 40 dp, so the bar icon is expected to be sized
		// by it.
		int px = (int) (40 * main.getResources().getDisplayMetrics().density + 0.5f);
		assertEquals(px, back.findViewById(R.id.icon).getLayoutParams().height);
		click(R.id.bar_menu);
		View item = main.findViewById(R.id.menu_download), inner = item.findViewById(R.id.menu_item_linear);
		// Touch down sets the inner background to translucent black, and touch up returns it to
		// translucent white.
		item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(main.getColor(R.color.black_translucent_color), ((ColorDrawable) inner.getBackground()).getColor());
		item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(main.getColor(R.color.white_translucent_color), ((ColorDrawable) inner.getBackground()).getColor());
		// 代码里建的项也有子视图
		new HorizontalItemOFMenu(main).setBtnText("新");
		Menu_Item_View_Linear made = new Menu_Item_View_Linear(main);
		made.setBtnText("新", R.drawable.icon_grey);
		made.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		MenuCellAdapter cells = new MenuCellAdapter(main);
		// MenuCellAdapter offers four cells; the last one has a black background and an image.
		assertEquals(4, cells.getCount());
		ImageView cell = cells.getView(3, null, null).findViewById(R.id.CellImage);
		assertEquals(Color.BLACK, ((ColorDrawable) cell.getBackground()).getColor());
		assertNotNull(cell.getDrawable());
	}

	@Test
	public void setPicSavesFaviconAndSnapshot() {
		Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		shadowOf(web).setFavicon(icon);
		File dir = new File(main.getCacheDir(), "pic");
		// saveImg returns the favicon it wrote, and captureWebView takes its bitmap from
		// PictureWebView at height 30. Both files end up non-empty.
		assertSame(icon, SetPic.saveImg(web, dir + "/icon.png"));
		assertEquals(30, SetPic.captureWebView(web, dir + "/snap.png").getHeight());
		assertTrue(new File(dir, "icon.png").length() > 0 && new File(dir, "snap.png").length() > 0);
	}
}
