/*
 * Starts a file download into a directory, or first asks the user when the file is already
 * downloading, downloaded or present. The task built in download() is kept in a field so that
 * messageBoxChoose, called back from the dialog, can restart that same task.
 */
package com.weldano.xundabrowser.download;

import com.weldano.lib.func.debug.G;
import com.weldano.lib.net.fileAfinal.DownloadAfinalManager;
import com.weldano.lib.net.fileAfinal.OneDownloadTask;
import com.weldano.lib.net.fileAfinal.StateEnum;
import com.weldano.lib.windows.alter.MessageBox;
import com.weldano.lib.windows.alter.OnMessageClickListener;

import java.io.File;

public class FileDownload implements OnMessageClickListener {
	private static G logger=new G(FileDownload.class);
	private OneDownloadTask oneDownloadTask;
	private StateEnum stateEnum;
	public void download(String url,String saveDir){
		File f=new File(saveDir);
		if(!f.exists()){
			f.mkdirs();
		}
		// The file name is the text after the last '/', and saveDir is joined with no separator,
		// so saveDir must end with '/'; a url ending in '/' gives an empty name.
		String fileNameString=url.substring(url.lastIndexOf("/")+1);
		String s=saveDir+fileNameString;
		oneDownloadTask=new OneDownloadTask();
		oneDownloadTask.setUrl(url);
		oneDownloadTask.setSaveDir(s);
		
		// A file already downloading only shows a notice; downloaded or existing files get a
		// two-button dialog with this object as listener; any other state does nothing.
		stateEnum=DownloadAfinalManager.getFileState(oneDownloadTask);
		if(stateEnum==StateEnum.FileDownloading){
			MessageBox.i().show("本文件正在下载，请不要重复添加！");
		}else if(stateEnum==StateEnum.FileDownloaded){
			MessageBox.i().setListener(this).show("本文件已经下载，请转到下载查看！", "删除重下","我知道了");
		}else if(stateEnum==StateEnum.FileExist){
			MessageBox.i().setListener(this).show("本文件已经在下载目录中存在！", "删除重下","我知道了");
		}else if(stateEnum==StateEnum.EnableDownload){
			DownloadAfinalManager.i().startTsk(oneDownloadTask);
		}
	}

	@Override
	public void messageBoxChoose(int id) {
		// Choice id 1 restarts the stored task with the flag set to true; other ids do nothing.
		if(id==1){
			DownloadAfinalManager.i().startTsk(oneDownloadTask,true);
		}
	}
}
