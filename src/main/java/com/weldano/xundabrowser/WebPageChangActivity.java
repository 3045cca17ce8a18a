/*
 * Lists the open pages kept by DataSaving and lets the user switch, add or close them. Tapping a
 * row makes that OpenHtml MainActivity's current page, broadcasts its URL and closes this screen.
 * The add row does the same with a newly created page and a fixed start address. Each row's delete
 * button removes its page but refuses to remove the last one. If the deleted page was the current
 * one, the first remaining entry becomes current.
 */
package com.weldano.xundabrowser;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldano.lib.base.activity.QFFragmentActivity;
import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.lib.func.debug.G;
import com.weldano.lib.windows.alter.MessageBox;
import com.weldano.xundabrowser.bean.OpenHtml;
import com.weldano.xundabrowser.global.DataSaving;

import java.util.ArrayList;

public class WebPageChangActivity extends QFFragmentActivity implements OnClickListener, OnItemClickListener {
	private Button add;
	private ListView listview;
	public MyAdapter adapter;
	private Button button;
	private static G logger = new G(WebPageChangActivity.class);
	private TextView text_back;

	LinearLayout add_linear;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webpagechang);
		listview = (ListView) findViewById(R.id.listView1);
		add_linear = (LinearLayout) findViewById(R.id.add_linear);
		text_back = (TextView) findViewById(R.id.text_back);
		adapter = new MyAdapter(this);
		listview.setAdapter(adapter);
		text_back.setOnClickListener(this);
		add_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addNew();
			}
		});
		listview.setOnItemClickListener(this);
	}

	public void addNew() {
		OpenHtml openHtml = new OpenHtml();
		// The new page is appended to the list the adapter draws and set as current before the
		// broadcast asks for it to be opened.
		adapter.arr.add(openHtml);
		adapter.notifyDataSetChanged();
		MainActivity.openHtml = openHtml;
		BroadCastManager.i().send("打开网页", "www.baidu.com");
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	private class MyAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		public ArrayList<OpenHtml> arr;

		public MyAdapter(Context context) {
			super();
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			// Rows are drawn from this list by position, while onItemClick looks up the same
			// position in DataSaving's list.
			this.arr = DataSaving.i().getOpenHtmls();
		}

		@Override
		public int getCount() {
			return arr.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// Rows are reused, so the image and delete listener are set on every call to replace a
			// previous row's values.
			if (view == null) {
				view = inflater.inflate(R.layout.listview_page_item, null);
			}
			ImageView img = (ImageView) view.findViewById(R.id.img);
			// Pages without a bitmap show the web_loading drawable.
			if (arr.get(position).getBmp() != null) {
				img.setImageBitmap(arr.get(position).getBmp());
			} else {
				img.setImageResource(R.drawable.web_loading);
			}

			ImageView del = (ImageView) view.findViewById(R.id.del);
			del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// This button never removes the last page. Example: with three pages and the
					// current one at index 1, deleting index 1 leaves two, and the current page
					// becomes the old index 0.
					if (arr.size() > 1) {

						// The comparison is by reference, so only the exact current object
						// triggers the reassignment.
						if (MainActivity.openHtml == arr.get(position)) {
							arr.remove(position);
							MainActivity.openHtml = arr.get(0);
						} else {
							arr.remove(position);
						}
						adapter.notifyDataSetChanged();
					} else {
						MessageBox.i().show("您只剩下一项了");
					}
				}
			});

			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		logger.d("点击了");

		OpenHtml openHtml = DataSaving.i().getOpenHtmls().get(position);
		MainActivity.openHtml = openHtml;
		BroadCastManager.i().send("打开网页",openHtml.getUrl());
		this.finish();
	}
}
