/*
 * Plain holder for a page's icon bitmap, name and url; HistorylistFragment builds one per history
 * entry with a null bitmap.
 */
package com.weldano.xundabrowser.bean;

import android.graphics.Bitmap;

public class WebItem {
	private Bitmap webBitmap;
	private String webNameText;
	private String webUrlText;
	public WebItem(Bitmap webBitmap, String webNameText, String webUrlText) {
		super();
		this.webBitmap = webBitmap;
		this.webNameText = webNameText;
		this.webUrlText = webUrlText;
	}
	public Bitmap getWebBitmap() {
		return webBitmap;
	}
	public void setWebBitmap(Bitmap webBitmap) {
		this.webBitmap = webBitmap;
	}
	public String getWebNameText() {
		return webNameText;
	}
	public void setWebNameText(String webNameText) {
		this.webNameText = webNameText;
	}
	public String getWebUrlText() {
		return webUrlText;
	}
	public void setWebUrlText(String webUrlText) {
		this.webUrlText = webUrlText;
	}
	class ViewHolder  
	{  
	       
	}  
}
