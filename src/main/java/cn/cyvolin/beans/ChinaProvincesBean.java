package cn.cyvolin.beans;

import java.util.List;

public class ChinaProvincesBean {
	// field name matches the JSON key
	private List<ProvinceBean> p;

	public List<ProvinceBean> getProvinces() {
		return p;
	}

	/**
	 * The setter and getter names differ, but setP writes the same field that getProvinces reads.
	 */
	public void setP(List<ProvinceBean> provinces) {
		this.p = provinces;
	}
}
