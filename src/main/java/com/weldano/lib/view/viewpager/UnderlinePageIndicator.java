/*
 * Draws one coloured bar under a ViewPager. Its width is the view width divided by the page count,
 * and its left edge follows the pager's current page plus the scroll offset. The view registers
 * itself as the pager's page change listener and forwards each callback to a second listener set
 * by setOnPageChangeListener. That listener defaults to one that does nothing, so forwarding needs
 * no null check.
 */
package com.weldano.lib.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 下的指示线：宽为一页所占的份额，随滑动移动
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener();
	private Paint paint = new Paint();
	private int current;
	private float offset;
	private int scrollState;

	public UnderlinePageIndicator(Context context) {
		this(context, null);
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF33B5E5);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// This replaces the pager's existing listener, so other code gets page events through this
		// view's setOnPageChangeListener.
		viewPager.setOnPageChangeListener(this);
		invalidate();
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		current = item;
		offset = 0;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		if (count == 0)
			return;
		float width = getWidth() / (float) count;
		// With 4 pages on a 400 px wide view, the bar is 100 px wide; halfway from page 1 to page
		// 2 (current 1, offset 0.5) it spans 150 to 250.
		float left = (current + offset) * width;
		canvas.drawRect(left, 0, left + width, getHeight(), paint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		current = position;
		offset = positionOffset;
		invalidate();
		listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// 滑动中由 onPageScrolled 更新位置
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			current = position;
			offset = 0;
			invalidate();
		}
		listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		listener.onPageScrollStateChanged(state);
	}
}
