/*
 * Backs a grid with a list of RecommendItem and shows each item's name as the whole cell, so
 * padding items with no name render as empty cells. The list is kept by reference, so later
 * changes to it show up in the grid.
 */
package com.weldano.xundabrowser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldano.xundabrowser.R;
import com.weldano.xundabrowser.bean.RecommendItem;

import java.util.List;

/**
 * 推荐格子：每格显示一项的名称，补位项没有名称，显示为空
 */
public class MyGridViewAdapter extends BaseAdapter {
	protected Context context;
	protected List<RecommendItem> list;

	// 第三个参数调用方都传 false，这里不用
	public MyGridViewAdapter(Context context, List<RecommendItem> list, boolean b) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent drops any layout params on the root of my_grid_item; a
			// recycled view skips this and only gets new text.
			convertView = LayoutInflater.from(context).inflate(R.layout.my_grid_item, null);
		}
		((TextView) convertView).setText(list.get(position).getName());
		return convertView;
	}
}
