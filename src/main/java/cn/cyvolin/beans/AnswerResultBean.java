package cn.cyvolin.beans;

/**
 * Reply of getAnswer. JSON {Result, Message, Data}, Data: AnswerBean.
 */
public class AnswerResultBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private AnswerBean Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public AnswerBean getData() {
        return Data;
    }
}
