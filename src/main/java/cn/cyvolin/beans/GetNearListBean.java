/*
 * Holds one nearby entry: user id, name, avatar, title, like, works and order counts, an applause
 * rate, a ranking and a cooperative flag. String getters return an empty string for null, and the
 * cooperative getter turns a missing value into false, so none of these getters returns null. Int
 * fields read 0 until set.
 */
package cn.cyvolin.beans;

public class GetNearListBean {

    private int UserId;
    private String HeadPortrait;
    private String Title;
    private int LikeCount;
    private int WorksCount;
    private int OrderCount;
    /**
     * Stored as an int; the bean does not scale or bound it.
     */
    private int ApplauseRate;
    /**
     * Boxed so the field can be absent (null), which a primitive boolean could not express.
     */
    private Boolean Cooperative ;
    private int Ranking;
    private String UserName;
    public String getUserName() {
        return UserName==null?"":UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }


    public int getUserId() {
        return UserId;
    }

    public int getRanking() {
        return Ranking;
    }

    public void setRanking(int ranking) {
        Ranking = ranking;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getHeadPortrait() {
        return HeadPortrait==null?"":HeadPortrait;
    }

    public void setHeadPortrait(String HeadPortrait) {
        this.HeadPortrait = HeadPortrait;
    }

    public String getTitle() {
        return Title==null?"":Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int LikeCount) {
        this.LikeCount = LikeCount;
    }

    public int getWorksCount() {
        return WorksCount;
    }

    public void setWorksCount(int WorksCount) {
        this.WorksCount = WorksCount;
    }

    public int getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(int OrderCount) {
        this.OrderCount = OrderCount;
    }

    public int getApplauseRate() {
        return ApplauseRate;
    }

    public void setApplauseRate(int ApplauseRate) {
        this.ApplauseRate = ApplauseRate;
    }

    public Boolean getCooperative() {
        // A null field yields false; otherwise the stored value is unboxed and returned.
        return Cooperative==null?false: Cooperative;
    }

    public void setCooperative(Boolean cooperative) {
        Cooperative = cooperative;
    }
}
