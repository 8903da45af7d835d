// Stand-in for the WeChat SDK (app registration, and payment as a billing service): answers unpaid; only a test may make it answer paid.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/** The handle WXAPIFactory.createWXAPI gives; see WXAPIFactory.StandIn for what it does. */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
