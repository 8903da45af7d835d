/*
 * Describes one reminder record: ids for the reminder, sender and a related object, sender name
 * and avatar, content text, an image path, a creation time, an appointment number, and several
 * integer status codes. Most string getters replace null with an empty string; the appointment
 * number getter does not. The class only stores values and applies no logic across fields.
 */
package cn.cyvolin.beans;

public class GetRemindlistBean {

    private int RemindId;
    private int Type;
    private int SenderId;
    private String SenderName;
    private String Content;
    private String HeadPortrait;
    private int ObjectId;
    private String ImagePath;
    /**
     * Kept as a long so 64-bit values fit; the bean applies no unit or conversion.
     */
    private long CreateTime;
    private String AppointNum;
    private int Status;
    /**
     * This and the other status fields are plain ints stored as given; nothing limits them to
     * particular values.
     */
    private int IsCommented;
    private int IsPay;
    private int SendUserType;
    /**
     * Stored as given, with no mapping to a named state.
     */
    private int FocusStatus;

    public int getIsPay() {
        return IsPay;
    }

    public void setIsPay(int isPay) {
        IsPay = isPay;
    }

    public int getIsCommented() {
        return IsCommented;
    }

    public void setIsCommented(int isCommented) {
        IsCommented = isCommented;
    }

    public String getAppointNum() {
        // Returns the field unchanged, so unlike the other string getters it can return null.
        return AppointNum;
    }

    public void setAppointNum(String appointNum) {
        AppointNum = appointNum;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getImagePath() {
        return ImagePath==null?"":ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public int getObjectId() {
        return ObjectId;
    }

    public void setObjectId(int ObjectId) {
        this.ObjectId = ObjectId;
    }

    public String getContent() {
        return Content==null?"":Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getRemindId() {
        return RemindId;
    }

    public void setRemindId(int RemindId) {
        this.RemindId = RemindId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getSenderId() {
        return SenderId;
    }

    public void setSenderId(int SenderId) {
        this.SenderId = SenderId;
    }

    public String getSenderName() {
        return SenderName==null?"":SenderName;
    }

    public void setSenderName(String SenderName) {
        this.SenderName = SenderName;
    }

    public String getHeadPortrait() {
        return HeadPortrait==null?"":HeadPortrait;
    }

    public void setHeadPortrait(String HeadPortrait) {
        this.HeadPortrait = HeadPortrait;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getSendUserType() {
        return SendUserType;
    }

    public void setSendUserType(int sendUserType) {
        SendUserType = sendUserType;
    }

    public int getFocusStatus() {
        return FocusStatus;
    }

    public void setFocusStatus(int focusStatus) {
        FocusStatus = focusStatus;
    }
}
