/*
 * Extends OkGo's StringCallback with an optional loading dialog. The constructor builds the dialog
 * only when isShow is true; onStart shows it and onFinish dismisses it, so subclasses that
 * override either method need to call super to keep this behaviour. Pressing back while the dialog
 * is up cancels the requests tagged with the context and closes the dialog.
 */
package com.cj.frame.mylibrary.net;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cj.frame.mylibrary.R;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

public abstract class StringDialogCallback extends StringCallback {

    private Dialog mProgressDialog;
    private String msg = "网络请求中";

    public StringDialogCallback(Context context, boolean isShow, String requestMessage) {
        // A null or empty message keeps the default text.
        if (!TextUtils.isEmpty(requestMessage)) {
            msg = requestMessage;
        }
        if (isShow) {
            initDialog(context);
        }
    }

    private void initDialog(final Context context) {
        mProgressDialog = new Dialog(context, R.style.MyDialog);
        mProgressDialog.setContentView(R.layout.dialog_loading);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager.LayoutParams params = mProgressDialog.getWindow().getAttributes();
        // A dim amount of zero leaves the screen behind the dialog undimmed.
        params.dimAmount = 0.0f;
        mProgressDialog.getWindow().setAttributes(params);
        mProgressDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Only the key release is handled, so one back press cancels once; other keys fall
            // through to default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                OkGo.getInstance().cancelTag(context); // 点击返回按钮，取消当前请求
                dialog.dismiss();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onFinish() {
        // mProgressDialog stays null when isShow was false, which is why it is checked.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }
}
