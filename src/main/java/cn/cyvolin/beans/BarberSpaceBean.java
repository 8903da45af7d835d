/*
 * Holds a barber's profile page data: identity and avatar, salon name, id and address, signature,
 * showcase images and a WorkBean price list. It also carries counters for fans, follows, orders,
 * shares and comments, a follow status, a share URL and a list of shared posts. String getters
 * return an empty string for null. List and Boolean getters return their fields as stored and may
 * give null, and int counters default to 0.
 */
package cn.cyvolin.beans;

import java.util.List;

public class BarberSpaceBean 
{
	
	
	/**
	 * getShowImgs returns this as stored, so it is null when absent.
	 */
	private List<String> ShowImgs;
	
	/** 用户名 */
	private String UserName;
	
	private int UserId;
	
	
	private String HeadPortrait;
	
	private List<WorkBean> PriceList;
	
	private String Title;
	
	private String HairSalonName;
	
	private int FansCount;
	
	private  int FollowCount;
	
	/** 好评数*/
	private int ApplauseRate;
	
	/** 预约数 (完成预约) */
	private int OrderCount;
	
	/** 发布数 **/
	private int ShareCount;
	
	/** 评论数 **/
	private int AllComments;
	
	/** 评论 **/
	private List<BarberShareListBean> ShareList;
	
	/**
	 * Returns PriceList as stored, so callers iterating it must handle null.
	 */
	public List<WorkBean> getPriceList()
	{
	    
		return PriceList;
	}

	
	public void setPriceList(List<WorkBean> priceList)
	{
		PriceList = priceList;
	}
	
	/** 0无关注1 已关注 */
	private int FocusStatus;
	
	/** 分享链接 **/
	private String ShareUrl;

	/** 美发店Id ***/
	private int HairSalonId;

	public int getHairSalonId() {
		return HairSalonId;
	}

	public void setHairSalonId(int hairSalonId) {
		HairSalonId = hairSalonId;
	}

	/**
	 * Boxed, so an unset value stays null rather than false; unboxing an unset value throws
	 * NullPointerException.
	 */
	private Boolean Acceptant;

	public Boolean getAcceptant() {
		return Acceptant;
	}

	public void setAcceptant(Boolean acceptant) {
		Acceptant = acceptant;
	}

	private String Address;
	/** 个性签名*/
	private String Signature;

	public String getAddress()
	{
	    
		return Address ==null?"" :Address;
	}
	
	public void setAddress(String address)
	{
		Address = address;
	}
	public String getSignature()
	{
	    
		return Signature ==null?"" :Signature;
	}

	
	public void setSignature(String signature)
	{
		Signature = signature;
	}

	public List<String> getShowImgs() {
		return ShowImgs;
	}
	public void setShowImgs(List<String> showImgs) {
		ShowImgs = showImgs;
	}
	
	public String getUserName()
	{
		return UserName==null ? "" : UserName;
	}
	
	public void setUserName(String userName) {
		UserName = userName;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public String getHeadPortrait()
	{
		return HeadPortrait ==null ? "" : HeadPortrait;
	}
	public void setHeadPortrait(String headPortrait) {
		HeadPortrait = headPortrait;
	}
	
	public String getTitle() 
	{
		return Title==null ? "" :Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getHairSalonName() 
	{
		return HairSalonName==null ? "" :HairSalonName;
	}
	public void setHairSalonName(String hairSalonName) {
		HairSalonName = hairSalonName;
	}
	
	public int getFansCount() {
		return FansCount;
	}
	public void setFansCount(int fansCount) {
		FansCount = fansCount;
	}
	/**
	 * AllComments is a separate counter and is not computed from ShareList.
	 */
	public int getAllComments() {
		return AllComments;
	}
	public void setAllComments(int allComments) {
		AllComments = allComments;
	}
	/**
	 * Returns the raw code without validation; the field note gives 0 as not followed and 1 as
	 * followed.
	 */
	public int getFocusStatus() {
		return FocusStatus;
	}
	public void setFocusStatus(int focusStatus) {
		FocusStatus = focusStatus;
	}
	
	

	public String getShareUrl()
	{
		return ShareUrl ==  null ? "" : ShareUrl;
	}
	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}
	public int getFollowCount() {
		return FollowCount;
	}
	public void setFollowCount(int followCount) {
		FollowCount = followCount;
	}
	public int getOrderCount() {
		return OrderCount;
	}
	public void setOrderCount(int orderCount) {
		OrderCount = orderCount;
	}
	public int getApplauseRate() {
		return ApplauseRate;
	}
	public void setApplauseRate(int applauseRate) {
		ApplauseRate = applauseRate;
	}
	/**
	 * Holds BarberShareListBean items, a different type from the ShareList items in
	 * BarberShareListBeans, and may be null.
	 */
	public List<BarberShareListBean> getShareList()
	{
		return ShareList;
	}
	public void setShareList(List<BarberShareListBean> shareList) {
		ShareList = shareList;
	}
	/**
	 * ShareCount is independent of the size of ShareList, and nothing here keeps the two in step.
	 */
	public int getShareCount() {
		return ShareCount;
	}
	public void setShareCount(int shareCount) {
		ShareCount = shareCount;
	}
	
}
