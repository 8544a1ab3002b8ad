/*
 * Builds the app's shared dialogs on top of the AppDialog singleton: a set of hint-dialog
 * overloads that fill in defaults, and two upgrade flows. The hint overloads pass everything to
 * one eight-argument builder. That builder inflates pop_hint and wires its close and confirm
 * buttons to dismiss through AppDialog.INSTANCE and then call the optional listeners. The first
 * upgrade flow asks the server for version info through OkGoUtils and shows pop_upgradle only when
 * the server code is newer. That dialog drives an AppUpdater download whose callbacks swap the
 * confirm button for a progress bar and back. The second flow shows a fixed DialogFragment whose
 * button starts a download from mUrl.
 */
package com.cj.frame.mylibrary.wicket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.bean.VersionBean;
import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack;
import com.cj.frame.mylibrary.net.OkGoUtils;
import com.cj.frame.mylibrary.utils.AppUtils;
import com.cj.frame.mylibrary.utils.DialogUtils;
import com.cj.frame.mylibrary.view.MyButton;
import com.cj.frame.mylibrary.view.MyImageView;

import com.king.app.dialog.AppDialog;
import com.king.app.dialog.AppDialogConfig;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;

import java.io.File;

/**
 * 公共弹框方法
 */
public class WicketConfig {

    /**
     * 提示弹窗
     *
     * @param context           上下文
     * @param msg               提示的信息
     * @param onConfirmListener 点击确定按钮监听
     * @param isBack            是否显示关闭按钮
     */
    public static void showHintDialog(final Context context, String msg, OnConfirmListener onConfirmListener, boolean isBack) {
        // Uses the default title and confirm text, with no close listener and no dismissal by
        // outside taps; isBack decides whether the close button appears at all.
        showHintDialog(context, "提示", msg, "确定", onConfirmListener, null, false, isBack);
    }

    public static void showHintLoginDialog(final Context context, String msg, String positiveTipsText, OnConfirmListener onConfirmListener) {
        // Passes false for isBack and false for outside dismissal, so the only way out is the
        // confirm button with its caller-chosen label.
        showHintDialog(context, "提示", msg, positiveTipsText, onConfirmListener, null, false,false);
    }

    public static void showHintSameDialog(final Context context, String msg, OnConfirmListener onConfirmListener) {
        // The same listener fills both slots, so tapping close and tapping confirm run the same
        // action.
        showHintDialog(context, "提示", msg, "确定", onConfirmListener, onConfirmListener, false,true);
    }

    /**
     * 提示弹窗
     *
     * @param context           上下文
     * @param msg               提示的信息
     */
    public static void showHintDialog(final Context context, String msg) {
        // Passes no listeners and passes true for canceledOnTouchOutside, as the title variant
        // below also does, so an outside tap closes the dialog without any callback.
        showHintDialog(context, "提示", msg, "确定", null, null, true,true);
    }

    /**
     * 提示弹窗
     *
     * @param context           上下文
     * @param title             标题
     * @param msg               提示的信息
     */
    public static void showHintDialog(final Context context, String title, String msg) {
        showHintDialog(context, title, msg, "确定", null, null, true,true);
    }

    /**
     * 提示弹窗
     *
     * @param context           上下文
     * @param msg               提示的信息
     * @param onConfirmListener 点击确定按钮监听
     */
    public static void showHintDialog(final Context context, String msg, OnConfirmListener onConfirmListener) {
        showHintDialog(context, "提示", msg, "确定", onConfirmListener, null, false,true);
    }

    /**
     * 提示弹窗
     *
     * @param context           上下文
     * @param title             标题
     * @param msg               提示的信息
     * @param onConfirmListener 点击确定按钮监听
     */
    public static void showHintDialog(final Context context, String title, String msg, OnConfirmListener onConfirmListener) {
        showHintDialog(context, title, msg, "确定", onConfirmListener, null, false,true);
    }

    /**
     * 提示弹窗 BackPerss不可点击取消对话框
     *
     * @param context           上下文
     * @param msg               提示的信息
     * @param onConfirmListener 点击确定按钮监听
     * @param onDissListener    点击关闭按钮监听
     */
    public static void showHintDialog(final Context context, String msg, OnConfirmListener onConfirmListener,OnConfirmListener onDissListener) {
        // Outside taps do not dismiss this one; the close button stays visible and runs
        // onDissListener after dismissing.
        showHintDialog(context, "提示", msg, "确定", onConfirmListener, onDissListener, false, true);
    }

    /**
     * 提示弹窗
     *
     * @param context           上下文
     * @param title             标题
     * @param msg               提示的信息
     * @param positiveTipsText  确定按钮提示文字
     * @param onConfirmListener 点击确定按钮监听
     */
    public static void showHintDialog(final Context context, String title, String msg, String positiveTipsText, OnConfirmListener onConfirmListener) {
        showHintDialog(context, title, msg, positiveTipsText, onConfirmListener, null,false,true);
    }

    public static void showHintDialog(final Context context, String title, String msg, String positiveTipsText, OnConfirmListener onConfirmListener,OnConfirmListener onDissListener, boolean canceledOnTouchOutside) {
        showHintDialog(context, title, msg, positiveTipsText, onConfirmListener, onDissListener, canceledOnTouchOutside,true);
    }

    /**
     * All overloads end here. isBack only toggles the close button; canceledOnTouchOutside goes
     * straight to AppDialog.
     */
    public static void showHintDialog(final Context context, String title, String msg, String positiveTipsText, OnConfirmListener onConfirmListener,OnConfirmListener onDissListener, boolean canceledOnTouchOutside,boolean isBack) {
        // Inflated with a null parent because AppDialog hosts the view; title and message go
        // straight into the layout's text views.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_hint, null);
        ((TextView) view.findViewById(R.id.pop_title)).setText(title);
        ((TextView) view.findViewById(R.id.pop_msg)).setText(msg);

        // The cast to MyImageView requires pop_diss to be that custom view type; any other widget
        // there throws ClassCastException.
        final ImageView close = (MyImageView) view.findViewById(R.id.pop_diss);
        close.setVisibility(isBack ? View.VISIBLE : View.GONE);
        close.setOnClickListener((v) -> {
            // Dismissal comes before the listener, so the callback runs with the hint already
            // gone; the confirm button below keeps the same order.
            AppDialog.INSTANCE.dismissDialog();
            if(onDissListener!=null){
                onDissListener.OnComplet();
            }
        });

        final Button btnOK = (MyButton) view.findViewById(R.id.pop_confirm);
        btnOK.setText(positiveTipsText);
        btnOK.setOnClickListener((v) -> {
            AppDialog.INSTANCE.dismissDialog();
            if (onConfirmListener != null) {
                onConfirmListener.OnComplet();
            }
        });
        AppDialog.INSTANCE.showDialog(context, view, canceledOnTouchOutside);
    }

    /**
     * 点击确定监听
     */
    public interface OnConfirmListener {
        /**
         * One callback type serves both confirm and close; it takes no arguments, so callers can
         * tell the buttons apart only by passing different listeners.
         */
        void OnComplet();
    }

    /**
     * isshow controls only the toasts: when false, an up-to-date result or a failed request ends
     * silently, while a newer version still opens the dialog.
     */
    public static void upgrade(final Context context, boolean isshow) {
        OkGoUtils.getInstance().version(context, isshow, new NetWorkDataProcessingCallBack<VersionBean>() {
            @Override
            public void onSuccess(final VersionBean versionBean, String url, String msg) {
                // Only a strictly higher server code opens the dialog, e.g. server 12 against
                // installed 11; equal codes such as 12 and 12 fall to the else branch.
                if (versionBean.getVersionCode() > AppUtils.getVersionCode(context)) {
                    final View view = LayoutInflater.from(context).inflate(R.layout.pop_upgradle, null);
                    ((TextView) view.findViewById(R.id.pop_title)).setText(versionBean.getTitle());
                    ((TextView) view.findViewById(R.id.pop_msg)).setText(versionBean.getContent());

                    final ImageView close = (MyImageView) view.findViewById(R.id.pop_diss);
                    close.setOnClickListener(view1 -> AppDialog.INSTANCE.dismissDialog());
                    // isForced is true for a forced update (enforce == 1). It hides the close
                    // button and blocks outside-touch dismissal.
                    boolean isForced = versionBean.getEnforce() == 1;
                    close.setVisibility(isForced ? View.GONE : View.VISIBLE);

                    final MyButton btnOK = view.findViewById(R.id.pop_confirm);

                    final ProgressBar progressBar = view.findViewById(R.id.progressBar);
                    // Without a URL the confirm button gets no listener, so tapping it does
                    // nothing.
                    if (versionBean.getUrl() != null) {
                        btnOK.setOnClickListener((view1) -> {
                            downloadApk(versionBean, context, btnOK, progressBar, isForced, view1);
                        });
                    }

                    // The third argument is canceledOnTouchOutside, so only optional updates can
                    // be closed by tapping outside.
                    AppDialog.INSTANCE.showDialog(context, view, !isForced);
                } else {
                    if (isshow)
                        DialogUtils.showShortToast(context, "你当前已经是最新版本了！");
                }
            }

            @Override
            public void onError(String path, String msg) {
                if (isshow)
                    DialogUtils.showShortToast(context, msg);
            }

            // Starts the APK download for this dialog and keeps its button and progress bar in
            // step with the updater callbacks; the file is saved as Updater.apk with a
            // notification shown.
            private void downloadApk(final VersionBean versionBean, final Context context, final MyButton btnOK, final ProgressBar progressBar, final boolean isForced, View view) {

                new AppUpdater.Builder().setUrl(versionBean.getUrl()).setFilename("Updater.apk").setShowNotification(true).build(context).setUpdateCallback(new UpdateCallback() {

                    @Override
                    public void onDownloading(boolean isDownloading) {
                        // Reports a download that is already running with a toast instead of
                        // changing the dialog.
                        if (isDownloading)
                            DialogUtils.showShortToast(context, "已经在下载中,请勿重复下载。");
                    }

                    @Override
                    public void onStart(String htmlCode) {
                        // Hides the button while downloading so it cannot be tapped again, and
                        // resets the bar to zero before showing it.
                        btnOK.setVisibility(View.GONE);
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish(File file) {
                        // A forced update keeps the dialog on screen after the download finishes;
                        // an optional one closes it.
                        if (!isForced)
                            AppDialog.INSTANCE.dismissDialog();
                    }

                    @Override
                    public void onError(Exception e) {
                        // Error and cancel both bring the button back, labeled retry here and
                        // continue in onCancel; INVISIBLE hides the bar but keeps its layout
                        // space.
                        progressBar.setVisibility(View.INVISIBLE);
                        btnOK.setVisibility(View.VISIBLE);
                        btnOK.setText("重新下载");
                    }

                    @Override
                    public void onProgress(long progress, long max, boolean isChange) {
                        // Values apply only when isChange is true; both are narrowed to int for
                        // the ProgressBar, e.g. 3145728 of 10485760 bytes fills about 30 percent.
                        if (isChange) {
                            progressBar.setMax((int) max);
                            progressBar.setProgress((int) progress);
                        }
                    }

                    @Override
                    public void onCancel() {
                        progressBar.setVisibility(View.INVISIBLE);
                        btnOK.setVisibility(View.VISIBLE);
                        btnOK.setText("继续下载");
                    }
                }).start();
            }
        });

    }


    /**
     * Fixed APK address used only by the FragmentManager variant of upgrade.
     */
    private static String mUrl = "https://downloads.example/release/app-release.apk";

    /**
     * Unlike the other upgrade, this one makes no version request: it always shows a
     * DialogFragment with a hard-coded title and change notes.
     */
    public static void upgrade(final Context context, final FragmentManager supportFragmentManager) {

        AppDialogConfig dialogConfig = new AppDialogConfig(context);
        dialogConfig.setTitle("简单DialogFragment升级")
                .setCancel("升级")
                .setContent("1、新增某某功能、\n2、修改某某问题、\n3、优化某某BUG、")
                .setOnClickCancel((view) -> {
                    // The cancel slot, labeled as upgrade, is the action button: its click starts
                    // a download from mUrl with setReDownload(true), then closes the fragment
                    // through the same FragmentManager that showed it.
                    new AppUpdater.Builder().setUrl(mUrl).setShowNotification(true).setReDownload(true).build(context).start();
                    AppDialog.INSTANCE.dismissDialogFragment(supportFragmentManager);
                });
        AppDialog.INSTANCE.showDialogFragment(supportFragmentManager, dialogConfig);
    }
}
