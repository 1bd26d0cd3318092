/*
 * Recolors a bitmap's background through a native library on an AsyncTask worker thread, then
 * sends that same bitmap to a caller-supplied Handler. The message carries the caller's chosen
 * `what` code, so the receiver can match the result to its request.
 */
package com.cyvolio.neo.data;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

public class CutoutChangeBkgAsyn {

    static {
        // Runs once when the class is initialized, so the native method is bound before any task
        // can call it.
        System.loadLibrary("cutout_jni");
        System.out.println("  ==========  加载了 ");
    }

    /**
     * Returns at once. The caller gets the result later as a Message, and needs a non-null
     * handler.
     */
    public void changeBkgColorAsync(Bitmap bitmap, int red, int green, int blue, Handler handler, int messageWhat) {
        ChangeBkgTask changeBkgTask = new ChangeBkgTask(bitmap, red, green, blue, handler, messageWhat);
        changeBkgTask.execute();
    }

    /**
     * Returns nothing, so the recolored result is read back from the bitmap that was passed in.
     */
    public static native void ChangeBkgColor(Bitmap bitmap, int red, int green, int blue);

    private class ChangeBkgTask extends AsyncTask {

        private int red;
        private int green;
        private int blue;
        private Bitmap bitmap;
        private Handler handler;
        private int messageWhat;

        ChangeBkgTask(Bitmap bitmap, int red, int green, int blue, Handler handler, int messageWhat) {
            this.bitmap = bitmap;
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.handler = handler;
            this.messageWhat = messageWhat;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            ChangeBkgColor(bitmap, red, green, blue);

            // Hand the processed bitmap back to the caller's handler
            Message message = handler.obtainMessage();
            message.obj = bitmap;
            message.what = messageWhat;
            // Delivered on the handler's own looper thread, not on this worker thread.
            message.sendToTarget();
            return null;
        }
    }
}
