/*
 * Receives the AliPay outcome that AlipayPaymentThread posts as message 1 carrying a PayResult. On
 * status 9000 it reads the serialized order from the message data and opens its detail. Any other
 * status enables the pay button again and shows the pay_fault toast.
 */
package com.garrivan.ftphoto.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.model.po.Order;
import com.garrivan.ftphoto.model.po.PayResult;
import com.garrivan.ftphoto.ui.common.ToastUtils;

class OrderDetailPayHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so every message posted here must carry a PayResult or
        // null in obj.
        final PayResult payResult = (PayResult) msg.obj;
        switch (msg.what) {
            case 1:
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (resultStatus.equals("9000")) {
                    Bundle data = msg.getData();
                    Order order = (Order) data.getSerializable("order");
                    activity.openOrderDetail(order);

                } else {
                    // 其他值则代表支付失败
                    activity.payButton.setEnabled(true);
                    ToastUtils.showToast(activity, R.string.pay_fault);
                }
                break;
            default:
                break;
        }
    }

    OrderDetailPayHandler(OrderDetailPayActivity activity) {
        this.activity = activity;
    }

    final OrderDetailPayActivity activity;
}
