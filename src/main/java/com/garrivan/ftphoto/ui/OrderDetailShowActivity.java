/*
 * Read-only detail screen for an order passed in the launching intent. onCreate copies the Order
 * extra into text views and maps the numeric status to text through OrderUtils. It shows the
 * courier name and number only for status 1 or 2, loads the ID photo from the shared
 * external-storage folder, and wires the index button to OrderDetailShowCloseClickListener. The
 * order list opens this screen for every status except 3, which goes to OrderDetailPayActivity
 * instead.
 */
package com.garrivan.ftphoto.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.common.OrderUtils;
import com.garrivan.ftphoto.model.po.Order;
import com.garrivan.ftphoto.ui.common.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class OrderDetailShowActivity extends BaseActivity {

	private TextView orderNoText;
	private TextView productText;
	private TextView numText;
	private TextView moneyText;
	private TextView payWayText;
	private TextView bookTimeText;
	private TextView statusText;
	private Button indexButton;

	private ImageView photoView;
	private RelativeLayout kdLayout;
	private TextView kdNameLabel;
	private TextView kdNameText;
	private TextView kdNoLabel;
	private TextView kdNoText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		initTitleBar();
		setTitleText(getResources().getString(R.string.orderdetailtitle));

		orderNoText = (TextView) this.findViewById(R.id.orderNoValue);
		productText = (TextView) this.findViewById(R.id.productValue);
		numText = (TextView) this.findViewById(R.id.numValue);
		moneyText = (TextView) this.findViewById(R.id.moneyValue);
		payWayText = (TextView) this.findViewById(R.id.paywayValue);
		bookTimeText = (TextView) this.findViewById(R.id.booktimeValue);
		statusText = (TextView) this.findViewById(R.id.statusValue);

		// These courier views are looked up here but are filled only when the status check below
		// passes.
		kdNameLabel = (TextView) findViewById(R.id.kdname);
		kdNameText = (TextView) findViewById(R.id.kdnameValue1);
		kdNoLabel = (TextView) findViewById(R.id.kdno);
		kdNoText = (TextView) findViewById(R.id.kdnoValue);

		indexButton = (Button) findViewById(R.id.btnIndex);

		photoView = (ImageView) findViewById(R.id.photoview);

		// 浏览订单信息
		Order order = (Order) this.getIntent().getSerializableExtra("order");

		// The Order extra must be present and its status must be non-null, or the getters and
		// intValue() calls below throw.
		orderNoText.setText(order.getOrderno());
		productText.setText(order.getPhototype());
		// Formatting matches the pay screen: num 2 shows as "2版", and the total shows only its
		// whole-number part followed by 元.
		numText.setText(order.getNum() + "版");
		moneyText.setText(order.getTotalfee().intValue() + "元");
		// Fixed text for every order.
		payWayText.setText("快递包邮");
		bookTimeText.setText(order.getOrdertimeStr());
		// OrderUtils turns the status number into its display text.
		statusText.setText(OrderUtils.getPayStatusText(order.getStatus().intValue()));

		// 状态为 1 或 2 时显示快递信息
		if (order.getStatus().intValue() == 1
				|| order.getStatus().intValue() == 2) {
			// Only this branch changes visibility, so for other statuses the courier views keep
			// whatever visibility the layout gives them.
			kdNameLabel.setVisibility(View.VISIBLE);
			kdNameText.setVisibility(View.VISIBLE);
			kdNoLabel.setVisibility(View.VISIBLE);
			kdNoText.setVisibility(View.VISIBLE);

			kdNameText.setText(order.getKdname());
			kdNoText.setText(order.getKdno());
		}

		indexButton.setOnClickListener(new OrderDetailShowCloseClickListener(this));

		// 显示照片
		Bitmap bm = loadIdPhoto(order.getFilename());
		// decodeFile returns null for a missing or undecodable file, and the photo view is then
		// left unchanged.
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
		// Same path rule as OrderDetailPayActivity: the external storage root, the fixed two-level
		// folder, then the file name, e.g. <root>/童话快照/证件照/a.jpg.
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

}
