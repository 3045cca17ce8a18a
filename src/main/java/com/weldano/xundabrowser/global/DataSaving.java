/*
 * Keeps one process-wide copy of the browser's lists: home-page items, history (newest first),
 * bookmarks, download tasks split into in-progress and finished, most-visited recommendations and
 * open pages. The lists load from F when the single instance is built. Four broadcasts make it
 * reload the matching list in place, so anyone holding a list from a getter sees the new contents.
 * Setters replace the reference instead, and earlier holders do not see that change.
 */
package com.weldano.xundabrowser.global;

import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.lib.func.broadcast.BroadCastRecImp;
import com.weldano.lib.func.debug.G;
import com.weldano.lib.net.fileAfinal.DownloadAfinalManager;
import com.weldano.lib.net.fileAfinal.OneDownloadTask;
import com.weldano.xundabrowser.bean.F;
import com.weldano.xundabrowser.bean.OneItem;
import com.weldano.xundabrowser.bean.OpenHtml;
import com.weldano.xundabrowser.bean.RecommendItem;
import com.weldano.xundabrowser.bean.Type;

import java.util.ArrayList;
import java.util.List;

public class DataSaving implements BroadCastRecImp {
	private static G log=new G(DataSaving.class);
	/**
	 * Created eagerly at class load; the field initializers below run before the constructor
	 * registers for broadcasts.
	 */
	private static DataSaving dataSaving=new DataSaving();

	// 书签数据存储
	private List<OneItem> indexItems = F.getItems(Type.index);
	private List<OneItem> historyItems = F.getItemsDesc(Type.history);// 降序排列
	private List<OneItem> bookMarkItems = F.getItems(Type.bookmark);
	
	// 下载数据存储
	private List<OneDownloadTask> downloadingTasks=new ArrayList<OneDownloadTask>();
	private List<OneDownloadTask> downloadedTasks=new ArrayList<OneDownloadTask>();
	
	// 推荐页面数据存储
	private List<RecommendItem> visMaxTimes = F.getMaxVis();

	private ArrayList<OpenHtml> openHtmls=new ArrayList<OpenHtml>();

	private DataSaving() {
		// 广播设置 - 用于几乎所有首页应用数据存储变化
		BroadCastManager.i().reg(-1, "主页应用改变", DataSaving.class, this);
		BroadCastManager.i().reg(-1, "历史数据改变", DataSaving.class, this);
		BroadCastManager.i().reg(-1, "书签数据改变", DataSaving.class, this);
		BroadCastManager.i().reg(-1, "下载进度改变", DataSaving.class, this);
	}

	public ArrayList<OpenHtml> getOpenHtmls() {
		// Never hands out an empty list: a blank OpenHtml is added on first use, so callers can
		// read index 0.
		if(openHtmls.size()==0){
			openHtmls.add(new OpenHtml());
		}
		return openHtmls;
	}

	public void setOpenHtmls(ArrayList<OpenHtml> openHtmls) {
		this.openHtmls = openHtmls;
	}

	public List<RecommendItem> getVisMaxTimes() {
		return visMaxTimes;
	}

	public void setVisMaxTimes(List<RecommendItem> visMaxTimes) {
		this.visMaxTimes = visMaxTimes;
	}

	public List<OneDownloadTask> getDownloadingTasks() {
		return downloadingTasks;
	}

	public void setDownloadingTasks(List<OneDownloadTask> downloadingTasks) {
		this.downloadingTasks = downloadingTasks;
	}

	public List<OneDownloadTask> getDownloadedTasks() {
		return downloadedTasks;
	}

	public void setDownloadedTasks(List<OneDownloadTask> downloadedTasks) {
		this.downloadedTasks = downloadedTasks;
	}

	/**
	 * 任何关于首页数据数据变化的反映
	 */
	@Override
	public void recBroadCast(String title, Object data) {
		// Each branch clears and refills the existing list rather than assigning a new one, so
		// references already handed out stay current.
		if (title.equals("主页应用改变")) {
			indexItems.clear();
			indexItems.addAll(F.getItems(Type.index));
		} else if (title.equals("历史数据改变")) {
			historyItems.clear();
			historyItems.addAll(F.getItemsDesc(Type.history));
		} else if (title.equals("书签数据改变")) {
			bookMarkItems.clear();
			bookMarkItems.addAll(F.getItems(Type.bookmark));
		}
		else if(title.equals("下载进度改变")){
			// Both lists are emptied first so each task lands in exactly one of them per
			// broadcast.
			downloadingTasks.clear();
			downloadedTasks.clear();
			
			List<OneDownloadTask> tasks=DownloadAfinalManager.i().getTasks();
			for(OneDownloadTask oneDownloadTask:tasks){
				// State 100 or 40 counts as finished; every other state goes to downloadingTasks.
				// For example, states 100, 20 and 40 give two finished tasks and one in progress.
				if(oneDownloadTask.getState()==100||oneDownloadTask.getState()==40){// 完成
					downloadedTasks.add(oneDownloadTask);
				}
				else {
					downloadingTasks.add(oneDownloadTask);
				}
			}
		}
	}

	public static DataSaving i() {
		return dataSaving;
	}

	public List<OneItem> getBookMarkItems() {
		return bookMarkItems;
	}

	public void setBookMarkItems(List<OneItem> bookMarkItems) {
		this.bookMarkItems = bookMarkItems;
	}

	public List<OneItem> getIndexItems() {
		return indexItems;
	}

	public void setIndexItems(List<OneItem> indexItems) {
		this.indexItems = indexItems;
	}

	public List<OneItem> getHistoryItems() {
		return historyItems;
	}

	public void setHistoryItems(List<OneItem> historyItems) {
		this.historyItems = historyItems;
	}
}
