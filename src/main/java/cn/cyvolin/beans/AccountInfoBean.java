/*
 * Holds one user's profile, shop and counter data as a mutable bean that can travel through
 * Serializable streams or Android Parcels. Most String getters replace null with an empty string,
 * so callers can display or compare without null checks. Int fields default to 0, and List and
 * Boolean fields can come back null. Parcel transport covers only a subset of fields:
 * writeToParcel writes them and the Parcel constructor, reached through CREATOR, reads them back
 * in the same order, so those two methods must change together.
 */
package cn.cyvolin.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class AccountInfoBean implements Serializable, Parcelable
{
	/**
	 * Fixed stream version, so serialized instances stay compatible while this value is unchanged;
	 * an incompatible change to the field layout needs a new value.
	 */
	private static final long serialVersionUID = -4121823540987882963L;

	/** 积分. */
    private int Coins;
    
    /** 乾币. */
    private int Coin;
    
    /** 乾豆. */
    private int Point;
    
	/** 用户id. */
	private int UserID;

	/** 认证类型，0未认证，1已认证. */
	private int VerifyType;

	/** 会员等级. */
	private int level;

	/** 用户信息. */
	private String UserName;
	private String Phone;

	/** 头像. */
	private String Headimg;

	/** 签名. */
	private String Signature;

	/** 美发店名称. */
	private String ShopName;

	/** 职位. */
	private String Title;

	/** 美发店id. */
	private String ShopID;

	/** 个人简介. */
	private String Summary;

	/** 排行榜. */
	private int Ranking;
	
	/** 美发店地址 **/
	private String ShopAddress;
	
	/** 美发店电话 **/
	private String ShopPhone;
	
	/** 联系人 */
	private String Name;

	/**
	 * Kept across Parcel transport together with Tionfraction, CheckStatus, Points, Coins, UserID,
	 * VerifyType and level.
	 */
	private int UserType;
	
	/** 用户状态0未审核1审核未通过2审核已通过3已发送1个积分4已发送全部积分5满足条件6正在审核7审核通过**/
	private int CheckStatus;

	/** 等级图标. */
	private String GradeIconString;
	
	
	/**
	 * FollowCount, GradeType, FollowStatus, LikeCount, WorksCount, OrderCount and ApplauseRate are
	 * left out of writeToParcel, so they read 0 after a Parcel round trip.
	 */
	private int FollowCount;
	
	private int GradeType;
	
	/**
	 * WapUrl, ShareContent, GradeIconString, HeadPortrait and CircleHeadimg are not parceled
	 * either; after a Parcel round trip their getters fall back to an empty string.
	 */
	private String WapUrl;
	
	private String ShareContent;
	
	/** 是否关注(0未关注，1已关注). */
	private int FollowStatus;
	
	/** 个人登录签名 **/
	private String LoginSign;
	
	/** 点赞数 */
	private int LikeCount;
	
	/** 作品数 */
	private int WorksCount;
	
	/** 预约数 */
	private int OrderCount;
	
	/** 赞赏率 */
	private int ApplauseRate;
	
	/** 个人界面背景 */
	private String HeadPortrait;
	
	/** 商户界面背景 */
	private String CircleHeadimg;
	
	/**
	 * From here down to Gender only Tionfraction is parceled; the other ints read 0 and ShowImgs
	 * reads null after a Parcel round trip.
	 */
	private int FansCount;

	private int Tionfraction;
	
	private int Grade;
	
	private int AppointCount;
	
	private int LevelUpdate;
	
	private int HairSalonId;
	
	private  int ShareCount;
	
	/**美发店轮播图   */
	private List<String> ShowImgs;
	
	private int Gender;
	
	/**
	 * Unlike most String getters here, returns CoverImage as stored, so callers can receive null.
	 */
	public String getCoverImage() {
		return CoverImage;
	}

	public void setCoverImage(String coverImage) {
		CoverImage = coverImage;
	}

	private String CoverImage;

	
	public String getSignature()
	{
	    
		// Null and an empty string both come back as an empty string, so callers cannot tell the
		// two apart; Signature is not parceled.
		return Signature == null ? "" :Signature;
	}

	
	public void setSignature(String Signature)
	{
		this.Signature = Signature;
	}
	
	

	public int getRanking() {
		return Ranking;
	}

	public void setRanking(int ranking) {
		Ranking = ranking;
	}

	public int getApplauseRate() {
		return ApplauseRate;
	}

	public void setApplauseRate(int applauseRate) {
		ApplauseRate = applauseRate;
	}

	public int getOrderCount() {
		return OrderCount;
	}

	public void setOrderCount(int orderCount) {
		OrderCount = orderCount;
	}

	public int getWorksCount() {
		return WorksCount;
	}

	public void setWorksCount(int worksCount) {
		WorksCount = worksCount;
	}

	public int getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}
	public String getHeadPortrait()
	{
        
		return HeadPortrait == null ? "" :HeadPortrait ;
	}

	
	public void setHeadPortrait(String HeadPortrait)
	{
		this.HeadPortrait = HeadPortrait;
	}

	public String getCircleHeadimg() {
		return CircleHeadimg == null ? "" :CircleHeadimg ;
	}

	public void setCircleHeadimg(String CircleHeadimg) {
		this.CircleHeadimg = CircleHeadimg;
	}
	public int getFollowStatus()
	{
		return FollowStatus;
	}
	
	public int getLevelUpdate() {
		return LevelUpdate;
	}

	public void setLevelUpdate(int levelUpdate) {
		LevelUpdate = levelUpdate;
	}
	/**
	 * Coin and Point are fields separate from Coins and Points, and neither is parceled.
	 */
	public int getCoin() {
		return Coin;
	}

	public void setCoin(int Coin) {
		this.Coin = Coin;
	}
	public int getPoint() {
		return Point;
	}

	public void setPoint(int Point) {
		this.Point = Point;
	}
	public void setFollowStatus(int FollowStatus)
	{
		this.FollowStatus = FollowStatus;
	}

	
	public String getShareContent()
	{
		return ShareContent == null ? "" :ShareContent;
	}

	
	public void setShareContent(String shareContent)
	{
		ShareContent = shareContent;
	}

	
	public String getWapUrl() {
		return WapUrl == null ? "" :WapUrl;
	}

	
	public void setWapUrl(String wapUrl)
	{
		WapUrl = wapUrl;
	}

	public String getGradeIconString()
	{
	   
		return (GradeIconString == null) ? "" :GradeIconString;
	}

	public void setGradeIconString(String gradeIconString)
	{
		GradeIconString = gradeIconString;
	}

	public int getGrade() {
		return Grade;
	}


	public void setGrade(int grade)
	{
		Grade = grade;
	}

    /**
     * getlevel and setlevel read and write the level field, which is parceled as the eighth int.
     */
    public int getlevel()
    {
        
        return level;
    }

    
    public void setlevel(int Level)
    {
        this.level = Level;
    }

	public String getName() {
		return Name == null ? "" : Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getShopPhone() {
		return ShopPhone == null ? "" : ShopPhone;
	}

	public void setShopPhone(String ShopPhone) {
		this.ShopPhone = ShopPhone;
	}

	public String getShopAddress() {
		return ShopAddress == null ? "" : ShopAddress;
	}

	public void setShopAddress(String ShopAddress) {
		this.ShopAddress = ShopAddress;
	}

	public int getFollowCount() {
		return FollowCount;
	}

	public void setFollowCount(int followCount) {
		FollowCount = followCount;
	}

	public int getFansCount() {
		return FansCount;
	}

	public void setFansCount(int fansCount) {
		FansCount = fansCount;
	}

	public int getGradeType() {
		return GradeType;
	}

	public void setGradeType(int gradeType) {
		GradeType = gradeType;
	}

	public int getVerifyType() {
		return VerifyType;
	}

	public void setVerifyType(int verifyType) {
		VerifyType = verifyType;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getUserName() {
		return UserName == null ? "" : UserName;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public String getPhone() {
		return Phone == null ? "" : Phone;
	}

	public void setPhone(String Phone) {
		this.Phone = Phone;
	}

	public int getTionfraction() {
		return Tionfraction;
	}

	public void setTionfraction(int Tionfraction) {
		this.Tionfraction = Tionfraction;
	}

    
	public String getHeadimg()
	{
        
		return Headimg == null ? "" : Headimg;
	}

    
	public void setHeadimg(String Headimg)
	{
		this.Headimg = Headimg;
	}


    
	public int getUserType()
	{
        
		return UserType;
	}

    
	public void setUserType(int UserType)
	{
		this.UserType = UserType;
	}

    public String getShopName()
    {
        
        return ShopName == null ? "" : ShopName;
    }

    
    public void setShopName(String ShopName)
    {
        this.ShopName = ShopName;
    }

    public String getTitle()
    {
        
        return Title == null ? "" : Title;
    }

    
    public void setTitle(String Title)
    {
        this.Title = Title;
    }

    public String getShopID()
    {
        
        return ShopID == null ? "" : ShopID;
    }

    
    public void setShopID(String ShopID)
    {
        this.ShopID = ShopID;
    }

    public String getSummary()
    {
        
        return Summary == null ? "" : Summary;
    }

    
    public void setSummary(String Summary)
    {
        this.Summary = Summary;
    }
    
	public int getCheckStatus()
	{
	    
		return CheckStatus;
	}

	public void setCheckStatus(int CheckStatus)
	{
		this.CheckStatus = CheckStatus;
	}

		
	public String getLoginSign() {
		return LoginSign == null ? "" : LoginSign;
	}


	public void setLoginSign(String loginSign) {
		LoginSign = loginSign;
	}


	/**
	 * Reads Points, a field separate from Point; Points is parceled as the fourth int.
	 */
	public int getPoints()
	{
	    
		return Points;
	}


	public void setPoints(int points)
	{
		Points = points;
	}


	/**
	 * No HighestPoint field exists: this reads Coins, the fifth int in the Parcel order, so these
	 * accessors share state with that field.
	 */
	public int getHighestPoint()
	{
	    
		return Coins;
	}


	public void setHighestPoint(int highestPoint)
	{
		Coins = highestPoint;
	}


	/**
	 * Being declared after its accessors has no effect on Parcel order, which only writeToParcel
	 * and the Parcel constructor fix.
	 */
	private int Points;



	/**
	 * Rebuilds an instance by reading eight ints and then eleven Strings in exactly the sequence
	 * writeToParcel wrote them. Reading one out of order shifts every later value into the wrong
	 * field or type. Fields not read here keep Java defaults, for example FollowCount 0 and
	 * ShowImgs null.
	 */
	public AccountInfoBean(Parcel in) {
		Tionfraction=in.readInt();
		UserType = in.readInt();
		CheckStatus = in.readInt();
		Points = in.readInt();
		Coins = in.readInt();
		UserID = in.readInt();
		VerifyType = in.readInt();
		level = in.readInt();
		// A null written with writeString is read back as null, and the getters then turn it into
		// an empty string.
		UserName = in.readString();
		Phone = in.readString();
		Headimg = in.readString();
		ShopName = in.readString();
		Title = in.readString();
		ShopID = in.readString();
		Summary = in.readString();
		// same order as writeToParcel
		LoginSign = in.readString();
		ShopAddress =in.readString();
		ShopPhone =in.readString();
		Name =in.readString();
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Tionfraction);
		dest.writeInt(UserType);
		dest.writeInt(CheckStatus);
		dest.writeInt(Points);
		dest.writeInt(Coins);
		dest.writeInt(UserID);
		dest.writeInt(VerifyType);
		dest.writeInt(level);
		dest.writeString(UserName);
		dest.writeString(Phone);
		dest.writeString(Headimg);
		dest.writeString(ShopName);
		dest.writeString(Title);
		dest.writeString(ShopID);
		dest.writeString(Summary);
		dest.writeString(LoginSign);
		dest.writeString(ShopAddress);
		dest.writeString(ShopPhone);
		dest.writeString(Name);
	}

	  /**
	   * Android unparcels instances through this static creator. createFromParcel delegates to the
	   * Parcel constructor, and newArray only allocates an array of the requested size with every
	   * slot null.
	   */
	  public static final Parcelable.Creator<AccountInfoBean> CREATOR= new Parcelable.Creator<AccountInfoBean>()
	    {

		@Override
		public AccountInfoBean createFromParcel(Parcel source) {
			
			return new AccountInfoBean(source);
		}

		@Override
		public AccountInfoBean[] newArray(int size) {
			return new AccountInfoBean[size];
		}

	  };

	/**
	 * Not parceled and given no default, so this returns null when unset or after a Parcel round
	 * trip.
	 */
	public List<String> getShowImgs() {
		return ShowImgs;
	}

	public void setShowImgs(List<String> showImgs) {
		ShowImgs = showImgs;
	}

	public int getHairSalonId() {
		return HairSalonId;
	}

	public void setHairSalonId(int hairSalonId) {
		HairSalonId = hairSalonId;
	}

    
    /**
     * UnReadCount is declared further down and is not parceled.
     */
    public int getUnReadCount()
    {
        
        return UnReadCount;
    }

    
    public void setUnReadCount(int unReadCount)
    {
        UnReadCount = unReadCount;
    }

	/**
	 * Boxed Boolean returned as stored: it is null when unset, and unboxing it to boolean then
	 * throws NullPointerException.
	 */
	public Boolean getCustomerPrivilege()
	{
	    
		return CustomerPrivilege;
	}

	
	public void setCustomerPrivilege(Boolean customerPrivilege)
	{
		CustomerPrivilege = customerPrivilege;
	}

	/**
	 * Has the same null behaviour as getCustomerPrivilege.
	 */
	public Boolean getReceivedVoucher()
	{
	    
		return ReceivedVoucher;
	}


	public void setReceivedVoucher(Boolean receivedVoucher)
	{
		ReceivedVoucher = receivedVoucher;
	}


	/** 是否有特权用户 */
	private Boolean CustomerPrivilege;
    private int UnReadCount;
    /** 是否收到代金券 */
	private Boolean ReceivedVoucher;
	
	public int getAppointCount() {
		return AppointCount;
	}

	public void setAppointCount(int appointCount) {
		AppointCount = appointCount;
	}

	public int getShareCount() {
		return ShareCount;
	}

	public void setShareCount(int shareCount) {
		ShareCount = shareCount;
	}
	public int getGender() {
		return Gender;
	}

	public void setGender(int gender) {
		Gender = gender;
	}


}
