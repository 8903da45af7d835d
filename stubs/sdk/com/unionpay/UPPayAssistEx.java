// Stand-in for the UnionPay SDK (a billing service): answers cancelled; only a test may make it answer paid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * startPayByJAR starts the given activity class (the stand-in com.unionpay.uppay.PayActivity) for a
 * result; that activity answers at once with the "pay_result" extra the callers read in
 * onActivityResult. The answer, and the test-only switch, are in PayActivity.
 */
public class UPPayAssistEx {

    /** Request code of the started pay screen; the callers do not check it. */
    private static final int REQUEST_CODE = 10;

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
            String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("orderInfo", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
