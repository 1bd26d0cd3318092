/*
 * Maps the server's JSON reply through Gson into a status code, a message, one order, an order
 * list and a shop list. parse turns malformed JSON into null, and callers test for that before
 * they read any field.
 */
package com.garrivan.ftphoto.model.po;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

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

	/** 解析服务端响应；空响应、非 JSON 对象（如错误页）或 null 时返回 null。 */
	public static FtResponse parse(Gson gson, String json) {
		try {
			// JsonParseException also covers Gson's syntax errors, so any malformed body ends up
			// here.
			return gson.fromJson(json, FtResponse.class);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
