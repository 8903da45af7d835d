package cn.cyvolin.beans;

import java.io.Serializable;
import java.util.List;

/**
 * An answer to a question, an element of Datum.Answers.
 * Serializable because Datum is (lists of Datum travel in Intent extras). String getters give "" for null.
 */
public class Answer implements Serializable {

    private static final long serialVersionUID = 1L;

    private int Id;
    private String Content;
    private String CreateTime;
    /** 1 = chosen as the best answer */
    private int Status;
    /** 0 hides the "check more" link */
    private int TextStatus;
    /** the answering user */
    private AccountInfoBean AccountInfo;
    /** follow-up messages under this answer */
    private List<AnswerMsg> AnswerMsgs;

    public int getId() {
        return Id;
    }

    public String getContent() {
        return Content == null ? "" : Content;
    }

    public String getCreateTime() {
        return CreateTime == null ? "" : CreateTime;
    }

    public int getStatus() {
        return Status;
    }

    public int getTextStatus() {
        return TextStatus;
    }

    public AccountInfoBean getAccountInfo() {
        return AccountInfo;
    }

    public List<AnswerMsg> getAnswerMsgs() {
        return AnswerMsgs;
    }
}
