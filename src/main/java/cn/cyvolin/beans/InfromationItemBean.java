package cn.cyvolin.beans;

/**
 * An article of the hair-information list (Data of InfromationListBean), shown by InformationListAdapter;
 * the fields follow InformationDetailList/InformationDetailItem. String getters give "" for null.
 */
public class InfromationItemBean {

    private int Id;
    private String Title;
    private String ImgPath;
    private String Descript;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public String getImgPath() {
        return ImgPath == null ? "" : ImgPath;
    }

    public String getDescript() {
        return Descript == null ? "" : Descript;
    }
}
