/*
 * Camera capture screen. When the SurfaceView's surface is created it opens camera 0 into a static
 * field, sets JPEG output rotated 90 degrees and starts the preview. tackpic runs autofocus, whose
 * callback takes the picture; the picture callback stores the bytes in static data, posts message
 * 1000 so the static handler turns them into Constant.bmpPhoto, and finishes. Constant.closePage
 * is set true when leaving by the back key and false after a photo. Destroying the surface stops
 * the preview, releases the camera and finishes.
 */
package cn.cyvolin.app;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.io.IOException;

/** 拍照页面 */
public class TakePictureActivity extends BaseActivity {
	/**
	 * Static, so the camera survives across instances; null means it is not open.
	 */
	private static Camera camera;
	private static byte[] data;
	private SurfaceView picSV;
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The only message handled, sent by TakePictureCallback after the bytes are stored.
			case 1000:
				// 把图片转换为bitmap格式
				Constant.bmpPhoto = Constant.bytes2Bimap(data);
				break;
			}
		}
	};

	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		this.setContentView(R.layout.act_take_picture);
		picSV = (SurfaceView) this.findViewById(R.id.picSV);
		picSV.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		picSV.getHolder().addCallback(new SurfaceHolderCallback());
	}

	@Override
	protected void onInitEvent() {
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
	}

	// 自动对焦
	public void tackpic(View v) {
		// The picture is taken from the autofocus callback, whether focus succeeded or not.
		camera.autoFocus(new CameraAutoFocusCallback());
	}

	@Override
	protected void onUnLoadData() {
	}

	/**
	 * 销毁此Activity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// True marks leaving without a photo; TakePictureCallback sets it false.
			Constant.closePage = true;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// SurfaceHolderCallback
	private class SurfaceHolderCallback implements SurfaceHolder.Callback {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		@SuppressLint("NewApi")
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				Camera.getNumberOfCameras();
				// Opens the camera only when none is held, so a repeated surfaceCreated reuses the
				// open one.
				if (camera == null) {
					camera = Camera.open(0);
					camera.setPreviewDisplay(picSV.getHolder());
					Camera.Parameters params = camera.getParameters();
					params.setPreviewFrameRate(3);// 设置预览帧率
					// 竖向拍照
					params.set("rotation", 90);
					params.setPictureFormat(PixelFormat.JPEG); // 设置图片格式
					params.setJpegQuality(50); // 设置照片质量
					camera.setParameters(params);

					camera.setDisplayOrientation(90);
					camera.startPreview();// 启动
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Releasing and nulling the static field lets the next surfaceCreated open the camera
			// again.
			camera.stopPreview();
			camera.release();
			camera = null;
			finish();
		}
	}

	// 自动对焦监听类
	private class CameraAutoFocusCallback implements Camera.AutoFocusCallback {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			// Only the JPEG callback is given, so no shutter, raw or postview callbacks run.
			camera.takePicture(null, null, null, new TakePictureCallback());
		}
	}

	// 拍照监听类
	private class TakePictureCallback implements Camera.PictureCallback {
		@Override
		public void onPictureTaken(byte[] tempData, Camera camera) {
			Constant.closePage = false;
			data = tempData;
			// The bitmap conversion runs later in the handler, after this method has stored the
			// bytes.
			handler.sendEmptyMessage(1000);
			TakePictureActivity.this.finish();
		}
	}
}
