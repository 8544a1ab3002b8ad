package com.cj.frame.mylibrary.utils;

import android.widget.Toast;

/**
 * Short toasts through the application context.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(Utils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
