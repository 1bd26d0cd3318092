/*
 * Shows an unpaid order passed in the launching intent and starts payment for it. onCreate fills
 * the text views from the Order extra and shows or hides the contact rows by pickup type. It also
 * loads the ID photo from external storage and wires the pay button to
 * OrderDetailPayClickListener. requestSign, reached from outside through the static startPay,
 * builds a quoted key="value" string in buildPayInfo and posts it to the server's sign method,
 * handing the reply to OrderDetailPayRequestCallback. openOrderDetail replaces this screen with
 * OrderDetailActivity.
 */
package com.garrivan.ftphoto.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.common.ApiClient;
import com.garrivan.ftphoto.model.po.Order;
import com.garrivan.ftphoto.ui.common.BaseActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;

public class OrderDetailPayActivity extends BaseActivity {

	private static final int REQUEST_CODE = 1;

	private TextView orderNoText;
	private TextView productText;
	private TextView numText;
	private TextView moneyText;
	private TextView payWayText;
	private TextView bookTimeText;
	private TextView statusText;

	private ImageView photoView;
	private RelativeLayout contactLayout;
	private TextView contactIdText;
	private TextView contactNameText;
	private TextView phoneIdText;
	private TextView phoneNumText;
	private TextView addressIdText;
	private TextView addressText;

	Button payButton;
	/**
	 * Created with the activity and bound to it, so it exists before onCreate runs.
	 */
	Handler handler = new OrderDetailPayHandler(OrderDetailPayActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);
		initTitleBar();
		setTitleText(getResources().getString(R.string.orderpaytitle));

		orderNoText = (TextView) this.findViewById(R.id.orderNoValue);
		productText = (TextView) this.findViewById(R.id.productValue);
		numText = (TextView) this.findViewById(R.id.numValue);
		moneyText = (TextView) this.findViewById(R.id.moneyValue);
		payWayText = (TextView) this.findViewById(R.id.paywayValue);
		bookTimeText = (TextView) this.findViewById(R.id.booktimeValue);

		payButton = (Button) this.findViewById(R.id.btnPay);

		photoView = (ImageView) this.findViewById(R.id.photoview);

		contactIdText = (TextView) findViewById(R.id.contactid);
		contactNameText = (TextView) findViewById(R.id.contactname);
		phoneIdText = (TextView) findViewById(R.id.phoneid);
		phoneNumText = (TextView) findViewById(R.id.phonenum);
		addressIdText = (TextView) findViewById(R.id.addressid);
		addressText = (TextView) findViewById(R.id.address);

		// 浏览订单信息
		Order order = (Order) this.getIntent().getSerializableExtra("order");

		// The Order extra must be present: getSerializableExtra returns null when it is missing,
		// and the first getter here would then throw.
		orderNoText.setText(order.getOrderno());
		productText.setText(order.getPhototype());
		// Count gets a unit suffix, e.g. num 2 shows as "2版".
		numText.setText(order.getNum() + "版");
		// Only the whole-number part of the total is shown via intValue(), which matches the
		// total_fee value built in buildPayInfo.
		moneyText.setText(order.getTotalfee().intValue() + "元");
		payWayText.setText("快递包邮");
		bookTimeText.setText(order.getOrdertimeStr());

		updateContactVisibility(order);

		// The listener gets the same Order instance read above; startPay is the package-level way
		// to run requestSign with it.
		payButton.setOnClickListener(new OrderDetailPayClickListener(this, order));

		// 显示照片
		Bitmap bm = loadIdPhoto(order.getFilename());
		// decodeFile returns null when the file is missing or cannot be decoded, and the image
		// view then keeps its layout default.
		if (bm != null) {
			photoView.setImageBitmap(bm);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	// 根据文件名加载证件照片
	private Bitmap loadIdPhoto(String fileName) {
		String sdcard = Environment.getExternalStorageDirectory().getPath();
		String typeDirPath = sdcard + "/" + "童话快照" + "/" + "证件照";
		// The path is the external storage root, then the fixed two-level folder, then the order's
		// file name, e.g. a.jpg resolves to <root>/童话快照/证件照/a.jpg. PhotoAblumActivity lists this
		// same folder.
		String imageFile = typeDirPath + "/" + fileName;

		return BitmapFactory.decodeFile(imageFile);
	}

	// 根据文件名加载证件照片,处理后的文件进行解扰后再显示
	private Bitmap loadScrambledPhoto(String fileName) {
		Bitmap bm = null;

		String sdcard = Environment.getExternalStorageDirectory().getPath();
		String typeDirPath = sdcard + "/" + "童话快照" + "/" + "证件照";
		String imageFile = typeDirPath + "/" + fileName;

		File file = new File(imageFile);
		InputStream inputStream = null;

		// 读取照片

		try {
			inputStream = new FileInputStream(file);

			byte[] buffer = new byte[100 + (int) file.length()];

			// 读取图片到byte 数组中
			inputStream.read(buffer);

			// 解扰
			for (int i = 0; i < buffer.length; i += 1024) {
				byte temp = buffer[i];
				buffer[i] = buffer[i + 1];
				buffer[i + 1] = temp;
			}

			// 显示照片
			bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}

		return bm;
	}

	private void updateContactVisibility(Order order) {
		// Any pickup type other than the exact string "自取" counts as delivery and shows the
		// contact rows; qhtype must not be null, because equals is called on it.
		boolean visible = !order.getQhtype().equals("自取");

		if (visible) {
			contactIdText.setVisibility(View.VISIBLE);
			contactNameText.setVisibility(View.VISIBLE);

			phoneIdText.setVisibility(View.VISIBLE);
			phoneNumText.setVisibility(View.VISIBLE);

			addressIdText.setVisibility(View.VISIBLE);
			addressText.setVisibility(View.VISIBLE);

			contactNameText.setText(order.getContact());

			phoneNumText.setText(order.getContactphone());

			addressText.setText(order.getContactaddress());
		} else {
			contactIdText.setVisibility(View.GONE);
			contactNameText.setVisibility(View.GONE);

			phoneIdText.setVisibility(View.GONE);
			phoneNumText.setVisibility(View.GONE);

			addressIdText.setVisibility(View.GONE);
			addressText.setVisibility(View.GONE);

			contactNameText.setText("");

			phoneNumText.setText("");

			addressText.setText("");
		}
	}

	/** 签名字符串 */
	final String getSignType() {
		// Returns the sign_type pair in the same key="value" quoting that buildPayInfo uses for
		// its fields.
		return "sign_type=\"RSA\"";
	}

	private void requestSign(final Order order) {

		try {
			// Building the string and queuing the request both happen inside the try, so an
			// exception before sending shows the pay_fault toast instead of crashing.
			Log.i("ExternalPartner", "onItemClick");
			// This bundle carries the order to OrderDetailPayRequestCallback, which also receives
			// the Gson instance and the exact unsigned string.
			Bundle b = new Bundle();
			b.putSerializable("order", order);

			Gson gson = new Gson();

			String strOrderInfo = buildPayInfo(order);

			RequestParams params = new RequestParams();
			// Both are query string parameters on a POST: method selects sign, and signinfo
			// carries the whole string from buildPayInfo.
			params.addQueryStringParameter("method", "sign");
			params.addQueryStringParameter("signinfo", strOrderInfo);

			HttpUtils http = new HttpUtils();
			// send is asynchronous, so requestSign returns at once; the result arrives only
			// through the callback.
			http.send(HttpRequest.HttpMethod.POST, ApiClient.url("/studio/api/api.ft"), params,
					new OrderDetailPayRequestCallback(this, gson, strOrderInfo, b));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.pay_fault, Toast.LENGTH_SHORT).show();
		}
	}

	// Accessor for the listener classes
	static void startPay(OrderDetailPayActivity activity, Order order) {
		// Static, so listener classes in this package can run the private requestSign on a given
		// activity instance.
		activity.requestSign(order);
	}

	/** 构造支付订单参数信息 */
	private String buildPayInfo(Order order) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + "PARTNER_ID" + "\"";

		// 订单号
		orderInfo += "&out_trade_no=" + "\"" + order.getOrderno() + "\"";

		// 商品名称
		String subject = "童话快照  " + " " + order.getPhototype();
		// Each field follows the pattern &key="value", e.g. order number 123 gives
		// &out_trade_no="123"; the subject is the fixed prefix followed by the photo type.
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		String body = order.getPhototype() + " " + order.getNum() + "版" + " 电话：" + order.getContactphone()
				+ " 联系人：" + order.getContact();
		// The body joins the photo type, the count with its 版 suffix, the contact phone and the
		// contact name into one value.
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + order.getTotalfee().intValue() + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + URLEncoder.encode("http://203.0.113.10/studio/api/notifyurl.ft") + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"UTF-8\"";

		// Both URLs are URL-encoded before being quoted, unlike the plain-text fields around them.
		orderInfo += "&return_url=\"" + URLEncoder.encode("http://m.alipay.com") + "\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=\"" + "seller@shop.example" + "\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"3m" + "\"";

		return orderInfo;
	}

	final void openOrderDetail(Order order) {
		Intent intent = new Intent(OrderDetailPayActivity.this, OrderDetailActivity.class);

		intent.putExtra("orderno", order.getOrderno());
		intent.putExtra("telphone", order.getContactphone());

		intent.putExtra("ordertime", order.getOrdertimeStr());
		intent.putExtra("qhtype", order.getQhtype());
		// Shop is always sent as an empty string.
		intent.putExtra("shop", "");
		// Fee uses the total's own string form rather than intValue(), so it can differ from the
		// whole number shown on this screen.
		intent.putExtra("fee", order.getTotalfee() + "元");
		intent.putExtra("num", order.getNum() + "版");
		intent.putExtra("phototype", order.getPhototype());

		startActivity(intent);
		// finish() removes this pay screen, so going back from the detail screen skips it.
		finish();
	}
}
