package cn.cyvolin.beans;

/**
 * A province of ChinaProvincesBean (key "p"). Nothing reads its members.
 */
public class ProvinceBean {

}
