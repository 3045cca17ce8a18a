/*
 * Shows the home-page grid with Edit and Done buttons that switch every IconAdapter between normal
 * and edit mode. A tap outside edit mode broadcasts a request to open the tapped item; a long
 * press enters edit mode like the Edit button.
 */
package com.weldano.xundabrowser.indexIcons;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.xundabrowser.R;
import com.weldano.xundabrowser.global.DataSaving;

public class Index2Main extends Fragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, View.OnClickListener {

	private GridView gridView;
	private Button edit;
	private Button finishEnd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.index_2_main, null);

		gridView = (GridView) viewGroup.findViewById(R.id.gridView);
		edit = (Button) viewGroup.findViewById(R.id.edit);
		finishEnd = (Button) viewGroup.findViewById(R.id.finishEnd);
		adapter = new IconAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemLongClickListener(this);
		gridView.setOnItemClickListener(this);
		edit.setOnClickListener(this);
		finishEnd.setOnClickListener(this);
		return viewGroup;
	}

	private IconAdapter adapter;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returns false, leaving the event unconsumed; with enableEditor now true, onItemClick
		// opens nothing.
		onClick(edit);
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (IconAdapter.enableEditor == false) {
			// The adapter counts its own list, so the position is checked against DataSaving's
			// list before indexing it.
			if (position < DataSaving.i().getIndexItems().size()) {
				BroadCastManager.i().send("打开网页", DataSaving.i().getIndexItems().get(position));
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit:
			// The flag is set before the broadcast so redrawn cells show the remove buttons; only
			// one of the two buttons is visible at a time.
			IconAdapter.enableEditor = true;
			BroadCastManager.i().send("主页应用改变");
			edit.setVisibility(View.GONE);
			finishEnd.setVisibility(View.VISIBLE);
			break;
		case R.id.finishEnd:
			IconAdapter.enableEditor = false;
			BroadCastManager.i().send("主页应用改变");
			edit.setVisibility(View.VISIBLE);
			finishEnd.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
}
