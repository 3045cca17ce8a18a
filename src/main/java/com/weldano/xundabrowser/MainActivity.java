/*
 * Runs the browser's main screen: an address bar with a list of similar history URLs, a WebView, a
 * ViewPager home with the icon and recommendation fragments, and a bottom bar with a menu that can
 * be shown or hidden. A page can be opened from the address bar, from the similar list or by a
 * "打开网页" broadcast, and all of these go through open, which swaps the home pager for the WebView.
 * Each finished load is stored as an OneItem row in the database named by F.dbName. The bookmark
 * and home-entry buttons store rows there too, and broadcasts tell other screens to reload.
 */
package com.weldano.xundabrowser;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.weldano.lib.base.activity.QFFragmentActivity;
import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.lib.func.broadcast.BroadCastRecImp;
import com.weldano.lib.func.img.AbStrUtil;
import com.weldano.lib.storage.sqlite.SqliteManager;
import com.weldano.xundabrowser.adapter.HomeFragmentAdapter;
import com.weldano.xundabrowser.adapter.SeeHistoryAdapter;
import com.weldano.xundabrowser.bean.F;
import com.weldano.xundabrowser.bean.OneItem;
import com.weldano.xundabrowser.bean.OpenHtml;
import com.weldano.xundabrowser.bean.Type;
import com.weldano.xundabrowser.download.FileDownload;
import com.weldano.xundabrowser.fragment.RecommendFragment;
import com.weldano.xundabrowser.global.DataSaving;
import com.weldano.xundabrowser.indexIcons.Index2Main;
import com.weldano.xundabrowser.util.SetPic;
import com.weldano.xundabrowser.view.HorizontalItemOFMenu;
import com.weldano.xundabrowser.view.Menu_Item_View_Linear;

import java.util.ArrayList;

/**
 * 主界面：地址栏、网页、首页（图标与推荐）、底部菜单
 */
public class MainActivity extends QFFragmentActivity implements BroadCastRecImp, OnClickListener {
	/** 当前打开的网页 */
	public static OpenHtml openHtml;
	private WebView webView;
	private ViewPager homePager;
	private EditText addressInput;
	private ListView similarList;
	private View mainMenu;
	/**
	 * Backing list of seeHistoryAdapter, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private ArrayList<String> similarUrls = new ArrayList<String>();
	private SeeHistoryAdapter seeHistoryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The first saved open page becomes the current one, so DataSaving must already hold at
		// least one entry.
		openHtml = DataSaving.i().getOpenHtmls().get(0);
		webView = (WebView) findViewById(R.id.webView);
		homePager = (ViewPager) findViewById(R.id.home_pager);
		addressInput = (EditText) findViewById(R.id.address_input);
		similarList = (ListView) findViewById(R.id.similar_list);
		mainMenu = findViewById(R.id.main_menu);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Called for each finished load, so going back or forward also counts as a visit.
				saveHistory(view.getTitle(), url);
			}
		});
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Every download the page starts is handed to FileDownload with the app's own
				// external Downloads folder as its target.
				new FileDownload().download(url, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/");
			}
		});

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new Index2Main());
		fragments.add(new RecommendFragment());
		homePager.setAdapter(new HomeFragmentAdapter(getSupportFragmentManager(), fragments));

		// 地址栏：输入时列出相似的历史网址
		seeHistoryAdapter = new SeeHistoryAdapter(this, similarUrls);
		similarList.setAdapter(seeHistoryAdapter);
		similarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// similarUrls holds exactly the rows shown, so a list position maps straight to a
				// URL.
				open(similarUrls.get(position));
			}
		});
		addressInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// Runs on every text change, including the setText call inside open.
			public void afterTextChanged(Editable s) {
				similarUrls.clear();
				for (OneItem item : F.getSimilarUrls(s.toString())) {
					similarUrls.add(item.getUrl());
				}
				seeHistoryAdapter.notifyDataSetChanged();
				// An empty result hides the list so it does not cover the page.
				similarList.setVisibility(similarUrls.size() == 0 ? View.GONE : View.VISIBLE);
			}
		});
		findViewById(R.id.address_go).setOnClickListener(this);

		setBar(R.id.bar_back, "后退");
		setBar(R.id.bar_forward, "前进");
		setBar(R.id.bar_home, "主页");
		setBar(R.id.bar_pages, "网页");
		setBar(R.id.bar_menu, "菜单");
		setMenu(R.id.menu_bookmark, "书签/历史");
		setMenu(R.id.menu_download, "下载");
		setMenu(R.id.menu_add_bookmark, "添加书签");
		setMenu(R.id.menu_add_index, "添加到主页");

		// Registered under the page number current in BroadCastNumber, so open requests sent by
		// other screens reach this activity.
		BroadCastManager.i().reg("打开网页", MainActivity.class, this);
		// An empty saved URL shows the home pager instead of a page.
		open(openHtml.getUrl());
	}

	private void setBar(int id, String text) {
		HorizontalItemOFMenu item = (HorizontalItemOFMenu) findViewById(id);
		item.setBtnText(text);
		item.setBtnIcon(R.drawable.icon_grey);
		item.setOnClickListener(this);
	}

	private void setMenu(int id, String text) {
		Menu_Item_View_Linear item = (Menu_Item_View_Linear) findViewById(id);
		item.setBtnText(text, R.drawable.icon_grey);
		item.setOnClickListener(this);
	}

	/**
	 * 打开网址：没有协议时补上http://，为空时显示首页
	 */
	private void open(String url) {
		if (AbStrUtil.isEmpty(url)) {
			showHome();
			return;
		}
		if (!url.contains("://")) {
			url = "http://" + url;
		}
		// The URL is stored on the shared openHtml before loading, so the pages screen and the
		// bookmark buttons use it.
		openHtml.setUrl(url);
		addressInput.setText(url);
		// Must come after setText, because setting the text fires afterTextChanged, which may just
		// have made the similar list visible.
		similarList.setVisibility(View.GONE);
		homePager.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
	}

	private void showHome() {
		webView.setVisibility(View.GONE);
		homePager.setVisibility(View.VISIBLE);
	}

	/**
	 * 记录历史：已有的网址增加访问次数，新的网址插入一条
	 */
	private void saveHistory(String title, String url) {
		OneItem known = null;
		// Looks up rows with this exact url in ascending id order and keeps the last one of
		// history type, so bookmarks or home entries with the same url are ignored.
		for (OneItem item : SqliteManager.i(F.dbName).select(url, "url", OneItem.class, true)) {
			if (item.getType() == Type.history) {
				known = item;
			}
		}
		if (known == null) {
			store(Type.history, title, url);
		} else {
			// A known URL gets no new row; only its visit count and last time change.
			known.addVisitTimes();
			known.setLastTime();
		}
		// Sent after every load, so an open history list reloads.
		BroadCastManager.i().send("历史数据改变");
	}

	private void store(int type, String title, String url) {
		OneItem item = new OneItem();
		// The type is set before insert so the inserted row carries it. Name, url and time are set
		// only after insert has given the item its id.
		item.setTypeNoUpdate(type);
		// OneItem写入当前数据库，先选定test.db
		SqliteManager.i(F.dbName);
		item.insert();
		// A page without a title is stored under its URL.
		item.setName(AbStrUtil.isEmpty(title) ? url : title);
		item.setUrl(url);
		item.setLastTime();
	}

	@Override
	public void recBroadCast(String action, Object value) {
		if (action.equals("打开网页")) {
			// Accepts either an OneItem, whose url is opened, or a URL string.
			open(value instanceof OneItem ? ((OneItem) value).getUrl() : (String) value);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_go:
			open(addressInput.getText().toString());
			break;
		case R.id.bar_back:
			// While the WebView is showing and has history, this goes back a page; otherwise it
			// returns to the home pager.
			if (webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
				webView.goBack();
			} else {
				showHome();
			}
			break;
		case R.id.bar_forward:
			webView.goForward();
			break;
		case R.id.bar_home:
			showHome();
			break;
		case R.id.bar_pages:
			// A snapshot of the page is kept on openHtml for the pages screen, unless no URL is
			// open.
			if (!AbStrUtil.isEmpty(openHtml.getUrl())) {
				openHtml.setBmp(SetPic.captureWebView(webView, null));
			}
			intent(WebPageChangActivity.class);
			break;
		case R.id.bar_menu:
			mainMenu.setVisibility(mainMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.menu_bookmark:
			intent(HistoryRecordActivity.class);
			break;
		case R.id.menu_download:
			intent(DownloadActivity.class);
			break;
		case R.id.menu_add_bookmark:
			// Both buttons store a row with the page title and the URL held in openHtml, then
			// broadcast so the bookmark list or the home icons reload.
			store(Type.bookmark, webView.getTitle(), openHtml.getUrl());
			BroadCastManager.i().send("书签数据改变");
			break;
		case R.id.menu_add_index:
			store(Type.index, webView.getTitle(), openHtml.getUrl());
			BroadCastManager.i().send("主页应用改变");
			break;
		}
	}
}
