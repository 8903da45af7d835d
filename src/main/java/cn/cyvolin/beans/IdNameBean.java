package cn.cyvolin.beans;

import java.io.Serializable;

/**
 * An {Id, Name} record (question categories, cities). Serializable because Datum holds one. String getters give "" for null.
 */
public class IdNameBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }
}
