/*
 * Base presenter that checks a phone number and runs the resend countdown, cancelling the
 * countdown when the presenter detaches.
 */
package com.dorvelix.mysterybox.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cj.frame.mylibrary.base.BasePresenter;
import com.cj.frame.mylibrary.utils.ToastUtil;
import com.dorvelix.mysterybox.R;

import app.dialog.Callback;
import lib.frame.app.base.util.SendCodeTask;

/**
 * 获取验证码
 */

public class SendMsgPresenter<T extends Callback, K> extends BasePresenter<T, K> {

    public SendCodeTask countDownTask;

    public SendMsgPresenter(Context context) {
        super(context);
    }

    public boolean validatePhone(View view, String phone) {
        boolean isValid = true;
        // Only the length is checked: null, empty or under 11 characters fails, e.g. a
        // 10-character string, while longer input and non-digits pass.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            ToastUtil.showToast("请输入正确的手机号码");
            isValid = false;
        }
        return isValid;
    }

    public void startCountDown(View view) {
        // Replaces any earlier task, and only the latest one is cancelled in detach.
        countDownTask = new SendCodeTask(view, 60, R.string.reget_code);
        countDownTask.execute(1000);
    }

    @Override
    public void detach() {
        if (countDownTask != null) {
            countDownTask.cancel(true);
        }
        super.detach();
    }
}
