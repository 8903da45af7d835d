/*
 * Lets the user edit the nickname and, for verified accounts, the name, shop, address, phone and
 * job title held in the cached account object, and change the head image through
 * UploadHeadActivity. The account is read from FrameApplication in onInitVariable. Its job title
 * becomes a JobTitleBean in onLoadData, and onRequestData fills the fields from it. Saving
 * compares each field with the cached account: verification edits go through changeAuthentiction
 * and UpdateVerifyInfo, which may then chain changeUserNickName, while a nickname-only edit calls
 * changeUserNickName directly. A successful image upload sets the static ChangeImage flag, so a
 * save with no text edits still closes the screen.
 */
package cn.cyvolin.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.JobTitleAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.JobTitleBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.UserInfoBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.widget.AreaSelectDlg;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

public class ChangeInfoActivity extends BaseActivity {

	private ImageView headImg;
	private EditText nickname, shopName, name, level, address, phone;
	private CustomDialog dlg;
	private AreaSelectDlg areaSelectdlg;
	private JobTitleBean titleBean;
	private DisplayImageOptions op;
	private AccountInfoBean userInfo;
	private String nickNameString, nameString, shopNameString, addreString,
			titleLevel, phoneNum;
	/**
	 * Used as the request code when opening UploadHeadActivity, not as a result code;
	 * onActivityResult matches incoming results against it.
	 */
	public static final int KEY_RESULT_CODE = 1000;
	/**
	 * Static, so every instance of this screen shares one flag. onRequestData resets it to false,
	 * onActivityResult sets it after a successful upload, and the save button reads it to choose
	 * between finishing and the no-edits toast.
	 */
	private static Boolean ChangeImage = false;
	// 头像来源选择：拍照、相册或取消
	private final View.OnClickListener clickTakePhotoListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.cancel:
				dlg.dismiss();
				break;
			// Both photo options open UploadHeadActivity with the same request code; only the name
			// of the boolean extra ("take_pic" or "take_gallery") tells it which source to use.
			case R.id.btn_camera: {
				Intent intent = new Intent();
				intent.putExtra("take_pic", true);
				startActivityForResult(UploadHeadActivity.class, intent,
						KEY_RESULT_CODE);
				dlg.dismiss();
				break;
			}
			case R.id.btn_gallery: {
				Intent intent = new Intent();
				intent.putExtra("take_gallery", true);
				startActivityForResult(UploadHeadActivity.class, intent,
						KEY_RESULT_CODE);
				dlg.dismiss();
				break;
			}
			}
		}

	};
	private LinearLayout renzheng_ly;
	/**
	 * Attached in onLoadData to the verification fields of unverified accounts. Returning true
	 * consumes the touch, so the field never takes focus or opens the keyboard, and only the toast
	 * appears.
	 */
	public View.OnTouchListener touch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Constant.makeToast(ChangeInfoActivity.this, "您尚未认证，如需修改，请先完成实名认证。");
			return true;
		}
	};

	@Override
	protected void onTitleBarViewCreated(View titleView) {
		TextView title_tv = (TextView) titleView.findViewById(R.id.title);
		title_tv.setText(R.string.person_message);
		TextView right_tv = (TextView) titleView.findViewById(R.id.rightText);
		right_tv.setText(R.string.save_to);
		right_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The nickname and the stored user name are both trimmed before comparing, so
				// adding only surrounding spaces counts as no change. The other fields are
				// compared untrimmed, so a trailing space alone counts as an edit.
				nickNameString = nickname.getText().toString().trim();
				nameString = name.getText().toString();
				shopNameString = shopName.getText().toString();
				addreString = address.getText().toString();
				titleLevel = level.getText().toString();
				phoneNum = phone.getText().toString();
				// Verification fields take priority, and a nickname edit is then handled inside
				// UpdateVerifyInfo's success path. Example: editing the phone and the nickname
				// sends the verification update first, then the nickname update.
				if (!nameString.equals(userInfo.getName())
						|| !shopNameString.equals(userInfo.getShopName())
						|| !addreString.equals(userInfo.getShopAddress())
						|| !titleLevel.equals(userInfo.getTitle())
						|| !phoneNum.equals(userInfo.getShopPhone())) {
					changeAuthentiction();
				} else {
					if (!nickNameString.equals(userInfo.getUserName().trim())) {
						changeUserNickName();
					} else if (ChangeImage) {
						finish();
					} else {
						Constant.makeToast(ChangeInfoActivity.this, "您未编辑个人信息");
					}
				}
			}
		});
	}

	/**
	 * 修改昵称
	 */
	protected void changeUserNickName() {
		// Sends the trimmed nickname with a fixed trailing argument of 0. No loading view is shown
		// here, but the inner refresh hides it, which matters when this is chained from
		// UpdateVerifyInfo after that method showed the loader.
		RemoteService.getInstance().updateUserNickName(this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object obj) {
						DataBaseBean dataBaserBean = (DataBaseBean) obj;
						// On result 0 the account is fetched again by its stored phone so the
						// caches hold the new nickname. finish is requested right after this
						// request is sent, so the refresh completes after the screen has begun
						// closing.
						if (dataBaserBean.getResult() == 0) {
							RemoteService.getInstance().UserInfo(
									ChangeInfoActivity.this,
									new RequestCallback() {
										@Override
										public void onSuccess(Object obj) {
											showLoadingView(false);
											UserInfoBean bean = (UserInfoBean) obj;
											if (bean.getResult() == 0) {
												AccountInfoBean uInfo = bean
														.getAccountInfo();
												// 缓冲个人信息
												FrameApplication
														.getInstance()
														.put(Constant.KEY_USER_INFO,
																uInfo);
												// Also written to the file cache under the literal
												// key "key_userinfo", in addition to the
												// FrameApplication entry above.
												FrameApplication
														.getInstance()
														.getFileCache()
														.put("key_userinfo",
																uInfo);
											} else {
												Constant.makeToast(
														ChangeInfoActivity.this,
														bean.getMessage());
											}
										}

										@Override
										public void onFail(Exception e) {
											showLoadingView(false);
											Constant.makeToast(
													ChangeInfoActivity.this,
													"网络请求失败!");
										}
									}, userInfo.getPhone());
							ChangeInfoActivity.this.finish();
						}
						// The server message is shown whether or not the result was 0; on success
						// this runs after finish was requested.
						Constant.makeToast(ChangeInfoActivity.this,
								dataBaserBean.getMessage());
					}

					@Override
					public void onFail(Exception e) {
						Constant.makeToast(ChangeInfoActivity.this, "网络异常请重试！");
					}
				}, nickNameString, 0);
	}

	/**
	 * Each of the five values must pass Constant.strIsNull before the update is sent. They are
	 * checked in the order name, shop, address, title, phone, and the first one that fails picks
	 * the toast.
	 */
	private void changeAuthentiction() {
		if (Constant.strIsNull(nameString)) {
			Constant.makeToast(ChangeInfoActivity.this, "请输入您的姓名");
		} else if (Constant.strIsNull(shopNameString)) {
			Constant.makeToast(ChangeInfoActivity.this, "请输入店铺名称");
		} else if (Constant.strIsNull(addreString)) {
			Constant.makeToast(ChangeInfoActivity.this, "请输入店铺地址");
		} else if (Constant.strIsNull(titleLevel)) {
			Constant.makeToast(ChangeInfoActivity.this, "请输选择您的职位级别");
		} else if (Constant.strIsNull(phoneNum)) {
			Constant.makeToast(ChangeInfoActivity.this, "请输您的联系电话");
		} else if (Constant.strIsNull(nameString)) {
			Constant.makeToast(ChangeInfoActivity.this, "请输入您的姓名");
		} else if (Constant.strIsNull(shopNameString)) {
			Constant.makeToast(ChangeInfoActivity.this, "请输入店铺名称");
		} else if (Constant.strIsNull(addreString)) {
			Constant.makeToast(ChangeInfoActivity.this, "请输入店铺地址");
		} else if (Constant.strIsNull(titleLevel)) {
			Constant.makeToast(ChangeInfoActivity.this, "请输选择您的职位级别");
		} else if (Constant.strIsNull(phoneNum)) {
			Constant.makeToast(ChangeInfoActivity.this, "请输您的联系电话");
		} else {
			UpdateVerifyInfo();
		}
	}

	/**
	 * The job title is sent as titleBean's ID, not as the level field's text. onLoadData and the
	 * picker's dismiss handler must therefore keep titleBean matching what the field shows.
	 */
	protected void UpdateVerifyInfo() {
		showLoadingView(true);
		RemoteService.getInstance().UpdateVerifyInfo(ChangeInfoActivity.this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object obj) {
						ResultBean bean = (ResultBean) obj;
						if (bean.getResult() == 0) {
							// nickNameString was captured by the save click before this request
							// was sent, so the comparison reflects the field as it was when save
							// was pressed.
							if (!nickNameString
									.equals(userInfo.getUserName().trim())) {
								changeUserNickName();
							}
							Constant.makeToast(ChangeInfoActivity.this,
									"提交认证信息成功!");
							// The loading view is hidden only on the failure paths of this
							// callback; on success the screen finishes with it still shown.
							finish();
						} else {
							showLoadingView(false);
							Constant.makeToast(ChangeInfoActivity.this,
									"提交认证信息失败!");
						}
					}

					@Override
					public void onFail(Exception e) {
						showLoadingView(false);
						Constant.makeToast(ChangeInfoActivity.this, "网络错误!");
					}
				}, nameString, shopNameString, addreString, phoneNum,
				titleBean.getID());
	}

	@Override
	protected void onInitEvent() {
		// 头像编辑
		headImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog and its three button listeners are built on the first tap and reused
				// on every later tap.
				if (dlg == null) {
					dlg = new CustomDialog(ChangeInfoActivity.this,
							R.layout.select_img_view);
					TextView btn_camera = (TextView) dlg
							.findViewById(R.id.btn_camera);
					btn_camera.setOnClickListener(clickTakePhotoListener);
					TextView btn_gallery = (TextView) dlg
							.findViewById(R.id.btn_gallery);
					btn_gallery.setOnClickListener(clickTakePhotoListener);
					TextView btn_cancel = (TextView) dlg
							.findViewById(R.id.cancel);
					btn_cancel.setOnClickListener(clickTakePhotoListener);
				}
				dlg.show();
			}
		});
		// 职位编辑
		level.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new picker and adapter are made on every tap, so no selection carries over
				// from an earlier opening.
				areaSelectdlg = new AreaSelectDlg(ChangeInfoActivity.this,
						getString(R.string.job_title_select));
				final JobTitleAdapter adapter = new JobTitleAdapter(
						areaSelectdlg);
				// Cleared before the picker opens. On dismiss it takes whatever the adapter holds,
				// or the earlier title when nothing was chosen, and the field text changes only
				// when a new title was chosen.
				final JobTitleBean previousTitle = titleBean;
				titleBean = null;
				areaSelectdlg.setAdapter(adapter);
				areaSelectdlg.show();
				areaSelectdlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						titleBean = adapter.getSelectTitleBean();
						if (titleBean != null) {
							level.setText(titleBean.getJobTitle());
						} else {
							titleBean = previousTitle;
						}
					}
				});
			}
		});
		renzheng_ly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For user type 0 the fields are also disabled here, on top of the touch blocker
				// set in onLoadData.
				if (userInfo.getUserType() == 0) {
					Constant.makeToast(ChangeInfoActivity.this,
							"您尚未认证，如需修改，请先完成实名认证。");
					shopName.setEnabled(false);
					name.setEnabled(false);
					level.setEnabled(false);
					address.setEnabled(false);
					phone.setEnabled(false);
				}
			}
		});
	}

	@Override
	protected void onInitVariable() {
		// onLoadData, onRequestData and the save handler all dereference this account without a
		// null check, so it has to be present in FrameApplication when the screen opens.
		userInfo = (AccountInfoBean) FrameApplication.getInstance().get(
				Constant.KEY_USER_INFO);
		op = ImageOptions.getList(R.drawable.head_default);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_change_info);
		headImg = (ImageView) findViewById(R.id.headImg);
		nickname = (EditText) findViewById(R.id.nickname);
		shopName = (EditText) findViewById(R.id.shopName);
		name = (EditText) findViewById(R.id.zhenShiName);
		level = (EditText) findViewById(R.id.level);
		address = (EditText) findViewById(R.id.address);
		phone = (EditText) findViewById(R.id.phone);
		renzheng_ly = (LinearLayout) findViewById(R.id.renzheng_ly);
	}

	@Override
	protected void onLoadData() {
		// 将选中项从0开始更改为从职位ID开始计数
		String[] jobTitle = getResources().getStringArray(R.array.jobTitles);
		int titleId = 0;
		// An ID is the array index plus one, and 0 is kept when no entry matches. The loop does
		// not stop early, so a title listed twice takes its later position. Example: a title at
		// index 2 gets ID 3.
		for (int i = 0; i < jobTitle.length; i++) {
			if (userInfo.getTitle().equals(jobTitle[i])) {
				titleId = i + 1;
			}
		}
		titleBean = new JobTitleBean(titleId, userInfo.getTitle());
		if (userInfo.getUserType() == 0) {
			shopName.setOnTouchListener(touch);
			name.setOnTouchListener(touch);
			level.setOnTouchListener(touch);
			address.setOnTouchListener(touch);
			phone.setOnTouchListener(touch);
		}
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRequestData() {
		// Each data request clears the image flag, so a save counts an image change only if the
		// upload finished after the last refresh.
		ChangeImage = false;
		initView();
	}

	private void initView() {
		getImageLoader()
				.displayImage(userInfo.getCircleHeadimg(), headImg, op);
		nickname.setText(userInfo.getUserName());
		shopName.setText(userInfo.getShopName());
		name.setText(userInfo.getName());
		address.setText(userInfo.getShopAddress());
		phone.setText(userInfo.getShopPhone());
		level.setText(userInfo.getTitle());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the upload screen's success code for this request counts. The account is then
		// re-read from the FrameApplication cache, not from the returned intent, and the head
		// image is shown again from it.
		if (requestCode == KEY_RESULT_CODE && resultCode == UploadHeadActivity.KEY_PHOTO_RESULT_SUCCESS) {
			ChangeImage = true;
			userInfo = (AccountInfoBean) FrameApplication.getInstance().get(
					Constant.KEY_USER_INFO);
			getImageLoader().displayImage(userInfo.getCircleHeadimg(),
					headImg, op);
		}
	}
}
