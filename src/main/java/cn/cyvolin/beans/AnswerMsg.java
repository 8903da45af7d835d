package cn.cyvolin.beans;

import java.io.Serializable;

/**
 * A message under an answer (element of Answer.AnswerMsgs / AnswerBean.AnswerMsgs); also built locally
 * by QuestionsDetailActivity. Serializable because Answer is. String getters give "" for null.
 */
public class AnswerMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    private int Id;
    private String Content;
    private String CreateTime;
    private int UserId;
    /** 0 = a question ("问") by the asker, 1 = an answer ("答") */
    private int Type;
    private String UserName;
    private String Headimg;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getContent() {
        return Content == null ? "" : Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public String getCreateTime() {
        return CreateTime == null ? "" : CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        this.UserId = userId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public String getUserName() {
        return UserName == null ? "" : UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getHeadimg() {
        return Headimg == null ? "" : Headimg;
    }

    public void setHeadimg(String headimg) {
        this.Headimg = headimg;
    }
}
