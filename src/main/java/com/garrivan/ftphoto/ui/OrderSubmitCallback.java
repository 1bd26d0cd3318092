/*
 * HTTP callback for the order submission that the submit listener sends. It shows the activity's
 * progress dialog when the request starts and dismisses it when a reply or failure arrives. From
 * the JSON reply it decides whether to open the payment screen or show a failure toast. It reaches
 * the screen through the listener's activity field and keeps the phone number given at
 * construction to pass on to payment.
 */
package com.garrivan.ftphoto.ui;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.model.po.FtResponse;
import com.garrivan.ftphoto.ui.common.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 订单提交监听回调类。
 */
class OrderSubmitCallback extends RequestCallBack<String> {
	// 订单提交监听器
	final OrderSubmitListener listener;
	// 电话号码
	private final String telephone;
	
	/**
	 * 构造方法。
	 * 
	 * @param listener 订单提交监听器
	 * @param telephone 电话号码
	 */
	OrderSubmitCallback(OrderSubmitListener listener, String telephone) {
		this.listener = listener;
		this.telephone = telephone;
	}
	
	@Override
	public void onStart() {
		// 等待对话框显示
		listener.activity.progressDialog.show();
	}

	/**
	 * Upload progress is ignored; only start, success and failure change the screen.
	 */
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// An exception while parsing or reading the order, such as a reply without an order
		// object, is caught below and ends in the same failure toast.
		try {
			// 等待对话框取消
			listener.activity.progressDialog.dismiss();
			
			// 提交失败时的提示
			if (responseInfo.result == null || responseInfo.result.equals(""))
				ToastUtils.showToast(listener.activity.getApplicationContext(), R.string.submitorder_failed);
			else {
				// 响应体反序列化
				FtResponse response = listener.activity.gson.fromJson(responseInfo.result, FtResponse.class);
				
				// 服务端响应成功码判断
				if (response.getRescode() == 200) {
					// 订单提交成功
					// 提示支付
					ToastUtils.showToast(listener.activity.getApplicationContext(), R.string.suborder_payinfo);

					// 获取订单编号、时间
					String orderno = response.getOrder().getOrderno();
					// The payment screen gets its totals, quantity and contact details read live
					// from the develop screen's views at response time, not values captured when
					// the request was sent.
					String ordertimeStr = response.getOrder().getOrdertimeStr();
					
					// 支付页面启动
					// 参数：订单号、用户电话、下单时间、门店名称、总价、数量、照片类型、收件人姓名、收件人电话、收件人地址
					listener.activity.startPayActivity(orderno, telephone, ordertimeStr,
							listener.activity.shop.getMname(),
							listener.activity.totalText.getText().toString(),
							listener.activity.numText.getText().toString(),
							listener.activity.photoType,
							listener.activity.contactEdit.getText().toString(),
							listener.activity.contactPhoneEdit.getText().toString(),
							listener.activity.contactAddressEdit.getText().toString());
				} else {
					// 订单提交失败
					ToastUtils.showToast(listener.activity.getApplicationContext(), R.string.submitorder_failed);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 订单提交失败
			ToastUtils.showToast(listener.activity.getApplicationContext(), R.string.submitorder_failed);
		}
	}

	/**
	 * Network-level failures show the same toast as empty and non-200 replies, so the user cannot
	 * tell them apart.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		// 未连接到服务器提交失败
		listener.activity.progressDialog.dismiss();
		ToastUtils.showToast(listener.activity.getApplicationContext(), R.string.submitorder_failed);
	}
}
