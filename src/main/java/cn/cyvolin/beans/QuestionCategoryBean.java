package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of QuestionCategory. JSON {Result, Message, Data}, Data: List<IdNameBean>.
 */
public class QuestionCategoryBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private List<IdNameBean> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<IdNameBean> getData() {
        return Data;
    }
}
