/*
 * Holds a level-3 location ID and name, together with an int Result and a Message string. The int
 * fields default to 0 when never set, while the string getters return "" in place of null.
 */
package cn.cyvolin.beans;

public class LocationBean {

    private int LocationLevel3ID;
    private String LocationName;
    private int Result;
    private String Message;

    public int getLocationLevel3ID() {
        return LocationLevel3ID;
    }

    public void setLocationLevel3ID(int LocationLevel3ID) {
        this.LocationLevel3ID = LocationLevel3ID;
    }

    public String getLocationName() {
        return LocationName==null?"":LocationName;
    }

    public void setLocationName(String LocationName) {
        this.LocationName = LocationName;
    }

    /**
     * Result is returned exactly as stored; nothing in this class interprets its values.
     */
    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public String getMessage() {
        return Message==null?"":Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
