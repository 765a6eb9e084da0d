/*
 * Stand-in for WechatPay of the WeChat-pay library (manifest package cmcm.weixinpay), a billing service
 * that no registry serves. It only logs the pay result that it is handed; it grants nothing.
 */
package com.cmcm.sdk.weixinpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WechatPay {
    private static final WechatPay INSTANCE = new WechatPay();

    public static WechatPay getInstance() {
        return INSTANCE;
    }

    public void onResp(BaseResp resp) {
        IpUtil.showLog("WechatPay-onResp, type = " + resp.getType() + " errCode = " + resp.errCode
                + " errStr = " + resp.errStr);
    }
}
