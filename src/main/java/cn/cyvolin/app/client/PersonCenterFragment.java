/*
 * Shows the personal center screen: it swaps between a logged-in panel and a login prompt, based
 * on the account object held in the application's in-memory store, and refreshes that object from
 * the server. onInitView binds the views and then calls onInitEvent. onLoadData fetches the
 * profile and merges it into the stored account, and updatePresonCenter redraws from whatever
 * account is stored. Most entries first require a stored account and then send the user to other
 * screens; the update entry instead checks the server version and can download and install a
 * package. Logout clears the session and the cached account, then redraws the logged-out state.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.CUserCenterResult;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.VersonBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.PhotoController;
import cn.cyvolin.widget.AlertDlgC;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PersonCenterFragment extends BaseFragment {
 
	private ImageView leftImage; // 页面头部左
	private ImageView rightImage; // 页面头部右图标
	private TextView title; //页面头部内容
 	
 	private PhotoController controller;
 	/**
 	 * Request codes passed to PhotoController when onInitVariable starts the camera or the
 	 * gallery.
 	 */
 	private final static int CASE_CAMERA = 10000;
	private final static int CASE_GALLARY = 20000;
    private View loginView, nologinView;
    private LinearLayout infoLy;
    private ImageView headView; // 头像
    private TextView  userName;
    private TextView  fansCount;
    private Button exitBtn; // 退出按钮 
    
    private TextView mymessages, privilege_list,  myComments;
    private TextView messageCount;
    private TextView myAppointment ;
    private TextView favourite;
    private TextView invitation_friends;  // 邀请好友
    private LinearLayout update; // 更新
    private RelativeLayout feedback_rly;
    private TextView version_text; // 版本
    private View about;
    
    /**
     * Created the first time the avatar picker is needed and reused after that;
     * clickTakePhotoListener dismisses it, so it is built before any of its buttons can be
     * clicked.
     */
    private CustomDialog dlg; // 选择自定义选择框
	/**
	 * Profile last returned by the server; only its fields are copied into the stored account, and
	 * the view is drawn from the stored account.
	 */
	private AccountInfoBean userInfo;
	
	private DisplayImageOptions options;
	AlertDlgC altdlg;
	
	private Boolean FromMainActivity=false;
	
	 /**
     * 获取用户 选择 头像查看 事件监听事件
     */
    private final OnClickListener clickTakePhotoListener = new OnClickListener() {
        // Reassigned on each click, so each new UploadHeadFragment gets its own Bundle.
        Bundle bundle;
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.btn_camera: // 拍摄照片
              bundle = new Bundle();
              bundle.putBoolean("take_pic", true);
              UploadHeadFragment fregment = new UploadHeadFragment();
              fregment.setContext(context);
              fregment.setBundle(bundle);
  			  context.replaceFregment(R.id.container, fregment);
            	dlg.dismiss();
            	 break;
            case R.id.btn_gallery: // 获取相册
             bundle = new Bundle();
             bundle.putBoolean("take_gallery", true);
             UploadHeadFragment fragment = new UploadHeadFragment();
             fragment.setContext(context);
             fragment.setBundle(bundle);
 			 context.replaceFregment(R.id.container, fragment);
             dlg.dismiss();
                break;
            case R.id.cancel:
                dlg.dismiss();
                break;
            }
        }
    }; 
    
	/**
	 * Shared by the profile entries and dispatched on view id. The update row is handled before
	 * the login check, so version checking works while logged out; every other id needs an account
	 * in the in-memory store, and without one a toast is shown and the login screen is opened.
	 */
	private final OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if(view.getId()==R.id.update){
				checkUpdate();
			}else{
				AccountInfoBean uInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
				if (uInfo == null) {
					Constant.makeToast(context, getString(R.string.login_first));
					context.startActivity(LoginContainerActivity.class);
					return;
				}
				switch (view.getId()) {
				case R.id.mymessages:
					context.startActivity(MyMessageContainerActivity.class);
					break;
				case R.id.myComments: // 我的评论
					context.startActivity(MyCommentsActivity.class);
					break;
				case R.id.myAppointment: // 我的预约
					context.startActivity(MyAppointContainerActivity.class);
					break;
				case R.id.privilege_list: // 优惠券列表
					context.startActivity(MyVouchersActivity.class);
					break;
				case R.id.favourite: // 我的收藏
					context.startActivity(MyCollectionActivity.class);
					break;
				case R.id.invitation_friends: // 邀请朋友
					context.startActivity(InvitationFriendsContainerActivity.class);
					break;
				case R.id.rightImg: // 去修改信息页面
					context.startActivity(ChangeInfoActivity.class);
					break;
				case R.id.headView: // 上传或查看头像
					 // Only an empty-string portrait opens the picker dialog; a null or non-empty
					 // value takes the viewer branch.
					 if(uInfo.getHeadPortrait()!=null&&uInfo.getHeadPortrait().equals("")){
						 if (dlg == null) {
								dlg = new CustomDialog(context, R.layout.select_img_view);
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
							dlg.show(); // 显示选择框
					 }else{
						 Intent intent =new Intent();
						 // The viewer takes an array of image paths plus a start index, so the
						 // single portrait is wrapped in a one-element array.
						 String[] strArray = new String[1];
						 strArray[0] = uInfo.getHeadPortrait();
						 intent.putExtra("img_list", strArray);
						 intent.putExtra("key_index", 0); // 从第一张图片开始显示
						 context.startActivity(ImageViewPageContainerActivity.class, intent);
					 }
					break;
				}
			}
		}
	};
	
	/**
	 * 检查版本更新
	 */
	private void checkUpdate(){
		// Both callbacks hide the loading view again; a non-zero result hides it and shows no
		// message.
		context.showLoadingView(true);
		RemoteService.getInstance().GetVerson(context, new RequestCallback() {
			@Override
			public void onSuccess(Object response) {
				final VersonBean bean = (VersonBean) response;
				context.showLoadingView(false);
				if(bean.getResult()==0){
					String ver1 = Utils.getVersionName(context);
					String ver2  = bean.getCurrentVersion();
					// The server version is passed first; a true result is treated as a newer
					// version being available, otherwise the user is told the installed version is
					// the latest.
					if(Utils.compareVersion(ver2, ver1)){ // 有新版本
						altdlg = new AlertDlgC(context, AlertDlgC.TYPE_ICON_INFO,"新版本", "有新的版本,请您更新!", "不更新", "更新",new OnClickListener(){
							@Override
							public void onClick(View v) {
								altdlg.dismiss();
							}},
							new OnClickListener(){
							@Override
							public void onClick(View v) {
								Constant.makeToast(context,"将会为您后台下载安装包,下载后会提醒您安装!");
								// The downloaded package is delivered to the downloadApk callback;
								// the dialog closes at once, without waiting for the download.
								RemoteService.getInstance().DownloadImage(context, downloadApk ,bean.getUpdateUrl());
								altdlg.dismiss();
							}});
						altdlg.show();
					}else{
						Constant.makeToast(context,"您当前的版本是最新的!");
					}
				}
			}
			@Override
			public void onFail(Exception e) {
				context.showLoadingView(false);
			}
		});
	}
	
	
	/**
	 * Saves the downloaded bytes to a fixed cyvolin.apk in the cache directory and starts
	 * installation. Any earlier file with that name is deleted first, and a failed write shows a
	 * toast and returns before install. A failed download does nothing.
	 */
	RequestCallback  downloadApk = new  RequestCallback(){
		@Override
		public void onSuccess(Object response) {
			String gdFilePath = context.getCacheDir() + "/";
			File temp = new File(gdFilePath, "cyvolin.apk");
			if (temp.exists()) {
				temp.delete();
			}
			OutputStream output = null;
			// The response is cast to an in-memory byte stream holding the whole package; any
			// other response type makes the cast throw.
			ByteArrayOutputStream baos = (ByteArrayOutputStream) response;

			try {
				output = new FileOutputStream(temp);
				output.write(baos.toByteArray());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Constant.makeToast(context, "安装包保存失败!");
				return;
			} catch (Exception e) {
				e.printStackTrace();
				Constant.makeToast(context, "安装包保存失败!");
				return;
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Readable by everyone, then write access cleared for everyone and given back to the
			// owner only, so another process can read the package for installation while only this
			// app can change it.
			temp.setReadable(true, false);
			temp.setWritable(false, false);
			temp.setWritable(true, true);
			Utils.installApk(context, temp);
		}
		
		@Override
		public void onFail(Exception e) {
		}
	};

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_person_center, null);
		nologinView = v.findViewById(R.id.nologinView);// 未登录布局
	    loginView = v.findViewById(R.id.loginView); // 用户信息布局	
		title = (TextView) v.findViewById(R.id.title);// 中间左边标题
		leftImage = (ImageView) v.findViewById(R.id.leftImg); // 左边返回图标
		rightImage = (ImageView) v.findViewById(R.id.rightImg);//右边用户编辑按钮
		headView = (ImageView) v.findViewById(R.id.headView); // 获取头像框
		userName = (TextView) v.findViewById(R.id.userName); // 用户名字
		fansCount= (TextView) v.findViewById(R.id.fansCount); // 用户关注数
		infoLy = (LinearLayout) v.findViewById(R.id.infoLy);  // 用户信息容器
		exitBtn = (Button) v.findViewById(R.id.exitBtn); // 用户退出按钮
		
		myAppointment = (TextView) v.findViewById(R.id.myAppointment);// 我的预约
		privilege_list = (TextView) v.findViewById(R.id.privilege_list); // 优惠券
		myComments = (TextView) v.findViewById(R.id.myComments); // 我的评论
		mymessages = (TextView) v.findViewById(R.id.mymessages); // 我的消息
		messageCount = (TextView) v.findViewById(R.id.messageCount); // 未读消息数
		favourite = (TextView) v.findViewById(R.id.favourite); // 我的收藏
		
			
		update = (LinearLayout) v.findViewById(R.id.update);
		feedback_rly = (RelativeLayout) v.findViewById(R.id.feedback_rly);
		invitation_friends = (TextView) v.findViewById(R.id.invitation_friends); // 邀请好友
		version_text = (TextView) v.findViewById(R.id.version_text); // 版本号
		about =v.findViewById(R.id.about);
			
		// All these views share clickListener, which tells them apart by view id.
		headView.setOnClickListener(clickListener); // 头像查看
		myAppointment.setOnClickListener(clickListener); // 我的预约
		myComments.setOnClickListener(clickListener); // 我的评论
		privilege_list.setOnClickListener(clickListener); // 优惠列表
		mymessages.setOnClickListener(clickListener); // 我的消息
		favourite.setOnClickListener(clickListener); // 我的收藏
		invitation_friends.setOnClickListener(clickListener); // 邀请好友
		update.setOnClickListener(clickListener); // 更新
		rightImage.setOnClickListener(clickListener); // 编辑信息
		
		leftImage.setVisibility(View.GONE); // 左边默认为隐藏
		// Called here, after every view it uses has been bound.
		onInitEvent();

		return v;
	}
	
	/**
	 * 领取新用户优惠券
	 */
	private void ReceiveNewUserVoucher(final AccountInfoBean bean){
		final   CustomDialog customDialog = new CustomDialog(context,R.layout.dialog_vochers,R.style.DialogBlack, Gravity.CENTER);
		TextView config =(TextView) customDialog.findViewById(R.id.config);
		ImageView close = (ImageView) customDialog.findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.KEY_SHOW_RECEIVED_VOUCHER=true;
				bean.setReceivedVoucher(true);
				FrameApplication.getInstance().getFileCache().put("key_userinfo", bean);
				FrameApplication.getInstance().put(Constant.KEY_USER_INFO, bean);
				customDialog.dismiss();
				
			}
		});
		config.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RemoteService.getInstance().ReceiveNewUserVoucher(context, new RequestCallback() {
					@Override
					public void onSuccess(Object response) {
					 DataBaseBean baseBean =(DataBaseBean) response;
					 if(baseBean.getResult()==0){
						 Constant.KEY_SHOW_RECEIVED_VOUCHER=true;
						 bean.setReceivedVoucher(true);
						 FrameApplication.getInstance().getFileCache().put("key_userinfo", bean);
						 FrameApplication.getInstance().put(Constant.KEY_USER_INFO, bean);
						 customDialog.dismiss();
					 }
					 Constant.makeToast(context, baseBean.getMessage());
					}
					@Override
					public void onFail(Exception e) {
						Constant.makeToast(context, context.getResources().getString(R.string.fail_message));
					} });
			}
		});
		customDialog.show();
	}
	

	@Override
	protected void onInitVariable() {
		Constant.navIndex = 3;
		controller = new PhotoController(context);
		
		// The extras are read from the hosting activity's intent, not from this fragment's bundle;
		// if both are set, both the camera and the gallery are started.
		boolean takePhoto =context.getIntent().getBooleanExtra("take_pic", false);
		boolean takeGllary =context.getIntent().getBooleanExtra("take_gallery", false);
		if (takePhoto) {
		   controller.startCamera(CASE_CAMERA);
		}
		if(takeGllary){
			controller.startGallery(CASE_GALLARY); // 获取相册
		}
		if(bundle!=null){
			FromMainActivity =bundle.getBoolean("key_from_activity", false);
		}
	}

	
	@Override
	protected void onLoadData() {
		AccountInfoBean userInfoFrame = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		// Placeholder image for the avatar loader; it is set before the request so it already
		// exists when the callback redraws.
		options = ImageOptions.getList(R.drawable.head_default);
		// Only a stored account with user type 4 is refreshed from the server and shown the edit
		// icon; an absent account or any other type gets the logged-out layout.
		if(userInfoFrame!=null&&userInfoFrame.getUserType()==4){
			RemoteService.getInstance().CUserCenter(context, new RequestCallback() {
				@Override
				public void onSuccess(Object response) {
					CUserCenterResult bean =(CUserCenterResult)response;
					// On result 0 the server profile's fields are copied onto the stored account
					// object, which is then written to the file cache and back into the memory
					// store, so both hold the same values; a failure leaves the screen as it is.
					if(bean.getResult()==0){
						userInfo = bean.getData();
						infoLy.setVisibility(View.VISIBLE);
						userInfoFrame.setUserName(userInfo.getUserName());
						userInfoFrame.setHeadimg(userInfo.getHeadPortrait());
						// The portrait value fills both the headimg and the headPortrait fields.
						userInfoFrame.setHeadPortrait(userInfo.getHeadPortrait());
						userInfoFrame.setFollowCount(userInfo.getFollowCount());
						userInfoFrame.setUnReadCount(userInfo.getUnReadCount());
						userInfoFrame.setGender(userInfo.getGender());
						FrameApplication.getInstance().getFileCache().put("key_userinfo",
								userInfoFrame);
						FrameApplication.getInstance().put(Constant.KEY_USER_INFO, userInfoFrame);
						updatePresonCenter();
					}
				}
				@Override
				public void onFail(Exception e) {
				}
			});
			 // Shown at once, before the request returns.
			 rightImage.setVisibility(View.VISIBLE); // 显示  
		}else{
			nologinView.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE); // 隐藏  
		}
		// Filled in whether or not anyone is logged in.
		version_text.setText("当前版本为V"+Utils.getVersionName(context));
	}

	/**
	 * 跟新个人主页中心视图,输入登陆后用户信息为空的情况,让页面显示为未登陆
	 */
	private void updatePresonCenter() {
		// Reads the memory store rather than the userInfo field, so the view reflects whatever the
		// last merge or logout left there.
		AccountInfoBean userInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		if (userInfo != null) {
			nologinView.setVisibility(View.GONE);
			loginView.setVisibility(View.VISIBLE);
			exitBtn.setVisibility(View.VISIBLE);
			context.getImageLoader().displayImage(userInfo.getHeadPortrait(), headView, options);  // 有对缓存进行管理
			userName.setText(Constant.getNameString(userInfo.getUserName()));
			fansCount.setText(Constant.setHtmlText("关注  ", userInfo.getFollowCount()));
			// A count of 0 hides the badge; a count of 3 shows the text "3".
			if(userInfo.getUnReadCount()!=0){  // 未读消息不为空
				messageCount.setVisibility(View.VISIBLE);
				messageCount.setText(userInfo.getUnReadCount()+"");
			}else{
				messageCount.setVisibility(View.GONE); // 未读消息为空
			}
		} else {
			nologinView.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
			exitBtn.setVisibility(View.GONE); // 退出按钮
			// Only a successful profile load in onLoadData makes infoLy visible again.
			infoLy.setVisibility(View.GONE); // 用户信息布局
			messageCount.setVisibility(View.GONE); // 未读消息为空
		}
	}


	/**
	 * Binds the listeners that need no login check: the login prompt, the follow count, feedback,
	 * about and logout.
	 */
	protected void onInitEvent() {
		nologinView.setOnClickListener(new OnClickListener() { // 去登陆页面
			@Override
			public void onClick(View v) {
				context.startActivity(LoginContainerActivity.class);
			}
		});
		
		fansCount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The followed-user list replaces the container fragment in place instead of
				// opening a new activity.
				FocusListFragment fregment =new FocusListFragment();
				fregment.setContext(context);
				context.replaceFregment(R.id.container, fregment);
			}
		});
		
		feedback_rly.setOnClickListener(new OnClickListener() { // 去反馈中心
			@Override
			public void onClick(View v) {
				context.startActivity(FeedABackActivity.class);
			}
		});
		about.setOnClickListener(new OnClickListener() { // 去关于页面
			@Override
			public void onClick(View v) {
				context.startActivity(AboutActivity.class);
			}
		});
		
		exitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The local logout runs only after the server answers with result 0; on failure or
				// any other result nothing is cleared.
				RemoteService.getInstance().GetExti(context, new RequestCallback() {
					@Override
					public void onSuccess(Object response) {
						DataBaseBean bean = (DataBaseBean)response;
						if(bean.getResult()==0){
							// The session id is emptied and the account is removed from memory and
							// from both file-cache keys, so updatePresonCenter then finds no
							// account and draws the logged-out state; the user type in preferences
							// is reset to 0 afterwards.
							FrameApplication.setSID(""); // 清楚session
							// 清理单粒用户
							FrameApplication.getInstance().remove(Constant.KEY_USER_INFO);
							FrameApplication.getInstance().getFileCache().remove("key_sid"); // 删除文件缓存
							FrameApplication.getInstance().getFileCache().remove("key_userinfo"); // 删除文件缓存
							rightImage.setVisibility(View.GONE); // 隐藏  
							updatePresonCenter();
							FrameApplication.getInstance().getPrefsManager().putInt("user_type", 0); // 重置用户类型
						}
					}
					@Override
					public void onFail(Exception e) {}
				});
			}
		});
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRelease() {

	}

	@Override
	protected void onRequestData() {
		// Sets the header title and the edit icon, and shows the bottom navigation bar.
		title.setText(getString(R.string.my_summay));
		rightImage.setImageResource(R.drawable.editor_selector);
		context.showNavigationBar(true);
	}
}
