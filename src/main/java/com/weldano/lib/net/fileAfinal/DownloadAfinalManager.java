/*
 * Runs each download on its own thread, writing the response body to the task's file and keeping
 * the byte count and state on the OneDownloadTask. Progress is announced at most about once every
 * 300 ms. The end of a download is announced once, whether it succeeded or failed. Broadcast names
 * are posted to the main thread, so receivers run on the UI thread. The task list is shared with
 * getFileState and OneDownloadTask.del, which use it to decide or change a file's state.
 */
package com.weldano.lib.net.fileAfinal;

import android.os.Handler;
import android.os.Looper;

import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.lib.func.debug.G;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 下载管理：后台线程下载，进度和结束以广播告知主线程
 */
public class DownloadAfinalManager {
	private static G logger = new G(DownloadAfinalManager.class);
	private static DownloadAfinalManager manager = new DownloadAfinalManager();
	private List<OneDownloadTask> tasks = new ArrayList<OneDownloadTask>();

	public static DownloadAfinalManager i() {
		return manager;
	}

	public List<OneDownloadTask> getTasks() {
		return tasks;
	}

	public void startTsk(OneDownloadTask task) {
		startTsk(task, false);
	}

	/** again：先删除文件及同一文件的旧任务 */
	public void startTsk(final OneDownloadTask task, boolean again) {
		if (again) {
			new File(task.saveDir).delete();
			tasks.removeIf(t -> t.saveDir.equals(task.saveDir));
		}
		tasks.add(task);
		// State 10 is set before the thread starts, so getFileState reports the file as
		// downloading right away.
		task.state = 10;
		new Thread(() -> download(task)).start();
	}

	private void download(OneDownloadTask task) {
		try {
			OutputStream out = new FileOutputStream(task.saveDir);
			HttpURLConnection conn = (HttpURLConnection) new URL(task.url).openConnection();
			// getContentLength gives -1 when the server sends no length, and fileSize then stays
			// -1.
			task.fileSize = conn.getContentLength();
			InputStream in = conn.getInputStream();
			byte[] buf = new byte[8192];
			long sent = 0;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				task.nowDownload += n;
				// sent starts at 0, so the first chunk always triggers a progress broadcast; after
				// that, at most one is sent per 300 ms.
				if (System.currentTimeMillis() - sent > 300) {
					sent = System.currentTimeMillis();
					send("下载进度改变");
				}
			}
			in.close();
			out.close();
			task.downloadFinishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			task.state = 100;
		} catch (Exception e) {
			logger.e("下载失败 " + task.url + " " + e);
			task.state = 30;
		}
		// Sent on success and on failure alike, after state has become 100 or 30.
		send("下载进度改变", "下载数量及分类改变", "下载完成");
	}

	private void send(final String... names) {
		new Handler(Looper.getMainLooper()).post(() -> {
			for (String name : names)
				BroadCastManager.i().send(name);
		});
	}

	/** 文件状态：下载中、已下载、已存在（无任务）或可下载 */
	public static StateEnum getFileState(OneDownloadTask task) {
		for (OneDownloadTask t : manager.tasks) {
			// Only tasks in state 10 or 100 count here. A file left by a failed task (state 30)
			// falls through to the file check below and shows as FileExist if it is on disk.
			if (t.saveDir.equals(task.saveDir) && (t.state == 10 || t.state == 100))
				return t.state == 10 ? StateEnum.FileDownloading : StateEnum.FileDownloaded;
		}
		return new File(task.saveDir).exists() ? StateEnum.FileExist : StateEnum.EnableDownload;
	}
}
