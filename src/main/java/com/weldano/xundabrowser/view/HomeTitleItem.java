/*
 * Title row that inflates home_title_item_layout into itself and keeps its two images and text
 * view for the setters. init runs from both constructors, so the setters work once the view
 * exists. setEnable flips a shared flag, mirrors it onto the second image's enabled state and
 * passes it to an optional ClickEnable listener.
 */
package com.weldano.xundabrowser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldano.xundabrowser.R;

public class HomeTitleItem extends RelativeLayout {

	/**
	 * Starts true, so the first setEnable call disables imageView2 and reports false, and the next
	 * call re-enables it.
	 */
	private boolean check = true;
	private ClickEnable clickEnable;
	
	public HomeTitleItem(Context context) {
		super(context);
		init(context);
	}
	
	public HomeTitleItem(Context context , AttributeSet set) {
		super(context, set);
		init(context);
	}	
	
	private void init(Context context) {
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.home_title_item_layout, this);
		imageView1 = (ImageView) findViewById(R.id.imageView_1_title);
		imageView2 = (ImageView) findViewById(R.id.imageView_2_title);
		textView = (TextView) findViewById(R.id.textView_title);
		// setPadding takes raw pixels, so this gap is not density-scaled.
		setPadding(10, 0, 10, 0);
	}
	
	public void setEnable() {
		check = !check;
		imageView2.setEnabled(check);
		// The listener is optional; with none set, only the image state changes.
		if(clickEnable != null){
			clickEnable.onClick(this, check);
		}
	}
	
	private ImageView imageView1;
	private ImageView imageView2;
	private TextView  textView;
	
	public void setText(String text){
		textView.setText(text);
	}
	
	/**
	 * GONE rather than INVISIBLE, so the hidden image takes no layout space.
	 */
	public void setIsShowMoreImage(boolean ishave){
		if(ishave == true){
			imageView2.setVisibility(View.VISIBLE);
		}else {
			imageView2.setVisibility(View.GONE);
		}	
	}
	
	public void setImageViewBackGround(int id){
		imageView1.setImageResource(id);
	}
	
	public void setClickEnable(ClickEnable clickEnable){
		this.clickEnable = clickEnable;
	}
	
	public interface ClickEnable{
		public void onClick(View view ,boolean isEnable);
	}
}
