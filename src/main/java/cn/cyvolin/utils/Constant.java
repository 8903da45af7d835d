package cn.cyvolin.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.AreaBean;
import cn.cyvolin.beans.DataBaseStringBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.widget.AlertDlg;
import cn.cyvolin.widget.AlertDlgC;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.ConnectionManager;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;
import com.v210.utils.Utils;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * App-wide state shared between screens (the logged-in user's key, the chosen city, flags handed
 * from one screen to the next) and the static helpers the screens use for toasts, text, status
 * labels, bitmaps and the share, chat and push services.
 */
public class Constant {

	/** FrameApplication key of the logged-in user's AccountInfoBean. */
	public static final String KEY_USER_INFO = "key_user_info";
	/** Bundle key of the BargainBarberBean handed to the bargain detail screen. */
	public static final String KEY_BARBER_INFO = "key_barber_info";

	/** Selected tab of the bottom navigation bar. */
	public static int navIndex = 0;
	/** Id of the current city, sent with the list requests; 0 until a city is known. */
	public static int KEY_LOCATION_CITYCODE = 0;
	/** Name of the current city. */
	public static String KEY_LOCATION_CITYCODE_NAME = "";
	/** City picked in the city list. */
	public static AreaBean currentCity;
	/** Photo handed from the camera screen to the screen that uses it; taken once and cleared. */
	public static Bitmap bmpPhoto;
	public static boolean closePage = false;
	/** 0 right after a payment was started; -1 once handled. */
	public static int IS_ORDER_PAY = -1;
	/** Appointment whose payment was started last. */
	public static int APPOINT_ID = 0;
	public static boolean KEY_TEXT_ENABLE = true;
	public static boolean KEY_PULLLIST_REFRESH = false;
	public static boolean KEY_SHOW_RECEIVED_VOUCHER = false;
	public static boolean KEY_TO_MY_KNOWLEDGE = false;
	public static boolean KEY_TYPE_NEXT_ANSWER = false;
	public static boolean KEY_SET_TIME_ACCEPT = false;
	public static boolean KEY_SET_TIME_ACCEPT_BARGAIN = false;
	public static int KEY_ASK_QUESTION_CATEGORYID = 0;
	/** Gate the statistics events sent from the banners of these hubs. */
	public static boolean Baidu_tongji_School = false;
	public static boolean Baidu_tongji_Shop = false;
	public static boolean Baidu_tongji_VideoEducation = false;

	/** Same colours as R.color.pink, font_orange and font_gray. */
	private static final int COLOR_PINK = 0xFFFF6F91;
	private static final int COLOR_ORANGE = 0xFFF08C3C;
	private static final int COLOR_GREY = 0xFF888888;

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;
	/** Longest side of a picture after zoomImage. */
	private static final int ZOOM_MAX_SIDE = 800;

	private static Dialog locationDialog;

	// ------------------------------------------------------------------ toasts, keyboard, dialogs

	public static void makeToast(Context context, String text) {
		makeToast(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * duration is Toast.LENGTH_SHORT, Toast.LENGTH_LONG or a time in milliseconds; times of 3000
	 * or more show the long toast. From another thread it is handed to the main thread, so it
	 * shows even when that thread's Looper has quit.
	 */
	public static void makeToast(final Context context, final String text, final int duration) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					makeToast(context, text, duration);
				}
			});
			return;
		}
		Context ctx = context != null ? context : FrameApplication.getInstance();
		if (ctx == null) {
			return;
		}
		int length = (duration == Toast.LENGTH_LONG || duration >= 3000) ? Toast.LENGTH_LONG
				: Toast.LENGTH_SHORT;
		Toast.makeText(ctx, text == null ? "" : text, length).show();
	}

	public static void hideSoftInputFromWindow(Context context, EditText editText) {
		if (context == null || editText == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/** Location failed, barber side: the orange alert, offering the location settings. */
	public static void showLocationDialogB(Context context) {
		showLocationDialog(context, false);
	}

	/** Location failed, customer side: the same offer in the customer alert. */
	public static void showLocationDialogC(Context context) {
		showLocationDialog(context, true);
	}

	private static void showLocationDialog(final Context context, boolean customer) {
		if (!canShowLocationDialog(context)) {
			return;
		}
		final Dialog[] holder = new Dialog[1];
		View.OnClickListener cancel = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder[0].dismiss();
			}
		};
		View.OnClickListener settings = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder[0].dismiss();
				openLocationSettings(context);
			}
		};
		String message = "定位失败，请在设置中打开定位服务后重试";
		if (customer) {
			holder[0] = new AlertDlgC(context, message, "取消", "去设置", cancel, settings);
		} else {
			holder[0] = new AlertDlg(context, AlertDlg.TYPE_ICON_SETTING, "提示", message, "取消", "去设置",
					cancel, settings);
		}
		locationDialog = holder[0];
		holder[0].show();
	}

	/** Location callbacks repeat, so one dialog at a time, and none over a closing screen. */
	private static boolean canShowLocationDialog(Context context) {
		if (context == null) {
			return false;
		}
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return false;
		}
		return locationDialog == null || !locationDialog.isShowing();
	}

	private static void openLocationSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			LogWriter.e("location settings: " + e);
		}
	}

	/**
	 * With a network the pager is shown and the retry image and text are hidden; without one the
	 * pager is hidden and the text says so, and tapping the retry image checks again.
	 */
	public static void isNetWorkCreateView(final Context context, final ViewPager viewPager,
			final ImageView retry, final TextView loadingText) {
		if (context == null) {
			return;
		}
		NetworkInfo info = Utils.getNetworkInfo(context);
		boolean connected = info != null && info.isConnected();
		if (viewPager != null) {
			viewPager.setVisibility(connected ? View.VISIBLE : View.GONE);
		}
		if (loadingText != null) {
			loadingText.setVisibility(connected ? View.GONE : View.VISIBLE);
			if (!connected) {
				loadingText.setText("网络不可用，请检查网络后点击重试");
			}
		}
		if (retry != null) {
			retry.setVisibility(connected ? View.GONE : View.VISIBLE);
			retry.setOnClickListener(connected ? null : new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isNetWorkCreateView(context, viewPager, retry, loadingText);
				}
			});
		}
	}

	/** Sets the grid's height to the sum of its rows, so a grid inside a scroll view shows all. */
	public static void setGridViewHeight(GridView gridView, int numColumns) {
		if (gridView == null) {
			return;
		}
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		int columns = numColumns > 0 ? numColumns : 1;
		int count = adapter.getCount();
		int rows = (count + columns - 1) / columns;
		int width = gridView.getWidth() > 0 ? gridView.getWidth() / columns : 0;
		int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int spacing = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? gridView.getVerticalSpacing() : 0;
		int total = 0;
		for (int row = 0; row < rows; row++) {
			View item = adapter.getView(row * columns, null, gridView);
			if (item.getLayoutParams() == null) {
				item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			total += item.getMeasuredHeight();
		}
		if (rows > 1) {
			total += spacing * (rows - 1);
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		params.height = total + gridView.getPaddingTop() + gridView.getPaddingBottom();
		gridView.setLayoutParams(params);
	}

	/** Adds the user-agent mark the app's web pages look for; version from FrameApplication. */
	public static void changeWebViewUA(WebView webView) {
		if (webView == null) {
			return;
		}
		WebSettings settings = webView.getSettings();
		String version = FrameApplication.clientVersion != null ? FrameApplication.clientVersion
				: FrameApplication.clientVer;
		String mark = " CyvolinApp/" + version;
		String ua = settings.getUserAgentString();
		if (ua == null) {
			ua = "";
		}
		if (!ua.contains(mark)) {
			settings.setUserAgentString(ua + mark);
		}
	}

	// ------------------------------------------------------------------ drawables on text views

	public static void setTextRightImage(int resId, TextView textView) {
		setCompoundImage(resId, textView, 2);
	}

	public static void setTextLeftImage(int resId, TextView textView) {
		setCompoundImage(resId, textView, 0);
	}

	/** Replaces one compound drawable (0 left, 2 right) and keeps the others. */
	private static void setCompoundImage(int resId, TextView textView, int side) {
		if (textView == null) {
			return;
		}
		Drawable[] drawables = textView.getCompoundDrawables();
		Drawable d = resId == 0 ? null : textView.getResources().getDrawable(resId);
		if (d != null) {
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		}
		drawables[side] = d;
		textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
	}

	/** Comment level 1 good, 0 medium, -1 bad: the label and its icon on the left. */
	public static void setCommentsType(int level, TextView textView) {
		if (textView == null) {
			return;
		}
		int icon;
		String text;
		if (level > 0) {
			text = "好评";
			icon = R.drawable.comment_good;
		} else if (level < 0) {
			text = "差评";
			icon = R.drawable.comment_bad;
		} else {
			text = "中评";
			icon = R.drawable.comment_medium;
		}
		textView.setText(text);
		setCompoundImage(icon, textView, 0);
	}

	/** User type 2 (famous person) and 3 (school) get their badge left of the name; others none. */
	public static void setUserTypeImage(int userType, TextView textView) {
		if (userType == 2) {
			setCompoundImage(R.drawable.famous_person, textView, 0);
		} else if (userType == 3) {
			setCompoundImage(R.drawable.famous_school, textView, 0);
		} else {
			setCompoundImage(0, textView, 0);
		}
	}

	/**
	 * One icon per digit of gradeIcons: 1 star, 2 moon, 3 sun. The layout is cleared first; other
	 * characters are skipped.
	 */
	public static void creatGradeImageLy(LinearLayout layout, String gradeIcons, Context context) {
		if (layout == null) {
			return;
		}
		layout.removeAllViews();
		if (gradeIcons == null) {
			return;
		}
		for (int i = 0; i < gradeIcons.length(); i++) {
			int icon;
			switch (gradeIcons.charAt(i)) {
			case '1':
				icon = R.drawable.star;
				break;
			case '2':
				icon = R.drawable.moon;
				break;
			case '3':
				icon = R.drawable.sun;
				break;
			default:
				continue;
			}
			ImageView img = new ImageView(context);
			img.setTag(i);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageResource(icon);
			layout.addView(img, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * A web image for a category given as a URL (or a server path); anything else shows the
	 * generic category icon, and an empty category hides the view.
	 */
	public static void GetCategoryImage(String category, ImageView imageView) {
		if (imageView == null) {
			return;
		}
		if (strIsNull(category)) {
			imageView.setVisibility(View.GONE);
			return;
		}
		imageView.setVisibility(View.VISIBLE);
		String c = category.trim();
		if (c.startsWith("http://") || c.startsWith("https://")) {
			ImageLoader.getInstance().displayImage(c, imageView);
		} else if (c.startsWith("/") && ConnectionManager.prefixUrl != null) {
			ImageLoader.getInstance().displayImage(ConnectionManager.prefixUrl + c, imageView);
		} else {
			imageView.setImageResource(R.drawable.type_icon);
		}
	}

	// ------------------------------------------------------------------ coloured text

	/** label + value, the value in pink. */
	public static CharSequence setHtmlText(String label, String value) {
		return join(plain(label), coloured(value, COLOR_PINK));
	}

	public static CharSequence setHtmlText(String label, int value) {
		return setHtmlText(label, String.valueOf(value));
	}

	/** label + value, the value in orange. */
	public static CharSequence setHtmlTextOrange(String label, String value) {
		return join(plain(label), coloured(value, COLOR_ORANGE));
	}

	public static CharSequence setHtmlTextOrange(String label, int value) {
		return setHtmlTextOrange(label, String.valueOf(value));
	}

	/** "sender：content" with the sender in orange. */
	public static CharSequence setHtmlLeftTextB(String sender, String content) {
		return join(coloured(safe(sender) + "：", COLOR_ORANGE), plain(content));
	}

	/** Remaining uses of a voucher: "剩余 n 次", the number in pink. */
	public static CharSequence setPrivilegeHtmlText(int remaining) {
		return join(plain("剩余 "), coloured(String.valueOf(remaining), COLOR_PINK), plain(" 次"));
	}

	/** "您 预约了 barber": both names grey. */
	public static CharSequence setTwoNameTextGrey(String customer, String barber) {
		return setTwoNameTextGrey(customer, "", barber);
	}

	/** customer + gender, "预约了", barber; the names grey. */
	public static CharSequence setTwoNameTextGrey(String customer, String gender, String barber) {
		return twoNames(customer, gender, barber, COLOR_GREY);
	}

	/** customer + gender, "预约了", barber; the names pink. */
	public static CharSequence setTwoNameTextPink(String customer, String gender, String barber) {
		return twoNames(customer, gender, barber, COLOR_PINK);
	}

	/** customer + gender, "预约了", barber; the names orange. */
	public static CharSequence setTwoNameTextOrange(String customer, String gender, String barber) {
		return twoNames(customer, gender, barber, COLOR_ORANGE);
	}

	private static CharSequence twoNames(String customer, String gender, String barber, int color) {
		return join(coloured(safe(customer) + safe(gender), color), plain(" 预约了 "),
				coloured(barber, color));
	}

	private static CharSequence plain(String text) {
		return safe(text);
	}

	private static CharSequence coloured(String text, int color) {
		SpannableStringBuilder sb = new SpannableStringBuilder(safe(text));
		sb.setSpan(new ForegroundColorSpan(color), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}

	private static CharSequence join(CharSequence... parts) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		for (CharSequence p : parts) {
			sb.append(p);
		}
		return sb;
	}

	private static String safe(String s) {
		return s == null ? "" : s;
	}

	// ------------------------------------------------------------------ strings

	/** True for null, empty or blank text. */
	public static boolean strIsNull(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean strNotNull(String s) {
		return !strIsNull(s);
	}

	/** Mainland mobile number: 11 digits starting with 1 and 3 to 9. */
	public static boolean isMobileNO(String s) {
		return s != null && s.trim().matches("1[3-9]\\d{9}");
	}

	public static boolean isEmail(String s) {
		return s != null
				&& s.trim().matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
	}

	/** A name as shown: a mobile number used as name gets its middle four digits masked. */
	public static String getNameString(String name) {
		if (name == null) {
			return "";
		}
		String n = name.trim();
		if (isMobileNO(n)) {
			return n.substring(0, 3) + "****" + n.substring(7);
		}
		return n;
	}

	/** Amount in fen as yuan with two decimals, e.g. 1250 gives "12.50". */
	public static String convertIntToStr(int fen) {
		long v = fen;
		String sign = v < 0 ? "-" : "";
		v = Math.abs(v);
		long cents = v % 100;
		return sign + (v / 100) + "." + (cents < 10 ? "0" : "") + cents;
	}

	/** price - deduction (both text, currency signs ignored), never below 0, e.g. "80" or "79.5". */
	public static String getPayPrice(String price, String deduction) {
		BigDecimal result = toDecimal(price).subtract(toDecimal(deduction));
		if (result.signum() < 0) {
			result = BigDecimal.ZERO;
		}
		result = result.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
		return result.signum() == 0 ? "0" : result.toPlainString();
	}

	private static BigDecimal toDecimal(String s) {
		if (s == null) {
			return BigDecimal.ZERO;
		}
		Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(s);
		if (!m.find()) {
			return BigDecimal.ZERO;
		}
		return new BigDecimal(m.group());
	}

	/** Distance in metres as "350m" or "1.2km"; empty for a negative or unknown distance. */
	public static String getDistance(double metres) {
		if (Double.isNaN(metres) || Double.isInfinite(metres) || metres < 0) {
			return "";
		}
		if (metres < 1000) {
			return Math.round(metres) + "m";
		}
		return String.format(Locale.US, "%.1fkm", metres / 1000);
	}

	/** The same for a distance that arrives as text; a missing or empty one gives "". */
	public static String getDistance(String metres) {
		return metres == null || metres.length() == 0 ? "" : getDistance(Double.parseDouble(metres));
	}

	/** The dialable part of a text: its digits, and a leading "+". */
	public static String getPhoneNumber(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				sb.append(c);
			} else if (c == '+' && sb.length() == 0) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String getResourcesString(int resId) {
		return FrameApplication.getInstance().getString(resId);
	}

	/**
	 * A creation time as shown in lists: "刚刚", "n分钟前", "n小时前", then the date. Takes
	 * milliseconds or seconds since 1970 as text, "/Date(ms)/", or "yyyy-MM-dd HH:mm[:ss]"; other
	 * text is returned as it is.
	 */
	public static String getTime(String time) {
		if (strIsNull(time)) {
			return "";
		}
		Long millis = parseTime(time.trim());
		if (millis == null) {
			return time;
		}
		long now = System.currentTimeMillis();
		long diff = now - millis;
		if (diff >= -MINUTE && diff < MINUTE) {
			return "刚刚";
		}
		if (diff >= MINUTE && diff < HOUR) {
			return (diff / MINUTE) + "分钟前";
		}
		if (diff >= HOUR && diff < DAY) {
			return (diff / HOUR) + "小时前";
		}
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(millis);
		Calendar current = Calendar.getInstance();
		current.setTimeInMillis(now);
		String pattern = then.get(Calendar.YEAR) == current.get(Calendar.YEAR) && diff > 0
				? "MM-dd HH:mm" : "yyyy-MM-dd";
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	private static Long parseTime(String s) {
		Matcher dotNet = Pattern.compile("^/Date\\((-?\\d+)").matcher(s);
		if (dotNet.find()) {
			return Long.valueOf(dotNet.group(1));
		}
		if (s.matches("-?\\d{1,18}")) {
			long v = Long.parseLong(s);
			return Math.abs(v) < 100000000000L ? v * 1000 : v;
		}
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm:ss",
				"yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd" };
		for (String p : patterns) {
			SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
			f.setLenient(false);
			try {
				Date d = f.parse(s);
				if (d != null) {
					return d.getTime();
				}
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ status codes

	/**
	 * Appointment status: 0 waiting for the barber, 1 and 4 accepted (waiting for payment), 2 and
	 * 3 done, 5 paid (waiting for the code check), -2 cancelled.
	 */
	public static String getAppointment(int status) {
		switch (status) {
		case 0:
			return "待接单";
		case 1:
		case 4:
			return "已接单";
		case 2:
		case 3:
			return "已完成";
		case 5:
			return "已付款";
		case -2:
			return "已取消";
		default:
			return "";
		}
	}

	/**
	 * The barber's next step for an appointment status: 0 accept, 1 finish, 2 and 3 share, 5 check
	 * the customer's code; empty when there is none.
	 */
	public static String getAppointmentNext(int status) {
		switch (status) {
		case 0:
			return "接单";
		case 1:
			return "完成";
		case 2:
		case 3:
			return "分享";
		case 5:
			return "验证";
		default:
			return "";
		}
	}

	/** Refund status 1 means a refund was asked for; any other offers to ask for one. */
	public static String getRefundText(int refundStatus) {
		return refundStatus == 1 ? "已申请退款" : "申请退款";
	}

	/** Pay type: 1 UnionPay, 2 Alipay, 4 WeChat, 5 Baidu wallet; empty for none. */
	public static String getPayWay(int payType) {
		switch (payType) {
		case 1:
			return "银联支付";
		case 2:
			return "支付宝";
		case 4:
			return "微信支付";
		case 5:
			return "百度钱包";
		default:
			return "";
		}
	}

	/** Mall order status, with the labels of OrderDetailBean.getOrderStatusString. */
	public static String getOrderStatesString(int status) {
		switch (status) {
		case 0:
			return "新建订单";
		case 10:
			return "创建订单成功";
		case 11:
			return "提交订单成功";
		case 20:
			return "创建订单失败";
		case 30:
			return "订单已支付";
		case 40:
			return "订单失败(已支付)";
		case 100:
			return "已取消";
		case 101:
			return "已作废";
		default:
			return "";
		}
	}

	/** Follow status 1 not followed, 2 followed, 3 mutual. */
	public static String getFollowStatus(int status) {
		switch (status) {
		case 2:
			return "已关注";
		case 3:
			return "互相关注";
		default:
			return "关注";
		}
	}

	/** Answer text status: 0 has no more to show; any other value links to the whole answer. */
	public static String getTextStatus(int status) {
		return status == 0 ? "" : "查看更多";
	}

	/** Collected (1) or not: the matching star icon. */
	public static int getCollationStatus(int isCollection) {
		return isCollection == 1 ? R.drawable.collection_y : R.drawable.collection_n;
	}

	/** True when userId is the logged-in user's. */
	public static boolean isMySelf(int userId) {
		FrameApplication app = FrameApplication.getInstance();
		if (app == null) {
			return false;
		}
		Object user = app.get(KEY_USER_INFO);
		return user instanceof AccountInfoBean && ((AccountInfoBean) user).getUserID() == userId;
	}

	/**
	 * Address page of a shop, on the app's server. The server path is not known from the app and
	 * is this class's choice.
	 */
	public static String GetShopAddress(String shopId) {
		String prefix = ConnectionManager.prefixUrl == null ? "" : ConnectionManager.prefixUrl;
		return prefix + "/HairSalon/Address.html?HairSalonId=" + safe(shopId);
	}

	// ------------------------------------------------------------------ bitmaps and files

	/**
	 * The file path of the image MediaStore.Images.Media.insertImage stored under contentUri (the
	 * content URI string it returns), or null when there is none.
	 */
	public static String insertedImagePath(Context context, String contentUri) {
		Cursor cursor = contentUri == null ? null : context.getContentResolver().query(
				Uri.parse(contentUri), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** Deletes the file if there is one; null or empty paths are ignored. */
	public static void deleteFile(String path) {
		if (strIsNull(path)) {
			return;
		}
		File f = new File(path);
		if (f.isFile() && !f.delete()) {
			LogWriter.e("could not delete " + path);
		}
	}

	/** Saves as JPEG (quality 90), making the folders. */
	public static void saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
		saveBitmapToFile(bitmap, path, false);
	}

	/** Saves as PNG when png is true, else as JPEG (quality 90), making the folders. */
	public static void saveBitmapToFile(Bitmap bitmap, String path, boolean png) throws IOException {
		if (bitmap == null || bitmap.isRecycled()) {
			throw new IOException("no bitmap to save to " + path);
		}
		if (strIsNull(path)) {
			throw new IOException("no path");
		}
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot make " + dir);
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			boolean ok = bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
					90, out);
			if (!ok) {
				throw new IOException("cannot write " + path);
			}
			out.flush();
		} finally {
			out.close();
		}
	}

	/** Scales a picture down so its longer side is at most 800 px; smaller ones are returned as is. */
	public static Bitmap zoomImage(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int longer = Math.max(w, h);
		if (longer <= ZOOM_MAX_SIDE) {
			return bitmap;
		}
		float scale = ZOOM_MAX_SIDE / (float) longer;
		int nw = Math.max(1, Math.round(w * scale));
		int nh = Math.max(1, Math.round(h * scale));
		return Bitmap.createScaledBitmap(bitmap, nw, nh, true);
	}

	/** The bitmap cut to a centred circle. */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int size = Math.min(w, h);
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (w - size) / 2;
		int top = (h - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size),
				new Rect(0, 0, size, size), paint);
		return out;
	}

	public static Bitmap bytes2Bimap(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** Rotation in degrees recorded in a JPEG's EXIF data; 0 when there is none. */
	public static int readPictureDegree(String path) {
		if (strIsNull(path)) {
			return 0;
		}
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/** The bitmap turned clockwise by angle degrees. */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		if (bitmap == null || angle % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	// ------------------------------------------------------------------ share, chat, push

	/** Text put before the link when a shop is shared. */
	public static String getShopDetailShare() {
		return "推荐一家不错的美发店：";
	}

	/** Text put before the link when a famous stylist is shared. */
	public static String getPersonDetailShare() {
		return "推荐一位优秀的美发达人：";
	}

	/** Text put before the link when a school is shared. */
	public static String getSchoolDetailShare() {
		return "推荐一所不错的美发学校：";
	}

	/** Shares text and link through the share screen, with the app's name as title and site. */
	public static void shareSDK(Context context, String url, String text) {
		share(context, url, text, null);
	}

	/**
	 * Shares as above; once the share went through, tells the server that appointment appointId
	 * was shared after its comment.
	 */
	public static void shareSDK(final BaseActivity context, String url, String text,
			final int appointId) {
		share(context, url, text, new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				RemoteService.getInstance().AppointShareComment(context, new RequestCallback() {
					@Override
					public void onSuccess(Object obj) {
						LogWriter.d("AppointShareComment " + appointId + ": " + obj);
					}

					@Override
					public void onFail(Exception e) {
						LogWriter.e("AppointShareComment " + appointId + ": " + e);
					}
				}, appointId);
			}

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				LogWriter.e("share failed: " + throwable);
			}

			@Override
			public void onCancel(Platform platform, int action) {
			}
		});
	}

	private static void share(Context context, String url, String text,
			PlatformActionListener callback) {
		if (context == null) {
			return;
		}
		String appName = context.getString(R.string.app_name);
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setNotification(R.drawable.ic_launcher, appName);
		oks.setTitle(appName);
		oks.setTitleUrl(url);
		oks.setText(text);
		oks.setUrl(url);
		oks.setSite(appName);
		oks.setSiteUrl(url);
		if (callback != null) {
			oks.setCallback(callback);
		}
		oks.show(context);
	}

	/** Push alias = the user id, so the server can push to this user. */
	public static void setAlias(Context context, int userId, String category) {
		MiPushClient.setAlias(context, String.valueOf(userId), category);
	}

	/**
	 * Connects the chat service for the logged-in user: asks the server for the user's chat
	 * token, then connects with it. Does nothing when no one is logged in.
	 */
	public static void initRongIm(BaseActivity context) {
		if (context == null || FrameApplication.getInstance() == null
				|| !(FrameApplication.getInstance().get(KEY_USER_INFO) instanceof AccountInfoBean)) {
			return;
		}
		RemoteService.getInstance().getRongToken(context, new RequestCallback() {
			@Override
			public void onSuccess(Object obj) {
				String token = rongToken(obj);
				if (strIsNull(token)) {
					LogWriter.e("no chat token in " + obj);
					return;
				}
				RongIM.connect(token, new RongIMClient.ConnectCallback() {
					@Override
					public void onSuccess(String userId) {
						LogWriter.d("chat connected as " + userId);
					}

					@Override
					public void onError(String reason) {
						LogWriter.e("chat connect failed: " + reason);
					}
				});
			}

			@Override
			public void onFail(Exception e) {
				LogWriter.e("chat token request failed: " + e);
			}
		});
	}

	/** The token from the getRongToken reply: a {Result, Message, Data} object or the bare token. */
	private static String rongToken(Object reply) {
		if (reply instanceof DataBaseStringBean) {
			DataBaseStringBean b = (DataBaseStringBean) reply;
			return b.getResult() == 0 ? b.getData() : null;
		}
		if (reply == null) {
			return null;
		}
		String s = reply.toString().trim();
		if (s.startsWith("{")) {
			try {
				DataBaseStringBean b = new Gson().fromJson(s, DataBaseStringBean.class);
				return b != null && b.getResult() == 0 ? b.getData() : null;
			} catch (RuntimeException e) {
				return null;
			}
		}
		return s;
	}

	/**
	 * Opens the private chat with targetId. firstMessage is the greeting for a first talk; the chat
	 * service here has no way to send it, so it is only logged.
	 */
	public static void startRongImPrivateChat(Context context, int targetId, String firstMessage) {
		if (strNotNull(firstMessage)) {
			LogWriter.d("first chat message to " + targetId + ": " + firstMessage);
		}
		RongIM.getInstance().startPrivateChat(context, String.valueOf(targetId), "");
	}
}
