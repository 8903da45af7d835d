/*
 * Turns the app's in-content links into navigation. A link is either an http/https address or a
 * "key:argument" string, whose key (the text before the first colon) selects an activity.
 * getJumpUrl extracts the key, while getJumpID and getJumpString read the argument after the colon
 * as an int or as URL-decoded text; getShareText lifts a shareText value from web links. Both
 * jumpTo overloads test the web prefixes first, then compare the key against the constants in an
 * else-if chain and start the matching activity through BaseActivity.startActivity with the extras
 * it needs. They differ mainly in where web links open: a new WebViewActivity, or a WebView the
 * caller passes in.
 */
package cn.cyvolin.utils;

import android.content.Intent;
import android.webkit.WebView;

import cn.cyvolin.app.CommodityDetailActivity;
import cn.cyvolin.app.CommodityExchangeDetailActivity;
import cn.cyvolin.app.CommodityExchangeListActivity;
import cn.cyvolin.app.FamousPersonDeatilActivity;
import cn.cyvolin.app.FamousPersonList;
import cn.cyvolin.app.FocusListActivity;
import cn.cyvolin.app.InvitationFriendsActivity;
import cn.cyvolin.app.JobDetailActivity;
import cn.cyvolin.app.JobListActivity;
import cn.cyvolin.app.NewsDetailsActivity;
import cn.cyvolin.app.PersonCenterActivity;
import cn.cyvolin.app.QuestionsListActivity;
import cn.cyvolin.app.SchoolDeatilActivity;
import cn.cyvolin.app.SchoolListActivity;
import cn.cyvolin.app.CyvolinKnowActivity;
import cn.cyvolin.app.CyvolinSelectActivity;
import cn.cyvolin.app.CyvolinShopActivity;
import cn.cyvolin.app.VideoEducationActivity;
import cn.cyvolin.app.WebViewActivity;
import cn.cyvolin.app.client.HairClassifyContainerActivity;
import cn.cyvolin.app.client.HairStyleActivity;
import cn.cyvolin.app.client.InvitationFriendsContainerActivity;
import cn.cyvolin.app.client.PersonCenterContainerActivity;
import cn.cyvolin.app.client.PersonSpaceContainerActivity;
import cn.cyvolin.app.client.PriceListContainerActivity;
import cn.cyvolin.app.client.RankingListContainerActivity;
import cn.cyvolin.app.client.SearchHairClassResultAct;
import cn.cyvolin.app.client.ShopDetailActivity;
import cn.cyvolin.beans.GroupBuyList;
import cn.cyvolin.beans.MallBean;
import cn.cyvolin.beans.RecommendList;
import cn.cyvolin.service.RemoteService;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stateless: every member is static, so no call order is required and concurrent callers share
 * nothing but the constants.
 */
public class UrlJump {

	/**
	 * Each key constant is compared by exact, case-sensitive equals with the text before the first
	 * ':' of a link, so "gotoschool:5" and "gotoschoollist:5" never collide; all keys are
	 * distinct, so the order of the else-if chains in jumpTo does not change which branch runs.
	 */
	public static final String COMMODITYD_DETAILS = "commodityddetails";// 商品详情页
	public static final String COMMODITYD_LIST = "commoditydlist";// 商品列表页
	public static final String COMMODITYD_PAGE = "commoditydpage";// 商品一级页面
	public static final String BRAND_LIST = "brandlist";// 品牌精选具体名称列表
	public static final String SELECTION_LIST = "selectionlist";// 精选列表页
	public static final String NEW_PRODUCT_LIST = "newproductlist";// 新品报到列表页
	public static final String JOBS_DETAILS = "jobsdetails";// 招聘详情
	public static final String JOBS_LIST = "jobslist";// 招聘详情列表
	public static final String GROUP_BUYING_LIST = "groupbuyinglist";// 团购列表页
	public static final String EXCHANGE_LIST = "gotoexchangelist";// 兑换商品列表页
	public static final String EXCHANGE_ITEM = "gotoexchangeitem";// 兑换详情页

	public static final String VIDEO_LIST = "gotovideolist";// 视频
	public static final String FAMOUS_LIST = "gotofamouslist";// 名人首页列表
	public static final String INVITATION_FRIENDSB = "gotoinvitationfriendsb";// 邀请有奖 B端好友
	public static final String INVITATION_FRIENDSC = "gotoinvitationfriendsc";// 邀请有奖 C端好友
	public static final String FAMOUS_DEATIL = "gotofamous";// 名人详细页
	public static final String SCHOOL_LIST = "gotoschoollist";// 学校列表页
	public static final String SCHOOL_DETAIL = "gotoschool";// 学校详细页
	public static final String FOCUS = "gotofocus";// 持续关注
	public static final String KNOW_DETAIL = "gotoknow";// 问题详细页
	public static final String KNOWN_LIST = "gotoknownlist";// 问答列表页
	public static final String BPERSON_CENTER = "gotopersoncenter";// 商家个人中心

	/**
	 * Every key beginning with "c" leads to an activity from the client package.
	 */
	public static final String CBARBER_LIST = "cgotobarberlist";// 理发师列表
	public static final String APPOINT_LIST = "gotoappointlist";// 首页预约理发师
	public static final String CBARBER_DETAIL = "cgotobarber";// 理发师详情
	public static final String CBARBER_RANK = "cgotobarberrank";// 高手榜详情
	public static final String CBARBER_CENTER = "cgotobarbercenter";// 业主个人中心
	public static final String CBARBERPIC_LIST = "cgotobarberpiclist";// 理发师价目表
	public static final String HAIR_STYLE = "gotohairstyle";// 首页发型
	public static final String SEARCH_SHOP_LIST = "gotosearchshoplist";// 发型
																		// - 搜索结果
	/**
	 * 新闻详情页
	 */
	public static final String GOTO_NEW_DETAILS="gotonewdetails";
	public static final String SHOP_DETAIL = "gotoshopdetail";// 首页店铺详情
	/**
	 * http://前缀,若URL中带有这个前缀,则表示转向外部链接
	 */
	public static final String HTTP_PREFIX = "http://";

	/**
	 * Returns everything after the first ':' of url, decoded with the one-argument
	 * URLDecoder.decode (platform default charset), so "+" and %XX sequences are converted; e.g.
	 * "gotosearchshoplist:long%20hair" gives "long hair". Later colons stay in the result, a null
	 * url or one without a colon gives an empty string, and a malformed % sequence makes decode
	 * throw IllegalArgumentException.
	 */
	public static String getJumpString(String url) {
		String result = "";
		if (url != null) {
			int startPos = url.indexOf(":"); // 得到:的位置
			int endPos = url.length(); // 得到url的长度
			if (startPos != -1 && endPos != -1 && endPos >= startPos) {
				result = url.substring(startPos + 1, endPos); // 截取:后面的
			result=URLDecoder.decode(result);
			}
		}
		return result;
	}

	/**
	 * Parses the text after the first ':' with Integer.valueOf and unboxes it; "jobsdetails:42"
	 * gives 42 and "gotofocus:-3" gives -3. Null or colon-less input returns 0, which the news and
	 * brand branches treat as no id. An empty, non-numeric or out-of-int-range suffix makes
	 * Integer.valueOf throw NumberFormatException, which reaches jumpTo's caller.
	 */
	public static int  getJumpID(String url) {
		int  result = 0;
		if (url != null) {
			int startPos = url.indexOf(":"); // 得到:的位置
			int endPos = url.length(); // 得到url的长度
			if (startPos != -1 && endPos != -1 && endPos >= startPos) {
				result = Integer.valueOf(url.substring(startPos + 1, endPos)); // 截取:后面的
			}
		}
		return  result;
	}

	public static String getJumpUrl(String url) {
		String result = "";
		if (url != null) {
			int startPos = 0;

			int endPos = url.indexOf(":"); // 得到:的位置
			if (startPos != -1 && endPos != -1 && endPos >= startPos) {
				result = url.substring(startPos, endPos); // 截取：前面的
			}
		}

		return result;
	}
	public static String getShareText(String url){
		String shareText="";
		final String key="shareText=";
		if (null != url && url.length() > 0) {
			int startIndex = url.indexOf(key);
			// 没有shareText参数时返回空串
			if (startIndex != -1) {
				shareText = url.substring(startIndex+key.length(), url.length());
				int endIndex = shareText.indexOf('&');
				if(endIndex>0&&endIndex<shareText.length()){
					shareText=shareText.substring(0, endIndex);
				}
			}
		}
		return shareText;
	}

	/**
	 * 跳转
	 * 
	 * @param mContext
	 *            Context
	 * @param url
	 *            跳转路径
	 */
	public static boolean jumpTo(final BaseActivity mContext, String url) {
		// 1. 以"http://"或"https://"开头的URL
		if (url.toLowerCase(Locale.getDefault()).startsWith(HTTP_PREFIX)
				|| url.toLowerCase(Locale.getDefault()).startsWith("https://")) {
			final String key_share_text=getShareText(url);
			Intent intent = new Intent();
			intent.putExtra("key_url_addr", url);
			intent.putExtra("key_Share_text", key_share_text);
			intent.putExtra("NO_TITLE", true);
			mContext.startActivity(WebViewActivity.class, intent);
		}
		// 新闻详情
		else if (getJumpUrl(url).equals(GOTO_NEW_DETAILS)) {
			// The news id is sent as a String here, while the WebView overload sends an int under
			// the same "news_details" key; "gotonewdetails:0" starts nothing.
			int result = getJumpID(url);
			Intent intent = new Intent();
			if (result != 0) {
				intent.putExtra("news_details", result+"");
				mContext.startActivity(NewsDetailsActivity.class, intent);
			} 
		}
		// 商品详情
		else if (getJumpUrl(url).equals(COMMODITYD_DETAILS)) {
			// No zero check: the detail page opens with whatever id was parsed, 0 included.
			int result = getJumpID(url);
			Intent intent = new Intent();
			intent.putExtra("commodity_id", result);
			mContext.startActivity(CommodityDetailActivity.class, intent);
		}
		// 商品页面
		else if (getJumpUrl(url).equals(COMMODITYD_LIST)) {
			// The commodity list, selection, brand and both fetched-list branches all open
			// CyvolinSelectActivity, differing only in the extras passed.
			mContext.startActivity(CyvolinSelectActivity.class);

		}
		// 商品一级页面
		else if (getJumpUrl(url).equals(COMMODITYD_PAGE)) {
			mContext.startActivity(CyvolinShopActivity.class);

		}
		// 品牌精选具体名称列表
		else if (getJumpUrl(url).equals(BRAND_LIST)) {
			int result = getJumpID(url);
			Intent intent = new Intent();
			if (result != 0) {
				// Brand links add a brand_list flag beside the id, and "brandlist:0" is skipped
				// entirely by the guard above.
				intent.putExtra("brand_list", true);
				intent.putExtra("brand_id", result);
				mContext.startActivity(CyvolinSelectActivity.class, intent);
			}
		}
		// 精选
		else if (getJumpUrl(url).equals(SELECTION_LIST)) {
			mContext.startActivity(CyvolinSelectActivity.class);
		}
		// 新品到
		else if (getJumpUrl(url).equals(NEW_PRODUCT_LIST)) {
			// The link argument is ignored; MallList fetches mall data and the callback decides
			// the outcome. On success the recommend list is copied into an ArrayList because
			// putParcelableArrayListExtra takes only ArrayList; on failure a toast appears and no
			// activity starts. jumpTo returns true regardless of this outcome.
			RemoteService.getInstance().MallList(mContext,
					new RequestCallback() {
						@Override
						public void onSuccess(Object data) {
							MallBean result = (MallBean) data;
							List<RecommendList> info = result
									.getRecommendList();
							ArrayList<RecommendList> recommendAll = new ArrayList<RecommendList>();
							recommendAll.addAll(info);
							Intent intent = new Intent();
							intent.putParcelableArrayListExtra(
									"recommend_list", recommendAll);
							mContext.startActivity(CyvolinSelectActivity.class,
									intent);
						}

						@Override
						public void onFail(Exception error) {
							Constant.makeToast(mContext, "网络错误,无法跳转!");
						}
					});
		}
		// 招聘详情
		else if (getJumpUrl(url).equals(JOBS_DETAILS)) {
			int result = getJumpID(url);
			Intent intent = new Intent();
			// Job and city ids travel as Strings, so "jobsdetails:42" sends "42" and "jobslist:7"
			// sends "7".
			intent.putExtra("job_id", String.valueOf(result));
			mContext.startActivity(JobDetailActivity.class, intent);
		}
		// 全部招聘详情列表页
		else if (getJumpUrl(url).equals(JOBS_LIST)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			intent.putExtra("city_id", String.valueOf(result));
			mContext.startActivity(JobListActivity.class, intent);

		}

		// 团购列表页
		else if (getJumpUrl(url).equals(GROUP_BUYING_LIST)) {
			// Same request as the new-products branch, but the group-buy list is copied and sent
			// under "group_list"; the cast to MallBean depends on MallList delivering that type.
			RemoteService.getInstance().MallList(mContext,
					new RequestCallback() {
						@Override
						public void onSuccess(Object data) {
							MallBean result = (MallBean) data;
							List<GroupBuyList> info = result.getGroupBuyList();
							ArrayList<GroupBuyList> groupAlldata = new ArrayList<GroupBuyList>();
							groupAlldata.addAll(info);
							Intent intent = new Intent();
							intent.putParcelableArrayListExtra(
									"group_list", groupAlldata);
							mContext.startActivity(CyvolinSelectActivity.class,
									intent);
						}

						@Override
						public void onFail(Exception error) {
							Constant.makeToast(mContext, "网络错误,无法跳转!");
						}
					});
		}
		// 兑换商品列表页
		else if (getJumpUrl(url).equals(EXCHANGE_LIST)) {
			mContext.startActivity(CommodityExchangeListActivity.class);
		}
		// 首页视频列表
		else if (getJumpUrl(url).equals(VIDEO_LIST)) {
			mContext.startActivity(VideoEducationActivity.class);
		}
		// 首页名人列表
		else if (getJumpUrl(url).equals(FAMOUS_LIST)) {
			mContext.startActivity(FamousPersonList.class);
		}
		// 首页名人详细
		else if (getJumpUrl(url).equals(FAMOUS_DEATIL)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			// The school-detail branch below reuses this "famous_user_id" extra name for its own
			// parsed id.
			intent.putExtra("famous_user_id", result);
			mContext.startActivity(FamousPersonDeatilActivity.class, intent);
		}
		// 首页学校列表
		else if (getJumpUrl(url).equals(SCHOOL_LIST)) {
			mContext.startActivity(SchoolListActivity.class);

		}
		// 首页学校详细页
		else if (getJumpUrl(url).equals(SCHOOL_DETAIL)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			intent.putExtra("famous_user_id", result);
			mContext.startActivity(SchoolDeatilActivity.class, intent);
		}
		// 首页持续关注页
		else if (getJumpUrl(url).equals(FOCUS)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			intent.putExtra("user_id", result);
			mContext.startActivity(FocusListActivity.class, intent);

		}
		// 周边问答详细页
		else if (getJumpUrl(url).equals(KNOW_DETAIL)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			intent.putExtra("question_id", result);
			mContext.startActivity(QuestionsListActivity.class, intent);
		}
		// 周边问答列表页
		else if (getJumpUrl(url).equals(KNOWN_LIST)) {
			mContext.startActivity(CyvolinKnowActivity.class);

		}
		// C端发型师详情
		else if (getJumpUrl(url).equals(CBARBER_DETAIL)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			// Barber detail and price list both send the parsed id as Key_barber_id, each to a
			// different container activity.
			intent.putExtra("Key_barber_id", result);
			mContext.startActivity(PersonSpaceContainerActivity.class, intent);
		}
		// C端高手榜详情
		else if (getJumpUrl(url).equals(CBARBER_RANK)) {
			mContext.startActivity(RankingListContainerActivity.class);
		}
		// C端发型师列表
		else if (getJumpUrl(url).equals(CBARBER_LIST)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			intent.putExtra("HairClassify_id", result);
			// cgotobarberlist and gotoappointlist are handled alike, both sending HairClassify_id
			// to HairClassifyContainerActivity.
			mContext.startActivity(HairClassifyContainerActivity.class, intent);
		}
		// C端个人空间
		else if (getJumpUrl(url).equals(CBARBER_CENTER)) {
			mContext.startActivity(PersonCenterContainerActivity.class);
		}
		// C端价目表
		else if (getJumpUrl(url).equals(CBARBERPIC_LIST)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			intent.putExtra("Key_barber_id", result);
			mContext.startActivity(PriceListContainerActivity.class, intent);
		}
		// B端个人中心
		else if (getJumpUrl(url).equals(BPERSON_CENTER)) {
			mContext.startActivity(PersonCenterActivity.class);
		}
		// B兑换详细
		else if (getJumpUrl(url).equals(EXCHANGE_ITEM)) {
			Intent intent = new Intent();
			// The same "commodity_id" key as the commodity-detail branch, but aimed at the
			// exchange detail activity; the parsed id is boxed first.
			intent.putExtra("commodity_id", Integer.valueOf(getJumpID(url)));
			mContext.startActivity(CommodityExchangeDetailActivity.class,
					intent);
		}
		// 邀请有奖Ｂ
		else if (getJumpUrl(url).equals(INVITATION_FRIENDSB)) {
			// The invitation pages get an empty Intent, so nothing from the link reaches them.
			mContext.startActivity(InvitationFriendsActivity.class,
					new Intent());
		}
		// 邀请有奖Ｃ端
		else if (getJumpUrl(url).equals(INVITATION_FRIENDSC)) {
			mContext.startActivity(InvitationFriendsContainerActivity.class,
					new Intent());
		}
		// 首页发型
		else if (getJumpUrl(url).equals(HAIR_STYLE)) {
			mContext.startActivity(HairStyleActivity.class);
		}
		// 首页发型 – 搜索结果
		else if (getJumpUrl(url).equals(SEARCH_SHOP_LIST)) {
			Intent intent = new Intent();
			// The search text is the decoded argument, so "gotosearchshoplist:long%20hair"
			// searches "long hair"; search_hairclass_type is false on this path.
			intent.putExtra("search_hairclass_context",
					getJumpString(url));
			intent.putExtra("search_hairclass_type", false);
			mContext.startActivity(SearchHairClassResultAct.class, intent);
		}
		// 首页预约理发师
		else if (getJumpUrl(url).equals(APPOINT_LIST)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			intent.putExtra("HairClassify_id", result);
			mContext.startActivity(HairClassifyContainerActivity.class, intent);
		}
		// 首页商品店铺
		else if (getJumpUrl(url).equals(SHOP_DETAIL)) {
			Intent intent = new Intent();
			// Shop ids travel as a String, e.g. "gotoshopdetail:8" sends "8".
			intent.putExtra("shop_ID", String.valueOf(getJumpID(url)));
			mContext.startActivity(ShopDetailActivity.class, intent);
		}
		// Reached by every call that does not throw, including unknown keys, zero ids and pending
		// or failed fetches, so the result cannot tell the caller whether navigation happened.
		return true;

	}

	/**
	 * 跳转
	 * 
	 * @param mContext
	 *            Context
	 * @param url
	 *            跳转路径
	 * @param web
	 *            外部链接在此WebView中打开
	 */
	public static boolean jumpTo(final BaseActivity mContext, String url,WebView web) {
		// 1. 以"http://"或"https://"开头的URL
		if (url.toLowerCase(Locale.getDefault()).startsWith(HTTP_PREFIX)
				|| url.toLowerCase(Locale.getDefault()).startsWith("https://")) {
			// Web links load into the caller's WebView instead of a new activity, and no shareText
			// is read; web is used only here, so other links ignore it.
			web.loadUrl(url);
		}
		// 首页新闻详情
		else if (getJumpUrl(url).equals(GOTO_NEW_DETAILS)) {
			// Here the news id is an int extra with no zero check, so "gotonewdetails:0" still
			// opens NewsDetailsActivity.
			int result = getJumpID(url);
			Intent intent = new Intent();
			intent.putExtra("news_details", result);
			mContext.startActivity(NewsDetailsActivity.class, intent);
		}
		// 商品详情
		else if (getJumpUrl(url).equals(COMMODITYD_DETAILS)) {
			int result = getJumpID(url);
			Intent intent = new Intent();
			intent.putExtra("commodity_id", result);
			mContext.startActivity(CommodityDetailActivity.class, intent);
		}
		// 商品页面
		else if (getJumpUrl(url).equals(COMMODITYD_LIST)) {
			mContext.startActivity(CyvolinSelectActivity.class);

		}
		// 商品一级页面
		else if (getJumpUrl(url).equals(COMMODITYD_PAGE)) {
			mContext.startActivity(CyvolinShopActivity.class);

		}
		// 品牌精选具体名称列表
		else if (getJumpUrl(url).equals(BRAND_LIST)) {
			// Same zero guard as the other overload; the Intent is built only for a non-zero id.
			int result = getJumpID(url);
			if (result != 0) {
				Intent intent = new Intent();
				intent.putExtra("brand_list", true);
				intent.putExtra("brand_id", result);
				mContext.startActivity(CyvolinSelectActivity.class, intent);
			}
		}
		// 精选
		else if (getJumpUrl(url).equals(SELECTION_LIST)) {
			mContext.startActivity(CyvolinSelectActivity.class);
		}
		// 新品到
		else if (getJumpUrl(url).equals(NEW_PRODUCT_LIST)) {
			// As in the first overload, MallList's outcome decides whether CyvolinSelectActivity
			// starts or a toast appears; the WebView is not used.
			RemoteService.getInstance().MallList(mContext,
					new RequestCallback() {
						@Override
						public void onSuccess(Object data) {
							MallBean result = (MallBean) data;
							List<RecommendList> info = result
									.getRecommendList();
							ArrayList<RecommendList> recommendAll = new ArrayList<RecommendList>();
							recommendAll.addAll(info);
							Intent intent = new Intent();
							intent.putParcelableArrayListExtra(
									"recommend_list", recommendAll);
							mContext.startActivity(CyvolinSelectActivity.class,
									intent);
						}

						@Override
						public void onFail(Exception error) {
							Constant.makeToast(mContext, "网络错误,无法跳转!");
						}
					});
		}
		// 招聘详情
		else if (getJumpUrl(url).equals(JOBS_DETAILS)) {
			int result = getJumpID(url);
			Intent intent = new Intent();
			// Ids are Strings here as in the first overload, keeping both entry points compatible
			// with JobDetailActivity and JobListActivity.
			intent.putExtra("job_id", String.valueOf(result));
			mContext.startActivity(JobDetailActivity.class, intent);
		}
		// 全部招聘详情列表页
		else if (getJumpUrl(url).equals(JOBS_LIST)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			intent.putExtra("city_id", String.valueOf(result));
			mContext.startActivity(JobListActivity.class, intent);

		}

		// 团购列表页
		else if (getJumpUrl(url).equals(GROUP_BUYING_LIST)) {
			// Group-buy data goes under "group_list"; nothing is sent if the request fails.
			RemoteService.getInstance().MallList(mContext,
					new RequestCallback() {
						@Override
						public void onSuccess(Object data) {
							MallBean result = (MallBean) data;
							List<GroupBuyList> info = result.getGroupBuyList();
							ArrayList<GroupBuyList> groupAlldata = new ArrayList<GroupBuyList>();
							groupAlldata.addAll(info);
							Intent intent = new Intent();
							intent.putParcelableArrayListExtra(
									"group_list", groupAlldata);
							mContext.startActivity(CyvolinSelectActivity.class,
									intent);
						}

						@Override
						public void onFail(Exception error) {
							Constant.makeToast(mContext, "网络错误,无法跳转!");
						}
					});

		}
		// 兑换商品列表页
		else if (getJumpUrl(url).equals(EXCHANGE_LIST)) {
			// Both overloads open CommodityExchangeListActivity for EXCHANGE_LIST.
			mContext.startActivity(CommodityExchangeListActivity.class);
		}
		// B兑换详细
		else if (getJumpUrl(url).equals(EXCHANGE_ITEM)) {
			Intent intent = new Intent();
			intent.putExtra("commodity_id", Integer.valueOf(getJumpID(url)));
			mContext.startActivity(CommodityExchangeDetailActivity.class,
					intent);
		}
		// 首页视频列表
		else if (getJumpUrl(url).equals(VIDEO_LIST)) {
			mContext.startActivity(VideoEducationActivity.class);
		}
		// 首页名人列表
		else if (getJumpUrl(url).equals(FAMOUS_LIST)) {
			mContext.startActivity(FamousPersonList.class);
		}
		// 首页名人详细
		else if (getJumpUrl(url).equals(FAMOUS_DEATIL)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			intent.putExtra("famous_user_id", result);
			mContext.startActivity(FamousPersonDeatilActivity.class, intent);
		}
		// 首页学校列表
		else if (getJumpUrl(url).equals(SCHOOL_LIST)) {
			mContext.startActivity(SchoolListActivity.class);
		}
		// 首页学校详细页
		else if (getJumpUrl(url).equals(SCHOOL_DETAIL)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			// Same "famous_user_id" name as the famous-person branch, carrying the parsed id.
			intent.putExtra("famous_user_id", result);
			mContext.startActivity(SchoolDeatilActivity.class, intent);
		}
		// 首页持续关注页
		else if (getJumpUrl(url).equals(FOCUS)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			intent.putExtra("user_id", result);
			mContext.startActivity(FocusListActivity.class, intent);
		}
		// 周边问答详细页
		else if (getJumpUrl(url).equals(KNOW_DETAIL)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			intent.putExtra("question_id", result);
			mContext.startActivity(QuestionsListActivity.class, intent);
		}
		// 周边问答列表页
		else if (getJumpUrl(url).equals(KNOWN_LIST)) {
			mContext.startActivity(CyvolinKnowActivity.class);
		}
		// C端发型师详情
		else if (getJumpUrl(url).equals(CBARBER_DETAIL)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			intent.putExtra("Key_barber_id", result);
			mContext.startActivity(PersonSpaceContainerActivity.class, intent);
		}
		// C端高手榜详情
		else if (getJumpUrl(url).equals(CBARBER_RANK)) {
			mContext.startActivity(RankingListContainerActivity.class);
		}
		// C端发型师列表
		else if (getJumpUrl(url).equals(CBARBER_LIST)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			intent.putExtra("HairClassify_id", result);
			// Identical routing to the gotoappointlist branch at the end of this chain.
			mContext.startActivity(HairClassifyContainerActivity.class, intent);
		}
		// C端个人空间
		else if (getJumpUrl(url).equals(CBARBER_CENTER)) {
			mContext.startActivity(PersonCenterContainerActivity.class);
		}
		// C端价目表
		else if (getJumpUrl(url).equals(CBARBERPIC_LIST)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			intent.putExtra("Key_barber_id", result);
			mContext.startActivity(PriceListContainerActivity.class, intent);
		}
		// B端个人中心
		else if (getJumpUrl(url).equals(BPERSON_CENTER)) {
			mContext.startActivity(PersonCenterActivity.class);
		}
		// 邀请有奖Ｂ
		else if (getJumpUrl(url).equals(INVITATION_FRIENDSB)) {
			mContext.startActivity(InvitationFriendsActivity.class,
					new Intent());
		}
		// 邀请有奖Ｃ端
		else if (getJumpUrl(url).equals(INVITATION_FRIENDSC)) {
			mContext.startActivity(InvitationFriendsContainerActivity.class,
					new Intent());
		}
		// 首页发型
		else if (getJumpUrl(url).equals(HAIR_STYLE)) {
			mContext.startActivity(HairStyleActivity.class);
		}
		// 首页发型 – 搜索结果
		else if (getJumpUrl(url).equals(SEARCH_SHOP_LIST)) {
			Intent intent = new Intent();
			intent.putExtra("search_hairclass_context",
					getJumpString(url));
			intent.putExtra("search_hairclass_type", false);
			mContext.startActivity(SearchHairClassResultAct.class, intent);
		}
		// 首页店铺详情
		else if (getJumpUrl(url).equals(SHOP_DETAIL)) {
			Intent intent = new Intent();
			// Shop id converted to a String, matching the first overload.
			intent.putExtra("shop_ID", String.valueOf(getJumpID(url)));
			mContext.startActivity(ShopDetailActivity.class, intent);
		}
		// 首页预约理发师
		else if (getJumpUrl(url).equals(APPOINT_LIST)) {
			Intent intent = new Intent();
			int result = getJumpID(url);
			intent.putExtra("HairClassify_id", result);
			mContext.startActivity(HairClassifyContainerActivity.class, intent);
		}
		// true whether or not a branch matched, exactly as in the first overload.
		return true;

	}

}
