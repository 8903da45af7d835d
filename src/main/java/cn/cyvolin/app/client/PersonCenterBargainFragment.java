/*
 * Shows the user's personal center: a header with avatar, cover image and name, plus tiles that
 * open account features. onInitView binds the views and attaches listeners, onRequestData sets the
 * title and shows the navigation bar, and onLoadData refreshes the header from the server. Every
 * action except settings first reads the account object cached in FrameApplication under
 * Constant.KEY_USER_INFO, and sends the user to login when none is cached. A successful fetch
 * writes fresh fields back into that shared cached account, and updatePresonCenter then redraws
 * the header from it.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.CUserCenterResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.PhotoController;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

/**
 * "我的"
 * 
 */
public class PersonCenterBargainFragment extends BaseFragment {
	private LinearLayout changeInfo;
	private FrameLayout loginView;
	private FrameLayout myAppointment;
	private LinearLayout myCollection, myPrivilege, myIntegralMall,
			myAttention;
	private LinearLayout myComment;
	private FrameLayout myMessage;
	private LinearLayout setting;
	private ImageView headView, leftImage;
	private TextView userName;
	private TextView messageCount;
	private TextView appointmentCount;
	private TextView title;
	private ImageView head_bg_img;
	private DisplayImageOptions options;
	private DisplayImageOptions options2;
	private AccountInfoBean userInfo;
	/**
	 * Filled from the bundle flag key_from_activity in onInitVariable; it defaults to false when
	 * no bundle was set.
	 */
	private Boolean FromMainActivity = false;
	private PhotoController controller;
	private FrameLayout invitationFriends;
	private CustomDialog dlg;
	/**
	 * Request codes passed to PhotoController, kept distinct so camera and gallery results can be
	 * told apart.
	 */
	private static final int CASE_CAMERA = 10000;
	private static final int CASE_GALLARY = 20000;

	/**
	 * Sets the shared navigation index to 3. When the hosting activity's intent carries take_pic
	 * or take_gallery, it starts the camera or gallery immediately. Nothing happens here unless a
	 * context was set before initialization.
	 */
	@Override
	protected void onInitVariable() {
		Constant.navIndex = 3;
		if (context != null) {
			controller = new PhotoController(context);
			boolean takePhoto = context.getIntent().getBooleanExtra("take_pic",
					false);
			boolean takeGllary = context.getIntent().getBooleanExtra(
					"take_gallery", false);
			if (controller != null) {
				if (takePhoto) {
					controller.startCamera(CASE_CAMERA);
				}
				if (takeGllary) {
					controller.startGallery(CASE_GALLARY);
				}
			}
			if (bundle != null) {
				FromMainActivity = bundle.getBoolean("key_from_activity",
						false);
			}
		}
	}

	/**
	 * Most feature tiles share clickListener. The user name and the changeInfo row share
	 * changeInfoClickListenr instead, while loginView and setting get their own listeners in
	 * onInintEvent.
	 */
	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_person_center_j, null);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		title = (TextView) v.findViewById(R.id.title);
		loginView = (FrameLayout) v.findViewById(R.id.loginView);
		headView = (ImageView) v.findViewById(R.id.headImg);
		userName = (TextView) v.findViewById(R.id.userName);
		myAppointment = (FrameLayout) v.findViewById(R.id.myAppointment);
		myMessage = (FrameLayout) v.findViewById(R.id.myMessage);
		myCollection = (LinearLayout) v.findViewById(R.id.myCollection);
		myPrivilege = (LinearLayout) v.findViewById(R.id.my_privilege);
		myIntegralMall = (LinearLayout) v.findViewById(R.id.my_integral_mall);
		myAttention = (LinearLayout) v.findViewById(R.id.myAttention);
		myComment = (LinearLayout) v.findViewById(R.id.myComment);
		invitationFriends = (FrameLayout) v.findViewById(R.id.invitationFriends);
		setting = (LinearLayout) v.findViewById(R.id.setting);
		messageCount = (TextView) v.findViewById(R.id.messageCount);
		appointmentCount = (TextView) v.findViewById(R.id.appointmentCount);
		head_bg_img = (ImageView) v.findViewById(R.id.head_bg_img);
		changeInfo = (LinearLayout) v.findViewById(R.id.changeInfo);
		headView.setOnClickListener(clickListener);
		myAppointment.setOnClickListener(clickListener);
		myMessage.setOnClickListener(clickListener);
		myCollection.setOnClickListener(clickListener);
		myPrivilege.setOnClickListener(clickListener);
		myIntegralMall.setOnClickListener(clickListener);
		myAttention.setOnClickListener(clickListener);
		myComment.setOnClickListener(clickListener);
		invitationFriends.setOnClickListener(clickListener);
		userName.setOnClickListener(changeInfoClickListenr);
		changeInfo.setOnClickListener(changeInfoClickListenr);
		leftImage.setVisibility(View.GONE);
		onInintEvent();
		return v;
	}

	private void onInintEvent() {
		// This listener only acts when logged out; a tap while an account is cached does nothing.
		loginView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountInfoBean userInfoFrame = (AccountInfoBean) FrameApplication
						.getInstance().get(Constant.KEY_USER_INFO);
				if (userInfoFrame == null) {
					context.startActivity(LoginContainerActivity.class);
				}
			}
		});
		// Settings opens with no login check, unlike every other entry.
		setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(SettingActivity.class);
			}
		});
	}

	/**
	 * Opens profile editing for a logged-in user; otherwise it shows the login-first toast and
	 * opens login.
	 */
	private final OnClickListener changeInfoClickListenr = new OnClickListener() {
		@Override
		public void onClick(View v) {
			AccountInfoBean uInfo = (AccountInfoBean) FrameApplication
					.getInstance().get(Constant.KEY_USER_INFO);
			if (uInfo == null) {
				Constant.makeToast(context, getString(R.string.login_first));
				context.startActivity(LoginContainerActivity.class);
			} else {
				context.startActivity(ChangeInfoActivity.class);
			}
		}
	};

	/**
	 * Gates every tile on a cached account, then routes by view id to the matching activity.
	 */
	private final OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			AccountInfoBean uInfo = (AccountInfoBean) FrameApplication
					.getInstance().get(Constant.KEY_USER_INFO);
			if (uInfo == null) {
				Constant.makeToast(context, getString(R.string.login_first));
				context.startActivity(LoginContainerActivity.class);
			} else {
				switch (v.getId()) {
				case R.id.myAppointment:
					context.startActivity(MyAppointContainerActivity.class);
					break;
				case R.id.changeInfo:
					context.startActivity(ChangeInfoActivity.class);
					break;
				case R.id.myMessage:
					context.startActivity(MyMessageContainerActivity.class);
					break;
				case R.id.myCollection:
					context.startActivity(MyCollectionActivity.class);
					break;
				case R.id.my_privilege:
					context.startActivity(MyVouchersStateNewActivity.class);
					break;
				case R.id.my_integral_mall:
					context.startActivity(IntegralMailActivity.class);
					break;
				case R.id.myComment:
					context.startActivity(MyCommentsActivity.class);
					break;
				case R.id.myAttention:
					context.startActivity(FocusListActivity.class);
					break;
				case R.id.invitationFriends:
					context.startActivity(InvitationFriendsCActivity.class);
					break;
				case R.id.headImg:
					// The picker dialog opens only when the portrait is non-null and equal to the
					// empty string; a null or non-empty portrait goes to the image viewer instead.
					if (uInfo.getHeadPortrait() != null
							&& uInfo.getHeadPortrait().equals("")) {
						// The dialog and its three button listeners are built on the first use and
						// reused after that.
						if (dlg == null) {
							dlg = new CustomDialog(context,
									R.layout.select_img_view);
							TextView camera = (TextView) dlg
									.findViewById(R.id.btn_camera);
							camera.setOnClickListener(clickTakePhotoListener);

							TextView gallery = (TextView) dlg
									.findViewById(R.id.btn_gallery);
							gallery.setOnClickListener(clickTakePhotoListener);

							TextView cancel = (TextView) dlg
									.findViewById(R.id.cancel);
							cancel.setOnClickListener(clickTakePhotoListener);
						}
						dlg.show();
					} else {
						// The viewer gets a one-element image list, starting at index 0.
						Intent intent = new Intent();
						String[] strArray = new String[] { uInfo
								.getHeadPortrait() };
						intent.putExtra("img_list", strArray);
						intent.putExtra("key_index", 0);
						context.startActivity(
								ImageViewPageContainerActivity.class, intent);
					}
					break;
				}
			}
		}
	};

	/**
	 * Camera and gallery both swap the container for a new UploadHeadFragment, passing a bundle
	 * flag that says which source to use, then dismiss the dialog.
	 */
	private final OnClickListener clickTakePhotoListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_camera:// 拍照
				Bundle bundle = new Bundle();
				bundle.putBoolean("take_pic", true);
				UploadHeadFragment fragment = new UploadHeadFragment();
				fragment.setContext(context);
				fragment.setBundle(bundle);
				context.replaceFregment(R.id.container, fragment);
				dlg.dismiss();
				break;
			case R.id.btn_gallery:// 相册
				Bundle bundle2 = new Bundle();
				bundle2.putBoolean("take_gallery", true);
				UploadHeadFragment fragment2 = new UploadHeadFragment();
				fragment2.setContext(context);
				fragment2.setBundle(bundle2);
				context.replaceFregment(R.id.container, fragment2);
				dlg.dismiss();
				break;
			case R.id.cancel:
				dlg.dismiss();
				break;
			}
		}
	};

	@Override
	protected void onRequestData() {
		title.setText("我的");
		context.showNavigationBar(true);
	}

	/**
	 * A remote refresh runs only for a cached account whose user type is 4. Any other case,
	 * including no account, shows the logged-out defaults.
	 */
	@Override
	protected void onLoadData() {
		final AccountInfoBean userInfoFrame = (AccountInfoBean) FrameApplication
				.getInstance().get(Constant.KEY_USER_INFO);
		// Built before the request starts, so updatePresonCenter has non-null display options when
		// the callback runs.
		options = ImageOptions.getList(R.drawable.j_default_70x70_red);
		options2 = ImageOptions.getList(R.drawable.head_bg_default);
		if (userInfoFrame != null && userInfoFrame.getUserType() == 4) {
			RemoteService.getInstance().CUserCenter(context,
					new RequestCallback() {
						@Override
						public void onSuccess(Object t) {
							CUserCenterResult bean = (CUserCenterResult) t;
							// Only a result code of 0 is applied; any other code leaves the cached
							// account and the view unchanged.
							if (bean.getResult() == 0) {
								userInfo = bean.getData();
								userInfoFrame.setUserName(userInfo
										.getUserName());
								userInfoFrame.setHeadimg(userInfo
										.getHeadPortrait());
								userInfoFrame.setHeadPortrait(userInfo
										.getHeadPortrait());
								userInfoFrame.setFollowCount(userInfo
										.getFollowCount());
								userInfoFrame.setUnReadCount(userInfo
										.getUnReadCount());
								userInfoFrame.setAppointCount(userInfo
										.getAppointCount());
								userInfoFrame.setGender(userInfo.getGender());
								userInfoFrame.setCoverImage(userInfo
										.getCoverImage());
								// The updated account is stored both in the file cache under
								// key_userinfo and in memory, so the data survives a restart and
								// the current session sees it.
								FrameApplication
										.getInstance()
										.getFileCache()
										.put("key_userinfo",
												userInfoFrame);
								FrameApplication.getInstance().put(
										Constant.KEY_USER_INFO, userInfoFrame);
								updatePresonCenter();
							}
						}

						// On failure nothing is updated, so the view keeps whatever it already
						// showed.
						@Override
						public void onFail(Exception e) {

						}
					});
		} else {
			head_bg_img.setImageResource(R.drawable.head_bg_default);
			userName.setText("点击登录");
			headView.setImageResource(R.drawable.j_default_70x70_red);
		}
	}

	/**
	 * Redraws from the in-memory account rather than from the response object, so it shows
	 * whatever is cached. With no cached account it resets to the placeholder name text and the
	 * default images.
	 */
	private void updatePresonCenter() {
		AccountInfoBean userInfo = (AccountInfoBean) FrameApplication
				.getInstance().get(Constant.KEY_USER_INFO);
		if (userInfo != null) {
			context.getImageLoader().displayImage(
					userInfo.getHeadPortrait(), headView, options);
			context.getImageLoader().displayImage(
					userInfo.getCoverImage(), head_bg_img, options2);
			userName.setText(Constant.getNameString((userInfo.getUserName())));
			// Badges are hidden at zero; for example, an appointCount of 3 shows a visible badge
			// reading "3".
			if (userInfo.getAppointCount() != 0) {
				appointmentCount.setVisibility(View.VISIBLE);
				appointmentCount.setText(userInfo.getAppointCount() + "" + "");
			} else {
				appointmentCount.setVisibility(View.GONE);
			}
			if (userInfo.getUnReadCount() != 0) {
				messageCount.setVisibility(View.VISIBLE);
				messageCount.setText(userInfo.getUnReadCount() + "");
			} else {
				messageCount.setVisibility(View.GONE);
			}
		} else {
			userName.setText("点击登录");
			messageCount.setVisibility(View.GONE);
			appointmentCount.setVisibility(View.GONE);
			headView.setImageResource(R.drawable.j_default_70x70_red);
			head_bg_img.setImageResource(R.drawable.head_bg_default);
		}
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRelease() {

	}
}
