package cn.cyvolin.beans;

import java.io.Serializable;

/**
 * A phone contact to send a message to; travels in Bundles and Intent extras, so Serializable.
 * String getters give "" for null.
 */
public class ContactsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Name;
    private String Phone;

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getPhone() {
        return Phone == null ? "" : Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }
}
