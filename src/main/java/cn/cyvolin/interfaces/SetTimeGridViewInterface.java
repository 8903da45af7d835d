/*
 * The boxed Boolean parameter means implementers may receive null as well.
 */
package cn.cyvolin.interfaces;

/**
 *从预约列表到预约的时候是否选择了时间
 */
public interface SetTimeGridViewInterface {
    void AcceptSetTime(Boolean Selected);
}
