package cn.cyvolin.beans;

import java.util.List;

/**
 * One answer with its question and messages: Data of AnswerResultBean (getAnswer). String getters give "" for null.
 */
public class AnswerBean {

    private int Id;
    private String Content;
    /** creation time; the JSON key is spelled "CrateTime" */
    private String CrateTime;
    /** the answering user */
    private AccountInfoBean AccountInfo;
    /** the question answered */
    private Question Question;
    /** follow-up messages; the caller inserts the answer itself at index 0, so the list must be mutable */
    private List<AnswerMsg> AnswerMsgs;

    public int getId() {
        return Id;
    }

    public String getContent() {
        return Content == null ? "" : Content;
    }

    public String getCrateTime() {
        return CrateTime == null ? "" : CrateTime;
    }

    public AccountInfoBean getAccountInfo() {
        return AccountInfo;
    }

    public Question getQuestion() {
        return Question;
    }

    public List<AnswerMsg> getAnswerMsgs() {
        return AnswerMsgs;
    }
}
