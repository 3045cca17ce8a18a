package com.weldano.xundabrowser.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.webkit.WebView;
import android.widget.ImageView;

import com.weldano.lib.func.debug.G;
import com.weldano.lib.func.file.ImgFile;
import com.weldano.lib.net.pic.SetPicInterface;
import com.weldano.lib.net.pic.by.SetPicByMyFunc;
import com.weldano.xundabrowser.R;

public class SetPic {
	private static G log=new G(SetPic.class);
	private static SetPicInterface setPicInterface=SetPicByMyFunc.i();
	public static Boolean setPic(ImageView imageView, String url) {
		// The placeholder is set on the shared loader before every load.
		setPicInterface.setLoadingPic(R.drawable.icon_grey);
		return setPicInterface.setPic(imageView, url);
	}
	
	/**
	 * 获取当前页面的favicon，并保存至文件
	 * @param saveUrl 保存路径，为null时不保存
	 */
	public static Bitmap saveImg(WebView webView,String saveUrl){
		Bitmap bitmap=webView.getFavicon();
		// A missing favicon is only logged, and null is returned.
		if(bitmap==null){
			log.d("无法保存图标 - null");
		}
		if(saveUrl!=null){
			ImgFile.i(true).saveToFile(bitmap, saveUrl);
		}
		return bitmap;
	}
	
	
	/**
	 * 获取当前页面的Snap，并保存至文件
	 * @param saveUrl 保存路径，为null时不保存
	 */
	public static Bitmap captureWebView(WebView webView,String saveUrl){
		Picture snapShot = webView.capturePicture();
		// Sized to the full page content, not the visible area. At 2 bytes per pixel, 1080×5000
		// takes about 10.8 MB. A page with no content or layout yet gives no snapshot: null.
		if (snapShot.getWidth() == 0 || snapShot.getHeight() == 0)
			return null;
		Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(),
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bmp);
		snapShot.draw(canvas);
		if(saveUrl!=null){
			ImgFile.i(true).saveToFile(bmp, saveUrl);
		}
		return bmp;
	}
}
