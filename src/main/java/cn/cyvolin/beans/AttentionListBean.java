/*
 * Describes one person in a follow or fan list: user id, nickname, salon name and address, level
 * text, avatar and cover image paths, follow status and user type. Every String getter returns an
 * empty string in place of null, so list rows can bind text directly. The two int fields default
 * to 0 when absent, which for FollowStatus matches its not-a-friend value.
 */
package cn.cyvolin.beans;

/**
 * 我关注的人和粉丝
 */

public class AttentionListBean
{
    /** 美发师id **/
    private int UserID;

    /** 美发师昵称 **/
    private String NickName;

    /** 美发店名称 */
    private String HairSalonName;

    /** 地址 */
    private String HairSalonAddress;

    /** 女神级，男神级等 */
    private String Lever;

    /** 头像地址 **/
    private String HeadImagePath;

    /** 关注背景图片 **/
    private String CircleCoverImagePath;

    /** 关注状态 0 不是好友，1 是好友，2 双方互关**/
    private int FollowStatus;
    
    private int UserType;

    

    public int getUserID()
    {
        
        return UserID;
    }

    

    public void setUserID(int UserID)
    {
        this.UserID = UserID;
    }

    

    public String getNickName()
    {
        
        // Null becomes an empty string here and in every other String getter of this class.
        return NickName==null?"":NickName;
    }

    

    public void setNickName(String NickName)
    {
        this.NickName = NickName;
    }

    

    public String getHairSalonName()
    {
        
        return  HairSalonName==null?"": HairSalonName;
    }

    

    public void setHairSalonName(String HairSalonName)
    {
        this.HairSalonName = HairSalonName;
    }

    

    public String getHairSalonAddress()
    {
        
        return HairSalonAddress==null?"":HairSalonAddress;
    }

    

    public void setHairSalonAddress(String HairSalonAddress)
    {
        this.HairSalonAddress = HairSalonAddress;
    }

    

    /**
     * Holds level text as a String, not a numeric grade.
     */
    public String getLever()
    {
        
        return Lever==null?"":Lever;
    }

    

    public void setLever(String Lever)
    {
        this.Lever = Lever;
    }

    

    public String getHeadImagePath()
    {
        
        return HeadImagePath==null?"":HeadImagePath;
    }

    

    public void setHeadImagePath(String HeadImagePath)
    {
        this.HeadImagePath = HeadImagePath;
    }

    

    public String getCircleCoverImagePath()
    {
        
        return CircleCoverImagePath==null?"":CircleCoverImagePath;
    }

    

    public void setCircleCoverImagePath(String CircleCoverImagePath)
    {
        this.CircleCoverImagePath = CircleCoverImagePath;
    }

    

    /**
     * Returns the raw code without validation; the field note gives 0, 1 and 2, and any other
     * value passes through unchanged.
     */
    public int getFollowStatus()
    {
        
        return FollowStatus;
    }

    

    public void setFollowStatus(int followStatus)
    {
        FollowStatus = followStatus;
    }

    
    
    public int getUserType()
    {
        
        return UserType;
    }

    
    
    public void setUserType(int userType)
    {
        UserType = userType;
    }
}
