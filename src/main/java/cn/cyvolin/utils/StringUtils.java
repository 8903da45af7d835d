package cn.cyvolin.utils;

import java.math.BigDecimal;

/**
 * Text forms of numbers shown in the bargain lists.
 */
public class StringUtils {

	/**
	 * A discount on the 0 to 10 scale (10 = full price) with at most one decimal and no trailing
	 * zero: 8.5 gives "8.5", 8.0 gives "8". Callers append "折".
	 */
	public static String getDiscountString(double discount) {
		if (Double.isNaN(discount) || Double.isInfinite(discount)) {
			return "";
		}
		BigDecimal d = BigDecimal.valueOf(discount).setScale(1, BigDecimal.ROUND_HALF_UP)
				.stripTrailingZeros();
		return d.signum() == 0 ? "0" : d.toPlainString();
	}
}
