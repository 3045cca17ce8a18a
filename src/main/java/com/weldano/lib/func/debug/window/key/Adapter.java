/*
 * Lists crash records from crash.db for the debug box, newest first, showing each record's type
 * and time in a plain TextView. The rows are read once in the constructor, so records added later
 * appear only in a newly made adapter.
 */
package com.weldano.lib.func.debug.window.key;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldano.lib.func.debug.window.CrashBean;
import com.weldano.lib.storage.sqlite.SqliteManager;

import java.util.List;

/**
 * 崩溃记录列表，新的在前
 */
public class Adapter extends BaseAdapter {
	private List<CrashBean> list;

	public Adapter() {
		// The current database is saved and restored around the query, so opening crash.db does
		// not change which database other code writes to.
		SqliteManager before = SqliteManager.i();
		list = SqliteManager.i("crash.db").select("select * from `CrashBean` order by `id` desc", CrashBean.class);
		SqliteManager.i(before);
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
		TextView view = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
		view.setText(list.get(position).getType() + "\n" + list.get(position).getTim());
		return view;
	}
}
