package cn.cyvolin.beans;

/**
 * One row of the category grids: up to three {name, id} pairs grouped by the Cyvolin*GridAdapter classes.
 * Built locally, never parsed. Names are returned as set (null when unset): the adapters test them for null.
 */
public class ComboBean {

    /** how many of the three slots are used (1, 2 or 3) */
    private int Type;
    private String Name1;
    private int Id1;
    private String Name2;
    private int Id2;
    private String Name3;
    private int Id3;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public String getName1() {
        return Name1;
    }

    public void setName1(String name1) {
        this.Name1 = name1;
    }

    public int getId1() {
        return Id1;
    }

    public void setId1(int id1) {
        this.Id1 = id1;
    }

    public String getName2() {
        return Name2;
    }

    public void setName2(String name2) {
        this.Name2 = name2;
    }

    public int getId2() {
        return Id2;
    }

    public void setId2(int id2) {
        this.Id2 = id2;
    }

    public String getName3() {
        return Name3;
    }

    public void setName3(String name3) {
        this.Name3 = name3;
    }

    public int getId3() {
        return Id3;
    }

    public void setId3(int id3) {
        this.Id3 = id3;
    }
}
