/*
 * Feeds an expandable list with history grouped by day, each group a HistoryBean and each child an
 * OneItem showing its name and URL. The data is read from F.getHistory when the adapter is made,
 * and again on every "历史数据改变" broadcast, such as the one MainActivity sends after each page load.
 * On each reread the list is replaced and the view is told to redraw.
 */
package com.weldano.xundabrowser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.lib.func.broadcast.BroadCastRecImp;
import com.weldano.xundabrowser.R;
import com.weldano.xundabrowser.bean.F;
import com.weldano.xundabrowser.bean.HistoryBean;
import com.weldano.xundabrowser.bean.OneItem;

import java.util.List;

/**
 * 历史记录：按日期分组（今天 / 昨天 / 日期），子项为 OneItem。收到"历史数据改变"时重新读取
 */
public class HistoryExplandableListViewAdapter extends BaseExpandableListAdapter implements BroadCastRecImp {
	private Context context;
	private List<HistoryBean> beans = F.getHistory();

	public HistoryExplandableListViewAdapter(Context context) {
		this.context = context;
		// Registration uses the page number current at construction, so the adapter keeps
		// receiving until that number is removed from BroadCastManager. A second adapter of this
		// class made on the same page replaces the first one's registration.
		BroadCastManager.i().reg("历史数据改变", HistoryExplandableListViewAdapter.class, this);
	}

	@Override
	public int getGroupCount() {
		return beans.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return beans.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return beans.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return beans.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, and hasStableIds returns false, so the list does not rely on ids
		// staying the same across reloads.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.history_group_item, null);
		}
		((TextView) convertView).setText(beans.get(groupPosition).getType());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_with_delete_item, null);
		}
		OneItem item = beans.get(groupPosition).getList().get(childPosition);
		((TextView) convertView.findViewById(R.id.item_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.item_value)).setText(item.getUrl());
		return convertView;
	}

	// 子项可点击，点击后打开网页
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void recBroadCast(String broadCastName, Object parameters) {
		if (broadCastName.equals("历史数据改变")) {
			beans = F.getHistory();
			notifyDataSetChanged();
		}
	}
}
