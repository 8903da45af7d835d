// Stand-in for the WeChat SDK (a billing service): answers unpaid; only a test may make it answer paid.
package com.tencent.mm.sdk.modelpay;

/** A pay request; the app fills it with Gson from the server's JSON and hands it to IWXAPI.sendReq. */
public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
