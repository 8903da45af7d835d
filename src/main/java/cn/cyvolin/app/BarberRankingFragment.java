/*
 * Shows three paged, pull-to-refresh ranking lists: nearby, by business area, and by week or
 * month. The first location fix stores the coordinates and starts the district, nearby and date
 * requests. The area list loads only after an area is picked in a floating panel, which calls back
 * into onSelected. Each list keeps its own page index and adapter, but all three share one
 * listLoading flag, so any pull made while any load runs is closed at once. A button fetches the
 * user's own ranking and shows it in a shareable dialog, or opens login when no user is stored.
 */
package cn.cyvolin.app;

import static cn.cyvolin.utils.Constant.makeToast;
import static cn.cyvolin.utils.Constant.setHtmlTextOrange;
import static cn.cyvolin.utils.Constant.setTextRightImage;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.RankingListBAdapter;
import cn.cyvolin.adapter.client.RankLeftTextAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.AccountInfoResult;
import cn.cyvolin.beans.DistrictBeans;
import cn.cyvolin.beans.GetNearListResult;
import cn.cyvolin.beans.MainBusinessResult;
import cn.cyvolin.interfaces.InterfaceSelected;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.frame.LocationInterface;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class BarberRankingFragment extends BaseFragment implements
		InterfaceSelected {

	/**
	 * Kept as a field because it is registered with FrameApplication here and removed again in
	 * onRelease.
	 */
	private LocationInterface locationInterface;
	/**
	 * Both coordinates stay 0.0 until the location callback gets a real fix, and are then sent
	 * with the district, nearby and date requests.
	 */
	private double longitude;
	private double latitude;
	/**
	 * Page indexes are 1-based and reset to 1 in onInitVariable. A footer pull raises one before
	 * its request, and a failed request lowers it again, never below 1.
	 */
	private int pageIndexNear;
	private int pageIndexBusAre;
	private int pageIndexDate;

	private ImageView imageView1;
	private TextView titleText;
	private TextView leftText;
	private TextView midText;
	private TextView rightText;
	private LinearLayout nearViewLy;
	private LinearLayout cbdViewLy;
	private LinearLayout rankViewLy;

	private ListView leftListView;
	private ListView rightListView;
	private View floatView;

	private ListView nearList;
	private ListView CBDList;
	private ListView weekList;

	private PullToRefreshView nearPulllist;
	private PullToRefreshView CBDPulllist;
	private PullToRefreshView weekPulllist;

	private FrameLayout frame;

	private TextView dataText;

	private TextView myOrder;
	/**
	 * Either 1 or 2 and sent with the date request. It starts at 1 and is flipped only by a second
	 * tap on the rank tab.
	 */
	private int dataType;

	/**
	 * Becomes true once an area reply builds a list, and false again when a new area is chosen.
	 * Together with a null reply, it decides whether adapterBusArea is dropped.
	 */
	private Boolean isSingleAreaList = false;
	/**
	 * Zero means no area has been chosen yet, so GetBusAreaList sends no request.
	 */
	private int areaid = 0;

	/** True while any of the three lists loads; a pull made meanwhile is closed again at once. */
	private Boolean listLoading = false;

	private List<DistrictBeans> districtBeans;
	private List<String> districtList;

	private RankingListBAdapter adapterNear;
	private RankingListBAdapter adapterBusArea;
	private RankingListBAdapter adapterDate;

	/**
	 * Which tab was tapped last: 1 nearby, 2 rank, 3 area. A tap on the tab already showing does
	 * extra work instead of just switching.
	 */
	private int showPosition = 1;

	/**
	 * Lets the district panel open by itself only on the very first switch to the area tab.
	 */
	private Boolean isFirstThird = true;
	private RankLeftTextAdapter leftAdapter;
	/**
	 * The last reply for the user's own ranking, which the dialog's share button reads.
	 */
	private AccountInfoBean bean;

	@Override
	protected void onRequestData() {
	}

	@Override
	protected void onLoadData() {
	}

	/**
	 * Handles the three tab labels and the back image. Each tab case shows its own pull list,
	 * hides the other two and highlights only its own label and background.
	 */
	private OnClickListener titleClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nearView:
				nearPulllist.setVisibility(View.VISIBLE);
				CBDPulllist.setVisibility(View.GONE);
				weekPulllist.setVisibility(View.GONE);

				leftText.setTextColor(getResources().getColor(R.color.white));
				midText.setTextColor(getResources().getColor(R.color.text_black));
				rightText.setTextColor(getResources().getColor(R.color.text_black));

				nearViewLy.setBackgroundResource(R.drawable.gray_gray_fill);
				cbdViewLy.setBackgroundResource(R.drawable.gray_white_fill);
				rankViewLy.setBackgroundResource(R.drawable.gray_white_fill);

				setTextRightImage(R.drawable.drop_down_normal, midText);
				setTextRightImage(R.drawable.drop_down_normal, rightText);

				// The district panel belongs to the area tab only, so it is hidden here.
				floatView.setVisibility(View.GONE);

				showPosition = 1;
				break;
			case R.id.rankView:
				nearPulllist.setVisibility(View.GONE);
				CBDPulllist.setVisibility(View.GONE);
				weekPulllist.setVisibility(View.VISIBLE);

				leftText.setTextColor(getResources().getColor(
						R.color.text_black));
				midText.setTextColor(getResources()
						.getColor(R.color.text_black));
				rightText.setTextColor(getResources().getColor(R.color.white));

				nearViewLy.setBackgroundResource(R.drawable.gray_white_fill);
				cbdViewLy.setBackgroundResource(R.drawable.gray_white_fill);
				rankViewLy.setBackgroundResource(R.drawable.gray_gray_fill);

				setTextRightImage(R.drawable.drop_down_normal, midText);
				setTextRightImage(R.drawable.drop_down_white, rightText);
				floatView.setVisibility(View.GONE);
				// Only a second tap while the rank tab is already showing switches period. The
				// label that shows this week makes it show this month (dataType 2), and the
				// reverse sets dataType 1. Clearing adapterDate and going back to page 1 makes the
				// reload replace the list with the new period's first page.
				if (showPosition == 2) {
					if (rightText.getText().toString().equals("本周排行")) {
						dataType = 2;
						rightText.setText("本月排行");

					} else {
						dataType = 1;
						rightText.setText("本周排行");
					}
					adapterDate = null;
					pageIndexDate = 1;
					GetDateList();
				} else {
					showPosition = 2;
				}
				break;
			case R.id.cbdView:
				nearPulllist.setVisibility(View.GONE);
				CBDPulllist.setVisibility(View.VISIBLE);
				weekPulllist.setVisibility(View.GONE);

				leftText.setTextColor(getResources().getColor(
						R.color.text_black));
				midText.setTextColor(getResources().getColor(R.color.white));
				rightText.setTextColor(getResources().getColor(
						R.color.text_black));

				nearViewLy.setBackgroundResource(R.drawable.gray_white_fill);
				cbdViewLy.setBackgroundResource(R.drawable.gray_gray_fill);
				rankViewLy.setBackgroundResource(R.drawable.gray_white_fill);

				setTextRightImage(R.drawable.drop_down_white, midText);
				setTextRightImage(R.drawable.drop_down_normal, rightText);

				// A repeat tap on the area tab toggles the district panel. Switching from another
				// tab reopens it only the first time, and later it stays as it was.
				if (showPosition == 3) {
					if (floatView.getVisibility() == View.GONE) {
						floatView.setVisibility(View.VISIBLE);
					} else {
						floatView.setVisibility(View.GONE);
					}
				} else {
					showPosition = 3;
					if (isFirstThird) {
						floatView.setVisibility(View.VISIBLE);
						isFirstThird = false;
					}
				}
				break;
			// The back image closes the host activity, not just this fragment.
			case R.id.imageView1:
				context.finish();
				break;
			}
		}
	};

	/**
	 * 获取区域
	 */
	private void GetDistrictAndBArea() {
		// Builds the panel's district column only when the result code is 0 and data exists. The
		// adapter gets rightListView and this fragment as its click interface, so picking an area
		// ends in onSelected.
		RemoteService.getInstance().GetDistrictAndBArea(context, new RequestCallback() {

			@Override
			public void onSuccess(Object object) {
				MainBusinessResult mainBusinessResult = (MainBusinessResult) object;
				if (mainBusinessResult.getResult() == 0) {
					districtList = new ArrayList<String>();
					if (mainBusinessResult.getData() != null) {
						districtBeans = mainBusinessResult.getData();
						leftAdapter = new RankLeftTextAdapter(
								districtBeans, context, rightListView,
								null, R.color.background_orange);
						leftListView.setAdapter(leftAdapter);
						leftAdapter.setClickInterface(BarberRankingFragment.this);
					}
				} else {
					makeToast(context, mainBusinessResult.getMessage());
				}
			}

			@Override
			public void onFail(Exception e) {
				makeToast(context, getString(R.string.fail_message));
			}
		}, latitude, longitude);

	}

	/**
	 * 获取附近排行
	 */
	private void GetNearList() {
		// The flag is set before the request so pulls on any list are refused until this reply or
		// failure clears it.
		context.showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetNearList(context, new RequestCallback() {

			@Override
			public void onSuccess(Object object) {
				GetNearListResult beanResult = (GetNearListResult) object;

				if (beanResult.getResult() == 0) {
					// A null adapter or page 1 marks a fresh list, so this page becomes the whole
					// list. Otherwise the page is appended.
					if (adapterNear == null || pageIndexNear == 1) {
						adapterNear = new RankingListBAdapter(beanResult.getData(), context);
						nearList.setAdapter(adapterNear);
					} else {
						adapterNear.AddData(beanResult.getData());
					}
				} else {
					makeToast(context, beanResult.getMessage());
				}
				context.showLoadingView(false);
				listLoading = false;
				// Both pull animations are ended whether the page was added or the server sent an
				// error message.
				pullListRefresMiss(nearPulllist);
			}

			@Override
			public void onFail(Exception e) {
				// Undoes the footer pull's increment. For example, a footer pull moves the page
				// from 2 to 3; if that load fails it goes back to 2, so the next pull asks for
				// page 3 again.
				if (pageIndexNear > 1)
					pageIndexNear--;
				context.showLoadingView(false);
				listLoading = false;
				pullListRefresMiss(nearPulllist);
			}
		}, latitude, longitude, pageIndexNear);
	}

	/**
	 * 获取区域排行
	 */
	private void GetBusAreaList() {
		// With no area chosen yet, a pull only resets the page to 1 and ends the animation.
		if (areaid != 0) {
			context.showLoadingView(true);
			listLoading = true;
			RemoteService.getInstance().GetBusAreaList(context, new RequestCallback() {

				@Override
				public void onSuccess(Object object) {
					GetNearListResult beanResult = (GetNearListResult) object;

					if (beanResult.getResult() == 0) {
						if (beanResult.getData() != null) {
							if (adapterBusArea == null || pageIndexBusAre == 1) {
								adapterBusArea = new RankingListBAdapter(
										beanResult.getData(), context);
								CBDList.setAdapter(adapterBusArea);
								isSingleAreaList = true;
							} else {
								adapterBusArea.AddData(beanResult.getData());
							}
						} else {
							// A null page while no list has been built for the current area leaves
							// the adapter null. An existing list is kept as it is.
							if (!isSingleAreaList)
								adapterBusArea = null;
						}
					} else {
						makeToast(context, beanResult.getMessage());
					}
					context.showLoadingView(false);
					listLoading = false;
					pullListRefresMiss(CBDPulllist);
				}

				@Override
				public void onFail(Exception e) {
					if (pageIndexBusAre > 1)
						pageIndexBusAre--;
					context.showLoadingView(false);
					listLoading = false;
					pullListRefresMiss(CBDPulllist);
				}
			}, areaid, pageIndexBusAre);
		} else {
			pageIndexBusAre = 1;
			pullListRefresMiss(CBDPulllist);
		}

	}

	/**
	 * 获取日期排行
	 */
	private void GetDateList() {
		context.showLoadingView(true);
		listLoading = true;
		// The same paging rules as the nearby list, with dataType choosing the period.
		RemoteService.getInstance().GetDateListByLoc(context, new RequestCallback() {

			@Override
			public void onSuccess(Object object) {
				GetNearListResult beanResult = (GetNearListResult) object;

				if (beanResult.getResult() == 0) {
					if (adapterDate == null || pageIndexDate == 1) {
						adapterDate = new RankingListBAdapter(
								beanResult.getData(), context);
						weekList.setAdapter(adapterDate);
					} else {
						adapterDate.AddData(beanResult.getData());
					}
				} else {
					makeToast(context, beanResult.getMessage());
				}

				context.showLoadingView(false);
				listLoading = false;
				pullListRefresMiss(weekPulllist);
			}

			@Override
			public void onFail(Exception e) {
				if (pageIndexDate > 1)
					pageIndexDate--;
				context.showLoadingView(false);
				listLoading = false;
				pullListRefresMiss(weekPulllist);
			}
		}, latitude, longitude, dataType, pageIndexDate);
	}

	/**
	 * Ends both the header and the footer animation, because callers do not track which of them
	 * was pulled.
	 */
	private void pullListRefresMiss(PullToRefreshView pullListView) {
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {

		// The tab labels are looked up by the same ids the click listener switches on. The
		// district columns are found inside floatView, not the root view.
		View v = inflater.inflate(R.layout.fragment_barber_ranking_list, null);
		floatView = v.findViewById(R.id.floatView);
		imageView1 = (ImageView) v.findViewById(R.id.imageView1);
		titleText = (TextView) v.findViewById(R.id.midText);
		leftText = (TextView) v.findViewById(R.id.nearView);
		midText = (TextView) v.findViewById(R.id.cbdView);
		rightText = (TextView) v.findViewById(R.id.rankView);

		nearViewLy = (LinearLayout) v.findViewById(R.id.nearViewLy);
		cbdViewLy = (LinearLayout) v.findViewById(R.id.cbdViewLy);
		rankViewLy = (LinearLayout) v.findViewById(R.id.rankViewLy);

		leftListView = (ListView) floatView.findViewById(R.id.leftList);
		rightListView = (ListView) floatView.findViewById(R.id.rightList);

		dataText = (TextView) v.findViewById(R.id.text);
		frame = (FrameLayout) v.findViewById(R.id.frame);

		nearPulllist = (PullToRefreshView) v.findViewById(R.id.nearPulllist);
		CBDPulllist = (PullToRefreshView) v.findViewById(R.id.CBDPulllist);
		weekPulllist = (PullToRefreshView) v.findViewById(R.id.weekPulllist);

		nearList = (ListView) v.findViewById(R.id.nearList);
		CBDList = (ListView) v.findViewById(R.id.CBDList);
		weekList = (ListView) v.findViewById(R.id.WeekList);

		myOrder = (TextView) v.findViewById(R.id.myOrder);

		View empty_view_first = v.findViewById(R.id.empty_view_first);
		// An empty view appears while a list has no adapter or an empty one, which covers the time
		// before its first reply.
		nearList.setEmptyView(empty_view_first);

		View empty_view_second = v.findViewById(R.id.empty_view_second);
		CBDList.setEmptyView(empty_view_second);

		View empty_view_third = v.findViewById(R.id.empty_view_third);
		weekList.setEmptyView(empty_view_third);
		leftText.setOnClickListener(titleClickListener);
		rightText.setOnClickListener(titleClickListener);
		midText.setOnClickListener(titleClickListener);

		imageView1.setOnClickListener(titleClickListener);
		// Runs after every view is bound, because it attaches listeners to myOrder and the three
		// pull views.
		onInitEvent();
		return v;
	}

	@Override
	protected void onInitVariable() {
		pageIndexNear = 1;
		pageIndexBusAre = 1;
		pageIndexDate = 1;
		dataType = 1;
		// The loading view stays up until the location fix starts the first requests and one of
		// them finishes.
		context.showLoadingView(true);
		locationInterface = new LocationInterface() {

			@Override
			public void location(double longitude, double latitude) {
				// Double.MIN_VALUE stands for no fix. Only longitude is checked, and without a fix
				// a location dialog is shown and no list is requested.
				if (longitude != Double.MIN_VALUE) {
					BarberRankingFragment.this.longitude = longitude;
					BarberRankingFragment.this.latitude = latitude;
					GetDistrictAndBArea();
					GetNearList();
					GetDateList();
					// Stopped after the first fix, so the lists are loaded once per start and not
					// on every update.
					FrameApplication.getInstance().stopLocation();
				} else {
					Constant.showLocationDialogB(context);
				}
			}
		};
		FrameApplication.getInstance().setLocationInterface(locationInterface);
		FrameApplication.getInstance().startLocation();
	}

	@Override
	protected void onRelease() {
		// Stops updates and unregisters the callback so no fix reaches this fragment after
		// release.
		FrameApplication.getInstance().stopLocation();
		FrameApplication.getInstance().setLocationInterface(null);
	}

	@Override
	protected void onUnLoadData() {
	}

	// 我的排名按钮与列表刷新事件
	private void onInitEvent() {
		// A null user in FrameApplication under KEY_USER_INFO means nobody is logged in, so the
		// login screen is opened instead of the dialog.
		myOrder.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AccountInfoBean infoBean = (AccountInfoBean) FrameApplication.getInstance()
						.get(Constant.KEY_USER_INFO);
				if (infoBean == null) {
					makeToast(context, getString(R.string.constant_no_login));
					context.startActivity(LoginActivity.class);
				} else {
				// The dialog and its views are created before the request, so the callback can
				// fill them in. The dialog is shown only on a successful reply.
				final CustomDialog dialog = new CustomDialog(context, R.layout.dlg_ranking_view,
						R.style.DialogBlack, Gravity.CENTER);
				final ImageView headImage = (ImageView) dialog
						.findViewById(R.id.headImage);
				final TextView ranker = (TextView) dialog
						.findViewById(R.id.ranker);
				final TextView userName = (TextView) dialog
						.findViewById(R.id.userName);
				final TextView title = (TextView) dialog
						.findViewById(R.id.title);

				final TextView likeCount = (TextView) dialog
						.findViewById(R.id.likeCount);
				final TextView works = (TextView) dialog
						.findViewById(R.id.works);
				final TextView bills = (TextView) dialog
						.findViewById(R.id.bills);
				final TextView goodComment = (TextView) dialog
						.findViewById(R.id.goodComment);
				final TextView share = (TextView) dialog
						.findViewById(R.id.share);
				RemoteService.getInstance().GetMyRanking(context, new RequestCallback() {

					@Override
					public void onSuccess(Object object) {
						AccountInfoResult accountInfoResult = (AccountInfoResult) object;
						if (accountInfoResult.getResult() == 0) {
							bean = accountInfoResult.getData();
							context.getImageLoader().displayImage(
									bean.getHeadPortrait(), headImage,
									ImageOptions.getList(R.drawable.head_default_small));

							// Adding an empty string turns the number into text, so setText does
							// not read it as a string resource id.
							ranker.setText(bean.getRanking() + "");
							userName.setText(bean.getUserName());
							title.setText(bean.getTitle());

							likeCount.setText(bean.getLikeCount() + "");
							works.setText(setHtmlTextOrange("作品 ",
									bean.getWorksCount()));
							bills.setText(setHtmlTextOrange("接单  ",
									bean.getOrderCount()));
							goodComment.setText(setHtmlTextOrange("好评  ",
									bean.getApplauseRate() + "%"));
							dialog.show();
						} else {
							makeToast(context, accountInfoResult.getMessage());
						}
					}

					@Override
					public void onFail(Exception e) {
						makeToast(context, getString(R.string.fail_message));
					}
				});
				// The share button sits inside the dialog, which appears only after bean has been
				// set by a successful reply.
				share.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The text puts the user's rank and web link into the sentence, then the
						// shared string resource. The same link is also passed to the share call.
						String text = "我在美发师排行榜中排第" + bean.getRanking()
								+ "名啊，快看看你排第几？" + bean.getWapUrl()
								+ getString(R.string.share_url_text);

						Constant.shareSDK(context, bean.getWapUrl(), text);
					}
				});}
			}
		});

		// On all three lists, a header pull goes back to page 1 and a footer pull asks for the
		// next page. While any list is loading, the pull is closed without a request.
		nearPulllist
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						if (!listLoading) {
							// Going back to page 1 makes the reply rebuild the list from scratch.
							pageIndexNear = 1;
							GetNearList();
						} else {
							pullListRefresMiss(view);
						}
					}
				});
		nearPulllist
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						if (!listLoading) {
							pageIndexNear++;
							GetNearList();
						} else {
							pullListRefresMiss(view);
						}
					}
				});
		// Footer pulls before an area is chosen still raise the page, but GetBusAreaList then sets
		// it back to 1.
		CBDPulllist
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						if (!listLoading) {
							pageIndexBusAre++;
							GetBusAreaList();
						} else {
							pullListRefresMiss(view);
						}
					}
				});
		CBDPulllist
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						if (!listLoading) {
							pageIndexBusAre = 1;
							GetBusAreaList();
						} else {
							pullListRefresMiss(view);
						}
					}
				});

		weekPulllist
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						if (!listLoading) {
							pageIndexDate++;
							GetDateList();
						} else {
							pullListRefresMiss(view);
						}
					}
				});
		weekPulllist
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						if (!listLoading) {
							pageIndexDate = 1;
							GetDateList();
						} else {
							pullListRefresMiss(view);
						}
					}
				});
	}

	/**
	 * Called by the district panel's adapter. For example, choosing area 5 stores 5, hides the
	 * panel, drops the old list and requests area 5, page 1, which then replaces the list.
	 */
	@Override
	public void onSelected(int ID, String AreaName) {
		areaid = ID;
		floatView.setVisibility(View.GONE);
		isSingleAreaList = false;
		adapterBusArea = null;
		pageIndexBusAre = 1;
		GetBusAreaList();
	}

}
