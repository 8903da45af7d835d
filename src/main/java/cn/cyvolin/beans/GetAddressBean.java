/*
 * Wraps a list of GetAddressDetail entries with a result code and a message; only the message
 * getter replaces null, with an empty string.
 */
package cn.cyvolin.beans;

import java.util.ArrayList;

public class GetAddressBean {
    private int Result ;//操作结果
    private String Message ;
    private  ArrayList<GetAddressDetail> Data ;

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public String getMessage() {
        return Message==null?"": Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public ArrayList<GetAddressDetail> getData() {
        // Null when no list was assigned.
        return Data;
    }

    public void setData(ArrayList<GetAddressDetail> Data) {
        this.Data = Data;
    }
}
