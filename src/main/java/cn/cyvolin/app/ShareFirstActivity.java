/*
 * Shows a translucent overlay with a share image. Tapping the image routes by login and
 * verification state. Tapping the overlay opens ShareActivity and closes this screen.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;

public class ShareFirstActivity extends BaseActivity{

	private ImageView shareImg;
	private LinearLayout sharely;
	@Override
	protected void onInitEvent() {
		
	}

	@Override
	protected void onInitVariable() {
		
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_home_first);
		shareImg=(ImageView)findViewById(R.id.share_first_image);
        sharely=(LinearLayout)findViewById(R.id.share_first_ly);
        // An alpha of 200 on the 0–255 drawable scale leaves the background partly see-through.
        // onLoadData applies the same value again.
        sharely.getBackground().setAlpha(200);
	}

	@Override
	protected void onLoadData() {
        sharely.getBackground().setAlpha(200);
	}

	@Override
	protected void onRequestData() {
		// The listeners are attached here rather than in onInitEvent and rely on the views found
		// in onInitView.
		shareImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The user record is read at tap time, so a login completed after this screen
				// opened is seen.
				AccountInfoBean userInfo = (AccountInfoBean) FrameApplication.getInstance()
                        .get(Constant.KEY_USER_INFO);
				if (userInfo==null) {
					Constant.makeToast(ShareFirstActivity.this, getString(R.string.not_login));
	            	startActivity(LoginActivity.class);
	            	
				}else{
					// Verify type 0 opens the verification screen and keeps this one. Types 1 and
					// 2 show a toast and close this screen. Any other value does nothing.
					if (userInfo.getVerifyType() == 0) {
		                startActivity(AuthentictionActivity.class);
		            } else if (userInfo.getVerifyType() == 1) {
		                Constant.makeToast(ShareFirstActivity.this, getString(R.string.wait_for_verify));
		                finish();
		            } else if(userInfo.getVerifyType() == 2) {
		            	Constant.makeToast(ShareFirstActivity.this, getString(R.string.already_verify));
		            	finish();
		            }
				}
			}
		});
		sharely.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(ShareActivity.class);
				finish();
			}
		});
	}

	@Override
	protected void onUnLoadData() {
		
	}

}
