// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.zxing.ZXingView): the ZXing scanner view; see QRCodeView.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Decodes no camera frames in this stub, unlike BGAQRCode's ZXingView, which decodes them with
 * ZXing.
 */
public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ZXingView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
