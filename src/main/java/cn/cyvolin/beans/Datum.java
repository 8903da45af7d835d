/*
 * Holds one entry with an ID, category, text content, creation time, image list, reward, status,
 * keywords, answer count, two int flags, account info and a list of Answer objects, and it
 * implements Serializable. When they are non-null, the nested IdNameBean, Keyword, AccountInfoBean
 * and Answer values must be serializable too, or writing an instance fails with
 * NotSerializableException. Only getContent maps null to ""; the lists and CreateTime are returned
 * as stored.
 */
package cn.cyvolin.beans;

import java.io.Serializable;
import java.util.List;

public class Datum implements Serializable {

    /**
     * Pinning the ID keeps earlier serialized instances readable after compatible field changes; a
     * new value makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2811159254989727118L;

    private int Id;
    private IdNameBean Category;
    private String Content;
    private String CreateTime;
    private List<String> Images;
    private int Reward;
    private int Status;
    private List<Keyword> Keywords;
    private int AnswerCount;
    /**
     * AllowAnswer and Own are int flags with no constants or checks; any int is accepted.
     */
    private int AllowAnswer;
    private int Own;
    private AccountInfoBean AccountInfo;//账号信息
    private List<Answer> Answers;

    public int getAllowAnswer() {
        return AllowAnswer;
    }

    public void setAllowAnswer(int allowAnswer) {
        AllowAnswer = allowAnswer;
    }

    public int getOwn() {
        return Own;
    }

    public void setOwn(int own) {
        Own = own;
    }

    /**
     * Writes the same AccountInfo field as setAccountInfoBean further down, so whichever of the
     * two runs last wins.
     */
    public void setAccountInfo(AccountInfoBean accountInfo) {
        AccountInfo = accountInfo;
    }

    /**
     * Returns the stored list itself rather than a copy, so the caller's changes show up in this
     * object. It is null until set.
     */
    public List<Answer> getAnswers() {
        return Answers;
    }

    public void setAnswers(List<Answer> answers) {
        Answers = answers;
    }

    public int getId() {
        return Id;
    }

    public IdNameBean getCategory() {
        return Category;
    }

    public void setCategory(IdNameBean category) {
        Category = category;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getContent() {
        return Content == null ? "" : Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    /**
     * Unlike getContent, returns null when no time was set.
     */
    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getReward() {
        return Reward;
    }

    public void setReward(int Reward) {
        this.Reward = Reward;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public List<String> getImages() {
        return Images;
    }

    public void setImages(List<String> Images) {
        this.Images = Images;
    }

    public List<Keyword> getKeywords() {
        return Keywords;
    }

    public void setKeywords(List<Keyword> Keywords) {
        this.Keywords = Keywords;
    }

    public int getAnswerCount() {
        return AnswerCount;
    }

    public void setAnswerCount(int AnswerCount) {
        this.AnswerCount = AnswerCount;
    }

    public AccountInfoBean getAccountInfo() {
        return AccountInfo;
    }

    /**
     * Second setter for the AccountInfo field, identical in effect to setAccountInfo.
     */
    public void setAccountInfoBean(AccountInfoBean AccountInfoBean) {
        this.AccountInfo = AccountInfoBean;
    }

}
