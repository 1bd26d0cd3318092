package com.garrivan.ftphoto.model.po;

import java.util.List;

/**
 * 服务端响应。rescode 为 200 时成功。
 */
public class FtResponse {

	private int rescode;
	private String msg;
	private Order order;
	private List<Order> orderList;
	private List<QPManager> shopList;

	public int getRescode() { return rescode; }
	public String getMsg() { return msg; }
	public Order getOrder() { return order; }
	public List<Order> getOrderList() { return orderList; }
	public List<QPManager> getShopList() { return shopList; }
}
