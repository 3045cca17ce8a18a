/*
 * Lists plain history strings, one text row each, from the list the caller passes in. The adapter
 * refreshes when the history broadcast it registers for in the constructor arrives.
 */
package com.weldano.xundabrowser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldano.lib.base.activity.A;
import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.lib.func.broadcast.BroadCastRecImp;
import com.weldano.xundabrowser.R;

import java.util.ArrayList;
import java.util.List;

public class SeeHistoryAdapter extends BaseAdapter implements BroadCastRecImp {
	private Context	context;
	/**
	 * This empty list is replaced in the constructor, so the list handed in must be non-null or
	 * getCount throws.
	 */
	private List<String>	history = new ArrayList<String>();

	public SeeHistoryAdapter(Context context, List<String> sh) {
		this.context = context;
		// Stores the caller's reference, so the caller's later changes to that list appear after a
		// refresh.
		this.history =sh;
		BroadCastManager.i().reg("历史数据改变", SeeHistoryAdapter.class, this);
	}

	@Override
	public int getCount() {
		return history.size();
	}

	@Override
	public Object getItem(int position) {
		return history.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public TextView	web_location;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(A.a()).inflate(R.layout.similar_histroy_list_item, null);
			holder = new ViewHolder();
			holder.web_location = (TextView) convertView.findViewById(R.id.web_location);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebound from position on every call, so a recycled row always shows its current entry.
		holder.web_location.setText(history.get(position).toString());
		return convertView;
	}

	// 广播接收者：写自己关于变化量之后要做的事

	@Override
	public void recBroadCast(String broadCastName, Object parameters) {
		// Only this name triggers notifyDataSetChanged; any other broadcast is ignored.
		if (broadCastName.equals("历史数据改变"))
			notifyDataSetChanged();
	}
}
