/*
 * Pay attempts through PayUtils end unpaid here: the WeChat path stops with a toast asking to
 * install WeChat, and the Alipay path ends with the payment-failed toast without ever running the
 * success callback.
 */
package com.cj.frame.mylibrary.aipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.cj.frame.mylibrary.bean.WxPayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Billing answers unpaid here: no WeChat app is installed and the real Alipay SDK never says 9000.
 */
@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so PayUtils gets a live
        // activity for its toasts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayUtils payUtils = new PayUtils(activity);
        payUtils.payWeChat(new WxPayBean());
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // A one-element array lets the lambda below change the flag, since a lambda may only
        // capture effectively final locals.
        boolean[] paid = {false};
        // The callback flips the flag only if PayUtils reports the order paid; it must stay false.
        payUtils.payAliPay("app_id=1&biz_content=%7B%7D&sign=x", () -> paid[0] = true);
        // Polls for up to 300 × 100 ms = 30 s until a second toast (after the WeChat one) appears.
        for (int i = 0; i < 300 && ShadowToast.shownToastCount() < 2; i++) {
            Thread.sleep(100);
            // Runs work queued on the main looper, so a result posted back to the main thread can
            // show its toast.
            ShadowLooper.idleMainLooper();
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(paid[0]);
    }
}
