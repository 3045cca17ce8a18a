/*
 * Loads network images into ImageViews through one shared instance. The placeholder is shown at
 * once. A background thread then downloads the image into the picture cache folder, unless the
 * file is already there, decodes it from that file and posts it to the main thread. The view's tag
 * holds the requested URL, and the bitmap is set only if the tag still matches, so a reused view
 * is not overwritten by an older request.
 */
package com.weldano.lib.net.pic.by;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.weldano.lib.base.config.PicConfig;
import com.weldano.lib.func.debug.G;
import com.weldano.lib.func.file.ImgFile;
import com.weldano.lib.net.pic.SetPicInterface;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * 先显示加载图，再在后台取图（有缓存文件则直接用），存入图片缓存目录后显示
 */
public class SetPicByMyFunc implements SetPicInterface {
	private static G logger = new G(SetPicByMyFunc.class);
	private static SetPicByMyFunc setPic = new SetPicByMyFunc();
	private int loadingPic;

	public static SetPicByMyFunc i() {
		return setPic;
	}

	@Override
	public void setLoadingPic(int resId) {
		loadingPic = resId;
	}

	@Override
	public Boolean setPic(final ImageView imageView, final String url) {
		imageView.setImageResource(loadingPic);
		// 列表中复用的 ImageView 只显示最后请求的图
		imageView.setTag(url);
		// The file name comes from url.hashCode(), so two URLs with equal hash codes share one
		// cache file.
		final String path = PicConfig.getPictureSavingDir() + "/" + url.hashCode() + ".png";
		new Thread(() -> {
			try {
				if (!new File(path).exists()) {
					try (InputStream in = new URL(url).openStream()) {
						ImgFile.i(true).saveToFile(BitmapFactory.decodeStream(in), path);
					}
				}
				final Bitmap bitmap = BitmapFactory.decodeFile(path);
				new Handler(Looper.getMainLooper()).post(() -> {
					if (url.equals(imageView.getTag()))
						imageView.setImageBitmap(bitmap);
				});
			} catch (Exception e) {
				logger.e("图片加载失败 " + url + " " + e);
			}
		}).start();
		// The return value is true in every case; whether the load succeeds is not reported back.
		return true;
	}
}
