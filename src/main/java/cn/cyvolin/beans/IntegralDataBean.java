/*
 * Pairs an IntegralDetailBean with an explanatory text; getExplain turns null into an empty
 * string, while getIntegral may return null.
 */
package cn.cyvolin.beans;

public class IntegralDataBean {
	/**
	 * integral
	 */
	private IntegralDetailBean Integral;
	/**
	 * explain
	 */
	private String Explain;

	public IntegralDetailBean getIntegral() {
		return Integral;
	}

	public void setIntegral(IntegralDetailBean integral) {
		Integral = integral;
	}

	public String getExplain() {
		return Explain == null ? "" : Explain;
	}

	public void setExplain(String explain) {
		Explain = explain;
	}

}
