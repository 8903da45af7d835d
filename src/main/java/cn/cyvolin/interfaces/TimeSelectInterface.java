/*
 * Single-method callback reporting a selected position as a plain int.
 */
package cn.cyvolin.interfaces;

public interface TimeSelectInterface {
    public void onSelectTime(int position);
}
