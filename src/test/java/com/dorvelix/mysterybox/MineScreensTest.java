/*
 * Covers mine-tab screens that are opened directly rather than reached through navigation:
 * notices, feedback with a picture, sharing, settings, the QR scanner and the refund confirmation
 * chain. Each test builds its activity with Robolectric and clicks through it. It then waits on
 * the main looper for network answers and checks toasts, started intents, the clipboard or the
 * server's stored user. Album picks are answered by pickFromAlbum, which serves a PNG through the
 * shadow content resolver and hands its URI back as the pick result. Native graphics mode is set
 * for the whole class, so bitmaps hold real pixels that the QR encode and decode and the PNG
 * compression can work on.
 */
package com.dorvelix.mysterybox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.cache.CommonFunction;
import com.cj.frame.mylibrary.ui.QrCodeActivity;
import com.cj.frame.mylibrary.ui.WebViewActivity;
import com.cj.frame.mylibrary.view.NineRecylerView;
import com.dorvelix.mysterybox.adaper.FeedBackAdapter;
import com.dorvelix.mysterybox.adaper.MsgAdapter;
import com.dorvelix.mysterybox.ui.mine.BindAccountActivity;
import com.dorvelix.mysterybox.ui.mine.FeedbackActivity;
import com.dorvelix.mysterybox.ui.mine.MsgActivity;
import com.dorvelix.mysterybox.ui.mine.MsgDetailsActivity;
import com.dorvelix.mysterybox.ui.mine.ShareDownActivity;
import com.dorvelix.mysterybox.ui.mine.RefundRecordActivity;
import com.dorvelix.mysterybox.ui.mine.RetundSuccessActivity;
import com.dorvelix.mysterybox.ui.mine.SetActivity;
import com.dorvelix.mysterybox.wicket.RefundConfirmStep1Dialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import app.dialog.UserSession;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/** Jobs J41–J44 of the mine tab and the screens nothing opens (issue 15, items 5–9). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineScreensTest extends ServerTest {

    /** Answers the next album pick of the activity with a PNG picture. */
    private static void pickFromAlbum(Activity activity, Bitmap picture) {
        // The PNG bytes are served later by the content resolver when the screen opens the
        // returned URI.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // nanoTime makes the URI different on each call, so two picks in one test do not share one
        // registered stream.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Must run after the click that asked for the pick; if no start-for-result is pending, the
        // field access throws.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The same start is also queued as a plain started activity; dropping it keeps later
        // getNextStartedActivity checks from seeing the pick.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with the URI as data, as a gallery would after a choice.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Loads the notices, opens the third one and checks the detail screen's text and image
     * container.
     */
    @Test
    public void noticesListAndDetails() {
        loginDemo();
        // visible() attaches the window so the list lays out its rows; the click on position 2
        // below needs them.
        MsgActivity list = Robolectric.buildActivity(MsgActivity.class).setup().visible().get();
        MsgAdapter adapter = list.getAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-down that starts the first load
        // Three notices come from the seed; index 2 is the one whose details are checked.
        waitFor("notices", () -> adapter.getData().size() == 3);
        assertEquals("欢迎来到盲盒世界", adapter.getData().get(2).getTitle());
        ((RecyclerView) list.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        MsgDetailsActivity details = Robolectric.buildActivity(MsgDetailsActivity.class, open).setup().get();
        assertEquals("新人注册即可领取优惠券，快去首页看看吧！", ((TextView) details.findViewById(R.id.tvMsgContent)).getText().toString());
        // Exactly one child is expected in the image container for this notice.
        assertEquals(1, ((LinearLayout) details.findViewById(R.id.imgMsgContent)).getChildCount());
    }

    /**
     * Walks the feedback form through its checks in order (tag, then contact), adds one album
     * picture and checks the server stored all of it.
     */
    @Test
    public void feedbackWithPictureIsStored() {
        loginDemo();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        FeedBackAdapter tags = screen.getAdapter();
        waitFor("tags", () -> tags.getData().size() == 5);
        View confirm = screen.findViewById(R.id.btnConfirm);
        // No tag is selected yet, so the click stops at the tag check.
        confirm.performClick();
        assertEquals("请选择分类标签！", ShadowToast.getTextOfLatestToast());
        RecyclerView tagList = screen.findViewById(R.id.tvTagRv);
        // The tag at adapter position 3 is the one the server later stores with tag_id "4".
        tagList.findViewHolderForAdapterPosition(3).itemView.performClick();
        ((EditText) screen.findViewById(R.id.etContent)).setText("开盒动画太慢");
        confirm.performClick();
        assertEquals("输入联系方式！", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.etPhone)).setText("13900000000");

        NineRecylerView pictures = screen.findViewById(R.id.mNineRecylerView);
        // The first cell of the picture grid holds the add button; clicking it opens the choice
        // that contains pop_edit_album.
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_picture).performClick();
        screen.findViewById(R.id.pop_edit_album).performClick();
        // An 8×8 bitmap is enough; only the upload and the stored name are checked.
        pickFromAlbum(screen, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertEquals(1, pictures.getDatas().size());

        confirm.performClick();
        waitFor("the feedback sent", screen::isFinishing);
        String user = server.userJson(DEMO_MOBILE);
        // The user's JSON is passed as the assertion message, so a failure shows what was stored;
        // "picked_" is matched as part of the stored picture entry.
        assertTrue(user, user.contains("开盒动画太慢") && user.contains("\"tag_id\":\"4\"") && user.contains("picked_"));
    }

    /**
     * Needs no login: the QR code must decode to the download link, and copy-link must put the
     * same link on the clipboard.
     */
    @Test
    public void shareDownloadLink() {
        ShareDownActivity screen = Robolectric.buildActivity(ShareDownActivity.class).setup().get();
        ImageView qr = screen.findViewById(R.id.imgQrCode);
        waitFor("the QR code", () -> qr.getDrawable() != null);
        String link = "http://127.0.0.1:8360/page/download.html";
        // Decoding the drawn bitmap checks the pixels actually shown, not just the string passed
        // to the encoder.
        assertEquals(link, QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        // No assertion follows these clicks; each share button only has to handle the click
        // without throwing.
        for (int platform : new int[]{R.id.btn_share_wechat, R.id.btn_share_circle, R.id.btn_share_qq}) {
            screen.findViewById(platform).performClick();
        }
        screen.findViewById(R.id.btn_share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Plants a file in the cache so the shown size is not zero, clears it, then checks the policy
     * page, account binding and logout.
     */
    @Test
    public void settingsClearCacheAndPages() throws Exception {
        loginDemo();
        // The 2048 zero bytes give the first cache folder a non-zero size; mkdirs covers a folder
        // that does not exist yet in the test file system.
        java.io.File junk = new java.io.File(CommonFunction.cachePaths[0], "junk.bin");
        junk.getParentFile().mkdirs();
        java.nio.file.Files.write(junk.toPath(), new byte[2048]);
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView size = screen.findViewById(R.id.tv_cache);
        assertFalse(size.getText().toString(), size.getText().toString().startsWith("0"));
        screen.findViewById(R.id.btnCache).performClick();
        // The clear only happens after the confirm button is pressed; btnCache by itself only
        // leads to it.
        screen.findViewById(R.id.btnConfirm).performClick();
        assertFalse(junk.exists());
        assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btnPolicy).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8360/page/privacy.html", page.getStringExtra(WebViewActivity.EXTRA_URL));
        screen.findViewById(R.id.btnBindWechat).performClick();
        assertEquals(BindAccountActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.btnLogout).performClick();
        // Logout also needs the confirm button; afterwards the screen finishes and the session
        // token is empty.
        screen.findViewById(R.id.btnConfirm).performClick();
        assertTrue(screen.isFinishing() && UserSession.INSTANCE.getToken().isEmpty());
    }

    @Test
    public void qrCodeScreenDecodesAlbumPicture() {
        // The title's right button starts an album pick, which pickFromAlbum answers with a QR
        // image of the rules page link.
        QrCodeActivity screen = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        screen.findViewById(R.id.act_title_main_right).performClick();
        pickFromAlbum(screen, QRCodeEncoder.syncEncodeQRCode("http://127.0.0.1:8360/page/rule.html", 300));
        // The decode finishes after the pick result, so the wait peeks without removing the start;
        // the next line then takes it.
        waitFor("the decoded page", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8360/page/rule.html", page.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void refundConfirmDialogsEndOnRefundSuccess() {
        // The success screen also serves as the host here, so the starts that follow can be read
        // from its shadow.
        RetundSuccessActivity screen = Robolectric.buildActivity(RetundSuccessActivity.class).setup().get();
        RefundConfirmStep1Dialog.INSTANCE.show(screen);
        // Two confirmations are needed before the success screen is started.
        screen.findViewById(R.id.btn_confirm).performClick();
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals(RetundSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // From the success screen, the record button leads to the withdrawal records.
        screen.findViewById(R.id.btnReturnRecord).performClick();
        assertEquals(RefundRecordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
