/*
 * Wraps the payment result status as an immutable string, so success checks compare strings, not
 * numbers.
 */
package com.garrivan.ftphoto.model.po;

/**
 * 支付结果，resultStatus 为 9000 时支付成功。
 */
public class PayResult {

	private final String resultStatus;

	public PayResult(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
