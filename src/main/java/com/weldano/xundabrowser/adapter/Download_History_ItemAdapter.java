/*
 * Binds finished downloads to a list view, one row per task, showing file name, finish time, size
 * string and a delete icon controlled by the static isDelete flag. The adapter registers for two
 * broadcast names and refreshes on either. Deleting a row calls del on the task and logs it. It
 * then sends the progress name that DownloadingItemAdapter listens for and the history name this
 * adapter listens for, so both lists can redraw.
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
import com.weldano.lib.func.debug.G;
import com.weldano.lib.net.fileAfinal.OneDownloadTask;
import com.weldano.xundabrowser.R;
import com.weldano.xundabrowser.global.DataSaving;

import java.util.List;

public class Download_History_ItemAdapter extends BaseAdapter implements BroadCastRecImp {
	private static G	logger	= new G(Download_History_ItemAdapter.class);

	private Context				context;
	/**
	 * Read once at construction, and count and rows always come from this object. Edits show only
	 * if they are made to this same list.
	 */
	private List<OneDownloadTask>	list					= DataSaving.i().getDownloadedTasks();
	public static Boolean		isDelete	= false;

	public Download_History_ItemAdapter(Context context) {
		this.context = context;
		BroadCastManager.i().reg("下载历史改变", Download_History_ItemAdapter.class, this);
		// Both names lead to the same notifyDataSetChanged in recBroadCast.
		BroadCastManager.i().reg("下载数量及分类改变", Download_History_ItemAdapter.class, this);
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
		// Position is used as the id, so ids are not stable across deletions.
		return position;
	}

	public class ViewHolder {
		public TextView		item_name;
		public TextView		item_value;
		public TextView		item_size;
		public ImageView	item_delete;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Same row layout the bookmark adapter inflates; this adapter also fills its item_size
			// view. A null parent means the root's layout_ attributes are not applied.
			convertView = LayoutInflater.from(A.a()).inflate(R.layout.list_with_delete_item, null);
			holder = new ViewHolder();
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_value = (TextView) convertView.findViewById(R.id.item_value);
			holder.item_size = (TextView) convertView.findViewById(R.id.item_size);
			holder.item_delete = (ImageView) convertView.findViewById(R.id.item_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OneDownloadTask odl = list.get(position);
		holder.item_name.setText(odl.getFileName());
		holder.item_value.setText(odl.getDownloadFinishTime());
		// Visibility is set on every bind, so the value and size views show whatever the inflated
		// layout declares.
		holder.item_value.setVisibility(View.VISIBLE);
		holder.item_size.setText(odl.getFileSizeString());
		holder.item_size.setVisibility(View.VISIBLE);
		if (isDelete) {
			holder.item_delete.setVisibility(View.VISIBLE);
		} else {
			holder.item_delete.setVisibility(View.GONE);
			
		}
		// Replaced on each bind, so the captured odl is always the task at this row's current
		// position.
		holder.item_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				odl.del();
				logger.d("删除"+odl.toString());
				// The two sends reach different adapters: the first is the name
				// DownloadingItemAdapter refreshes on, the second is the one this adapter
				// registered.
				BroadCastManager.i().send("下载进度改变");
				BroadCastManager.i().send("下载历史改变");
			}
		});

		return convertView;
	}

	// 广播接收者：写自己关于变化量之后要做的事

	@Override
	public void recBroadCast(String broadCastName, Object parameters) {
		if (broadCastName.equals("下载历史改变"))
			notifyDataSetChanged();
		else if (broadCastName.equals("下载数量及分类改变"))
			notifyDataSetChanged();
	}
}
