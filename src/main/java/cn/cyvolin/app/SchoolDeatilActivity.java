/*
 * Shows a school's profile page as a list header above a paged news list, with a follow button,
 * the school's latest share post, links to school sections and share actions. onInitVariable reads
 * the school id, onInitView inflates and binds the header, and onRequestData resets paging and
 * calls accessServerClick. That method fetches the detail for userID and pageIndex, stores
 * userInfo, and then fills the header, the share block and the list adapter. The pull-down and
 * pull-up gestures reload page 1 or the next page. listLoading keeps requests from overlapping,
 * and RefreshHeader chooses which refresh indicator to close and whether a failed load rolls the
 * page back.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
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
import cn.cyvolin.view.PullToRefreshView.OnFooterRefreshListener;
import cn.cyvolin.view.PullToRefreshView.OnHeaderRefreshListener;
import cn.cyvolin.view.RoundRectLabelView;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import java.io.IOException;
import java.util.List;

public class SchoolDeatilActivity extends BaseActivity{
	private TextView userName;
	private TextView info;
	private TextView fansCount;
	private TextView followCount;
	private LinearLayout fansCount_ly;
	private LinearLayout followCount_ly;
	private TextView address;
	private TextView phone;
	private TextView focusStatus;
	private RoundRectLabelView shareText;
	private TextView dateTime;
	private TextView favourite;
	private TextView comments;
	private TextView report;
	private TextView share;
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private ImageView img4;
	private ImageView headImg;
	private LinearLayout imageViewLy;
	private LinearLayout address_ly;
	private LinearLayout phone_ly;
	private LinearLayout share_ly;
	private LinearLayout school_introduce_sex;
	private LinearLayout person_introduce_four;
	private RelativeLayout share_title_text;
	private TextView share_more_text;
	
	private ListView listView;
	private View listHeaderView;
	private TextView school_introduce; 	//学校介绍
	private TextView course_introduce;	//课程开设
	private TextView teacher_introduce;	//老师介绍
	private TextView school_works_show;	//学员作品
	private TextView school_honor_show;	//学校荣誉
	private TextView school_environment;	//学校环境
	
	
	/**
	 * Logged-in account read in onLoadData; null means nobody is logged in. It gates following and
	 * liking, and it hides the follow button when the profile shown is the user's own.
	 */
	private AccountInfoBean accountInfoBean;
	/**
	 * Avatar image options, built in onRequestData; options_defult is used for the share
	 * thumbnails.
	 */
	private DisplayImageOptions options;
	private DisplayImageOptions options_defult;
	
	/**
	 * One-based page number sent with each detail request. Page 1 makes createListView build a new
	 * adapter, and a failed footer load rolls the number back.
	 */
	private int pageIndex;
	/**
	 * School id taken from the "famous_user_id" extra, defaulting to 0; with 0, accessServerClick
	 * sends no request.
	 */
	private int userID;
	/**
	 * Latest share post, replaced by createShareView on each successful load and read by the like,
	 * comment and share handlers.
	 */
	private LastShareInfo shareInfo;
	private FamousPersonDetaiAdapter famousPersonDetaiAdapter;
	/**
	 * Detail of the most recent successful response. The title-bar share button and every create*
	 * method read it.
	 */
	private UserDetailInfo userInfo;
	private PullToRefreshView pullList;
	
	/**
	 * True while a detail request is in flight; both refresh listeners return early while it is
	 * set.
	 */
	private Boolean listLoading = false;
	/**
	 * Records which gesture started the load: true for pull-down or the first load, false for
	 * pull-up.
	 */
	private Boolean RefreshHeader = true;
	@Override
	protected void onTitleBarViewCreated(View titleView) {
		TextView titleText = (TextView) titleView.findViewById(R.id.title);
		titleText.setText("尚美名校");
		
		ImageView rightImg = (ImageView) titleView.findViewById(R.id.rightImg);
		rightImg.setImageResource(R.drawable.share_square);
		// Builds a one-key share whose title comes from Constant.getSchoolDetailShare and whose
		// text is that title, the school's wap url and the share_url_text suffix.
		rightImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// userInfo is set only by a successful detail request, so this click does nothing
				// until at least one load has finished.
				if (userInfo == null) {
					return;
				}
				String url = userInfo.getWapUrl();
				ShareSDK.initSDK(SchoolDeatilActivity.this);
				OnekeyShare oks = new OnekeyShare();
				oks.disableSSOWhenAuthorize();
				oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
				Bitmap bitmap = BitmapFactory.decodeResource(FrameApplication.getInstance().getResources(), R.drawable.ic_launcher);                 
				String dir = Environment.getExternalStorageDirectory().getPath();//获得图片保存目录  
				// The launcher icon is written to external storage as shareIcon.png so the share
				// can attach it by path; if writing fails the error is logged and the share goes
				// ahead without an image path.
				try {
					Constant.saveBitmapToFile(bitmap, dir+"/shareIcon.png", true);
					oks.setImagePath(dir+"/shareIcon.png");
				} catch (IOException e) {
					LogWriter.e(e.toString());
				}
				String cont = Constant.getSchoolDetailShare();
				oks.setTitle(cont);
     
				oks.setText(cont+url+getString(R.string.share_url_text));
				oks.setSite(getString(R.string.app_name)); 
				oks.setTitleUrl(url); 
				oks.setUrl(url);
				oks.setSite(FrameApplication.getInstance().getString(R.string.app_name));
				oks.setSiteUrl(url);
				oks.show(SchoolDeatilActivity.this);
			}
		});
	}
	
	@Override
	protected void onInitEvent() {
		// One Intent is shared by all the section links and carries the school id under two keys
		// plus from_teacher. userID is read when this method runs, so onInitVariable must already
		// have set it. The key_title_string extra added by the space links stays on this same
		// intent for later launches.
		final Intent intent = new Intent();
		intent.putExtra("famous_user_id", userID);
		intent.putExtra("user_id", userID);
		intent.putExtra("from_teacher", true);
		
		school_introduce.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fetches the profile before opening the introduction. The page opens only when
				// the content is non-empty; an empty content or a failed request shows the
				// no-introduction toast instead.
				RemoteService.getInstance().userProfile(SchoolDeatilActivity.this, new RequestCallback() {
					
					@Override
					public void onSuccess(Object data) {
						UserProfileBean userProfileBean = (UserProfileBean) data;
						if (userProfileBean.getProfileContent() == null || userProfileBean.getProfileContent().equals("")) {
							Constant.makeToast(SchoolDeatilActivity.this, "暂无介绍信息");
						}else {
							startActivity(PersonIntroduceActivity.class, intent);
						}
						showLoadingView(false);
					}
					
					@Override
					public void onFail(Exception ex) {
						Constant.makeToast(SchoolDeatilActivity.this, "暂无介绍信息");
						showLoadingView(false);
					}
				}, userID);
			}
		});
		
		course_introduce.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logs a Baidu statistics event before opening the course page.
				StatService.onEvent(SchoolDeatilActivity.this, "ID_SCHOOL_CLASSES_DETAIL", "1");
				startActivity(CourseIntroduceActivity.class, intent);
			}
		});
		
		teacher_introduce.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(TeacherIntroduceActivity.class, intent);
			}
		});
		
		school_works_show.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(WorksShowActivity.class, intent);
			}
		});
		
		school_honor_show.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(HonorShowActivity.class, intent);
			}
		});
		
		school_environment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(SchoolEnvironmentActivity.class, intent);
			}
		});
		
		share_more_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				intent.putExtra("key_title_string", "学校空间");
				startActivity(PersonSpaceActivity.class, intent);
			}
		});
		
		headImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				intent.putExtra("key_title_string", "学校空间");
				startActivity(PersonSpaceActivity.class, intent);
			}
		});
		
		focusStatus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// With no logged-in account, the user gets a login prompt and the login screen
				// instead of a request.
				if(accountInfoBean==null){
					Constant.makeToast(SchoolDeatilActivity.this,getString(R.string.login_first));
					startActivity(LoginActivity.class);
				}else{
					// The current button label decides the action: the plain follow label sends
					// addFollow, and any other label (followed or mutual) sends a cancel.
					if (focusStatus.getText().equals("关注")) {
						RemoteService.getInstance().addFollow(SchoolDeatilActivity.this, new RequestCallback() {
							
							@Override
							public void onSuccess(Object data) {
								AddFollowBean followBean = (AddFollowBean)data;
								// The server's status sets the new label: 1 not followed, 2
								// followed, 3 mutual. Any other value leaves the button as it is,
								// and the server message is toasted in every case. A failed
								// request changes nothing.
								switch (followBean.getFollowStatus()) {
								case 1://未关注
									focusStatus.setBackgroundResource(R.drawable.orange_rounded_fill);
									focusStatus.setText("关注");
									break;
								case 2://已关注
									focusStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
									focusStatus.setText("已关注");
									break;
								case 3://互相关注
									focusStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
									focusStatus.setText("互相关注");
									break;
								default:
									break;
								}
								Constant.makeToast(SchoolDeatilActivity.this, followBean.getMessage());
							}
							
							@Override
							public void onFail(Exception ex) {
								
							}
						}, String.valueOf(userID));
					}else {
						RemoteService.getInstance().CancleFollow(SchoolDeatilActivity.this, new RequestCallback() {
							
							@Override
							public void onSuccess(Object data) {
								DataBaseBean baseBean = (DataBaseBean) data;
								// A result of 0 means the cancel succeeded, so the button returns
								// to the orange follow state; any other result only shows the
								// server message.
								if (baseBean.getResult()==0) {
									Constant.makeToast(SchoolDeatilActivity.this, baseBean.getMessage());
									focusStatus.setBackgroundResource(R.drawable.orange_rounded_fill);
									focusStatus.setText("关注");
								}else {
									Constant.makeToast(SchoolDeatilActivity.this, baseBean.getMessage());
								}
							}
							
							@Override
							public void onFail(Exception ex) {
								
							}
						}, userID);
					}
					
				}
			}
		});
		
		
		favourite.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(accountInfoBean==null){
					Constant.makeToast(SchoolDeatilActivity.this,getString(R.string.constant_no_login));
					startActivity(LoginActivity.class);
				}else{
					// A like is sent only if the post isn't liked yet. On result 0 the count is
					// raised locally without a reload, for example 4 becomes 5, and the icon
					// switches to pressed.
					if(!shareInfo.isLike()){
						showLoadingView(true);
										//发送点赞请求
						RemoteService.getInstance().Favourite(SchoolDeatilActivity.this, new RequestCallback() {
							@Override
							public void onSuccess(Object data) {
								showLoadingView(false);
								ResultBean resultBean = (ResultBean)data;
								if(resultBean.getResult()==0){
									shareInfo.setIsLike(true);
									shareInfo.setLikeCount(shareInfo.getLikeCount() + 1);//修改点赞数
									
									favourite.setText(String.valueOf(shareInfo.getLikeCount()));
									
									favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_pressed, 0, 0, 0);
								}else{
									Constant.makeToast(SchoolDeatilActivity.this, resultBean.getMessage());
								}
							}
							@Override
							public void onFail(Exception ex) {
								showLoadingView(false);
								Toast.makeText(SchoolDeatilActivity.this, "发送请求失败,请稍后重试!", Toast.LENGTH_LONG).show();
							}
						},shareInfo.getShareID());
					}else{
						Toast.makeText(SchoolDeatilActivity.this, "您已经点过喜欢了,去看看其他的吧!", Toast.LENGTH_LONG).show();
					}
				}
			}
			
		});
		
		comments.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A new Intent is used here rather than the shared one, so the comments page gets
				// only hide_view and the share id.
				Intent intent = new Intent();
				intent.putExtra("hide_view", false);
				intent.putExtra("share_id", shareInfo.getShareID());
				startActivity(CommentsActivity.class,intent);
			}
			
		});
		
		share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Shares the latest post, not the school page; the url and title come from
				// shareInfo.
				String url = shareInfo.getShareUrl();
				String titleString = shareInfo.getShareContent();
				ShareSDK.initSDK(SchoolDeatilActivity.this);
				OnekeyShare oks = new OnekeyShare();
				oks.disableSSOWhenAuthorize();
				oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
				Bitmap bitmap = BitmapFactory.decodeResource(FrameApplication.getInstance().getResources(), R.drawable.ic_launcher);                 
				String dir = Environment.getExternalStorageDirectory().getPath();//获得图片保存目录  
				try {
					Constant.saveBitmapToFile(bitmap, dir+"/shareIcon.png", true);
					oks.setImagePath(dir+"/shareIcon.png");
				} catch (IOException e) {
					LogWriter.e(e.toString());
				}
				oks.setTitle(""+titleString);
				String cont;
				// A null or blank post text falls back to the share_content_text resource;
				// otherwise the trimmed text is used, followed by the url and the suffix.
				if (shareInfo.getShareContent() == null || shareInfo.getShareContent().trim().length() == 0) {
					cont = getString(R.string.share_content_text);
				}else {
					cont = shareInfo.getShareContent().trim();
				}
				oks.setText(cont+url+getString(R.string.share_url_text));
				oks.setSite(getString(R.string.app_name)); 
				oks.setTitleUrl(url); 
				oks.setUrl(url);
				oks.setSite(FrameApplication.getInstance().getString(R.string.app_name));
				oks.setSiteUrl(url);
				oks.show(SchoolDeatilActivity.this);
			}
		});
		
		
		pullList.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// A pull-down during a load is ignored, so two requests never run at once.
				if (listLoading) {
					return;
				}
				// Resetting the page to 1 makes createListView build a new adapter, so the list
				// is replaced, not appended to.
				pageIndex = 1;
				RefreshHeader = true;
				accessServerClick();
			}
		});
		
		pullList.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (listLoading) {
					return;
				}
				// Moves to the next page; because RefreshHeader is false, a failure moves it back,
				// so a failed page 3 returns pageIndex to 2 and the next pull retries page 3.
				pageIndex ++;
				RefreshHeader = false;
				accessServerClick();
			}
		});
		
		fansCount_ly.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(FansListActivity.class,intent);
			}
		});
		
		followCount_ly.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(FocusListActivity.class,intent);
			}
		});
	}

	@Override
	protected void onInitVariable() {
		// The default of 0 marks a missing id and stops accessServerClick from sending any
		// request.
		userID = getIntent().getIntExtra("famous_user_id", 0);
	}

	@Override
	protected void onInitView(Bundle mBundle) {
		// Every field except pullList and listView is found in the separately inflated header
		// layout, which becomes a list header only once a load succeeds.
		setContentView(R.layout.act_famous_person_detail);
		pullList = (PullToRefreshView) findViewById(R.id.pulllist);
		listView = (ListView) findViewById(R.id.listView);
		listHeaderView = View.inflate(this, R.layout.view_famous_deatil_header, null);
		
		userName = (TextView) listHeaderView.findViewById(R.id.userName);
		info = (TextView) listHeaderView.findViewById(R.id.info);
		fansCount = (TextView) listHeaderView.findViewById(R.id.fansCount);
		followCount = (TextView) listHeaderView.findViewById(R.id.followCount);
		fansCount_ly = (LinearLayout) listHeaderView.findViewById(R.id.fansCount_ly);
		followCount_ly = (LinearLayout) listHeaderView.findViewById(R.id.followCount_ly);
		address = (TextView) listHeaderView.findViewById(R.id.address);
		phone = (TextView) listHeaderView.findViewById(R.id.phone);
		focusStatus = (TextView) listHeaderView.findViewById(R.id.focus);
		
		headImg = (ImageView) listHeaderView.findViewById(R.id.headImg_person);
		address_ly = (LinearLayout) listHeaderView.findViewById(R.id.address_ly);
		phone_ly = (LinearLayout) listHeaderView.findViewById(R.id.phone_ly);
		shareText = (RoundRectLabelView) listHeaderView.findViewById(R.id.shareText);
		share_title_text = (RelativeLayout) listHeaderView.findViewById(R.id.share_title_text);
		share_more_text = (TextView) listHeaderView.findViewById(R.id.share_more_text);
		dateTime = (TextView) listHeaderView.findViewById(R.id.dateTime);
		favourite = (TextView) listHeaderView.findViewById(R.id.favourite);
		imageViewLy = (LinearLayout) listHeaderView.findViewById(R.id.imageView);
		comments = (TextView) listHeaderView.findViewById(R.id.comments);
		report = (TextView) listHeaderView.findViewById(R.id.report);
		share = (TextView) listHeaderView.findViewById(R.id.share);
		share_ly = (LinearLayout) listHeaderView.findViewById(R.id.share_ly);
		
		img1 = (ImageView) listHeaderView.findViewById(R.id.img1);
		img2 = (ImageView) listHeaderView.findViewById(R.id.img2);
		img3 = (ImageView) listHeaderView.findViewById(R.id.img3);
		img4 = (ImageView) listHeaderView.findViewById(R.id.img4);
		school_introduce_sex = (LinearLayout) listHeaderView.findViewById(R.id.school_introduce_sex);
		person_introduce_four = (LinearLayout) listHeaderView.findViewById(R.id.person_introduce_four);

		school_introduce = (TextView) listHeaderView.findViewById(R.id.school_introduce);
		course_introduce = (TextView) listHeaderView.findViewById(R.id.course_introduce);
		teacher_introduce = (TextView) listHeaderView.findViewById(R.id.teacher_introduce);
		school_works_show = (TextView) listHeaderView.findViewById(R.id.school_works_show);
		school_honor_show = (TextView) listHeaderView.findViewById(R.id.school_honor_show);
		school_environment = (TextView) listHeaderView.findViewById(R.id.school_environment);
		
	}

	@Override
	protected void onLoadData() {
		// Read from the application-wide store on each load, so a login made elsewhere shows up
		// here on the next load.
		accountInfoBean = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
	}

	@Override
	protected void onRequestData() {

		// Sets the header up for a school: it shows the share-more link, the section row, the
		// address and the phone, and hides the four-item person row.
		ShareSDK.initSDK(this);
		options = ImageOptions.getList(R.drawable.head_default);
		options_defult = ImageOptions.getList(R.drawable.default_60x60);
		share_more_text.setVisibility(View.VISIBLE);
		person_introduce_four.setVisibility(View.GONE);
		school_introduce_sex.setVisibility(View.VISIBLE);
		
		showLoadingView(true);
		address_ly.setVisibility(View.VISIBLE);
		phone_ly.setVisibility(View.VISIBLE);
		
		// Resetting to page 1 with no adapter makes the first response build a fresh adapter.
		pageIndex = 1;
		famousPersonDetaiAdapter = null;
		accessServerClick();
	}
	
	private void accessServerClick() {
		
		// The flag is set before the id check, so with userID 0 it stays true and both refresh
		// listeners return early from then on.
		listLoading = true;
		if (userID == 0) {
			return;
		}
		
		RemoteService.getInstance().userDetail(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object data) {
				UserDetailBeans detailBeans= (UserDetailBeans) data;
				userInfo = detailBeans.getUserDetailInfo();
				
				// Removing before adding keeps exactly one copy of the header on the list across
				// repeated loads.
				listView.removeHeaderView(listHeaderView);
				listView.addHeaderView(listHeaderView);
				
				// The header and share block are filled from userInfo before the list is updated.
				// listLoading is cleared last, after the refresh indicator and the loading view
				// are closed.
				createHeadView();
				createShareView();
				createListView();
				pullRefreshMiss();
				showLoadingView(false);
				listLoading = false;
			}
			
			@Override
			public void onFail(Exception ex) {
				// Only a footer load rolls the page back; a header load stays on page 1.
				if (!RefreshHeader) {
					pageIndex--;
				}
				pullRefreshMiss();
				showLoadingView(false);
				listLoading = false;
			}
		}, userID,pageIndex);
	}
	
	/**
	 * Closes the indicator that matches the last gesture. The first load runs with RefreshHeader
	 * still true, so it closes the header indicator.
	 */
	protected void pullRefreshMiss() {
		if(RefreshHeader){
			pullList.onHeaderRefreshComplete();
		}else{
			pullList.onFooterRefreshComplete();
		}
	}

	private void createHeadView() {
		
		// Shows the name, then the title with the school icon on its left. setCompoundDrawables
		// needs explicit bounds, so the icon is sized to its minimum width and height.
		userName.setText(Constant.getNameString(userInfo.getUserName()));
		info.setText(userInfo.getTitle());
		Drawable drawable = getResources().getDrawable(R.drawable.famous_school);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		info.setCompoundDrawables(drawable, null, null, null);
				
		address.setText(userInfo.getShopAddress());
		phone.setText(userInfo.getShopPhone());
		fansCount.setText(userInfo.getFansCount()+"");
		followCount.setText(userInfo.getFollowCount()+"");
		getImageLoader().displayImage(userInfo.getCircleHeadimg(), headImg, options);
		
		// Status 1 gets the orange background and any other value gets gray; the label text comes
		// from Constant.getFollowStatus.
		if (userInfo.getFollowStatus() == 1) {
			focusStatus.setBackgroundResource(R.drawable.orange_rounded_fill);
		}else {
			focusStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
		}
		// The button stays visible when nobody is logged in, so its click can send the user to
		// login. It is hidden only when the logged-in id matches the school's id.
		if (accountInfoBean == null) {
			focusStatus.setVisibility(View.VISIBLE);
		}else {
			if (userInfo.getUserID() == accountInfoBean.getUserID()) {
				focusStatus.setVisibility(View.GONE);
			}else {
				focusStatus.setVisibility(View.VISIBLE);
			}
		}
		focusStatus.setText(Constant.getFollowStatus(userInfo.getFollowStatus()));
	}
	
	private void createShareView() {
		// A post with no images hides the whole share block and returns early, so its text, like
		// count and image listeners are not updated for that load.
		shareInfo = userInfo.getLastShareInfo();
		if (shareInfo.getShareImgList() == null || shareInfo.getShareImgList().size() == 0) {
			share_ly.setVisibility(View.GONE);
			share_title_text.setVisibility(View.GONE);
			return;
		}
		
		share_title_text.setVisibility(View.VISIBLE);
		share_ly.setVisibility(View.VISIBLE);
		// An empty post text hides the expandable label, while the images and counters stay
		// visible.
		if (Constant.strIsNull(shareInfo.getShareContent())) {
			shareText.setVisibility(View.GONE);
		}else {
			shareText.setVisibility(View.VISIBLE);
			shareText.setText(shareInfo.getShareContent());
		}
				
		// tapping the share text toggles its expanded state
		shareText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareText.setExplan(!(shareText.getExplan()));
			}
		});

		// The like icon mirrors isLike, so the like handler can tell whether the post is already
		// liked.
		dateTime.setText(Constant.getTime(shareInfo.getCreateTime()));
		if(shareInfo.isLike()){
			favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_pressed, 0, 0, 0);
		}else{
			favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_normal, 0, 0, 0);
		}
		
		favourite.setText(String.valueOf(shareInfo.getLikeCount()));
		comments.setText(String.valueOf(shareInfo.getCommentCount()));
		
		if(shareInfo.getShareImgList() == null || shareInfo.getShareImgList().size() == 0){
			imageViewLy.setVisibility(View.GONE);
		}else{
			// Each of the four thumbnails is filled only if the list is long enough. Tapping one
			// opens the viewer with the full list as an array and the tapped index. With 3 images,
			// img1 to img3 get listeners and img4's listener is cleared.
			if(shareInfo.getShareImgList().size()>0){
				getImageLoader().displayImage(shareInfo.getShareImgList().get(0), img1, options_defult);
				img1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strings = shareInfo.getShareImgList().toArray(new String[shareInfo.getShareImgList().size()]);
						intent.putExtra("img_list", strings);
						intent.putExtra("key_index", 0);
						startActivity(ImageViewPagerActivity.class, intent);
					}
				});
			}else {
				img1.setOnClickListener(null);
			}
			
			if(shareInfo.getShareImgList().size()>1){
				getImageLoader().displayImage(shareInfo.getShareImgList().get(1), img2, options_defult);
				img2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strings = shareInfo.getShareImgList().toArray(new String[shareInfo.getShareImgList().size()]);
						intent.putExtra("img_list", strings);
						intent.putExtra("key_index", 1);
						startActivity(ImageViewPagerActivity.class, intent);
					}
				});
			}else {
				img2.setOnClickListener(null);
			}
			
			if(shareInfo.getShareImgList().size()>2){
				getImageLoader().displayImage(shareInfo.getShareImgList().get(2), img3, options_defult);
				img3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strings = shareInfo.getShareImgList().toArray(new String[shareInfo.getShareImgList().size()]);
						intent.putExtra("img_list", strings);
						intent.putExtra("key_index", 2);
						startActivity(ImageViewPagerActivity.class, intent);
					}
				});
			}else {
				img3.setOnClickListener(null);
			}
			
			if(shareInfo.getShareImgList().size()>3){
				// The fourth thumbnail loads its url with "!square150" appended, while the viewer
				// still gets the urls from the list as they are.
				getImageLoader().displayImage(shareInfo.getShareImgList().get(3) + "!square150", img4, options_defult);
				img4.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strings = shareInfo.getShareImgList().toArray(new String[shareInfo.getShareImgList().size()]);
						intent.putExtra("img_list", strings);
						intent.putExtra("key_index", 3);
						startActivity(ImageViewPagerActivity.class, intent);
					}
				});				
			}else {
				img4.setOnClickListener(null);
			}
		}
	}
	
	private void createListView() {
		// The list comes from the same detail response as the header, so each page request also
		// refreshes the header.
		List<NewsList> listData = userInfo.getNewsList();
		int cnt = 0;
		if (listData != null) {
			cnt = listData.size();
		}
		// A null adapter or page 1 means a first page or a header refresh, so a new adapter is
		// set. Otherwise the page is appended. A null listData is passed through as it is.
		if (famousPersonDetaiAdapter == null || pageIndex == 1) {
			famousPersonDetaiAdapter = new FamousPersonDetaiAdapter(listData, this);
			listView.setAdapter(famousPersonDetaiAdapter);
		}else {
			famousPersonDetaiAdapter.AddData(listData);
		}
	}
	
	/**
	 * Does no background work. After it runs, onPostExecute hides text1 and shows text2 only when
	 * text1 takes more than two lines, for example 3 lines; otherwise it hides both. getLineCount
	 * reports 0 before layout, so the task must run after text1 is laid out.
	 */
	class myAsyncTask extends AsyncTask<Void, Void, Void> {
		TextView text1,text2;
		public myAsyncTask(TextView view1,TextView view2){
			text1 = view1;
			text2 = view2;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (text1.getLineCount()>2) {
				text1.setVisibility(View.GONE);
				text2.setVisibility(View.VISIBLE);
			}else {
				text1.setVisibility(View.GONE);
				text2.setVisibility(View.GONE);
			}			
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			return null;
		}

	}
	
	/**
	 * Nothing is released on unload.
	 */
	@Override
	protected void onUnLoadData() {

	}
}
