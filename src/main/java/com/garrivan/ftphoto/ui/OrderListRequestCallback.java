/*
 * Handles the order-list request for OrderListActivity, dismissing its loading dialog on both
 * success and failure. On success the body is parsed with the activity's Gson. For rescode 200 the
 * order list is stored on the activity and shown through an OrderListAdapter, or the empty-result
 * layout is shown when the list is null or empty. A null parse or any other rescode only shows
 * error_listorder, while an HTTP failure also leaves the screen through goToHome.
 */
package com.garrivan.ftphoto.ui;

import android.util.Log;
import android.view.View;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.model.po.FtResponse;
import com.garrivan.ftphoto.ui.common.OrderListAdapter;
import com.garrivan.ftphoto.ui.common.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class OrderListRequestCallback extends RequestCallBack<String> {
    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        Log.i(activity.TAG, responseInfo.result);
        // Dismissed before parsing, so every success path, including the error ones, closes the
        // dialog.
        activity.loadingDialog.dismiss();
        FtResponse ftResponse = FtResponse.parse(activity.gson, responseInfo.result);
        if(ftResponse == null) {
            ToastUtils.showToast(activity.getApplicationContext(), R.string.error_listorder);
        } else {
            if(ftResponse.getRescode() == 200) {
                // Stored on the activity even when null, replacing any earlier list.
                activity.orders = ftResponse.getOrderList();
                if(activity.orders != null && activity.orders.size() > 0) {
                    activity.orderListView.setAdapter(new OrderListAdapter(activity, activity.orders));

                } else {
                    activity.noResultLayout.setVisibility(View.VISIBLE);
                    activity.orderListView.setVisibility(View.GONE);
                }

            } else {
                ToastUtils.showToast(activity.getApplicationContext(), R.string.error_listorder);
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.loadingDialog.dismiss();
        activity.goToHome();
        ToastUtils.showToast(activity.getApplicationContext(), R.string.error_listorder);
    }

    OrderListRequestCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    final OrderListActivity activity;
}
