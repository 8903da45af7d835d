package cn.cyvolin.beans;

/**
 * Reply of GetInformationDetail. JSON {Result, Message, Data}, Data: InformationDetailList.
 */
public class InformationDetailBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private InformationDetailList Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public InformationDetailList getData() {
        return Data;
    }
}
