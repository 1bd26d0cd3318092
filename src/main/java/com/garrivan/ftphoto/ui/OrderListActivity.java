/*
 * Lists the session user's orders and sends a tap to the matching screen. onCreate sets up the
 * views and calls loadOrders, which checks the network, shows the loading dialog and posts
 * getOrderList with the session user name as telphone. OrderListRequestCallback receives the
 * reply. showOrders builds the adapter from the orders field and dismisses the dialog. onItemClick
 * picks the detail or pay screen by order status.
 */
package com.garrivan.ftphoto.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.common.ApiClient;
import com.garrivan.ftphoto.common.NetworkUtils;
import com.garrivan.ftphoto.model.po.Order;
import com.garrivan.ftphoto.ui.common.BaseActivity;
import com.garrivan.ftphoto.ui.common.OrderListAdapter;
import com.garrivan.ftphoto.ui.common.ToastUtils;
import com.garrivan.ftphoto.ui.common.UserSession;
import com.garrivan.ftphoto.ui.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class OrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	ListView orderListView;
	LinearLayout noResultLayout;

	Dialog loadingDialog;

	private UserSession sessionManager;

	Gson gson;

	/**
	 * Must be set before showOrders runs; onItemClick indexes it by list position, and the
	 * positions line up because the adapter is built from this same list.
	 */
	List<Order> orders;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		initTitleBar();
		setTitleText(getResources().getString(R.string.ordertitle));

		initViews();

		// 加载订单列表
		loadOrders();
	}

	private void initViews() {
		orderListView = (ListView) findViewById(R.id.orderListView);
		noResultLayout = (LinearLayout) findViewById(R.id.no_result_layout);

		sessionManager = UserSession.getInstance(this);

		loadingDialog = new LoadingDialog(this);

		gson = new Gson();

		orderListView.setOnItemClickListener(this);
	}

	private void loadOrders() {
		// 检查网络
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// Without a network the method returns before the dialog is shown, so no dialog is
			// left open and the list stays empty.
			ToastUtils.showToast(this, R.string.nonetwork);
			return;
		}

		loadingDialog.show();

		// 请求订单列表
		requestOrderList();
	}

	private void requestOrderList() {

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", "getOrderList");

		params.addQueryStringParameter("telphone", sessionManager.getUsername());

		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST, ApiClient.url("/studio/api/api.ft"), params,
				new OrderListRequestCallback(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	final void showOrders() {
		orderListView.setAdapter(new OrderListAdapter(this, orders));

		// This dismissal pairs with the show in loadOrders.
		loadingDialog.dismiss();
	}

	final void goToHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		
		// finish() takes this list off the back stack after the home screen is opened.
		this.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Order order = orders.get(position);

		Intent selectedIntent = new Intent(OrderListActivity.this, OrderDetailShowActivity.class);

		// 状态为 3 的订单进入支付页面
		if (order.getStatus().intValue() == 3) {
			// Status 3 orders open the pay screen; every other status uses the read-only detail
			// screen.
			selectedIntent = new Intent(OrderListActivity.this, OrderDetailPayActivity.class);
		}

		Bundle b = new Bundle();
		// Both target screens read the order back from the "order" extra.
		b.putSerializable("order", order);

		selectedIntent.putExtras(b);

		startActivity(selectedIntent);
	}
}
