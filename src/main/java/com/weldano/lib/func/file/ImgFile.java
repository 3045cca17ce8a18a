/*
 * Writes a Bitmap to a PNG file. Each call to i() makes a new instance whose cover flag decides
 * whether an existing file is overwritten.
 */
package com.weldano.lib.func.file;

import android.graphics.Bitmap;

import com.weldano.lib.func.debug.G;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片存为 PNG 文件
 */
public class ImgFile {
	private static G logger = new G(ImgFile.class);
	private boolean cover;

	/** @param cover 文件已存在时是否覆盖 */
	public static ImgFile i(boolean cover) {
		ImgFile imgFile = new ImgFile();
		imgFile.cover = cover;
		return imgFile;
	}

	public void saveToFile(Bitmap bitmap, String path) {
		File file = new File(path);
		if (bitmap == null || (file.exists() && !cover))
			return;
		// Missing parent folders are created first; a write error is logged rather than thrown.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the encoder ignores the quality value of 100.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			logger.e("图片保存失败 " + path + " " + e);
		}
	}
}
