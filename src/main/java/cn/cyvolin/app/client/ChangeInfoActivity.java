/*
 * Lets the user edit their nickname and gender, and opens a picker for a new head image. The
 * screen is filled from the account cached in the application under Constant.KEY_USER_INFO. On
 * save, the edited values are compared with that cached account, and the server is only called
 * when something differs. After a successful update it requests the account again by phone number,
 * caches the result and leaves the screen. Tapping the head image opens a dialog whose buttons
 * start UploadHeadContainerActivity in camera or gallery mode.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.UserInfoBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.Utils;

public class ChangeInfoActivity extends BaseActivity {

	private ImageView leftImage;
	private TextView title;
	private TextView rightText;
	
	private ImageView headImg;
	private EditText nickname;
	
	private TextView male;
	
	private TextView female;
	
	/**
	 * Cached account, read in onInitVariable and again in onLoadData when network info is present;
	 * onRequestData and the save check both read it without a null check.
	 */
	private AccountInfoBean userInfo;
	private DisplayImageOptions op;
	private String nickNameString;
	private CustomDialog dlg;
	public static final int KEY_RESULT_CODE = 1000;
	/**
	 * 1 for male, 2 for female, 0 when the cached gender is neither; set by onRequestData and by
	 * the two gender buttons, and sent with the nickname.
	 */
	int genderType;
	// 修改个人信息
	protected void changeUserNickName() {
		// Sends nickNameString and genderType, so the save click must have filled nickNameString
		// before this runs.
		RemoteService.getInstance().updateUserNickName(this,new RequestCallback() {

			@Override
			public void onSuccess(Object object) {
				DataBaseBean dataBaserBean = (DataBaseBean) object;
				// A result of 0 is success: a second request refreshes the cached account, and the
				// screen is popped at once without waiting for that refresh to answer.
				if(dataBaserBean.getResult() == 0){
					RemoteService.getInstance().UserInfo(ChangeInfoActivity.this,new RequestCallback() {

						@Override
						public void onSuccess(Object object) {
							showLoadingView(false);
							UserInfoBean bean = (UserInfoBean) object;
							if (bean.getResult() == 0) {
								AccountInfoBean uInfo = bean.getAccountInfo();
								// The refreshed account is stored twice, in the application's
								// memory map and in the file cache under "key_userinfo", so later
								// reads of either see the new name and gender.
								FrameApplication.getInstance().put(Constant.KEY_USER_INFO, uInfo);
								FrameApplication.getInstance().getFileCache().put("key_userinfo", uInfo);
							}else{
							Constant.makeToast(ChangeInfoActivity.this, bean.getMessage());
							}
						}

						@Override
						public void onFail(Exception e) {
							showLoadingView(false);
							Constant.makeToast(ChangeInfoActivity.this, "网络请求失败!");
						}
					}, userInfo.getPhone());
					ChangeInfoActivity.this.popStackFregment();
				}
				// Runs for both result values, so the server's message is shown on success as well
				// as on a rejected update.
				Constant.makeToast(ChangeInfoActivity.this, dataBaserBean.getMessage());
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(ChangeInfoActivity.this, "网络异常请重试！");
			}
		}, nickNameString,genderType);
	}

	/**
	 * Shared by the three dialog buttons; camera and gallery differ only in which boolean extra
	 * ("take_pic" or "take_gallery") is passed, and every branch closes the dialog.
	 */
	private final View.OnClickListener clickTakePhotoListener = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_camera:
				// 直接打开相机
				Intent intent = new Intent();
				intent.putExtra("take_pic", true);
				startActivity(UploadHeadContainerActivity.class, intent);
				dlg.dismiss();
				break;
			case R.id.btn_gallery:
				// 打开相册
				Intent intent1 = new Intent();
				intent1.putExtra("take_gallery", true);
				startActivity(UploadHeadContainerActivity.class, intent1);
				dlg.dismiss();
				break;
			case R.id.cancel:
				dlg.dismiss();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		headImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Built on the first tap and reused afterwards, so the button listeners are
				// attached only once.
				if (dlg == null) {
					dlg = new CustomDialog(ChangeInfoActivity.this, R.layout.select_img_view2);
					TextView btnCamera = (TextView) dlg.findViewById(R.id.btn_camera);
					btnCamera.setOnClickListener(clickTakePhotoListener);
					TextView btnGallery = (TextView) dlg.findViewById(R.id.btn_gallery);
					btnGallery.setOnClickListener(clickTakePhotoListener);
					TextView btnCancel = (TextView) dlg.findViewById(R.id.cancel);
					btnCancel.setOnClickListener(clickTakePhotoListener);
				}
				dlg.show();
			}
		});
		
		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both sides are trimmed before comparing: a cached name "Tom " with field text
				// "Tom" and an unchanged gender just pops the screen with no request.
				nickNameString = nickname.getText().toString().trim();
				if(nickNameString.equals(userInfo.getUserName().trim()) && userInfo.getGender()==genderType){
					popStackFregment();
				}else{
					changeUserNickName();
				}
			}
		});
		
		male.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Selects male and restyles both buttons so only one looks selected; the female
				// handler mirrors this with 2.
				genderType=1;
				female.setBackgroundResource(R.color.white);
				male.setBackgroundResource(R.drawable.gender_select_bg);
				male.setTextColor(getResources().getColor(R.color.white));
				female.setTextColor(getResources().getColor(R.color.text_color_back));
			}
		});
		
		female.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				genderType=2;
				female.setBackgroundResource(R.drawable.gender_select_bg);
				female.setTextColor(getResources().getColor(R.color.white));
				male.setBackgroundResource(R.color.white);
				male.setTextColor(getResources().getColor(R.color.text_color_back));
			}
		});
		
	}
	@Override
	protected void onInitVariable() {
		userInfo = (AccountInfoBean) FrameApplication
				.getInstance().get(Constant.KEY_USER_INFO);
		// Display options for the head image, with a default picture shown while loading or on
		// failure.
		op = ImageOptions.getList(R.drawable.j_default_70x70_red);
	}
	
	@Override
	protected void onLoadData() {
		
		// The head image is refreshed here only when Utils.getNetworkInfo returns non-null.
		if (null != Utils.getNetworkInfo(this)) {
			userInfo = (AccountInfoBean) FrameApplication
					.getInstance().get(Constant.KEY_USER_INFO);
			getImageLoader().displayImage(userInfo.getCircleHeadimg(), headImg, op);
		}

	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.person_message);
		rightText.setText(R.string.save_to);
		rightText.setTextColor(getResources().getColor(R.color.text_color_red));
		getImageLoader().displayImage(userInfo.getCircleHeadimg(), headImg, op);
		nickname.setText(userInfo.getUserName());
		// Only the button matching the cached gender is highlighted; any other value leaves both
		// plain and genderType at 0.
		if(userInfo.getGender() == 1){
			male.setBackgroundResource(R.drawable.gender_select_bg);
			male.setTextColor(getResources().getColor(R.color.white));
			genderType=1;
		}else if(userInfo.getGender() == 2){
			genderType=2;
			female.setBackgroundResource(R.drawable.gender_select_bg);
			female.setTextColor(getResources().getColor(R.color.white));
		}else{
			genderType=0;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	@Override
	protected void onUnLoadData() {
		// Hides the keyboard only when the nickname field exists and network info is non-null.
		if (nickname != null && null != Utils.getNetworkInfo(this)) {
			Constant.hideSoftInputFromWindow(this, nickname);	
		}
	}

	protected void onRelease() {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		
		setContentView(R.layout.fragment_change_info2);
		leftImage = (ImageView) findViewById(R.id.leftImg);
		title = (TextView) findViewById(R.id.title);
		rightText=(TextView) findViewById(R.id.rightText);
		headImg = (ImageView) findViewById(R.id.headImg);
		nickname = (EditText) findViewById(R.id.nickname);
		male = (TextView) findViewById(R.id.male);
		female = (TextView) findViewById(R.id.female);
		

	}
}
