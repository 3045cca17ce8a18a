/*
 * Supplies a fixed grid of cells for a bottom popup. getCount is rows times columns, and every
 * cell is bound to the same grey icon on a black background. getItem and getItemId carry no data.
 */
package com.weldano.xundabrowser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.weldano.xundabrowser.R;

public class MenuCellAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private int disp_rows = 2;
	private static final int COLUMN_CNT = 2;
	private Context mContext;
	

	public MenuCellAdapter(Context c) {
		mContext = c;
		mInflater = LayoutInflater.from(c);
	}

	public int getCount() {
		// With disp_rows 2 and COLUMN_CNT 2 this yields 4 cells, positions 0 to 3.
		return disp_rows * COLUMN_CNT;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final int row, column;

		// Derived from position; for example, position 3 gives row 3 / 2 = 1 and column 3 % 2 = 1.
		row = getRow(position);
		column = getColumn(position);


		// A recycled cell is kept as is, and its image is rebound below.
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.bottom_popup_gridview_item, null);

		ImageView imageView = (ImageView) convertView.findViewById(R.id.CellImage);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setImageResource(R.drawable.icon_grey);
		imageView.refreshDrawableState();

		return convertView;
	}

	
	private final int getRow(int pos) {
		return pos / COLUMN_CNT;
	}

	private final int getColumn(int pos) {
		return pos % COLUMN_CNT;
	}

	
}
