/*
 * Receives WeChat SDK callback intents, lets the SDK parse them, and passes payment results to the
 * shared WechatPay singleton. onCreate builds and registers the IWXAPI client before handing it
 * the launching intent. onNewIntent reuses that client for later deliveries, so it depends on
 * onCreate having run first. The SDK calls back into onReq or onResp on this same object. Only
 * onResp forwards anything, and it also closes the activity.
 */
package com.ralvinix.musicdance.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cmcm.sdk.weixinpay.IpUtil;
import com.cmcm.sdk.weixinpay.WechatPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IpUtil.showLog("WXPayEntryActivity--");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps a later getIntent call returning this delivery rather than
        // the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        IpUtil.showLog("微信返回内容，content is " + req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        IpUtil.showLog("Close-WXPayEntryActivity-onPayFinish, errCode = " + resp.errCode + " errStr = " + resp.errStr);
        WechatPay.getInstance().onResp(resp);
        // Closing right after forwarding means each result gets one short-lived activity.
        finish();
    }
}
