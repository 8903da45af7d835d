/*
 * Builds Universal Image Loader DisplayImageOptions presets for different image slots, returning a
 * new options object on each call. The sized presets show one bundled placeholder drawable while
 * loading, for an empty URI and on failure. The overloads taking an int use that drawable resource
 * id instead.
 */
package cn.cyvolin.utils;

import android.graphics.Bitmap;

import cn.cyvolin.app.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageOptions {

	/**
	 * 获取图片option. 40X40的图
	 */
	public static DisplayImageOptions getList() {
		// EXACTLY_STRETCHED scales the decoded bitmap to the target size, enlarging it if needed;
		// no bitmapConfig is set, so the library default applies.
		return new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_40x40)
				.showImageForEmptyUri(R.drawable.default_40x40)
				.showImageOnFail(R.drawable.default_40x40)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory().cacheOnDisc() 
				.build();
	}

	/**
	 * 获取图片option. 60X60的图
	 */
	public static DisplayImageOptions getGrid() {
		return new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_60x60)
				.showImageForEmptyUri(R.drawable.default_60x60)
				.showImageOnFail(R.drawable.default_60x60)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 获取图片option. 120X120的图
	 */
	public static DisplayImageOptions getGallery() {
		return new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_120x120)
				.showImageForEmptyUri(R.drawable.default_120x120)
				.showImageOnFail(R.drawable.default_120x120)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 获取图片option. 300X300的图
	 */
	public static DisplayImageOptions getPager() {
		// No stub image and no memory cache: the view is cleared before loading, the image is
		// cached only on disc, and it fades in over 300 ms.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_300x300)
				.showImageOnFail(R.drawable.default_300x300)
				.resetViewBeforeLoading().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	public static DisplayImageOptions getList(int showpic) {
		return new DisplayImageOptions.Builder()
				.showStubImage(showpic)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageForEmptyUri(showpic).showImageOnFail(showpic)
				.cacheInMemory().cacheOnDisc().build();
	}

	public static DisplayImageOptions getGrid(int showpic) {
		// No imageScaleType is set here, unlike getList(int), so the library's default scaling is
		// used.
		return new DisplayImageOptions.Builder()
				.showStubImage(showpic).showImageForEmptyUri(showpic)
				.showImageOnFail(showpic).cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static DisplayImageOptions baberHead() {
		// Same setup as getList() but with the select_barber placeholder.
		return new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.select_barber)
				.showImageForEmptyUri(R.drawable.select_barber)
				.showImageOnFail(R.drawable.select_barber)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory().cacheOnDisc().build();
	}

}
