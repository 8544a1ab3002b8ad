/*
 * Drives the WeChat pay answer screen under Robolectric by handing it a hand-built PayResp, then
 * checks per error code which RxBus tags it posts, which toast it shows and that it finishes.
 */
package com.dorvelix.mysterybox.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import lib.frame.base.common.bus.RxBus;

/**
 * Only a test may report a payment as paid: it hands WeChat's answer to the pay result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private List<String> payWith(int errCode) {
        List<String> tags = new ArrayList<>();
        // The subscription is made before the activity is built, so every tag posted during setup
        // or onResp is collected.
        Disposable d = RxBus.toObservable().subscribe(e -> tags.add(e.getTag()));
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        activity.onResp(resp);
        // Disposed before returning, so this subscriber does not keep collecting events posted by
        // later tests.
        d.dispose();
        assertTrue(activity.isFinishing());
        return tags;
    }

    @Test
    public void paidAnswerPostsPaySuccessAndCloses() {
        assertEquals(Collections.singletonList("rx_pay_success"), payWith(0));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledAnswerLeavesTheOrderUnpaid() {
        assertTrue(payWith(-2).isEmpty());
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
    }
}
