/*
 * Shows one user's space: a header with profile details and a paged list of that user's shares,
 * loaded from RemoteService for the user_id passed in the intent. onRequestData attaches the
 * profile header and requests page 1. The callback in getServiceContent fills the header through
 * createHederView and then either replaces or appends the adapter's rows. Pull-down and pull-up
 * change pageIndex and call getServiceContent again, and listLoading keeps those pulls from
 * overlapping a running request. The share button and the avatar tap act on serverAccountInfo,
 * which stays null until a response carries account info.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.cyvolin.adapter.PersonSpaceAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.AddFollowBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.ShareList;
import cn.cyvolin.beans.ShareListBeans;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.UrlJump;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.view.PullToRefreshView.OnFooterRefreshListener;
import cn.cyvolin.view.PullToRefreshView.OnHeaderRefreshListener;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//个人空间
public class PersonSpaceActivity extends BaseActivity {
    private ListView			listView;
    private PullToRefreshView	listViewPull;
    
    private TextView 			focusStatus;		//关注状态
    private ImageView			headImg;            //用户头像
    private TextView			userName;			//用户名称
	private TextView			userTitle;          //用户简介
	private TextView			levelView;		   //等级
	private TextView			userLevel;         //用户当前等级
	
	private TextView			followCount;        //关注
	private TextView			fansCount;        //粉丝

	 private TextView      titleText;          //标题title
	
	private LinearLayout        fansCount_ly;
	private LinearLayout        followCount_ly;
	private LinearLayout        level_ly;
	private LinearLayout        grade_img_ly;
	
	private PersonSpaceAdapter adapter;
	
	/**
	 * Attached only when the viewed user is the logged-in one; tapping it opens the camera/gallery
	 * dialog.
	 */
	private View                listHeaderView;    //列表头(上传图片)
	private View                mainHeaderView;    //list头
	
	/**
	 * Created on the first tap of the upload header and reused after that; clickListener dismisses
	 * it after any of its buttons.
	 */
	private CustomDialog        dlg;               
	/**
	 * Read from the application store in onLoadData; when it is null, the follow button shows a
	 * login prompt and opens LoginActivity.
	 */
	private AccountInfoBean     localUserInfo;     //本地
	/**
	 * Null until a list response carries account info; the share and avatar handlers do nothing
	 * while it is null.
	 */
	private AccountInfoBean 	serverAccountInfo; //服务器返回
	
	/**
	 * One-based page sent with each list request; set to 1 on pull-down and stepped back by one
	 * when a later page fails.
	 */
	private int                 pageIndex;         //页码
	/**
	 * Read from the user_id extra, defaulting to 0; with 0, onRequestData requests nothing.
	 */
	private int                 userID;
	/**
	 * Set when getServiceContent starts and cleared in both of its callbacks; the pull handlers
	 * skip their request while it is true.
	 */
	private Boolean             listLoading = false;
	private DisplayImageOptions options;
	
	private List<ShareList>     shareList = new ArrayList<ShareList>();
	
	/**
	 * Shared by the three buttons of the upload dialog: camera and gallery both open
	 * UploadActivity with a boolean extra naming the source, and all three close the dialog.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				dlg.dismiss();
				break;
			case R.id.btn_camera:
				Intent iCamera = new Intent();
				iCamera.putExtra("take_pic", true);
				startActivity(UploadActivity.class, iCamera);
				dlg.dismiss();
				break;
			case R.id.btn_gallery:
				Intent iGallery = new Intent();
				iGallery.putExtra("take_gallery", true);
				startActivity(UploadActivity.class, iGallery);
				dlg.dismiss();
				break;
			}
		}
	};

	@Override
	protected void onLoadData() {
		localUserInfo = (AccountInfoBean)FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
	}

	@Override
	protected void onInitVariable() {
		options = ImageOptions.getList(R.drawable.head_default);
		userID = getIntent().getIntExtra("user_id", 0);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_person_space);
		// Both headers are inflated unattached: mainHeaderView is added to the list in
		// onRequestData, listHeaderView only in createHederView.
		listHeaderView = View.inflate(this, R.layout.view_person_center_header, null);
		mainHeaderView = View.inflate(this, R.layout.view_person_introduce,null);

		listView = (ListView)findViewById(R.id.list_person_space);
		listViewPull = (PullToRefreshView)findViewById(R.id.list_person_space_pull);

		// The profile widgets belong to mainHeaderView rather than the activity layout, so they
		// are looked up on that view.
		headImg = (ImageView)mainHeaderView.findViewById(R.id.headView);
		userName = (TextView)mainHeaderView.findViewById(R.id.userName);
		userTitle = (TextView)mainHeaderView.findViewById(R.id.userTitle);
		levelView = (TextView)mainHeaderView.findViewById(R.id.levelView);
		userLevel = (TextView)mainHeaderView.findViewById(R.id.userLevel);
		fansCount = (TextView)mainHeaderView.findViewById(R.id.fansCount);
		followCount = (TextView)mainHeaderView.findViewById(R.id.followCount);
		fansCount_ly = (LinearLayout)mainHeaderView.findViewById(R.id.fansCount_ly);
		followCount_ly = (LinearLayout)mainHeaderView.findViewById(R.id.followCount_ly);
		level_ly = (LinearLayout)mainHeaderView.findViewById(R.id.level_ly);
		grade_img_ly = (LinearLayout)mainHeaderView.findViewById(R.id.grade_img_ly);
		focusStatus = (TextView)mainHeaderView.findViewById(R.id.focus);
	}

	@Override
	protected void onTitleBarViewCreated(View titleBarView) {
	   titleText = (TextView) titleBarView.findViewById(R.id.title);
       
       ImageView rightImg = (ImageView) titleBarView
               .findViewById(R.id.rightImg);
       rightImg.setImageResource(R.drawable.share_square);
       rightImg.setOnClickListener(new OnClickListener() {

           @Override
           public void onClick(View v) {
        	   // 用户信息尚未加载
        	   if (serverAccountInfo == null) {
        		   return;
        	   }
        	  
           	//分享功能
           	String wapUrl = serverAccountInfo.getWapUrl();
           	
           	String titleString = serverAccountInfo.getShareContent();
           	
               OnekeyShare oks = new OnekeyShare();
               oks.disableSSOWhenAuthorize();
               // 替换图标
               Resources res1 = FrameApplication.getInstance().getResources();
               // The launcher icon is saved to external storage so the share dialog can take it as
               // an image file path; if saving throws, the error is logged and the share goes on
               // without an image.
               Bitmap  bp1 = BitmapFactory.decodeResource(res1,
                       R.drawable.ic_launcher);
               String path = Environment.getExternalStorageDirectory()
                       .getPath();
               try {
                   Constant.saveBitmapToFile(bp1, path + "/shareIcon.png", true);
                   oks.setImagePath(path + "/shareIcon.png");
               } catch (IOException e) {
                   LogWriter.e(e.toString());
               }
               // 通知栏
               oks.setNotification(R.drawable.ic_launcher,
                       getString(R.string.app_name));
               String cont = getString(R.string.share_detail_content_text);
               // text是分享文本
                if(titleString.trim().length()==0){
                	titleString = cont;
		              }             
               oks.setTitle(""+titleString);
               // Body text is the default share text, then the profile's wap URL, then the
               // trailing URL text.
               oks.setText(cont+wapUrl+getString(R.string.share_url_text));
               oks.setSite(getString(R.string.app_name));
               oks.setTitleUrl(wapUrl);
               oks.setUrl(wapUrl);
               oks.setSite(FrameApplication.getInstance().getString(R.string.app_name));
               oks.setSiteUrl(wapUrl);
               // 启动分享
               oks.show(PersonSpaceActivity.this);
           
          }
       });

	}

	@Override
	protected void onInitEvent() {
		
		
		focusStatus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (localUserInfo == null) {
					Constant.makeToast(PersonSpaceActivity.this, getString(R.string.login_first));
					startActivity(LoginActivity.class);
				} else {
					// The follow state is read from the button's own label: only the exact text 关注
					// sends a follow request, and any other label sends an unfollow.
					if (focusStatus.getText().equals("关注")) {
						AddFollowClick();

					} else {
						//已关注 或  互相关注
						CancleFollowClick();
					}
				}
			}
		});


		
		fansCount_ly.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// Fans and follow lists are opened for the viewed user, not for the logged-in one.
				intent.putExtra("user_id",userID);
				startActivity(FansListActivity.class,intent);
			}
		});
		

		followCount_ly.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("user_id",userID);
				startActivity(FocusListActivity.class,intent);
				
			}
		});
		
		level_ly.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				UrlJump.jumpTo(PersonSpaceActivity.this, "http://m.shop.example/index.php/other/grade/");	
			}
		});
		

		headImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a non-empty avatar URL opens the image viewer, passed as a one-element
				// array.
				if (serverAccountInfo != null && !serverAccountInfo.getHeadimg().equals("")) { // 查看头像
					Intent start = new Intent();
					start.putExtra("img_list",new String[] { serverAccountInfo.getHeadimg() });
					startActivity(ImageViewPagerActivity.class, start);
				}
			}
		});

		
		listHeaderView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dlg == null) {

					dlg = new CustomDialog(PersonSpaceActivity.this,
							R.layout.select_img_view);
					TextView btn_camera = (TextView) dlg.findViewById(R.id.btn_camera);
					btn_camera.setOnClickListener(clickListener);
					TextView btn_gallery = (TextView) dlg.findViewById(R.id.btn_gallery);
					btn_gallery.setOnClickListener(clickListener);
					TextView btn_cancel = (TextView) dlg.findViewById(R.id.cancel);
					btn_cancel.setOnClickListener(clickListener);
				}
				dlg.show();
			}
			
		});
		
		listViewPull.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				showLoadingView(false);
				if(!listLoading){
					// Restarting at page 1 makes the success callback build a new adapter instead
					// of appending.
					pageIndex = 1;
					getServiceContent();
				}
			}
		});
		
		listViewPull.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if(!listLoading){
					// The page number moves forward before the request; onFail moves it back so
					// the same page is asked for on the next pull.
					pageIndex += 1;
					getServiceContent();
				}
			}
		});
	}

	@Override
	protected void onRequestData() {
		if(userID != 0){
			// The profile header is added before any data arrives; with no user id, neither the
			// header nor a request is made.
			listView.addHeaderView(mainHeaderView);
			showLoadingView(true);
			// A null adapter together with page 1 makes the first response build a fresh adapter.
			adapter = null;
			pageIndex = 1;
			getServiceContent();
		}
	}
	

	/** 关注 */
	private void AddFollowClick() {

		// On result 0 the button's look and label follow the returned status: 1 orange with 关注, 2
		// gray with 已关注, 3 gray with 互相关注. The server message is shown for any result, and a
		// failed request leaves the button unchanged.
		RemoteService.getInstance().addFollow(this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object obj) {
						AddFollowBean result = (AddFollowBean) obj;
						if (result.getResult() == 0) {
						switch (result.getFollowStatus()) {
						case 1:
							focusStatus.setBackgroundResource(R.drawable.orange_rounded_fill);
							focusStatus.setText("关注");
							break;
							
						case 2:
							focusStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
							focusStatus.setText("已关注");
							break;
							
						case 3:
			                 focusStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
			                 focusStatus.setText("互相关注");
			                break;
						}
						}
						Constant.makeToast(PersonSpaceActivity.this, result.getMessage());
					}

					@Override
					public void onFail(Exception error) {

					}
				}, String.valueOf(userID));
	}
	/*取消关注*/
	private void CancleFollowClick() {

		// The button goes back to the orange 关注 state only when result is 0; the message is shown
		// either way, and a failed request changes nothing.
		RemoteService.getInstance().CancleFollow(this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object obj) {
						DataBaseBean result = (DataBaseBean)obj;
						if (result.getResult() == 0) {
							focusStatus.setBackgroundResource(R.drawable.orange_rounded_fill);
							focusStatus.setText("关注");
						}
						Constant.makeToast(PersonSpaceActivity.this, result.getMessage());
					}

					@Override
					public void onFail(Exception error) {

					}
				}, userID);
	}

	/**
	 * 获取服务器数据
	 * */
	private void getServiceContent() {
		// Set before the request and cleared in both callbacks, so the pull handlers wait until
		// this request has finished.
		listLoading = true;
		RemoteService.getInstance().UserShareList(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object obj) {
				ShareListBeans result = (ShareListBeans) obj;
				// Loading view and pull indicators are cleared before the result is checked, so a
				// null result or one without account info ends the loading state but leaves header
				// and list unchanged.
				showLoadingView(false);
				listLoading = false;
				pullListRefresMiss();
				if(result != null && result.getAccountInfo()!=null){
				       
					serverAccountInfo = result.getAccountInfo();
					
					// The header is rebuilt from the account info of every successful page, not
					// only the first.
					createHederView();
					if(result.getShareList()!=null&&result.getShareList().size()>0){
					shareList.addAll(result.getShareList());
		            }
					// A null adapter or page 1 means a first load or a reset, so the list gets a new
					// adapter. Later pages are appended to the existing one.
					if(adapter == null || pageIndex == 1){
						adapter = new PersonSpaceAdapter(result.getShareList(), PersonSpaceActivity.this);
						listView.setAdapter(adapter);
						// The adapter's delete flag is set by whether the viewed id is the current
						// user's, as decided by Constant.isMySelf.
						adapter.setDelete(Constant.isMySelf(userID));
					}else{
						adapter.AddData(result.getShareList());
					}
					
				}
			}
			
			@Override
			public void onFail(Exception error) {
				// Undoes the footer's increment, while page 1 stays at 1. Example: a failure
				// loading page 3 leaves pageIndex at 2, so the next footer pull asks for page 3
				// again.
				if(pageIndex > 1){
					pageIndex -= 1;
				}
				showLoadingView(false);
				listLoading = false;
				pullListRefresMiss();
			}
			
		}, String.valueOf(userID), pageIndex);
	}
	
	/**
	 * Ends both pull indicators, because the callers don't track whether a header or a footer pull
	 * started the request.
	 */
	protected void pullListRefresMiss() {
		listViewPull.onFooterRefreshComplete();
		listViewPull.onHeaderRefreshComplete();
	}

	/**
	 * 组装用户信息
	 * 
	 * */
	protected void createHederView() {
		
		//标题
		if (serverAccountInfo.getUserType() == 3) {
			// userType 3 and 2 each get their own title; every other value gets the general
			// user-space title.
			titleText.setText(R.string.school_space);
		} else if (serverAccountInfo.getUserType() == 2) {
			titleText.setText(R.string.person_space);
		} else {
			titleText.setText(R.string.user_space);
		}
		
		Constant.setUserTypeImage(serverAccountInfo.getUserType(), userName);
		userName.setText(Constant.getNameString(serverAccountInfo.getUserName()));
		userTitle.setText(serverAccountInfo.getTitle());
		userLevel.setText(String.valueOf(serverAccountInfo.getPoints()));
		levelView.setText(String.valueOf(serverAccountInfo.getHighestPoint()));

		fansCount.setText(String.valueOf(serverAccountInfo.getFansCount()));
		followCount.setText(String.valueOf(serverAccountInfo.getFollowCount()));
		getImageLoader().displayImage(serverAccountInfo.getCircleHeadimg(), headImg, options);
		//等级图标 多个
		grade_img_ly.removeAllViews();
		// The grade icons are cleared first because this runs on every successful page and would
		// otherwise stack duplicate icons.
		Constant.creatGradeImageLy(grade_img_ly, serverAccountInfo.getGradeIconString(), this);
		
		
		if(Constant.isMySelf(serverAccountInfo.getUserID())){
			// Removing before adding keeps a single upload header, although this runs for every
			// loaded page.
			listView.removeHeaderView(listHeaderView);
			listView.addHeaderView(listHeaderView);
			// For one's own space the follow button is hidden. For others it is orange when
			// followStatus is 1 and gray for any other value.
			focusStatus.setVisibility(View.GONE);
		}else{
			focusStatus.setVisibility(View.VISIBLE);
			if(serverAccountInfo.getFollowStatus() == 1){
				focusStatus.setBackgroundResource(R.drawable.orange_rounded_fill);
			}else{
				focusStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
			}
		}
		
		// The label comes from Constant.getFollowStatus for every user, even when the button is
		// hidden.
		focusStatus.setText(Constant.getFollowStatus(serverAccountInfo.getFollowStatus()));
	}

	@Override
	protected void onUnLoadData() {
		
	}
	
	

}
