/*
 * Describes one voucher: numeric id, face value, remaining count and type, plus name and a period
 * as strings. The string getters turn null into an empty string, and numeric fields read 0 until
 * set.
 */
package cn.cyvolin.beans;

public class GetMyVouchersBean {
    private int VoucherId ;//优惠券唯一标识
    private int FaceValue ;//面值
    private String Name ;//优惠券名称
    private int RemanentTime ;//剩余使用次数
    /**
     * Plain text; the bean does not parse or compare it, so an unset value reads as "".
     */
    private String Indate ;//有效期
    private int Type ;//类型

    public int getVoucherId() {
        return VoucherId;
    }

    public void setVoucherId(int voucherId) {
        VoucherId = voucherId;
    }

    public int getFaceValue() {
        return FaceValue;
    }

    public void setFaceValue(int faceValue) {
        FaceValue = faceValue;
    }

    public String getName() {
        return Name==null?"":Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getRemanentTime() {
        return RemanentTime;
    }

    public void setRemanentTime(int remanentTime) {
        RemanentTime = remanentTime;
    }

    public String getIndate() {
        return Indate==null?"":Indate;
    }

    public void setIndate(String indate) {
        Indate = indate;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
