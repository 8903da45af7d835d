// Stand-in for the Alipay SDK (a billing service): answers cancelled; only a test may make it answer paid.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * No Alipay screen is started. pay returns at once with the string the callers hand to
 * cn.cyvolin.utils.Result: resultStatus 6001 (cancelled by the user) unless a test called
 * setNextResultForTest(true), in which case that one call answers 9000 (paid).
 */
public class AliPay {

    private static final AtomicBoolean NEXT_PAID = new AtomicBoolean();

    private final Activity activity;
    private final Handler handler;
    private boolean sandBox;

    public AliPay(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void setSandBox(boolean sandBox) {
        this.sandBox = sandBox;
    }

    /** Called on a worker thread by the app; returns resultStatus={code};memo={..};result={..}. */
    public String pay(String orderInfo) {
        if (NEXT_PAID.getAndSet(false)) {
            return "resultStatus={9000};memo={paid (test)};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={cancelled: no Alipay on this device};result={}";
    }

    /** Test only: true makes the next pay() answer paid (9000), once; false clears it. */
    public static void setNextResultForTest(boolean paid) {
        NEXT_PAID.set(paid);
    }
}
