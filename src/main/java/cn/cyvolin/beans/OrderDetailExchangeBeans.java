/*
 * Holds an exchange-order list response: a result code, a message and the list of exchange
 * entries, each with a getter and setter.
 */
package cn.cyvolin.beans;

import java.util.List;

public class OrderDetailExchangeBeans {

    private List<OrderExchangeListBean> ExchangeOrderList;
    private int Result;

    private String Message;


    public List<OrderExchangeListBean> getExchangeOrderList() {
        // Returned as stored, so it is null until setExchangeOrderList is called.
        return ExchangeOrderList;
    }

    public void setExchangeOrderList(List<OrderExchangeListBean> exchangeOrderList) {
        ExchangeOrderList = exchangeOrderList;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public void setMessage(String message) {
        Message = message;
    }


}
