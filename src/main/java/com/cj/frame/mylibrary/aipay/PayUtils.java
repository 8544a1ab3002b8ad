package com.cj.frame.mylibrary.aipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.bean.WxPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Starts WeChat and Alipay payments. The WeChat result comes back to wxapi.WXPayEntryActivity; the
 * Alipay result goes to the listener, which is called on the main thread and only when the payment
 * succeeded (resultStatus "9000").
 */
public class PayUtils {

    public interface OnPayCompleteListener {
        void onComplete();
    }

    private final Context context;
    private final IWXAPI api;

    public PayUtils(Context context) {
        this.context = context;
        String appId = context.getString(R.string.wx_appid);
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    public void payWeChat(WxPayBean bean) {
        if (bean == null) {
            return;
        }
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepay_id();
        req.nonceStr = bean.getNonce_str();
        req.timeStamp = bean.getTimestamp();
        req.packageValue = bean.getPackageValue();
        req.sign = bean.getSign();
        api.sendReq(req);
    }

    /**
     * payV2 blocks until the user is done, so it runs off the main thread.
     */
    public void payAliPay(String orderInfo, OnPayCompleteListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo, true);
            String status = result.get("resultStatus");
            main.post(() -> {
                if ("9000".equals(status)) {
                    listener.onComplete();
                } else if ("6001".equals(status)) {
                    Toast.makeText(context, "取消支付", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }
}
