package com.calvilia.technicianeshop.utils.BaiDu.control;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * MySyntherizer whose engine starts on its own thread, so the caller does not wait for it.
 */
public class NonBlockSyntherizer extends MySyntherizer {

    private HandlerThread hThread;

    public NonBlockSyntherizer(Context context, final InitConfig initConfig, Handler mainHandler) {
        super(context, mainHandler);
        hThread = new HandlerThread("NonBlockSyntherizer");
        hThread.start();
        new Handler(hThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                init(initConfig);
            }
        });
    }

    @Override
    public void release() {
        super.release();
        hThread.quit();
    }
}
