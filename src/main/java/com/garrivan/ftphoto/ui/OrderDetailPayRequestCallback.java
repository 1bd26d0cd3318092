/*
 * Handles the server reply to the pay request: the reply's msg is used as the signature for the
 * order string, and the signed string is handed to AlipayPaymentThread. Every failure path shows
 * pay_fault and enables the pay button that OrderDetailPayClickListener disabled. Those paths are
 * an HTTP failure, a null parse result, or a rescode other than 200. The extras bundle goes
 * unchanged to the payment thread, which attaches it to its result message.
 */
package com.garrivan.ftphoto.ui;

import android.os.Bundle;
import android.util.Log;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.model.po.FtResponse;
import com.garrivan.ftphoto.ui.common.ToastUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.net.URLEncoder;

class OrderDetailPayRequestCallback extends RequestCallBack<String> {
    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.i(activity.TAG, responseInfo.result);
        FtResponse ftResponse = FtResponse.parse(gson, responseInfo.result);
        if(ftResponse == null) {
            ToastUtils.showToast(activity.getApplicationContext(), R.string.pay_fault);
            activity.payButton.setEnabled(true);
        } else {
            Log.i(activity.TAG, ftResponse + " === " + ftResponse.getRescode());
            if(ftResponse.getRescode() == 200) {
                // start alipay
                String info = orderInfo + "&sign=\"" + URLEncoder.encode(ftResponse.getMsg()) + "\"&"
                        + activity.getSignType();

                Log.i("Order Pay", "start pay");
                Log.i(activity.TAG, "info = " + info);

                // start pay thread
                Thread payThread = new AlipayPaymentThread(this, info, extras);
                payThread.start();

            } else {
                ToastUtils.showToast(activity.getApplicationContext(), R.string.pay_fault);
                activity.payButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.showToast(activity.getApplicationContext(), R.string.pay_fault);
        activity.payButton.setEnabled(true);
    }

    OrderDetailPayRequestCallback(OrderDetailPayActivity activity, Gson gson, String orderInfo, Bundle extras) {
        this.activity = activity;
        this.gson = gson;
        this.orderInfo = orderInfo;
        this.extras = extras;
    }

    final OrderDetailPayActivity activity;
    private final Gson gson;
    private final String orderInfo;
    private final Bundle extras;
}
