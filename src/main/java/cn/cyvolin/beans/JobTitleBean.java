package cn.cyvolin.beans;

/**
 * A job title choice of JobTitleAdapter (id and text). Built locally. String getters give "" for null.
 */
public class JobTitleBean {

    private int ID;
    private String JobTitle;

    public JobTitleBean(int id, String jobTitle) {
        this.ID = id;
        this.JobTitle = jobTitle;
    }

    public int getID() {
        return ID;
    }

    public String getJobTitle() {
        return JobTitle == null ? "" : JobTitle;
    }
}
