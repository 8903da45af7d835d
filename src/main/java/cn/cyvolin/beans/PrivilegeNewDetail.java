/*
 * Holds one voucher's detail: face value, name, validity text, type, category limit, remaining
 * days, quantity limit, a validity flag and the voucher id. It is Serializable so Java
 * serialization can write and restore it whole, and the String getters return "" for null.
 */
package cn.cyvolin.beans;

import java.io.Serializable;

public class PrivilegeNewDetail implements Serializable {

    /**
     * Kept fixed so a serialized instance still reads back after compatible changes to the class;
     * changing it makes older serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 4864617236253289509L;

    private int FaceValue;
    private String Name;
    private String Indate;

    private int Type;// 优惠券类型
    private int VoucherLimitType;// 是否限定消费品类别
    private String VouchersTypeName; //限定消费品类别名称

    private int RemanentTime;//剩余时间（天数）
    /**
     * Kept as a String, unlike the int fields around it, so getVlimitcount returns the text as
     * received or "" when unset.
     */
    private String Vlimitcount;// 数量限制值

    /**
     * Valid is an int code with no mapping here; only its raw value is exposed.
     */
    private int Valid;
    private int VoucherId;

    public int getValid() {
        return Valid;
    }

    public void setValid(int valid) {
        Valid = valid;
    }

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
        return Name == null ? "" : Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getRemanentTime() {
        return RemanentTime;
    }

    public void setRemanentTime(int RemanentTime) {
        this.RemanentTime = RemanentTime;
    }

    public String getIndate() {
        return Indate == null ? "" : Indate;
    }

    public void setIndate(String Indate) {
        this.Indate = Indate;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getVoucherLimitType() {
        return VoucherLimitType;
    }

    public void setVoucherLimitType(int voucherLimitType) {
        VoucherLimitType = voucherLimitType;
    }

    public String getVlimitcount() {
        return Vlimitcount == null ? "" : Vlimitcount;
    }

    public void setVlimitcount(String vlimitcount) {
        Vlimitcount = vlimitcount;
    }

    public String getVouchersTypeName() {
        return VouchersTypeName == null ? "" : VouchersTypeName;
    }

    public void setVouchersTypeName(String vouchersTypeName) {
        VouchersTypeName = vouchersTypeName;
    }
}
