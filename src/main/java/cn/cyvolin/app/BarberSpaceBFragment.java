/*
 * Shows one barber's profile page and its follow, share and navigation actions. The profile id
 * comes from the bundle's user_id, and the views are bound in onInitView, which also attaches
 * every click handler. onRequestData fetches the profile through RemoteService; on success the
 * result is kept in barberSpaceBean and drawn by createHeaderView. onLoadData reads the logged-in
 * account, which the follow button checks before it calls the add or cancel follow service. The
 * share, address and works-list handlers do nothing until the profile has loaded.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.AccountInfoResult;
import cn.cyvolin.beans.AddFollowBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.UrlJump;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.v210.net.RequestCallback;

public class BarberSpaceBFragment extends BaseFragment{
	/**
	 * Id of the profile shown. Bundle.getInt gives 0 when user_id is missing, and 0 makes
	 * RemoteServiceData skip the request. The same id goes to the fans and follow lists, the
	 * follow calls and the works list.
	 */
	private int barberId;
	private ImageView leftImg,imageView1,imageView2,imageView3,imageView4,imageView5,imageView6,imageView7,imageView8,headImage;
	private TextView title,userShop,address,userTitle,signature,worksList,rightText,focusStatus,fansCount,followCount,cyvolinCount,levelCount,share;
	private LinearLayout fansCount_ly,followCount_ly,noImageView,levelCount_Ly,imgly1,imgly2,adressTb,grade_img_ly,cyvolinCount_ly,level_ly;
	/**
	 * Profile of the displayed user. It stays null until UserCenterBResult returns result 0, and
	 * several handlers below check it for null before reading it.
	 */
	private AccountInfoBean barberSpaceBean;
	/**
	 * Logged-in account taken from FrameApplication in onLoadData; the follow handler treats null
	 * as not logged in.
	 */
	private AccountInfoBean accountInfoBean;
	/**
	 * Loader options shared by all eight showcase thumbnails, with default_40x40 as the
	 * placeholder.
	 */
	private DisplayImageOptions options;
	
	@Override
	protected void onInitVariable() {
		barberId=bundle.getInt("user_id");
		options = ImageOptions.getList(R.drawable.default_40x40);
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		// Inflated with a null parent, so the view is not attached here; the returned view is what
		// the fragment shows.
		View view=inflater.inflate(R.layout.fragment_barber_shareb, null);
		leftImg=(ImageView) view.findViewById(R.id.leftImg);
		title=(TextView) view.findViewById(R.id.title);
		rightText=(TextView) view.findViewById(R.id.rightText);
		focusStatus=(TextView) view.findViewById(R.id.focusStatus);
		userShop=(TextView) view.findViewById(R.id.userShop);
		address=(TextView) view.findViewById(R.id.address);
		userTitle=(TextView) view.findViewById(R.id.userTitle);
		signature=(TextView) view.findViewById(R.id.signature);
		worksList=(TextView) view.findViewById(R.id.worksList);
		share=(TextView) view.findViewById(R.id.share);
		
		fansCount_ly=(LinearLayout) view.findViewById(R.id.fansCount_ly);
		fansCount=(TextView) view.findViewById(R.id.fansCount);
		followCount_ly=(LinearLayout) view.findViewById(R.id.followCount_ly);
		followCount=(TextView) view.findViewById(R.id.followCount);
		cyvolinCount_ly=(LinearLayout) view.findViewById(R.id.cyvolinCount_ly);
		cyvolinCount=(TextView) view.findViewById(R.id.cyvolinCount);
		levelCount_Ly=(LinearLayout) view.findViewById(R.id.levelCount_Ly);
		grade_img_ly=(LinearLayout) view.findViewById(R.id.grade_img_ly);
		level_ly=(LinearLayout) view.findViewById(R.id.level_ly);
		levelCount=(TextView) view.findViewById(R.id.levelCount);
		
		imageView1=(ImageView) view.findViewById(R.id.image1);
		imageView2=(ImageView) view.findViewById(R.id.image2);
		imageView3=(ImageView) view.findViewById(R.id.image3);
		imageView4=(ImageView) view.findViewById(R.id.image4);
		imageView5=(ImageView) view.findViewById(R.id.image5);
		imageView6=(ImageView) view.findViewById(R.id.image6);
		imageView7=(ImageView) view.findViewById(R.id.image7);
		imageView8=(ImageView) view.findViewById(R.id.image8);
		imgly1=(LinearLayout) view.findViewById(R.id.imgly1);
		imgly2=(LinearLayout) view.findViewById(R.id.imgly2);
		noImageView=(LinearLayout) view.findViewById(R.id.noImageView);
		adressTb=(LinearLayout) view.findViewById(R.id.adressTb);
		headImage=(ImageView) view.findViewById(R.id.headImage);
		// Listeners are attached only after every findViewById above, because each handler uses
		// these fields.
		onInitEvent();
		return view;
	}
	
	/**
	 * Opens the image viewer with the whole showcase list copied into a String array, plus the
	 * tapped position. For example, tapping imageView3 sends key_index 2 and all URLs, so the
	 * viewer can page through the rest. It reads barberSpaceBean without a null check.
	 */
	private void startImageViewPageActivity(int selectIndex){
		Intent intent = new Intent();
		String[] str_list = barberSpaceBean.getShowImgs().toArray(new String[barberSpaceBean.getShowImgs().size()]);
		intent.putExtra("img_list", str_list);
		intent.putExtra("key_index", selectIndex);
		context.startActivity(ImageViewPagerActivity.class, intent);
	}
	

	private void onInitEvent() {
		leftImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.finish();
			}
		});
		rightText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ResetPersonSpaceFragment resetSpace=new ResetPersonSpaceFragment();
				resetSpace.setContext(context);
				context.replaceFregment(R.id.container, resetSpace);
			}
		});
		focusStatus.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// With no logged-in account, it opens the login screen instead of calling the
				// follow services.
				if(accountInfoBean==null){
					context.startActivity(LoginActivity.class);
				}else{
					// The current label text chooses the action. The label that status 1 shows in
					// AddFollowClick and CancleFollowClick leads to adding a follow; any other
					// text leads to cancelling it.
					if(focusStatus.getText().equals("关注")){
						AddFollowClick();
					}else{
						CancleFollowClick();
					}
				}
			}
		});
		
		fansCount_ly.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("user_id",barberId);
				context.startActivity(FansListActivity.class,intent);
			}
		});
		
		followCount_ly.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("user_id",barberId);
				context.startActivity(FocusListActivity.class,intent);
			}
		});
		
		// Each of the eight thumbnails passes its own zero-based position, from 0 for imageView1
		// to 7 for imageView8.
		imageView1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startImageViewPageActivity(0);
			}
		});
		
		imageView2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startImageViewPageActivity(1);
			}
		});
		
		imageView3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startImageViewPageActivity(2);
			}
		});
		
		imageView4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startImageViewPageActivity(3);
			}
		});
		
		imageView5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startImageViewPageActivity(4);
			}
		});
		
		imageView6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startImageViewPageActivity(5);
			}
		});
		
		imageView7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startImageViewPageActivity(6);
			}
		});
		
		imageView8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startImageViewPageActivity(7);
			}
		});
		
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(barberSpaceBean==null) return;
				// The share text is the detail text resource, then the profile's wap URL, then the
				// URL text resource. The URL is also passed on its own to Constant.shareSDK.
				String content = new StringBuilder().append(getString(R.string.share_detail_content_text)).append(barberSpaceBean.getWapUrl()).append(getString(R.string.share_url_text)).toString();
		        Constant.shareSDK(context,barberSpaceBean.getWapUrl(), content);
			}
		});
		
		adressTb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(barberSpaceBean==null) return;
				// A hair salon id of 0 means the barber has no shop, so only a toast is shown; any
				// other id opens the shop detail fragment in the same container.
				if(barberSpaceBean.getHairSalonId()==0){
					Constant.makeToast(context, "暂无店铺信息！");
				}else{
					Bundle bd = new Bundle();
					bd.putInt("KEY_HairSalon_Id",barberSpaceBean.getHairSalonId());
					ShopsDetailBFragment fragment = new ShopsDetailBFragment();
					fragment.setContext(context);
					fragment.setBundle(bd);
					context.replaceFregment(R.id.container, fragment);
				}
			}
		});
		
		worksList.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if(barberSpaceBean==null) return;
				// The works list opens when the barber has at least one share, or when the profile
				// is the logged-in user's own, even with zero shares. The fragment gets barberId,
				// not the bean's user id.
				if(barberSpaceBean.getShareCount()==0 && !Constant.isMySelf(barberSpaceBean.getUserID())){
					Constant.makeToast(context, "暂无个人作品集！");
				}else{
					Bundle bd=new Bundle();
					bd.putInt("Key_barber_id", barberId);
					BarberShareBFragment commentsFragment=new BarberShareBFragment();
					commentsFragment.setContext(context);
					commentsFragment.setBundle(bd);
					context.replaceFregment(R.id.container, commentsFragment);
				}
			}
		});
		
		level_ly.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				UrlJump.jumpTo(context,"http://m.salon.example/index.php/other/grade/");
			}
		});
	}
	
	/**
	 * Sends the follow request with barberId as a string. Result 0 with follow status 1 sets the
	 * orange style and the first label; status 2 sets the gray style and the followed label. Other
	 * statuses leave the button unchanged. The server message is toasted whatever the result. A
	 * failure does nothing, so the label keeps its old state.
	 */
	private void AddFollowClick(){
		RemoteService.getInstance().addFollow(context, new RequestCallback() {
			public void onSuccess(Object result) {
				AddFollowBean temp=(AddFollowBean)result;
				if(temp.getResult()==0){
					switch (temp.getFollowStatus()) {
					case 1: 
						focusStatus.setBackgroundResource(R.drawable.orange_rounded_fill);
						focusStatus.setText("关注");
						break;
					case 2:
						focusStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
						focusStatus.setText("已关注");
					break;
					default:
					break;
					}
				}
				Constant.makeToast(context, temp.getMessage());
			}
			public void onFail(Exception e) {
			}
		}, String.valueOf(barberId));
	}
	
	/**
	 * On result 0, the button goes back to the orange style and the same label that status 1 sets,
	 * so the next tap adds a follow again. Here the id is sent as an int.
	 */
	private void CancleFollowClick(){
		RemoteService.getInstance().CancleFollow(context, new RequestCallback() {
			public void onSuccess(Object result) {
				DataBaseBean temp=(DataBaseBean)result;
				if(temp.getResult()==0){
					focusStatus.setBackgroundResource(R.drawable.orange_rounded_fill);
					focusStatus.setText("关注");
				}
				Constant.makeToast(context, temp.getMessage());
			}
			public void onFail(Exception e) {
			}
		}, barberId);
	}

	@Override
	protected void onRequestData() {
		RemoteServiceData();
	}
	
	private void RemoteServiceData(){
		// With id 0, no request is made, and the views keep their layout defaults.
		if(barberId!=0){
			// The loading view is hidden again on success, on a non-zero result and on failure.
			context.showLoadingView(true);
			RemoteService.getInstance().UserCenterBResult(context,new RequestCallback(){
				public void onSuccess(Object result) {
					AccountInfoResult temp = (AccountInfoResult) result;
					if(temp.getResult() == 0){
						// The bean must be stored before createHeaderView, which reads only this
						// field.
						barberSpaceBean = temp.getData();
						createHeaderView();
					}else{
						Constant.makeToast(context, temp.getMessage());
					}
					context.showLoadingView(false);
				}
				
				public void onFail(Exception e){
					Constant.makeToast(context, getString(R.string.fail_message));
					context.showLoadingView(false);
				}
			},barberId);
		}
	}
	
	/**
	 * Copies the loaded profile into the header, the follow button and the showcase rows. It needs
	 * barberSpaceBean to be non-null.
	 */
	private void createHeaderView(){
		title.setText(barberSpaceBean.getUserName());
		userShop.setText(barberSpaceBean.getShopName());
		fansCount.setText(barberSpaceBean.getFansCount()+"");
		followCount.setText(barberSpaceBean.getFollowCount()+"");
		cyvolinCount.setText(barberSpaceBean.getHighestPoint()+"");
		levelCount.setText(barberSpaceBean.getPoints()+"");
		Constant.creatGradeImageLy(grade_img_ly, barberSpaceBean.getGradeIconString(), context);
		
		userShop.setText(barberSpaceBean.getShopName());
		address.setText(barberSpaceBean.getShopAddress());
		userTitle.setText(barberSpaceBean.getTitle());
		signature.setText(barberSpaceBean.getSignature());
		
		// On the user's own profile, the follow button is hidden and rightText gets the settings
		// label; rightText's handler always opens ResetPersonSpaceFragment.
		if(Constant.isMySelf(barberSpaceBean.getUserID())){
			focusStatus.setVisibility(View.GONE);
			rightText.setText("设置");
		}else{
			focusStatus.setVisibility(View.VISIBLE);
			// Follow status 1 gets the orange style, matching AddFollowClick; every other status
			// gets gray.
			if(barberSpaceBean.getFollowStatus()==1){
				focusStatus.setBackgroundResource(R.drawable.orange_rounded_fill);
			}else{
				focusStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
			}
		}
		
		// The label is set from Constant.getFollowStatus even when the button is hidden. The
		// follow handler later compares against this text.
		focusStatus.setText(Constant.getFollowStatus(barberSpaceBean.getFollowStatus()));
		
		// Thumbnails fill in order. Row imgly1 shows from one image up, and row imgly2 from five.
		// For example, 6 URLs fill imageView1 to 6 and leave 7 and 8 untouched. URLs past the
		// eighth get no thumbnail but still reach the viewer through startImageViewPageActivity.
		if(barberSpaceBean.getShowImgs()!=null&&barberSpaceBean.getShowImgs().size()>0){
           imgly1.setVisibility(View.VISIBLE);
           context.getImageLoader().displayImage(barberSpaceBean.getShowImgs().get(0), imageView1, options);
           if(barberSpaceBean.getShowImgs().size()>1){
        	   context.getImageLoader().displayImage(barberSpaceBean.getShowImgs().get(1), imageView2, options);
           }
           if(barberSpaceBean.getShowImgs().size()>2){
        	   context.getImageLoader().displayImage(barberSpaceBean.getShowImgs().get(2), imageView3, options);
           }
           if(barberSpaceBean.getShowImgs().size()>3){
        	   context.getImageLoader().displayImage(barberSpaceBean.getShowImgs().get(3), imageView4, options);
           }
           if(barberSpaceBean.getShowImgs().size()>4){
        	   imgly2.setVisibility(View.VISIBLE);
        	   context.getImageLoader().displayImage(barberSpaceBean.getShowImgs().get(4), imageView5, options);
           }
           if(barberSpaceBean.getShowImgs().size()>5){
        	   context.getImageLoader().displayImage(barberSpaceBean.getShowImgs().get(5), imageView6, options);
           }
           if(barberSpaceBean.getShowImgs().size()>6){
        	   context.getImageLoader().displayImage(barberSpaceBean.getShowImgs().get(6), imageView7, options);
           }
           if(barberSpaceBean.getShowImgs().size()>7){
        	   context.getImageLoader().displayImage(barberSpaceBean.getShowImgs().get(7), imageView8, options);
           }
        }else{
        	// With no showcase images, the head portrait is drawn instead through the ImageLoader
        	// singleton, with head_default as the placeholder, and the empty-state layout is
        	// shown.
        	ImageLoader.getInstance().displayImage(barberSpaceBean.getHeadPortrait(), headImage, ImageOptions.getList(R.drawable.head_default));
        	noImageView.setVisibility(View.VISIBLE);
        }
	}

	@Override
	protected void onLoadData() {
		// A null value here means not logged in. The follow handler reads it on each click.
		accountInfoBean = (AccountInfoBean)FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
	}

	@Override
	protected void onUnLoadData() {
		
	}

	@Override
	protected void onRelease() {
	}
}
