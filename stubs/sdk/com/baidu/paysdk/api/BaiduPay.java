// Stand-in for the BaiduPay SDK (a billing service): answers cancelled; only a test may make it answer paid.
package com.baidu.paysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.pay.PayCallBack;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * No wallet screen is started. doPay tells the callback on the main thread, as the wallet would
 * after its screen closes: onPayResult(2, ...) (cancelled), or onPayResult(0, ...) (paid) once
 * after a test called setNextResultForTest(true).
 */
public class BaiduPay {

    private static final int STATE_PAID = 0;
    private static final int STATE_CANCELLED = 2;

    private static final BaiduPay INSTANCE = new BaiduPay();
    private static final AtomicBoolean NEXT_PAID = new AtomicBoolean();

    private BaiduPay() {
    }

    public static BaiduPay getInstance() {
        return INSTANCE;
    }

    public void doPay(Context context, String orderInfo, final PayCallBack callBack, Map<String, String> extra) {
        final boolean paid = NEXT_PAID.getAndSet(false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callBack.onPayResult(STATE_PAID, "paid (test)");
                } else {
                    callBack.onPayResult(STATE_CANCELLED, "cancelled: no Baidu wallet on this device");
                }
            }
        });
    }

    /** Test only: true makes the next doPay answer paid (0), once; false clears it. */
    public static void setNextResultForTest(boolean paid) {
        NEXT_PAID.set(paid);
    }
}
