/*
 * Builds the browser's recommendation page: a search box, a grid of the most-visited saved sites,
 * a grid fed from the network, and five lists under collapsible title bars. onCreateView starts
 * the HTTP request first, then inflates and wires the views. The response is parsed on a worker
 * thread into arrayLists, and the handler then calls nextData on its own thread to bind index 5 to
 * the second grid and indices 0 to 4 to the lists. Item clicks and searches send an "打开网页"
 * broadcast carrying a URL, while title bar clicks call setEnable and the ClickEnable callback
 * shows or hides the matching section.
 */
package com.weldano.xundabrowser.fragment;

import afinal.FinalHttp;
import afinal.http.AjaxCallBack;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.xundabrowser.R;
import com.weldano.xundabrowser.adapter.MyGridViewAdapter;
import com.weldano.xundabrowser.adapter.MyListViewAdapter;
import com.weldano.xundabrowser.bean.RecommendItem;
import com.weldano.xundabrowser.global.DataSaving;
import com.weldano.xundabrowser.global.URL;
import com.weldano.xundabrowser.util.JsonDataUtils;
import com.weldano.xundabrowser.view.HomeTitleItem;
import com.weldano.xundabrowser.view.MyGridView;
import com.weldano.xundabrowser.view.MyListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能推荐界面
 */
public class RecommendFragment extends Fragment implements
		View.OnClickListener, HomeTitleItem.ClickEnable {

	private MyGridView gridView_rcfw;
	private MyGridView gridView_rmtj;
	private MyListView listView_xwzx, listView_spyy, listView_shgw,
			listView_yxgl, listView_xssj;

	private HomeTitleItem homeTitleItem_rcfw, homeTitleItem_rmtj,
			homeTitleItem_xwzx, homeTitleItem_spyy, homeTitleItem_shgw,
			homeTitleItem_yxgl, homeTitleItem_xssj;

	private MyListViewAdapter myListViewAdapter1, myListViewAdapter2,
			myListViewAdapter3, myListViewAdapter4, myListViewAdapter5;

	private MyGridViewAdapter adapter1, adapter2;
	private EditText web_search_content_input;
	private ImageView web_search;

	private FinalHttp finalHttp;

	/**
	 * Shared between the worker thread that fills it and nextData that reads it; nextData reads
	 * indices 0 to 5, so the parsed data must yield at least six lists or get throws
	 * IndexOutOfBoundsException.
	 */
	private ArrayList<ArrayList<RecommendItem>> arrayLists;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		finalHttp = new FinalHttp();
		arrayLists = new ArrayList<ArrayList<RecommendItem>>();
		// nextData uses views assigned further down this method; the handler delivers its message
		// on the thread that created it, so nextData cannot run before this method has returned.
		initNetWorkData();

		View v = inflater.inflate(R.layout.fragment_recommend, null);

		homeTitleItem_rcfw = (HomeTitleItem) v
				.findViewById(R.id.homeTitleItem_rcfw);
		homeTitleItem_rmtj = (HomeTitleItem) v
				.findViewById(R.id.homeTitleItem_rmtj);
		homeTitleItem_xwzx = (HomeTitleItem) v
				.findViewById(R.id.homeTitleItem_xwzx);
		homeTitleItem_spyy = (HomeTitleItem) v
				.findViewById(R.id.homeTitleItem_spyy);
		homeTitleItem_shgw = (HomeTitleItem) v
				.findViewById(R.id.homeTitleItem_shgw);
		homeTitleItem_yxgl = (HomeTitleItem) v
				.findViewById(R.id.homeTitleItem_yxgl);
		homeTitleItem_xssj = (HomeTitleItem) v
				.findViewById(R.id.homeTitleItem_xssj);

		web_search = (ImageView) v.findViewById(R.id.web_search);
		web_search_content_input = (EditText) v
				.findViewById(R.id.web_search_content_input);

		homeTitleItem_rcfw.setImageViewBackGround(R.drawable.rcfw);
		homeTitleItem_rmtj.setImageViewBackGround(R.drawable.rmtj);
		homeTitleItem_xwzx.setImageViewBackGround(R.drawable.xwzx);
		homeTitleItem_spyy.setImageViewBackGround(R.drawable.spyy);
		homeTitleItem_shgw.setImageViewBackGround(R.drawable.shgw);
		homeTitleItem_yxgl.setImageViewBackGround(R.drawable.game);
		homeTitleItem_xssj.setImageViewBackGround(R.drawable.book);

		homeTitleItem_rcfw
				.setText(getString(R.string.home_recommend_title_zcfw));
		homeTitleItem_rmtj
				.setText(getString(R.string.home_recommend_title_rmtj));
		homeTitleItem_xwzx
				.setText(getString(R.string.home_recommend_title_xwzx));
		homeTitleItem_spyy
				.setText(getString(R.string.home_recommend_title_spyy));
		homeTitleItem_shgw
				.setText(getString(R.string.home_recommend_title_shgw));
		homeTitleItem_yxgl
				.setText(getString(R.string.home_recommend_title_yxgl));
		homeTitleItem_xssj
				.setText(getString(R.string.home_recommend_title_xssj));

		// homeTitleItem_rcfw has no case in either onClick switch, so its grid stays visible and
		// its title click does nothing.
		homeTitleItem_rcfw.setIsShowMoreImage(false);

		homeTitleItem_rcfw.setOnClickListener(this);
		homeTitleItem_rmtj.setOnClickListener(this);
		homeTitleItem_xwzx.setOnClickListener(this);
		homeTitleItem_spyy.setOnClickListener(this);
		homeTitleItem_shgw.setOnClickListener(this);
		homeTitleItem_yxgl.setOnClickListener(this);
		homeTitleItem_xssj.setOnClickListener(this);
		web_search.setOnClickListener(this);

		homeTitleItem_rcfw.setClickEnable(this);
		homeTitleItem_rmtj.setClickEnable(this);
		homeTitleItem_xwzx.setClickEnable(this);
		homeTitleItem_spyy.setClickEnable(this);
		homeTitleItem_shgw.setClickEnable(this);
		homeTitleItem_yxgl.setClickEnable(this);
		homeTitleItem_xssj.setClickEnable(this);

		gridView_rcfw = (MyGridView) v.findViewById(R.id.gridView_rcfw);
		gridView_rmtj = (MyGridView) v.findViewById(R.id.gridView_rmtj);

		listView_xwzx = (MyListView) v.findViewById(R.id.listView_xwzx);
		listView_spyy = (MyListView) v.findViewById(R.id.listView_spyy);
		listView_shgw = (MyListView) v.findViewById(R.id.listView_shgw);
		listView_yxgl = (MyListView) v.findViewById(R.id.listView_yxgl);
		listView_xssj = (MyListView) v.findViewById(R.id.listView_xssj);

		// This grid is built from locally saved visit data rather than the network, so it is
		// filled even when the request fails.
		List<RecommendItem> list = DataSaving.i().getVisMaxTimes();

		JsonDataUtils.completionData(list, 3, RecommendItem.class.getName());

		adapter1 = new MyGridViewAdapter(getActivity(), list, false);

		gridView_rcfw.setAdapter(adapter1);

		gridView_rcfw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 打开网页
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				// The URL is looked up by position in a fresh getVisMaxTimes() result, not in the
				// list the adapter was given.
				BroadCastManager.i().send(
						"打开网页",
						DataSaving.i().getVisMaxTimes()
								.get(position).getUrl());
			}
		});

		return v;
	}

	/**
	 * 初始化网络数据，并填充View
	 */
	private void initNetWorkData() {
		// On success the body is parsed on a new thread; on failure a toast is shown and the error
		// is logged, and no message is posted.
		finalHttp.get(URL.index, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(final String t) {
				super.onSuccess(t);
				// Parsing runs off the calling thread and only posts a message code, so every view
				// change happens later in handleMessage.
				new Thread() {
					@Override
					public void run() {
						try {
							// getHomeJsonData appends into the shared arrayLists; any exception
							// from it or processingData is reported as DATAPARSINGERRORS instead
							// of SUCCESS.
							JsonDataUtils.getHomeJsonData(t, arrayLists);
							JsonDataUtils.processingData(arrayLists,
									RecommendItem.class.getName());
							handler.sendEmptyMessage(SUCCESS);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(DATAPARSINGERRORS);
						}

					}

				}.start();

			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				// The callback can arrive after the fragment is detached, when getActivity()
				// returns null and no toast can be made.
				if (getActivity() != null)
					Toast.makeText(getActivity(), "数据加载失败！", Toast.LENGTH_SHORT)
							.show();
				Log.e("", "fail t--->>" + t.toString());
				Log.e("", "fail msg--->>" + strMsg);
			}
		});
	}

	/**
	 * 按照预定的规定，显示网上得到的数据
	 */
	private void nextData() {

		// Index 5 feeds the second grid; indices 0 to 4 feed listView_xwzx, listView_spyy,
		// listView_shgw, listView_yxgl and listView_xssj in that order.
		List<RecommendItem> list1 = arrayLists.get(5);

		JsonDataUtils.completionData(list1, 5, RecommendItem.class.getName());

		adapter2 = new MyGridViewAdapter(getActivity(), list1, false);

		gridView_rmtj.setAdapter(adapter2);

		gridView_rmtj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 打开网页
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				// Reads from the same list object that was handed to adapter2, so a clicked
				// position maps to the item the grid shows.
				BroadCastManager.i().send(
						"打开网页",
						arrayLists.get(5).get(position).getUrl());
			}
		});
		myListViewAdapter1 = new MyListViewAdapter(getActivity(),
				arrayLists.get(0));
		listView_xwzx.setAdapter(myListViewAdapter1);
		myListViewAdapter2 = new MyListViewAdapter(getActivity(),
				arrayLists.get(1));
		listView_spyy.setAdapter(myListViewAdapter2);
		myListViewAdapter3 = new MyListViewAdapter(getActivity(),
				arrayLists.get(2));
		listView_shgw.setAdapter(myListViewAdapter3);
		myListViewAdapter4 = new MyListViewAdapter(getActivity(),
				arrayLists.get(3));
		listView_yxgl.setAdapter(myListViewAdapter4);
		myListViewAdapter5 = new MyListViewAdapter(getActivity(),
				arrayLists.get(4));
		listView_xssj.setAdapter(myListViewAdapter5);

	}

	/**
	 * 搜索按钮发送打开网页的广播，标题栏切换自身的展开状态
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.web_search:
			// The keyword is URL-encoded as UTF-8, for example "a b" becomes "a+b"; if encoding
			// threw, the raw text would be kept.
			String keyword = web_search_content_input.getText().toString();
			try {
				keyword = URLEncoder.encode(keyword, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// An empty input still sends a query URL whose wd parameter is empty.
			BroadCastManager.i().send(
					"打开网页",
					"http://www.baidu.com/s?wd="
							+ keyword);
			// Hides the soft keyboard after a search, only when the input method reports itself
			// active.
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			break;

		case R.id.homeTitleItem_rmtj:
			homeTitleItem_rmtj.setEnable();
			break;

		case R.id.homeTitleItem_xwzx:
			homeTitleItem_xwzx.setEnable();
			break;

		case R.id.homeTitleItem_spyy:
			homeTitleItem_spyy.setEnable();
			break;

		case R.id.homeTitleItem_shgw:
			homeTitleItem_shgw.setEnable();
			break;

		case R.id.homeTitleItem_yxgl:
			homeTitleItem_yxgl.setEnable();
			break;

		case R.id.homeTitleItem_xssj:
			homeTitleItem_xssj.setEnable();
			break;
		}
	}

	/**
	 * Callback from HomeTitleItem.ClickEnable: check true makes the section VISIBLE, false makes
	 * it GONE so it takes no space in the layout.
	 */
	@Override
	public void onClick(View v, boolean check) {
		switch (v.getId()) {
		case R.id.homeTitleItem_rmtj:
			if (check)
				gridView_rmtj.setVisibility(View.VISIBLE);
			else
				gridView_rmtj.setVisibility(View.GONE);
			break;

		case R.id.homeTitleItem_xwzx:
			if (check)
				listView_xwzx.setVisibility(View.VISIBLE);
			else
				listView_xwzx.setVisibility(View.GONE);
			break;

		case R.id.homeTitleItem_spyy:
			if (check)
				listView_spyy.setVisibility(View.VISIBLE);
			else
				listView_spyy.setVisibility(View.GONE);
			break;

		case R.id.homeTitleItem_shgw:
			if (check)
				listView_shgw.setVisibility(View.VISIBLE);
			else
				listView_shgw.setVisibility(View.GONE);
			break;

		case R.id.homeTitleItem_yxgl:
			if (check)
				listView_yxgl.setVisibility(View.VISIBLE);
			else
				listView_yxgl.setVisibility(View.GONE);
			break;

		case R.id.homeTitleItem_xssj:
			if (check)
				listView_xssj.setVisibility(View.VISIBLE);
			else
				listView_xssj.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Message codes posted to the handler; only DATAPARSINGERRORS and SUCCESS are sent in this
	 * class, and NETDATAERROR has an empty case.
	 */
	private final int NETDATAERROR = 0;// 网络数据错误
	private final int DATAPARSINGERRORS = 1;// 数据解析错误；
	private final int SUCCESS = 2;// 成功数据解析；

	/**
	 * Created with the default constructor, so it is bound to the looper of the thread that
	 * constructs the fragment, which is where handleMessage and nextData run.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NETDATAERROR:

				break;

			case DATAPARSINGERRORS:
				// Parsing may finish after the fragment is detached, when no context is available
				// for the toast.
				if (getActivity() != null)
					Toast.makeText(getActivity(), "数据解析错误", Toast.LENGTH_SHORT)
							.show();
				break;

			case SUCCESS:
				// Runs only after the worker thread parsed without an exception, so arrayLists is
				// filled when the adapters read it.
				nextData();
				break;
			}
		}
	};
}
