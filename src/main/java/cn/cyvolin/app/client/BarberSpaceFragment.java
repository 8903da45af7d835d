/*
 * Shows one barber's public profile to a client: it reads the barber and hair-category ids from
 * the fragment bundle, fetches the profile remotely, and fills the header, price list, follow
 * button and up to eight show images from the returned BarberSpaceBean. onInitVariable must run
 * before onInitView, because onInitView calls onInitEvent, which copies barberId and
 * HairClassifyId into the bundle handed to child screens at that moment. Click handlers read the
 * shared barberSpaceBean and accountInfoBean fields: a null account sends the user to login, and a
 * null profile makes most actions do nothing. Follow and unfollow requests update the follow
 * button in place rather than reloading the profile.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.client.FriceListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.AddFollowBean;
import cn.cyvolin.beans.BarberSpaceBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.UserSpaceForClientResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.v210.net.RequestCallback;

public class BarberSpaceFragment extends BaseFragment {
	/**
	 * Hair category id from the incoming bundle; it is sent with the profile request and passed on
	 * to the appointment, comments and share screens.
	 */
	private int HairClassifyId;
	/** 顶部左边返回 **/
	private ImageView leftImg;
	/** 中间标题 **/
	private TextView title;
	/** 顶部分享 **/
	private ImageView rightImage;
	/** 价目表列表 **/
	private LinearLayout listLy;
	/** 立即约Ta **/
	private TextView appointmentNow;
	/** 关注状态 **/
	private TextView focusStatus;
	/** 签名 **/
	private TextView signature;
	/** 美容师头衔 **/
	private TextView userTitle;
	/** 所属店铺 **/
	private TextView userShop;
	/** 粉丝的layout **/
	private LinearLayout fansCount_ly;
	/** 粉丝个数 **/
	private TextView fansCount;
	/** 已接单layout **/
	private LinearLayout orderCount_ly;
	/** 已接单个数 **/
	private TextView orderCount;
	/** 提供服务地址 **/
	private TextView address;
	/** 提供服务地址 layout **/
	private LinearLayout adressTb;
	/** 好评率 **/
	private LinearLayout praiseCount_ly;
	/**
	 * Holds the applause rate, shown as a percentage once the profile loads.
	 */
	private TextView praiseCount;
	/** 全部评价 **/
	private TextView allComments;
	/**
	 * Logged-in user read in onLoadData; null means nobody is logged in, so the appointment and
	 * follow buttons open the login screen instead.
	 */
	private AccountInfoBean accountInfoBean = null;
	/** 价目表详情 **/
	private LinearLayout priceList;
	/** 分享 **/
	private TextView share;
	/** 个性秀 **/
	private ImageView imageView1, imageView2, imageView3, imageView4,
			imageView5, imageView6, imageView7, imageView8;

	/**
	 * Barber whose profile is shown; 0 (also what getInt returns when the key is absent) makes
	 * RemoteServiceData skip the request.
	 */
	private int barberId;
	/**
	 * 列表加载数据判断
	 */
	private Boolean listLoading = false;
	/**
	 * 返回的数据
	 */
	private BarberSpaceBean barberSpaceBean;

	@Override
	protected void onInitVariable() {
		// Reads the bundle supplied by the caller, so setBundle must have been called before this
		// runs.
		barberId = bundle.getInt("Key_barber_id");
		HairClassifyId = bundle.getInt("HairClassify_id");

		// Default-image options shared by all show-image loads in createHeaderView.
		options = ImageOptions.getList(R.drawable.default_40x40);// 默认选项

	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params from the fragment container are not
		// applied to the root.
		View v = inflater
				.inflate(R.layout.fragment_barber_share, null);
		leftImg = (ImageView) v.findViewById(R.id.leftImg);
		title = (TextView) v.findViewById(R.id.title);
		rightImage = (ImageView) v.findViewById(R.id.rightImg);
		listLy = (LinearLayout) v.findViewById(R.id.listLy);
		appointmentNow = (TextView) v.findViewById(R.id.appointmentNow);
		focusStatus = (TextView) v.findViewById(R.id.focusStatus);
		signature = (TextView) v.findViewById(R.id.signature);
		userTitle = (TextView) v.findViewById(R.id.userTitle);
		userShop = (TextView) v.findViewById(R.id.userShop);
		fansCount_ly = (LinearLayout) v.findViewById(R.id.fansCount_ly);
		fansCount = (TextView) v.findViewById(R.id.fansCount);
		orderCount_ly = (LinearLayout) v.findViewById(R.id.orderCount_ly);
		orderCount = (TextView) v.findViewById(R.id.orderCount);
		address = (TextView) v.findViewById(R.id.address);
		adressTb = (LinearLayout) v.findViewById(R.id.adressTb);
		praiseCount_ly = (LinearLayout) v.findViewById(R.id.praiseCount_ly);
		praiseCount = (TextView) v.findViewById(R.id.praiseCount);
		allComments = (TextView) v.findViewById(R.id.allComments);
		priceList = (LinearLayout) v.findViewById(R.id.priceList);
		imageView1 = (ImageView) v.findViewById(R.id.image1);
		imageView2 = (ImageView) v.findViewById(R.id.image2);
		imageView3 = (ImageView) v.findViewById(R.id.image3);
		imageView4 = (ImageView) v.findViewById(R.id.image4);
		imageView5 = (ImageView) v.findViewById(R.id.image5);
		imageView6 = (ImageView) v.findViewById(R.id.image6);
		imageView7 = (ImageView) v.findViewById(R.id.image7);
		imageView8 = (ImageView) v.findViewById(R.id.image8);
		headImage = (ImageView) v.findViewById(R.id.headImage);
		imgly1 = (LinearLayout) v.findViewById(R.id.imgly1);
		imgly2 = (LinearLayout) v.findViewById(R.id.imgly2);
		noImageView = (LinearLayout) v.findViewById(R.id.noImageView);
		share = (TextView) v.findViewById(R.id.share);
		// Listeners are attached here, right after the views are found, so the views they use are
		// already non-null.
		onInitEvent();
		return v;
	}

	private LinearLayout imgly1, imgly2;
	/** 无个性秀时显示 **/
	private LinearLayout noImageView;

	private void onInitEvent() {
		// One bundle is built once and shared by the appointment, comments and share fragments; it
		// holds the ids as they were at this point.
		final Bundle bundle = new Bundle();
		bundle.putInt("Key_barber_id", barberId);
		bundle.putInt("HairClassify_id", HairClassifyId);// 美发分类id
		// 返回
		leftImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				context.finish();
			}
		});
		// 分享
		rightImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share link comes from the loaded profile, so the tap is ignored until the
				// request has succeeded.
				if (barberSpaceBean == null) {
					return;
				}
				Constant.shareSDK(
						context,
						barberSpaceBean.getShareUrl(),
						getString(R.string.share_detail_content_text)
								+ barberSpaceBean.getShareUrl()
								+ getString(R.string.share_url_text));
			}
		});
		// 立即约TA
		appointmentNow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (accountInfoBean == null) {
					context.startActivity(LoginContainerActivity.class);// 登录
					return;
				}
				if (barberSpaceBean == null) {
					return;
				}
				// 是否接单
				if (barberSpaceBean.getAcceptant()) {
					SetAppointmentFragment fregment = new SetAppointmentFragment();
					fregment.setContext(context);
					fregment.setBundle(bundle);
					context.replaceFregment(R.id.container, fregment);
				} else {
					Constant.makeToast(context,
							context.getString(R.string.barber_Not_order));
				}
			}
		});
		// 价目表详情
		priceList.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 美容师ID
				Intent intent = new Intent();
				intent.putExtra("Key_barber_id", barberId);
				context.startActivity(PriceListContainerActivity.class, intent);
			}
		});
		// 关注状态
		focusStatus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (accountInfoBean == null) {
					context.startActivity(LoginContainerActivity.class);// 登录
					return;
				}
				// The button's current label decides the request: the text "关注" means not yet
				// followed, so it follows; any other label unfollows.
				if (focusStatus.getText().equals("关注")) {
					AddFollowClick();
				} else {
					CancleFollowClick();
				}

			}
		});
		// 全部评价
		allComments.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommentsBarberFragment fragment = new CommentsBarberFragment();
				fragment.setContext(context);
				fragment.setBundle(bundle);
				context.replaceFregment(R.id.container, fragment);
			}
		});
		// 提供服务地址
		adressTb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (barberSpaceBean == null) {
					return;
				}
				// A salon id of 0 means the barber has no shop, so a toast is shown instead of
				// opening the shop detail screen.
				if (barberSpaceBean.getHairSalonId() == 0) {
					Constant.makeToast(context, "暂无店铺信息！");
				} else {
					Intent intent = new Intent();
					intent.putExtra("KEY_HairSalon_Id",
							barberSpaceBean.getHairSalonId());
					context.startActivity(ShopsDetailContainerActivity.class, intent);
				}
			}
		});
		// 美容师分享
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (barberSpaceBean == null) {
					return;
				}
				// A share count of 0 shows a toast rather than opening an empty share list.
				if (barberSpaceBean.getShareCount() == 0) {
					Constant.makeToast(context, "暂无分享！");
				} else {
					BarberShareFragment fragment = new BarberShareFragment();
					fragment.setContext(context);
					fragment.setBundle(bundle);
					context.replaceFregment(R.id.container, fragment);
				}
			}
		});
		// 个性秀
		imageView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imageClick(0);
			}
		});
		imageView2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imageClick(1);
			}
		});
		imageView3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imageClick(2);
			}
		});
		imageView4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imageClick(3);
			}
		});
		imageView5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imageClick(4);
			}
		});
		imageView6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imageClick(5);
			}
		});
		imageView7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imageClick(6);
			}
		});
		imageView8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imageClick(7);
			}
		});

	}

	/** 图片点击 **/
	private void imageClick(int position) {
		Intent intent = new Intent();
		// Converts the profile's show-image list into an array for the viewer, and position
		// selects the image it opens on; imageView1 passes 0 and imageView8 passes 7.
		String[] strings = barberSpaceBean.getShowImgs().toArray(
				new String[barberSpaceBean.getShowImgs().size()]);
		intent.putExtra("img_list", strings);
		intent.putExtra("key_index", position);
		context.startActivity(ImageViewPageContainerActivity.class, intent);
	}

	/** 加关注状态 **/
	private void AddFollowClick() {
		RemoteService.getInstance().addFollow(context, new RequestCallback() {

			@Override
			public void onSuccess(Object result) {

				AddFollowBean followBean = (AddFollowBean) result;
				// A result of 0 means success; follow status 1 restores the pink "关注" state and 2
				// shows the gray "已关注" state, and other values leave the button unchanged.
				if (followBean.getResult() == 0) {
					switch (followBean.getFollowStatus()) {
					case 1:
						focusStatus
								.setBackgroundResource(R.drawable.pink_rounded_fill);
						focusStatus.setText("关注");
						break;
					case 2:
						focusStatus
								.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
						focusStatus.setText("已关注");
						break;

					default:
						break;
					}
				}
				// The server message is shown whether or not the request succeeded.
				Constant.makeToast(context, followBean.getMessage());

			}

			@Override
			public void onFail(Exception e) {

			}
		}, String.valueOf(barberId));

	}

	/** 取消关注状态 **/
	private void CancleFollowClick() {
		RemoteService.getInstance().CancleFollow(context,
				new RequestCallback() {

					@Override
					public void onSuccess(Object result) {
						DataBaseBean baseBean = (DataBaseBean) result;
						// On success the button goes back to the pink, not-followed state so the
						// next tap follows again.
						if (baseBean.getResult() == 0) {
							focusStatus
									.setBackgroundResource(R.drawable.pink_rounded_fill);
							focusStatus.setText("关注");
						}
						Constant.makeToast(context, baseBean.getMessage());
					}

					@Override
					public void onFail(Exception e) {

					}
				}, barberId);

	}

	/**
	 * Shows the barber's head portrait when the profile has no show images.
	 */
	private ImageView headImage;// 默认头像
	/**
	 * Set in onInitVariable; only used for show images, while the head portrait uses its own
	 * default-image options.
	 */
	private DisplayImageOptions options;

	/** 数据服务器加载 **/
	private void RemoteServiceData() {

		// No request is made when barberId is 0, so the page stays empty and no loading view
		// appears.
		if (barberId != 0) {

			// The loading view is hidden again in both the success and failure callbacks,
			// including when the result code is non-zero.
			context.showLoadingView(true);
			RemoteService.getInstance().UserSpaceForClientResult(context,
					new RequestCallback() {

						@Override
						public void onSuccess(Object result) {
							UserSpaceForClientResult userResult = (UserSpaceForClientResult) result;
							// Only a result of 0 stores the profile and renders it; otherwise
							// barberSpaceBean keeps its earlier value and the server message is
							// toasted.
							if (userResult.getResult() == 0) {
								barberSpaceBean = userResult.getData();
								createHeaderView();
								listLoading = false;
							} else {
								Constant.makeToast(context,
										userResult.getMessage());
							}
							context.showLoadingView(false);
						}

						@Override
						public void onFail(Exception e) {
							Constant.makeToast(context,
									getString(R.string.fail_message));
							context.showLoadingView(false);
						}
					}, barberId, HairClassifyId);
		}
	}

	/** 展示返回的数据 **/
	private void createHeaderView() {
		// 个人信息
		title.setText(barberSpaceBean.getUserName());// 姓名
		userTitle.setText(barberSpaceBean.getTitle());// 美容师头衔
		userShop.setText(barberSpaceBean.getHairSalonName());
		fansCount.setText(Constant.setHtmlText("粉丝  ",
				barberSpaceBean.getFansCount()));// 粉丝
		orderCount.setText(Constant.setHtmlText("已接单  ",
				barberSpaceBean.getOrderCount()));// 已接单
		praiseCount.setText(Constant.setHtmlText("好评率 ",
				barberSpaceBean.getApplauseRate() + "%"));// 好评率
		// Total comment count shown in brackets, so 12 comments gives "评价（12）".
		allComments.setText("评价（" + barberSpaceBean.getAllComments() + "）");// 全部评价
		address.setText(barberSpaceBean.getAddress());// 工作地址
		signature.setText(barberSpaceBean.getSignature());// 签名
		// The label comes from Constant.getFollowStatus, while the background colour is chosen
		// below from the same status value.
		focusStatus.setText(Constant.getFollowStatus(barberSpaceBean
				.getFocusStatus()));
		// 价目表数据
		if (barberSpaceBean.getPriceList() != null
				&& barberSpaceBean.getPriceList().size() > 0) {
			// The list is cleared before rows are added, so a second successful load does not
			// duplicate rows; an empty or null price list leaves existing rows untouched.
			listLy.removeAllViews();
			FriceListAdapter adapter = new FriceListAdapter(context,
					barberSpaceBean.getPriceList(), barberSpaceBean.getUserId());
			// The adapter is used only as a row factory: each row is built with getView and added
			// straight to the LinearLayout, with no view recycling.
			for (int i = 0; i < adapter.getCount(); i++) {
				View view = adapter.getView(i, null, null);
				listLy.addView(view);
			}
		}
		// 判断参数 服务端给予
		if (Constant.isMySelf(barberSpaceBean.getUserId())) {// 自己
			focusStatus.setVisibility(View.GONE);
		} else {
			// 关注状态
			focusStatus.setVisibility(View.VISIBLE);
			// Status 1 gets the pink background and any other value gray, matching the
			// AddFollowClick states.
			if (barberSpaceBean.getFocusStatus() == 1) {
				focusStatus.setBackgroundResource(R.drawable.pink_rounded_fill);
			} else {
				focusStatus
						.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
			}
		}
		// 判断是否有个性秀
		if (barberSpaceBean.getShowImgs() != null
				&& barberSpaceBean.getShowImgs().size() > 0) {
			noImageView.setVisibility(View.GONE);
			// The first row holds images 1 to 4; with 3 images, slots 1 to 3 load and slot 4 keeps
			// its layout content.
			imgly1.setVisibility(View.VISIBLE);
			context.getImageLoader().displayImage(
					barberSpaceBean.getShowImgs().get(0), imageView1, options);
			if (barberSpaceBean.getShowImgs().size() > 1) {
				context.getImageLoader().displayImage(
						barberSpaceBean.getShowImgs().get(1), imageView2,
						options);
			}
			if (barberSpaceBean.getShowImgs().size() > 2) {
				context.getImageLoader().displayImage(
						barberSpaceBean.getShowImgs().get(2), imageView3,
						options);
			}
			if (barberSpaceBean.getShowImgs().size() > 3) {
				context.getImageLoader().displayImage(
						barberSpaceBean.getShowImgs().get(3), imageView4,
						options);
			}
			if (barberSpaceBean.getShowImgs().size() > 4) {
				// The second row is shown only with more than 4 images; with 6 images it appears,
				// slots 5 and 6 load, and slots 7 and 8 stay unfilled.
				imgly2.setVisibility(View.VISIBLE);
				context.getImageLoader().displayImage(
						barberSpaceBean.getShowImgs().get(4), imageView5,
						options);
			}
			if (barberSpaceBean.getShowImgs().size() > 5) {
				context.getImageLoader().displayImage(
						barberSpaceBean.getShowImgs().get(5), imageView6,
						options);
			}
			if (barberSpaceBean.getShowImgs().size() > 6) {
				context.getImageLoader().displayImage(
						barberSpaceBean.getShowImgs().get(6), imageView7,
						options);
			}
			if (barberSpaceBean.getShowImgs().size() > 7) {
				context.getImageLoader().displayImage(
						barberSpaceBean.getShowImgs().get(7), imageView8,
						options);
			}
		} else {
			// 默认图片--头像
			ImageLoader.getInstance().displayImage(
					barberSpaceBean.getHeadPortrait(),
					headImage,
					ImageOptions.getList(R.drawable.head_default));
			noImageView.setVisibility(View.VISIBLE);
		}
		// 判断是否接单
		if (barberSpaceBean.getAcceptant() == false) {
			appointmentNow.setText("暂不接单");
			appointmentNow.setBackgroundColor(context.getResources().getColor(
					R.color.background_gray_facous));
		}
	}

	@Override
	protected void onLoadData() {
		// Reads the logged-in account from the application-wide store under
		// Constant.KEY_USER_INFO.
		accountInfoBean = (AccountInfoBean) FrameApplication.getInstance().get(
				Constant.KEY_USER_INFO);

	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected void onRequestData() {
		// Sets the share icon before requesting the profile, though sharing stays inactive until
		// barberSpaceBean is set.
		rightImage.setImageResource(R.drawable.share_c_selector);
		RemoteServiceData();
	}

	@Override
	protected void onRelease() {
	}
}
