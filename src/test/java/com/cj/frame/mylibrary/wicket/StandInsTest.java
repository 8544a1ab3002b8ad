package com.cj.frame.mylibrary.wicket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.utils.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

/**
 * The stand-ins of the dialog, picker and QR libraries do what the app's dialogs and screens rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StandInsTest {
    private Activity activity;
    private final String[] clicked = new String[1];

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private void showTips() {
        CommonTipsDialog.INSTANCE.show("确认收货？", "取消", "确定", new CommonTipsDialog.OnClickListener() {
            @Override
            public void OnConfirmClick() {
                clicked[0] = "confirm";
            }

            @Override
            public void OnCancelClick() {
                clicked[0] = "cancel";
            }
        });
    }

    @Test
    public void dialogOverTheActivityInFrontBindsAndDismissesOnClick() {
        showTips();
        TextView content = activity.getWindow().getDecorView().findViewById(R.id.tv_content);
        assertEquals("确认收货？", content.getText().toString());
        activity.getWindow().getDecorView().findViewById(R.id.btnConfirm).performClick();
        assertEquals("confirm", clicked[0]);
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.tv_content));
    }

    @Test
    public void backKeyDoesNotCloseADialogThatTurnedItOff() {
        showTips();
        activity.onBackPressed();
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.tv_content));
    }

    @Test
    public void optionPickerReportsTheLinkedIndexes() {
        int[] chosen = new int[3];
        OptionsPickerView<String> picker = new OptionsPickerBuilder(activity, (o1, o2, o3, v) -> {
            chosen[0] = o1;
            chosen[1] = o2;
            chosen[2] = o3;
        }).setSelectOptions(1, 1, 0).build();
        List<List<String>> cities = Arrays.asList(Collections.singletonList("a1"), Arrays.asList("b1", "b2"));
        picker.setPicker(Arrays.asList("a", "b"), cities);
        picker.show();
        View submit = findText(activity.getWindow().getDecorView(), "确定");
        submit.performClick();
        assertEquals(1, chosen[0]);
        assertEquals(1, chosen[1]);
        assertTrue(!picker.isShowing());
    }

    @Test
    public void decodesAQrCodeInAPicture() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("https://example.org/box/42", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        assertEquals("https://example.org/box/42", QRCodeDecoder.syncDecodeQRCode(bitmap));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
