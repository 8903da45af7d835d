/*
 * Holds a brand name, price, deduction and works id behind plain getters and setters; no String
 * getter returns null.
 */
package cn.cyvolin.beans;

public class setAppointBean {
    private String BrandName;
    private String Deduction;
    private String Price;
    private int WorksId;


    public String getDeduction() {
        // Unlike Price, an unset deduction reads as the text 0.00 rather than empty, so it shows
        // as a zero amount.
        return Deduction==null?"0.00":Deduction;
    }

    public void setDeduction(String deduction) {
        Deduction = deduction;
    }

    public int getWorksId() {
        return WorksId;
    }

    public void setWorksId(int worksId) {
        WorksId = worksId;
    }

    public String getPrice() {
        return Price==null?"":Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getBrandName() {
        return BrandName==null?"":BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

}
