/*
 * Runs the blocking AliPay.pay call off the main thread and trims the reply to its status text. It
 * wraps that text in a PayResult and posts it, with the caller's extras, to the activity's handler
 * as message 1.
 */
package com.garrivan.ftphoto.ui;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;
import com.garrivan.ftphoto.model.po.PayResult;

class AlipayPaymentThread extends Thread {
    @Override
    public void run() {
        AliPay alipay = new AliPay(callback.activity, callback.activity.handler);
        // The call returns only when the payment flow finishes, which is why this runs on its own
        // thread and not on the UI thread.
        String reply = alipay.pay(payInfo);

        // strip the leading "resultStatus={" and keep the status up to the closing brace
        String result = reply.substring(14, reply.indexOf("}"));

        PayResult payResult = new PayResult(result);
        Log.i(callback.activity.TAG, "result = " + result);
        Message msg = new Message();
        // The value 1 matches the only case OrderDetailPayHandler handles, and the extras become
        // the message data from which it reads the order.
        msg.what = 1;
        msg.obj = payResult;
        msg.setData(extras);
        callback.activity.handler.sendMessage(msg);
    }

    AlipayPaymentThread(OrderDetailPayRequestCallback callback, String payInfo, Bundle extras) {
        this.callback = callback;
        this.payInfo = payInfo;
        this.extras = extras;
    }

    final OrderDetailPayRequestCallback callback;
    private final String payInfo;
    private final Bundle extras;
}
