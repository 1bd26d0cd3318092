/*
 * Click handler for the final order confirmation on the develop screen. If a confirm dialog
 * exists, it closes it and builds a pushPhoto request: order details go in as query parameters and
 * the photo file as a body part. It posts this to the API endpoint with an OrderSubmitCallback
 * that handles the reply. Nothing happens when the activity has no confirm dialog.
 */
package com.garrivan.ftphoto.ui;

import android.view.View;

import com.garrivan.ftphoto.common.ApiClient;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * 订单提交点击监听器。
 */
class OrderSubmitListener implements View.OnClickListener {
	// 照片冲印界面
	final DevelopActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 照片冲印界面
	 */
	OrderSubmitListener(DevelopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
			String phone = activity.userManager.getUsername();
			String userId = activity.userManager.getUsername();
			// A shop text with no tag falls back to shop code 1; ShopSelectListener stores the
			// chosen shop's code as this default tag.
			String shopCode = activity.shopText.getTag() == null ? "1" : activity.shopText.getTag().toString();
			
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("method", "pushPhoto"); 
			// A filled-in contact phone replaces the logged-in username as the telphone parameter,
			// but the callback still receives the username.
			if (activity.contactPhoneEdit.getText().toString() != null && !"".equals(activity.contactPhoneEdit.getText().toString()))
				params.addQueryStringParameter("telphone", activity.contactPhoneEdit.getText().toString()); 
			else
				params.addQueryStringParameter("telphone", phone);   // 用户电话
			params.addQueryStringParameter("shop", shopCode);
			params.addQueryStringParameter("uid", userId);   // 用户id    
			params.addQueryStringParameter("remark", "");   // 备注
			params.addQueryStringParameter("photosize", activity.photoSize + "");  // 照片尺寸
			params.addQueryStringParameter("num", activity.numText.getText().toString());  // 数量
			params.addQueryStringParameter("price", activity.price + "");
			
			params.addQueryStringParameter("totalfee", activity.totalText.getText().toString());  // 总价
			// qhtype sends one of two fixed escaped strings, chosen by whether express delivery is
			// selected.
			params.addQueryStringParameter("qhtype", !activity.isExpress ? "\u81ea\u53d6" : "\u5feb\u9012\u5305\u90ae");  
			params.addQueryStringParameter("phototype", activity.photoType);  
			params.addQueryStringParameter("contact", activity.contactEdit.getText().toString());       //  联系人
			params.addQueryStringParameter("contactphone", activity.contactPhoneEdit.getText().toString());  //联系人电话
			params.addQueryStringParameter("contactaddress", activity.contactAddressEdit.getText().toString()); //联系人地址
			
			System.out.println(activity.totalText.getText().toString() + "   ===========totalfee");
			
			params.addBodyParameter("file", new File(activity.imageFilePath));
			
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, ApiClient.url("/photoapp/api/api.ft"), params, new OrderSubmitCallback(this, phone));
		}
	}
}
