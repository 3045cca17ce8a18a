/*
 * Fragment that shows browsing history in an expandable list and, on a tapped entry, broadcasts it
 * and closes the activity. onCreateView loads grouped history from F.getHistory, collecting each
 * group's day label and flattening every entry into WebItems, then attaches the adapter and
 * child-click handler.
 */
package com.weldano.xundabrowser.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.xundabrowser.R;
import com.weldano.xundabrowser.adapter.HistoryExplandableListViewAdapter;
import com.weldano.xundabrowser.bean.F;
import com.weldano.xundabrowser.bean.HistoryBean;
import com.weldano.xundabrowser.bean.OneItem;
import com.weldano.xundabrowser.bean.WebItem;

import java.util.ArrayList;
import java.util.List;

public class HistorylistFragment extends Fragment {
	private View view;
	private List<String> group;
	private List<String> child;
	private ExpandableListView elistview;
	private List<WebItem> list;
	/**
	 * The index travels in the arguments Bundle so it survives fragment re-creation; getShownIndex
	 * reads it back, defaulting to 0.
	 */
	public static HistorylistFragment newInstance(int index) {
		HistorylistFragment f = new HistorylistFragment();

		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);

		return f;
	}
	public int getShownIndex() {
		return getArguments().getInt("index", 0);
	}
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
            	// Inflated with a null parent, so the layout's root layout parameters are not
            	// applied.
            	view = inflater.inflate(R.layout.fragment_history, null);
            	elistview=(ExpandableListView) view.findViewById(R.id.expandableListView1);
            	elistview.setGroupIndicator(null); 
        		group=new ArrayList<String>(); 
        		list=new ArrayList<WebItem>(); 

    			List<HistoryBean> beans=F.getHistory();
    			for(HistoryBean bean:beans){
    				group.add(bean.getType());
    				for(OneItem l:bean.getList()){
    					list.add(new WebItem(null, l.getName(), l.getUrl()));
    				}	
    			} 
        		final HistoryExplandableListViewAdapter helv=new HistoryExplandableListViewAdapter(getActivity());
        		elistview.setAdapter(helv);
        		elistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() 
        		{ 
        		  
        		@Override 
        		public boolean onChildClick(ExpandableListView parent, View v,int groupPosition,int childPosition,long id){ 
        			// Sends the adapter's child object under the "打开网页" action, then finishes the
        			// host activity; returning false reports the click as not handled.
        			BroadCastManager.i().send("打开网页", helv.getChild(groupPosition, childPosition));
        			getActivity().finish();
            		return false; 
        		} 
        		});
                return view;
        }

}
