/*
 * Builds the picture cache path by appending a settable suffix to a context's cache directory,
 * using A.c() when no context is given.
 */
package com.weldano.lib.base.config;

import android.content.Context;

import com.weldano.lib.base.activity.A;

/**
 *图片缓存目录配置
 */

public class PicConfig {
    private  static String PictureSavingDir  ="/picture";

    /**
     *获取默认图片缓存路径，位于应用缓存目录下
     * @return  图片缓存路径
     */
    public  static String getPictureSavingDir(){
        return getPictureSavingDir(A.c());
    }
    public static  String getPictureSavingDir(Context context) {
        // Plain string concatenation: the default gives <cacheDir>/picture, so a value set later
        // needs its own leading separator.
        return context.getCacheDir()+PictureSavingDir;
    }
    public static  void  setPictureSavingDir(String path){
        PictureSavingDir =path;
    }
}
