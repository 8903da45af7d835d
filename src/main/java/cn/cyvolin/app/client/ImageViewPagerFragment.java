/*
 * Shows a swipeable pager of images whose URLs come from the fragment's bundle, with optional
 * captions, and lets the user save the current image to the gallery. The nested adapter builds the
 * pages and loads each URL through the host activity's image loader. Saving runs off the main
 * thread in two hops. connectNet downloads and decodes the bytes, then saveFileRunnable inserts
 * the bitmap into the media store. Either path ends by posting to messageHandler, which closes the
 * progress dialog and shows the result. The fields filePath, mBitmap, mFileName and mSaveMessage
 * carry data between these steps.
 */
package cn.cyvolin.app.client;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.widget.photoview.HackyViewPager;
import cn.cyvolin.widget.photoview.PhotoView;

import com.v210.frame.BaseActivity;
import com.v210.frame.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageViewPagerFragment extends BaseFragment {

	private LinearLayout container;
	private ImageView leftImage, rightImage;
	private TextView title;
	private ViewPager mViewPager;
	private int index;// 位置
	private ImagePagerAdapter adapter;
	private String[] imgList;// 图片List
	private String[] textList;// 文字
	/**
	 * Non-null only while a save is in progress: the save button returns early when it is set, and
	 * messageHandler clears it.
	 */
	private ProgressDialog mSaveDialog = null;
	private String filePath;
	private Bitmap mBitmap;
	private String mFileName;
	private String mSaveMessage;
	public final static String ACTION_MEDIA_SCANNER_SCAN_DIR = "android.intent.action.MEDIA_SCANNER_SCAN_DIR";
	private final static String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";

	/**
	 * Runs on its own thread after connectNet has set mBitmap; whether the insert succeeds or
	 * throws, it stores a message and posts once to messageHandler.
	 */
	private Runnable saveFileRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				saveFile(mBitmap, mFileName);
				mSaveMessage = getString(R.string.save_picture_success);
			} catch (IOException e) {
				mSaveMessage = getString(R.string.save_picture_fail);
				e.printStackTrace();
			}
			messageHandler.sendMessage(messageHandler.obtainMessage());
		}
	};

	/**
	 * Created without a looper argument, so it belongs to the thread that constructs the fragment;
	 * dismissing the dialog and showing the toast happen there, not on the worker threads.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mSaveDialog.dismiss();
			mSaveDialog = null;

			Constant.makeToast(context, mSaveMessage);

		}

	};

	/**
	 * Inserts the bitmap into the media store under a fixed title and description, resolves the
	 * returned URI to a file path and asks the media scanner to scan it.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		String file = Constant.insertedImagePath(context, MediaStore.Images.Media.insertImage(context.getContentResolver(), bm, "悦享图片", "悦享客户端保存的图像"));
		// insertImage returns null when the insert fails. Only a file found under the URI it
		// returns is named in the media scan broadcast.
		if (file != null) {
			Intent intent = new Intent(ACTION_MEDIA_SCANNER_SCAN_DIR);
			intent.setData(Uri.fromFile(new File(file)));
			context.sendBroadcast(intent);
		}
	}

	private Runnable connectNet = new Runnable() {
		public void run() {
			try {
				byte[] data = getImage(filePath);
				if (data != null) {
					// decodeByteArray returns null for bytes that are not an image; the toString
					// call then throws, and the catch reports failure without starting the save
					// thread.
					mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					mFileName = mBitmap.toString() + ".jpg";
					new Thread(saveFileRunnable).start();
				} else {
					mSaveMessage = "保存图片失败!";
					messageHandler.sendMessage(messageHandler.obtainMessage());
				}

			} catch (Exception e) {
				e.printStackTrace();
				mSaveMessage = getString(R.string.save_picture_fail);
				messageHandler.sendMessage(messageHandler.obtainMessage());
			}
		}
	};

	/**
	 * Sends a GET with a 5000 ms connect timeout and returns the body only for status 200; other
	 * statuses give null, and network errors propagate.
	 */
	public byte[] getImage(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream inStream = conn.getInputStream();
			return readStream(inStream);
		}
		return null;
	}

	/**
	 * Copies the stream into memory in chunks of up to 1024 bytes, writing only the count each
	 * read returns, until read gives -1; a 2500-byte body comes back as 2500 bytes however the
	 * reads split it.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}

	/**
	 * Same request as getImage, but it returns the open response stream, which the caller must
	 * read and close; null for any status other than 200.
	 */
	public InputStream getImageStream(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return conn.getInputStream();
		}
		return null;
	}

	/**
	 * Each page is the inflated item view itself, which also serves as the page key, so
	 * isViewFromObject compares by identity and destroyItem removes that view.
	 */
	static class ImagePagerAdapter extends PagerAdapter {
		private final String[] imgList;
		private final String[] textList;
		private final DisplayImageOptions options;
		private final BaseActivity context;

		public ImagePagerAdapter(BaseActivity c, String[] imgs, String[] texts) {
			imgList = imgs;
			textList = texts;
			context = c;
			options = ImageOptions.getList(R.drawable.default_120x120);
		}

		@Override
		public int getCount() {
			return imgList != null ? imgList.length : 0;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View view = View.inflate(container.getContext(), R.layout.item_image_view, null);
			PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView1);

			/**
			 * 如果图集中有文字的话添加文字。
			 */
			if ((textList != null) && (textList.length > 0)) {
				TextView text = (TextView) view.findViewById(R.id.text);
				text.setVisibility(View.VISIBLE);
				// When captions are present, textList needs an entry for every image position, or
				// indexing throws for the later pages.
				text.setText(textList[position]);
			}

			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			context.getImageLoader().displayImage(imgList[position], photoView, options);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// getPrimaryItem returns this view, or null before the pager first calls here.
			mCurrentView = (View) object;
		}

		public View getPrimaryItem() {
			return mCurrentView;
		}

		private View mCurrentView;
	}

	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.finish();
			}
		});

		rightImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Ignores taps while a previous save is running.
				if (mSaveDialog != null) {
					return;
				}
				mSaveDialog = Utils.createProgressDialog(context, "正在下载图片,请稍候...");

				// The URL is copied before the thread starts, so the download uses the page shown
				// at tap time even if the user swipes afterwards.
				filePath = imgList[mViewPager.getCurrentItem()];
				new Thread(connectNet).start();

			}
		});

	}

	@Override
	protected void onInitVariable() {
		// getStringArray gives null when a key is absent; InformationDetailActivity sends no
		// caption key, so textList stays null and its pages show no caption.
		imgList = bundle.getStringArray("img_list");
		textList = bundle.getStringArray("key_text_list");
		index = bundle.getInt("key_index", 0);

	}

	@Override
	protected void onLoadData() {

		// Needs onInitVariable and onInitView to have filled imgList and mViewPager; with no list,
		// the pager stays empty.
		if (imgList != null) {
			adapter = new ImagePagerAdapter(context, imgList, textList);
			mViewPager.setAdapter(adapter);
			mViewPager.setCurrentItem(index);
		}

	}

	@Override
	protected void onRequestData() {

		title.setText(R.string.lage_image_look);
		rightImage.setImageResource(R.drawable.image_load_red);

	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.image_view_fragment, null);

		container = (LinearLayout) v.findViewById(R.id.container);

		mViewPager = new HackyViewPager(context);
		mViewPager.setBackgroundResource(R.color.black);
		container.addView(mViewPager);

		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		title = (TextView) v.findViewById(R.id.title);
		rightImage = (ImageView) v.findViewById(R.id.rightImg);

		// Listeners are attached only after every view is looked up.
		onInitEvent();

		return v;
	}

	@Override
	protected void onRelease() {

	}

}
