/*
 * One-method callback taking a boxed Boolean, so null can arrive.
 */
package cn.cyvolin.interfaces;

public interface ListBooleanInterface {

    public void listBoolean(Boolean bool);
}
