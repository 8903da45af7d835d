// Stand-in for the Baidu location SDK (a device): the request options, stored as given.
package com.baidu.location;

/**
 * The options a caller sets before {@link LocationClient#start()}. They are kept but do not
 * change the fix: the stand-in always answers with one fix per start.
 */
public class LocationClientOption {

    private boolean openGps;
    private String coorType;
    private int scanSpan;

    public LocationClientOption() {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    @Override
    public String toString() {
        return "LocationClientOption[openGps=" + openGps + ", coorType=" + coorType
                + ", scanSpan=" + scanSpan + "]";
    }
}
