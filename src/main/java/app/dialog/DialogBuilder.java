/*
 * Collects a dialog's settings (layout and view ids, title, message, button texts, click listeners
 * and cancelability) through chained setters and exposes them through getters to whatever builds
 * the dialog. The layout and ids default to the library's app_dialog resources, so a custom layout
 * must either reuse those ids or have its own ids set as well. createView inflates the layout once
 * and keeps the view, so layout changes must come before its first call.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.cj.frame.mylibrary.R;

public class DialogBuilder {

    /**
     * Any replacement layout must contain views matching the id fields below, or those ids must be
     * set to match it.
     */
    @LayoutRes
    private int layoutRes = R.layout.app_dialog;
    @IdRes private int titleId = R.id.tvDialogTitle;
    @IdRes private int contentId = R.id.tvDialogContent;
    @IdRes private int cancelButtonId = R.id.btnDialogCancel;
    @IdRes private int okButtonId = R.id.btnDialogConfirm;
    @IdRes private int lineId = R.id.line;
    /**
     * Text and listener fields stay null until set, so their getters return null; cancelable
     * defaults to false.
     */
    private CharSequence title;
    private boolean cancelable;
    private CharSequence message;
    private View.OnClickListener positiveListener;
    private CharSequence negativeText;
    private CharSequence positiveText;
    private View.OnClickListener negativeListener;
    private View view;

    /**
     * Each setter returns this so calls can chain, as in new
     * DialogBuilder().setTitle(t).setMessage(m).
     */
    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getNegativeText() {
        return negativeText;
    }

    public CharSequence getPositiveText() {
        return positiveText;
    }

    public DialogBuilder setNegativeText(CharSequence negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DialogBuilder setPositiveText(CharSequence positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CharSequence getMessage() {
        return message;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    @LayoutRes
    public int getLayoutRes() {
        return layoutRes;
    }

    public DialogBuilder setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    @IdRes
    public int getLineId() {
        return lineId;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setLineId(@IdRes int lineId) {
        this.lineId = lineId;
        return this;
    }

    @IdRes
    public int getCancelButtonId() {
        return cancelButtonId;
    }

    @IdRes
    public int getOkButtonId() {
        return okButtonId;
    }

    @IdRes
    public int getContentId() {
        return contentId;
    }

    public int getTitleId() {
        return titleId;
    }

    public DialogBuilder setCancelButtonId(@IdRes int cancelButtonId) {
        this.cancelButtonId = cancelButtonId;
        return this;
    }

    public DialogBuilder setOkButtonId(@IdRes int okButtonId) {
        this.okButtonId = okButtonId;
        return this;
    }

    public DialogBuilder setContentId(@IdRes int contentId) {
        this.contentId = contentId;
        return this;
    }

    public DialogBuilder setTitleId(@IdRes int titleId) {
        this.titleId = titleId;
        return this;
    }

    /**
     * Inflates only on the first call, with no parent, so root layout params from a parent are not
     * applied. Later calls return the cached view even when given another context, and a later
     * setLayoutRes has no effect on it.
     */
    public View createView(@NonNull Context context) {
        if (view == null)
            this.view = LayoutInflater.from(context).inflate(layoutRes, null);
        return view;
    }

    public View.OnClickListener getNegativeListener() {
        return negativeListener;
    }

    public View.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public DialogBuilder setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public DialogBuilder setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }
}
