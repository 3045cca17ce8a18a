/*
 * The four file states that DownloadAfinalManager.getFileState returns.
 */
package com.weldano.lib.net.fileAfinal;

public enum StateEnum {
	FileDownloading, FileDownloaded, FileExist, EnableDownload
}
