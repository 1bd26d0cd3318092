/*
 * Robolectric tests of the print-order flow, each against a StudioServer loaded with DATA (two
 * shops, one user, two orders), a logged-in session for PHONE, and a 413 × 579 JPEG saved as
 * zjz_1.jpg. DevelopActivity is built from that photo. The tests pick a shop, count and pickup
 * mode, submit, then follow the started intents through OrderDetailPayActivity,
 * OrderDetailActivity and HomeActivity, with the payment result coming from AliPay's static
 * status. Order list and detail screens are checked against the server's orders. tearDown resets
 * that status to 6001 because it is static and would otherwise carry into later tests.
 */
package com.garrivan.ftphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.garrivan.ftphoto.model.po.Order;
import com.garrivan.ftphoto.ui.DevelopActivity;
import com.garrivan.ftphoto.ui.HomeActivity;
import com.garrivan.ftphoto.ui.LoginActivity;
import com.garrivan.ftphoto.ui.OrderDetailActivity;
import com.garrivan.ftphoto.ui.OrderDetailPayActivity;
import com.garrivan.ftphoto.ui.OrderDetailShowActivity;
import com.garrivan.ftphoto.ui.OrderListActivity;
import com.garrivan.ftphoto.ui.common.UserSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import studio.StudioServer;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/**
	 * The one user: it appears in the server's users and orders and as the session user name.
	 */
	static final String PHONE = "13800000001";
	/**
	 * Order template filled with order number, month digit and status; quotes are single here and
	 * turned into double quotes in DATA, so no value may contain an apostrophe.
	 */
	static final String ORDER = "{'orderno':'%s','ordertimeStr':'2020-0%d-01','status':%d,'phototype':'一寸照','num':1,"
			+ "'totalfee':20,'qhtype':'快递包邮','kdname':'顺丰','kdno':'SF1','telphone':'" + PHONE + "'}";
	/**
	 * Shop B1 allows self-pickup (sfzq 1) and S1 does not; A1 is filled with month 1 and status 1,
	 * A2 with month 2 and status 3.
	 */
	static final String DATA = ("{'version':'1.0','shops':[{'mcode':'B1','mname':'北京店','sfzq':1,'province':'北京'},"
			+ "{'mcode':'S1','mname':'上海店','sfzq':0,'province':'上海'}],'users':[{'telphone':'" + PHONE + "','pwd':'1'}],'orders':["
			+ String.format(ORDER, "A1", 1, 1) + "," + String.format(ORDER, "A2", 2, 3) + "]}").replace('\'', '"');

	StudioServer server;
	String photo;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer(DATA);
		// Setting the shared session here is what later screens read as the logged-in user.
		UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
		session.setLoggedIn(true);
		session.setUsername(PHONE);
		File dir = new File(Environment.getExternalStorageDirectory(), "童话快照/证件照");
		dir.mkdirs();
		// photo keeps the path that develop() hands to DevelopActivity; the JPEG itself is written
		// through ImageIO.
		photo = new File(dir, "zjz_1.jpg").getPath();
		// a saved two-inch photo
		ImageIO.write(new BufferedImage(413, 579, BufferedImage.TYPE_INT_RGB), "jpg", new File(photo));
	}

	@After
	public void tearDown() {
		server.stop();
		AliPay.setResultStatus("6001");
	}

	DevelopActivity develop() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DevelopActivity.class);
		// DevelopActivity receives the photo path and its byte length as extras.
		i.putExtra("strImageFilePath", photo).putExtra("photoLength", new File(photo).length());
		return Robolectric.buildActivity(DevelopActivity.class, i).setup().get();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Same main-looper drain as in the other tests, so click results are visible before
		// assertions.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the picker once the shops have come, taps a province, then its first shop. */
	static void pickShop(Activity a, int province) throws Exception {
		// The picker list stays empty until the shops arrive from the server; an empty dialog is
		// dismissed so each retry opens a fresh one, and waitFor idles the looper between tries.
		TestSupport.waitFor(() -> {
			click(a, R.id.txt_shop);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			boolean loaded = d.getListView().getCount() > 0;
			if (!loaded)
				d.dismiss();
			return loaded;
		});
		// The first dialog lists provinces; tapping one shows that province's shops, of which item
		// 0 is picked. With DATA, index 0 leads to 北京店 and 1 to 上海店, as the tests assert.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(province);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}

	static boolean checked(View v) {
		// A pickup button counts as chosen when its background came from mhpo_pay_choose_checked.
		return shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.mhpo_pay_choose_checked;
	}

	static <T extends Activity> T open(Intent next, Class<T> type) {
		// Checks the target class before building, so a wrong next screen fails with a clear
		// mismatch.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@Test
	public void printOrderUploadsAndOpensPay() throws Exception {
		DevelopActivity a = develop();
		// Count goes to 2 before submitting.
		click(a, R.id.btn_add);
		pickShop(a, 0);
		assertEquals("北京店", text(a, R.id.txt_shop));
		// 北京店 allows self-pickup, so the pickup button ends up chosen and the contact fields are
		// hidden.
		assertTrue(checked(a.findViewById(R.id.btn_zq)));
		assertEquals(View.GONE, a.findViewById(R.id.contact_layout).getVisibility());
		click(a, R.id.btn_submit);
		// Submit asks for confirmation; the upload starts only after the positive button, and the
		// pay screen opens once the server answers.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		OrderDetailPayActivity pay = open(shadowOf(a).getNextStartedActivity(), OrderDetailPayActivity.class);
		String orderno = text(pay, R.id.orderNoValue);
		// Two copies give 30 元: 20 for the first plus 10 for the second.
		assertEquals("二寸照 2版 30元", text(pay, R.id.productValue) + " " + text(pay, R.id.numValue) + " "
				+ text(pay, R.id.moneyValue));
		// the server lists the new order first
		OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.orderListView);
		TestSupport.waitFor(() -> rows.getAdapter() != null);
		assertEquals(orderno, ((Order) rows.getAdapter().getItem(0)).getOrderno());
	}

	@Test
	public void totalFollowsCountNeverBelowOne() {
		DevelopActivity a = develop();
		// 20 for the first copy, 10 for each further one
		String seen = text(a, R.id.txt_num) + "=" + text(a, R.id.txt_total);
		// Minus at count 1 leaves it at 1; each add then raises the total by 10, so 1, 1, 2, 3
		// copies cost 20, 20, 30, 40.
		for (int id : new int[] { R.id.btn_minus, R.id.btn_add, R.id.btn_add }) {
			click(a, id);
			seen += " " + text(a, R.id.txt_num) + "=" + text(a, R.id.txt_total);
		}
		assertEquals("1=20 1=20 2=30 3=40", seen);
	}

	@Test
	public void selfPickupOnlyWhereTheShopAllowsIt() throws Exception {
		DevelopActivity a = develop();
		// Choosing self-pickup before any shop is refused with a toast.
		click(a, R.id.btn_zq);
		assertEquals(a.getString(R.string.not_empty_shop), ShadowToast.getTextOfLatestToast());
		pickShop(a, 1);
		click(a, R.id.btn_zq);
		// 上海店 has sfzq 0, so self-pickup is refused with the shop name in the message, and express
		// stays chosen with the contact fields visible.
		assertEquals(a.getString(R.string.not_support_zq, "上海店"), ShadowToast.getTextOfLatestToast());
		assertTrue(checked(a.findViewById(R.id.btn_kd)) && !checked(a.findViewById(R.id.btn_zq)));
		assertEquals(View.VISIBLE, a.findViewById(R.id.contact_layout).getVisibility());
	}

	@Test
	public void expressNeedsEveryContactFieldAndLogin() {
		DevelopActivity a = develop();
		int[] fields = { R.id.txt_contact, R.id.txt_contactphone, R.id.txt_contactaddress };
		int[] hints = { R.string.not_empty_contact, R.string.not_empty_contacttel, R.string.not_empty_contactaddress };
		// Each submit reports only the first empty contact field, in the order name, phone,
		// address; filling it moves the next submit on to the next field.
		for (int i = 0; i < 3; i++) {
			click(a, R.id.btn_submit);
			assertEquals(a.getString(hints[i]), ShadowToast.getTextOfLatestToast());
			((EditText) a.findViewById(fields[i])).setText("x");
		}
		click(a, R.id.btn_submit);
		// With all fields filled the confirmation dialog appears; it is dismissed so the next
		// submit starts clean.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Logged out, submit stops at the not_login toast and starts LoginActivity.
		UserSession.getInstance(a).setLoggedIn(false);
		click(a, R.id.btn_submit);
		assertEquals(a.getString(R.string.not_login), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * An Order built locally: A9, two copies of 二寸照 for 30.0 with self-pickup; only the status
	 * varies.
	 */
	Order order(int status) {
		Order o = new Order();
		o.setOrderno("A9");
		o.setPhototype("二寸照");
		o.setNum(2);
		o.setTotalfee(30.0);
		o.setQhtype("自取");
		o.setContactphone(PHONE);
		o.setStatus(status);
		o.setKdno("SF9");
		return o;
	}

	static <T extends Activity> T show(Class<T> type, Order o) {
		// The screen receives the order as the order extra.
		return open(new Intent(RuntimeEnvironment.getApplication(), type).putExtra("order", o), type);
	}

	@Test
	public void unpaidAnswerSaysPayFaultAndReenablesPay() throws Exception {
		// Status 3 is the unpaid state, per the labels checked in
		// expressFieldsOnlyForShippedAndCompleted.
		OrderDetailPayActivity pay = show(OrderDetailPayActivity.class, order(3));
		View button = pay.findViewById(R.id.btnPay);
		click(pay, R.id.btnPay);
		// The pay button is disabled while a payment is in progress and enabled again once the
		// answer is handled.
		assertFalse(button.isEnabled());
		TestSupport.waitFor(button::isEnabled);
		// With AliPay's default status 6001 the answer counts as a failure: pay_fault toast and no
		// next screen.
		assertEquals(pay.getString(R.string.pay_fault), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(pay).peekNextStartedActivity() == null);
		// a sign answer that is no JSON (an error page), then no answer: pay is offered again
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A server that answers every path with the six bytes <html>, so the sign reply is not
		// JSON.
		page.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 6);
			ex.getResponseBody().write("<html>".getBytes());
			ex.close();
		});
		page.start();
		// Sends the app's requests to that page; the next setUp points the property back at a
		// fresh StudioServer.
		System.setProperty("ftphoto.server", "http://127.0.0.1:" + page.getAddress().getPort());
		click(pay, R.id.btnPay);
		TestSupport.waitFor(button::isEnabled);
		// Once stopped, the port no longer answers, covering the no-answer case.
		page.stop(0);
		click(pay, R.id.btnPay);
		TestSupport.waitFor(button::isEnabled);
	}

	@Test
	public void paidOrderShowsSummaryThenHome() throws Exception {
		// 9000 makes AliPay.pay report success.
		AliPay.setResultStatus("9000");
		OrderDetailPayActivity pay = show(OrderDetailPayActivity.class, order(3));
		click(pay, R.id.btnPay);
		// On success the pay screen finishes itself after starting OrderDetailActivity.
		TestSupport.waitFor(pay::isFinishing);
		OrderDetailActivity done = open(shadowOf(pay).getNextStartedActivity(), OrderDetailActivity.class);
		assertEquals("订单号:A9", text(done, R.id.txt_order_no));
		// order() sets no shop, and the shop line reads 自取 followed by two spaces.
		assertEquals("自取  ", text(done, R.id.txt_shop));
		// The fee shows as 30.0 because totalfee is a double.
		assertEquals("2版 30.0元 二寸照 " + PHONE, text(done, R.id.txt_num) + " " + text(done, R.id.txt_fee) + " "
				+ text(done, R.id.txt_phototype) + " " + text(done, R.id.txt_phone));
		click(done, R.id.btnIndex);
		// The home button finishes the summary and starts HomeActivity.
		assertTrue(done.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void orderListNewestFirstTapOpensPayOrDetail() throws Exception {
		OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.orderListView);
		TestSupport.waitFor(() -> rows.getAdapter() != null);
		View row = rows.getAdapter().getView(0, null, rows);
		// A2 (month 2, status 3) comes before A1, so the list is newest first; status 3 reads 未付款
		// and the list holds both orders.
		assertEquals("A2 未付款 2", ((TextView) row.findViewById(R.id.item_orderno)).getText() + " "
				+ ((TextView) row.findViewById(R.id.item_status)).getText() + " " + rows.getAdapter().getCount());
		// An unpaid row opens the pay screen; a shipped row (A1, status 1) opens the detail screen
		// with its express number.
		rows.performItemClick(row, 0, 0);
		open(shadowOf(list).getNextStartedActivity(), OrderDetailPayActivity.class);
		rows.performItemClick(null, 1, 1);
		Activity detail = open(shadowOf(list).getNextStartedActivity(), OrderDetailShowActivity.class);
		assertEquals("A1 已发货 SF1", text(detail, R.id.orderNoValue) + " " + text(detail, R.id.statusValue) + " "
				+ text(detail, R.id.kdnoValue));
	}

	@Test
	public void emptyOrderListShowsNoResult() throws Exception {
		// A user name with no orders in DATA, so the list comes back empty.
		UserSession.getInstance(RuntimeEnvironment.getApplication()).setUsername("13900000000");
		OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		View empty = list.findViewById(R.id.no_result_layout);
		TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		// The empty view replaces the list rather than appearing alongside it.
		assertEquals(View.GONE, list.findViewById(R.id.orderListView).getVisibility());
	}

	@Test
	public void expressFieldsOnlyForShippedAndCompleted() {
		// Statuses 0 to 3 read 已付款, 已发货, 已完成, 未付款; express name and number show only for 1 and 2.
		for (int s = 0; s <= 3; s++) {
			Activity d = show(OrderDetailShowActivity.class, order(s));
			int shown = s == 1 || s == 2 ? View.VISIBLE : View.GONE;
			for (int id : new int[] { R.id.kdname, R.id.kdnameValue1, R.id.kdno, R.id.kdnoValue })
				assertEquals(shown, d.findViewById(id).getVisibility());
			assertEquals(new String[] { "已付款", "已发货", "已完成", "未付款" }[s], text(d, R.id.statusValue));
		}
	}
}
