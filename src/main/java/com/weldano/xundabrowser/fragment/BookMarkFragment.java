/*
 * Shows the bookmarks in a ListView. Tapping an entry broadcasts its URL under "打开网页" and then
 * finishes the hosting activity.
 */
package com.weldano.xundabrowser.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.xundabrowser.R;
import com.weldano.xundabrowser.adapter.BookMarkItemAdapter;
import com.weldano.xundabrowser.bean.OneItem;

/**
 * 书签页：点击书签打开网页并关闭本界面
 */
public class BookMarkFragment extends Fragment implements AdapterView.OnItemClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout root is used directly as the ListView, so fragment_bookmark must have a
		// ListView at its top.
		ListView listView = (ListView) inflater.inflate(R.layout.fragment_bookmark, null);
		listView.setAdapter(new BookMarkItemAdapter(getActivity()));
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked row is read back through the adapter and cast to OneItem, so
		// BookMarkItemAdapter.getItem must return OneItem objects.
		BroadCastManager.i().send("打开网页", ((OneItem) parent.getItemAtPosition(position)).getUrl());
		getActivity().finish();
	}
}
