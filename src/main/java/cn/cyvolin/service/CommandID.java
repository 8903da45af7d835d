/*
 * Collects the string identifiers the program refers to by constant name; the class holds nothing
 * else, with no state and no methods. Each is a public static final String initialised with a
 * literal, so Java treats it as a compile-time constant and copies the text into every class that
 * uses it. After changing a value, recompile every user or it keeps the old text. The identifier
 * is the value, not the constant name, and the two often differ in spelling and case.
 */
package cn.cyvolin.service;

/**
 * Has only static constants, so callers need no instance and read fields directly, as in
 * CommandID.GETCITYLIST.
 */
public class CommandID {

	/**
	 * GETCITYLIST resolves to GetCityList: the name drops the capitals that separate words in the
	 * value. Others, such as BRAND_LIST, use underscores instead, and both styles map to the same
	 * kind of value.
	 */
	public static final String GETCITYLIST = "GetCityList";

	// 搜索品牌接口
	public static final String BRAND_LIST = "BrandList";
	/**
	 * GETMAINALLDATA and GETDISTRICTANDBAREA follow the brand-search comment but are separate
	 * values; that comment describes BRAND_LIST alone.
	 */
	public static final String GETMAINALLDATA = "GetMainAllData";
	public static final String GETDISTRICTANDBAREA = "GetDistrictAndBArea";

	// 商品类别接口
	public static final String CATEGORY_LIST = "CategoryList";
	// 获取规格商品列表
	public static final String COMMODITY_LIST = "CommodityList";
	// 获取商品的评价列表
	public static final String COMMODITY_COMMENT_LIST = "CommodityCommentList";
	// 获取商品的返券抵用券
	public static final String VERIFY_EXCHANGE_COMMODITY_COIN = "VerifyExchangeCommodityCoin";
	// 加入商品收藏
	public static final String ADD_COMMODITY_FAV = "AddCommodityFav";
	// 删除商品收藏
	public static final String DEL_COMMODITY_FAV = "DelCommodityFav";
	// 获取商品详情
	public static final String COMMODITY_DETAIL = "CommodityDetail";
	// 添加评论
	public static final String ADD_COMMODITY_COMMENT = "AddCommodityComment";
	// 收藏商品列表
	public static final String FAV_COMMODITY_LIST = "FavCommodityList";
	// 添加购物车
	public static final String ADD_CART = "AddCart";
	// 购物车列表
	public static final String CART_LIST = "CartList";
	// 立即购买
	public static final String CREATE_ORDER = "CreateOrder";
	// 商品列表根据品牌
	public static final String COMMODITY_LIST_BY_BRAND_ID = "CommodityListByBrandID";
	// 创建兑换订单
	public static final String CREATE_EXCHANGE_ORDER = "CreateExchangeOrder";
	// 获取订单列表
	public static final String GET_ORDER_LIST = "GetOrderList";
	// 身份验证
	public static final String ORDER_SIGN = "OrderSign";
	// 创建线下支付订单
	public static final String COMMON_CREATE = "CommonCreate";
	// 删除购物车
	public static final String DEL_CART = "DelCart";

	// 兑换商品列表
	public static final String EXCHANGE_COMMODITY_LIST = "ExchangeCommodityList";
	// 验证下单扣减
	public static final String VERIFY_DEDUCTED_COMMODITY_COIN = "VerifyDeductedCommodityCoin";

	// 兑换订单列表
	public static final String GET_EXCHANGE_ORDERLIST = "GetExchangeOrderList";

	// 获取订单物流
	public static final String GET_ORDER_DELIVERY = "GetOrderDelivery";
	// 添加订单物流
	public static final String ADD_ORDER_DELIVERY = "AddOrderDelivery";
	// 更新订单物流
	public static final String UPDATE_ORDER_DELIVERY = "UpdateOrderDelivery";
	// 删除订单物流
	public static final String DEL_ORDER_DELIVERY = "DelOrderDelivery";
	// 获取订单物流列表
	public static final String GET_ORDER_DELIVERY_LIST = "GetOrderDeliveryList";

	/**
	 * Here the value is just the name's words joined with capitals, so the name is enough to
	 * rebuild it. USER_LOGIN and GET_IMAGE show where that does not hold.
	 */
	public static final String GET_COMMODITY_CATEGORIES_ARRIVE_TIME = "GetCommodityCategoriesArriveTime";
	// 校验手机号
	public static final String VERIFY_MOBILE = "VerifyMobile";
	// 校验短信码
	public static final String VERIFY_SMS_CODE = "VerifySMSCode";
	// 获取我的商品订单详情
	public static final String ORDER_DETAIL = "Orderdetail";

	// 我的订单信息
	// 获取我的订单
	public static final String GETMYAPPOINTMENTS = "GetMyAppointments";
	// 获取我的订单详情
	public static final String GETMYAPPOINTITEM = "GetMyAppointItem";
	// 获取预约状态的时间
	public static final String GETAPPOINTTIME = "GetAppointTime";
	// 获取给理发师、用户、项目、作品评论
	public static final String GETCOMMENTS = "GetComments";
	// 获取我的评论列表
	public static final String GETMYCOMMENTS = "GetMyComments";
	// 获取当前用户的时间列表
	public static final String GETUSERARRIVETIME = "GetUserArriveTime";
	// 获取我加入的时间列表
	public static final String GETALLTIME = "GetAllTime";
	// 获取美发品牌列表，根据地理位置定位，并返回当前城市
	public static final String GETCURRENTCITY = "GetCurrentCity";
	// 条件筛选创建数据
	public static final String GETCREATEORDER = "GetCreateOrder";
	// 条件筛选获取周周数据
	public static final String GETDATELIST = "GetDateList";
	// 发布分享列表
	public static final String GETPUBSHARELIST = "GetPubShareList";
	// 用户名片页面
	public static final String CUSERCENTER = "CUserCenter";
	// 用户作品详情
	public static final String USER_WORKS = "UserWorks";
	// 用户热度和好评率
	public static final String USER_PROFILE = "UserProfile";
	// 用户讲坛
	public static final String USER_COURSE = "UserCourse";
	// 用户荣誉
	public static final String USER_HONOR = "UserHonor";
	// 用户老师
	public static final String USER_TEACHER = "UserTeacher";
	// 用户门店
	public static final String USER_ENVIRONMENT = "UserEnvironment";
	// 用户答疑
	public static final String GET_MYQUESTION_LIST = "GetMyQuestionList";
	/**
	 * GETHAIRSTYLEIMAGELIST and GETHAIRSTYLELIST differ only by Image, so a prefix check on
	 * GetHairStyle would match both; compare whole values.
	 */
	public static final String GETHAIRSTYLEIMAGELIST = "GetHairStyleImageList";
	// 获取发型美甲
	public static final String GETHAIRSTYLELIST = "GetHairStyleList";
	// 获取美发集团列表
	public static final String GETHARISALONLIST = "GetHariSalonList";
	// 获取美发理发师列表
	public static final String GETHAIRDRESSERLIST = "GetHairdresserList";
	// 添加粉丝
	public static final String ADD_FOLLOW = "AddFollow";
	// 取消粉丝
	public static final String CANCLE_FOLLOW = "CancleFollow";
	/**
	 * No comment covers this pair; the fan and follow comments around it describe only their own
	 * constants, and nothing in the class ties constants together by position.
	 */
	public static final String GETPERSONALSETTING = "GetPersonalSetting";
	public static final String GETEDITINFO = "GetEditInfo";
	// 关系链 粉丝列表
	public static final String USER_FANS_LIST = "UserFansList";
	// 关系链 关注列表
	public static final String USER_FOLLOWLIST = "UserFollowList";
	// 密码修改
	public static final String GETCHANGEPWD = "GetChangePwd";
	// APP版本
	public static final String VERSION = "Version";
	// 消息
	public static final String USER_REMIND_LIST = "UserRemindList";
	// 退出
	public static final String GETEXIT = "GetExit";
	public static final String GETNEARLIST = "GetNearList";
	// 创建我要预约
	public static final String CREATEAPPOINT = "CreateAppoint";
	// 选择快捷登陆验证码
	public static final String GETQUICKLYLOGINVERIFICATIONCODE = "GetQuicklyLoginVerificationCode";
	// 快捷登陆
	public static final String GETQUICKLYLOGIN = "GetQuicklyLogin";
	/**
	 * GETFREETIME's value getfreetime is all lower case, while SETFREETIME uses SetFreetime. Copy
	 * values verbatim, since a case-sensitive comparison such as String.equals treats differently
	 * cased text as different.
	 */
	public static final String GETFREETIME = "getfreetime";
	// 绑定通联
	public static final String THIRD_PAY = "ThirdPay";
	// 优惠券
	public static final String GETNEWMYVOUCHERS = "GetNewMyVouchers";
	// 用户反馈
	public static final String FEED_BACK = "FeedBack";
	/**
	 * Pairs by name with GETFREETIME above, but the two values differ in case pattern as well as
	 * prefix.
	 */
	public static final String SETFREETIME = "SetFreetime";
	// 获取二维码地址
	public static final String GETAPPONTMENTVOUCHERURL = "GetAppontmentVoucherUrl";
	// 获取时间列表
	public static final String GETDATELISTBYLOC = "GetDateListByLoc";
	// 获取朋友谈论状态
	public static final String GETTALKSTATUS = "GetTalkStatus";
	public static final String GETUSERTYPE = "GetUserType";
	// 确认上门
	public static final String BECOMPLETEAPPOINTMENT = "BeCompleteAppointment";
	public static final String GETUSERBRANDS = "GetUserBrands";
	// 完成预约
	public static final String COMPLETEAPPOINT = "CompleteAppoint";
	public static final String SEARCHCUSTOMER = "SearchCustomer";
	/**
	 * Name and value share the spelling Projcet; match it exactly, since any other spelling gives
	 * a different string.
	 */
	public static final String GETBARBERPROJCETLIST = "GetBarberProjcetList";
	public static final String GETFOCUSEDLIST = "GetFocusedList";
	// 创建顾客
	public static final String CREATECUSTOMER = "CreateCustomer";
	// 创建订单
	public static final String COMMITORDER = "Commitorder";
	public static final String HAIRWORKSCATEGORY = "HairWorksCategory";
	// concel
	public static final String CANCEL = "Cancel";
	/**
	 * SEARCHHARISALONLIST, like GETHARISALONLIST, spells Hari in both name and value, so searching
	 * the code for Hair finds neither.
	 */
	public static final String SEARCHHARISALONLIST = "SearchHariSalonList";
	public static final String GETDELETEADDRESS = "GetDeleteAddress";
	/**
	 * Both name and value use Seach, so a search for Search misses this constant.
	 */
	public static final String GETSEACHBANNER = "GetSeachBanner";
	// 头部选项
	public static final String MAINNAVIGATIONLIST = "MainNavigationList";
	public static final String GETMYADDRESS = "GetMyAddress";
	// 更新
	public static final String GETUPDATANEWADDRESS = "GetUpdataNewAddress";
	// 获取信息
	public static final String GETINFORMATIONDETAIL = "GetInformationDetail";
	// 咨询
	public static final String GETINFROMATIONLIST = "GetInfromationList";
	/**
	 * GETINFROMATIONSTYLE shares the Infromation spelling of GETINFROMATIONLIST but not of
	 * GETINFORMATIONDETAIL, which uses Information.
	 */
	public static final String GETINFROMATIONSTYLE = "GetInfromationStyle";
	public static final String GETSHOPACTIVITYDETAIL = "GetShopActivityDetail";
	// 编辑
	public static final String EDITHAIRWORKS = "EditHairworks";
	/**
	 * DELETEHAIRWORKS uses Hairworks with a lower-case w, as EDITHAIRWORKS does, whereas
	 * CREATEHAIRWORKS below has HairWorks. The values are not interchangeable.
	 */
	public static final String DELETEHAIRWORKS = "DeleteHairworks";

	public static final String GETCUSTOMERSOLICITUDES = "GetCustomerSolicitudes";

	// 获取验证码
	public static final String GET_MOBILE_VERIFY_CODE = "GetMobileVerifyCode";
	public static final String USER_REG = "UserReg";

	/**
	 * USER_LOGIN maps to the shorter value Login, so stripping prefixes and underscores from the
	 * constant name does not give back the value.
	 */
	public static final String USER_LOGIN = "Login";
	public static final String OPENCUSTOMERPRIVILEGE = "OpenCustomerPrivilege";
	// 创建作品,集合图片
	public static final String CREATEHAIRWORKS = "CreateHairWorks";
	// 更删除客户
	public static final String DELETECUSTOMER = "DeleteCustomer";
	// 获取金额优惠
	public static final String GETAPPLICATIVEVOUCHERS = "GetApplicativeVouchers";
	public static final String SENDAUTHENTICODE = "SendAuthenticode";
	public static final String ADDSOLICITUDE = "AddSolicitude";
	// 删除头像
	public static final String DELETEPERSONALIMG = "DeletePersonalImg";
	public static final String GETHAIRCATEGORY = "GetHairCategory";
	public static final String GETINTEGRALCOMMODITYDETAIL = "GetIntegralCommodityDetail";
	public static final String GETPRICELIST = "GetPriceList";
	public static final String GETCANCELCOLLECTION = "GetCancelCollection";
	public static final String ADDWORKSCOMMENT = "AddWorksComment";
	public static final String GETINTEGRALCOMMODITYLIST = "GetIntegralCommodityList";
	public static final String FAVOURITE = "Favourite";
	// 消费记录
	public static final String ADDCONSUMPTIONRECORD = "AddConsumptionRecord";
	// 接收我的优惠券
	public static final String RECEIVENEWUSERVOUCHER = "ReceiveNewUserVoucher";
	// 理发师管理
	public static final String USERCENTERB = "UserCenterB";
	public static final String GETINTEGRAL = "GetIntegral";
	public static final String GETBUSAREALIST = "GetBusAreaList";
	/**
	 * GETBSNAREABYCODE abbreviates differently from GETBUSAREALIST just above (Bsn versus Bus);
	 * each name mirrors its own value.
	 */
	public static final String GETBSNAREABYCODE = "GetBsnAreaByCode";
	// 退款申请
	public static final String REFUNDAPPOINT = "RefundAppoint";
	// 抵代金券
	public static final String EXCHANGEVOUCHER = "ExchangeVoucher";
	// 获取门店自营项目
	public static final String HAIRSALON = "HairSalon";
	// 获取收藏点赞订单
	public static final String GETMYCOLLECTION = "GetMyCollection";
	// 获取优惠券列表
	public static final String GETMYVOUCHERS = "Getmyvouchers";
	public static final String UPDATEHAIRCOUNT = "UpdateHairCount";
	// 获取我的收藏列表
	public static final String GETMYCOLLECTIONLIST = "GetMyCollectionList";
	public static final String GETMYRANKING = "GetMyRanking";
	// 接受预约确认
	public static final String ACCEPTAPPOINTMENT = "AcceptAppointment";
	public static final String GETCONSUMPTIONRECORDS = "GetConsumptionRecords";
	public static final String SEARCHHAIRDRESSERLIST = "SearchHairdresserList";
	public static final String HOME_DATA = "HomeData";
	public static final String GETCUSTOMERINFO = "GetCustomerInfo";
	// 设置价格
	public static final String ACTUALPAYMENT = "ActualPayment";
	public static final String CREATEPAYORDER = "CreatePayOrder";
	// 快速注册接口
	public static final String QUICKREGISTER = "QuickRegister";
	public static final String GETMSGCOUNT = "GetMsgCount";
	public static final String GETRONGTOKEN = "getRongToken";
	public static final String GETICMAILADDRESS = "GetICMailAddress";
	public static final String GETPRIVILEGENEW = "GetPrivilegeNew";
	public static final String ADD_SHARE_COMMENT = "AddShareComment";
	/**
	 * ADD_ANSWER (AddAnswer) and ADD_ANSWER_MSG further down (addAnswerMsg) are separate
	 * identifiers with different leading case; neither is an alias of the other.
	 */
	public static final String ADD_ANSWER = "AddAnswer";

	public static final String GETMYWORKSLIST = "GetMyWorksList";
	/**
	 * GETUNREADCOUNT's value begins with a lower-case g, unlike GETMYWORKSLIST just above; keep
	 * the case exactly as written.
	 */
	public static final String GETUNREADCOUNT = "getUnreadCount";
	public static final String GETINTEGRALEXCHANGELOG = "GetIntegralExchangeLog";
	public static final String GETINTEGRALDESCRIPTION = "GetIntegralDescription";
	// 添加发送信息
	public static final String MSGINVITE = "MsgInvite";
	public static final String GETMYINTEGRALLOG = "GetMyIntegralLog";
	public static final String GETISEXCHANGEINTEGRAL = "GetIsExchangeIntegral";
	// 获取理发店作品列表详情
	public static final String GETWORKLIST = "GetWorkList";
	// 获取类别信息
	public static final String GETUSERCATEGORIES = "GetUserCategories";

	// 获取商城
	public static final String MALL_LIST = "Mall";

	// 视频教程
	public static final String VIDEO_TUTORIAL = "VideoTutorial";
	// 新闻资讯
	public static final String NEWS_LIST = "NewsList";
	// 获取热点新闻
	public static final String TREND_NEWS = "TrendNews";
	// 新闻资讯
	public static final String NEWS_CATEGORY = "NewsCategory";
	// 问答
	public static final String QUESTION_CATEGORY = "QuestionCategory";
	/**
	 * GET_IMAGE resolves to ImageDownload, another case where the constant name and its value
	 * share no common prefix.
	 */
	public static final String GET_IMAGE = "ImageDownload";
	// 星级达人
	public static final String CELEBRITY_RECOMMEND = "CelebrityRecommend";
	public static final String SHARE_COMMENT_LIST = "ShareCommentList";
	// 共享点赞列表
	public static final String SHARE_LIKE_LIST = "ShareLikeList";
	// 新闻详情
	public static final String NEWS_DETAIL = "NewsDetail";
	// 组织推荐
	public static final String ORGANIZATION_RECOMMEND = "OrganizationRecommend";
	// 能人详情
	public static final String USER_DETAIL = "UserDetail";

	// 职位列表
	public static final String JOB_LIST = "JobList";
	/**
	 * JOB_DETAIL follows the JOB_LIST pattern: underscores in the name, capitalised words in the
	 * value.
	 */
	public static final String JOB_DETAIL = "JobDetail";
	// 新闻数据聚合
	public static final String NEWS_INDEX_DATA = "NewsIndexData";
	// 删除分享
	public static final String DEL_SHARE = "DelShare";

	// 个人用户空间
	public static final String USERSPACEFORCLIENT = "UserSpaceForClient";
	// 新闻模块-搜索能人
	public static final String SEARCH_CELEBRITY = "SearchCelebrity";
	// 新闻模块-搜索组织
	public static final String SEARCH_ORGANIZATION = "SearchOrganization";

	// 通过手机验证码重设密码
	public static final String RETRIEVE_PASSWORD = "RetrievePassword";
	// 获取修改密码的验证码
	public static final String GET_RETRIEVE_PASSWORD_VERIFY_CODE = "GetRetrievePasswordVerifyCode";
	// 验证信息
	public static final String UPDATE_VERIFY_INFO = "UpdateVerifyInfo";

	// 编辑
	public static final String EDITCUSTOMER = "EditCustomer";
	public static final String GETBARGAINSHOPDETAIL = "GetBargainShopDetail";

	/**
	 * CANCELAPPOINT is distinct from CANCEL and CANCEL_ORDER. The three values share the prefix
	 * Cancel, so only a whole-string comparison keeps them apart.
	 */
	public static final String CANCELAPPOINT = "CancelAppoint";
	public static final String GETBARGAINMAINSEARCH = "GetBargainMainSearch";
	public static final String UPDATE_USER_NICK_NAME = "UpdateUserNickName";
	// 举报分享
	public static final String REPORT_SHARE = "ReportShare";
	// 我的问答
	public static final String GET_MYANSWER_LIST = "GetMyAnswerList";
	// 添加问题
	public static final String ADD_QUESTION = "AddQuestion";

	public static final String GET_QUESTION = "GetQuestion";

	/**
	 * GET_QUESTION and GET_QUESTION_LIST differ only by the List suffix, and GET_MYQUESTION_LIST
	 * earlier is a third, separate value.
	 */
	public static final String GET_QUESTION_LIST = "GetQuestionList";
	// 添加回答
	public static final String ADD_ANSWER_MSG = "addAnswerMsg";
	// 采纳回答
	public static final String ADOPT_ANSWER = "adoptAnswer";
	// 关闭问题
	public static final String CLOSE_QUESTION = "closeQuestion";
	// 举报知识点
	public static final String REPORT_KNOW = "ReportKnow";

	/**
	 * getAnswer begins lower case, as do the values of ADD_ANSWER_MSG, ADOPT_ANSWER and
	 * CLOSE_QUESTION just above it.
	 */
	public static final String GET_ANSWER = "getAnswer";

	/**
	 * The GetBargainShopDetail family has separate values for Works, Projcet, Activity and Barber
	 * as well as the bare detail. Each suffix gives a distinct identifier, and Projcet keeps the
	 * spelling shared with GETBARBERPROJCETLIST.
	 */
	public static final String GETBARGAINSHOPDETAILWORKS = "GetBargainShopDetailWorks";
	public static final String GETBARGAINSHOPDETAILPROJCET = "GetBargainShopDetailProjcet";
	// 删除资讯提醒
	public static final String DELETE_REMIND = "delremind";
	// 获取资讯提醒
	public static final String GETREMINDLIST = "GetRemindlist";
	public static final String GETUSERATTENTIONLIST = "GetUserAttentionList";
	public static final String GETBARGAINSHOPDETAILACTIVITY = "GetBargainShopDetailActivity";
	public static final String GETBARGAINSHOPDETAILBARBER = "GetBargainShopDetailBarber";
	public static final String GETBARGAINCOMMODITYDETAIL = "GetBargainCommodityDetail";

	// 新闻提醒消息
	public static final String READREMIND = "ReadRemind";

	// 判断是否收藏
	public static final String COLLECT = "collect";
	// 发现分享列表
	public static final String USER_SHARE_LIST = "UserShareList";
	// 获取预约信息
	public static final String GETAPPOINTINFO = "GetAppointInfo";
	public static final String GETEXCHANGECOMMODITY = "GetExchangeCommodity";
	/**
	 * The value exchageorderdetail is entirely lower case and carries the name's Exchage spelling,
	 * unlike GETEXCHANGECOMMODITY above; search for both spellings when tracing exchange
	 * identifiers.
	 */
	public static final String EXCHAGE_ORDER_DETAIL = "exchageorderdetail";
	// 取消订单
	public static final String CANCEL_ORDER = "CancelOrder";

	/**
	 * From here to the end, the constants are listed in alphabetical order of both name and value,
	 * without comments. The class does not depend on that order, since constants are looked up by
	 * name, not position.
	 */
	public static final String APPOINTSERVICE = "AppointService";
	public static final String APPOINTSHARECOMMENT = "AppointShareComment";
	public static final String COVER_IMAGE = "CoverImage";
	/**
	 * CREATEAPPOINTNOLOGIN is a separate value from CREATEAPPOINT, not a variant flag, so code
	 * choosing between them passes a different string.
	 */
	public static final String CREATEAPPOINTNOLOGIN = "CreateAppointNoLogin";
	/**
	 * Detail is among the shortest values, alongside Login, Mall, Cancel and Search. A contains or
	 * endsWith check on Detail would also hit the many longer values ending in Detail.
	 */
	public static final String DETAIL = "Detail";
	public static final String GETADDCOLLECTION = "GetAddCollection";
	public static final String GETALLBRANDS = "GetAllBrands";
	public static final String GETALLCATEGORIES = "GetAllCategories";
	public static final String GETBARBERDETAIL = "GetBarberDetail";
	public static final String GETBARGAINCOMMENT = "GetBargainComment";
	public static final String GETBARGAINLIST = "GetBargainList";
	public static final String GETCOMMODITYALLCOMMENTS = "GetCommodityAllComments";
	/**
	 * GET_CURRENT_LOCATION and GETCURRENTCITY earlier are distinct values; the underscores in the
	 * name do not appear in the value.
	 */
	public static final String GET_CURRENT_LOCATION = "GetCurrentLocation";
	public static final String LEVEL_UPDATE = "LevelUpdate";
	/**
	 * Search is also the start of SearchCustomer, SearchCelebrity and other values, so only an
	 * exact comparison singles this one out.
	 */
	public static final String SEARCH = "Search";
	public static final String USER_INFO = "UserInfo";
	public static final String USER_PHONE_INVITE = "UserPhoneInvite";
	/**
	 * videoNewsList starts lower case and is separate from NEWS_LIST and VIDEO_TUTORIAL, despite
	 * sharing words with both.
	 */
	public static final String VIDEO_NEWS_LIST = "videoNewsList";

}
