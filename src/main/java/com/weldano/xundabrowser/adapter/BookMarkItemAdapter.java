/*
 * Feeds a list view with bookmark rows that show each item's name and URL, plus a delete icon that
 * appears only while the shared isDelete flag is true. The constructor registers the adapter for a
 * named broadcast. Tapping delete calls del on the item and sends that same name. recBroadCast
 * answers it with notifyDataSetChanged, so the view rebinds from the list.
 */
package com.weldano.xundabrowser.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.lib.base.activity.A;
import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.lib.func.broadcast.BroadCastRecImp;
import com.weldano.xundabrowser.R;
import com.weldano.xundabrowser.bean.OneItem;
import com.weldano.xundabrowser.global.DataSaving;

import java.util.List;

public class BookMarkItemAdapter extends BaseAdapter implements BroadCastRecImp {
	private Context	context;
	/**
	 * Fetched once when the adapter is created, and both the count and the rows read from this
	 * same object. Later changes show only if they are made to this list.
	 */
	private List<OneItem>	list						= DataSaving.i().getBookMarkItems();
	/**
	 * Static, so one switch covers every instance. After changing it the view must be refreshed,
	 * because getView reads the flag only while binding a row.
	 */
	public static Boolean	isDelete	= false;

	public BookMarkItemAdapter(Context context) {
		this.context = context;
		BroadCastManager.i().reg("书签数据改变", BookMarkItemAdapter.class, this);
	}
	


	@Override
	public int getCount() {
		Log.v("test", list.size() + "----获取的大小");
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an item's id shifts when an earlier row is removed.
		return position;
	}

	public class ViewHolder {
		public TextView		item_name;
		public TextView		item_value;
		public ImageView	item_delete;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final OneItem oneitem = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(A.a()).inflate(R.layout.list_with_delete_item, null);
			holder = new ViewHolder();

			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_value = (TextView) convertView.findViewById(R.id.item_value);
			holder.item_delete = (ImageView) convertView.findViewById(R.id.item_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.item_name.setText(oneitem.getName());
		holder.item_value.setText(oneitem.getUrl());
		if (isDelete) {
			holder.item_delete.setVisibility(View.VISIBLE);
		} else {
			holder.item_delete.setVisibility(View.GONE);
		}
		// A new listener is set on every bind, so a recycled row deletes the item it now shows
		// rather than the one it was first built for.
		holder.item_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				oneitem.del();
				BroadCastManager.i().send("书签数据改变");
			}
		});

		return convertView;
	}

	@Override
	public void recBroadCast(String broadCastName, Object parameters) {
		// Only the name registered in the constructor triggers a refresh; any other name is
		// ignored.
		if (broadCastName.equals("书签数据改变")) {
			notifyDataSetChanged();
		}
	}
}
