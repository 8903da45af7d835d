// Stand-in for the WeChat SDK (app registration, and payment as a billing service): answers unpaid; only a test may make it answer paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * There is no WeChat on this device. registerApp records the id and returns true; sendReq records
 * the request and returns false (not sent, nothing paid). After a test's setNextResultForTest(true)
 * the next sendReq returns true once. The app reads no WeChat pay result (it has no pay-entry
 * activity), so nothing comes back either way.
 */
public class WXAPIFactory {

    private static final AtomicBoolean NEXT_PAID = new AtomicBoolean();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandIn(appId);
    }

    /** Test only: true makes the next sendReq (on any handle) answer true, once; false clears it. */
    public static void setNextResultForTest(boolean paid) {
        NEXT_PAID.set(paid);
    }

    /** The handle; a test may cast to it to read what the app registered and sent. */
    public static final class StandIn implements IWXAPI {

        private volatile String appId;
        private final List<PayReq> sent = Collections.synchronizedList(new ArrayList<PayReq>());

        StandIn(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String id) {
            appId = id;
            return true;
        }

        @Override
        public boolean sendReq(PayReq req) {
            sent.add(req);
            return NEXT_PAID.getAndSet(false);
        }

        public String getRegisteredAppId() {
            return appId;
        }

        public List<PayReq> getSentRequests() {
            return new ArrayList<PayReq>(sent);
        }
    }
}
