/*
 * Builds and sends the app's remote calls through one shared RemoteService instance. Each public
 * method turns its arguments into an ordered list of strings, asks ConnectionManager to create a
 * BaseRequest for a named action with that list plus the caller's activity and callback, and
 * passes the request to DefaultThreadPool's execute. Every method returns void, so a caller gets
 * results back only through what it hands to createRequest. Parameters travel by position rather
 * than by name, so reordering the add calls changes which value lands in which slot of the
 * request.
 */
package cn.cyvolin.service;

import android.app.Activity;

import com.v210.frame.BaseActivity;
import com.v210.net.BaseRequest;
import com.v210.net.ConnectionManager;
import com.v210.net.DefaultThreadPool;
import com.v210.net.RequestCallback;
import com.v210.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-call data, so one object can serve every screen; get it through getInstance,
 * because the constructor is private.
 */
public class RemoteService {
	/**
	 * Created by the first getInstance call and never set back to null, so once made it lasts as
	 * long as the class stays loaded.
	 */
	private static RemoteService service = null;
	
	/**
	 * Being synchronized makes the null check and the assignment one step, so two threads calling
	 * at once still get the same object; without it both could see null and each build its own.
	 */
	public static synchronized RemoteService getInstance() {
		if (service == null) {
			service = new RemoteService();
		}
		return service;
	}
	
	/**
	 * Private so that instances come only from getInstance; there is nothing to set up because the
	 * class has no instance fields.
	 */
	private RemoteService() {
		
	}

	
	/**
	 * Takes a plain Activity rather than BaseActivity, so screens that don't extend BaseActivity
	 * can call it. It sends the url as the only entry under the action "ImageDownload".
	 */
	public void DownloadImage(Activity activity, RequestCallback callback,String url) {
		List<String> urlParam = new ArrayList<>();
		urlParam.add(url);
		BaseRequest request = ConnectionManager.getInstance()
				.createRequest(activity,callback, "ImageDownload", null, urlParam);
		// This is the only method that changes the request after createRequest, clearing its
		// handler. The call has to come before execute so the request already carries the null
		// handler when the pool receives it.
		request.setHandler(null);
	    DefaultThreadPool.getInstance().execute(request);
	}

	/**
	 * 登录
	 * 
	 * @param act
	 *            调用类
	 * @param callback
	 *            事件
	 * 
	 */
	public void Login(BaseActivity act, RequestCallback callback,
                      String mobile, String passwd) {
		// Slot 0 holds the mobile number and slot 1 the password; both are added exactly as given,
		// with no encoding in this method.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(mobile);
		urlParam.add(passwd);
		BaseRequest request = ConnectionManager.getInstance()
				.createRequest(act, callback, "Login", null, urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}

	/**
	 * 注册用户
	 * 
	 * @param act
	 *            调用类
	 * @param callback
	 *            事件
	 * @param mobile
	 *            手机号
	 * @param passwd
	 *            密码
	 * @param nickName
	 *            昵称
	 * @param agencySign
	 *            第三方账号
	 * @param type
	 *            1微信 2QQ 3新浪微博 0本系统
	 * */
	public void UserReg(BaseActivity act, RequestCallback callback,
                        String mobile, String passwd, String nickName,
                        String agencySign, int type) {
		// Builds five slots in a fixed order: mobile, passwd, nickName, agencySign, then type as
		// text. For example, type 2 gives a list whose last entry is "2". A null string argument
		// becomes a null entry, because ArrayList accepts nulls.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(mobile);
		urlParam.add(passwd);
		urlParam.add(nickName);
		urlParam.add(agencySign);
		// String.valueOf turns the int into decimal text, so the value 0 (the app's own account
		// type in the doc) is sent as "0" rather than dropped.
		urlParam.add(String.valueOf(type));
		BaseRequest request = ConnectionManager.getInstance()
				.createRequest(act, callback, "UserReg", null, urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}

	/**
	 * 验证短信验证码是否正确
	 * 
	 * @param act
	 *            调用类
	 * @param callback
	 *            事件
	 * @param mobile
	 *            手机号
	 * @param smsCode
	 *            短信验证码
	 * */
	public void VerifySMSCode(BaseActivity act, RequestCallback callback,
                              String mobile, String smsCode) {
		// Slot 0 is the mobile number and slot 1 the code. Both pass through unchanged, so a null
		// argument becomes a null list entry rather than an empty string.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(mobile);
		urlParam.add(smsCode);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"VerifySMSCode", null, urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}

	/**
	 * 获取用户信息
	 * @param act
	 *            调用类
	 * @param callback
	 *            事件
	 * @param mobile
	 *            手机号
	 * */
	public void UserInfo(BaseActivity act, RequestCallback callback,
                         String mobile) {
		// Builds a list with one slot that holds the mobile number as given.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(mobile);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UserInfo",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}

	/**
	 * 获取主页数据
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            纬度
	 * @param orderBy
	 *        1按排序查询
	 *        2按时间查询
	 * @param pageindex
	 *        page
	 * */
	public void HomeData(BaseActivity act,RequestCallback callback, double longitude, double latitude,int orderBy,int pageindex) {
		// Coordinates go in longitude-first order here, while GetNearList, GetDistrictAndBArea and
		// others put lat first, so keep this order when changing the call.
		List<String> urlParam = new ArrayList<String>();
		// String.valueOf(double) gives Java's standard double text: 116.4 becomes "116.4", 120
		// becomes "120.0", and a very small value such as 0.0001 becomes "1.0E-4".
		urlParam.add(String.valueOf(longitude));
		urlParam.add(String.valueOf(latitude));
		// orderBy and pageindex follow as decimal text, giving four slots; for example, 116.4,
		// 39.9, 1, 2 yields ["116.4","39.9","1","2"].
		urlParam.add(String.valueOf(orderBy));
		urlParam.add(String.valueOf(pageindex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"HomeData",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取关注列表
	 * @param pageindex
	 *        page
	 * */
	public void GetFocusedList(BaseActivity act,RequestCallback callback,int pageindex) {
		// Only the page index is sent, so page 1 gives the one-entry list ["1"].
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageindex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetFocusedList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**
	 * 添加到我的默认点赞
	 * @param shareID
	 *            分享id
	 * */
	public void Favourite(BaseActivity act,RequestCallback callback,int shareID) {
		// shareID is the only parameter and is sent as decimal text, for example 57 becomes "57".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(shareID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"Favourite",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 搜索
	 * @param searchStr
	 *            搜索关键字
	 * */
	public void SearchResult(BaseActivity act,RequestCallback callback,String searchStr) {
		// The action name is "Search", not the method name. searchStr is added without
		// Utils.encode, unlike the comment text in AddShareComment.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(searchStr);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"Search",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取品牌列表
	 * */
	public void BrandList(BaseActivity act, RequestCallback callback) {
		// Uses the three-argument createRequest, so no parameter list is built at all.
		// CategoryList, CartList, CoverImage, GetCurrentLocation and GetVerson use the same form.
		BaseRequest request = ConnectionManager.getInstance()
				.createRequest(act, callback, "BrandList");
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取分类列表
	 * */
	public void CategoryList(BaseActivity act,RequestCallback callback) {
		// Same three-argument form as BrandList; only the action name differs.
		BaseRequest request = ConnectionManager.getInstance()
				.createRequest(act, callback, "CategoryList");
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取商品列表
	 * */
	public void CommodityList(BaseActivity act,RequestCallback callback
			,int sortby, int sortOrder, int pageIndex, int subID) {
		// The slots follow the parameter order exactly: sortby, sortOrder, pageIndex, subID, each
		// as decimal text. For example, 1, 0, 2, 15 yields ["1","0","2","15"].
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(sortby));
		urlParam.add(String.valueOf(sortOrder));
		urlParam.add(String.valueOf(pageIndex));
		urlParam.add(String.valueOf(subID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CommodityList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	/**
	 * 商品详细信息
	 * @param CommodityId
	 * 商品id
	 * */
	public void CommodityDetail(BaseActivity act,RequestCallback callback,int CommodityId) {
		// This is the single-id overload; Java picks it when only CommodityId is given after the
		// activity and callback.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(CommodityId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CommodityDetail",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	/**
	 * 商品详细信息中的评论列表(分页)
	 * @param CommodityId
	 * 商品id
	 * @param pageIndex
	 *  页码
	 * */
	public void CommodityDetail(BaseActivity act,RequestCallback callback,int CommodityId,int pageIndex) {
		// Shares its name with the detail call, but this two-int overload sends the action
		// "CommodityCommentList" with CommodityId in slot 0 and pageIndex in slot 1. Passing a
		// page index is what selects this variant.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(CommodityId));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CommodityCommentList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}

	/**
	 * 添加到购物车
	 * @param CommodityId
	 * 商品id
	 * @param count
	 *  数量
	 * */
	public void AddCart(BaseActivity act,RequestCallback callback,int CommodityId,String count) {
		// count arrives as a String and is added as given, so the caller decides its format; only
		// CommodityId is converted from an int.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(CommodityId));
		urlParam.add(count);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"AddCart",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 删除购物车商品
	 * @param CommodityId
	 * 商品id,使用英文逗号隔开
	 * @param count
	 *  数量
	 * */
	public void DelCart(BaseActivity act,RequestCallback callback,String CommodityId,int count) {
		// The types are the reverse of AddCart: CommodityId is a String and count an int. The id
		// text is passed through unchanged, commas included, so one slot can carry several ids.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(CommodityId);
		urlParam.add(String.valueOf(count));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"DelCart",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取购物车
	 * */
	public void CartList(BaseActivity act,RequestCallback callback) {
		// Three-argument form, so the request carries no parameter list.
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CartList");
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取封面渐变图片
	 * */
	public void CoverImage(BaseActivity act,RequestCallback callback) {
		// Three-argument form like CartList; the action name is the only input.
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CoverImage");
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 收货人信息添加
	 * @consignee
	 * 收货人
	 * @mobile
	 *  联系电话
	 * @shippingAddress
	 *  收货人地址
	 * @postcode
	 * 邮编
	 * @locationIDs
	 * 省市区 传回 /制作Json
	 * */
	public void AddOrderDelivery(BaseActivity act,RequestCallback callback
			, String consignee, String mobile, String shippingAddress, String postcode, String locationIDs) {
		
		// Adds five raw strings in the order consignee, mobile, shippingAddress, postcode,
		// locationIDs. Nothing is encoded or null-checked, so a missing postcode becomes a null
		// entry in slot 3.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(consignee);
		urlParam.add(mobile);
		urlParam.add(shippingAddress);
		urlParam.add(postcode);
		urlParam.add(locationIDs);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"AddOrderDelivery",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	/**
	 * 收货人信息更新
	 * @consignee
	 * 收货人
	 * @mobile
	 *  联系电话
	 * @shippingAddress
	 *  收货人地址
	 * @postcode
	 * 邮编
	 * @locationIDs
	 * 省市区 传回 /制作Json
	 * */
	public void UpdateOrderDelivery(BaseActivity act,RequestCallback callback
			,int orderDeliveryID, String consignee, String mobile, String shippingAddress, String postcode, String locationIDs) {
		// Carries the same five values as AddOrderDelivery, shifted one position by
		// orderDeliveryID in slot 0, so consignee is slot 1 here but slot 0 there.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(orderDeliveryID));
		urlParam.add(consignee);
		urlParam.add(mobile);
		urlParam.add(shippingAddress);
		urlParam.add(postcode);
		urlParam.add(locationIDs);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UpdateOrderDelivery",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 收货人信息删除
	 * @orderDeliveryID
	 * 收货人id
	 * */

	public void DelOrderDelivery(BaseActivity act,RequestCallback callback,int orderDeliveryID) {
		// The delivery id is an int here but a String in GetOrderDelivery; either way the list
		// holds it as text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(orderDeliveryID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"DelOrderDelivery",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取收货人详细信息
	 * @orderDeliveryID
	 * 收货人id
	 * */
	public void GetOrderDelivery(BaseActivity act,RequestCallback callback,String orderDeliveryID) {
		// The id string is added as given, so an id such as "12" is sent unchanged.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(orderDeliveryID);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetOrderDelivery",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	

	/**
	 * 添加订单 
	 * @CommodityAndQuantity
	 * 收货人，购物车商品数量,或是直接购买 (商品id与数量) (json)
	 * @IsCommodity
	 *  是否为直接购买
	 * */
	public void CreateOrder(BaseActivity act,RequestCallback callback
			,String CommodityAndQuantity,Boolean IsCommodity) {
		// Two slots: the commodity/quantity text as given, then the direct-purchase flag.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(CommodityAndQuantity);
		// Boolean.toString gives "true" or "false". Because IsCommodity is a boxed Boolean and
		// toString is called on it directly, a null argument throws NullPointerException before
		// any request is created, whereas String.valueOf in getQuestionList would yield "null".
		urlParam.add(IsCommodity.toString());
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CreateOrder",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	

	/**
	 * 删除订单
	 * @orderID
	 * 订单id
	 * */
	public void CancelOrder(BaseActivity act,RequestCallback callback
			,int orderID) {
		// orderID is sent as decimal text in the only slot; the action is "CancelOrder".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(orderID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CancelOrder",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	/**
	 * 订单详情
	 * @orderID
	 * 订单id
	 * */
	public void Orderdetail(BaseActivity act,RequestCallback callback
			,int orderID) {
		// Same one-id shape as CancelOrder, under the action "Orderdetail" with its lower-case d.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(orderID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"Orderdetail",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	

	/**
	 * 订单列表（分页展示）
	 * @pageIndex
	 *  Page
	 * */
	public void GetOrderList(BaseActivity act,RequestCallback callback
			,int pageIndex) {
		// One slot holding the page number as text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetOrderList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取手机短信验证码
	 * @phone
	 *  手机号
	 * */
	public void GetMobileVerifyCode(BaseActivity act,RequestCallback callback
			,String phone) {
		// The phone string is the only slot and is added as given.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(phone);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetMobileVerifyCode",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 通过短信获取验证码
	 * @phone
	 *  手机号
	 * */
	public void SendAuthenticode(BaseActivity act,RequestCallback callback
			,String phone) {
		// Same one-phone shape as GetMobileVerifyCode, under the action "SendAuthenticode".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(phone);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"SendAuthenticode",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 我喜欢的美容产品
	 * */
	public void FavCommodityList(BaseActivity act,RequestCallback callback) {

		// Passes null instead of a list, unlike methods such as GetExchangeOrderList that pass an
		// empty ArrayList. How createRequest treats each is decided there, so don't swap one form
		// for the other without checking it.
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"FavCommodityList",null,null);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取收货人详细列表
	 * */
	public void GetOrderDeliveryList(BaseActivity act,RequestCallback callback) {
		
		// Also passes a null list rather than an empty one, like FavCommodityList.
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetOrderDeliveryList",null,null);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	
	/**
	 * 新闻首页数据
	 * @type
	 *  类型
	 * */
	public void NewsIndexData(BaseActivity act,RequestCallback callback,int type) {
		// type is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(type));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"NewsIndexData",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	/**
	 * 商城主页数据
	 * */
	public void MallList(BaseActivity act,RequestCallback callback) {
		
		// The action sent is "Mall", not the method name, and the list argument is null.
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"Mall",null,null);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	/**
	 * 新闻详细信息
	 * @ID
	 *  新闻id
	 * */
	public void NewsDetail(BaseActivity act,RequestCallback callback,String ID) {
		// ID is a String and goes into the only slot as given.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(ID);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"NewsDetail",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取找回密码验证码
	 * @phone
	 *  手机号
	 * */
	public void GetRetrievePasswordVerifyCode(BaseActivity act,RequestCallback callback,String phone) {
		// Same one-phone shape as the other code requests; the action name alone sets it apart.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(phone);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetRetrievePasswordVerifyCode",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	/**
	 * 找回密码
	 * @phone
	 *  手机号
	 * @passwd
	 *  密码
	 * @vCode
	 *  验证码
	 * */
	public void RetrievePassword(BaseActivity act,RequestCallback callback,String phone,String passwd
			,String vCode) {
		// Three slots in the order phone, passwd, vCode; all are added as given.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(phone);
		urlParam.add(passwd);
		urlParam.add(vCode);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"RetrievePassword",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * Fetches with the three-argument createRequest and builds no parameter list.
	 */
	public void GetCurrentLocation(BaseActivity act, RequestCallback callback) {

		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetCurrentLocation");
		DefaultThreadPool.getInstance().execute(request);
	}
	/**
	 * 获取当前版本号
	 * */
	
	public void GetVerson(BaseActivity act, RequestCallback callback) {
		
		// The action sent is "Version", although the method is named GetVerson.
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"Version");
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取招聘信息
	 * */
	public void JobList(Activity activity, RequestCallback callback,int cityID) {
		// Accepts a plain Activity, so it can be called from screens that don't extend
		// BaseActivity. cityID is sent as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(cityID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(activity, callback,
				"JobList",null, urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	/**
	 * 用户分享列表(用户个人信息，分页)
	 * */
	public void UserShareList(BaseActivity activity, RequestCallback callback,String userID,int pageIndex) {
		List<String> urlParam = new ArrayList<String>();
		// userID is already a String, so String.valueOf resolves to valueOf(Object): a null userID
		// becomes the four-letter text "null" rather than a null entry. GetPubShareList adds the
		// same value directly and would keep the null.
		urlParam.add(String.valueOf(userID));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(activity, callback,
				"UserShareList",null, urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取公开社会列表
	 * */
	public void GetPubShareList(BaseActivity activity, RequestCallback callback,String userID,int pageIndex) {
		List<String> urlParam = new ArrayList<String>();
		// Here userID is added directly, so a null stays null. Page index follows in slot 1.
		urlParam.add(userID);
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(activity, callback,
				"GetPubShareList",null, urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 根据品牌获取商品列表
	 * */
	public void CommodityListByBrandID(BaseActivity activity, RequestCallback callback,int BrandID) {
		// BrandID is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(BrandID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(activity, callback,
				"CommodityListByBrandID",null, urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
    /**
     * 提交订单
     * */
	public void Commitorder(BaseActivity act,RequestCallback callback,
			String orderID,String orderDeliveryID,String InvoiceTitle,
			int InvoiceContentType,String UserMessage,int payWay) {
		// Slot layout: orderID 0, orderDeliveryID 1, InvoiceTitle 2, InvoiceContentType 3,
		// UserMessage 4, payWay 5. The first three strings are added as given, with no null check.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(orderID);
		urlParam.add(orderDeliveryID);
		urlParam.add(InvoiceTitle);
		urlParam.add(String.valueOf(InvoiceContentType));
		// UserMessage is the only argument with a null guard: null becomes "" so slot 4 always
		// holds a string, while a null InvoiceTitle would still go in as null.
		if (UserMessage == null) {
			urlParam.add("");
		}else {
			urlParam.add(UserMessage);
		}

		// payWay goes last, in slot 5, after the message, so the guard above must keep slot 4
		// filled for payWay to stay in position.
		urlParam.add(String.valueOf(payWay));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"Commitorder",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	
	/**
	 * 发起支付
	 * */
	
	public void ThirdPay(BaseActivity act,RequestCallback callback,int orderID,int payType,
			int payAmount) {
		// Three int slots: orderID, payType, payAmount. Because payAmount is an int, the amount is
		// whole-number text such as "1999" and can never carry a decimal point.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(orderID));
		urlParam.add(String.valueOf(payType));
		urlParam.add(String.valueOf(payAmount));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"ThirdPay",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 用户等级申请
	 * */
	
	public void UpdateVerifyInfo(BaseActivity act,RequestCallback callback,String name,String studioName,String studioAddr,
			String studioPhone,int level) {
		// The list order differs from the parameter order. studioName, studioAddr and studioPhone
		// take slots 0 to 2 through Utils.encode, level is slot 3, and name is appended last, in
		// slot 4, as given.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(Utils.encode(studioName));
		urlParam.add(Utils.encode(studioAddr));
		urlParam.add(Utils.encode(studioPhone));
		urlParam.add(String.valueOf(level));
		urlParam.add(name);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UpdateVerifyInfo",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 评论列表   分页
	 * */
	
	public void ShareCommentList(BaseActivity act,RequestCallback callback,int shareId,int pageIndex) {
		// shareId then pageIndex, both as decimal text; for example 8 and 1 yield ["8","1"].
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(shareId));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"ShareCommentList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 发表评论
	 * */
	public void AddShareComment(BaseActivity act,RequestCallback callback,int shareID,String shareMsg,int replyUserID) {
		// Slot layout is shareID, the message, then replyUserID.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(shareID));
		// Only the message text goes through Utils.encode; the two ids on either side are plain
		// decimal text.
		urlParam.add(Utils.encode(shareMsg));
		urlParam.add(String.valueOf(replyUserID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"AddShareComment",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**
	 * 验证手机数据
	 * */
	public void VerifyMobile(Activity activity, RequestCallback callback,String phone) {
	    // Accepts a plain Activity; the phone string is the only slot and is added as given.
	    List<String> urlParam = new ArrayList<String>();
	    urlParam.add(phone);
	    BaseRequest request = ConnectionManager.getInstance().createRequest(activity, callback,
	    		"VerifyMobile", null, urlParam);
	    DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 删除分享
	 * */
	public void DelShare(Activity activity, RequestCallback callback,int id) {
		// Takes a plain Activity and sends the int id as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(id));
		BaseRequest request = ConnectionManager.getInstance().createRequest(activity, callback,
				"DelShare",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 添加我喜欢的商品
	 * */
	public void AddCommodityFav(Activity activity, RequestCallback callback,String id) {
		// Takes a plain Activity; the id is already a String and is added unchanged.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(id);
		BaseRequest request = ConnectionManager.getInstance().createRequest(activity, callback,
				"AddCommodityFav",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 删除我喜欢的商品
	 * */
	public void DelCommodityFav(Activity activity, RequestCallback callback,String id) {
		// Same shape as AddCommodityFav, under the action "DelCommodityFav".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(id);
		BaseRequest request = ConnectionManager.getInstance().createRequest(activity, callback,
				"DelCommodityFav",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}

	/**
	 * 招聘详情
	 * */
	public void JobDetail(BaseActivity act,RequestCallback callback,String id) {
		// The id string is the only slot, added as given.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(id);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"JobDetail",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 评论商品
	 * */
	public void AddCommodityComment(BaseActivity act,RequestCallback callback,String msg,int subID) {
		// msg comes first, before subID, and is added without Utils.encode.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(msg);
		urlParam.add(String.valueOf(subID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"AddCommodityComment",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 订单签收
	 * */
	public void OrderSign(BaseActivity act,RequestCallback callback,int subID) {
		// subID is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(subID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"OrderSign",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 举报分享
	 * */
	public void ReportShare(BaseActivity act,RequestCallback callback,int shareID) {
		// shareID is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(shareID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"ReportShare",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**
	 * 校验兑换商品库存
	 * */
	public void VerifyDeductedCommodityCoin(BaseActivity act,RequestCallback callback,String commodityAndQuantity) {
		List<String> urlParam = new ArrayList<String>();
		// commodityAndQuantity is already a String, so String.valueOf goes through
		// valueOf(Object): a non-null value is unchanged and null becomes the text "null".
		urlParam.add(String.valueOf(commodityAndQuantity));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"VerifyDeductedCommodityCoin",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取可兑换商品列表
	 * */
	public void ExchangeCommodityList(BaseActivity act,RequestCallback callback) {
		// An empty list is still created and passed, so the request gets a list with zero entries
		// instead of null.
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"ExchangeCommodityList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 兑换商品校验
	 * */
	public void VerifyExchangeCommodityCoin(BaseActivity act,RequestCallback callback,int CommodityId) {
		// CommodityId is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(CommodityId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"VerifyExchangeCommodityCoin",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 创建兑换订单
	 * */
	public void CreateExchangeOrder(BaseActivity act,RequestCallback callback,int commodityID
			,int orderDeliveryID) {
		// commodityID is slot 0 and orderDeliveryID slot 1, both as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(commodityID));
		urlParam.add(String.valueOf(orderDeliveryID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CreateExchangeOrder",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取兑换订单列表
	 * */
	public void GetExchangeOrderList(BaseActivity act,RequestCallback callback) {
		// Passes an empty list, like ExchangeCommodityList.
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetExchangeOrderList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 兑换详情
	 * */
	public void exchageorderdetail(BaseActivity act,RequestCallback callback,int exchageOrderID) {
		// The action string is all lower case, matching the method name exactly; the id is sent as
		// decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(exchageOrderID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"exchageorderdetail",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	
	
	
	/**
	 * 问答数据列表
	 * 分页展示
	 * */
	public void getQuestionList(BaseActivity act,RequestCallback callback,Boolean reward
			,int index,String cagegoryId,String content) {
		// Four slots: reward flag, index, category id, content. The action sent is
		// "GetQuestionList", with a capital G.
		List<String> urlParam = new ArrayList<String>();
		// String.valueOf on the boxed reward gives "true" or "false", or "null" when reward is
		// null, so unlike CreateOrder a null flag does not throw.
		urlParam.add(String.valueOf(reward));
		urlParam.add(String.valueOf(index));
		// The category id and the search content are added as given; either may be a null entry.
		urlParam.add(cagegoryId);
		urlParam.add(content);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetQuestionList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	

	/**
	 * 问答数据详情
	 * 分页展示
	 * */
	public void getQuestion(BaseActivity act,RequestCallback callback
			,int index,int pageIndex) {
		// index is slot 0 and pageIndex slot 1, both as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(index));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetQuestion",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 添加问题
	 * */
	public void addQuestion(BaseActivity act,RequestCallback callback
			,int userId,String content,int categoryId,int reward) {
		// Slot layout is userId, content, categoryId, reward. Here reward is an int sent as
		// decimal text, while getQuestionList takes it as a Boolean.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userId));
		urlParam.add(content);
		urlParam.add(String.valueOf(categoryId));
		urlParam.add(String.valueOf(reward));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"AddQuestion",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取分类目录列表
	 * */
	public void questionCategory(BaseActivity act,RequestCallback callback) {
		// Empty list, so the action carries no values.
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"QuestionCategory",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 问答举报
	 * */
	public void ReportKnow(BaseActivity act,RequestCallback callback
			,int reportedId,int type) {
		// reportedId then type, both as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(reportedId));
		urlParam.add(String.valueOf(type));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"ReportKnow",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}		
	
	/**
	 * 获取用户问题列表
	 * */
	public void getMyQuestionList(BaseActivity act,RequestCallback callback
			,int index) {
		// One slot holding the page index; the action is "GetMyQuestionList".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(index));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetMyQuestionList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	/**
	 * 获取用户问题回复列表
	 * */
	public void getMyAnswerList(BaseActivity act,RequestCallback callback
			,int index) {
		// Same shape as getMyQuestionList, under the action "GetMyAnswerList".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(index));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetMyAnswerList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	/**
	 * 获取可预约时间
	 * */
	public void getfreetime(BaseActivity act,RequestCallback callback
			,int type) {
		// type is the only slot; the action string "getfreetime" keeps the method's lower-case
		// spelling.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(type));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"getfreetime",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	/**
	 * 获取趋势新闻
	 * */
	public void getTrendNews(BaseActivity act,RequestCallback callback) {
		// The action sent is "TrendNews", and the list is empty.
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"TrendNews",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	/**
	 * 获取视频课程
	 * */
	public void getVideoTutorial(BaseActivity act,RequestCallback callback
			,int pageIndex) {
		// Sends the action "VideoTutorial" with the page index as its only slot.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"VideoTutorial",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	/**
	 * 获取名人推荐信息
	 * */
	public void celebrityRecommend(BaseActivity act,RequestCallback callback
			,int pageIndex) {
		// The action is "CelebrityRecommend", with one page-index slot.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CelebrityRecommend",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	/**
	 * 名人推荐之机构列表
	 * */
	public void organizationRecommend(BaseActivity act,RequestCallback callback
			,int pageIndex) {
		// Same page-only shape, under the action "OrganizationRecommend".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"OrganizationRecommend",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	/**获取用户作品列表
	 * 
	 */
	public void userWorks(BaseActivity act,RequestCallback callback,int userID
			,int pageIndex) {
		// userID in slot 0 and pageIndex in slot 1. userHonor, userCourse, userDetail, userTeacher
		// and userEnvironment use the same two-slot layout.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userID));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UserWorks",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}	
	
	/**获取用户荣誉列表
	 * 
	 */
	public void userHonor(BaseActivity act,RequestCallback callback,int userID
			,int pageIndex) {
		// Same user-then-page layout as userWorks, under the action "UserHonor".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userID));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UserHonor",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}	
	
	/**获取用户课程列表，包括招生信息、课程表、课程视频
	 * 
	 */
	public void userCourse(BaseActivity act,RequestCallback callback,int userID
			,int pageIndex) {
		// Same user-then-page layout, under the action "UserCourse".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userID));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UserCourse",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}	
	
	/**获取用户出片顺序（推荐达人轮播中的进入详情，为用户列表）
	 * 
	 */
	public void userDetail(BaseActivity act,RequestCallback callback,int userID
			,int pageIndex) {
		// Same user-then-page layout, under the action "UserDetail".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userID));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UserDetail",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}	
	
	/**获取用户基本信息、状态（关注、被关注)
	 * 
	 */
	public void userProfile(BaseActivity act,RequestCallback callback,int userID) {
		// userID is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UserProfile",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}	
	
	
	/**关注用户
	 * 
	 */
	public void addFollow(BaseActivity act,RequestCallback callback,String followedUserID) {
		// followedUserID is a String here and is added as given; CancleFollow takes the same id as
		// an int.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(followedUserID);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"AddFollow",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}	
	
	/**取消关注
	 * 
	 */
	public void CancleFollow(BaseActivity act,RequestCallback callback,int followedUserID) {
		// The int id is converted to text, so a caller holding the String id from addFollow must
		// parse it first.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(followedUserID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CancleFollow",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	/**用户老师列表（机构推荐更多老师）（分页）
	 * 
	 */
	public void userTeacher(BaseActivity act,RequestCallback callback,int userID,int pageIndex) {
		// user-then-page layout, under the action "UserTeacher".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userID));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UserTeacher",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	

	
	/**用户环境（工作室）
	 * 
	 */
	public void userEnvironment(BaseActivity act,RequestCallback callback,int userID,int pageIndex) {
		// user-then-page layout, under the action "UserEnvironment".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userID));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UserEnvironment",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	

	
	
	/**回复问题
	 * 
	 */
	public void addAnswer(BaseActivity act,RequestCallback callback,String content,int questionId,int userID) {
		// content goes first, then questionId and userID as decimal text; content is added without
		// Utils.encode.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(content);
		urlParam.add(String.valueOf(questionId));
		urlParam.add(String.valueOf(userID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"AddAnswer",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**回复消息
	 * 
	 */
	public void addAnswerMsg(BaseActivity act,RequestCallback callback,String content,int answerId,int userID) {
		// Same three-slot layout as addAnswer with answerId in place of questionId; the action
		// string is "addAnswerMsg" in lower camel case.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(content);
		urlParam.add(String.valueOf(answerId));
		urlParam.add(String.valueOf(userID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"addAnswerMsg",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}

	 
	/**意见反馈接口
	 * 
	 */
	public void FeedBack(BaseActivity act,RequestCallback callback,String mobile,String content,String Version) {
		// Four slots: mobile, content, a fixed platform tag, then Version. Only the tag is not
		// caller-supplied.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(mobile);
		urlParam.add(content);
		// The constant "Android" always sits in slot 2, so Version lands in slot 3 whatever the
		// caller passes.
		urlParam.add("Android");
		urlParam.add(Version);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"FeedBack",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	

	
	/**新获取回复
	 * 
	 */
	public void getAnswer(BaseActivity act,RequestCallback callback,int answerId) {
		// answerId is the only slot; the action string "getAnswer" starts lower case.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(answerId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"getAnswer",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	

	/**结束问题
	 * 
	 */
	public void closeQuestion(BaseActivity act,RequestCallback callback,int id) {
		// The id is sent as decimal text under the action "closeQuestion".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(id));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"closeQuestion",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
		

	/**采纳问题
	 * 
	 */
	public void adoptAnswer(BaseActivity act,RequestCallback callback,int id) {
		// Same one-id shape as closeQuestion, under the action "adoptAnswer".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(id));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"adoptAnswer",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}			
	
	/**点赞列表
	 * 
	 */
	public void shareLikeList(BaseActivity act,RequestCallback callback,int id
			,int pageIndex) {
		// id then pageIndex; the action is "ShareLikeList".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(id));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"ShareLikeList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	
	
	
	/**机构搜索
	 * 
	 */
	public void searchOrganization(BaseActivity act,RequestCallback callback,String keyword
			,int pageIndex) {
		// keyword is added raw in slot 0, then the page index; a null keyword stays null.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(keyword);
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"SearchOrganization",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	
	/**达人搜索
	 * 
	 */
	public void searchCelebrity(BaseActivity act,RequestCallback callback,String keyword
			,int pageIndex) {
		// Same keyword-then-page layout as searchOrganization, under the action "SearchCelebrity".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(keyword);
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"SearchCelebrity",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	/**翻页视频
	 * 
	 */
	public void getVideoNewsList(BaseActivity act,RequestCallback callback,int categoryID
			,int pageIndex) {
		// categoryID then pageIndex; the action string is "videoNewsList", starting lower case.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(categoryID));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"videoNewsList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	
	/**更新昵称和性别
	 * 
	 */
	public void updateUserNickName(BaseActivity act,RequestCallback callback,String nickName,int genderType) {
		// nickName is added as given, then genderType as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(nickName);
		urlParam.add(String.valueOf(genderType));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UpdateUserNickName",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}

	/**获取 关注粉丝 列表
	 * 
	 */
	public void userFollowList(BaseActivity act,RequestCallback callback,int userID,int pageIndex) {
		// user-then-page layout, under the action "UserFollowList".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userID));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UserFollowList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	/**获取 粉丝列表
	 * 
	 */
	public void userFansList(BaseActivity act,RequestCallback callback,int userID,int pageIndex) {
		// user-then-page layout, under the action "UserFansList".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userID));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UserFansList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}

	/**获取提醒列表
	 * 
	 */
	public void userRemindList(BaseActivity act,RequestCallback callback,int pageIndex) {
		// One page-index slot, under the action "UserRemindList".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UserRemindList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	/**
	 * Sends the page index as the only slot under the action "GetRemindlist", which is separate
	 * from the "UserRemindList" action above.
	 */
	public void GetRemindlist(BaseActivity act,RequestCallback callback,int pageIndex) {
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetRemindlist",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}

	/**获取新闻分类
	 * 
	 */
	public void NewsCategory(BaseActivity act,RequestCallback callback) {
		// Empty list; only the action name is sent.
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"NewsCategory",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	/**手机联系人邀请
	 * 
	 */
	public void UserPhoneInvite(BaseActivity act,RequestCallback callback,String keyword) {
		// The keyword string is the only slot, added as given.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(keyword);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UserPhoneInvite",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	/**删除提醒
	 * 
	 */
	public void delremind(BaseActivity act,RequestCallback callback,int remindid) {
		// remindid is sent as decimal text under the action "delremind".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(remindid));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"delremind",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	/**获取可申请等级
	 * 
	 */
	public void LevelUpdate(BaseActivity act,RequestCallback callback) {
		// Empty list; the action name alone identifies the call.
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"LevelUpdate",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取发型作品分类
	 * 
	 */
	public void HairWorksCategory(BaseActivity act,RequestCallback callback,int cityId) {
		// cityId is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(cityId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"HairWorksCategory",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);

	}
	
	/**获取位置信息列表
	 * 
	 */
	public void GetDistrictAndBArea(BaseActivity act,RequestCallback callback,Double lat,Double lng) {
		// lat comes first and lng second. Both are boxed Doubles, so a null coordinate becomes the
		// text "null" instead of throwing.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetDistrictAndBArea",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**根据区域code返回 商业区域数据 
	 * 
	 * @cityCode 
	 * 区域code
	 */
	public void GetBsnAreaByCode(BaseActivity act,RequestCallback callback,int cityCode) {
		// cityCode is sent as decimal text, for example 310100 becomes "310100".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(cityCode));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetBsnAreaByCode",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**距离最近理发店排行
	 * 
	 */
	public void GetNearList(BaseActivity act,RequestCallback callback,Double lat,Double lng,int pageIndex) {
		// lat, lng, then page index. The coordinates are boxed Doubles, so 31.2 becomes "31.2" and
		// null becomes "null".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetNearList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**商业区理发师排行
	 * 
	 */
	public void GetBusAreaList(BaseActivity act,RequestCallback callback,
			int areaid,int pageIndex) {
		// areaid then pageIndex, both as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(areaid));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetBusAreaList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	

	/**获取约会信息列表
	 * 
	 */
	public void GetDateList(BaseActivity act,RequestCallback callback,
			int type,int pageIndex,int cityCode) {
		// type, pageIndex, cityCode, in that order, all as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(type));
		urlParam.add(String.valueOf(pageIndex));
		urlParam.add(String.valueOf(cityCode));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetDateList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}		
	

	/**获取可约信息列表（根据经纬度）
	 * 
	 */
	public void GetDateListByLoc(BaseActivity act,RequestCallback callback
			,double lat,double lng,int type,int pageIndex) {
		// lat and lng are primitive doubles here, so they cannot be null. Slots are lat, lng,
		// type, pageIndex.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		urlParam.add(String.valueOf(type));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetDateListByLoc",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}		
	
	/**
	 * 查看理发师空间
	 * @param act
	 * @param callback
	 * @param userId
	 * @param categoryId
	 */
	public void UserSpaceForClientResult(BaseActivity act,RequestCallback callback,
			int userId,int categoryId) {
		// userId then categoryId; the action sent is "UserSpaceForClient", without the method's
		// Result suffix.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userId));
		urlParam.add(String.valueOf(categoryId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UserSpaceForClient",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	/**
	 * 查看理发院空间
	 * @param act
	 * @param callback
	 * @param userId
	 */
	public void UserCenterBResult(BaseActivity act,RequestCallback callback,
			int userId) {
		// userId is the only slot; the action is "UserCenterB", without the Result suffix.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UserCenterB",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**
	 * 获取作品列表
	 * @param act
	 * @param callback
	 * @param categoryid
	 * @param lat
	 * @param lng
	 * @param pageIndex
	 * @param type
	 */
	public void GetWorkList(BaseActivity act,RequestCallback callback,int type,
			int categoryid,double lat,double lng,int pageIndex) {
		List<String> urlParam = new ArrayList<String>();
		// type is the first parameter but the last slot: the order sent is categoryid, lat, lng,
		// pageIndex, type. For example type 2, category 5, 31.2, 121.5, page 1 yields
		// ["5","31.2","121.5","1","2"].
		urlParam.add(String.valueOf(categoryid));
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		urlParam.add(String.valueOf(pageIndex));
		urlParam.add(String.valueOf(type));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetWorkList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**
	 * 获取美发院列表
	 * @param act
	 * @param callback
	 * @param categoryid
	 * @param lat
	 * @param lng
	 * @param pageIndex
	 * @param type
	 * @param keyword
	 */
	public void GetHariSalonList(BaseActivity act,RequestCallback callback,int type,
			int categoryid,double lat,double lng,
			int pageIndex,int cityCode,int areaId,String keyword) {
		// Eight slots: categoryid, lat, lng, pageIndex, type, cityCode, areaId, keyword. type
		// moves from first parameter to slot 4, as in GetWorkList.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(categoryid));
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		urlParam.add(String.valueOf(pageIndex));
		urlParam.add(String.valueOf(type));
		urlParam.add(String.valueOf(cityCode));
		urlParam.add(String.valueOf(areaId));
		// keyword is a String, so String.valueOf uses valueOf(Object): a null keyword is sent as
		// the text "null", not as an empty entry.
		urlParam.add(String.valueOf(keyword));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetHariSalonList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**
	 * 获取理发师列表
	 * @param act
	 * @param callback
	 * @param categoryid
	 * @param lat
	 * @param lng
	 * @param pageIndex
	 * @param type
	 * @param keyword
	 */
	public void GetHairdresserList(BaseActivity act,RequestCallback callback,int type,
			int categoryid,double lat,double lng,
			int pageIndex,int cityCode,int areaId,String keyword) {
		// Same eight-slot layout and null handling as GetHariSalonList; only the action name
		// differs.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(categoryid));
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		urlParam.add(String.valueOf(pageIndex));
		urlParam.add(String.valueOf(type));
		urlParam.add(String.valueOf(cityCode));
		urlParam.add(String.valueOf(areaId));
		urlParam.add(String.valueOf(keyword));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetHairdresserList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**
	 * 获取发型图片列表
	 * @param act
	 * @param callback
	 * @param id
	 * @param pageIndex
	 */
	public void GetHairStyleImageList(BaseActivity act,RequestCallback callback,int id,
			int pageIndex) {
		// id then pageIndex, both as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(id));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetHairStyleImageList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	
	/**
	 * 用户增加浏览记录
	 * @param act
	 * @param callback
	 * @param id
	 */
	public void UpdateHairCount(BaseActivity act,RequestCallback callback,int id) {
		// id is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(id));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"UpdateHairCount",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 获取价格列表
	 * @param act
	 * @param callback
	 * @param Userid
	 * @param pageIndex
	 */
	public void GetPriceList(BaseActivity act,RequestCallback callback,int Userid,
			int pageIndex) {
		// Userid then pageIndex, both as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(Userid));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetPriceList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	/**
	 * 获取我的作品列表
	 * @param act
	 * @param callback
	 * @param pageIndex
	 */
	public void GetMyWorksList(BaseActivity act,RequestCallback callback,
			int pageIndex) {
		// One page-index slot, under the action "GetMyWorksList".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetMyWorksList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}	
	
	
	/**
	 *获取我的收藏列表
	 * @param act
	 * @param callback
	 * @param pageIndex
	 */
	public void GetMyCollection(BaseActivity act,RequestCallback callback,
			int pageIndex) {
		// One page-index slot, under the action "GetMyCollection".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetMyCollection",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}	
	
	/**添加到我的收藏
	 * @param act
	 * @param callback
	 * @param id
	 */
	public void addToMyCollect(BaseActivity act,RequestCallback callback,
			int id) {
		// The action sent is the short name "collect", not the method name.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(id));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"collect",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	
	
	/**获取作品详情
	 * @param act
	 * @param callback
	 * @param id
	 */
	public void getWorksDetail(BaseActivity act,RequestCallback callback,
			int id) {
		// The action sent is "Detail", with the work id as its only slot.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(id));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"Detail",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}	
	
	
	/**我的发型品牌详情
	 * @param act
	 * @param callback
	 * @param id
	 */
	public void HairSalon(BaseActivity act,RequestCallback callback,
			Double lat,Double lng,int id,int pageIndex) {
		// lat, lng, id, pageIndex. The coordinates are boxed Doubles, so null coordinates are sent
		// as "null".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		urlParam.add(String.valueOf(id));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"HairSalon",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	/**获取所有作品分类（分类，服务方案）供默认
	 * @param act
	 * @param callback
	 */
	public void GetAllCategories(BaseActivity act,RequestCallback callback) {
		// Empty list; only the action name is sent.
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetAllCategories",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	/**获取所有发型品牌
	 * @param act
	 * @param callback
	 */
	public void GetAllBrands(BaseActivity act,RequestCallback callback) {
		// Empty list, under the action "GetAllBrands".
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetAllBrands",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	
	/**普通用户中心
	 * @param act
	 * @param callback
	 */
	public void CUserCenter(BaseActivity act,RequestCallback callback) {
		// Empty list, under the action "CUserCenter".
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CUserCenter",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}	
	
	/**理发师提交的评论列表（我的评论）
	 * @param act
	 * @param callback
	 * @param Userid
	 * @param level
	 * @param pageIndex
	 */
	public void GetComments(BaseActivity act,RequestCallback callback,int Userid,int level,int pageIndex) {
		// Userid, level, pageIndex, in that order, all as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(Userid));
		urlParam.add(String.valueOf(level));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetComments",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	
	/**理发师收到的评论列表
	 * @param act
	 * @param callback
	 * @param level
	 * @param pageIndex
	 */
	public void GetMyComments(BaseActivity act,RequestCallback callback,int level,int pageIndex) {
		// Like GetComments but without the user id, so level is slot 0 and pageIndex slot 1.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(level));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetMyComments",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}	
	
	
	/** 获取可预约信息列表 
	 * @param act
	 * @param callback
	 * @param userid 用户id
	 */
	public void GetAppointInfo(BaseActivity act,RequestCallback callback,int userid) {
		// userid is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userid));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetAppointInfo",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}	
	
	/**根据用户获取作品分类
	 * @param act
	 * @param callback
	 * @param userid 用户id
	 */
	public void GetUserCategories(BaseActivity act,RequestCallback callback,int userid) {
		// Same one-user shape as GetAppointInfo, under the action "GetUserCategories".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userid));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetUserCategories",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}	
	
	/**根据用户、类型获取作品列表
	 * @param act
	 * @param callback
	 * @param userid 
	 * @param categoryId
	 */
	public void GetUserType(BaseActivity act,RequestCallback callback,int userid,
			int categoryId) {
		// userid then categoryId, both as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userid));
		urlParam.add(String.valueOf(categoryId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetUserType",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	/**获取理发师品牌标签
	 * @param act
	 * @param callback
	 * @param userid 用户id
	 * @param categoryId
	 * @param type
	 */
	public void GetUserBrands(BaseActivity act,RequestCallback callback,int userid,
			int categoryId,int type) {
		// userid, categoryId, type, all as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userid));
		urlParam.add(String.valueOf(categoryId));
		urlParam.add(String.valueOf(type));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetUserBrands",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	/**新的预约接口
	 * @param act
	 * @param callback
	 * @param worksId
	 * @param arrivalTime
	 * @param payType
	 * @param leaveWord
	 * @param voucherId
	 */
	public void CreateAppoint(BaseActivity act,RequestCallback callback,int worksId,
			String arrivalTime,int payType,String leaveWord,int voucherId) {
		// Five slots: worksId, arrivalTime, payType, leaveWord, voucherId. The two strings are
		// added as given, so an empty leaveWord goes as "" and a null one as null.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(worksId));
		urlParam.add(arrivalTime);
		urlParam.add(String.valueOf(payType));
		urlParam.add(leaveWord);
		urlParam.add(String.valueOf(voucherId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CreateAppoint",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	
	/**快速预约接口
	 * @param act
	 * @param callback
	 * @param worksId
	 * @param arrivalTime
	 * @param payType
	 * @param leaveWord
	 * @param phoneNo
	 * @param name
	 * @param code
	 */
	public void CreateAppointNoLogin(BaseActivity act,RequestCallback callback,int worksId,
			String arrivalTime,int payType,String leaveWord,String phoneNo,String name,String code) {
		// Seven slots: the four booking values as in CreateAppoint, minus the voucher, then
		// phoneNo, name and code as given.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(worksId));
		urlParam.add(arrivalTime);
		urlParam.add(String.valueOf(payType));
		urlParam.add(leaveWord);
		urlParam.add(phoneNo);
		urlParam.add(name);
		urlParam.add(code);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CreateAppointNoLogin",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	
	/**取消预约
	 * @param act
	 * @param callback
	 * @param appointId
	 */
	public void CanelAppoint(BaseActivity act,RequestCallback callback,int appointId){
		// The action sent is "CancelAppoint", spelled differently from the method name
		// CanelAppoint.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(appointId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CancelAppoint",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	/**获取我的预约记录
	 * @param act
	 * @param callback
	 * @param status
	 * @param pageIndex
	 */
	public void GetMyAppointments(BaseActivity act,RequestCallback callback
			,int status,int pageIndex){
		// status then pageIndex, both as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(status));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetMyAppointments",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	/**获取单个我的预约记录
	 * @param act
	 * @param callback
	 * @param number
	 */
	public void GetMyAppointItem(BaseActivity act,RequestCallback callback
			,String number){
		// number is a String and is added unchanged, so any leading zeros stay.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(number);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetMyAppointItem",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}	
	
	
	/**发表作品评论
	 * @param act
	 * @param callback
	 * @param appointId
	 * @param content
	 * @param level
	 */
	public void AddWorksComment(BaseActivity act,RequestCallback callback
			,int appointId,String content,int level){
		// appointId, content, level; the content is added without Utils.encode.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(appointId));
		urlParam.add(content);
		urlParam.add(String.valueOf(level));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"AddWorksComment",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取我的排名
	 * @param act
	 * @param callback
	 */
	public void GetMyRanking(BaseActivity act,RequestCallback callback){
		// Empty list, under the action "GetMyRanking".
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetMyRanking",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**搜索客人
	 * @param act
	 * @param callback
	 * @param content
	 * @param pageIndex
	 */
	public void SearchCustomer(BaseActivity act,RequestCallback callback,String content
			,int pageIndex){
		// content is added raw, then the page index.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(content);
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"SearchCustomer",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**新建客户
	 * @param act
	 * @param callback
	 * @param name
	 * @param phoneNo
	 * @param birthday
	 * @param note
	 */
	public void CreateCustomer(BaseActivity act,RequestCallback callback,String name
			,String phoneNo,String birthday,String note){
		// Four strings in the order name, phoneNo, birthday, note; the birthday is whatever text
		// the caller formats.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(name);
		urlParam.add(phoneNo);
		urlParam.add(birthday);
		urlParam.add(note);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CreateCustomer",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	/**获取消费记录
	 * @param act
	 * @param callback
	 * @param customerId
	 * @param pageIndex
	 */
	public void GetConsumptionRecords(BaseActivity act,RequestCallback callback,int customerId
			,int pageIndex){
		// customerId then pageIndex, both as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(customerId));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetConsumptionRecords",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	/**获取订单需求列表
	 * @param act
	 * @param callback
	 * @param customerId
	 * @param pageIndex
	 */
	public void GetCustomerSolicitudes(BaseActivity act,RequestCallback callback,int customerId
			,int pageIndex){
		// Same customer-then-page layout as GetConsumptionRecords, under the action
		// "GetCustomerSolicitudes".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(customerId));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetCustomerSolicitudes",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	/**获取客户详情
	 * @param act
	 * @param callback
	 * @param customerId
	 */
	public void GetCustomerInfo(BaseActivity act,RequestCallback callback,int customerId
			){
		// customerId is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(customerId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetCustomerInfo",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**添加消费需求
	 * @param act
	 * @param callback
	 * @param customerId
	 * @param content
	 */
	public void AddSolicitude(BaseActivity act,RequestCallback callback,int customerId
			,String content){
		// customerId then content, with the content added as given.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(customerId));
		urlParam.add(content);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"AddSolicitude",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	/**删除客人
	 * @param act
	 * @param callback
	 * @param customerId
	 */
	public void DeleteCustomer(BaseActivity act,RequestCallback callback,int customerId
			){
		// customerId is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(customerId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"DeleteCustomer",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	/**删除作品
	 * @param act
	 * @param callback
	 * @param worksId
	 */
	public void DeleteHairworks(BaseActivity act,RequestCallback callback,int worksId
			){
		// worksId is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(worksId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"DeleteHairworks",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	/**
	 * Sends the same four text fields as CreateCustomer, preceded by Id in slot 0, so the name
	 * sits in slot 1 here but slot 0 there.
	 */
	public void EditCustomer(BaseActivity act,RequestCallback callback
			,int Id,String name,String phoneNo
			,String birthday,String note){
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(Id));
		urlParam.add(name);
		urlParam.add(phoneNo);
		urlParam.add(birthday);
		urlParam.add(note);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"EditCustomer",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**新建消费记录
	 * @param act
	 * @param callback
	 * @param customerId
	 * @param item
	 * @param arrivalTime
	 * @param spentMoney
	 */
	public void AddConsumptionRecord(BaseActivity act,RequestCallback callback,int customerId,String item
			,String arrivalTime,String spentMoney){
		// customerId, item, arrivalTime, spentMoney. spentMoney is a String and goes as typed, so
		// "88.50" keeps both decimals, unlike the int amount in ThirdPay.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(customerId));
		urlParam.add(item);
		urlParam.add(arrivalTime);
		urlParam.add(spentMoney);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"AddConsumptionRecord",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**
	 * Sends three slots: the acceptant flag through String.valueOf ("true", "false", or "null" for
	 * a null Boolean), the freeTime text as given, then type as decimal text.
	 */
	public void SetFreetime(BaseActivity act,RequestCallback callback,Boolean acceptant,
			String freeTime,int type){
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(acceptant));
		urlParam.add(freeTime);
		urlParam.add(String.valueOf(type));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"SetFreetime",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}

	/**发布作品
	 * @param act
	 * @param callback
	 * @param type
	 * @param categoryId
	 * @param brandId
	 * @param price
	 */
	public void CreateHairWorks(BaseActivity act,RequestCallback callback,int type,
			int categoryId,int brandId,String price){
		// type, categoryId, brandId, then price; price is a String and goes as typed.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(type));
		urlParam.add(String.valueOf(categoryId));
		urlParam.add(String.valueOf(brandId));
		urlParam.add(price);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CreateHairWorks",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**新修改作品接口
	 * @param act
	 * @param callback
	 * @param type
	 * @param categoryId
	 * @param brandId
	 * @param price
	 * @param id
	 */
	public void EditHairworks(BaseActivity act,RequestCallback callback,int type,
			int categoryId,int brandId,String price,int id){
		// Same four slots as CreateHairWorks, with the work id appended last in slot 4, unlike
		// UpdateOrderDelivery, which puts its id first.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(type));
		urlParam.add(String.valueOf(categoryId));
		urlParam.add(String.valueOf(brandId));
		urlParam.add(price);
		urlParam.add(String.valueOf(id));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"EditHairworks",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取编辑详情
	 * @param act
	 * @param callback
	 * @param id
	 */
	public void GetEditInfo(BaseActivity act,RequestCallback callback,int id){
		List<String> urlParam = new ArrayList<String>();

		// id is the only slot, as decimal text.
		urlParam.add(String.valueOf(id));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetEditInfo",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取当前城市
	 * @param act
	 * @param callback
	 * @param longitude
	 * @param latitude
	 */
	public void GetCurrentCity(BaseActivity act,RequestCallback callback,
			double longitude,double latitude
			){
		// longitude comes before latitude, the same order as HomeData.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(longitude));
		urlParam.add(String.valueOf(latitude));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetCurrentCity",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**预约听单接口
	 * 
	 */
	public void AcceptAppointment(BaseActivity context, RequestCallback callback,int appointId){
		// appointId is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(appointId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"AcceptAppointment",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**预约服务完成
	 * 
	 */
	public void BeCompleteAppointment(BaseActivity context, RequestCallback callback,int appointId){
		// Same one-appointment shape as AcceptAppointment, under the action
		// "BeCompleteAppointment".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(appointId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"BeCompleteAppointment",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取我的优惠券
	 * 
	 */
	public void Getmyvouchers(BaseActivity context, RequestCallback callback,int pageIndex){
		// One page-index slot, under the action "Getmyvouchers".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"Getmyvouchers",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**选择作品时优惠券
	 * 
	 */	
	public void GetApplicativeVouchers(BaseActivity context, RequestCallback callback,int workid){
		// workid is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(workid));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetApplicativeVouchers",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取开通会员状态
	 * 
	 */	
	public void OpenCustomerPrivilege(BaseActivity context, RequestCallback callback){
		// Empty list, under the action "OpenCustomerPrivilege".
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"OpenCustomerPrivilege",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**兑换
	 * 
	 */	
	public void ExchangeVoucher(BaseActivity context, RequestCallback callback,String vocher){
		// The voucher string is the only slot, added unchanged.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(vocher);
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"ExchangeVoucher",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**设置提醒已阅读
	 * 
	 */	
	public void ReadRemind(BaseActivity context, RequestCallback callback,String idString){
		// idString is added as one slot, so a caller passing several ids must join them into that
		// single string itself.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(idString);
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"ReadRemind",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	
	/**获取未读数量
	 * 
	 */	
	public void getUnreadCount(BaseActivity context, RequestCallback callback){
		// Empty list, under the action "getUnreadCount".
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"getUnreadCount",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取个人设置
	 * 
	 */	
	public void GetPersonalSetting(BaseActivity context, RequestCallback callback){
		// Empty list, under the action "GetPersonalSetting".
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetPersonalSetting",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**删除个人经营证、机构图片
	 * 
	 */	
	public void DeletePersonalImg(BaseActivity context, RequestCallback callback,int imageId){
		// imageId is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(imageId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"DeletePersonalImg",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取城市列表
	 * 
	 */	
	public void GetCityList(BaseActivity context, RequestCallback callback,Double lat,Double lng){
		// lat then lng as boxed Doubles, so a null coordinate is sent as "null".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetCityList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**第三方支付服务的订单创建
	 * 
	 */	
	public void CreatePayOrder(BaseActivity context, RequestCallback callback,int appointId){
		// appointId is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(appointId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"CreatePayOrder",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**发放新注册的用户优惠券
	 * 
	 */	
	public void ReceiveNewUserVoucher(BaseActivity context, RequestCallback callback){
		// Empty list, under the action "ReceiveNewUserVoucher".
		List<String> urlParam = new ArrayList<String>();

		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"ReceiveNewUserVoucher",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取消息数量
	 * 
	 */	
	public void GetMsgCount(BaseActivity context, RequestCallback callback){
		// Empty list, under the action "GetMsgCount".
		List<String> urlParam = new ArrayList<String>();

		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetMsgCount",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**获取所有时间
	 * 
	 */	
	public void GetAllTime(BaseActivity context, RequestCallback callback){
		// Empty list, under the action "GetAllTime".
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetAllTime",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取时间
	 * 
	 */	
	public void GetUserArriveTime(BaseActivity context, RequestCallback callback,int userId
			,int categoryId){
		// userId then categoryId, both as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userId));
		urlParam.add(String.valueOf(categoryId));

		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetUserArriveTime",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**快速注册
	 * 
	 */	
	public void QuickRegister(BaseActivity context, RequestCallback callback,String phone
			,String pasward,String smsCode){
		// phone, password and smsCode are added as given, in that order.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(phone);
		urlParam.add(pasward);
		urlParam.add(smsCode);

		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"QuickRegister",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取发型分类
	 * 
	 */	
	public void GetHairCategory(BaseActivity context, RequestCallback callback){
		// Empty list, under the action "GetHairCategory".
		List<String> urlParam = new ArrayList<String>();

		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetHairCategory",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**服务确认
	 * 
	 */	
	public void AppointService(BaseActivity context, RequestCallback callback,int appointId){
		// appointId is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(appointId));

		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"AppointService",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**服务完成确认
	 * 
	 */	
	public void CompleteAppoint(BaseActivity context, RequestCallback callback
			,int appointId,String sign){
		// appointId in slot 0, then the sign string as given in slot 1.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(appointId));
		urlParam.add(sign);
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"CompleteAppoint",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**订单支付状态的设置
	 * 
	 */	
	public void RefundAppoint(BaseActivity context, RequestCallback callback
			,int appointId){
		// appointId is the only slot, under the action "RefundAppoint".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(appointId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"RefundAppoint",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**主导航分页列表
	 * 
	 */	
	public void MainNavigationList(BaseActivity context, RequestCallback callback
			,int pageIndex){
		// One page-index slot, under the action "MainNavigationList".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"MainNavigationList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取私信邀请好友
	 * 
	 */	
	
	public void MsgInvite(BaseActivity context, RequestCallback callback){
		// Empty list, under the action "MsgInvite".
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"MsgInvite",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**获取作品评论列表
	 * 
	 */	
	
	public void AppointShareComment(BaseActivity context, RequestCallback callback,int appointId){
		// appointId is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(appointId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"AppointShareComment",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取融云token
	 * 
	 */	
	
	public void getRongToken(BaseActivity context, RequestCallback callback){
		// Empty list; the action name "getRongToken" is the whole request input.
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"getRongToken",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取搜索横幅
	 * 
	 */	
	
	public void GetSeachBanner(BaseActivity context, RequestCallback callback,int cityCode){
		// cityCode is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(cityCode));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetSeachBanner",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	
	/**预约创建后通知对方可聊天
	 * 
	 */	
	
	public void GetTalkStatus(BaseActivity context, RequestCallback callback,int appointId){
		// appointId is the only slot, under the action "GetTalkStatus".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(appointId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetTalkStatus",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取发布中的发型列表
	 * 
	 */	
	
	public void GetHairStyleList(BaseActivity context, RequestCallback callback){
		// Empty list, under the action "GetHairStyleList".
		List<String> urlParam = new ArrayList<String>();

		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetHairStyleList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**退出登录
	 * 
	 */	
	
	public void GetExti(BaseActivity context, RequestCallback callback){
		List<String> urlParam = new ArrayList<String>();

		// The action sent is "GetExit", spelled differently from the method name GetExti, so look
		// for that string when tracing the request.
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetExit",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**获取我最新的优惠券
	 * 
	 */	
	
	public void GetNewMyVouchers(BaseActivity context, RequestCallback callback,
			int status){
		// status is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(status));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetNewMyVouchers",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**获取用户关注列表
	 * 
	 */	
	
	public void GetUserAttentionList(BaseActivity context, RequestCallback callback
			,int userId,int pageIndex){
		// userId then pageIndex, both as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userId));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetUserAttentionList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**修改密码
	 * 
	 */	
	
	public void GetChangePwd(BaseActivity context, RequestCallback callback,String passWord
			,String NewPwd,String repeatPassWord){
		// The three password strings are sent in the order current, new, repeat; this method does
		// not compare the new value with the repeat.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(passWord);
		urlParam.add(NewPwd);
		urlParam.add(repeatPassWord);
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetChangePwd",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**获取我喜欢的(分页)
	 * 
	 */	
	
	public void GetMyCollectionList(BaseActivity context, RequestCallback callback
			,int pageIndex){
		// One page-index slot, under the action "GetMyCollectionList".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetMyCollectionList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**获取资讯类型
	 * 
	 */	
	
	public void GetInfromationStyle(BaseActivity context, RequestCallback callback){
		// Empty list; the action is spelled "GetInfromationStyle" exactly as in the method name.
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetInfromationStyle",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**获取咨讯列表
	 * 
	 */	
	
	public void GetInfromationList(BaseActivity context, RequestCallback callback
			,int id,int pageIndex){
		// id then pageIndex; the action keeps the "Infromation" spelling.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(id));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetInfromationList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**咨讯详情
	 * 
	 */	
	
	public void GetInformationDetail(BaseActivity context, RequestCallback callback
			,int id){
		// id is the only slot; this action is spelled "GetInformationDetail", unlike the two
		// methods above.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(id));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetInformationDetail",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**获取我的积分
	 * 
	 */	
	
	public void GetIntegral(BaseActivity context, RequestCallback callback
			){
		// Empty list, under the action "GetIntegral".
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetIntegral",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**可兑换商品库
	 * 
	 */	
	
	public void GetIntegralCommodityList(BaseActivity context, RequestCallback callback
			,int pageIndex){
		// One page-index slot, under the action "GetIntegralCommodityList".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetIntegralCommodityList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**兑换商品详情
	 * 
	 */	
	
	public void GetIntegralCommodityDetail(BaseActivity context, RequestCallback callback
			,String id){
		// id is a String and is added unchanged.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(id);
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetIntegralCommodityDetail",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**获取兑换记录
	 * 
	 */	
	
	public void GetIntegralExchangeLog(BaseActivity context, RequestCallback callback
			,int pageIndex){
		// One page-index slot, under the action "GetIntegralExchangeLog".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetIntegralExchangeLog",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**队商品是否可兑换检测
	 * 
	 */	
	
	public void GetIsExchangeIntegral(BaseActivity context, RequestCallback callback
			,String id,String userId){
		// Two strings, id then userId, both added as given.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(id);
		urlParam.add(userId);
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetIsExchangeIntegral",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**兑换收件人信息检测
	 * 
	 */	
	
	public void GetICMailAddress(BaseActivity context, RequestCallback callback
			,String name,String id,String address,String phone){
		// The slot order is name, id, address, phone, which is not the order GetUpdataNewAddress
		// uses.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(name);
		urlParam.add(id);
		urlParam.add(address);
		urlParam.add(phone);
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetICMailAddress",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**获取积分规则说明
	 * 
	 */	
	
	public void GetIntegralDescription(BaseActivity context, RequestCallback callback){
		// Empty list, under the action "GetIntegralDescription".
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetIntegralDescription",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**获取积分记录
	 * 
	 */	
	
	public void GetMyIntegralLog(BaseActivity context, RequestCallback callback,int pageIndex){
		// One page-index slot, under the action "GetMyIntegralLog".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetMyIntegralLog",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**提交收货地址信息
	 * 
	 */	
	
	public void GetUpdataNewAddress(BaseActivity context, RequestCallback callback
			,String address,String name,String phone,String id){
		// All four arguments are Strings passed through String.valueOf, so each is unchanged
		// unless null, which becomes the text "null". The order is address, name, phone, id.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(address));
		urlParam.add(String.valueOf(name));
		urlParam.add(String.valueOf(phone));
		urlParam.add(String.valueOf(id));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetUpdataNewAddress",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	
	/**获取我们的收货地址
	 * 
	 */	
	public void GetMyAddress(BaseActivity context, RequestCallback callback){
		// Empty list, under the action "GetMyAddress".
		List<String> urlParam = new ArrayList<String>();
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetMyAddress",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**兑换商品
	 * 
	 */	
	
	public void GetExchangeCommodity(BaseActivity context, RequestCallback callback
			,String commodityID,String name,int count){
		// commodityID and name as given, then count as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(commodityID);
		urlParam.add(name);
		urlParam.add(String.valueOf(count));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetExchangeCommodity",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	

	
	/**添加我的收藏
	 * 
	 */	
	
	public void GetAddCollection(BaseActivity context, RequestCallback callback
			,String id,int type){
		// id as given, then type as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(id);
		urlParam.add(String.valueOf(type));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetAddCollection",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**取消收藏
	 * 
	 */	
	
	public void GetCancelCollection(BaseActivity context, RequestCallback callback
			,String id,int type){
		// Same id-then-type layout as GetAddCollection; only the action name differs.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(id);
		urlParam.add(String.valueOf(type));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetCancelCollection",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}

	/**主页速约
	 *
	 */	
	
	public void GetMainAllData(BaseActivity context, RequestCallback callback
			,double lat,double lng){
		// lat then lng as primitive doubles, for example 31.2 and 121.5 become "31.2" and "121.5".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetMainAllData",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	

	/**获取天天高速约活动数据
	 *
	 */	
	
	public void GetBargainList(BaseActivity context, RequestCallback callback
			,int pageIndex,int areaId,String keyword,double lat,double lng
			,int categoryId,int cityId,int style,int type){
		// Nine slots in the order pageIndex, areaId, keyword, lat, lng, categoryId, cityId, style,
		// type. Only keyword, in slot 2, is added raw and may be null.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(pageIndex));
		urlParam.add(String.valueOf(areaId));
		urlParam.add(keyword);
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		urlParam.add(String.valueOf(categoryId));
		urlParam.add(String.valueOf(cityId));
		urlParam.add(String.valueOf(style));
		urlParam.add(String.valueOf(type));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetBargainList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**天天高速约详情
	 *
	 */	
	
	public void GetBargainCommodityDetail(BaseActivity context, RequestCallback callback
			,int commodityID,int level){
		// commodityID then level, both as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(commodityID));
		urlParam.add(String.valueOf(level));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetBargainCommodityDetail",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**天天高速约评论
	 *
	 */	
	
	public void GetBargainComment(BaseActivity context, RequestCallback callback
			,int commodityID,int level){
		// Same commodity-then-level layout as GetBargainCommodityDetail, under the action
		// "GetBargainComment".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(commodityID));
		urlParam.add(String.valueOf(level));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetBargainComment",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**速约服务方案获取
	 *
	 */	
	
	public void GetBargainShopDetail(BaseActivity context, RequestCallback callback
			,int shopID){
		// shopID is an int here but a String in the three shop-detail methods below.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(shopID));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetBargainShopDetail",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}

	/**速约服务方案活动获取
	 *
	 */	
	
	public void GetBargainShopDetailActivity(BaseActivity context, RequestCallback callback
			,int type,String shopID,int pageIndex,double lat,double lng,int style,int level){
		// Seven slots: type, shopID as given, pageIndex, lat, lng, style, level. The three methods
		// that follow use this exact layout.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(type));
		urlParam.add(shopID);
		urlParam.add(String.valueOf(pageIndex));
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		urlParam.add(String.valueOf(style));
		urlParam.add(String.valueOf(level));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetBargainShopDetailActivity",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	
	/**速约服务方案理发师获取
	 *
	 */	
	
	public void GetBargainShopDetailBarber(BaseActivity context, RequestCallback callback
			,int type,String shopID,int pageIndex,double lat,double lng,int style,int level){
		// Same seven-slot layout as GetBargainShopDetailActivity; only the action name differs.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(type));
		urlParam.add(shopID);
		urlParam.add(String.valueOf(pageIndex));
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		urlParam.add(String.valueOf(style));
		urlParam.add(String.valueOf(level));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetBargainShopDetailBarber",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	/**速约服务方款服务获取
	 *
	 */	
	
	public void GetBargainShopDetailProjcet(BaseActivity context, RequestCallback callback
			,int type,String shopID,int pageIndex,double lat,double lng,int style,int level){
		// Same seven-slot layout; the action keeps the method's spelling,
		// "GetBargainShopDetailProjcet".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(type));
		urlParam.add(shopID);
		urlParam.add(String.valueOf(pageIndex));
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		urlParam.add(String.valueOf(style));
		urlParam.add(String.valueOf(level));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetBargainShopDetailProjcet",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	/**速约方款获取（导航）
	 *
	 */	
	
	public void GetBargainShopDetailWorks(BaseActivity context, RequestCallback callback
			,int type,String shopID,int pageIndex,double lat,double lng,int style,int level){
		// Same seven-slot layout, under the action "GetBargainShopDetailWorks".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(type));
		urlParam.add(shopID);
		urlParam.add(String.valueOf(pageIndex));
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		urlParam.add(String.valueOf(style));
		urlParam.add(String.valueOf(level));
		BaseRequest request = ConnectionManager.getInstance().createRequest(context, callback,
				"GetBargainShopDetailWorks",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**
	 * 理发师可预约时间段
	 * @param act
	 * @param callback
	 * @param userID
	 * @param categoryId
	 * @param type
	 */
	public void GetCommodityCategoriesArriveTime(BaseActivity act,RequestCallback callback,String userID,
			String categoryId,int type) {
		// userID and categoryId are Strings added unchanged, then type as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(userID);
		urlParam.add(categoryId);
		urlParam.add(String.valueOf(type));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetCommodityCategoriesArriveTime",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
		
	}
	
	/**速约方案主页搜索
	 *
	 */	
	
	public void GetBargainMainSearch(BaseActivity act,RequestCallback callback,String keyWord,
			double lat,double lng,int pageIndex) {
		// keyWord is added raw in slot 0, followed by lat, lng and pageIndex as text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(keyWord);
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetBargainMainSearch",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**服务方案获取新接口
	 *
	 */	
	
	public void GetPrivilegeNew(BaseActivity act,RequestCallback callback,int status,
			int index) {
		// status then index, both as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(status));
		urlParam.add(String.valueOf(index));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetPrivilegeNew",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**获取快速登录验证码
	 *
	 */	
	
	public void GetQuicklyLoginVerificationCode(BaseActivity act,RequestCallback callback,String phone) {
		// The phone string is the only slot, added as given.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(phone);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetQuicklyLoginVerificationCode",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**快捷方式登录
	 *
	 */	
	
	public void GetQuicklyLogin(BaseActivity act,RequestCallback callback,String phone,
			String smsCode) {
		List<String> urlParam = new ArrayList<String>();
		// smsCode is sent as typed, so a leading zero stays.
		urlParam.add(phone);
		// The code stays in slot 1, after the phone number in slot 0.
		urlParam.add(smsCode);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetQuicklyLogin",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	/**普通用户约服务方案
	 *
	 */	
	
	public void CommonCreate(BaseActivity act,RequestCallback callback,String arrivalTime,
			String hairdresserId,String commodityid) {
		// Three strings in the order arrivalTime, hairdresserId, commodityid, all added as given.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(arrivalTime);
		urlParam.add(hairdresserId);
		urlParam.add(commodityid);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"CommonCreate",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	
	/**
	 * 取消预约接口
	 * 
	 */	
	
	public void Cancel(BaseActivity act,RequestCallback callback,String id) {
		// The id string is the only slot, under the short action "Cancel".
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(id);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"Cancel",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	
	/**
	 * 普通用户立即支付接口
	 * 
	 */	
	
	public void ActualPayment(BaseActivity act,RequestCallback callback,String appointNum,String voucherId) {
		// appointNum then voucherId, both Strings here, while CreateAppoint takes the voucher id
		// as an int.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(appointNum);
		urlParam.add(voucherId);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"ActualPayment",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}
	
	
	/**
	 * 活动详情
	 * 
	 */	
	
	public void GetShopActivityDetail(BaseActivity act,RequestCallback callback,int activityID,String shopID) {
		// activityID as decimal text, then shopID as given.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(activityID));
		urlParam.add(shopID);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetShopActivityDetail",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	
	/**
	 * 理发师服务列表
	 * 
	 */	
	
	public void GetBarberProjcetList(BaseActivity act,RequestCallback callback,String barberID,double lat,double lng
			,int type,int pageIndex) {
		// barberID as given, then lat, lng, type and pageIndex as text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(barberID);
		urlParam.add(String.valueOf(lat));
		urlParam.add(String.valueOf(lng));
		urlParam.add(String.valueOf(type));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetBarberProjcetList",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	
	/**
	 * 更新订单接口
	 * 
	 */	
	
	public void GetUpdataOrder(BaseActivity act,RequestCallback callback,String appointNum,
			int payType,int voucherId) {
		// The action sent is "GetCreateOrder", not the method name. The slots are appointNum,
		// payType, voucherId.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(appointNum);
		urlParam.add(String.valueOf(payType));
		urlParam.add(String.valueOf(voucherId));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetCreateOrder",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	
	/**
	 * 理发师空间
	 * 
	 */	
	
	public void GetBarberDetail(BaseActivity act,RequestCallback callback,int userID
			,int leve) {
		// userID then the level value, both as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(userID));
		urlParam.add(String.valueOf(leve));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetBarberDetail",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	/**
	 * 删除收货地址
	 * 
	 */	
	
	public void GetDeleteAddress(BaseActivity act,RequestCallback callback,String addressID) {
		// addressID is the only slot, added unchanged.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(addressID);
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetDeleteAddress",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	

	/**
	 * 所有评论列表
	 * 
	 */	
	
	public void GetCommodityAllComments(BaseActivity act,RequestCallback callback,String commodityID
			,int leve,int pageIndex) {
		// commodityID as given, then level and pageIndex as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(commodityID);

		urlParam.add(String.valueOf(leve));
		urlParam.add(String.valueOf(pageIndex));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetCommodityAllComments",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	

	/**
	 * 获取优惠券二维码
	 * 
	 */	
	
	public void GetAppontmentVoucherUrl(BaseActivity act,RequestCallback callback,int id) {
		// id is the only slot, as decimal text.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(id));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetAppontmentVoucherUrl",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
	
	/**
	 * 获理发师我的预约时间列表（未服务）
	 * 
	 */	
	public void GetAppointTime(BaseActivity act,RequestCallback callback,int time) {
		// time is an int and is sent as decimal text in the only slot.
		List<String> urlParam = new ArrayList<String>();
		urlParam.add(String.valueOf(time));
		BaseRequest request = ConnectionManager.getInstance().createRequest(act, callback,
				"GetAppointTime",null,urlParam);
		DefaultThreadPool.getInstance().execute(request);
	}	
		

}
