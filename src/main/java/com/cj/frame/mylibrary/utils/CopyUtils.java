package com.cj.frame.mylibrary.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

/**
 * Puts text on the system clipboard.
 */
public class CopyUtils {

    public static void copyText(TextView textView) {
        copyText(textView.getText().toString());
    }

    public static void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) Utils.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
