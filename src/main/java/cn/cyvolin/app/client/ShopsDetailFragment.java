/*
 * Shows one salon's details in a list header and pages its hairdressers below, loading data only
 * after a location fix arrives. The location callback stores the coordinates, sends the first
 * request and stops location updates. Pull-down resets pageIndex to 1 and pull-up advances it;
 * both go through remoteServiceData, and listLoading keeps a second request from starting while
 * one is pending. The header's tap handlers (share, dial, map, logo viewer) read the last
 * successful response in data and do nothing while it is null. onRelease stops location and
 * detaches the callback.
 */
package cn.cyvolin.app.client;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.HairClassifyPersonAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.DataBaseIntBean;
import cn.cyvolin.beans.HairData;
import cn.cyvolin.beans.HairSalonResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.PullToRefreshViewC;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.frame.LocationInterface;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.v210.net.RequestCallback;

public class ShopsDetailFragment extends BaseFragment{
	private ImageView leftImage,rightImage,imageCenter,headImage,cooperative;
	private TextView title,messageCount,userName,shopPhone,shopAddress,shoppreFerential;
	private ListView listView;
	/**
	 * pageIndex is 1-based. onRequestData and pull-down set it to 1, pull-up adds one, and a
	 * failed request takes one back off.
	 */
	private int hairSalonId,pageIndex;
	private AccountInfoBean uInfo;
	private PullToRefreshViewC pullListView;
	private HairClassifyPersonAdapter adapter;
	private  View footerView;
	/**
	 * Set only while a HairSalon request is pending, so the refresh listeners cannot change
	 * pageIndex under it.
	 */
	private Boolean listLoading = false;
	/**
	 * Null until the first successful response; every header click handler checks it first.
	 */
	private HairData data;
	private CustomDialog dlg;
	private LinearLayout  shoppreFerentialLy;
	/**
	 * Stay 0.0 until the location callback fills them in; that callback is the only caller that
	 * sends the first request.
	 */
	private double latitude,longitude;
	private LocationInterface locationInterface;
	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_shops_list, null);
		View viewHeader = View.inflate(context,R.layout.view_shops_list_headerc, null);
		title = (TextView)v.findViewById(R.id.title);
		leftImage = (ImageView)v.findViewById(R.id.leftImg);
		rightImage = (ImageView)v.findViewById(R.id.rightImg);
		imageCenter = (ImageView)v.findViewById(R.id.imageCenter);
		messageCount = (TextView) v.findViewById(R.id.messageCount);
		//----头部
		headImage = (ImageView)viewHeader.findViewById(R.id.headImage);
		cooperative = (ImageView)viewHeader.findViewById(R.id.cooperative);
		userName = (TextView)viewHeader.findViewById(R.id.userName);
		shopPhone = (TextView)viewHeader.findViewById(R.id.shopPhone);
		shopAddress = (TextView)viewHeader.findViewById(R.id.shopAddress);
		shoppreFerentialLy = (LinearLayout)viewHeader.findViewById(R.id.shoppreFerentialLy);
		shoppreFerential = (TextView)viewHeader.findViewById(R.id.shoppreFerential);
		listView = (ListView)v.findViewById(R.id.listView);
		pullListView = (PullToRefreshViewC)v.findViewById(R.id.pulllist);
		// The header and footer are added here, before remoteServiceData first calls setAdapter,
		// which older ListView versions require.
		listView.addHeaderView(viewHeader);
		footerView =View.inflate(getContext(), R.layout.view_list_bottom, null);
	    listView.addFooterView(footerView);
		onInitEvent();
		return v;
	}
	
	/**
	 * Loads page pageIndex for salon hairSalonId near the stored position. With an id of 0, which
	 * getInt returns when the key is absent, no request is sent.
	 */
	protected void remoteServiceData() {
		if(hairSalonId!= 0){
			listLoading = true;
			context.showLoadingView(true);
			RemoteService.getInstance().HairSalon(context, new RequestCallback(){
				@Override
				public void onSuccess(Object response) {
					HairSalonResult hairSalonResult = (HairSalonResult)response;
					// A result of 0 means success; any other value shows the server message and
					// runs the same cleanup.
					if(hairSalonResult.getResult() == 0){
						data = hairSalonResult.getData();
						title.setText(data.getName());
						userName.setText(data.getName());
						shopPhone.setText(data.getPhoneNo());
						shopAddress.setText(data.getAddress());
						ImageLoader.getInstance().displayImage(data.getLogoPath(), headImage, ImageOptions.getList(R.drawable.default_60x60));
						if(data.getCooperative()){
							 cooperative.setVisibility(View.VISIBLE);
						 }else{
							 cooperative.setVisibility(View.GONE);
						 }
						// The offer strip is only ever made visible here and is never hidden
						// again, so it stays shown after a later response with no activity text.
						if(!Constant.strIsNull(data.getActivity())){//活动优惠
							shoppreFerentialLy.setVisibility(View.VISIBLE);
							shoppreFerential.setText(data.getActivity());
						}
						// The first page builds the adapter and later pages append to it. A
						// pull-down goes back to page 1, so its result replaces the list instead of
						// adding to it.
						if(adapter == null || pageIndex == 1){
							adapter = new HairClassifyPersonAdapter(data.getHairdressers(), context,0);
							listView.setAdapter(adapter);
						}else{
							adapter.AddData(data.getHairdressers());
						}
						// Clearing listLoading and ending the refresh animations lets the next
						// pull send a new request.
						context.showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}else{
						Constant.makeToast(context,hairSalonResult.getMessage());
						context.showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}
				}
				@Override
				public void onFail(Exception e) {
					// Rolling back means the next pull-up asks for the same page again. For
					// example, if page 3 fails, pageIndex returns to 2 and the next pull-up
					// requests 3. Page 1 is left as it is.
					if(pageIndex > 1){
						pageIndex--;
					}
					Constant.makeToast(context, getString(R.string.fail_message));
					context.showLoadingView(false);
					listLoading = false;
					pullListRefresMiss();
				}
			}, latitude, longitude,hairSalonId, pageIndex);
		}
	}
	
	
	
	/**
	 * Both animations are ended because the request does not record whether a pull-down or a
	 * pull-up started it.
	 */
	protected void pullListRefresMiss() {
		pullListView.onFooterRefreshComplete();//上拉刷新完成
		pullListView.onHeaderRefreshComplete();//下拉刷新完成
    }
	
	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				context.finish();
			}
		});
		rightImage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(data == null){
					return;
				}
				// The share text is the detail-share prefix, then the share URL, then the
				// share_url_text string.
				String content = new StringBuilder(String.valueOf(Constant.getShopDetailShare())).append(data.getShareUrl()).append(getString(R.string.share_url_text)).toString();
				Constant.shareSDK(context, data.getShareUrl(), content);
			}
		});
		imageCenter.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// uInfo comes from onLoadData, and null means no user is logged in.
				if(uInfo == null){
					Constant.makeToast(context, getString(R.string.login_first));
					context.startActivity(LoginContainerActivity.class);
				}else{
					context.startActivity(PersonCenterContainerActivity.class);
				}
			}
		});
		pullListView.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener(){
			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if(!listLoading){
					pageIndex = 1;
					remoteServiceData();
				}
			}
		});
		pullListView.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener(){
			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if(!listLoading){
					// The page is advanced before the request. After page 2 is shown, a pull-up
					// asks for page 3.
					pageIndex++;
					remoteServiceData();
				}
			}
		});
		headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The viewer gets a one-element array holding the logo path, opened at index 0.
				if(data!=null&&data.getLogoPath()!=null&&!data.getLogoPath().equals("")){
					Intent intent = new Intent();
					String[] strArray = {data.getLogoPath()};
					intent.putExtra("img_list", strArray);
					intent.putExtra("key_index", 0);
					context.startActivity(ImageViewPageContainerActivity.class, intent);
				}
			}
		});
		shopPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(data == null){
					return;
				}
				try{
					// ACTION_DIAL only fills in the number in the dialer and places no call. A
					// device with no dialer throws ActivityNotFoundException, which is shown as a
					// toast.
					Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+data.getPhoneNo()));
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        context.startActivity(callIntent);
				}catch(ActivityNotFoundException e){
					Constant.makeToast(context, context.getString(R.string.no_dailer));
				}
			}
		});
		shopAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(data == null){
					return;
				}
				Intent intent = new Intent();
				// These are the salon's own coordinates from the response, not the device
				// position.
				intent.putExtra("key_long", data.getLng());
				intent.putExtra("key_lat", data.getLat());
				context.startActivity(AddressMapActivity.class, intent);
			}
		});
	}

	@Override
	protected void onInitVariable() {
		// getInt returns 0 when the key is absent, and remoteServiceData then sends nothing.
		hairSalonId = bundle.getInt("KEY_HairSalon_Id");
		pageIndex = 1;
		// The loading view is shown only when there is an id to load.
		context.showLoadingView(hairSalonId != 0);
		locationInterface = new LocationInterface() {
			public void location(double longi, double lati) {
				// A longitude of Double.MIN_VALUE marks a failed fix. In that case the loading
				// view is hidden, the location dialog is shown and no request is sent.
				if (longi != Double.MIN_VALUE) {
					longitude = longi;
					latitude = lati;
					remoteServiceData();
					// Stopping after the first good fix means one start of location leads to one
					// salon request.
					FrameApplication.getInstance().stopLocation();
				} else {
					context.showLoadingView(false);
					Constant.showLocationDialogC(context);
				}
			}
		};
		FrameApplication.getInstance().setLocationInterface(locationInterface);
		FrameApplication.getInstance().startLocation();
	}

	@Override
	protected void onRequestData() {
		// Sets the share icon and resets paging. It then fetches the unread message count, only
		// when a user is logged in.
		rightImage.setImageResource(R.drawable.share_c_selector);
		pageIndex = 1;
		if(uInfo!=null){
			RemoteService.getInstance().getUnreadCount(context, new RequestCallback(){

				@Override
				public void onSuccess(Object response) {
					DataBaseIntBean baseIntBean = (DataBaseIntBean)response;
					if(baseIntBean.getResult() == 0){
						// The badge is shown only for a nonzero count; a zero count leaves it as
						// it was.
						if(baseIntBean.getData() != 0){
							messageCount.setVisibility(View.VISIBLE);
							messageCount.setText(new StringBuilder(String.valueOf(baseIntBean.getData())).toString());
						}
					}else{
						Constant.makeToast(context, baseIntBean.getMessage());
					}
				}

				@Override
				public void onFail(Exception e) {
					Constant.makeToast(context, getString(R.string.fail_message));
				}
			});
		}
	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected void onRelease() {
		// Detaching the callback stops a late location fix from calling remoteServiceData after
		// release.
		FrameApplication.getInstance().stopLocation();
		FrameApplication.getInstance().setLocationInterface(null);
	}

	@Override
	protected void onLoadData() {
		// Reads the stored user info; null means logged out, which onRequestData and the
		// center-image tap both check.
		uInfo=(AccountInfoBean)FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
	}
}
