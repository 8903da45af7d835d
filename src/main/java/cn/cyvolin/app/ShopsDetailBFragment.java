/*
 * Shows one salon's details in a list header and its hairdressers as a paged list below it.
 * onInitVariable reads the salon id, shows the loading view and starts location. The first usable
 * fix stores the coordinates and calls remoteServiceData for page 1. Each successful reply fills
 * the header, keeps the reply in `data`, and builds or extends the adapter. Header and footer
 * pulls reload or page on, and listLoading stops requests from overlapping. The share, logo, phone
 * and address click handlers do nothing until `data` has been set.
 */
package cn.cyvolin.app;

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

import cn.cyvolin.adapter.HairClassifyPersonBAdapter;
import cn.cyvolin.app.client.AddressMapActivity;
import cn.cyvolin.beans.HairData;
import cn.cyvolin.beans.HairSalonResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.frame.LocationInterface;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.v210.net.RequestCallback;

public class ShopsDetailBFragment extends BaseFragment {

	private TextView title;
	private ImageView leftImage;
	private ImageView rightImage;
	private ImageView headImage;
	private TextView userName;
	private TextView shopPhone;
	private TextView shopAddress;
	private LinearLayout shoppreFerentialLy;
	private TextView shoppreFerential;
	private ImageView imageCenter;
	private ListView listView;
	private PullToRefreshView pullListView;
	/**
	 * Set true when a request starts and cleared in every callback branch; both pull listeners
	 * check it, so only one request runs at a time.
	 */
	private Boolean listLoading = false;
	/**
	 * Page sent with the request; 1 rebuilds the list. The location callback and header pull set
	 * it to 1, a footer pull adds one, and a failed request takes one away.
	 */
	private int pageIndex;
	private LocationInterface locationInterface;
	// 美容院ID
	private int worksId;
	/**
	 * Latitude and longitude come from the first usable location fix and are sent with every salon
	 * request.
	 */
	private double latitude;
	private double longitude;
	private HairClassifyPersonBAdapter adapter;
	/**
	 * Last salon data returned with result 0; it stays null until then.
	 */
	private HairData data;

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.act_shops_list, null);
		// The header is inflated on its own and added to the ListView, so it scrolls with the
		// hairdresser rows.
		View viewHeader = View.inflate(context, R.layout.view_shops_list_headerb, null);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		rightImage = (ImageView) v.findViewById(R.id.rightImg);

		headImage = (ImageView) viewHeader.findViewById(R.id.headImage);
		userName = (TextView) viewHeader.findViewById(R.id.userName);
		shopPhone = (TextView) viewHeader.findViewById(R.id.shopPhone);
		shopAddress = (TextView) viewHeader.findViewById(R.id.shopAddress);
		shoppreFerentialLy = (LinearLayout) viewHeader.findViewById(R.id.shoppreFerentialLy);
		shoppreFerential = (TextView) viewHeader.findViewById(R.id.shoppreFerential);

		imageCenter = (ImageView) v.findViewById(R.id.imageCenter);

		listView = (ListView) v.findViewById(R.id.listView);
		pullListView = (PullToRefreshView) v.findViewById(R.id.pulllist);
		// The header is added before any adapter is set, since onSuccess is the only place
		// setAdapter runs; ListView on older Android releases rejects header views added after
		// setAdapter.
		listView.addHeaderView(viewHeader);

		// Listeners are attached only after every view field above has been found, because
		// onInitEvent dereferences them.
		onInitEvent();
		return v;
	}

	@Override
	protected void onRequestData() {
		// Only the title bar changes here; the first request is started by the location callback
		// in onInitVariable.
		rightImage.setImageResource(R.drawable.share_square);
		imageCenter.setVisibility(View.GONE);
	}

	/**
	 * 获取美容院详情及发型师列表
	 */
	protected void remoteServiceData() {
		// A missing bundle key gives 0 from getInt, and then nothing is requested.
		if (worksId != 0) {
			listLoading = true;
			RemoteService.getInstance().HairSalon(context, new RequestCallback() {

				@Override
				public void onSuccess(Object resultValue) {
					HairSalonResult result = (HairSalonResult) resultValue;
					// Only result 0 takes the data path; any other code shows the server's message
					// and leaves the header and list as they were.
					if (result.getResult() == 0) {
						data = result.getData();
						title.setText(data.getName());
						userName.setText(data.getName());
						shopPhone.setText(data.getPhoneNo());
						shopAddress.setText(data.getAddress());
						ImageLoader.getInstance().displayImage(data.getLogoPath(), headImage, ImageOptions.getList(R.drawable.default_60x60));
						// The offer row is shown only when the activity text is not empty
						// according to Constant.strIsNull.
						if (!Constant.strIsNull(data.getActivity())) {
							shoppreFerentialLy.setVisibility(View.VISIBLE);
							shoppreFerential.setText(data.getActivity());
						}
						// A null adapter or page 1 means the first page or a header refresh, so a
						// new adapter is built. Otherwise this page's hairdressers are appended.
						if (adapter == null || pageIndex == 1) {
							adapter = new HairClassifyPersonBAdapter(data.getHairdressers(), context);
							listView.setAdapter(adapter);
						} else {
							adapter.AddData(data.getHairdressers());
						}
						// Both result branches and onFail end the same way: hide loading, clear
						// the busy flag and stop whichever pull animation started the request.
						context.showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					} else {
						Constant.makeToast(context, result.getMessage());
						context.showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}
				}

				@Override
				public void onFail(Exception ex) {
					Constant.makeToast(context, getString(R.string.fail_message));
					// This steps the page back, so the next footer pull asks for the same page
					// again. For example, a failed page 3 leaves pageIndex at 2, and the next pull
					// requests 3.
					pageIndex--;
					context.showLoadingView(false);
					listLoading = false;
					pullListRefresMiss();
				}
			}, latitude, longitude, worksId, pageIndex);
		}
	}

	/**
	 * Ends both the header and the footer refresh, since the callbacks do not track which pull
	 * started the request.
	 */
	protected void pullListRefresMiss() {
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRelease() {
		// Stops location and removes this fragment's callback, so a later fix does not reach its
		// released views.
		FrameApplication.getInstance().stopLocation();
		FrameApplication.getInstance().setLocationInterface(null);
	}

	@Override
	protected void onUnLoadData() {

	}

	/**
	 * 初始化事件
	 */
	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});
		rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (data == null) {
					return;
				}
				// The share text joins a prefix from Constant, the salon's share URL and a string
				// resource. The URL is also passed on by itself.
				String shareTitle = Constant.getShopDetailShare() + data.getShareUrl() + getString(R.string.share_url_text);
				Constant.shareSDK(context, data.getShareUrl(), shareTitle);
			}
		});
		headImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (data == null) {
					return;
				}
				// 判断是否有单图
				if (data.getLogoPath() != null && !data.getLogoPath().equals("")) {
					Intent intent = new Intent();
					// Passes a one-element list with index 0, so the image viewer opens on the
					// logo.
					String[] imgList = { data.getLogoPath() };
					intent.putExtra("img_list", imgList);
					intent.putExtra("key_index", 0);
					context.startActivity(ImageViewPagerActivity.class, intent);
				}
			}
		});
		shopPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (data == null) {
					return;
				}
				try {
					// ACTION_DIAL opens the dialer with the number filled in, without placing the
					// call. When no app handles it, startActivity throws
					// ActivityNotFoundException, which is caught below.
					Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getPhoneNo()));
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(callIntent);
				} catch (ActivityNotFoundException e) {
					Constant.makeToast(context, context.getString(R.string.no_dailer));
				}
			}
		});
		shopAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (data == null) {
					return;
				}
				Intent intent = new Intent();
				// These are the salon's own coordinates from the reply, not the device's location.
				intent.putExtra("key_long", data.getLng());
				intent.putExtra("key_lat", data.getLat());
				context.startActivity(AddressMapActivity.class, intent);
			}
		});
		pullListView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// Page 1 makes the next success build a fresh list instead of appending to it.
					pageIndex = 1;
					remoteServiceData();
				}
			}
		});
		pullListView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// The page is raised before the request; onFail lowers it again if the request
					// fails.
					pageIndex++;
					remoteServiceData();
				}
			}
		});
	}

	@Override
	protected void onInitVariable() {
		worksId = bundle.getInt("KEY_HairSalon_Id");
		context.showLoadingView(true);
		locationInterface = new LocationInterface() {
			public void location(double longitude, double latitude) {
				// A longitude equal to Double.MIN_VALUE is taken as no fix. Then the loading view
				// is hidden and the location dialog is shown instead of a request.
				if (longitude != Double.MIN_VALUE) {
					ShopsDetailBFragment.this.longitude = longitude;
					ShopsDetailBFragment.this.latitude = latitude;
					// Location is stopped after the first usable fix, and page 1 loads the list
					// from scratch.
					FrameApplication.getInstance().stopLocation();
					pageIndex = 1;
					remoteServiceData();
				} else {
					context.showLoadingView(false);
					Constant.showLocationDialogB(context);
				}
			}
		};
		FrameApplication.getInstance().setLocationInterface(locationInterface);
		FrameApplication.getInstance().startLocation();

	}
}
