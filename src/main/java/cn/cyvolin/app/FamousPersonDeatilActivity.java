/*
 * Shows one famous person's detail page: a list header holding the profile, a follow button and
 * their latest share with up to four images, above a paged news list. Every load, whether the
 * first request, a pull-down or a pull-up, goes through accessServerClick. That call fetches
 * userDetail for userID and pageIndex. On success it stores userInfo and rebuilds the header, the
 * share block and the list. listLoading and pageIndex are shared by the two pull listeners and the
 * request callbacks. Most click handlers read userInfo or shareInfo, which are set only after a
 * successful load.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.cyvolin.adapter.FamousPersonDetaiAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.AddFollowBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.LastShareInfo;
import cn.cyvolin.beans.NewsList;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.UserDetailBeans;
import cn.cyvolin.beans.UserDetailInfo;
import cn.cyvolin.beans.UserProfileBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.view.RoundRectLabelView;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import java.io.IOException;
import java.util.List;

public class FamousPersonDeatilActivity extends BaseActivity {
	/**
	 * Read from the "famous_user_id" intent extra with a default of 0; with 0, accessServerClick
	 * sends no request and only hides the loading view.
	 */
	private int userID;//名人的id
	private PullToRefreshView pullList;
	private ListView listView;
	private View listHeaderView;
	
	/**
	 * Set to null to force the next successful load to build a new adapter instead of appending to
	 * the old one.
	 */
	private FamousPersonDetaiAdapter famousPersonDetaiAdapter;
	private DisplayImageOptions options;
	private DisplayImageOptions options_default;
	/**
	 * One-based page number sent to userDetail; the footer pull raises it before the request and
	 * onFail lowers it again for pages above 1.
	 */
	private int pageIndex;//页码
	/**
	 * Set true at the start of accessServerClick and back to false in both request callbacks, so a
	 * pull during a request is ignored.
	 */
	private Boolean listLoading = false;
	private AccountInfoBean accountInfoBean;// 账户登陆的信息
	/**
	 * Replaced by every successful userDetail response, so after a footer page the header shows
	 * the data from that latest response.
	 */
	private UserDetailInfo userInfo;//名人详情数据
	/**
	 * Taken from userInfo.getLastShareInfo() in createShareView and may be null; the like, comment
	 * and share handlers read it without a null check.
	 */
	private LastShareInfo shareInfo;
	private LinearLayout imageViewLy;
	//User Detail Head View

	private TextView userName;
	private TextView info;
	private TextView fansCount;
	private TextView followCount;
	private LinearLayout fansCount_ly;
	private LinearLayout followCount_ly;
	
	private TextView focusStatus;
	private ImageView headImg;
	//User Detail Share View

	private RoundRectLabelView shareText;
	private TextView dateTime;
	private RelativeLayout share_title_text;
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private ImageView img4;
	private TextView favourite;
	private TextView comments;
	private TextView report;
	private TextView share;
	private LinearLayout share_ly;
	private TextView person_introduce;
	private TextView works_show;
	private TextView honor_show;
	private TextView belongs_department;
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_famous_person_detail);	
		pullList=(PullToRefreshView)findViewById(R.id.pulllist);				
		listView=(ListView)findViewById(R.id.listView);
		// Inflated with no parent; it is attached to the list only in accessServerClick's success
		// callback, so the header appears only after a successful load.
		listHeaderView = View.inflate(this, R.layout.view_famous_deatil_header, null);
        
		userName = (TextView) listHeaderView.findViewById(R.id.userName);
        info = (TextView) listHeaderView.findViewById(R.id.info);
        fansCount = (TextView) listHeaderView.findViewById(R.id.fansCount);
        followCount = (TextView) listHeaderView.findViewById(R.id.followCount);
        fansCount_ly = (LinearLayout)listHeaderView.findViewById(R.id.fansCount_ly);
        followCount_ly = (LinearLayout)listHeaderView.findViewById(R.id.followCount_ly);
        focusStatus = (TextView) listHeaderView.findViewById(R.id.focus);
        headImg = (ImageView) listHeaderView.findViewById(R.id.headImg_person);
        
        shareText = (RoundRectLabelView) listHeaderView.findViewById(R.id.shareText);
        dateTime = (TextView) listHeaderView.findViewById(R.id.dateTime);
        share_title_text=(RelativeLayout)listHeaderView.findViewById(R.id.share_title_text);
        img1 = (ImageView) listHeaderView.findViewById(R.id.img1);
        img2 = (ImageView) listHeaderView.findViewById(R.id.img2);
        img3 = (ImageView) listHeaderView.findViewById(R.id.img3);
        img4 = (ImageView) listHeaderView.findViewById(R.id.img4);

        favourite = (TextView) listHeaderView.findViewById(R.id.favourite);
        comments = (TextView) listHeaderView.findViewById(R.id.comments);
        report = (TextView) listHeaderView.findViewById(R.id.report);
        share = (TextView) listHeaderView.findViewById(R.id.share);
        share_ly = (LinearLayout) listHeaderView.findViewById(R.id.share_ly);
        
        person_introduce = (TextView) listHeaderView.findViewById(R.id.person_introduce);
        works_show = (TextView) listHeaderView.findViewById(R.id.works_show);
        honor_show = (TextView) listHeaderView.findViewById(R.id.honor_show);
        belongs_department=(TextView) listHeaderView.findViewById(R.id.belongs_department);
        imageViewLy = (LinearLayout) listHeaderView.findViewById(R.id.imageView);
        
	}

	
	@Override
	protected void onInitVariable() {
		// A missing extra gives 0, which accessServerClick treats as no person to load.
		userID=getIntent().getIntExtra("famous_user_id", 0);
		// Avatar images use head_default as their placeholder, and share images use default_60x60.
		options = ImageOptions.getList(R.drawable.head_default);
		options_default = ImageOptions.getList(R.drawable.default_60x60);
		
	}

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		((TextView)headerView.findViewById(R.id.title)).setText("尚美名人");	
		// The title bar's right image becomes the button that shares this person's page.
		ImageView rightImg = (ImageView)headerView.findViewById(R.id.rightImg);
		rightImg.setImageResource(R.drawable.share_square);
		rightImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// userInfo is assigned only after userDetail succeeds, so this handler does
				// nothing until the detail has loaded.
				if (userInfo == null) {
					return;
				}
				// The same wap URL is used in the share text, as the title link, as the link and
				// as the site URL.
				String url = userInfo.getWapUrl();
				Bitmap bmp=BitmapFactory.decodeResource(FrameApplication.getInstance().getResources(), R.drawable.ic_launcher);  
				// The launcher icon is written to shareIcon.png at the root of external storage;
				// if saving throws IOException, the error is logged and the share opens without an
				// image path.
				String sdCardPath = Environment.getExternalStorageDirectory().getPath(); //图片文件路径
				String cont = Constant.getPersonDetailShare();
				
				// ShareSDK is initialised here before the OnekeyShare dialog is built, as it is in
				// onRequestData.
				ShareSDK.initSDK(FamousPersonDeatilActivity.this);
				OnekeyShare oks = new OnekeyShare();
				//关闭sso授权
				oks.disableSSOWhenAuthorize(); 
				oks.setNotification(R.drawable.ic_launcher, FamousPersonDeatilActivity.this.getString(R.string.app_name));
				try {
					Constant.saveBitmapToFile(bmp, sdCardPath+"/shareIcon.png", true);
					oks.setImagePath(sdCardPath+ "/shareIcon.png");  
				} catch (IOException e) {
					LogWriter.e(e.toString());
				}
				oks.setTitle(""+cont);
				// The share text is the fixed person-share text, then the URL, then the
				// share_url_text string.
				oks.setText(cont+url+FamousPersonDeatilActivity.this.getString(R.string.share_url_text));
				oks.setSite(FamousPersonDeatilActivity.this.getString(R.string.app_name));		
				oks.setTitleUrl(url);  
				oks.setUrl(url);
				oks.setSite(FrameApplication.getInstance().getString(R.string.app_name));
				oks.setSiteUrl(url);
				oks.show(FamousPersonDeatilActivity.this);
			}
		});
	}

	@Override
	protected void onInitEvent() {
		// A single intent is shared by the introduction, works, honor, fans and follow handlers;
		// it holds userID under both "famous_user_id" and "user_id", taken at the time this method
		// runs.
		final Intent intent=new Intent();
		intent.putExtra("famous_user_id", userID);
		intent.putExtra("user_id", userID);
		person_introduce.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {

					// The profile is fetched only to check that an introduction exists before
					// opening the introduction page; an empty profile and a failed request both
					// give the same toast.
					RemoteService.getInstance().userProfile(FamousPersonDeatilActivity.this, new RequestCallback() {					
						@Override
						public void onSuccess(Object obj) {
							UserProfileBean userProfileBean=(UserProfileBean) obj;
								// Only null and the empty string count as no introduction, so
								// content made only of spaces still opens the page.
								if(userProfileBean.getProfileContent()!=null&&!userProfileBean.getProfileContent().equals("")){
									startActivity(PersonIntroduceActivity.class, intent);
								}else{
									Constant.makeToast(FamousPersonDeatilActivity.this, "暂无介绍信息");
								}
							showLoadingView(false);
						}					
						@Override
						public void onFail(Exception e) {
							Constant.makeToast(FamousPersonDeatilActivity.this, "暂无介绍信息");
							showLoadingView(false);
						}
					}, userID);
			}
		});
		works_show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Puts the same userID again under "user_id" on the shared intent, so the extras
				// are unchanged.
				intent.putExtra("user_id", userID);
				startActivity(PersonSpaceActivity.class, intent);
			}
		});
		honor_show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(HonorShowActivity.class, intent);
			}
		});
		belongs_department.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An organization ID of 0 means the person has no organization; userInfo is read
				// here without a null check.
				if (userInfo.getOrganizationUserID()==0) {
					Constant.makeToast(FamousPersonDeatilActivity.this, "该名人没有所属机构");
				}else {
					StatService.onEvent(FamousPersonDeatilActivity.this, "ID_FAMOUS_ORGANIZATION" , userInfo.getOrganizationUserID()+"");	
					// A new local intent hides the shared one, so the school page gets the
					// organization's ID under "famous_user_id".
					Intent intent = new Intent();
					intent.putExtra("famous_user_id", userInfo.getOrganizationUserID());
					startActivity(SchoolDeatilActivity.class, intent);
				}
			}
		});
		
		focusStatus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (null == accountInfoBean) {
                	   Constant.makeToast(FamousPersonDeatilActivity.this, getString(R.string.login_first));
                	   startActivity(LoginActivity.class);
                	   return;
                }
				
				// The button text picks the action: exactly "关注" sends a follow request, and any
				// other text, such as "已关注" or "互相关注", sends a cancel.
				if(focusStatus.getText().equals("关注")){
					RemoteService.getInstance().addFollow(FamousPersonDeatilActivity.this, new RequestCallback() {
						
						@Override
						public void onSuccess(Object data) {
							AddFollowBean addFollowBean = (AddFollowBean) data;
							// Status 1 shows the orange "关注" state, and 2 and 3 show the gray
							// followed states; any other value leaves the button as it is, but the
							// server message is still shown.
							switch (addFollowBean.getFollowStatus()) {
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
							default:
								break;
							}
							Constant.makeToast(FamousPersonDeatilActivity.this, addFollowBean.getMessage());
						}
						
						@Override
						public void onFail(Exception e) {
							
							Toast.makeText(FamousPersonDeatilActivity.this, "发送请求失败,请稍后重试!", Toast.LENGTH_LONG).show();
						}
					}, String.valueOf(userID));
				}else{
					RemoteService.getInstance().CancleFollow(FamousPersonDeatilActivity.this, new RequestCallback() {						
						@Override
						public void onSuccess(Object data) {
							DataBaseBean baseBean = (DataBaseBean) data;
							// A result of 0 means the cancel worked, so the button goes back to
							// the orange "关注" state; any other result only shows the server
							// message.
							if (baseBean.getResult()==0) {
								Constant.makeToast(FamousPersonDeatilActivity.this, baseBean.getMessage());
								focusStatus.setBackgroundResource(R.drawable.orange_rounded_fill);
								focusStatus.setText("关注");
							}else {
								Constant.makeToast(FamousPersonDeatilActivity.this, baseBean.getMessage());
							}
						}
						
						@Override
						public void onFail(Exception e) {
							
							Toast.makeText(FamousPersonDeatilActivity.this, "发送请求失败,请稍后重试!", Toast.LENGTH_LONG).show();
						}
					}, userID);
				}
			}
		});
		
		favourite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A logged-out user is sent to login, and a share that is already liked only gets
				// a toast, so a like request is sent only for an unliked share.
				if (accountInfoBean == null) {
					Constant.makeToast(FamousPersonDeatilActivity.this,getString(R.string.constant_no_login));
					startActivity(LoginActivity.class);
				} else if (shareInfo.isLike() == false) {
					showLoadingView(true);
					RemoteService.getInstance().Favourite(FamousPersonDeatilActivity.this, new RequestCallback() {
						@Override
						public void onSuccess(Object data) {
							showLoadingView(false);
							ResultBean  nullBean = (ResultBean) data;
							// On result 0 the like is recorded locally without reloading: a count
							// of 5 becomes 6, and the icon switches to praise_pressed.
							if(nullBean.getResult()==0){
								shareInfo.setIsLike(true);
		                        shareInfo.setLikeCount(shareInfo.getLikeCount()+1);
		                        favourite.setText(String.valueOf(shareInfo.getLikeCount()));
		                        favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_pressed, 0, 0, 0);
							}else{
								Constant.makeToast(FamousPersonDeatilActivity.this, nullBean.getMessage());
							}
						}						
						@Override
						public void onFail(Exception e) {
							showLoadingView(false);
							Toast.makeText(FamousPersonDeatilActivity.this, "发送请求失败,请稍后重试!", Toast.LENGTH_LONG).show();
						}
					}, shareInfo.getShareID());
				} else {
					Toast.makeText(FamousPersonDeatilActivity.this,"您已经点过喜欢了,去看看其他的吧!", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		comments.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("hide_view", false);
				// The comments page gets the latest share's ID with hide_view set to false.
				intent.putExtra("share_id", shareInfo.getShareID());
				startActivity(CommentsActivity.class, intent);
			}
		});
		
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Shares the person's latest share, using its own URL and its content as the
				// title.
				String url = shareInfo.getShareUrl();
				String titleString = shareInfo.getShareContent();
				
				ShareSDK.initSDK(FamousPersonDeatilActivity.this);
				OnekeyShare oks = new OnekeyShare();
				//关闭sso授权
				oks.disableSSOWhenAuthorize();
				oks.setNotification(R.drawable.ic_launcher, FamousPersonDeatilActivity.this.getString(R.string.app_name));
				Bitmap bmp=BitmapFactory.decodeResource(FrameApplication.getInstance().getResources(), R.drawable.ic_launcher);  
				String sdCardPath = Environment.getExternalStorageDirectory().getPath(); //图片文件路径
				try {
					Constant.saveBitmapToFile(bmp, sdCardPath+"/shareIcon.png", true);
					oks.setImagePath(sdCardPath + "/shareIcon.png");
				} catch (IOException e) {
					LogWriter.e(e.toString());
				}
				oks.setTitle(""+titleString);
				String cont;
				// Content that trims to an empty string, such as "   ", is replaced by the
				// share_content_text string; otherwise the trimmed content is used.
				if(shareInfo.getShareContent().trim().length() == 0){
					cont = getString(R.string.share_content_text);
				}else {
					cont =shareInfo.getShareContent().trim();
				}
				oks.setText(cont+url+FamousPersonDeatilActivity.this.getString(R.string.share_url_text));
				oks.setSite(FamousPersonDeatilActivity.this.getString(R.string.app_name));
				oks.setTitleUrl(url);  
				oks.setUrl(url);
				oks.setSite(FrameApplication.getInstance().getString(R.string.app_name));
				oks.setSiteUrl(url);
				oks.show(FamousPersonDeatilActivity.this);
			}
		});
		
		pullList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// listLoading blocks a refresh while a request is running. Header refresh goes
				// back to page 1, so createListView builds a new adapter instead of appending.
				if (listLoading == false) {
					pageIndex = 1;
					accessServerClick();
				}
			}
		});	
		pullList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener( ) {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (listLoading == false) {
					// The page is raised before the request, for example from 1 to 2; if that
					// request fails, onFail sets it back to 1.
					pageIndex++;
					accessServerClick();
				}
			}
		});	
		
		fansCount_ly.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				// Uses the shared intent, so the fans list gets userID under both keys.
				startActivity(FansListActivity.class, intent);
			}
		});
		
		followCount_ly.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				startActivity(FocusListActivity.class, intent);
			}
		});
		
		headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistics label is the user ID followed directly by the user name: ID 42
                // and name "abc" give "42abc".
                StatService.onEvent(FamousPersonDeatilActivity.this, "ID_FAMOUS_HEAD_CLICK" , new StringBuilder().append(userInfo.getUserID())
    					.append(userInfo.getUserName()).toString());
                Intent intent = new Intent();
                // Opens the person's space with userInfo's ID instead of userID, so this tap needs
                // the detail to be loaded first.
                intent.putExtra("user_id", userInfo.getUserID());
                startActivity(PersonSpaceActivity.class, intent);
            }
        });
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onLoadData() {
		// Fetches the logged-in account from the application store under KEY_USER_INFO; null means
		// no one is logged in, and the follow and like handlers check for that.
		accountInfoBean = (AccountInfoBean)FrameApplication.getInstance().get(Constant.KEY_USER_INFO);	
		
	}

	@Override
	protected void onRequestData() {
		ShareSDK.initSDK(this);
		showLoadingView(true);
    	// A full reload starts again from page 1, and clearing the adapter makes createListView
    	// replace the list instead of appending to it.
    	pageIndex = 1;
		famousPersonDetaiAdapter=null;
		accessServerClick();
	}
	
	protected void accessServerClick() {
		listLoading = true;
		// Without a person ID no request is made; only the loading view is hidden.
		if(userID != 0){
			RemoteService.getInstance().userDetail(FamousPersonDeatilActivity.this, new RequestCallback() {					
				@Override
				public void onSuccess(Object obj) {
					UserDetailBeans userDetailBeans=(UserDetailBeans) obj;
					userInfo = userDetailBeans.getUserDetailInfo();
					// Removing the header before adding it keeps a single copy in the list, even
					// though this runs on every successful page.
					listView.removeHeaderView(listHeaderView);
					listView.addHeaderView(listHeaderView);
					// Header and share views read the userInfo just assigned. createListView
					// depends on the adapter and the page.
					createHeadView();
					createShareView();
					createListView();
					// Both refresh indicators are ended on every result, whichever pull started
					// the request.
					pullRefreshMiss();
					showLoadingView(false);
					listLoading = false;
				}					
				@Override
				public void onFail(Exception e) {
					
					// A failed footer page is retried on the next pull.
					if (famousPersonDetaiAdapter != null && pageIndex > 1) {
						// For example, if page 3 fails the page goes back to 2, so the next footer
						// pull asks for 3 again; page 1 and a first load are left as they are.
						pageIndex--;
					}
					pullRefreshMiss();
					showLoadingView(false);
					listLoading = false;
				}
			}, userID,pageIndex);
		}else{
			showLoadingView(false);
		}
		
	}
	/**
	 * Fills the profile part of the header from userInfo and sets the follow button's look,
	 * visibility and text.
	 */
	private void createHeadView() {		
		//Set User Detail Head View
		userName.setText(Constant.getNameString(userInfo.getUserName()));	// 用户昵称
		Drawable famousPerson = getResources().getDrawable(R.drawable.famous_person);
		// setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to its
		// minimum size first, or the badge would not be shown.
		famousPerson.setBounds(0, 0, famousPerson.getMinimumWidth(), famousPerson.getMinimumHeight());
		userName.setCompoundDrawables(famousPerson, null, null, null);
		info.setText(userInfo.getTitle());	//头衔
		fansCount.setText(userInfo.getFansCount()+"");
		followCount.setText(userInfo.getFollowCount()+"");
		//用户头像
        getImageLoader().displayImage(userInfo.getCircleHeadimg(), headImg, options);
		// Follow status 1 gets the orange background and every other status gets gray, matching
		// the colours set by the follow click handler.
		if (userInfo.getFollowStatus()==1){
			focusStatus.setBackgroundResource(R.drawable.orange_rounded_fill);			
		}else {
			focusStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
		}
		// The follow button is hidden only when the logged-in user is viewing their own profile;
		// logged-out users still see it, and tapping it sends them to login.
		if (accountInfoBean == null) {
			focusStatus.setVisibility(View.VISIBLE);
		}else {
			if (userInfo.getUserID() == accountInfoBean.getUserID()) {
				focusStatus.setVisibility(View.GONE);
			}else {
				focusStatus.setVisibility(View.VISIBLE);
			}
		}		
		// This text later decides whether a tap follows or cancels, so it must be exactly "关注" for
		// the not-followed state.
		focusStatus.setText(Constant.getFollowStatus(userInfo.getFollowStatus()));	// 关注状态
	}
	/**
	 * Shows or hides the latest-share block and binds its text, time, like state, comment count
	 * and image slots.
	 */
	private void createShareView() {		
		shareInfo = userInfo.getLastShareInfo();
		// The block is shown only when there is a latest share and its image list is non-null;
		// otherwise the share block and its title are hidden.
		if(shareInfo != null && shareInfo.getShareImgList()!=null){
			share_title_text.setVisibility(View.VISIBLE);
			share_ly.setVisibility(View.VISIBLE);
            if (Constant.strIsNull(shareInfo.getShareContent())) {
				shareText.setVisibility(View.GONE);
			} else {
				shareText.setVisibility(View.VISIBLE);
				shareText.setText(shareInfo.getShareContent());
			}
			// 点击展开或收起动态内容
			shareText.setOnClickListener(new View.OnClickListener() {                
                @Override
                public void onClick(View v) {
                    shareText.setExplan(!shareText.getExplan());
                }
            });
            // 创建动态时间
            dateTime.setText(Constant.getTime(shareInfo.getCreateTime()));
            // 喜欢图标显示
            if (shareInfo.isLike()) {
            	favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_pressed, 0,0,0);
            } else {
            	favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_normal, 0,0,0);
			}
            // 喜欢的数量显示
			favourite.setText(String.valueOf(shareInfo.getLikeCount()));
			// 创建动态评论条数
			comments.setText(String.valueOf(shareInfo.getCommentCount()));
			
			// Up to four image slots are filled, and slot i is used when the list has more than i
			// entries: with 2 images, img1 and img2 load and open the viewer, while img3 and img4
			// lose their click listeners.
			if(shareInfo.getShareImgList() != null && shareInfo.getShareImgList().size() != 0){
				imageViewLy.setVisibility(View.VISIBLE);
				if (shareInfo.getShareImgList().size() > 0) {
					getImageLoader().displayImage(shareInfo.getShareImgList().get(0),
							img1, options_default);
					img1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							// The viewer gets every image URL of the share as an array, plus the
							// index of the tapped slot as its starting position.
							String[] strings = shareInfo.getShareImgList().toArray(new String[shareInfo.getShareImgList().size()]);
							//图片浏览
							intent.putExtra("img_list", strings);
							intent.putExtra("key_index", 0);
							startActivity(ImageViewPagerActivity.class, intent);
						}
					});
				} else {
					img1.setOnClickListener(null);
				}
				
				if (shareInfo.getShareImgList().size() > 1) {
					getImageLoader().displayImage(shareInfo.getShareImgList().get(1),
							img2, options_default);
					img2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strings = shareInfo.getShareImgList().toArray(new String[shareInfo.getShareImgList().size()]);
							//图片浏览
							intent.putExtra("img_list", strings);
							intent.putExtra("key_index", 1);
							startActivity(ImageViewPagerActivity.class, intent);
						}
					});
				} else {
					img2.setOnClickListener(null);
				}
				
				if (shareInfo.getShareImgList().size() > 2) {

					getImageLoader().displayImage(shareInfo.getShareImgList().get(2),
							img3, options_default);
					img3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strings = shareInfo.getShareImgList().toArray(new String[shareInfo.getShareImgList().size()]);
							//图片浏览
							intent.putExtra("img_list", strings);
							intent.putExtra("key_index", 2);
							startActivity(ImageViewPagerActivity.class, intent);
						}
					});
				} else {
					img3.setOnClickListener(null);
				}
				
				if (shareInfo.getShareImgList().size() > 3) {
					// Only the fourth slot adds the "!square150" suffix to its URL; the first
					// three load the URL unchanged.
					getImageLoader().displayImage(shareInfo.getShareImgList().get(3)+"!square150",
							img4, options_default);
					img4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strings = shareInfo.getShareImgList().toArray(new String[shareInfo.getShareImgList().size()]);
							//图片浏览
							intent.putExtra("img_list", strings);
							intent.putExtra("key_index", 3);
							startActivity(ImageViewPagerActivity.class, intent);
						}
					});
				} else {
					img4.setOnClickListener(null);
				}
			}else{
				// A non-null but empty image list hides the image row while the rest of the share
				// block stays visible.
				imageViewLy.setVisibility(View.GONE);
			}
		}else {
			// With no latest share, or no image list, both the share block and its title are
			// hidden.
			share_ly.setVisibility(View.GONE);
			share_title_text.setVisibility(View.GONE);
		}
	}
	/**
	 * Puts this response's news page into the list.
	 */
	private void createListView() {
		List<NewsList> newsLists=userInfo.getNewsList();
		if (newsLists != null) {
			newsLists.size();
		}		
		// A null adapter or page 1 means a first load or a refresh, so it is replaced. Otherwise
		// the new page's news is appended.
		if (famousPersonDetaiAdapter==null || pageIndex == 1) {
			famousPersonDetaiAdapter=new FamousPersonDetaiAdapter(userInfo.getNewsList(),this);
			listView.setAdapter(famousPersonDetaiAdapter);	
		}else{
			// A later footer page appends its news to the existing adapter, which keeps its scroll
			// position.
			famousPersonDetaiAdapter.AddData(userInfo.getNewsList());
		}
	}
	/**
	 * Ends both pull indicators, because the same request path serves header and footer pulls.
	 */
	protected void pullRefreshMiss() {
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();
	}

}
