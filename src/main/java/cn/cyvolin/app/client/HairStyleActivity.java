/*
 * Offers five hair style categories as text buttons whose labels come from the server, and tapping
 * one opens WaterFallActivity with that category's id and name. onRequestData fetches the list
 * into Data, and each button is tied to a fixed position in it: curlyHair 0, cutHair 1, spreadHair
 * 2, twistHair 3, dyeHair 4. The back key follows a press-twice-within-two-seconds rule to exit
 * the app.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.IdNameChild;
import cn.cyvolin.beans.IdNameChildResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import java.util.List;

public class HairStyleActivity extends BaseActivity {
	private ImageView leftImg;
	private TextView title, cutHair, curlyHair, dyeHair, spreadHair,
			twistHair;
	private List<IdNameChild> Data;

	long exitTime = 0;

	@Override
	protected void onInitEvent() {
		// Each listener checks that Data is loaded and long enough for its own position, so taps
		// before the response arrives, after a failure, or with a short list do nothing.
		curlyHair.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((Data != null) && (Data.size() > 0)) {
					gotoNextActivity(0);
				}
			}
		});
		cutHair.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((Data != null) && (Data.size() > 1)) {
					gotoNextActivity(1);
				}
			}
		});
		spreadHair.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((Data != null) && (Data.size() > 2)) {
					gotoNextActivity(2);
				}
			}
		});
		twistHair.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((Data != null) && (Data.size() > 3)) {
					gotoNextActivity(3);
				}
			}
		});
		dyeHair.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((Data != null) && (Data.size() > 4)) {
					gotoNextActivity(4);
				}
			}
		});
	}

	/**
	 * i is the position in Data fixed by the tapped button; the id and name go out under the
	 * extras keys hair_style_id and hair_style_Name.
	 */
	private void gotoNextActivity(int i) {
		Intent intent = new Intent();
		intent.putExtra("hair_style_id", Data.get(i).getId());
		intent.putExtra("hair_style_Name", Data.get(i).getName());
		startActivity(WaterFallActivity.class, intent);
	}

	@Override
	protected void onInitVariable() {

		Constant.navIndex = 2;
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_hairstyle);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		title = (TextView) findViewById(R.id.title);
		cutHair = (TextView) findViewById(R.id.cutHair);
		curlyHair = (TextView) findViewById(R.id.curlyHair);
		dyeHair = (TextView) findViewById(R.id.dyeHair);
		spreadHair = (TextView) findViewById(R.id.spreadHair);
		twistHair = (TextView) findViewById(R.id.twistHair);

	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {

		title.setText(getString(R.string.hair_style));
		leftImg.setVisibility(View.GONE);

		showLoadingView(true);
		RemoteService.getInstance().GetHairStyleList(HairStyleActivity.this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object obj) {
						showLoadingView(false);
						// Data is assigned before the result check, so even on a non-zero code or
						// a list shorter than five, the click guards use whatever list arrived.
						// Labels are set only when all five positions exist; otherwise the server
						// message is shown as a toast.
						IdNameChildResult result = (IdNameChildResult) obj;
						Data = result.getData();
						if (result.getResult() == 0 && Data != null
								&& Data.size() > 4) {
							curlyHair.setText(Data.get(0).getName().trim());
							cutHair.setText(Data.get(1).getName().trim());
							spreadHair.setText(Data.get(2).getName().trim());
							twistHair.setText(Data.get(3).getName().trim());
							dyeHair.setText(Data.get(4).getName().trim());
						} else {
							Constant.makeToast(HairStyleActivity.this,
									result.getMessage());
						}
						showLoadingView(false);
					}

					@Override
					public void onFail(Exception e) {
						showLoadingView(false);
						Constant.makeToast(
								HairStyleActivity.this,
								getResources().getString(R.string.fail_message));
					}
				});
	}

	@Override
	protected void onUnLoadData() {

	}

	// 双击退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			LogWriter.d("Size ="
					+ FrameApplication.getInstance().getActivityList().size());
			// exitTime starts at 0, so the first press only shows the toast and stamps the time; a
			// second press within 2000 ms of it calls FrameApplication.exitApp.
			if( System.currentTimeMillis() - exitTime > 2000) {
	             Constant.makeToast(this, "再按一次退出程序");
	             exitTime = System.currentTimeMillis();
	         } else {
	        	 FrameApplication.exitApp();
	         }
		}
		// Every key, back or not, returns false here without calling super.onKeyDown.
		return false;
	}

}
