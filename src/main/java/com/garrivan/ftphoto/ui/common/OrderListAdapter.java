/*
 * Shows a list of orders, one row each, with the order number, photo type, count, total, time and
 * a pay status text from OrderUtils. The list is held by reference, so callers change it and then
 * notify the adapter.
 */
package com.garrivan.ftphoto.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.common.OrderUtils;
import com.garrivan.ftphoto.model.po.Order;

import java.util.List;

/**
 * 订单列表：每行一个订单。
 */
public class OrderListAdapter extends BaseAdapter {

	private final Context context;
	private final List<Order> orders;

	public OrderListAdapter(Context context, List<Order> orders) {
		this.context = context;
		this.orders = orders;
	}

	public int getCount() {
		return orders.size();
	}

	public Object getItem(int position) {
		return orders.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false);
		// Every field is set on each bind so recycled rows never show the previous order's values.
		Order order = orders.get(position);
		((TextView) view.findViewById(R.id.item_orderno)).setText(order.getOrderno());
		((TextView) view.findViewById(R.id.item_phototype)).setText(order.getPhototype());
		((TextView) view.findViewById(R.id.item_num)).setText(order.getNum() + "版");
		((TextView) view.findViewById(R.id.item_total)).setText(order.getTotalfee().intValue() + "元");
		((TextView) view.findViewById(R.id.item_time)).setText(order.getOrdertimeStr());
		((TextView) view.findViewById(R.id.item_status)).setText(OrderUtils.getPayStatusText(order.getStatus()));
		return view;
	}
}
