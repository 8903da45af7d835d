/*
 * Plays one video in a VideoView with a MediaController and closes when playback ends or fails.
 * The URI arrives as the "key_path" intent extra. onInitVariable must fill path before onInitView
 * parses it, and onInitView must create mVideoView before onInitEvent, onStart or
 * onConfigurationChanged use it. onUnLoadData saves the playback position in iLocation and pauses,
 * and onStart seeks back to it.
 */
package cn.cyvolin.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.utils.Utils;

public class VideoActivity extends BaseActivity
{
	private VideoView mVideoView;

	private String path = null;
	private MediaController mediaController;

	/**
	 * Milliseconds into the video, saved by onUnLoadData and restored by onStart; 0 starts from
	 * the beginning.
	 */
	private int iLocation = 0;
	/**
	 * onUnLoadData clears this and nothing here sets it back to true, so after the first unload
	 * onLoadData no longer calls start.
	 */
	private boolean isplaying = true;

	@Override
	protected void onInitEvent()
	{
		MediaPlayer.OnCompletionListener onCompletion = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp)
			{
				finish();
			}
		};
		
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{
			
			@Override
			public void onPrepared(MediaPlayer arg0)
			{
				
			}
		});
	
		mVideoView.setOnCompletionListener(onCompletion);
	}

	@Override
	protected void onInitVariable()
	{
		isHideSystemTitle = true;
		
		path = this.getIntent().getStringExtra("key_path");
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Pauses before the base class handles the change, then re-applies FLAG_FULLSCREEN so the
		// window stays full screen under the new configuration.
		mVideoView.pause();
		super.onConfigurationChanged(newConfig);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onStart()
	{
		mVideoView.seekTo(iLocation);
		super.onStart();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState)
	{
		setContentView(R.layout.act_video);
		
		
		mVideoView = (VideoView) findViewById(R.id.surface);

		mVideoView.setVideoURI(Uri.parse(path));

		mediaController = new MediaController(this);
		mVideoView.setMediaController(mediaController);
		
		MediaPlayer.OnErrorListener onError = new MediaPlayer.OnErrorListener()
		{
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				Constant.makeToast(VideoActivity.this, "视频播放错误!");
				showErrorDialog();
				// Returning true marks the error as handled, so MediaPlayer does not also fire the
				// completion listener; the dialog's button decides when to close.
				return true;
			}
		};
		mVideoView.setOnErrorListener(onError);

        mVideoView.requestFocus();
	}

	@Override
	protected void onLoadData()
	{
		if (isplaying) {
			mVideoView.start();
		}
		
	}
	
    private void showErrorDialog()
    {		
        AlertDialog alertDlg = Utils.createDlgWithBtn(this, "无法播放视频", "很抱歉，无法播放此视频。", new DialogInterface.OnClickListener() {                    
	        @Override
	            public void onClick(DialogInterface dialog, int which) {
	        	VideoActivity.this.finish();
	            }
	        }, "确定", null, null);
        // A non-cancelable dialog ignores back presses and outside taps, so the passed listener,
        // which finishes the activity, is the way out.
        alertDlg.setCancelable(false);
		alertDlg.show();
    }

	@Override
	protected void onRequestData()
	{
	}

	@Override
	protected void onUnLoadData()
	{
		iLocation = mVideoView.getCurrentPosition();
		isplaying = false;
		mVideoView.pause();
	}
	

	@Override
	protected void onDestroy() {
		if (mediaController != null) {
			mediaController.removeAllViews();
			mediaController = null;
		}

		super.onDestroy();
	}

}
