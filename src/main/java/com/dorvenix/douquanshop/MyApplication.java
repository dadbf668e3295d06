/*
 * Initialises the shared image loader once per process and supplies the display options that
 * screens pass when showing network images.
 */
package com.dorvenix.douquanshop;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化ImageLoader，displayImage之前必须完成
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * 首页和商品图片的显示选项
	 */
	public static DisplayImageOptions getImageOptions() {
		// Builds a new options object on each call; a failed load shows the launcher icon, and
		// loaded images are cached in memory and on disk.
		return new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
