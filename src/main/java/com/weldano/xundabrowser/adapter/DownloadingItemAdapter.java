/*
 * Shows in-progress downloads, each row with name, size string, percentage text and a progress bar
 * out of 100. The constructor registers for progress and completion broadcast names, then
 * immediately sends the progress one so every receiver registered for it refreshes once. After
 * that, either broadcast triggers notifyDataSetChanged. getView converts byte counts to KB and
 * computes an integer percentage, then lets task states 30, 40 and 20 override the text.
 */
package com.weldano.xundabrowser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldano.lib.base.activity.A;
import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.lib.func.broadcast.BroadCastRecImp;
import com.weldano.lib.func.debug.G;
import com.weldano.lib.net.fileAfinal.OneDownloadTask;
import com.weldano.xundabrowser.R;
import com.weldano.xundabrowser.global.DataSaving;

import java.util.List;

public class DownloadingItemAdapter extends BaseAdapter implements BroadCastRecImp {
	private List<OneDownloadTask>	list			= DataSaving.i().getDownloadingTasks();
	/**
	 * Overwritten by every getView call with the task being bound, so it only holds a meaningful
	 * value during that call.
	 */
	private OneDownloadTask			oneDownloadTask;
	private static G		logger			= new G(DownloadingItemAdapter.class);

	public DownloadingItemAdapter() {
		BroadCastManager.i().reg("下载进度改变", DownloadingItemAdapter.class, this);
		BroadCastManager.i().reg("下载完成", DownloadingItemAdapter.class, this);
		// Sent after both registrations, so this adapter is among the receivers of its own first
		// refresh.
		BroadCastManager.i().send("下载进度改变");
	}

	@Override
	public void recBroadCast(String broadCastName, Object parameters) {
		if (broadCastName.equals("下载进度改变"))
			notifyDataSetChanged();
		else if (broadCastName.equals("下载完成"))
			notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		oneDownloadTask = list.get(position);
		DownItemHolder downitemholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(A.a()).inflate(R.layout.download_pre_ele, null);
			downitemholder = new DownItemHolder();

			downitemholder.downloading_name = (TextView) convertView.findViewById(R.id.downloading_name);
			downitemholder.downloading_size = (TextView) convertView.findViewById(R.id.downloading_size);
			downitemholder.downloading_progressBarValue = (TextView) convertView.findViewById(R.id.downloading_progressBarValue);
			downitemholder.downloading_progressbar = (ProgressBar) convertView.findViewById(R.id.downloading_progressBar);

			convertView.setTag(downitemholder);
		} else {
			downitemholder = (DownItemHolder) convertView.getTag();
		}

		// Integer division truncates, so a 2,048,000-byte file gives a total of 2000 KB. Any file
		// under 1024 bytes yields 0, which is raised to 100 so the percentage never divides by
		// zero.
		int total = (int) (oneDownloadTask.getFileSize() / 1024);// 这是字节，转成KB就除1024
		if (total == 0) {
			total = 100;
		}
		int size = (int) (oneDownloadTask.getNowDownload() / 1024);
		if (size == 0) {
			size = 100;
		}

		downitemholder.downloading_name.setText(oneDownloadTask.getFileName());
		// Example: 512,000 bytes downloaded gives a size of 500, and 500 * 100 / 2000 = 25. That
		// shows as "25%" and sets the bar to 25.
		downitemholder.downloading_progressBarValue.setText(size * 100 / total + "%");
		downitemholder.downloading_size.setText(oneDownloadTask.getFileSizeString());
		downitemholder.downloading_progressbar.setProgress(size * 100 / total);// 真实长度对应progressbar的初始长度
		downitemholder.downloading_progressbar.setMax(100);

		// States 30 and 40 reset the bar to 0 and replace both the size text and the percentage
		// text with error labels.
		if (oneDownloadTask.getState() == 30) {
			downitemholder.downloading_progressbar.setProgress(0);
			downitemholder.downloading_size.setText("SD卡错误");
			downitemholder.downloading_progressBarValue.setText("错误");
		} else if (oneDownloadTask.getState() == 40) {
			downitemholder.downloading_progressbar.setProgress(0);
			downitemholder.downloading_size.setText("文件已存在");
			downitemholder.downloading_progressBarValue.setText("错误");
		}
		// A separate if, checked after the error branch; state 20 changes only the percentage text
		// and leaves the bar and size as computed.
		if (oneDownloadTask.getState() == 20) {
			downitemholder.downloading_progressBarValue.setText("下载暂停");
		}
		return convertView;
	}

	class DownItemHolder {
		public TextView		downloading_name;
		public TextView		downloading_size;
		public TextView		downloading_progressBarValue;
		public ProgressBar	downloading_progressbar;
	}
}
