/*
 * Holds the reply to an order creation: a result code, a message, the new order ID, the sale
 * amount as an int and the creation time as text. The two string getters return "" for null, so a
 * missing message or time reads as empty. Int fields read 0 when absent, which a caller cannot
 * tell apart from a real 0.
 */
package cn.cyvolin.beans;

public class CreateOrderBean {

    private int Result;
    private String Message;
    private int OrderID;
    private int OrderSaleAmount;
    private String CreateTime;

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int OrderID) {
        this.OrderID = OrderID;
    }

    public int getOrderSaleAmount() {
        return OrderSaleAmount;
    }

    public void setOrderSaleAmount(int OrderSaleAmount) {
        this.OrderSaleAmount = OrderSaleAmount;
    }

    public String getCreateTime() {
        return CreateTime==null?"":CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public String getMessage() {
        return Message==null?"":Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
