/*
 * Runs the print-order form for one photo. onCreate binds the views and the quantity, pickup and
 * submit listeners, and builds the confirm and shop-failure dialogs. It then matches the photo's
 * pixel size to a template to get the size index and type, and starts loading shops into the list
 * that ShopPicker reads. startPayActivity turns the submitted values into an unpaid Order and
 * opens the payment screen.
 */
package com.garrivan.ftphoto.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.common.ApiClient;
import com.garrivan.ftphoto.data.template.entity.PhotoTemplate;
import com.garrivan.ftphoto.data.template.loader.TemplateLoader;
import com.garrivan.ftphoto.model.po.FtResponse;
import com.garrivan.ftphoto.model.po.Order;
import com.garrivan.ftphoto.model.po.QPManager;
import com.garrivan.ftphoto.ui.common.BaseActivity;
import com.garrivan.ftphoto.ui.common.UserSession;
import com.garrivan.ftphoto.ui.dialog.LoadingDialog;
import com.garrivan.ftphoto.ui.picker.ShopPicker;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片冲印界面：数量、取相点、取相方式、联系人，提交订单后进入支付。
 */
public class DevelopActivity extends BaseActivity {

	Context context;
	String imageFilePath;

	// 首版价格与每加一版的价格（元）
	int price = 20;
	int addPrice = 10;
	int count = 1;

	TextView numText;
	TextView totalText;
	TextView shopText;
	QPManager shop;
	/**
	 * Starts empty and is replaced wholesale by a successful refresh; the picker reads the field
	 * at click time, so it always gets the latest list.
	 */
	private List<QPManager> shops = new ArrayList<QPManager>();

	View selfPickupOption;
	View expressOption;
	/**
	 * Starts true, so an untouched form submits as express delivery.
	 */
	boolean isExpress = true;
	View contactHint;
	View contactLayout;
	EditText contactEdit;
	EditText contactPhoneEdit;
	EditText contactAddressEdit;

	// 照片尺寸（模板序号）与类型（模板名称）
	int photoSize;
	/**
	 * photoSize stays 0 and photoType stays null when no template loads.
	 */
	String photoType;

	UserSession userManager;
	Gson gson = new Gson();
	Dialog progressDialog;
	AlertDialog confirmDialog;
	AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_develop);
		initTitleBar();
		setTitleText(getResources().getString(R.string.developtitle));

		context = this;
		imageFilePath = getIntent().getStringExtra("strImageFilePath");
		userManager = UserSession.getInstance(this);
		progressDialog = new LoadingDialog(this, 3);

		numText = (TextView) findViewById(R.id.txt_num);
		totalText = (TextView) findViewById(R.id.txt_total);
		shopText = (TextView) findViewById(R.id.txt_shop);
		selfPickupOption = findViewById(R.id.btn_zq);
		expressOption = findViewById(R.id.btn_kd);
		contactHint = findViewById(R.id.txt_contact_hint);
		contactLayout = findViewById(R.id.contact_layout);
		contactEdit = (EditText) findViewById(R.id.txt_contact);
		contactPhoneEdit = (EditText) findViewById(R.id.txt_contactphone);
		contactAddressEdit = (EditText) findViewById(R.id.txt_contactaddress);

		numText.setText(count + "");
		// The total starts at price, which matches the starting count of 1.
		totalText.setText(price + "");

		findViewById(R.id.btn_add).setOnClickListener(new QuantityIncreaseListener(this));
		findViewById(R.id.btn_minus).setOnClickListener(new QuantityDecreaseListener(this));
		selfPickupOption.setOnClickListener(new SelfPickupListener(this));
		expressOption.setOnClickListener(new ExpressOptionListener(this));
		findViewById(R.id.btn_submit).setOnClickListener(new SubmitOrderClickListener(this));
		shopText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new ShopPicker(context, shops, new ShopSelectListener(DevelopActivity.this)).show();
			}
		});

		// 确认对话框与门店加载失败对话框，按钮在 create() 后才有
		confirmDialog = new AlertDialog.Builder(this).setMessage(R.string.develop_confirm)
				.setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).create();
		// Dialog.create runs the dialog's setup without showing it. Setting a button's listener
		// directly replaces the default handler, so the dialog no longer dismisses itself when
		// that button is clicked.
		confirmDialog.create();
		confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new OrderSubmitListener(this));
		dialog = new AlertDialog.Builder(this).setMessage(R.string.develop_shop_failed)
				.setPositiveButton(R.string.develop_refresh, null).setNegativeButton(R.string.develop_close, null).create();
		dialog.create();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DevelopRefreshListener(this));
		// Both dialogs must exist before refresh runs, because refresh first dismisses dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DismissOnClickListener(this));

		// 显示照片，按像素尺寸确定照片类型
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds-only decode fills outWidth and outHeight for template matching; the full
		// bitmap is decoded separately below.
		BitmapFactory.decodeFile(imageFilePath, options);
		matchTemplate(options.outWidth, options.outHeight);
		((ImageView) findViewById(R.id.img_photo)).setImageBitmap(BitmapFactory.decodeFile(imageFilePath));

		refresh(context);
	}

	// 取尺寸最接近的模板
	private void matchTemplate(int width, int height) {
		List<PhotoTemplate> templates = TemplateLoader.getInstance().load(this);
		int best = Integer.MAX_VALUE;
		for (int i = 0; i < templates.size(); i++) {
			PhotoTemplate t = templates.get(i);
			// Distance is the sum of the width and height gaps; for example, a 300x420 photo
			// scores 12 against 295x413 and 272 against 413x579, so 295x413 wins. Strict less-than
			// keeps the earlier template on ties.
			int d = Math.abs(t.getWidth() - width) + Math.abs(t.getHeight() - height);
			if (d < best) {
				best = d;
				photoSize = i;
				photoType = t.getTitle();
			}
		}
	}

	// 从服务端加载门店
	final void refresh(Context context) {
		// Hides any earlier failure dialog, so a retry starts clean.
		dialog.dismiss();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", "getShopList");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiClient.url("/photoapp/api/api.ft"), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						FtResponse response = FtResponse.parse(gson, responseInfo.result);
						// Only a parsed reply with rescode 200 replaces shops; a null reply or any
						// other code shows the retry dialog, and so does a network failure.
						if (response != null && response.getRescode() == 200)
							shops = response.getShopList();
						else
							dialog.show();
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						dialog.show();
					}
				});
	}

	final void toLogin() {
		startActivity(new Intent(this, LoginActivity.class));
	}

	final void startPayActivity(String orderno, String telephone, String ordertime, String shopName, String total,
			String num, String photoType, String contact, String contactPhone, String contactAddress) {
		Order order = new Order();
		order.setOrderno(orderno);
		order.setOrdertimeStr(ordertime);
		// total and num must be numeric strings, or valueOf throws.
		order.setTotalfee(Double.valueOf(total));
		order.setNum(Integer.valueOf(num));
		order.setPhototype(photoType);
		order.setContact(contact);
		// 自取时没有联系电话，用用户电话（与提交时一致）
		order.setContactphone(contactPhone.equals("") ? telephone : contactPhone);
		order.setContactaddress(contactAddress);
		// Only the file name is stored, not its directory.
		order.setFilename(new File(imageFilePath).getName());
		order.setQhtype(isExpress ? "快递包邮" : "自取");
		// Status 3 marks the order as not yet paid.
		order.setStatus(3);

		Intent intent = new Intent(this, OrderDetailPayActivity.class);
		intent.putExtra("order", order);
		startActivity(intent);
	}
}
