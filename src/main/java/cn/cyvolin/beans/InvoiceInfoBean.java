/*
 * Holds invoice choices, namely a description, a type that defaults to TYPE_INVOICE_COMMON, a
 * title and a content type, and turns the content type into a display label. Being Serializable,
 * its fields form its stored form.
 */
package cn.cyvolin.beans;

import java.io.Serializable;

public class InvoiceInfoBean implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -3961461540406463663L;

	private String desc;// 发票内容描述

	private int InvoiceType = TYPE_INVOICE_COMMON;// 发票类型

	private String InvoiceTitle;// 发票抬头

	private int InvoiceContentType;// 发票内容类型

	public static final int TYPE_INVOICE_COMMON = 1;

	/**
	 * Returns the fixed label for InvoiceContentType 1, 2 or 3, and an empty string for any other
	 * value, including the default 0. The local desc hides the desc field, which this method
	 * neither reads nor changes.
	 */
	public String getInvoiceTypeDesc() {
		String desc = "";
		switch (InvoiceContentType) {
		case INVOICE_CONTENT_TYPE_DETAILS:// 明细
			desc = "明细";
			break;
		case INVOICE_CONTENT_TYPE_OFFICE:// 办公用品
			desc = "办公用品";
			break;
		case INVOICE_CONTENT_TYPE_COMPUTER:// 电脑耗材
			desc = "电脑耗材";
			break;
		default:
			break;
		}
		return desc;
	}

	public static final int INVOICE_CONTENT_TYPE_DETAILS = 1;

	public static final int INVOICE_CONTENT_TYPE_OFFICE = 2;

	public static final int INVOICE_CONTENT_TYPE_COMPUTER = 3;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getInvoiceType() {
		return InvoiceType;
	}

	public void setInvoiceType(int invoiceType) {
		InvoiceType = invoiceType;
	}

	public String getInvoiceTitle() {
		return InvoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		InvoiceTitle = invoiceTitle;
	}

	public int getInvoiceContentType() {
		return InvoiceContentType;
	}

	public void setInvoiceContentType(int invoiceContentType) {
		InvoiceContentType = invoiceContentType;
	}

}
