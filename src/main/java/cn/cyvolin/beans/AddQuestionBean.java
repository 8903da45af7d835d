package cn.cyvolin.beans;

/**
 * Reply of AddQuestion, GetTalkStatus,
 * /Question/addQuestion.api?userId=&content=&categoryId=&reward=. JSON {Result, Message,
 * Data}, Data: int.
 * For GetTalkStatus, Data 0 means the chat is not open.
 */
public class AddQuestionBean {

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
