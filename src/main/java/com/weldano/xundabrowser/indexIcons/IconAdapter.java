/*
 * Binds the home-page item list to grid cells showing a name, an icon and a remove button that
 * appears only in edit mode. Removing a cell deletes the item through F and broadcasts the
 * home-page change, which makes this adapter reload from F and redraw.
 */
package com.weldano.xundabrowser.indexIcons;

import android.content.Context;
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
import com.weldano.xundabrowser.R;
import com.weldano.xundabrowser.bean.F;
import com.weldano.xundabrowser.bean.OneItem;
import com.weldano.xundabrowser.bean.Type;
import com.weldano.xundabrowser.global.DataSaving;
import com.weldano.xundabrowser.util.SetPic;

import java.util.List;

public class IconAdapter extends BaseAdapter implements BroadCastRecImp {
	private static G log = new G(IconAdapter.class);
	/**
	 * Static, so one edit-mode flag is shared by every adapter; Index2Main flips it and then
	 * broadcasts so the cells redraw.
	 */
	public static Boolean enableEditor = false;
	/**
	 * Starts as DataSaving's shared list; after the first broadcast it becomes a fresh list from
	 * F.
	 */
	private List<OneItem> item = DataSaving.i().getIndexItems();
	private ImageView imageView;
	private LayoutInflater mInflater;
	private TextView text;
	private ImageView x;

	public IconAdapter() {
		BroadCastManager.i().reg("主页应用改变", IconAdapter.class, this);
	}

	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no recycled cell; the lookups and listener below run every
		// time because a recycled cell still shows its old item.
		if (convertView == null) {
			if (mInflater == null) {
				mInflater = (LayoutInflater) A.c()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			convertView = mInflater.inflate(R.layout.index_2_pre_ele, null);
		}
		imageView = (ImageView) convertView.findViewById(R.id.myelement_image);
		x = (ImageView) convertView.findViewById(R.id.myelement_remove);
		text = (TextView) convertView.findViewById(R.id.myelement_text);
		x.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position captured when the cell was bound.
				F.removeItems(item.get(position).getId());
				BroadCastManager.i().send("主页应用改变");
			}
		});
		if (enableEditor) {
			x.setVisibility(View.VISIBLE);
		} else {
			x.setVisibility(View.GONE);
		}
		text.setText(item.get(position).getName());
		SetPic.setPic(imageView, item.get(position).getLogo());
		return convertView;
	}

	@Override
	public void recBroadCast(String title, Object data) {
		if (title.equals("主页应用改变")) {
			item = F.getItems(Type.index);
			notifyDataSetChanged();
		}
	}

}
