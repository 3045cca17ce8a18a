/*
 * Shows bookmarks and browsing history as two pages of a ViewPager, with bookmarks at index 0 and
 * history at index 1, plus two tab labels and an underline indicator. Tab clicks move the pager.
 * The page-change listener on the indicator recolours the tabs, sets the title text and shows the
 * title-bar action for that page: edit for bookmarks, clear for history. Edit and complete flip
 * the static BookMarkItemAdapter.isDelete flag and broadcast a message so other code can redraw.
 * Switching to history or pressing back also turns that flag off, and clear deletes history
 * through F and broadcasts a second message.
 */
package com.weldano.xundabrowser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.weldano.lib.base.activity.QFFragmentActivity;
import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.lib.view.viewpager.UnderlinePageIndicator;
import com.weldano.xundabrowser.adapter.BookMarkItemAdapter;
import com.weldano.xundabrowser.adapter.HomeFragmentAdapter;
import com.weldano.xundabrowser.bean.F;
import com.weldano.xundabrowser.fragment.BookMarkFragment;
import com.weldano.xundabrowser.fragment.HistorylistFragment;

import java.util.ArrayList;

public class HistoryRecordActivity extends QFFragmentActivity implements OnClickListener {
	private TextView tab_bookmark, tab_history;
	private ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private FragmentManager fragmentManager;
	/**
	 * Holds the same two fragment instances as fragments; the adapter pages over this list, so a
	 * fragment's index here is its page number.
	 */
	private ArrayList<Fragment> vpFragment;
	private HomeFragmentAdapter homeFragmentAdapter;
	private UnderlinePageIndicator underlinerPageInd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historyrecord);
		((TextView) findViewById(R.id.mid_text)).setText(this.getResources().getText(
				R.string.text_bookmark));
		((TextView) findViewById(R.id.title_left_text_back)).setOnClickListener(this);
		tab_bookmark = (TextView) findViewById(R.id.tab_left);
		tab_history = (TextView) findViewById(R.id.tab_right);
		// Page 0 is shown first, so the bookmark tab starts in the selected colour here, while the
		// history tab keeps its layout colour until a page change.
		tab_bookmark.setTextColor(getResources().getColor(R.color.tab_select_text_color));
		tab_bookmark.setOnClickListener(this);
		tab_history.setOnClickListener(this);
		vpFragment = new ArrayList<Fragment>();
		// The list is still empty at this point; both fragments are added before the adapter is
		// attached to the pager.
		homeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), vpFragment);
		fragments = new ArrayList<Fragment>();
		fragments.add(new BookMarkFragment());
		fragments.add(new HistorylistFragment());
		fragmentManager = getSupportFragmentManager();
		vpFragment.add(fragments.get(0));
		vpFragment.add(fragments.get(1));
		viewPager = (ViewPager) findViewById(R.id.viewpager_history);
		underlinerPageInd = (UnderlinePageIndicator) findViewById(R.id.underlinepageindicator);
		viewPager.setAdapter(homeFragmentAdapter);
		underlinerPageInd.setViewPager(viewPager);
		// Page changes are observed through the indicator's listener, so the tab and title updates
		// below run from there.
		underlinerPageInd.setCurrentItem(0);

		((TextView) findViewById(R.id.title_right_text_edit)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_right_text_edit)).setOnClickListener(this);
		underlinerPageInd.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// Edit and complete are both hidden first, so any page change ends the visible edit
			// state before the page's own action is shown.
			public void onPageSelected(int position) {
				((TextView) findViewById(R.id.title_right_text_edit)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.title_right_text_complete)).setVisibility(View.GONE);

				switch (position) {
				case 0:
					tab_bookmark.setTextColor(getResources().getColor(R.color.tab_select_text_color));
					tab_history.setTextColor(getResources().getColor(R.color.title_auxiliary_bar_text_color));
					((TextView) findViewById(R.id.title_right_text_edit)).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.title_right_text_edit)).setOnClickListener(HistoryRecordActivity.this);
					((TextView) findViewById(R.id.title_right_text_clear)).setVisibility(View.GONE);
					((TextView) findViewById(R.id.mid_text)).setText(HistoryRecordActivity.this.getResources().getText(R.string.text_bookmark));

					break;
				case 1:
					// Leaving bookmarks while in edit mode would otherwise keep the delete flag
					// on, so it is reset and the change is broadcast to listeners of that message.
					BookMarkItemAdapter.isDelete = false;
					BroadCastManager.i().send("书签数据改变");

					tab_bookmark.setTextColor(getResources().getColor(R.color.title_auxiliary_bar_text_color));
					tab_history.setTextColor(getResources().getColor(R.color.tab_select_text_color));
					((TextView) findViewById(R.id.title_right_text_clear)).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.title_right_text_clear)).setOnClickListener(HistoryRecordActivity.this);
					((TextView) findViewById(R.id.title_right_text_edit)).setVisibility(View.GONE);
					((TextView) findViewById(R.id.mid_text)).setText(HistoryRecordActivity.this.getResources().getText(R.string.mid_text_history));

					break;

				default:
					break;
				}

			}

		});
	}

	@Override
	public void onClick(View v) {

		// Serves every view registered with this activity: the two tabs, back, and the three
		// title-bar actions.
		switch (v.getId()) {
		case R.id.tab_left:
			// Colours are set here as well, matching what the page listener does for the same
			// page.
			viewPager.setCurrentItem(0);
			tab_bookmark.setTextColor(getResources().getColor(R.color.tab_select_text_color));
			tab_history.setTextColor(getResources().getColor(R.color.title_auxiliary_bar_text_color));
			break;
		case R.id.tab_right:
			viewPager.setCurrentItem(1);
			tab_bookmark.setTextColor(getResources().getColor(R.color.title_auxiliary_bar_text_color));
			tab_history.setTextColor(getResources().getColor(R.color.tab_select_text_color));
			break;
		case R.id.title_left_text_back:
			// finish() does not return early, so the flag reset and broadcast below still run as
			// the activity closes.
			this.finish();
			BookMarkItemAdapter.isDelete = false;
			BroadCastManager.i().send("书签数据改变");

			break;
		case R.id.title_right_text_clear:
			F.delHistory();
			BroadCastManager.i().send("历史数据改变");

			break;
		case R.id.title_right_text_complete:
			BookMarkItemAdapter.isDelete = false;
			BroadCastManager.i().send("书签数据改变");

			((TextView) findViewById(R.id.title_right_text_edit)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.title_right_text_complete)).setVisibility(View.GONE);

			break;
		case R.id.title_right_text_edit:
			((TextView) findViewById(R.id.title_right_text_edit)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.title_right_text_complete)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.title_right_text_complete)).setOnClickListener(this);
			// Entering edit mode swaps edit for complete, and complete gets its click listener
			// only here. The flag is set before the broadcast so listeners read true.
			BookMarkItemAdapter.isDelete = true;
			BroadCastManager.i().send("书签数据改变");

			break;
		default:
			break;
		}

	}
}
