/*
 * Sets a placeholder image resource and loads an image from a URL into an ImageView.
 */
package com.weldano.lib.net.pic;

import android.widget.ImageView;

public interface SetPicInterface {
	void setLoadingPic(int resId);

	Boolean setPic(ImageView imageView, String url);
}
