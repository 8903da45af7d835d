/*
 * Holds one customer found by a search: head portrait path, name, customer id and phone number,
 * with "" returned for any unset String.
 */
package cn.cyvolin.beans;

import java.io.Serializable;

public class SearchCustomerBean implements Serializable {

    /**
     * Pins the serialization identity, so stored or passed instances stay readable while this
     * value is unchanged.
     */
    private static final long serialVersionUID = -3809982418960056909L;
    private String HeadPortrait;
    private String Name;
    private int CustomerId;
    private String PhoneNo;


    public String getHeadPortrait() {
        return HeadPortrait == null ? "" : HeadPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        HeadPortrait = headPortrait;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public String getPhoneNo() {
        return PhoneNo == null ? "" : PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }
}
