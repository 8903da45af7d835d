// Stand-in for the UnionPay SDK (a billing service): answers cancelled; only a test may make it answer paid.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The pay screen UPPayAssistEx starts. It shows nothing: on create it sets its result and finishes.
 * The result data carries "pay_result" = "cancel" ("success" once after setNextResultForTest(true)).
 * The result code is 10, which OrderToPayActivity.onActivityResult takes as a pay result (any other
 * code with data it reads as a voucher selection); the other callers only read "pay_result".
 * Needs a manifest entry: {@code <activity android:name="com.unionpay.uppay.PayActivity" />}.
 */
public class PayActivity extends Activity {

    private static final int RESULT_PAY = 10;
    private static final AtomicBoolean NEXT_PAID = new AtomicBoolean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String answer = NEXT_PAID.getAndSet(false) ? "success" : "cancel";
        setResult(RESULT_PAY, new Intent().putExtra("pay_result", answer));
        finish();
    }

    /** Test only: true makes the next pay screen answer "success", once; false clears it. */
    public static void setNextResultForTest(boolean paid) {
        NEXT_PAID.set(paid);
    }
}
