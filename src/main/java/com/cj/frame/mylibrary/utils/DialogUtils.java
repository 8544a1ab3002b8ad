package com.cj.frame.mylibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.cj.frame.mylibrary.R;

/**
 * Toasts and the loading dialog.
 */
public class DialogUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the loading dialog (layout dialog_loading); a tap outside does not close it, the back
     * key goes to keyListener.
     */
    public static Dialog showDialog(Context context, DialogInterface.OnKeyListener keyListener) {
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
        return dialog;
    }
}
