package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of GetQuestion, GetQuestionList. JSON {Result, Message, Data}, Data: List<Datum>.
 */
public class QuestionsBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private List<Datum> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<Datum> getData() {
        return Data;
    }
}
