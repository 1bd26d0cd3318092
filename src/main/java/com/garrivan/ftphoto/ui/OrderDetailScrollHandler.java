/*
 * Applies one scroll step for each message 1 from OrderDetailScrollThread, moving contentLayout by
 * scrollBy(0, -10).
 */
package com.garrivan.ftphoto.ui;

import android.os.Handler;
import android.os.Message;

class OrderDetailScrollHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 1) {
            activity.contentLayout.scrollBy(0, -10); //每次移动10个像素，值越大移动的越快

            // Example: with contentHeight 95 and scrollStep 100 this calls scrollBy(0, -(95 - 100
            // + 10)), which is scrollBy(0, -5).
            if(activity.scrollStep > activity.contentHeight){
                //当滚动量大于显示控件高度时，将显示控件移动到底部显示，并停止移动
                activity.contentLayout.scrollBy(0, -(activity.contentHeight - activity.scrollStep + 10));
            }
        }
    }

    OrderDetailScrollHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    final OrderDetailActivity activity;
}
