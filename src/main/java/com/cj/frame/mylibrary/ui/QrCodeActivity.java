/*
 * Shows a live camera QR scanner, plus an album option that decodes a QR code from a saved
 * picture. initView sets a delegate on the ZXingView and starts the camera. A successful scan
 * vibrates and opens a web page with the text after its last "/", while an empty result restarts
 * spotting. Tapping the act_title_main_right view opens the album through PhotoUtil, which hands
 * the chosen path to decodeQrFromImage for background decoding. onStop stops the camera, and
 * onDestroy releases the view and cancels any pending decode.
 */
package com.cj.frame.mylibrary.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.base.BaseActivity;
import com.cj.frame.mylibrary.base.BasePresenter;
import com.cj.frame.mylibrary.utils.LogUtils;
import com.cj.frame.mylibrary.utils.PhotoUtil;

import lib.frame.base.common.nav.ActivityNavigator;

/**
 * 获取二维码扫码界面
 */
public class QrCodeActivity extends BaseActivity {

    public static final int PICK_IMAGE_REQUEST = 1;

    public ZXingView scanView;

    /**
     * Kept so onDestroy can cancel a decode that is still running when the activity closes.
     */
    private AsyncTask decodeTask;//异步解码图片任务

    private PhotoUtil photoUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public String getTitleText() {
        return setTitleRight("二维码扫描", "相册");
    }

    @Override
    public void initView() {
        scanView = findViewById(R.id.zxingview);
        photoUtil = new PhotoUtil(mContext, false);
        photoUtil.setCutPic(false);
        scanView.setDelegate(new QRCodeView.Delegate() {
                                 @Override
                                 public void onScanQRCodeSuccess(final String result) {
                                     LogUtils.e("二维码扫描结果","result:"+result);
                                     if (!TextUtils.isEmpty(result)) {
                                         vibrate();
                                        //取url地址最后一段
                                         ActivityNavigator.openWebPage(mContext, "", result.substring(result.lastIndexOf("/") + 1, result.length()));
                                     } else {
                                         // Resumes spotting, so an empty result does not leave the
                                         // scanner idle.
                                         scanView.startSpotAndShowRect();
                                     }
                                 }

                                 @Override
                                 public void onScanQRCodeOpenCameraError() {
                                     // Only a toast is shown here; no retry is attempted.
                                     Toast.makeText(mContext, "打开相机错误！", Toast.LENGTH_SHORT).show();
                                 }

                                 @Override
                                 public void onCameraAmbientBrightnessChanged(boolean isDark) {

                                 }
                             }
        );

        scanView.startCamera();
        scanView.startCamera(1);
        scanView.showScanRect();
        scanView.startSpotAndShowRect();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        scanView.onDestroy();
        // cancel(true) interrupts a running decode, and a cancelled AsyncTask skips onPostExecute,
        // so no page is opened for a destroyed activity.
        if (decodeTask != null) decodeTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Frees the camera whenever the activity stops being visible.
        scanView.stopCamera();
        super.onStop();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        if(view.getId()==R.id.act_title_main_right){
            /**
             * 打开图库
             */
            photoUtil.openPhotoAlbum(this::decodeQrFromImage);
        }
    }


    /**
     * 解码图片中的二维码
     */
    private void decodeQrFromImage(String imagePath) {
        scanView.showScanRect();

        // File decoding runs off the main thread. Unlike a camera scan, the full decoded text is
        // passed to openWebPage, not its last path segment.
        decodeTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Decoding a file blocks, which is why it runs in doInBackground; a null or empty
                // result means no code was found.
                return QRCodeDecoder.syncDecodeQRCode(imagePath);
            }

            @Override
            protected void onPostExecute(String result) {
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(QrCodeActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                } else {
                    vibrate();
                    ActivityNavigator.openWebPage(mContext, "", result);
                }
            }
        }.execute();
    }

    /**
     * 震动一下
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds, which needs the VIBRATE permission.
        vibrator.vibrate(200);
    }


    @Override
    public boolean isLoginRequired() {
        return false;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

}
