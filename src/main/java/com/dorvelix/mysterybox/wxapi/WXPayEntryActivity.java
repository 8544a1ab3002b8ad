/*
 * Receives WeChat payment and mini-program launch results. The intent is passed to the WeChat API,
 * which calls onResp. The activity then reports the result with a toast, broadcasts
 * "rx_pay_success" on success and closes.
 */
package com.dorvelix.mysterybox.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cj.frame.mylibrary.utils.DialogUtils;
import com.dorvelix.mysterybox.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.frame.base.common.bus.RxBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String LOG_TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // handleIntent needs this api instance, so it is created before the first intent is
        // processed.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid));
        //处理intent
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest result when the activity is reused.
        setIntent(intent);
        //处理intent
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Responses of any other type are ignored and leave the activity open.
     */
    @Override
    public void onResp(BaseResp resp) {
        // 5: 支付结果, 19: 小程序启动结果
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Cancel, success and every other code each get their own toast; only success also
            // posts the bus event.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    DialogUtils.showLongToast(this, "取消支付");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    RxBus.post("rx_pay_success");
                    DialogUtils.showLongToast(this, "支付成功");
                    break;
                default:
                    DialogUtils.showLongToast(this, "支付失败");
                    break;
            }
            // The activity finishes after every result code, not only after success.
            finish();
        }
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // A mini-program launch is handled exactly like a payment, with the same messages and
            // event.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    DialogUtils.showLongToast(this, "取消支付");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    RxBus.post("rx_pay_success");
                    DialogUtils.showLongToast(this, "支付成功");
                    break;
                default:
                    DialogUtils.showLongToast(this, "支付失败");
                    break;
            }
            finish();
        }
    }
}
