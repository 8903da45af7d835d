/*
 * Gives a wheel its item count, each item string and a maximum length.
 */
package cn.cyvolin.view;

public interface WheelAdapter {
	/**
	 * @return 总条目数
	 */
	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();
}
