/*
 * Holds one download's address, target file path and progress, which DownloadAfinalManager fills
 * in; the getters give the list screens its state, bytes done, size and finish time.
 */
package com.weldano.lib.net.fileAfinal;

import java.io.File;

/**
 * 一个下载任务。state：10 下载中，100 完成，30 文件无法写入或请求失败
 */
public class OneDownloadTask {
	String url;
	String saveDir;
	String downloadFinishTime;
	int state;
	long nowDownload;
	long fileSize;

	public void setUrl(String url) {
		this.url = url;
	}

	/** 文件的完整路径 */
	public void setSaveDir(String saveDir) {
		this.saveDir = saveDir;
	}

	public int getState() {
		return state;
	}

	public long getNowDownload() {
		return nowDownload;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getDownloadFinishTime() {
		return downloadFinishTime;
	}

	public String getFileName() {
		return new File(saveDir).getName();
	}

	public String getFileSizeString() {
		// Sizes below 1048576 bytes show in KB: 524288 bytes gives "512.00KB", and 3145728 bytes
		// gives "3.00MB".
		return fileSize < 1048576 ? String.format("%.2fKB", fileSize / 1024.0)
				: String.format("%.2fMB", fileSize / 1048576.0);
	}

	/** 从任务列表中去掉并删除文件 */
	public void del() {
		DownloadAfinalManager.i().getTasks().remove(this);
		new File(saveDir).delete();
	}
}
