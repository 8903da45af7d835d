/*
 * Carries the question part of an AnswerBean reply (text, time, reward, category, images and
 * asker), exposing it through read-only getters that turn null strings into "" and pass other
 * fields through unchanged.
 */
package cn.cyvolin.beans;

import java.util.List;

/**
 * The question of an AnswerBean. String getters give "" for null.
 */
public class Question {

    private String Content;
    private String CreateTime;
    private int Reward;
    /** 0 = no more replies */
    private int AllowAppend;
    private IdNameBean Category;
    /** image URLs */
    private List<String> Images;
    /** the asker */
    private AccountInfoBean AccountInfo;

    public String getContent() {
        return Content == null ? "" : Content;
    }

    public String getCreateTime() {
        return CreateTime == null ? "" : CreateTime;
    }

    public int getReward() {
        return Reward;
    }

    public int getAllowAppend() {
        return AllowAppend;
    }

    public IdNameBean getCategory() {
        return Category;
    }

    /**
     * Unlike the string getters, this passes null straight through when no list was set.
     */
    public List<String> getImages() {
        return Images;
    }

    public AccountInfoBean getAccountInfo() {
        return AccountInfo;
    }
}
