/*
 * Drives an appointment form where a customer picks a visit day and time, a service category, a
 * hair length, a brand, a payment method and optionally a voucher, then books through
 * RemoteService.CreateAppoint. Server lists feed the steps in a chain: GetUserCategories fills two
 * category wheels, GetUserType loads hair lengths for the chosen categoryId, GetUserBrands loads
 * brands for that category and length, and getAllTime loads the bookable hours. Changing a
 * category or a length clears the choices that depend on it (brand, prices, worksId, voucher) and
 * requests the next list again. When a WorkBean arrives in the bundle, the form opens with
 * category, length, brand and price already filled and isAllowChange false. Booking needs a
 * logged-in account; without one, a dialog registers or logs in first and then books. The voucher
 * choice lives in static fields that onActivityResult writes, onLoadData shows and onRelease
 * clears.
 */
package cn.cyvolin.app.client;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvolin.adapter.client.SetAppointmentAdapter;
import cn.cyvolin.adapter.client.SetAppointmentTypeAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.AllTimeResult;
import cn.cyvolin.beans.CreateAppointInfoBean;
import cn.cyvolin.beans.CreateAppointInfoResult;
import cn.cyvolin.beans.PrivilegeNewBean;
import cn.cyvolin.beans.IdNameChild;
import cn.cyvolin.beans.IdNameChildResult;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.UserInfoBean;
import cn.cyvolin.beans.WorkBean;
import cn.cyvolin.beans.setAppointBean;
import cn.cyvolin.beans.setAppointBeanResult;
import cn.cyvolin.interfaces.AppointGridViewInterface;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.ArrayWheelAdapter;
import cn.cyvolin.view.OnWheelChangedListener;
import cn.cyvolin.view.WheelView;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;
import com.v210.utils.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Overrides the BaseFragment hooks onInitVariable, onInitView, onRequestData, onLoadData and
 * onRelease; the context and bundle fields used throughout are not declared here and are
 * inherited.
 */
public class SetAppointmentFragment extends BaseFragment {
	private TextView title;
	private ImageView leftImage;

	/**
	 * Hint image shown when the time panel opens while the "first_fingter" preference still reads
	 * true; tapping it stores false so the hint stays hidden afterwards.
	 */
	private ImageView fingterImage;
	/**
	 * price holds the original price text and preferentialPrice the deduction; payPrice shows the
	 * amount Constant.getPayPrice derives from those two, and it is recomputed whenever the brand
	 * or the voucher changes.
	 */
	private TextView price, payPrice, preferentialPrice;

	/**
	 * Expandable panels under each title bar; setAllLyGone hides all six before a title bar opens
	 * its own, so normally only one is open at a time.
	 */
	private LinearLayout timeLy, categoryLy, hairLengthLy, brandLy,
			payOnlineLy, vouchersLy;
	/**
	 * Shows the chosen day as yyyy/MM, written by getDateTime.
	 */
	private TextView yearMoth;
	/**
	 * Day buttons for offsets 0, 1 and 2 from now; initTimeView greys a day that has no hours and
	 * highlights the first day that has some.
	 */
	private TextView today, tomorrow, tomorrowNext;
	/**
	 * The left wheel lists the hours of the selected day and the right wheel lists CommonMinutes,
	 * which all three days share.
	 */
	private WheelView leftTimeList, rightTimeList;

	/**
	 * The left wheel shows the top-level category names (category1); the right wheel shows the
	 * children of the top item currently selected (a row of category2).
	 */
	private WheelView leftCategoryList, rightCategoryList;
	private GridView lengthGridView;

	private GridView brandGridView;

	/**
	 * payOnline and payOnHome switch between paying online and paying in the shop; the other four
	 * each select one online channel by setting payType.
	 */
	private TextView payOnline, payOnHome, treasure, unionpay, wechatpay,
			bdwallet;

	private EditText messageLeave;

	private Button confirmBtn;

	/**
	 * Text of the form "<yyyy-MM-dd>  <hour>:<minute>"; the hour is printed as an int with no
	 * leading zero, the minute exactly as the server sent it.
	 */
	private TextView timeString;
	private TextView categoryText;
	private TextView hairLengthString, brandString, payMethodString,
			vouchersTextView;

	/**
	 * When present, the item being booked is fixed in advance: its ids, texts and prices preset
	 * the form in onRequestData.
	 */
	private WorkBean workBean;
	private int userId; // 美发师id
	private LinearLayout timeTitleLy;
	private LinearLayout categoryTitleLy;
	private LinearLayout hairLengthTitleLy;
	private LinearLayout brandTitleLy;
	private LinearLayout payMethodTitleLy;
	private LinearLayout vouchersTitleLy;
	/**
	 * GetUserCategories scrolls the left category wheel to the entry with this id; if no entry
	 * matches, index keeps its previous value, 0 at first.
	 */
	private int hairClassify_id; // 进入时选中的项目分类id

	private String categoryString = ""; // 项目内容,第一个
	/**
	 * The three flags below are checked by the confirm button in a fixed order: time, category,
	 * hair length.
	 */
	private Boolean CategorySelect = false; // 是否选择项目

	private Boolean TimeSelect = false; // 是否选择时间
	private Boolean HairTypeSelect = false; // 长度选择
	Calendar c = Calendar.getInstance();
	/**
	 * True when the server returned at least one hour for today, tomorrow and the day after
	 * respectively; set in initTimeView, they decide whether a day button responds and whether
	 * clearTimeTexts resets its colours.
	 */
	private Boolean firstDaySources = false;
	private Boolean secondDaySources = false;
	private Boolean thirdDaySources = false;
	/**
	 * yyyy-MM-dd of the chosen day, set only by getDateTime; it stays empty until a day is fixed,
	 * and the wheel listeners use that emptiness to fill it from daySelect.
	 */
	String dateString = "";
	/**
	 * Id of the chosen leaf category: the first or the selected child when the top item has
	 * children, otherwise the top item's own id. At 0, GetUserType sends no request.
	 */
	private int categoryId = 0; // 分类的id
	/**
	 * Remembers the left category position so the right wheel listener can index the children of
	 * the current top item.
	 */
	private int newValueLeft = 0; // 第一行的选中位置
	/**
	 * Id of the chosen hair length from the GetUserType list; it is sent to GetUserBrands together
	 * with categoryId.
	 */
	private int type = 0; // 头发的长度
	/**
	 * Zero means no brand is chosen yet; the confirm button and the voucher panel both refuse to
	 * proceed at zero.
	 */
	private int worksId; // 商品id
	/**
	 * -1 means none chosen; payOnHome sets 0, unionpay 1, treasure 2, wechatpay 4 and bdwallet 5.
	 * The value is sent unchanged to CreateAppoint.
	 */
	private int payType; // 支付方式
	/**
	 * False while a preset WorkBean is in force; moving either category wheel sets it true, after
	 * which the category, time and single-length defaults are applied again.
	 */
	private Boolean isAllowChange; // 是否可以选择

	DecimalFormat decimalFormat = new DecimalFormat(".##");

	/**
	 * The next four fields take the dialog inputs; count holds the seconds left on the resend
	 * countdown, and userLogintype is 1 for the register tab and 2 for the login tab.
	 */
	private String validateCodeStr; // 验证码
	private int count = 0; // 统计发送短信倒计时时间
	private int userLogintype = 1; // 用户登录认证 1 注册
	private String phoneStr, passWardStr;

	private CreateAppointInfoBean createAppointInfoBean;
	private AccountInfoBean accountInfoBean;

	/**
	 * Countdown label of the current dialog; each new dialog rebinds it, so the runnable writes to
	 * the latest one.
	 */
	private TextView sentValidateCode;
	private CustomDialog dialog;

	/**
	 * idNameChilds is the category tree from GetUserCategories, indexed by the left wheel
	 * position; idNameType is the hair length list, indexed by the length grid position.
	 */
	private List<IdNameChild> idNameChilds, idNameType; // 分类列表
    /**
     * Brand list from the last GetUserBrands response; a brand grid position indexes into it.
     */
    private List<setAppointBean> setAppointBeans; // 品牌列表
    private int index;

	String[] voucherSs;

	@Override
	protected void onInitVariable() {
		// Bundle.getInt returns 0 for a missing key, so a missing barber id is sent as 0;
		// getSerializable gives null when no item was passed, which leaves the form open to
		// choice.
		userId = bundle.getInt("Key_barber_id");//
		hairClassify_id = bundle.getInt("HairClassify_id", 0);// 选择项目进入，拿到的IdName.Id
		workBean = (WorkBean) bundle.getSerializable("KEY_Appointment_bean");
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		// Inflated with no parent, so the returned view is not attached here; the base fragment
		// decides where it goes.
		View v = inflater.inflate(R.layout.fragment_set_appointment, null);

		fingterImage = (ImageView) v.findViewById(R.id.fingterImage);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);

		price = (TextView) v.findViewById(R.id.price);

		payPrice = (TextView) v.findViewById(R.id.payPrice);
		preferentialPrice = (TextView) v.findViewById(R.id.preferentialPrice);

		/** 日期----------------------------------------------- */
		timeLy = (LinearLayout) v.findViewById(R.id.timeLy);
		yearMoth = (TextView) v.findViewById(R.id.yearMoth);
		today = (TextView) v.findViewById(R.id.today);
		tomorrow = (TextView) v.findViewById(R.id.tomorrow);
		tomorrowNext = (TextView) v.findViewById(R.id.tomorrowNext);

		leftTimeList = (WheelView) v.findViewById(R.id.leftTimeList);
		rightTimeList = (WheelView) v.findViewById(R.id.rightTimeList);

		/** 项目------------------------------------------------ */
		categoryLy = (LinearLayout) v.findViewById(R.id.categoryLy);

		leftCategoryList = (WheelView) v.findViewById(R.id.leftCategoryList);
		rightCategoryList = (WheelView) v.findViewById(R.id.rightCategoryList);

		/** 发长------------------------------------------------ */
		hairLengthLy = (LinearLayout) v.findViewById(R.id.hairLengthLy);
		lengthGridView = (GridView) v.findViewById(R.id.lengthGridView);

		/** 品牌------------------------------------------------ */

		brandLy = (LinearLayout) v.findViewById(R.id.brandLy);
		brandGridView = (GridView) v.findViewById(R.id.brandGridView);

		/** 支付------------------------------------------------ */
		payOnline = (TextView) v.findViewById(R.id.payOnline);
		payOnHome = (TextView) v.findViewById(R.id.payOnHome);

		treasure = (TextView) v.findViewById(R.id.treasure);
		unionpay = (TextView) v.findViewById(R.id.unionpay);
		wechatpay = (TextView) v.findViewById(R.id.wechatpay);
		bdwallet = (TextView) v.findViewById(R.id.bdwallet);
		payOnlineLy = (LinearLayout) v.findViewById(R.id.payOnlineLy);

		messageLeave = (EditText) v.findViewById(R.id.messageLeave);
		confirmBtn = (Button) v.findViewById(R.id.confirmBtn);

		timeString = (TextView) v.findViewById(R.id.timeString);
		categoryText = (TextView) v.findViewById(R.id.categoryString);
		hairLengthString = (TextView) v.findViewById(R.id.hairLengthString);
		brandString = (TextView) v.findViewById(R.id.brandString);
		payMethodString = (TextView) v.findViewById(R.id.payMethodString);
		vouchersTextView = (TextView) v.findViewById(R.id.vouchersString);
		vouchersLy = (LinearLayout) v.findViewById(R.id.vouchersLy);

		timeTitleLy = (LinearLayout) v.findViewById(R.id.timeTitleLy);
		categoryTitleLy = (LinearLayout) v.findViewById(R.id.categoryTitleLy);
		hairLengthTitleLy = (LinearLayout) v
				.findViewById(R.id.hairLengthTitleLy);
		brandTitleLy = (LinearLayout) v.findViewById(R.id.brandTitleLy);
		payMethodTitleLy = (LinearLayout) v.findViewById(R.id.payMethodTitleLy);
		vouchersTitleLy = (LinearLayout) v.findViewById(R.id.vouchersTitleLy);
		// Listeners are wired only after every view field above is assigned, because the listeners
		// reference those fields.
		onInitEvent();
		return v;
	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.appointment);
		// Both time wheels stop at their ends rather than wrapping, and each shows three rows.
		leftTimeList.setCyclic(false);
		leftTimeList.setVisibleItems(3);
		rightTimeList.setCyclic(false);
		rightTimeList.setVisibleItems(3);

		// -1 makes the confirm button ask for a payment method until the user taps one.
		payType = -1; // 默认不选择支付方式

		// Without a WorkBean every choice stays open and worksId stays 0 until a brand is tapped.
		// With one, the category, length and brand are taken as chosen, the dependent lists are
		// loaded, and the hours are requested directly, because GetUserCategories requests them
		// only when changes are allowed.
		if (workBean == null) {
			worksId = 0;
			isAllowChange = true; // 可以选择
		} else {
			worksId = workBean.getWorksId();
			categoryId = workBean.getCategoryIdSoon();
			type = workBean.getTypeStyle();

			isAllowChange = false; // 不能选择
			CategorySelect = true;
			HairTypeSelect = true;
			categoryText.setText(workBean.getCategoryName());
			hairLengthString.setText(workBean.getType());
			brandString.setText(workBean.getBrandName());
			price.setText(workBean.getOriginalPrice());
			preferentialPrice.setText(workBean.getDeduction());
			payPrice.setText("实际支付：¥ "
					+ Constant.getPayPrice(workBean.getOriginalPrice(),
							workBean.getDeduction()));
			// GetUserType sends nothing unless getCategoryIdSoon gave a non-zero id.
			GetUserType();
			GetUserBrands();
			getAllTime();
		}
		// Runs in both cases; it fills the category wheels, and when changes are allowed it also
		// picks a default category and then loads the hours.
		GetUserCategories();
	}

	@Override
	protected void onLoadData() {
		// The account stored under KEY_USER_INFO is null when nobody is logged in; confirm and the
		// voucher panel read this field too, and a successful login or registration sets it.
		accountInfoBean = (AccountInfoBean) FrameApplication.getInstance().get(
				Constant.KEY_USER_INFO);
		if (accountInfoBean == null) {
			// Logged out, the voucher row shows a login prompt; logged in, the row is blanked and
			// its panel hidden.
			vouchersTextView.setText("登录后才可以使用");
		} else {
			vouchersTextView.setText("");
			vouchersLy.setVisibility(View.GONE);
		}

		// A voucher chosen earlier through onActivityResult survives in the static fields; its
		// name and deduction are shown, and the pay price is recomputed from the current price
		// text.
		if (vouchersStringData != null) {
			vouchersTextView.setText(vouchersStringData);
			preferentialPrice.setText(deductionStringData);
			payPrice.setText("实际支付：¥ "
					+ Constant.getPayPrice(price.getText().toString(),
							deductionStringData));
		}
	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected void onRelease() {
		// Stops the countdown and clears the static voucher id and name, so the next instance of
		// this fragment starts without a voucher. deductionStringData keeps its value, but
		// onLoadData reads it only while vouchersStringData is non-null.
		handler.removeCallbacks(runnable);
		voucherId = 0;
		vouchersStringData = null;
	}

	/** Forgets the chosen voucher, and its label for a logged-in user, when the booked item changes. */
	private void dropVoucher() {
		voucherId = 0;
		vouchersStringData = null;
		// When nobody is logged in, the label keeps its login prompt.
		if (accountInfoBean != null) {
			vouchersTextView.setText("");
		}
	}

	/**
	 * Needs both a phone number and a password; while count is above zero a countdown is running,
	 * and further taps do nothing.
	 */
	private void sentValidateCodeClick() {
		if (Constant.strIsNull(phoneStr)) {
			Constant.makeToast(context, "请输入电话号码");
		} else if (Constant.strIsNull(passWardStr)) {
			Constant.makeToast(context, "请输入您的密码");
		} else if (count <= 0) {
			context.showLoadingView(true);
			RemoteService.getInstance().GetMobileVerifyCode(context,
					new RequestCallback() {
						public void onSuccess(Object response) {
							context.showLoadingView(false);
							ResultBean resultBean = (ResultBean) response;
							// Result 0 starts a 120-second countdown. Removing pending callbacks
							// first keeps a single tick chain running. The server message is shown
							// whether or not the code was sent.
							if (resultBean.getResult() == 0) {
								count = 120;
								handler.removeCallbacks(runnable);
								handler.postDelayed(runnable, 1000);
							}
							Constant.makeToast(context,
									resultBean.getMessage());
						}

						public void onFail(Exception exception) {
							context.showLoadingView(false);
							Constant.makeToast(context, getResources()
									.getString(R.string.fail_to_validate_code));
						}
					}, phoneStr);
		}
	}

	/**
	 * A Handler built with no arguments posts to the looper of the thread that creates the
	 * fragment.
	 */
	final Handler handler = new Handler();
	/**
	 * Runs once a second: from count 120 the first tick shows "119秒", and the tick that takes
	 * count from 1 to 0 restores the resend text and stops posting. That makes 120 ticks in total.
	 */
	final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			count--;
			if (count <= 0) {
				count = 0;
				sentValidateCode.setText(R.string.resent_vcode);
				handler.removeCallbacks(runnable);
			} else {
				handler.postDelayed(runnable, 1000);
				sentValidateCode.setText(new StringBuilder(String
						.valueOf(count)).append("秒").toString());
			}
		}
	};

	@SuppressLint("SimpleDateFormat")
	private void getDateTime(int date) {
		Date dateDate = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(dateDate);
		calendar.add(Calendar.DATE, date);// 把日期往后推date天.整数往后推,负数往前移动
		dateDate = calendar.getTime(); // 这个时间就是日期往后推date天的结果
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		dateString = formatter.format(dateDate);
		timeString.setText(new StringBuilder(String.valueOf(dateString))
				.append("  ").append(hour).append(":").append(minute).toString());
		TimeSelect = true;

		SimpleDateFormat monthFormatter = new SimpleDateFormat("yyyy/MM");
		yearMoth.setText(monthFormatter.format(dateDate));

	}

	private void setCategoryEnableTrue() {
	}

	private void setCategoryEnableFalse() {
	}

	/**
	 * 用户注册接口
	 */
	private void UserRegiste() {
		// Registration needs the SMS code as well; phone and password were checked by the dialog's
		// confirm button before this call.
		if (Constant.strIsNull(validateCodeStr)) {
			Constant.makeToast(context, "请输入验证码");
		} else {
			context.showLoadingView(true);
			RemoteService.getInstance().QuickRegister(context,
					new RequestCallback() {
						public void onSuccess(Object response) {
							UserInfoBean userInfo = (UserInfoBean) response;
							// Result 0 with a non-empty login sign stores the account in four
							// places: user type in preferences, sid and account in the file cache,
							// and the account in application memory under KEY_USER_INFO, which
							// onLoadData and confirm read. It then books at once. The early return
							// leaves the loading view on, because loginAppointment shows it again
							// and hides it in its own callbacks.
							if (userInfo.getResult() == 0) {
								accountInfoBean = userInfo.getAccountInfo();
								if (accountInfoBean.getLoginSign() != null
										&& !accountInfoBean.getLoginSign()
												.equals("")) {
									FrameApplication
											.getInstance()
											.getPrefsManager()
											.putInt("user_type",
													accountInfoBean
															.getUserType());// 用户类型
									FrameApplication
											.getInstance()
											.getFileCache()
											.put("key_sid",
													accountInfoBean
															.getLoginSign());
									FrameApplication
											.getInstance()
											.getFileCache()
											.put("key_userinfo", accountInfoBean);
// 用户信息保存
									FrameApplication.getInstance().put(
											Constant.KEY_USER_INFO,
											accountInfoBean);// 本地用户信息保存
									FrameApplication
											.setSID(accountInfoBean.getLoginSign());
									Constant.makeToast(context, "注册成功");
									dialog.dismiss();
									loginAppointment();
									return;
								}
							} else {// 返回错误消息
								Toast.makeText(context,
										userInfo.getMessage(), Toast.LENGTH_LONG)
										.show();
							}
							// Reached on an error result, or on result 0 with an empty login sign;
							// the second case shows no message.
							context.showLoadingView(false);
						}

						public void onFail(Exception exception) {
							Toast.makeText(context, "登录失败,请稍后重试!",
									Toast.LENGTH_LONG).show();
							context.showLoadingView(false);
						}
					}, phoneStr, passWardStr, validateCodeStr);
		}
	}

	/**
	 * 登录接口
	 */
	private void UserLogin() {
		context.showLoadingView(true);
		RemoteService.getInstance().Login(context, new RequestCallback() {
			public void onSuccess(Object response) {
				UserInfoBean userInfo = (UserInfoBean) response;
				if (userInfo.getResult() == 0) { // 正确消息请求
					accountInfoBean = userInfo.getAccountInfo();
					if (accountInfoBean.getLoginSign() != null
							&& !accountInfoBean.getLoginSign().equals("")) {
						if (accountInfoBean.getUserType() == 4) {
							FrameApplication
									.getInstance()
									.getPrefsManager()
									.putInt("user_type",
											accountInfoBean.getUserType());
							FrameApplication.getInstance().getFileCache()
									.put("key_sid", accountInfoBean.getLoginSign());// 用户标识保存
							FrameApplication.getInstance().getFileCache()
									.put("key_userinfo", accountInfoBean);// 用户信息保存
							FrameApplication.getInstance().put(
									Constant.KEY_USER_INFO, accountInfoBean);// 本地用户信息保存
							FrameApplication.setSID(accountInfoBean
									.getLoginSign());
							Constant.makeToast(context, "登录成功");
							dialog.dismiss();
							// Registers the user id as an alias through Constant before booking.
							Constant.setAlias(context, userInfo
									.getAccountInfo().getUserID(), null);

							// Blanks the login prompt on the voucher row now that an account
							// exists.
							vouchersTextView.setText("");
							loginAppointment();
							return;
						} else {
							Constant.makeToast(context,
									getString(R.string.usertype_fail));
						}
					}
				} else {// 返回错误消息
					Toast.makeText(context, userInfo.getMessage(),
							Toast.LENGTH_LONG).show();
				}
				context.showLoadingView(false);
			}

			public void onFail(Exception exception) {
				Toast.makeText(context, "登录失败,请稍后重试!", Toast.LENGTH_LONG)
						.show();
				context.showLoadingView(false);
			}
		}, phoneStr, passWardStr);
	}

	/**
	 * Books with the current worksId, date and time, payType, the trimmed message passed through
	 * Utils.encode, and voucherId. The time goes out as "yyyy-MM-dd%20H:mm", where %20 is a
	 * URL-encoded space. On success the returned bean is passed to AppointmentSuccessActivity
	 * under "KEY_Appointment_bean".
	 */
	private void loginAppointment() {
		context.showLoadingView(true);
		RemoteService.getInstance().CreateAppoint(context,
				new RequestCallback() {
					public void onSuccess(Object response) {
						CreateAppointInfoResult createAppointInfoResult = (CreateAppointInfoResult) response;
						if (createAppointInfoResult.getResult() == 0) {
							createAppointInfoBean = createAppointInfoResult
									.getData();
							Intent intent = new Intent();
							intent.putExtra(
									"KEY_Appointment_bean",
									createAppointInfoBean);
							context.startActivity(
									AppointmentSuccessActivity.class, intent);
						} else {// 返回错误消息
							Constant.makeToast(context,
									createAppointInfoResult.getMessage());
						}

						context.showLoadingView(false);
					}

					public void onFail(Exception exception) {
						context.showLoadingView(false);
						Constant.makeToast(context,
								getString(R.string.fail_message));
					}
				},
				worksId,
				new StringBuilder(String.valueOf(dateString)).append("%20")
						.append(hour).append(":").append(minute).toString(),
				payType,
				Utils.encode(messageLeave.getText().toString().trim()),
				voucherId);
	}

	private AppointGridViewInterface interfaceBrand;

	/**
	 * 11.根据分类和发长显示品牌
	 */
	private void GetUserBrands() {
		RemoteService.getInstance().GetUserBrands(context,
				new RequestCallback() {
					public void onSuccess(Object response) {

						setAppointBeanResult beanResult = (setAppointBeanResult) response;
						if (beanResult.getResult() == 0) {
							Boolean isOnlyOne = false;
							setAppointBeans = beanResult.getData();
							SetAppointmentAdapter adapter = new SetAppointmentAdapter(
									setAppointBeans, context, brandString,
									isOnlyOne);
							brandGridView.setAdapter(adapter);
							interfaceBrand = new AppointGridViewInterface() {
								@Override
								public void GetGridViewSelectPosition(
										int position) {
									// 品牌的选择
									worksId = setAppointBeans.get(position)
											.getWorksId(); // 选中创建的订单的worckid
									dropVoucher();
									price.setText(setAppointBeans
											.get(position).getPrice()); // 原价
									preferentialPrice
											.setText(setAppointBeans
													.get(position)
													.getDeduction());// 优惠价格
									// Constant.getPayPrice derives the payable amount from the
									// brand's price and deduction texts.
									payPrice.setText("实际支付：¥ "
											+ Constant
													.getPayPrice(
															setAppointBeans
																	.get(position)
																	.getPrice(),
															setAppointBeans
																	.get(position)
																	.getDeduction())); // 实际支付价格

								}
							};
							adapter.setinterFace(interfaceBrand);
						}
						setCategoryEnableTrue();

					}

					public void onFail(Exception exception) {
						setCategoryEnableTrue();
					}

				}, userId, categoryId, type);
	}

	private AppointGridViewInterface interfaceType;

	/**
	 * 8.根据品类显示类别
	 */
	private void GetUserType() {
		// With categoryId 0 there is no category yet, so no request is sent and the length grid
		// keeps its old contents.
		if(categoryId!=0){	
		RemoteService.getInstance().GetUserType(context,
				new RequestCallback() {
					public void onSuccess(Object response) {
						IdNameChildResult idNameResult = (IdNameChildResult) response;
						if (idNameResult.getResult() == 0) {
							Boolean isOnlyOne = false;
							idNameType = idNameResult.getData();
							// A list holding exactly one length whose id is 0 is taken as chosen
							// automatically, but only while changes are allowed. The brand and
							// prices are cleared and brands are fetched for type 0, and isOnlyOne
							// true is passed to the adapter.
							if (idNameType != null && idNameType.size()==1) {
								if(idNameType.get(0).getId()==0 && isAllowChange){
									HairTypeSelect = true;
									type = idNameType.get(0).getId();
									worksId=0;
									dropVoucher();
									hairLengthString.setText(idNameType.get(0)
											.getName());
									brandString.setText("");
									price.setText("");
									preferentialPrice.setText("");
									isOnlyOne = true;
									GetUserBrands();
								}
							}
							SetAppointmentTypeAdapter adapter = new SetAppointmentTypeAdapter(
									idNameType, context, hairLengthString, isOnlyOne);
							lengthGridView.setAdapter(adapter);
							interfaceType = new AppointGridViewInterface() {
								@Override
								public void GetGridViewSelectPosition(
										int position) {
									// Tapping a length marks it chosen, reloads brands for the new
									// type, and clears the brand, worksId, voucher and prices
									// chosen for the previous length.
									HairTypeSelect = true;
									type = idNameType.get(position).getId();
									GetUserBrands();
									worksId=0;
									dropVoucher();
									brandString.setText("");
									price.setText("");
									preferentialPrice.setText("");
								}
							};
							adapter.setinterFace(interfaceType);
						}
						setCategoryEnableTrue();
					}

					public void onFail(Exception exception) {
						setCategoryEnableTrue();
					}

				}, userId, categoryId);
		}
	}

	/**
	 * category1 holds one name per top-level category; category2 holds, for each of them, its
	 * child names, or a single empty string when it has no children.
	 */
	String[] category1;
	String[][] category2;

	/**
	 * 5，获取美发师的分类
	 */
	private void GetUserCategories() {
		context.showLoadingView(true);
		RemoteService.getInstance().GetUserCategories(context,
				new RequestCallback() {
					public void onSuccess(Object response) {

						IdNameChildResult idNameResult = (IdNameChildResult) response;
						if (idNameResult.getResult() == 0) {
							idNameChilds = idNameResult.getData();
							// A list with a single entry has that entry appended again, so it
							// holds it twice. For top items A with children x and y and B with
							// none, category1 is {A, B} and category2 is {{x, y}, {""}}.
							if (idNameChilds != null && idNameChilds.size() > 0) {
								if(idNameChilds.size()==1){
									idNameChilds.addAll(idNameResult.getData());
								}
								category1 = new String[idNameChilds.size()];
								category2 = new String[category1.length][];
								for (int i = 0; i < idNameChilds.size(); i++) {
									category1[i] = idNameChilds.get(i).getName();
									int id = idNameChilds.get(i).getId();
									if (id == hairClassify_id) {
										index = i;
									}
									if (idNameChilds.get(i).getChildren() == null
											|| idNameChilds.get(i).getChildren()
													.size() == 0) {
										category2[i] = new String[] { "" };
									} else {
										String[] strings = new String[idNameChilds
												.get(i).getChildren().size()];
										for (int j = 0; j < idNameChilds.get(i)
												.getChildren().size(); j++) {
											strings[j] = idNameChilds.get(i)
													.getChildren().get(j)
													.getName();
										}
										category2[i] = strings;
									}
								}
								leftCategoryList.setCyclic(false);
								leftCategoryList.setVisibleItems(3);
								leftCategoryList
										.setAdapter(new ArrayWheelAdapter<String>(
												category1));

								// The left wheel jumps to the hairClassify_id entry, but the right
								// wheel is filled from the first top item's children whatever
								// index is.
								leftCategoryList.setCurrentItem(index);

								rightCategoryList.setCyclic(false);
								rightCategoryList.setVisibleItems(3);
								if (category2[0] != null
										&& category2[0].length != 0) {
									rightCategoryList
											.setAdapter(new ArrayWheelAdapter<String>(
													category2[0]));
								}
								// While changes are allowed the first top item, and its first
								// child if any, becomes the default: in the example above
								// categoryString becomes "A-x" and categoryId becomes x's id.
								// CategorySelect is still false until the category panel is opened
								// or a wheel moves.
								if (isAllowChange) {
									categoryString = idNameChilds.get(0)
											.getName();
									categoryId = idNameChilds.get(0).getId();
									if ((idNameChilds.get(0).getChildren()) == null
											|| idNameChilds.get(0)
													.getChildren().size() == 0) {
									} else {
										categoryString = categoryString
												+ "-"
												+ idNameChilds.get(0)
														.getChildren().get(0)
														.getName();
										categoryId = idNameChilds.get(0)
												.getChildren().get(0).getId();
									}
								}

							}
							// Hours depend on categoryId, so they are requested only after the
							// default category is set; with a preset WorkBean, onRequestData
							// already requested them.
							if (isAllowChange) {
								getAllTime();
							}

							context.showLoadingView(false);
						} else {// 返回错误消息
							context.showLoadingView(false);
							Constant.makeToast(context, idNameResult.getMessage());
						}
					}

					public void onFail(Exception exception) {
						context.showLoadingView(false);
					}

				}, userId);
	}

	/**
	 * Fetches the vouchers usable for the current worksId; the vouchers title bar calls this only
	 * when worksId is non-zero and a user is logged in.
	 */
	private void getVouchers() {
		context.showLoadingView(true);
		RemoteService.getInstance().GetApplicativeVouchers(context,
				new RequestCallback() {
					public void onSuccess(Object response) {
						PrivilegeNewBean result = (PrivilegeNewBean) response;
						if (result.getResult() == 0) {
							// With no usable vouchers the panel is hidden. Otherwise the picker
							// gets the works id and current voucher id, and the request code
							// REQUESTCODE is the one onActivityResult checks.
							if (result.getData() == null || result.getData().size() == 0) {
								vouchersLy.setVisibility(View.GONE);
								Constant.makeToast(context, "您暂无可使用的优惠");
							} else {
								Intent intent = new Intent();
								intent.putExtra("KEY_Works_ID", worksId);
								intent.putExtra("VOUCHERS_ID", voucherId);
								context.startActivityForResult(
										AvailableVouchersActiviy.class, intent,
										REQUESTCODE);
							}
						} else {// 返回错误消息
							Constant.makeToast(context, result.getMessage());
						}

						context.showLoadingView(false);
					}

					public void onFail(Exception exception) {
						context.showLoadingView(false);
						Constant.makeToast(
								context,
								context.getResources().getString(
										R.string.fail_message));
					}
				}, worksId);
	}

	/**
	 * The server's hour strings for today, tomorrow and the day after, plus the minute strings
	 * shared by all three. daySelect is 0 before any hours arrive and 1 to 3 after; hour is the
	 * parsed hour, and minute is kept as text.
	 */
	String[] TodayHours;
	String[] TomorrowHours;
	String[] TDATHours;
	String[] CommonMinutes;
	private int daySelect;
	private int hour;
	String minute;

	/**
	 * 9.获取可约时间,显示出来
	 */
	private void getAllTime() {
		context.showLoadingView(true);
		RemoteService.getInstance().GetUserArriveTime(context,
				new RequestCallback() {
					public void onSuccess(Object response) {
						AllTimeResult allTimeResult = (AllTimeResult) response;
						if (allTimeResult.getResult() == 0) {
							TodayHours = allTimeResult.getData().getTodayHours()
									.toArray(new String[allTimeResult.getData().getTodayHours().size()]);
							TomorrowHours = allTimeResult.getData().getTomorrowHours()
									.toArray(new String[allTimeResult.getData().getTomorrowHours().size()]);
							TDATHours = allTimeResult.getData().getTDATHours()
									.toArray(new String[allTimeResult.getData().getTDATHours().size()]);
							CommonMinutes = allTimeResult.getData().getCommonMinutes()
									.toArray(new String[allTimeResult.getData().getCommonMinutes().size()]);
							initTimeView();
						} else { // 返回错误消息
							Constant.makeToast(context,
									allTimeResult.getMessage());
						}
						context.showLoadingView(false);
					}

					public void onFail(Exception exception) {
						context.showLoadingView(false);
						Constant.makeToast(
								context,
								context.getResources().getString(
										R.string.fail_message));
					}

				}, userId, categoryId);
	}

	/**
	 * Days are checked from the day after back to today, so the earliest day with hours wins the
	 * selection and its hours end up on the wheel. With today empty, tomorrow {"10", "11"} and the
	 * day after {"9"}, daySelect ends at 2, hour 10, and today is greyed. When all three are
	 * empty, daySelect keeps its previous value and no day is highlighted.
	 */
	private void initTimeView() {
		if (TDATHours.length != 0) {
			daySelect = 3;
			thirdDaySources = true;
			hour = Integer.valueOf(TDATHours[0]);
			leftTimeList.setAdapter(new ArrayWheelAdapter<String>(TDATHours));
		} else {
			tomorrowNext.setTextColor(getResources().getColor(
					R.color.text_gray_eng));
		}
		if (TomorrowHours.length != 0) {
			daySelect = 2;
			secondDaySources = true;
			hour = Integer.valueOf(TomorrowHours[0]);
			leftTimeList.setAdapter(new ArrayWheelAdapter<String>(TomorrowHours));
		} else {
			tomorrow.setTextColor(getResources()
					.getColor(R.color.text_gray_eng));
		}
		if (TodayHours.length != 0) {
			daySelect = 1;
			firstDaySources = true;
			hour = Integer.valueOf(TodayHours[0]);
			leftTimeList.setAdapter(new ArrayWheelAdapter<String>(TodayHours));
		} else {
			today.setTextColor(getResources().getColor(R.color.text_gray_eng));
		}
		if (daySelect == 1) {
			today.setBackgroundResource(R.drawable.pink_shape);
			today.setTextColor(getResources().getColor(R.color.white));
		} else if (daySelect == 2) {
			tomorrow.setBackgroundResource(R.drawable.pink_shape);
			tomorrow.setTextColor(getResources().getColor(R.color.white));
		} else if (daySelect == 3) {
			tomorrowNext.setBackgroundResource(R.drawable.pink_shape);
			tomorrowNext.setTextColor(getResources().getColor(R.color.white));
		}
		// Defaults the minute to the first entry, so CommonMinutes must not be empty. getDateTime
		// is not called here, so TimeSelect stays false until the user taps a day, moves a wheel,
		// or opens the time panel.
		minute = CommonMinutes[0];
		rightTimeList.setAdapter(new ArrayWheelAdapter<String>(CommonMinutes));

	}

	/**
	 * Hides all six option panels so that the panel about to open is the only visible one.
	 */
	private void setAllLyGone() {
		timeLy.setVisibility(View.GONE);
		categoryLy.setVisibility(View.GONE);
		hairLengthLy.setVisibility(View.GONE);
		brandLy.setVisibility(View.GONE);
		payOnlineLy.setVisibility(View.GONE);
		vouchersLy.setVisibility(View.GONE);
	}

	/**
	 * 初始化日期相关的颜色
	 */
	private void clearTimeTexts() {
		// Only days that have hours are reset to black on white; greyed days keep their grey text.
		if (firstDaySources) {
			today.setTextColor(getResources().getColor(R.color.text_black));
			today.setBackgroundResource(R.color.white);
		}
		if (secondDaySources) {
			tomorrow.setTextColor(getResources().getColor(R.color.text_black));
			tomorrow.setBackgroundResource(R.color.white);
		}
		if (thirdDaySources) {
			tomorrowNext.setTextColor(getResources().getColor(
					R.color.text_black));
			tomorrowNext.setBackgroundResource(R.color.white);
		}
	}

	/**
	 * 没有登录的情况,弹出对话框
	 */
	private void noLoginShowDialog() {
		// A new dialog is built on every call. Its register tab shows the SMS code row and sets
		// userLogintype 1; its login tab hides the row and sets 2.
		dialog = new CustomDialog(context, R.layout.dlg_appointment_view,
				R.style.DialogBlack, Gravity.CENTER);
		final TextView registe = (TextView) dialog.findViewById(R.id.registe);
		final TextView login = (TextView) dialog.findViewById(R.id.login);
		final LinearLayout validateCodeLy = (LinearLayout) dialog
				.findViewById(R.id.validateCodeLy);
		final EditText phone = (EditText) dialog.findViewById(R.id.phone);
		final EditText passward = (EditText) dialog.findViewById(R.id.passward);
		final EditText validateCode = (EditText) dialog
				.findViewById(R.id.validateCode);
		sentValidateCode = (TextView) dialog.findViewById(R.id.sentValidateCode);
		TextView yes = (TextView) dialog.findViewById(R.id.yes);
		registe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				registe.setBackgroundResource(R.color.white);
				login.setBackgroundResource(R.color.back_privilege_gray);
				registe.setTextColor(context.getResources().getColor(
						R.color.pink));
				login.setTextColor(context.getResources().getColor(
						R.color.white));
				validateCodeLy.setVisibility(View.VISIBLE);
				userLogintype = 1;
			}
		});
		login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				registe.setBackgroundResource(R.color.back_privilege_gray);
				login.setBackgroundResource(R.color.white);
				registe.setTextColor(context.getResources().getColor(
						R.color.white));
				login.setTextColor(context.getResources().getColor(R.color.pink));
				validateCodeLy.setVisibility(View.GONE);
				userLogintype = 2;
			}
		});
		sentValidateCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the code button and the confirm button copy the three inputs into fields
				// before acting, because sentValidateCodeClick, UserRegiste and UserLogin read
				// those fields, not the views.
				phoneStr = phone.getText().toString().trim();
				passWardStr = passward.getText().toString().trim();
				validateCodeStr = validateCode.getText().toString().trim();
				sentValidateCodeClick();
			}
		});
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				phoneStr = phone.getText().toString().trim();
				passWardStr = passward.getText().toString().trim();
				validateCodeStr = validateCode.getText().toString().trim();
				if (Constant.strIsNull(phoneStr)) {
					Constant.makeToast(context, "请输入电话号码");
				} else if (Constant.strIsNull(passWardStr)) {
					Constant.makeToast(context, "请输入您的密码");
				} else {
					// Register or log in according to the selected tab; both paths go on to book
					// when they succeed.
					if (userLogintype == 1) {
						UserRegiste();
					} else {
						UserLogin();
					}
				}
			}
		});

		dialog.show();
	}

	@SuppressLint("SimpleDateFormat")
	protected void onInitEvent() {
		leftImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});

		today.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A day without hours only shows a message. Otherwise its button is highlighted,
				// its hours load with the first one selected, and getDateTime gets the day's
				// offset: 0 for today, 1 for tomorrow, 2 for the day after.
				if (!firstDaySources) {
					Constant.makeToast(context, "该理发师今天不接单");
				} else {
					daySelect = 1;
                    clearTimeTexts();
					today.setBackgroundResource(R.drawable.pink_shape);
					today.setTextColor(getResources().getColor(R.color.white));
					hour = Integer.valueOf(TodayHours[0]);
					leftTimeList
							.setAdapter(new ArrayWheelAdapter<String>(
									TodayHours));
					leftTimeList.setCurrentItem(0);
					getDateTime(0);
				}
			}
		});
		tomorrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!secondDaySources) {
					Constant.makeToast(context, "该理发师明天不接单");
				} else {
					daySelect = 2;
                    clearTimeTexts();
					tomorrow.setBackgroundResource(R.drawable.pink_shape);
					tomorrow.setTextColor(getResources()
							.getColor(R.color.white));
					hour = Integer.valueOf(TomorrowHours[0]);
					leftTimeList
							.setAdapter(new ArrayWheelAdapter<String>(
									TomorrowHours));
					leftTimeList.setCurrentItem(0);
					getDateTime(1);
				}
			}
		});

		tomorrowNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!thirdDaySources) {
					Constant.makeToast(context, "该理发师后天不接单");
				} else {
					daySelect = 3;
                    clearTimeTexts();
					tomorrowNext.setBackgroundResource(R.drawable.pink_shape);
					tomorrowNext.setTextColor(getResources().getColor(
							R.color.white));
					hour = Integer.valueOf(TDATHours[0]);
					leftTimeList.setAdapter(new ArrayWheelAdapter<String>(TDATHours));
					leftTimeList.setCurrentItem(0);
					getDateTime(2);
				}
			}
		});
		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order and stop at the first gap. With everything chosen, a
				// logged-out user gets the login dialog, which books after a successful login; a
				// logged-in user books directly.
				if (!TimeSelect) {
					Constant.makeToast(context, "请选择到店时间");
				} else if (!CategorySelect) {
					Constant.makeToast(context, "请选择项目！");
				} else if (!HairTypeSelect) {
					Constant.makeToast(context, "请先选择发长！");
				} else if (worksId == 0) {
					Constant.makeToast(context, "请选择品牌");
				} else if (payType == -1) {
					Constant.makeToast(context, "请选择支付方式");
				} else if (accountInfoBean ==null){
					noLoginShowDialog();
				}else{
					loginAppointment();
				}
			}
		});

		timeTitleLy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The time panel opens only after a category is chosen. When changes are allowed,
				// opening it rebuilds the date from daySelect, which also marks the time as
				// chosen. At daySelect 0 nothing is set.
				if (!CategorySelect) {
					Constant.makeToast(context, "请先选择项目");
				} else {
					if (timeLy.getVisibility() == View.GONE) {
						setAllLyGone();
						timeLy.setVisibility(View.VISIBLE);
						if (FrameApplication.getInstance().getPrefsManager()
								.getBooleanDefaultTrue("first_fingter")) {
							fingterImage.setVisibility(View.VISIBLE);
						} else {
							fingterImage.setVisibility(View.GONE);
						}

						if (isAllowChange) {
							if (daySelect == 1) {
								getDateTime(0);
							} else if (daySelect == 2) {
								getDateTime(1);
							} else if (daySelect == 3) {
								getDateTime(2);
							}
						}
					} else {
						timeLy.setVisibility(View.GONE);
					}
				}
			}
		});
		categoryTitleLy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (categoryLy.getVisibility() == View.GONE) {
					setAllLyGone();
					categoryLy.setVisibility(View.VISIBLE);
					// While changes are allowed, opening the category panel commits the category
					// currently on the wheels, marks it chosen and reloads the lengths for it.
					if (isAllowChange) {
						GetUserType();
						categoryText.setText(categoryString);
						CategorySelect = true;
					}
				} else {
					categoryLy.setVisibility(View.GONE);
				}
			}
		});
		hairLengthTitleLy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CategorySelect) {
					Constant.makeToast(context, "请先选择项目！");
				} else {
					if (hairLengthLy.getVisibility() == View.GONE) {
						setAllLyGone();
						hairLengthLy.setVisibility(View.VISIBLE);
					} else {
						hairLengthLy.setVisibility(View.GONE);
					}
				}
			}
		});
		brandTitleLy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!HairTypeSelect) {
					Constant.makeToast(context, "请先选择发长！");
				} else {
					if (brandLy.getVisibility() == View.GONE) {
						setAllLyGone();
						brandLy.setVisibility(View.VISIBLE);
					} else {
						brandLy.setVisibility(View.GONE);
					}
				}
			}
		});
		payMethodTitleLy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guarded by the same HairTypeSelect flag as the brand panel.
				if (!HairTypeSelect) {
					Constant.makeToast(context, "请先选择品牌！");
				} else {
					if (payOnlineLy.getVisibility() == View.GONE) {
						setAllLyGone();
						payOnlineLy.setVisibility(View.VISIBLE);
					} else {
						payOnlineLy.setVisibility(View.GONE);
					}
				}
			}
		});
		payOnline.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing online payment resets payType to -1, so one of the four channels below
				// must be tapped before confirm accepts the form.
				payType = -1;
				payOnlineLy.setVisibility(View.VISIBLE);
				payOnline.setBackgroundResource(R.drawable.pink_rounded_fill);
				payOnHome.setBackgroundResource(R.drawable.gray9_rounded_fill);
				payMethodString.setText("");
			}
		});
		payOnHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Paying in the shop needs no channel, so the channel panel is hidden and two of
				// the channel labels get grey point icons.
				payType = 0;
				payOnlineLy.setVisibility(View.GONE);
				payOnline.setBackgroundResource(R.drawable.gray9_rounded_fill);
				payOnHome.setBackgroundResource(R.drawable.pink_rounded_fill);
				Constant.setTextLeftImage(R.drawable.point_gray, treasure);
				Constant.setTextLeftImage(R.drawable.point_gray, unionpay);
				payMethodString.setText("到店支付");
			}
		});
		// Each channel sets its payType code, highlights itself, greys the other three, and writes
		// its name into the summary.
		treasure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = 2;
				treasure.setBackgroundResource(R.drawable.pink_rounded_fill);
				unionpay.setBackgroundResource(R.drawable.gray9_rounded_fill);
				wechatpay.setBackgroundResource(R.drawable.gray9_rounded_fill);
				bdwallet.setBackgroundResource(R.drawable.gray9_rounded_fill);
				payMethodString.setText("支付宝");
			}
		});
		unionpay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = 1;
				unionpay.setBackgroundResource(R.drawable.pink_rounded_fill);
				treasure.setBackgroundResource(R.drawable.gray9_rounded_fill);
				wechatpay.setBackgroundResource(R.drawable.gray9_rounded_fill);
				bdwallet.setBackgroundResource(R.drawable.gray9_rounded_fill);
				payMethodString.setText("银联支付");
			}
		});
		wechatpay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = 4;
				wechatpay.setBackgroundResource(R.drawable.pink_rounded_fill);
				unionpay.setBackgroundResource(R.drawable.gray9_rounded_fill);
				treasure.setBackgroundResource(R.drawable.gray9_rounded_fill);
				bdwallet.setBackgroundResource(R.drawable.gray9_rounded_fill);
				payMethodString.setText("微信支付");
			}
		});
		bdwallet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = 5;
				bdwallet.setBackgroundResource(R.drawable.pink_rounded_fill);
				unionpay.setBackgroundResource(R.drawable.gray9_rounded_fill);
				treasure.setBackgroundResource(R.drawable.gray9_rounded_fill);
				wechatpay.setBackgroundResource(R.drawable.gray9_rounded_fill);
				payMethodString.setText("百度钱包");
			}
		});

		vouchersTitleLy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Vouchers apply to a chosen item, so a brand must be picked first; a logged-out
				// user is sent to LoginContainerActivity.
				if (worksId == 0) {
					Constant.makeToast(context, "请先预约项目！");
				} else {
					if (accountInfoBean == null) {
						context.startActivity(LoginContainerActivity.class);
					} else {
						getVouchers();
					}
				}
			}

		});
		leftTimeList.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue indexes the hour array of the selected day. When no date is fixed yet,
				// it is filled from daySelect, so daySelect 2 gives offset 1 (tomorrow), and then
				// the label is rebuilt.
				if (daySelect != 0) {
					TimeSelect = true;
					if (daySelect == 1) {
						hour = Integer.valueOf(TodayHours[newValue]);
						
					} else if (daySelect == 2) {
						hour = Integer.valueOf(TomorrowHours[newValue]);
					} else if (daySelect == 3) {
						hour = Integer.valueOf(TDATHours[newValue]);
					}
					if ("".equals(dateString)) {
						getDateTime(daySelect - 1);
					}
					timeString.setText(new StringBuilder(String
							.valueOf(dateString)).append("  ").append(hour)
							.append(":").append(minute).toString());
				}
			}
		});

		rightTimeList.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				TimeSelect = true;
				// Minutes are shared by all days; as with the hour wheel, a missing date is filled
				// from daySelect when a day is known.
				minute = CommonMinutes[newValue];
				if (daySelect != 0 && "".equals(dateString)) {
					getDateTime(daySelect - 1);
				}
				timeString.setText(new StringBuilder(String.valueOf(dateString))
						.append("  ").append(hour).append(":").append(minute)
						.toString());
			}
		});

		leftCategoryList.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				setCategoryEnableFalse();
				newValueLeft = newValue;
				// The right wheel is refilled with the children of the new top item. The first
				// child, or the top item itself when it has none, becomes the category. Everything
				// that depended on the old category is then cleared and the lengths reloaded. This
				// also unlocks a preset WorkBean choice.
				rightCategoryList.setAdapter(new ArrayWheelAdapter<String>(
						category2[newValue]));
				CategorySelect = true;
				if ((idNameChilds.get(newValue).getChildren()) == null
						|| idNameChilds.get(newValue).getChildren().size() == 0) {
					categoryString = idNameChilds.get(newValue).getName();
					categoryId = idNameChilds.get(newValue).getId();
				} else {
					categoryString = idNameChilds.get(newValue).getName()
							+ "-"
							+ idNameChilds.get(newValue).getChildren()
									.get(0).getName();
					categoryId = idNameChilds.get(newValue).getChildren()
					.get(0).getId();
					rightCategoryList.setCurrentItem(0);
				}
				categoryText.setText(categoryString);
				isAllowChange = true; // 可以选择
				worksId=0;
				dropVoucher();
				HairTypeSelect = false;//类别改变了,把选中的值清空 ，
				hairLengthString.setText("");
				brandString.setText("");
				price.setText("");
				preferentialPrice.setText("");
				GetUserType();
			}
		});

		rightCategoryList.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				setCategoryEnableFalse();
				// Only a top item with children reacts: newValue indexes those children, and the
				// same downstream reset as on the left wheel follows.
				if ((idNameChilds.get(newValueLeft).getChildren()) == null
						|| idNameChilds.get(newValueLeft).getChildren().size() == 0) {
				} else {
					isAllowChange = true;
					CategorySelect = true;
					categoryId = idNameChilds.get(newValueLeft).getChildren()
							.get(newValue).getId();
					categoryString = idNameChilds.get(newValueLeft).getName()
							+ "-"
							+ idNameChilds.get(newValueLeft).getChildren()
									.get(newValue).getName();
					categoryText.setText(categoryString);
					worksId=0;
					dropVoucher();
					HairTypeSelect = false;//类别改变了,把选中的值清空,
					hairLengthString.setText("");
					brandString.setText("");
					price.setText("");
					preferentialPrice.setText("");
					GetUserType();
				}
			}
		});
		
		fingterImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores false so the hint never shows again, even after the app restarts.
				FrameApplication.getInstance().getPrefsManager().putBoolean("first_fingter", false);
				fingterImage.setVisibility(View.GONE);
			}
		});
	}

	/************* 用户优惠券选择 ************/

	private static final int REQUESTCODE = 1000;
	/**
	 * Static, so the chosen voucher outlives this instance and is seen by the next one until
	 * onRelease clears it. getVouchers sends the id to the picker, and loginAppointment sends it
	 * with the booking, where 0 means no voucher.
	 */
	private static int voucherId = 0;
	private static String vouchersStringData;
	private static String deductionStringData;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null result for REQUESTCODE carrying AvailableVouchersActiviy.RESULTCODE is
		// kept. The values are only stored here; onLoadData puts them on screen.
		if (data != null) {
			if (requestCode == REQUESTCODE) {
				if (resultCode == AvailableVouchersActiviy.RESULTCODE) {
					voucherId = data.getIntExtra("VOUCHERS_ID", 0);
					vouchersStringData = data.getStringExtra("VOUCHERS_NAME");
					deductionStringData = data
							.getStringExtra("VOUCHERS_DEDUCTION");
				}
			}
		}
	}
}
