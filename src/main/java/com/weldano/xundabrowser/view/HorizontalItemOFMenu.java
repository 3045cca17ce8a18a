/*
 * Menu entry that inflates horizontal_item_menu into itself, keeping its icon and label so
 * setBtnIcon and setBtnText can change them later. The constructor sizes the icon through
 * DensityUtil.setViewWH with 40 right after finding it.
 */
package com.weldano.xundabrowser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldano.xundabrowser.R;
import com.weldano.xundabrowser.util.DensityUtil;

public class HorizontalItemOFMenu extends LinearLayout{

	private ImageView icon;
	private TextView name;
	
	public HorizontalItemOFMenu(Context context) {
		// Passes null attributes so inflation and view lookup happen only in the two-argument
		// constructor.
		this(context, null);
	}

	/**
	 * Inflates the layout and finds the child views, which both setters rely on; the
	 * one-argument constructor runs it too.
	 */
	public HorizontalItemOFMenu(Context context,AttributeSet set) {
		super(context, set);
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.horizontal_item_menu, this);
		icon = (ImageView) findViewById(R.id.icon);
		DensityUtil.setViewWH(context, icon, 40);
		name = (TextView) findViewById(R.id.name);
	}
	
	public void setBtnText(String btn){
		name.setText(btn);
	}
	
	public void setBtnIcon(int id){
		icon.setImageResource(id);
	}
}
