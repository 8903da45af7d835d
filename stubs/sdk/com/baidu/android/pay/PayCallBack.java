// Stand-in for the BaiduPay SDK (a billing service): answers cancelled; only a test may make it answer paid.
package com.baidu.android.pay;

/** Implemented by the app; told by BaiduPay.doPay. stateCode 0 is paid, 2 cancelled. */
public interface PayCallBack {

    void onPayResult(int stateCode, String payDesc);

    boolean isHideLoadingDialog();
}
