/*
 * Describes one shop and has no setters; Gson fills it from the shopList of a server reply.
 */
package com.garrivan.ftphoto.model.po;

/**
 * 门店（取相点）。sfzq 为 1 时支持自取。
 */
public class QPManager {

	private String mcode;
	private String mname;
	private int sfzq;
	private String province;

	public String getMcode() { return mcode; }
	public String getMname() { return mname; }
	public int getSfzq() { return sfzq; }
	public String getProvince() { return province; }
}
