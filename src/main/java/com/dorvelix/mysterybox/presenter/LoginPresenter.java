/*
 * Drives login: it requests an SMS code for a phone, signs in by phone and code or by a
 * third-party account, and on a successful login stores the token, broadcasts "rx_login_success"
 * and closes the login screens. The third-party path starts in authListener, which turns the Umeng
 * authorization result into a loginByThird call. Both login calls hand this presenter to the
 * network layer as the callback, so their results arrive in onSuccess. authType is read when the
 * code is requested, so it has to be set before validatePhone runs.
 */
package com.dorvelix.mysterybox.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cj.frame.mylibrary.bean.LoginBean;
import com.cj.frame.mylibrary.net.NetSimpleCallBack;
import com.dorvelix.mysterybox.ui.login.LoginActivity;
import com.dorvelix.mysterybox.ui.login.LoginAuditActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.dialog.UserSession;
import app.dialog.Callback;
import lib.frame.base.common.nav.ActivityRouter;
import lib.frame.base.common.bus.RxBus;

import java.util.Map;

public class LoginPresenter extends SendMsgPresenter<Callback, LoginBean> {
    public String phone;
    public String authType;

    public LoginPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean validatePhone(View view, String phone) {
        this.phone = phone;
        boolean isValidate = super.validatePhone(view, phone);
        if (isValidate) {
            okGoUtils.loginSendCode(context, new NetSimpleCallBack<Void>() {
                @Override
                public void onSuccess(Void bean, String urlType, String msg) {
                    startCountDown(view);
                }
            }, phone, authType);
        }
        // Always false; a successful code request shows only as the countdown starting on the
        // view.
        return false;
    }

    public void loginByPhone(String loginType, String phone, String verifyCode) {
        okGoUtils.login(context, this, loginType, phone, verifyCode);
    }

    public void loginByThird(String type, String openID, String name, String headImg) {
        //第三方登录
        okGoUtils.login(context, this, type, "", "", openID, name, headImg);
    }

    @Override
    public void onSuccess(LoginBean bean, String urlType, String msg) {
        super.onSuccess(bean, urlType, msg);
        RxBus.post("rx_login_success");
        UserSession.INSTANCE.setToken(bean.getToken());
        ActivityRouter.getInstance().finishActivities(LoginActivity.class, LoginAuditActivity.class);
    }

    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e("data", "auth complete: " + platform);
            String openid = data.get("openid");
            String name = data.get("name");
            // WEIXIN maps to type "3"; any other platform maps to "5".
            String type = platform == SHARE_MEDIA.WEIXIN ? "3" : "5";
            loginByThird(type, openid, name, data.get("iconurl"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
            Log.e("data", "" + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(context, "关闭授权", Toast.LENGTH_SHORT).show();
        }
    };

}
