/*
 * Stand-in for IpUtil of the WeChat-pay library (manifest package cmcm.weixinpay), a billing service
 * that no registry serves. Only the member that the app calls.
 */
package com.cmcm.sdk.weixinpay;

import android.util.Log;

public class IpUtil {
    private static final String TAG = "weixinpay";

    public static void showLog(String msg) {
        Log.d(TAG, msg);
    }
}
