/*
 * Carries one order's fields. Gson fills it from server replies, or code builds it by hand through
 * the setters. It is Serializable, so a whole order can travel as an Intent extra, as
 * DevelopActivity does when it opens the payment screen.
 */
package com.garrivan.ftphoto.model.po;

import java.io.Serializable;

/**
 * 订单，服务端 pushPhoto 与 getOrderList 返回的内容。状态：0 已付款，1 已发货，2 已完成，3 未付款。
 */
public class Order implements Serializable {

	/**
	 * A fixed serial version keeps serialized orders readable between builds as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String orderno;
	private String phototype;
	/**
	 * Numeric fields use wrapper types, so a value the reply omits stays null rather than zero,
	 * and unboxing such a field without a check throws.
	 */
	private Integer num;
	private Double totalfee;
	private String ordertimeStr;
	private String filename;
	private String qhtype;
	private String contact;
	private String contactphone;
	private String contactaddress;
	/**
	 * An order built by DevelopActivity starts at status 3.
	 */
	private Integer status;
	private String kdname;
	private String kdno;

	public String getOrderno() { return orderno; }
	public void setOrderno(String orderno) { this.orderno = orderno; }
	public String getPhototype() { return phototype; }
	public void setPhototype(String phototype) { this.phototype = phototype; }
	public Integer getNum() { return num; }
	public void setNum(Integer num) { this.num = num; }
	public Double getTotalfee() { return totalfee; }
	public void setTotalfee(Double totalfee) { this.totalfee = totalfee; }
	public String getOrdertimeStr() { return ordertimeStr; }
	public void setOrdertimeStr(String ordertimeStr) { this.ordertimeStr = ordertimeStr; }
	public String getFilename() { return filename; }
	public void setFilename(String filename) { this.filename = filename; }
	public String getQhtype() { return qhtype; }
	public void setQhtype(String qhtype) { this.qhtype = qhtype; }
	public String getContact() { return contact; }
	public void setContact(String contact) { this.contact = contact; }
	public String getContactphone() { return contactphone; }
	public void setContactphone(String contactphone) { this.contactphone = contactphone; }
	public String getContactaddress() { return contactaddress; }
	public void setContactaddress(String contactaddress) { this.contactaddress = contactaddress; }
	public Integer getStatus() { return status; }
	public void setStatus(Integer status) { this.status = status; }
	public String getKdname() { return kdname; }
	public void setKdname(String kdname) { this.kdname = kdname; }
	public String getKdno() { return kdno; }
	public void setKdno(String kdno) { this.kdno = kdno; }
}
