package cn.cyvolin.view;

/**
 * WheelAdapter over an array; each item is shown as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private final T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	/** The item's text, or null for an index outside the array or a null item. */
	@Override
	public String getItem(int index) {
		if (items == null || index < 0 || index >= items.length || items[index] == null) {
			return null;
		}
		return items[index].toString();
	}

	/** Length of the longest item text. */
	@Override
	public int getMaximumLength() {
		int max = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			String s = getItem(i);
			if (s != null && s.length() > max) {
				max = s.length();
			}
		}
		return max;
	}
}
