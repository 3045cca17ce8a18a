/*
 * Shows the downloading and downloaded lists and switches the downloaded list between normal mode
 * and delete mode. The edit and complete buttons share one handler. It sets the static
 * Download_History_ItemAdapter.isDelete flag, sends a "下载历史改变" broadcast so receivers redraw, and
 * leaves only the button that leads to the other mode visible.
 */
package com.weldano.xundabrowser;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.weldano.lib.base.activity.QFFragmentActivity;
import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.xundabrowser.adapter.DownloadingItemAdapter;
import com.weldano.xundabrowser.adapter.Download_History_ItemAdapter;

/**
 * 下载管理界面：正在下载与已下载两个列表
 */
public class DownloadActivity extends QFFragmentActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		((ListView) findViewById(R.id.downloading_list)).setAdapter(new DownloadingItemAdapter());
		((ListView) findViewById(R.id.downloaded_list)).setAdapter(new Download_History_ItemAdapter(this));
		findViewById(R.id.download_back).setOnClickListener(this);
		findViewById(R.id.download_edit).setOnClickListener(this);
		findViewById(R.id.download_complete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_back:
			this.finish();
			break;
		case R.id.download_edit:
		case R.id.download_complete:
			// 编辑显示删除标记，完成则隐藏
			Download_History_ItemAdapter.isDelete = v.getId() == R.id.download_edit;
			// The flag is set before the broadcast, so receivers that redraw read the new mode.
			BroadCastManager.i().send("下载历史改变");
			findViewById(R.id.download_edit).setVisibility(Download_History_ItemAdapter.isDelete ? View.GONE : View.VISIBLE);
			findViewById(R.id.download_complete).setVisibility(Download_History_ItemAdapter.isDelete ? View.VISIBLE : View.GONE);
			break;
		}
	}
}
