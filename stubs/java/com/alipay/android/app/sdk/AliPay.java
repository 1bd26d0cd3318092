// Stand-in for the Alipay mobile payment SDK, a billing service that cannot be reached here:
// nothing is charged; pay() answers in the SDK's result form with status 6001 (unpaid, cancelled).
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	private static String resultStatus = "6001";

	public AliPay(Activity activity, Handler handler) {
	}

	/** Only tests call this, to stand for a payment the user completed ("9000"). */
	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	public String pay(String orderInfo) {
		String memo = "9000".equals(resultStatus) ? "支付成功" : "用户取消了支付";
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={}";
	}
}
