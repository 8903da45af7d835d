package cn.cyvolin.beans;

import java.io.Serializable;

/**
 * A bookable time slot (element of TimeBeans.List); handed over in a Bundle, so Serializable.
 */
public class TimeArrays implements Serializable {

    private static final long serialVersionUID = 1L;

    private int Time;
    /** 0 = free ("闲"), bookable */
    private int Type;

    public int getTime() {
        return Time;
    }

    public int getType() {
        return Type;
    }
}
