/*
 * Callback passing a position plus a boxed Boolean flag, which may be null.
 */
package cn.cyvolin.interfaces;

/**
 * 获取订单列表的position
 */
public interface GetListPositionInterface {

    public void GetListPosition(int position,Boolean model);

}
