/*
 * Lists recommendation sections with one row per RecommendItem. Each row is a MyGridView whose
 * cells are that item's getData() children, drawn by MyGridViewAdapter. A cell click opens its
 * page through the "打开网页" broadcast.
 */
package com.weldano.xundabrowser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.xundabrowser.R;
import com.weldano.xundabrowser.bean.RecommendItem;
import com.weldano.xundabrowser.view.MyGridView;

import java.util.List;

/**
 * 推荐栏目：每项一行，行内是它的 getData()，每行 5 格（processingData 已把 [名称] 放在首格并补齐）
 */
public class MyListViewAdapter extends MyGridViewAdapter {

	public MyListViewAdapter(Context context, List<RecommendItem> list) {
		super(context, list, false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_list_item, null);
		}
		final List<RecommendItem> data = list.get(position).getData();
		MyGridView gridView = (MyGridView) convertView;
		// A new child adapter and listener are set on every bind, so a recycled row never keeps
		// the previous section's cells or clicks.
		gridView.setAdapter(new MyGridViewAdapter(context, data, false));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 打开网页，标题格和补位格没有网址
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Cells with a null url are ignored. data is final, so the listener reads the list
				// of the row it was bound for.
				if (data.get(position).getUrl() != null) {
					BroadCastManager.i().send("打开网页", data.get(position).getUrl());
				}
			}
		});
		return convertView;
	}
}
