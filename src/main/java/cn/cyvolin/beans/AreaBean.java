/*
 * Holds one area row as plain fields with setters for filling it in; Level and HotCity can be set
 * but are never read back here.
 */
package cn.cyvolin.beans;

/**
 * A row of the local area table (province / city / district) read by DBManager. String getters give "" for null.
 */
public class AreaBean {

    private int ID;
    private int PID;
    private String Name;
    private int Level;
    private String Pinyin;
    private int HotCity;

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public int getPID() {
        return PID;
    }

    public void setPID(int pid) {
        this.PID = pid;
    }

    /**
     * Gives "" instead of null, so callers can show or compare the name without a null check;
     * getPinyin works the same way.
     */
    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setLevel(int level) {
        this.Level = level;
    }

    public String getPinyin() {
        return Pinyin == null ? "" : Pinyin;
    }

    public void setPinyin(String pinyin) {
        this.Pinyin = pinyin;
    }

    public void setHotCity(int hotCity) {
        this.HotCity = hotCity;
    }
}
