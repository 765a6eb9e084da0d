/*
 * Drives the activity that WeChat opens after a payment, under Robolectric, and observes it only
 * through the debug log. Intents are built by the WeChat SDK's own sender from a bundle that a
 * PayResp or a request writes, and the activity is then set up with them. The stubbed WechatPay
 * writes one weixinpay log line per result it is handed, which log and handedOn read back.
 */
package com.ralvinix.musicdance.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** The intent that WeChat starts the activity with, built by the SDK's own sender. */
    private static Intent fromWeChat(Bundle bundle) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        // Robolectric records the start instead of launching anything; this pops that recorded
        // intent so it can be passed to buildActivity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return intent;
    }

    private static Intent payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return fromWeChat(bundle);
    }

    private static List<String> log() {
        return ShadowLog.getLogsForTag("weixinpay").stream()
                .map(item -> item.msg)
                .collect(Collectors.toList());
    }

    /**
     * Counts log lines for one pay result. The trailing space in the prefix keeps errCode -2 from
     * also matching a line for -20, and type 5 is the type a PayResp reports.
     */
    private static long handedOn(int errCode) {
        return log().stream()
                .filter(msg -> msg.startsWith("WechatPay-onResp, type = 5 errCode = " + errCode + " "))
                .count();
    }

    @Test
    public void payResultReachesWechatPayAndFinishes() {
        WXPayEntryActivity activity =
                Robolectric.buildActivity(WXPayEntryActivity.class, payResult(0)).setup().get();

        assertEquals(1, handedOn(0));
        // After handing the result on, the activity must have called finish.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondResultThroughOnNewIntentIsHandedOn() {
        ActivityController<WXPayEntryActivity> controller =
                Robolectric.buildActivity(WXPayEntryActivity.class, payResult(0)).setup();
        // Built after setup, so the first recorded start has already been taken. A different
        // errCode lets the two results be counted apart.
        Intent second = payResult(-2);

        controller.newIntent(second);

        assertEquals(1, handedOn(0));
        assertEquals(1, handedOn(-2));
        // onNewIntent must also replace the stored intent; otherwise getIntent would still return
        // the first one.
        assertEquals(second, controller.get().getIntent());
    }

    @Test
    public void plainIntentReachesNothing() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class))
                .setup().get();

        assertTrue(log().stream().noneMatch(msg -> msg.startsWith("WechatPay-onResp")));
        // An intent without a WeChat bundle must neither reach WechatPay nor close the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void requestFromWeChatIsLogged() {
        Bundle bundle = new Bundle();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.toBundle(bundle);

        // This is a request, not a response, so only the log line for incoming content is checked,
        // not any pay result.
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(bundle)).setup();

        assertTrue(log().stream().anyMatch(msg -> msg.startsWith("微信返回内容，content is ")));
    }
}
