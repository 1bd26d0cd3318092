/*
 * Shows a completed order built from string extras (phone, time, shop, fee, count, photo type,
 * order number and pickup type), then scrolls its content area. A button returns to the home
 * screen through goToHome, which finishes this activity. The scrolling state lives in
 * package-private fields that the scroll handler and thread created in scrollToBottom receive
 * along with the activity.
 */
package com.garrivan.ftphoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.ui.common.BaseActivity;

public class OrderDetailActivity extends BaseActivity {

	private Button indexButton;
	private TextView orderNoText;
	private TextView telephoneText;
	private TextView orderTimeText;
	private TextView shopText;
	private TextView feeText;
	private TextView numText;
	private TextView photoTypeText;
	private Button actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordersuccess);

		initTitleBar();

		setTitleText(getResources().getString(R.string.orderdetailtitle));
		telephoneText = (TextView) this.findViewById(R.id.txt_phone);
		orderTimeText = (TextView) this.findViewById(R.id.txt_ordertime);
		shopText = (TextView) this.findViewById(R.id.txt_shop);
		feeText = (TextView) this.findViewById(R.id.txt_fee);
		photoTypeText = (TextView) this.findViewById(R.id.txt_phototype);
		orderNoText = (TextView) this.findViewById(R.id.txt_order_no);
		numText = (TextView) this.findViewById(R.id.txt_num);
		indexButton = (Button) this.findViewById(R.id.btnIndex);


		Intent i = getIntent();

		String phone = i.getStringExtra("telphone");
		String ordertime = i.getStringExtra("ordertime");
		String shop = i.getStringExtra("shop");
		String fee = i.getStringExtra("fee");
		String num = i.getStringExtra("num");
		String phototype = i.getStringExtra("phototype");
		String orderno = i.getStringExtra("orderno");
		String qhType = i.getStringExtra("qhtype");


		telephoneText.setText(phone);
		orderTimeText.setText(ordertime);
		// String concatenation prints a missing qhtype or shop extra as "null", with two spaces
		// between the parts.
		shopText.setText(qhType + "  " + shop);
		feeText.setText(fee);
		photoTypeText.setText(phototype);
		orderNoText.setText("订单号:" + orderno);
		numText.setText(num);

		indexButton.setOnClickListener(new OrderDetailClickListener(this));

		scrollToBottom();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Any exception from starting home is printed and swallowed, leaving this activity open.
	 */
	final void goToHome() {
		try {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);

			this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Filled in by scrollToBottom before the handler and thread are created.
	 */
	Handler handler;
	int scrollStep = 10;
	int contentHeight = 0;
	LinearLayout contentLayout;

	private void scrollToBottom() {
		contentLayout = (LinearLayout) this.findViewById(R.id.content);
		// measure(0, 0) uses an unspecified spec, so the measured height is the content's natural
		// height.
		contentLayout.measure(0, 0);
		contentHeight = contentLayout.getMeasuredHeight();
		contentLayout.scrollBy(0, contentLayout.getMeasuredHeight());

		// The handler is created before the thread starts, so it already exists once the thread
		// runs with this activity.
		handler = new OrderDetailScrollHandler(this);

		new OrderDetailScrollThread(this).start();
	}
}
