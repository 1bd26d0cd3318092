package com.cyvolio.neo.data;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

public class CutoutChangeBkgAsyn {

    static {
        // Runs once at class load, before any native call can resolve.
        System.loadLibrary("cutout_jni");
        System.out.println("  ==========  加载了 ");
    }

    public void changeBkgColorAsync(Bitmap bitmap, int x, int y, int newColor, Handler handler, int messageWhat) {
        ChangeBkgTask changeBkgTask = new ChangeBkgTask(bitmap, x, y, newColor, handler, messageWhat);
        // Each call starts a separate task.
        changeBkgTask.execute();
    }

    public static native void ChangeBkgColor(Bitmap bitmap, int x, int y, int newColor);

    private class ChangeBkgTask extends AsyncTask {

        private int startX;
        private int startY;
        private int color;
        private Bitmap bitmap;
        private Handler handler;
        private int messageWhat;

        ChangeBkgTask(Bitmap bitmap, int x, int y, int newColor, Handler handler, int messageWhat) {
            this.bitmap = bitmap;
            this.startX = x;
            this.startY = y;
            this.color = newColor;
            this.handler = handler;
            this.messageWhat = messageWhat;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The native call returns nothing, so the result lives in this same Bitmap, which is
            // what the handler receives.
            ChangeBkgColor(bitmap, startX, startY, color);

            // Hand the processed bitmap back to the caller's handler
            Message message = handler.obtainMessage();
            message.obj = bitmap;
            message.what = messageWhat;
            // Sent from the worker thread but delivered on the handler's looper thread; handler
            // must not be null.
            message.sendToTarget();
            return null;
        }
    }
}
