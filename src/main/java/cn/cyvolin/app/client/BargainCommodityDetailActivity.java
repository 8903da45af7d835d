/*
 * Shows one commodity from the bargain catalogue and lets the user book it. onLoadData fetches the
 * detail for the ID passed in the intent, then fills the price block, the guarantee promises, an
 * auto-rotating image banner and up to five comments. Booking moves through shared fields. A
 * barber, either handed in or chosen in BarberDialog through dismissCallback, fills barberID. A
 * slot from TimeChooseDlalog through timeCallback fills timeBean. The order button then creates
 * the order with CommonCreate and opens OrderCommitActivity. Many handlers return early while data
 * is still null, and a type 1 commodity whose amount is zero or less is blocked with a sold-out
 * toast.
 */
package cn.cyvolin.app.client;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.client.BargainCommodityBannerAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.app.WebViewActivity;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.ArriveTimeBean;
import cn.cyvolin.beans.BargainBarberBean;
import cn.cyvolin.beans.BargainCommentCounts;
import cn.cyvolin.beans.BargainCommentDetail;
import cn.cyvolin.beans.BargainDetail;
import cn.cyvolin.beans.BargainDetailBean;
import cn.cyvolin.beans.BargainTitleImg;
import cn.cyvolin.beans.BaseBeans;
import cn.cyvolin.beans.GuaranteeBean;
import cn.cyvolin.beans.OrderInfoBean;
import cn.cyvolin.beans.TimeArrays;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.StringUtils;
import cn.cyvolin.view.RoundRectLabelView;
import cn.cyvolin.widget.BarberDialog;
import cn.cyvolin.widget.CustomUIDlalog;
import cn.cyvolin.widget.DialogDismissCallback;
import cn.cyvolin.widget.EnsureDialog;
import cn.cyvolin.widget.StepPagerStrip;
import cn.cyvolin.widget.TimeChooseDlalog;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

/**
 * The ResourceAsColor lint check flags resource IDs passed where a color value is expected, as in
 * the StepPagerStrip color setters called in onInitView.
 */
@SuppressLint("ResourceAsColor")
public class BargainCommodityDetailActivity extends BaseActivity {

	private ViewPager viewPager;
	private StepPagerStrip strip;
	private TextView promise1_text, promise2_text, promise3_text;
	private ImageView promise1_img, promise2_img, promise3_img;
	private LinearLayout promise1, promise2, promise3,commentLy;
	private TextView goShop, appSum, shopName, name, discount, hairType,shopAddress,saledisValue;
	private ImageView collection, head, share,bargainIcon,barbe_title_img;
	private TextView time1, price, title, barberName, commentAll,cyvolinPhone;
	private Button orderButton;
	private RelativeLayout barberLy, selectTime, selectBarber,toShopTime;
	private int level = 1;
	/**
	 * The Handler is bound to the main thread's looper and drives the banner auto-scroll runnable;
	 * onDestroy removes its pending callbacks.
	 */
	private final Handler handler = new Handler();
	/**
	 * Barber list from the detail response, handed unchanged to BarberDialog; it stays null until
	 * the detail request succeeds.
	 */
	private ArrayList<BargainBarberBean> hairdresser;
	/**
	 * index is the banner page last reported by the page listener and is read by the auto-scroll
	 * runnable. isCollection is 1 when the commodity is in the user's collection and 0 when not;
	 * it is set from the server and updated after add or cancel succeeds.
	 */
	private int index = 0, isCollection;
	/**
	 * Milliseconds between automatic banner page changes.
	 */
	private final long timeDelay = 4000;
	private ImageView leftImg, callShopPhone;
	private LinearLayout moreComment;
	private DisplayImageOptions options,optionsRed;
	private EnsureDialog dialog;
	private CustomUIDlalog dla;
	private BargainDetailBean bean;//商品详情接口返回的数据
	/**
	 * Stays null until the detail request returns result 0, so the null checks in the click
	 * handlers skip any action that needs the loaded commodity.
	 */
	private BargainDetail data;//商品详情
	/**
	 * Logged-in user, read from the application store in onLoadData; null makes the collection and
	 * order buttons send the user to a login screen instead.
	 */
	private AccountInfoBean accountInfoBean;
	/**
	 * Slot picked in the time dialog; a non-null value means the time step is done, and its time
	 * is sent both to GetAppointTime and to CommonCreate.
	 */
	private TimeArrays timeBean;
	/**
	 * barberID comes from the handed-in barber or from the dialog choice and is sent with every
	 * arrive-time and order request. shareUrl is null until the detail loads.
	 */
	private String barberID, shareUrl;

	/**
	 * ID of the commodity to load, from the intent; it is 0 when the extra is absent.
	 */
	private int commodityID;
	/**
	 * Barber handed in by the previous screen; when set, the order button treats the barber step
	 * as done.
	 */
	private BargainBarberBean barberDetail;
	/**
	 * The three promise entries shown under the banner; the promise click listener does nothing
	 * while this is null.
	 */
	private GuaranteeBean guarantee;
	
	/**
	 * Container for the arrival-time row; it is made visible once a barber is known or a time is
	 * confirmed.
	 */
	private View toShopTimeView;

	@Override
	protected void onInitVariable() {
		commodityID = getIntent().getIntExtra("bargain_commodity_ID", 0);
		// Reading and then removing the entry makes this a one-shot handoff, so a later opening of
		// this screen does not pick up the same barber again.
		barberDetail = (BargainBarberBean) FrameApplication.getInstance().get("barber_bean");
		FrameApplication.getInstance().remove("barber_bean");
		
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_bargain_commodity_detail);
		title = (TextView) findViewById(R.id.title);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		share = (ImageView) findViewById(R.id.share);
		collection = (ImageView) findViewById(R.id.collection);
		// The regBtn button is the order button; orderClick walks the booking steps.
		orderButton = (Button) findViewById(R.id.regBtn);
		orderButton.setOnClickListener(orderClick);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		strip = (StepPagerStrip) findViewById(R.id.strip);
		// These calls pass color resource IDs rather than resolved color values, which is what the
		// class-level lint suppression covers.
		strip.setDrawCircle(true);
		strip.setPrevPaintColor(R.color.white);
		strip.setSelectedPaintColor(R.color.pink);
		strip.setBorderPaintColor(R.color.pink);
		// Keeps index and the strip indicator in step with the visible banner page, whether it
		// changed by swipe or by the runnable.
		viewPager.setOnPageChangeListener(pergerChangeListener);
		promise1 = (LinearLayout) findViewById(R.id.Promise1);
		promise2 = (LinearLayout) findViewById(R.id.Promise2);
		promise3 = (LinearLayout) findViewById(R.id.Promise3);
		promise1_text = (TextView) findViewById(R.id.Promise1_text);
		promise2_text = (TextView) findViewById(R.id.Promise2_text);
		promise3_text = (TextView) findViewById(R.id.Promise3_text);
		promise1_img = (ImageView) findViewById(R.id.Promise1_img);
		promise2_img = (ImageView) findViewById(R.id.Promise2_img);
		promise3_img = (ImageView) findViewById(R.id.Promise3_img);
		goShop = (TextView) findViewById(R.id.go_shop);
		bargainIcon = (ImageView) findViewById(R.id.bargain_icon);
		name = (TextView) findViewById(R.id.name);
		hairType = (TextView) findViewById(R.id.hairType);
		shopName = (TextView) findViewById(R.id.shopName);
		shopAddress = (TextView) findViewById(R.id.Address);
		callShopPhone = (ImageView) findViewById(R.id.callShopPhone);
		appSum = (TextView) findViewById(R.id.appSum);
		discount = (TextView) findViewById(R.id.discount);
		
		saledisValue = (TextView) findViewById(R.id.payPrice);
		price = (TextView) findViewById(R.id.originalPrice);
		selectBarber = (RelativeLayout) findViewById(R.id.selectBarber);
		barberLy = (RelativeLayout) findViewById(R.id.barber);
		// The head image is looked up inside the barber row, so it is the avatar of the chosen
		// barber.
		head = (ImageView) barberLy.findViewById(R.id.barber_head_img);
		barbe_title_img = (ImageView) findViewById(R.id.barber_title_img);
		barberName = (TextView) findViewById(R.id.barberName);
		selectTime = (RelativeLayout) findViewById(R.id.selectTime);
		toShopTime = (RelativeLayout) findViewById(R.id.toShopTime);
		toShopTimeView = findViewById(R.id.toShopTimeView);
		time1 = (TextView) findViewById(R.id.time1);
		cyvolinPhone = (TextView) findViewById(R.id.CyvolinPhone);
		commentAll = (TextView) findViewById(R.id.commentAll);
		commentLy = (LinearLayout) findViewById(R.id.commentL);

		moreComment = (LinearLayout) findViewById(R.id.MoreComment);

		// All three promise rows share one listener, which tells them apart by view ID.
		promise1.setOnClickListener(listener);
		promise2.setOnClickListener(listener);
		promise3.setOnClickListener(listener);
		
		// options is the placeholder setup for comment thumbnails; optionsRed is used for avatars,
		// both the barber head and commenter heads.
		options = ImageOptions.getList(R.drawable.j_default_70x70);
		optionsRed = ImageOptions.getList(R.drawable.j_default_70x70_red);
	}

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// shareUrl is null until the detail loads, in which case the text ends with
				// "null".
				Constant.shareSDK(BargainCommodityDetailActivity.this, shareUrl, getString(R.string.share_commodity) + "地址:"
						+ shareUrl);
			}
		});

		collection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a logged-in user the tap opens the login container. Otherwise it toggles
				// on isCollection, and any value other than 0 or 1 does nothing.
				if (accountInfoBean == null) {
					startActivity(LoginContainerActivity.class);
				} else {
					if (isCollection == 1) {
						cancelCollection();
					} else if (isCollection == 0) {
						addCollection();
					}
				}

			}
		});
		callShopPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (data == null) {
					return;
				}
				try {
					// ACTION_DIAL opens the dialer with the salon number filled in and does not
					// place the call. Devices without a dialer throw ActivityNotFoundException,
					// which becomes a toast.
					Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getHairSalonPhone()));
					startActivity(callIntent);
				} catch (ActivityNotFoundException ex) {
					Constant.makeToast(BargainCommodityDetailActivity.this, getString(R.string.no_dailer));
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
				// bean.getData() is the same object as data, so the null check above also covers
				// this access.
				intent.putExtra("key_url_addr", Constant.GetShopAddress(bean.getData().getHairSalonId()));
				startActivity(WebViewActivity.class, intent);
			}
		});
		goShop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (data == null) {
					return;
				}
				String salonId = data.getHairSalonId();
				// Opens the salon page only when the detail carries a salon ID.
				if (salonId != null) {
					Intent i = new Intent();
					i.putExtra("shop_ID", salonId);
					startActivity(ShopDetailActivity.class, i);//转到店铺详情
				}
			}
		});

		cyvolinPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The string resource is parsed as the whole dial URI, so it must carry its
					// own scheme.
					Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.phone_number_cyvolin)));
					startActivity(callIntent);
				} catch (ActivityNotFoundException ex) {
					Constant.makeToast(BargainCommodityDetailActivity.this, getString(R.string.no_dailer));
				}
			}
		});
		selectTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showTime();
			}
		});
		toShopTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reacts only after a barber has been picked in the dialog; a barber handed in
				// through barberDetail leaves barberBean null here.
				if(barberBean!=null){
					showTime();
				}
			}
		});
		commentAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (data == null) {
					return;
				}
				Intent intent = new Intent();
				// Opens the full comment list for this commodity by its ID.
				intent.putExtra("commodity_id", data.getId());
				startActivity(AllCommentActivity.class, intent);
			}
		});
		moreComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("commodity_id", data.getId());
				startActivity(AllCommentActivity.class, intent);
			}
		});
		// Both the empty "select barber" row and the filled barber row open the same picker with
		// the same stock check.
		selectBarber.setOnClickListener(clickBarber);
		barberLy.setOnClickListener(clickBarber);
	}
	private DialogDismissCallback timeCallback;
	private DialogDismissCallback dismissCallback;
	private BargainBarberBean barberBean;
	{
		barberBean = null;
		timeCallback = new DialogDismissCallback() {
			@Override
			public void onDismiss(Bundle bundle) {
				// A null bundle means the time dialog closed without a choice, and nothing
				// changes.
				if (bundle != null) {
					timeBean = (TimeArrays) bundle.get("KEY_TIME");
					// Sends the picked time to the server. On result 0 the returned text is shown
					// as the arrival time; otherwise the server message is toasted.
					RemoteService.getInstance().GetAppointTime(BargainCommodityDetailActivity.this, new RequestCallback() {
						
						@Override
						public void onSuccess(Object o) {
							BaseBeans bean = (BaseBeans) o;
							if (bean.getResult() == 0) {
								time1.setText(bean.getData());
								toShopTimeView.setVisibility(View.VISIBLE);
							} else {
								Constant.makeToast(BargainCommodityDetailActivity.this, bean.getMessage());
							}
						}
						
						@Override
						public void onFail(Exception e) {
							Constant.makeToast(BargainCommodityDetailActivity.this, "获取数据失败，请稍后重试！");
						}
					}, timeBean.getTime());
					// The rows switch as soon as the dialog closes, before the appointment-time
					// request returns.
					selectTime.setVisibility(View.GONE);
					toShopTime.setVisibility(View.VISIBLE);
				}
				
				
			}
		};
		dismissCallback = new DialogDismissCallback() {
			@Override
			public void onDismiss(Bundle bundle) {
				if (bundle != null) {
					// A null bundle keeps the earlier barberBean, so cancelling the picker after a
					// previous choice leaves that choice in place.
					barberBean = (BargainBarberBean) bundle.get(Constant.KEY_BARBER_INFO);
				}
				if (barberBean != null) {
					barberID = barberBean.getUserID();
					barberLy.setVisibility(View.VISIBLE);
					selectBarber.setVisibility(View.GONE);
					getImageLoader().displayImage(barberBean.getHeadPortrait(), head, optionsRed);
					barberName.setText(barberBean.getUserName());
					// When no time has been picked yet, the slot list is requested and the time
					// dialog opens right away. Once a time exists, the prompt row stays hidden.
					if(timeBean==null){
						selectTime.setVisibility(View.VISIBLE);
						toShopTimeView.setVisibility(View.VISIBLE);
						GetToShopTime();
					}else{
						selectTime.setVisibility(View.GONE);
					}
				} else {
					// No barber chosen so far, so the empty prompt row is shown again.
					barberLy.setVisibility(View.GONE);
					selectBarber.setVisibility(View.VISIBLE);
				}

			}
		};
	}

	/**
	 * Fetches the arrival-time slots for the chosen barber and the commodity's category and type,
	 * then opens TimeChooseDlalog with timeCallback. A non-zero result shows the server message
	 * instead.
	 */
	private void GetToShopTime() {
		// A type 1 commodity has a limited amount, so the slot request runs only while the amount
		// is above zero.
		if (data.getType() == 1) {
			if (data.getAmount() <= 0) {
				Constant.makeToast(BargainCommodityDetailActivity.this, "手速过慢，商品已被抢完了");
			} else {
				RemoteService.getInstance().GetCommodityCategoriesArriveTime(this, new RequestCallback() {

					@Override
					public void onSuccess(Object o) {
						ArriveTimeBean bean = (ArriveTimeBean) o;
						if (bean.getResult() == 0) {
							TimeChooseDlalog dlg = new TimeChooseDlalog(BargainCommodityDetailActivity.this);
							dlg.setDismissCallback(timeCallback);
							dlg.setTimeData(bean.getData());
							dlg.show();
						} else {
							Constant.makeToast(BargainCommodityDetailActivity.this, bean.getMessage());
						}
					}

					@Override
					public void onFail(Exception e) {
						Constant.makeToast(BargainCommodityDetailActivity.this, "获取数据失败，请稍后重试！");
					}
				}, barberID, bean.getData().getCategoryId(), bean.getData().getType());
			}
		} else {
			// Commodities of other types skip the stock check and make the same request.
			RemoteService.getInstance().GetCommodityCategoriesArriveTime(this, new RequestCallback() {

				@Override
				public void onSuccess(Object o) {
					ArriveTimeBean bean = (ArriveTimeBean) o;
					if (bean.getResult() == 0) {
						TimeChooseDlalog dlg = new TimeChooseDlalog(BargainCommodityDetailActivity.this);
						dlg.setDismissCallback(timeCallback);
						dlg.setTimeData(bean.getData());
						dlg.show();
					} else {
						Constant.makeToast(BargainCommodityDetailActivity.this, bean.getMessage());
					}
				}

				@Override
				public void onFail(Exception e) {
					Constant.makeToast(BargainCommodityDetailActivity.this, "获取数据失败，请稍后重试！");
				}
			}, barberID, bean.getData().getCategoryId(), bean.getData().getType());
		}
	}

	/**
	 * Opens the barber picker. For a type 1 commodity it first checks that stock remains.
	 */
	private final View.OnClickListener clickBarber = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (data == null) {
				return;
			}
			if (data.getType() == 1) {
				if (data.getAmount() <= 0) {
					Constant.makeToast(BargainCommodityDetailActivity.this, "手速过慢，商品已被抢完了");
				} else {
					showBarber();
				}
			} else {
				showBarber();
			}
		}
	};

	/**
	 * Each call builds a new dialog over the current hairdresser list; the choice comes back
	 * through dismissCallback.
	 */
	private void showBarber() {
		BarberDialog barberDialog = new BarberDialog(this);
		barberDialog.setDismissCallback(dismissCallback);
		barberDialog.setData(hairdresser);
		barberDialog.show();
	}

	/**
	 * Entry point for the time step from the time rows and the order button; it applies the same
	 * stock check as the barber picker.
	 */
	private void showTime() {
		if (data == null) {
			return;
		}
		if (data.getType() == 1) {
			if (data.getAmount() <= 0) {
				Constant.makeToast(BargainCommodityDetailActivity.this, "手速过慢，商品已被抢完了");
			} else {
				getTime();
			}
		} else {
			getTime();
		}
	}

	/**
	 * Requests the arrival slots and opens the time dialog with whatever data comes back, without
	 * looking at the result code.
	 */
	private void getTime() {
		RemoteService.getInstance().GetCommodityCategoriesArriveTime(this, new RequestCallback() {

			@Override
			public void onSuccess(Object o) {
				ArriveTimeBean bean = (ArriveTimeBean) o;
				TimeChooseDlalog dlg = new TimeChooseDlalog(BargainCommodityDetailActivity.this);
				dlg.setDismissCallback(timeCallback);
				dlg.setTimeData(bean.getData());
				dlg.show();
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(BargainCommodityDetailActivity.this, "获取数据失败，请稍后重试！");
			}
		}, barberID, bean.getData().getCategoryId(), bean.getData().getType());
	}

	/**
	 * Each tap completes the first missing step and stops there: the barber, then the time, then
	 * login. Only when all three are present is the order created. For example, with a handed-in
	 * barber and no time yet, a tap opens the time dialog.
	 */
	private final View.OnClickListener orderClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (data == null) {
				return;
			}
			if(data.getType()==1){
				if (data.getAmount() <= 0) {
					Constant.makeToast(BargainCommodityDetailActivity.this, "手速过慢，商品已被抢完了");
				} else {
					// The barber step counts as done with either a dialog choice or a handed-in
					// barber.
					if (barberBean == null&&barberDetail==null) {
						showBarber();
					} else if(timeBean == null){
						showTime();
					}else if (accountInfoBean == null) {
						Intent intent = new Intent();
						intent.setClass(BargainCommodityDetailActivity.this, QuicklyLoginActivity.class);
						startActivity(intent);
					} else {
						// Creates the order from the slot time as a string, the barber ID and the
						// commodity ID. On result 0 it opens the order confirmation with the order
						// data and the salon phone, and the server message is toasted on both
						// outcomes.
						RemoteService.getInstance().CommonCreate(BargainCommodityDetailActivity.this, new RequestCallback() {
							
							@Override
							public void onSuccess(Object o) {
								OrderInfoBean orderBean = (OrderInfoBean) o;
								if(orderBean.getResult()==0){
									Intent intent = new Intent();
									intent.putExtra("KEY_ORDER_INFO", orderBean.getData());
									intent.putExtra("KEY_SHOP_PHONE", data.getHairSalonPhone());
									intent.setClass(BargainCommodityDetailActivity.this, OrderCommitActivity.class);
									startActivity(intent);
								}
								Constant.makeToast(BargainCommodityDetailActivity.this, orderBean.getMessage());
							}
							
							@Override
							public void onFail(Exception e) {
								Constant.makeToast(BargainCommodityDetailActivity.this, "请求服务器失败,请稍后重试!");
							}
						}, String.valueOf(timeBean.getTime()), barberID, bean.getData().getId());
					}
				}
			}else{
				// Same steps as the type 1 branch, but without the stock check.
				if (barberBean == null&&barberDetail==null) {
					showBarber();
				} else if(timeBean == null){
					showTime();
				}else if (accountInfoBean == null) {
					Intent intent = new Intent();
					intent.setClass(BargainCommodityDetailActivity.this, QuicklyLoginActivity.class);
					startActivity(intent);
				} else {
					RemoteService.getInstance().CommonCreate(BargainCommodityDetailActivity.this, new RequestCallback() {
						
						@Override
						public void onSuccess(Object o) {
							OrderInfoBean orderBean = (OrderInfoBean) o;
							if(orderBean.getResult()==0){
								Intent intent = new Intent();
								intent.putExtra("KEY_ORDER_INFO", orderBean.getData());
								intent.putExtra("KEY_SHOP_PHONE", data.getHairSalonPhone());
								intent.setClass(BargainCommodityDetailActivity.this, OrderCommitActivity.class);
								startActivity(intent);
							}
							Constant.makeToast(BargainCommodityDetailActivity.this, orderBean.getMessage());
						}
						
						@Override
						public void onFail(Exception e) {
							Constant.makeToast(BargainCommodityDetailActivity.this, "请求服务器失败,请稍后重试!");
						}
					}, String.valueOf(timeBean.getTime()), barberID, bean.getData().getId());
				}
			}
			
		}
	};

	@Override
	protected void onLoadData() {
		// The user is read again on each load, so logging in on another screen is picked up here.
		accountInfoBean = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		// With a handed-in barber, the barber row is filled and the time prompt shown before the
		// detail request starts.
		if(barberDetail!=null){
			barberID = barberDetail.getUserID();
			barberLy.setVisibility(View.VISIBLE);
			selectTime.setVisibility(View.VISIBLE);
			toShopTimeView.setVisibility(View.VISIBLE);
			selectBarber.setVisibility(View.GONE);
			getImageLoader().displayImage(barberDetail.getHeadPortrait(), head, optionsRed);
			barberName.setText(barberDetail.getUserName());
		}
		showLoadingView(true);
		// Loads the commodity by ID; the loading view stays up until the request succeeds or
		// fails.
		RemoteService.getInstance().GetBargainCommodityDetail(this, new RequestCallback() {

			@Override
			public void onSuccess(Object object) {
				bean = (BargainDetailBean) object;
				if (bean.getResult() == 0) {
					// The comment block is taken from the same response that supplies data.
					BargainCommentCounts comment = bean.getData().getComment();
					data = bean.getData();
					getCommodity(data);
					createBanner(data.getImage());
					hairdresser = data.getHairdresser();
					shareUrl = data.getShareUrl();
					isCollection = data.getIsCollection();
					guarantee = data.getGuarantee();
					// Constant.getCollationStatus maps the server's collection flag to the
					// matching icon.
					collection.setImageResource(Constant.getCollationStatus(data.getIsCollection()));
					promise1_text.setText(guarantee.getBmcz().getTitle());
					promise2_text.setText(guarantee.getZpbz().getTitle());
					promise3_text.setText(guarantee.getCdzk().getTitle());
					getImageLoader().displayImage(guarantee.getBmcz().getIconPath(), promise1_img);
					getImageLoader().displayImage(guarantee.getZpbz().getIconPath(), promise2_img);
					getImageLoader().displayImage(guarantee.getCdzk().getIconPath(), promise3_img);
					// Comments are rendered only when the block is present. The "more" row appears
					// only when the total count is above 5, matching the five-item cap in
					// getGoodComment.
					if (comment != null) {
						getGoodComment(comment);
					}
					if (comment != null && bean.getData().getComment().getAllCommCount() > 5) {
						moreComment.setVisibility(View.VISIBLE);
					}
				}
				// The loading view is hidden for any result code, not only for 0.
				showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
			}
		}, commodityID, 1);

	}

	@Override
	protected void onRequestData() {
	}


	/**
	 * Fills the title, salon and price fields. What else shows depends on the commodity type: 0
	 * for a regular item, 1 for a bargain item with its icon.
	 */
	private void getCommodity(BargainDetail detail) {
		name.setText(detail.getTitle());
		hairType.setText(detail.getHairType());
		shopName.setText(detail.getHairSalonName());
		shopAddress.setText(detail.getHairSalonAddress());
		appSum.setText(detail.getOrderCount());
		saledisValue.setText("卷毛兔价:￥"+detail.getSaledisValue());
		// The cast truncates toward zero: 10.0 becomes 10, so a regular item hides both the
		// discount and the original price, while 8.5 becomes 8 and shows both.
		int discount = (int) detail.getSaledis();
		if(detail.getType()==0){
			bargainIcon.setVisibility(View.GONE);
			if (discount == 10) {
				this.discount.setVisibility(View.GONE);
				price.setVisibility(View.GONE);
			} else {
				price.setText("￥" + detail.getPrice());
				// OR-ing keeps the paint's existing flags and adds the strike-through for the
				// original price.
				price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				this.discount.setText(StringUtils.getDiscountString(detail.getSaledis()) + "折");
			}
		}else if(detail.getType()==1){
			// A bargain item always shows the discount and the struck original price, whatever the
			// discount value.
			this.discount.setVisibility(View.VISIBLE);
			bargainIcon.setVisibility(View.VISIBLE);
			this.discount.setText(StringUtils.getDiscountString(detail.getSaledis()) + "折");
			price.setText("￥" + detail.getPrice());;
			price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		
		
	}

	/**
	 * Builds the banner from the commodity images and hides the pager when the list is null or
	 * empty.
	 */
	private void createBanner(ArrayList<BargainTitleImg> imags) {
		if (imags == null || imags.size() <= 0) {
			viewPager.setVisibility(View.GONE);
			return;
		}
		viewPager.setVisibility(View.VISIBLE);
		bannerAdapter = new BargainCommodityBannerAdapter(this, imags);
		if (viewPager != null) {
			viewPager.setAdapter(bannerAdapter);
			// The indicator gets one dot per adapter page.
			strip.setPageCount(bannerAdapter.getCount());
			index = 0;
			// Auto-rotation starts only with two or more images. Removing the callback first means
			// a repeated call does not leave two chains running at double speed.
			if (bannerAdapter.getCount() > 1) {
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, timeDelay);
			}
		}
	}

	/**
	 * Advances one page and wraps from the last to the first. With 3 pages, index 2 goes to 0 and
	 * index 0 goes to 1. index comes from onPageSelected, so a manual swipe moves the starting
	 * point, and the runnable reposts itself every 4 seconds until onDestroy removes it.
	 */
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (index == bannerAdapter.getCount() - 1) {
				viewPager.setCurrentItem(0);
			} else {
				viewPager.setCurrentItem(index + 1);
			}
			handler.postDelayed(runnable, timeDelay);
		}
	};

	private final ViewPager.OnPageChangeListener pergerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			index = position;
			strip.setCurrentPage(index);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * Writes the total count into the header, then clears the container so a reload does not add
	 * rows twice. With more than 5 comments only the first 5 are built here; otherwise
	 * fillComments builds them all.
	 */
	private void getGoodComment(BargainCommentCounts comment) {
		commentAll.setText("评论（" + comment.getAllCommCount() + "）");
		commentLy.removeAllViews();
		if (comment.getComments().size() > 5) {
			for (int i = 0; i < 5; i++) {
				final BargainCommentDetail bean = comment.getComments().get(i);

				View v = View.inflate(this, R.layout.item_bargain_comment, null);
				ImageView headImg = (ImageView) v.findViewById(R.id.headImg);
				LinearLayout imageView_ly = (LinearLayout) v.findViewById(R.id.imageView);
				ImageView img1 = (ImageView) v.findViewById(R.id.img1);
				ImageView img2 = (ImageView) v.findViewById(R.id.img2);
				ImageView img3 = (ImageView) v.findViewById(R.id.img3);
				ImageView img4 = (ImageView) v.findViewById(R.id.img4);
				RoundRectLabelView shareText = (RoundRectLabelView) v.findViewById(R.id.shareText);
				TextView commetSatus = (TextView) v.findViewById(R.id.commetSatus);
				TextView userName = (TextView) v.findViewById(R.id.userName);
				TextView dateTime = (TextView) v.findViewById(R.id.dateTime);
				// The status label is hidden here, even though setCommentsType still fills it
				// below; fillComments leaves it visible.
				commetSatus.setVisibility(View.GONE);

				getImageLoader().displayImage(bean.getHeadPortrait(), headImg, optionsRed);
				dateTime.setText(Constant.getTime(String.valueOf(bean.getCreateTime())));
				Constant.setCommentsType(bean.getLevel(), commetSatus);
				userName.setText(Constant.getNameString(bean.getUserName()));
				// Empty content hides the text bubble; shown content is trimmed.
				if (Constant.strIsNull(bean.getContent())) {
					shareText.setVisibility(View.GONE);
				} else {
					shareText.setVisibility(View.VISIBLE);
					shareText.setText(bean.getContent().trim());
				}
				// The image strip is hidden when the comment has no images.
				if (bean.getImgs().size() == 0) {
					imageView_ly.setVisibility(View.GONE);
				} else {
					imageView_ly.setVisibility(View.VISIBLE);
				}
				if (bean.getImgs().size() > 0) {
					// Up to four thumbnails are shown, each with the "!square150" suffix appended
					// to its URL. A tap opens the full-screen viewer with every image of the
					// comment and the tapped position, so images past the fourth are reachable
					// there.
					getImageLoader().displayImage(bean.getImgs().get(0)+"!square150", img1, options);
					img1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
							intent.putExtra("img_list",strArray); // 提交图片集合
							intent.putExtra("key_index", 0); // 点击的图片索引
							startActivity(ImageViewPageContainerActivity.class, intent);
						}
					});

				}
				if (bean.getImgs().size() > 1) {
					getImageLoader().displayImage(bean.getImgs().get(1)+"!square150", img2, options);
					img2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
							intent.putExtra("img_list",strArray); // 提交图片集合
							intent.putExtra("key_index", 1); // 点击的图片索引
							startActivity(ImageViewPageContainerActivity.class, intent);
						}
					});

				}
				if (bean.getImgs().size() > 2) {
					getImageLoader().displayImage(bean.getImgs().get(2)+"!square150", img3, options);
					img3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
							intent.putExtra("img_list",strArray); // 提交图片集合
							intent.putExtra("key_index", 2); // 点击的图片索引
							startActivity(ImageViewPageContainerActivity.class, intent);
						}
					});
				}
				if (bean.getImgs().size() > 3) {
					getImageLoader().displayImage(bean.getImgs().get(3)+"!square150", img4, options);
					img4.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
							intent.putExtra("img_list",strArray); // 提交图片集合
							intent.putExtra("key_index", 3); // 点击的图片索引
							startActivity(ImageViewPageContainerActivity.class, intent);
						}
					});
				}
				// Rows are appended in list order below the header.
				commentLy.addView(v);
			}
		} else {
			fillComments(comment, options);
		}

	}

	/**
	 * Builds one row per comment with the same layout as getGoodComment, but without the five-item
	 * cap. The options parameter shadows the field of the same name, and the only caller passes
	 * that field.
	 */
	private void fillComments(BargainCommentCounts comments, DisplayImageOptions options) {
		for (final BargainCommentDetail bean : comments.getComments()) {
			View v = View.inflate(this, R.layout.item_bargain_comment, null);
			ImageView headImg = (ImageView) v.findViewById(R.id.headImg);
			LinearLayout imageView_ly = (LinearLayout) v.findViewById(R.id.imageView);
			ImageView img1 = (ImageView) v.findViewById(R.id.img1);
			ImageView img2 = (ImageView) v.findViewById(R.id.img2);
			ImageView img3 = (ImageView) v.findViewById(R.id.img3);
			ImageView img4 = (ImageView) v.findViewById(R.id.img4);
			RoundRectLabelView shareText = (RoundRectLabelView) v.findViewById(R.id.shareText);
			TextView commetSatus = (TextView) v.findViewById(R.id.commetSatus);
			TextView userName = (TextView) v.findViewById(R.id.userName);
			TextView dateTime = (TextView) v.findViewById(R.id.dateTime);

			getImageLoader().displayImage(bean.getHeadPortrait(), headImg, optionsRed);
			// Concatenating with an empty string turns the create time into text before it is
			// formatted, the same as String.valueOf.
			dateTime.setText(Constant.getTime(bean.getCreateTime() + ""));
			Constant.setCommentsType(bean.getLevel(), commetSatus);
			userName.setText(Constant.getNameString(bean.getUserName()));
			if (Constant.strIsNull(bean.getContent())) {
				shareText.setVisibility(View.GONE);
			} else {
				shareText.setVisibility(View.VISIBLE);
				shareText.setText(bean.getContent().trim());
			}
			if (bean.getImgs().size() == 0) {
				imageView_ly.setVisibility(View.GONE);
			} else {
				imageView_ly.setVisibility(View.VISIBLE);
			}
			if (bean.getImgs().size() > 0) {
				getImageLoader().displayImage(bean.getImgs().get(0)+"!square150", img1, options);
				img1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
						intent.putExtra("img_list",strArray); // 提交图片集合
						intent.putExtra("key_index", 0); // 点击的图片索引
						startActivity(ImageViewPageContainerActivity.class, intent);
					}
				});

			}
			if (bean.getImgs().size() > 1) {
				getImageLoader().displayImage(bean.getImgs().get(1)+"!square150", img2, options);
				img2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
						intent.putExtra("img_list",strArray); // 提交图片集合
						intent.putExtra("key_index", 1); // 点击的图片索引
						startActivity(ImageViewPageContainerActivity.class, intent);
					}
				});

			}
			if (bean.getImgs().size() > 2) {
				getImageLoader().displayImage(bean.getImgs().get(2)+"!square150", img3, options);
				img3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
						intent.putExtra("img_list",strArray); // 提交图片集合
						intent.putExtra("key_index", 2); // 点击的图片索引
						startActivity(ImageViewPageContainerActivity.class, intent);
					}
				});
			}
			if (bean.getImgs().size() > 3) {
				getImageLoader().displayImage(bean.getImgs().get(3)+"!square150", img4, options);
				img4.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
						intent.putExtra("img_list",strArray); // 提交图片集合
						intent.putExtra("key_index", 3); // 点击的图片索引
						startActivity(ImageViewPageContainerActivity.class, intent);
					}
				});
			}
			commentLy.addView(v);
		}
	}

	/**
	 * Adds the commodity to the user's collection. On result 0 it sets isCollection to 1 and swaps
	 * the icon; the server message is shown on both outcomes.
	 */
	private void addCollection() {
		if (data == null) {
			return;
		}
		showLoadingView(true);
		RemoteService.getInstance().GetAddCollection(BargainCommodityDetailActivity.this, new RequestCallback() {

			@Override
			public void onSuccess(Object object) {
				BaseBeans bean = (BaseBeans) object;
				if (bean.getResult() == 0) {
					isCollection = 1;
					collection.setImageResource(R.drawable.collection_y);
					Constant.makeToast(BargainCommodityDetailActivity.this, bean.getMessage());

				} else {
					Constant.makeToast(BargainCommodityDetailActivity.this, bean.getMessage());
				}
				showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
			}
		}, data.getId(), 2);
	}

	/**
	 * Removes the commodity from the collection without the loading view. On result 0 it sets
	 * isCollection to 0 and restores the empty icon, and a network failure shows nothing.
	 */
	private void cancelCollection() {
		RemoteService.getInstance().GetCancelCollection(BargainCommodityDetailActivity.this, new RequestCallback() {

			@Override
			public void onSuccess(Object o) {
				BaseBeans bean = (BaseBeans) o;
				if (bean.getResult() == 0) {
					isCollection = 0;
					collection.setImageResource(R.drawable.collection_n);
					Constant.makeToast(BargainCommodityDetailActivity.this, "取消收藏成功");
				} else {
					Constant.makeToast(BargainCommodityDetailActivity.this, "取消收藏失败");
				}
			}

			@Override
			public void onFail(Exception e) {

			}
		}, data.getId(), 2);
	}

	/**
	 * Opens EnsureDialog with the content path of the tapped promise; taps before the detail has
	 * loaded are ignored.
	 */
	private final View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (guarantee == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.Promise1:
				dialog = new EnsureDialog(BargainCommodityDetailActivity.this, guarantee.getBmcz().getContentPath());
				dialog.show();
				break;
			case R.id.Promise2:

				dialog = new EnsureDialog(BargainCommodityDetailActivity.this, guarantee.getZpbz().getContentPath());
				dialog.show();

				break;
			case R.id.Promise3:

				dialog = new EnsureDialog(BargainCommodityDetailActivity.this, guarantee.getCdzk().getContentPath());
				dialog.show();

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onUnLoadData() {
	}

	/**
	 * Stops the self-reposting banner runnable so it does not keep running and holding this
	 * activity after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * 商品图片轮播适配器
	 */
	private BargainCommodityBannerAdapter bannerAdapter;

}
