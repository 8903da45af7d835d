/*
 * Single-method callback; the position is handed over as given, unchecked.
 */
package cn.cyvolin.interfaces;

/**
 *获取gridview选择的item
 */
public interface AppointGridViewInterface {

    public void GetGridViewSelectPosition(int position);

}
