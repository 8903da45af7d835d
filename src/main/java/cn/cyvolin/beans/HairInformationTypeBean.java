package cn.cyvolin.beans;

/**
 * A hair-information category (Data of HairInfromationBean). String getters give "" for null.
 */
public class HairInformationTypeBean {

    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }
}
