/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the launching Intent, with
 * optional captions, and saves the page in view to the device's media store. onInitVariable reads
 * the extras, onInitView adds a HackyViewPager to the layout, and onLoadData attaches
 * ImagePagerAdapter and jumps to the requested index. Tapping the title-bar icon opens a progress
 * dialog. connectNet then downloads the current URL on a worker thread, decodes it and starts
 * saveFileRunnable on another thread. Both report through messageHandler, which closes the dialog
 * and toasts mSaveMessage; filePath, mBitmap, mFileName and mSaveMessage carry the state between
 * these threads.
 */
package cn.cyvolin.app;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.widget.photoview.HackyViewPager;
import cn.cyvolin.widget.photoview.PhotoView;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageViewPagerActivity extends BaseActivity {

	/**
	 * Action set on the broadcast sent after a successful media-store insert.
	 */
	public static final String ACTION_MEDIA_SCANNER_SCAN_DIR = "android.intent.action.MEDIA_SCANNER_SCAN_DIR";
	private String[] imgList;
	private ViewPager mViewPager;
	private ImagePagerAdapter adapter;
	private LinearLayout container;
	private String[] textList;
	/**
	 * Page shown first; 0 when the "key_index" extra is absent.
	 */
	private int index=0;
	
	/**
	 * Set when a save starts and cleared by messageHandler; while it is set the title-bar click
	 * returns at once, so a second tap cannot start a second download.
	 */
	private ProgressDialog mSaveDialog = null;
	private Bitmap mBitmap;
	private String mFileName;
	private String mSaveMessage;
	
	private static final String ALBUM_PATH
	= Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
	
	/**
	 * insertImage returns the new row's content URI string, or null when the insert fails; the
	 * scan broadcast names the file stored under it, and only a file found triggers it.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		 String file = Constant.insertedImagePath(this, MediaStore.Images.Media.insertImage(getContentResolver(),
				 bm, "样例图片", "样例客户端保存的图像"));
		 if (file != null) 
		 {
			 Intent scannerIntent = new Intent(ACTION_MEDIA_SCANNER_SCAN_DIR);
			 scannerIntent.setData(Uri.fromFile(new File(file)));
			 sendBroadcast(scannerIntent);
		 }
		 
	}
	
	/**
	 * Sends a GET with a 5-second connect timeout and returns the whole body, or null for any
	 * status other than 200; the finally block disconnects whether it returns or throws.
	 */
	public byte[] getImage(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		try {
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inStream = conn.getInputStream();
				return readStream(inStream);
			}
			return null;
		} finally {
			conn.disconnect();
		}
	}
	
	/**
	 * Copies into memory at most 1024 bytes per read until read returns -1; e.g. a 2500-byte body
	 * can arrive as 1024 + 1024 + 452.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}
	
	/**
	 * Same request as getImage, but the open stream is handed back without disconnecting, so
	 * reading and closing it is left to the caller; null for non-200.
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
	 * Runs after connectNet has set mBitmap and mFileName; an IOException from the insert turns
	 * into the failure text, and a message is posted either way so the dialog gets closed.
	 */
	private Runnable saveFileRunnable = new Runnable(){
		@Override
		public void run() {
			try {
				saveFile(mBitmap, mFileName);
				mSaveMessage = getString(R.string.save_picture_success);
			} catch (IOException e) {
				mSaveMessage = getString(R.string.save_picture_fail);
				e.printStackTrace();
			}
			// The message carries nothing; handleMessage reads only mSaveMessage.
			messageHandler.sendMessage(messageHandler.obtainMessage());
		}
	};
	/**
	 * Created as a field while the activity is built, so it is bound to the main looper; dialog
	 * and toast calls therefore run on the UI thread even though the senders are worker threads.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mSaveDialog.dismiss();
			// Clearing the field re-enables the title-bar save button.
			mSaveDialog = null;
			Constant.makeToast(ImageViewPagerActivity.this, mSaveMessage);
		};
	};

	/**
	 * URL being saved, written on the UI thread just before connectNet starts.
	 */
	private String filePath;

	/**
	 * A null body (non-200 response) or any exception while fetching or decoding ends in a failure
	 * message instead of a save, so the dialog still closes.
	 */
	private Runnable connectNet =new Runnable(){
		
		@Override
		public void run() {
			
			try {
				byte[] data = getImage(filePath);
				if(data!=null){
					mBitmap=BitmapFactory.decodeByteArray(data, 0, data.length);
					mFileName=mBitmap.toString()+".jpg";
					new Thread(saveFileRunnable).start();
				}else{
					mSaveMessage = "保存图片失败!";
					messageHandler.sendMessage(messageHandler.obtainMessage());
				}
				
			} catch (Exception e) {
				mSaveMessage = getString(R.string.save_picture_fail);
				messageHandler.sendMessage(messageHandler.obtainMessage());
				e.printStackTrace();
			}
			
		}
	};
	
	@Override
	protected void onTitleBarViewCreated(View headerView) {
		((TextView)headerView.findViewById(R.id.title)).setText(R.string.lage_image_look);
		ImageView r=(ImageView) headerView.findViewById(R.id.rightImg);
		r.setImageResource(R.drawable.imgae_load);
		r.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if (mSaveDialog != null) {
					 return;
				 }
				 mSaveDialog = Utils.createProgressDialog(ImageViewPagerActivity.this, "正在下载图片,请稍候...");
				 // The URL is copied now, so swiping during the download does not change which
				 // image is saved.
				 filePath=imgList[mViewPager.getCurrentItem()];
				 new Thread(connectNet).start();
			}
		});
		
	}

	@Override
	protected void onInitEvent() {

	}

	@Override
	protected void onInitVariable() {
		imgList=getIntent().getStringArrayExtra("img_list");
		textList=getIntent().getStringArrayExtra("key_text_list");
		index=getIntent().getIntExtra("key_index", 0);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_image_view);
		container =(LinearLayout) findViewById(R.id.container);
		mViewPager = new HackyViewPager(this);
		mViewPager.setBackgroundResource(R.color.black);
		container.addView(mViewPager);
	}

	@Override
	protected void onLoadData() {
		// With no "img_list" extra no adapter is set and the pager stays empty.
		if(imgList!=null){
			adapter = new ImagePagerAdapter(this,imgList,textList);
			mViewPager.setAdapter(adapter);
			// Called after setAdapter so the index refers to the adapter's pages.
			mViewPager.setCurrentItem(index);
		}
	}

	@Override
	protected void onRequestData() {

	}

	@Override
	protected void onUnLoadData() {

	}

	static class ImagePagerAdapter extends PagerAdapter {
		private final DisplayImageOptions options;
		private final String[] imgList;
		private final BaseActivity context;
		private final String[] textList;
		/**
		 * Last object ViewPager reported as its primary page; it is the inflated page view itself.
		 */
		private View mCurrentView;
		public ImagePagerAdapter(BaseActivity activity,String[] images,String[] text){
			imgList=images;
			textList=text;
			context=activity;
			options = ImageOptions.getList(R.drawable.default_120x120);
		}

		@Override
		public int getCount() {
			return imgList != null ? imgList.length : 0;
		}
		
		@Override
		public void setPrimaryItem(ViewGroup container,   
                int position, Object object) {
			mCurrentView=(View) object;   
		}
		
		@SuppressWarnings("unused")
		public View getPrimaryItem() {   
			return mCurrentView;   
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View v=View.inflate(container.getContext(), R.layout.item_image_view, null);
			PhotoView pv = (PhotoView) v.findViewById(R.id.photoView1);
			// Captions are indexed by the same position as images, so a non-empty text list must
			// be at least as long as imgList.
			if(textList!=null && textList.length>0){
				TextView text = (TextView) v.findViewById(R.id.text);
				text.setVisibility(View.VISIBLE);
				text.setText(textList[position]);
			}
			// -1 is MATCH_PARENT, so the page fills the pager in both directions.
			container.addView(v, -1, -1);
			// The image loader fills the PhotoView with the options built once in the constructor.
			context.getImageLoader().displayImage(imgList[position], pv, options);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity is the right
			// match.
			return view == object;
		}

	}

}
