/*
 * Describes one work-list entry that combines a work (id and image), its author (user id, name,
 * avatar), counts and ranking, and a salon (id, name, address, distance, image). It is
 * Serializable with a pinned serialVersionUID. String getters return "" for null, and the icon
 * list getter creates and keeps an empty list on first access, so it never returns null. The
 * boolean and double fields fall back to Java defaults, false and 0.0.
 */
package cn.cyvolin.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetWorkListBean implements Serializable {
    /**
     * Pinned id: changing it makes previously serialized instances fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -7868145350619245092L;

    private int HairSalonId;
    private int OrderCount;
    private int LikeCount;
    private int ApplauseRate;
    private int Ranking;
    private String Name;
    private String HeadPortrait;
    private int UserId;
    private String UserName;
    private String WorksImgPath;
    private int WorksId;
    private String Address;
    private String HairSalonName;
    /**
     * Primitive boolean, unlike the boxed flag in GetNearListBean, so an unset value reads as
     * false and there is no null state.
     */
    private boolean Cooperative;
    /**
     * This and HairSlonDistance are separate fields read and written independently; nothing keeps
     * them in step.
     */
    private double Distance;
    private boolean Recommendatory;
    private List<String> IconList;
    private double HairSlonDistance;
    private String HairSlonImg;
    private String HairSlonAddress;

    public String getAddress() {
        return Address==null?"":Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getName() {
        return Name==null?"":Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getHairSlonDistance() {
        return HairSlonDistance;
    }

    public void setHairSlonDistance(double hairSlonDistance) {
        HairSlonDistance = hairSlonDistance;
    }

    public String getHairSlonImg() {
        return HairSlonImg==null?"":HairSlonImg;
    }

    public void setHairSlonImg(String hairSlonImg) {
        HairSlonImg = hairSlonImg;
    }

    public String getHairSlonAddress() {
        return HairSlonAddress==null?"": HairSlonAddress;
    }

    public void setHairSlonAddress(String hairSlonAddress) {
        HairSlonAddress = hairSlonAddress;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName==null?"": UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getHeadPortrait() {
        return HeadPortrait==null?"":HeadPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        HeadPortrait = headPortrait;
    }

    public int getWorksId() {
        return WorksId;
    }

    public void setWorksId(int worksId) {
        WorksId = worksId;
    }

    public String getWorksImgPath() {
        return WorksImgPath==null?"":WorksImgPath;
    }

    public void setWorksImgPath(String worksImgPath) {
        WorksImgPath = worksImgPath;
    }

    public String getHairSalonName() {
        return HairSalonName==null?"":HairSalonName;
    }

    public void setHairSalonName(String hairSalonName) {
        HairSalonName = hairSalonName;
    }

    public boolean getCooperative() {
        return Cooperative;
    }

    public void setCooperative(boolean cooperative) {
        Cooperative = cooperative;
    }

    public int getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(int orderCount) {
        OrderCount = orderCount;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    public int getApplauseRate() {
        return ApplauseRate;
    }

    public void setApplauseRate(int applauseRate) {
        ApplauseRate = applauseRate;
    }

    public double getDistance() {
        // The class fixes no unit; it returns whatever was set.
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public int getRanking() {
        return Ranking;
    }

    public void setRanking(int ranking) {
        Ranking = ranking;
    }

    public int getHairSalonId() {
        return HairSalonId;
    }

    public void setHairSalonId(int hairSalonId) {
        HairSalonId = hairSalonId;
    }

    public boolean getRecommendatory() {
        return Recommendatory;
    }

    public void setRecommendatory(boolean recommendatory) {
        Recommendatory = recommendatory;
    }

    public List<String> getIconList() {
        // Replaces a null list with a new ArrayList and stores it, so callers can add to the
        // result and repeated calls return the same instance. A list passed to the setter is
        // returned as is, so that list's own mutability and serializability apply.
        if(IconList==null)IconList = new ArrayList<>();
        return IconList;
    }

    public void setIconList(List<String> iconList) {
        IconList = iconList;
    }
}
