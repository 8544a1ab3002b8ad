package com.cj.frame.mylibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.cj.frame.mylibrary.view.NineRecylerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import app.frame.core.common.cache.CacheManager;
import app.util.CacheFileUtils;
import lib.frame.app.base.util.SendCodeTask;
import tools.image.qrcode.encode.QrCodeUtils;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilHelpersTest {
    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void timesAreFormattedFromSeconds() {
        assertEquals("02:05", DateUtils.getNumberTime("125", DateUtils.FormatType.mmss));
        assertEquals("01:02:05", DateUtils.getCountDownTime("3725", "HH:mm:ss"));
        assertEquals("00:00:00", DateUtils.getCountDownTime("0", "HH:mm:ss"));
    }

    @Test
    public void moneyIsSubtractedExactly() {
        assertEquals(9.6, ArithUtils.sub("9.9", "0.3"), 0);
        assertEquals(-0.1, ArithUtils.sub(0.2, 0.3), 0);
    }

    @Test
    public void searchHistoryRoundTripsThroughTheCache() {
        assertTrue(GsonUtil.GsonToList(null, String.class).isEmpty());
        CacheManager cache = CacheManager.get(RuntimeEnvironment.getApplication());
        assertNull(cache.getString("history"));
        cache.put("history", GsonUtil.GsonString(Arrays.asList("盲盒", "手机")));
        assertEquals(Arrays.asList("盲盒", "手机"), GsonUtil.GsonToList(cache.getString("history"), String.class));
    }

    @Test
    public void cacheFoldersAreMeasuredAndCleared() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sizeTest/sub");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        File root = dir.getParentFile();
        assertEquals(3 * 1024 * 1024 / 2, CacheFileUtils.getFolderSize(root));
        assertEquals("1.50M", CacheFileUtils.formatSize(CacheFileUtils.getFolderSize(root)));
        CacheFileUtils.deleteFolder(root.getPath(), false);
        assertTrue(root.exists());
        assertEquals(0, CacheFileUtils.getFolderSize(root));
        assertEquals("0K", CacheFileUtils.formatSize(0));
    }

    @Test
    public void qrCodeHasTheAskedSize() {
        Bitmap b = QrCodeUtils.createQrCode("http://127.0.0.1:8360/page/download.html", 200);
        assertEquals(200, b.getWidth());
        assertEquals(200, b.getHeight());
    }

    @Test
    public void codeCountdownEndsWithTheRegetText() throws Exception {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        SendCodeTask task = new SendCodeTask(tv, 2, android.R.string.ok);
        task.execute(10);
        assertFalse(tv.isEnabled());
        assertEquals("2s", tv.getText().toString());
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tv.isEnabled());
        assertEquals(RuntimeEnvironment.getApplication().getString(android.R.string.ok), tv.getText().toString());
    }

    @Test
    public void feedbackGridTakesACameraPictureAndIgnoresOtherResults() {
        NineRecylerView grid = new NineRecylerView(RuntimeEnvironment.getApplication());
        Intent cancelled = new Intent();
        grid.onResult(NineRecylerView.REQUEST_CAMERA, Activity.RESULT_CANCELED, cancelled);
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        grid.onResult(12, Activity.RESULT_OK, photo);
        assertTrue(grid.getDatas().isEmpty());
        grid.onResult(NineRecylerView.REQUEST_CAMERA, Activity.RESULT_OK, photo);
        assertEquals(1, grid.getDatas().size());
        assertTrue(new File(grid.getDatas().get(0).getUrl()).length() > 0);
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
