/*
 * Runs a background loop that adds 10 to the activity's shared scrollStep and posts message 1 to
 * its handler about every 80 ms. The loop stops once scrollStep reaches contentHeight, and the
 * handler does the actual scrolling on its own thread.
 */
package com.garrivan.ftphoto.ui;

import android.os.Message;

class OrderDetailScrollThread extends Thread {
    @Override
    public void run() {
        while(activity.scrollStep < activity.contentHeight) {
            activity.scrollStep += 10; //控制控件移动时每次移动的距离
            Message msg = new Message();
            msg.what = 1;
            activity.handler.sendMessage(msg);
            try {
                Thread.sleep(80); //控制控件移动的速度，方式为休眠指定的时间
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    OrderDetailScrollThread(OrderDetailActivity activity) {
        this.activity = activity;
    }

    final OrderDetailActivity activity;
}
