/*
 * Holds one address entry with name, id, address text and phone, all kept as strings.
 */
package cn.cyvolin.beans;

public class GetAddressDetail {

    private String Name;
    private String Id;
    private String Adress;
    private String Phone;

    public String getName() {
        // Unlike the other three getters this returns the field as is, so it can yield null.
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getId() {
        return Id==null?"":Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getAdress() {
        return Adress==null?"":Adress;
    }

    public void setAdress(String Adress) {
        this.Adress = Adress;
    }

    public String getPhone() {
        return Phone==null?"":Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }
}
