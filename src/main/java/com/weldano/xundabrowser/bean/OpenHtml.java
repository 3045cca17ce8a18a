/*
 * Holds one open page as a URL plus a Bitmap thumbnail, both null until set.
 */
package com.weldano.xundabrowser.bean;

import android.graphics.Bitmap;

/**
 * 一个打开的网页：网址和缩略图
 */
public class OpenHtml {
	private String url;
	private Bitmap bmp;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Bitmap getBmp() {
		return bmp;
	}

	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}
}
