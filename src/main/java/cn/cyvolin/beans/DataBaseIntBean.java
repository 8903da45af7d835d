package cn.cyvolin.beans;

/**
 * Reply of AddConsumptionRecord, AddSolicitude, AppointService, CreateHairWorks,
 * EditHairworks, getUnreadCount. JSON {Result, Message, Data}, Data: int.
 * Data is an id or a count.
 */
public class DataBaseIntBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private int Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public int getData() {
        return Data;
    }
}
