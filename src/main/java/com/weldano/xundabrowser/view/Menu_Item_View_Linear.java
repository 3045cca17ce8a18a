package com.weldano.xundabrowser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldano.xundabrowser.R;

public class Menu_Item_View_Linear extends RelativeLayout {

	private TextView menu_text;
	private ImageView menu_image;
	private LinearLayout menu_item_linear;
	
	public Menu_Item_View_Linear(Context context) {
		this(context, null);
	}
	
	/**
	 * Inflates the layout and finds the views used below; the one-argument constructor runs it too.
	 */
	public Menu_Item_View_Linear(Context context, AttributeSet set) {
		super(context, set);
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.menu_item_view, this);
		menu_text = (TextView) findViewById(R.id.menu_text);
		menu_image = (ImageView) findViewById(R.id.menu_image);
		menu_item_linear = (LinearLayout) findViewById(R.id.menu_item_linear);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Swaps the background of the inner menu_item_linear, not of this view:
		// black_translucent_color on press, white_translucent_color on release or cancel.
		switch (event.getAction()) {
		//按下
		case MotionEvent.ACTION_DOWN:
			menu_item_linear.setBackgroundColor(getResources().getColor(R.color.black_translucent_color));
			break;
		//弹起
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			menu_item_linear.setBackgroundColor(getResources().getColor(R.color.white_translucent_color));
			break;

		default:
			break;
		}
		// Delegating to super keeps normal click handling; the colour change itself consumes
		// nothing.
		return super.onTouchEvent(event);
	}
	
	public void setBtnText(String text ,int image){
		menu_text.setText(text);
		menu_image.setImageResource(image);
	}

}
