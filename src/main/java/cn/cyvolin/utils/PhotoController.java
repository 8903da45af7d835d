package cn.cyvolin.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import cn.cyvolin.beans.ImageBean;

import com.v210.utils.LogWriter;

/**
 * Opens the camera or the gallery for a screen and turns the result into an ImageBean. The
 * camera writes its photo under the SD card (HWGAS/camera/); that file's path is the bean's
 * pathString. Pictures are decoded at most about 1024 px on the longer side and turned upright
 * from their EXIF data.
 */
public class PhotoController {

	private static final int MAX_SIDE = 1024;

	private final Activity activity;
	/** File the camera was asked to write; null when no SD card was mounted. */
	private String cameraPath;

	public PhotoController(Activity activity) {
		this.activity = activity;
	}

	/** Opens the camera; the result goes to the activity's onActivityResult. */
	public void startCamera(int requestCode) {
		startCamera(requestCode, null);
	}

	/** Opens the camera; with a fragment, the result goes to that fragment. */
	public void startCamera(int requestCode, Fragment fragment) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraPath = null;
		String sd = SDCardFileUtils.getSDCardPath();
		if (sd != null) {
			File dir = new File(sd + "HWGAS/camera/");
			if (dir.isDirectory() || dir.mkdirs()) {
				File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
				cameraPath = file.getPath();
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			}
		}
		start(intent, requestCode, fragment, "没有可用的相机");
	}

	/** Opens the gallery; the result goes to the activity's onActivityResult. */
	public void startGallery(int requestCode) {
		startGallery(requestCode, null);
	}

	/** Opens the gallery; with a fragment, the result goes to that fragment. */
	public void startGallery(int requestCode, Fragment fragment) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		start(intent, requestCode, fragment, "没有可用的相册");
	}

	private void start(Intent intent, int requestCode, Fragment fragment, String failText) {
		try {
			if (fragment != null) {
				fragment.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivityForResult(intent, requestCode);
			}
		} catch (ActivityNotFoundException e) {
			Constant.makeToast(activity, failText);
		}
	}

	/**
	 * The camera's photo: read from the file the camera was given, or, when it had none, from
	 * the picture returned in the intent. The bean is marked as a picture from this device.
	 */
	public ImageBean getImageDataFromPhoto(Intent data) {
		ImageBean bean = new ImageBean();
		bean.setIsLocation(true);
		Bitmap bitmap = null;
		if (cameraPath != null && new File(cameraPath).isFile()) {
			bitmap = Constant.rotaingImageView(Constant.readPictureDegree(cameraPath),
					decodeFile(cameraPath));
			bean.setPathString(cameraPath);
		} else if (data != null) {
			Bundle extras = data.getExtras();
			Object thumb = extras == null ? null : extras.get("data");
			if (thumb instanceof Bitmap) {
				bitmap = (Bitmap) thumb;
			} else if (data.getData() != null) {
				bitmap = decodeUri(data.getData());
			}
		}
		bean.setDataBitmap(bitmap);
		return bean;
	}

	/**
	 * The picture picked in the gallery; pathString is its file when the gallery tells it. The
	 * bean is marked as a picture from this device.
	 */
	public ImageBean getImageDataFromGallery(Intent data) {
		ImageBean bean = new ImageBean();
		bean.setIsLocation(true);
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return bean;
		}
		String path = filePath(uri);
		Bitmap bitmap;
		if (path != null && new File(path).isFile()) {
			bitmap = Constant.rotaingImageView(Constant.readPictureDegree(path), decodeFile(path));
		} else {
			bitmap = decodeUri(uri);
		}
		bean.setPathString(path);
		bean.setDataBitmap(bitmap);
		return bean;
	}

	/** The file behind a content or file Uri, or null. */
	private String filePath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				return index < 0 ? null : cursor.getString(index);
			}
		} catch (RuntimeException e) {
			LogWriter.e("gallery path: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	private static Bitmap decodeFile(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
		return BitmapFactory.decodeFile(path, options);
	}

	private Bitmap decodeUri(Uri uri) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = activity.getContentResolver().openInputStream(uri);
			try {
				BitmapFactory.decodeStream(in, null, bounds);
			} finally {
				close(in);
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
			in = activity.getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				close(in);
			}
		} catch (IOException e) {
			LogWriter.e("cannot read " + uri + ": " + e);
			return null;
		} catch (SecurityException e) {
			LogWriter.e("cannot read " + uri + ": " + e);
			return null;
		}
	}

	/** Largest power of two that keeps the longer side at least MAX_SIDE. */
	private static int sampleSize(int width, int height) {
		int longer = Math.max(width, height);
		int sample = 1;
		while (longer / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		return sample;
	}

	private static void close(InputStream in) {
		if (in == null) {
			return;
		}
		try {
			in.close();
		} catch (IOException e) {
			// nothing to do
		}
	}
}
