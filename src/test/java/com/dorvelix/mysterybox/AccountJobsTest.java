package com.dorvelix.mysterybox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cj.frame.mylibrary.net.HttpCode;
import com.cj.frame.mylibrary.net.NetSimpleCallBack;
import com.cj.frame.mylibrary.utils.sp.SPUtils;
import com.dorvelix.mysterybox.data.PersonalCenterData;
import com.dorvelix.mysterybox.ui.ClassfyFragment;
import com.dorvelix.mysterybox.ui.ExchangeFragment;
import com.dorvelix.mysterybox.ui.HomeFragment;
import com.dorvelix.mysterybox.ui.MineFragment;
import com.dorvelix.mysterybox.ui.home.OpenMyseryBoxActivity;
import com.dorvelix.mysterybox.ui.login.LoginActivity;
import com.dorvelix.mysterybox.ui.login.LoginAuditActivity;
import com.dorvelix.mysterybox.ui.mine.AccountLogoutActivity;
import com.dorvelix.mysterybox.ui.mine.AddBindPhoneActivity;
import com.dorvelix.mysterybox.ui.mine.BindAccountActivity;
import com.dorvelix.mysterybox.ui.mine.BindPhoneActivity;
import com.dorvelix.mysterybox.ui.mine.SetActivity;
import com.dorvelix.mysterybox.ui.splash.SplashActivity;
import com.king.app.updater.service.DownloadService;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.dialog.PayFlags;
import app.dialog.UserSession;
import app.mysterybox.request.MysteryBoxApi;

/** Issue 10: the start and the account jobs (J1–J9). */
public class AccountJobsTest extends ServerTest {
    private static final String NEW_MOBILE = "13900000001";

    @Before
    public void freshStores() {
        // the stores outlive a test in this JVM: start as a fresh install
        SPUtils.getInstance().clear();
        SPUtils.getInstance("login_info_file").clear();
        // the home tab's button pulses forever: frames are drawn only as a test lets time pass, or idle() never ends
        ShadowChoreographer.setPaused(true);
    }

    /** Lets 50 ms pass on the main thread: queued work runs and the next frames are drawn. */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets time pass until the condition holds (network answers arrive, frames are drawn). */
    private static void await(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            frames();
            return condition.getAsBoolean();
        });
    }

    private static <A extends Activity> A start(Class<A> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    private static <A extends Activity> A start(Intent intent) {
        try {
            Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        frames();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A button of the dialog layer over the activity (the last child of its decor). */
    private static TextView layer(Activity a, int id) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1).findViewById(id);
    }

    /** The screen the app opened last (each call takes one off, newest first), by class name. */
    private static Intent next(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Class<?> shownTab(MainActivity main) {
        frames();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isAdded() && !f.isHidden()) return f.getClass();
        return null;
    }

    private String requestCode(Activity a, String mobile) {
        type(a, R.id.et_phone, mobile);
        click(a, R.id.btn_code);
        await("the SMS code", () -> server.smsCode(mobile) != null);
        return server.smsCode(mobile);
    }

    /** J1: first launch asks for consent; agree → main screen after 3 s; the next launch goes straight on. */
    @Test
    public void startAsksConsentOnceThenOpensMain() {
        SplashActivity splash = start(SplashActivity.class);
        click(splash, R.id.btnAgreement);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        next(MainActivity.class);
        assertTrue(splash.isFinishing());

        SplashActivity again = start(SplashActivity.class);
        assertNull(again.findViewById(R.id.btnAgreement));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(MainActivity.class);

        // closed during the wait: nothing opens afterwards
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** J1: disagreeing closes the app, and the next launch asks again. */
    @Test
    public void disagreeClosesTheApp() {
        SplashActivity splash = start(SplashActivity.class);
        click(splash, R.id.btnAgreementNot);
        assertTrue(splash.isFinishing());
        assertTrue(start(SplashActivity.class).findViewById(R.id.btnAgreement).isShown());
    }

    /** J2: unread dot and pay flags from the server, the four tabs, no update dialog, back to background. */
    @Test
    public void mainScreen() {
        loginDemo();
        MainActivity main = start(MainActivity.class);
        await("the unread dot", () -> main.findViewById(R.id.view_notice).getVisibility() == View.VISIBLE);
        await("the pay flags", () -> PayFlags.INSTANCE.getShowWxPay() == 1 && PayFlags.INSTANCE.getShowAliPay() == 1);
        assertEquals(HomeFragment.class, shownTab(main));
        int[] tabs = {R.id.rb_classfy, R.id.rb_exchange, R.id.rb_mine, R.id.rb_home};
        Class<?>[] shown = {ClassfyFragment.class, ExchangeFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals(shown[i], shownTab(main));
        }
        assertNull(ShadowDialog.getLatestDialog());
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    /** J2: a newer version on the server opens the update dialog, which downloads the file it names. */
    @Test
    public void newerVersionOpensUpdateDialogAndDownloads() {
        server.setLatestVersion(2);
        // An earlier test's 60-second code countdown may still hold AsyncTask's serial executor.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Robolectric runs no service on bindService: the updater's download service is hosted here.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        MainActivity main = start(MainActivity.class);
        await("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.pop_confirm).performClick();
        await("the download", () -> !dialog.isShowing());
        File file = new File(main.getExternalFilesDir("apk"), "Updater.apk");
        assertTrue(file.length() > 0);
    }

    /** J3: the code request starts the countdown; the code from the server logs in and closes login. */
    @Test
    public void phoneLoginWithSmsCode() {
        LoginActivity login = start(LoginActivity.class);
        String code = requestCode(login, NEW_MOBILE);
        await("the countdown", () -> text(login, R.id.btn_code).equals("60s"));
        assertFalse(login.findViewById(R.id.btn_code).isEnabled());
        type(login, R.id.et_code, code);
        click(login, R.id.ll_box);
        click(login, R.id.btn_login);
        await("the login", login::isFinishing);
        assertTrue(server.userJson(NEW_MOBILE) != null);
        assertFalse(UserSession.INSTANCE.getToken().isEmpty());
    }

    /** J3: an empty phone, an empty code, the agreement not ticked and a wrong code each stop with their message. */
    @Test
    public void loginStopsWithItsMessage() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_login);
        assertEquals("请输入手机号码", toast());
        type(login, R.id.et_phone, NEW_MOBILE);
        click(login, R.id.btn_login);
        assertEquals("请输入验证码", toast());
        type(login, R.id.et_code, "000000");
        click(login, R.id.btn_login);
        assertEquals("请勾选已阅读并同意《用户协议》和《隐私政策》", toast());
        click(login, R.id.ll_box);
        click(login, R.id.btn_login);
        await("the refusal", () -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertTrue(UserSession.INSTANCE.getToken().isEmpty());
    }

    /** J3: a login-required screen or action while logged out opens login; in audit mode the audit login. */
    @Test
    public void loginRequiredOpensLogin() {
        Intent paidBox = new Intent(RuntimeEnvironment.getApplication(), OpenMyseryBoxActivity.class).putExtra("source", 1);
        assertTrue(Robolectric.buildActivity(OpenMyseryBoxActivity.class, paidBox).create().get().isFinishing());
        next(LoginActivity.class);
        SPUtils.getInstance().put("key_isAuditing", true);
        assertFalse(UserSession.INSTANCE.checkLogin(RuntimeEnvironment.getApplication()));
        next(LoginAuditActivity.class);
    }

    /** J4: WeChat and QQ are not available here; an authorisation's success logs the third-party user in. */
    @Test
    public void thirdPartyLogin() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.ll_box);
        click(login, R.id.btn_wechat);
        assertTrue(toast().contains("微信"));
        click(login, R.id.btn_qq);
        assertTrue(toast().contains("QQ"));
        Map<String, String> data = new HashMap<>();
        data.put("openid", "wx-openid-1");
        data.put("name", "微信玩家");
        data.put("iconurl", "");
        login.presenter.authListener.onComplete(SHARE_MEDIA.WEIXIN, 0, data);
        await("the login", login::isFinishing);
        PersonalCenterData[] me = {null};
        MysteryBoxApi.INSTANCE.fetchPersonalCenter(login, false, new NetSimpleCallBack<PersonalCenterData>() {
            @Override
            public void onSuccess(PersonalCenterData result, String path, String msg) {
                me[0] = result;
            }
        });
        await("the personal center", () -> me[0] != null);
        assertEquals("微信玩家", me[0].getUser_info().getNickname());
        assertEquals("1", me[0].getUser_info().getBind_wechat());
    }

    /** J5: a request answered 401 logs out, shows the relogin message and opens login. */
    @Test
    public void refusedSessionLogsOut() {
        UserSession.INSTANCE.setToken("expired-token");
        start(MainActivity.class);
        await("the logout", () -> UserSession.INSTANCE.getToken().isEmpty());
        assertTrue(ShadowToast.showedToast(HttpCode.RELOGIN_MSG));
        next(LoginActivity.class);
    }

    /** J6: log out from settings (mine tab → settings): confirmed → logged out, the home tab shows. */
    @Test
    public void logoutFromSettings() {
        loginDemo();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_mine);
        await("the mine tab", () -> main.findViewById(R.id.btn_set) != null);
        click(main, R.id.btn_set);
        SetActivity set = start(next(SetActivity.class));
        click(set, R.id.btnLogout);
        layer(set, R.id.btnConfirm).performClick();
        frames();
        assertTrue(UserSession.INSTANCE.getToken().isEmpty());
        assertTrue(set.isFinishing());
        assertEquals(R.id.rb_home, ((RadioGroup) main.findViewById(R.id.rgcontroller)).getCheckedRadioButtonId());
        assertEquals(HomeFragment.class, shownTab(main));
    }

    /** J7: cancelling the account needs the agreement ticked; confirmed, the server removes it and the app logs out. */
    @Test
    public void cancelAccount() {
        loginDemo();
        AccountLogoutActivity a = start(AccountLogoutActivity.class);
        click(a, R.id.btnConfirm);
        assertEquals("请勾选注销协议！", toast());
        click(a, R.id.cbDeal);
        click(a, R.id.btnConfirm);
        TextView confirm = layer(a, R.id.btnConfirm);
        assertEquals("确认注销", confirm.getText().toString());
        confirm.performClick();
        await("the cancellation", () -> server.userJson(DEMO_MOBILE) == null);
        await("the logout", () -> UserSession.INSTANCE.getToken().isEmpty());
        next(MainActivity.class);
        next(LoginActivity.class);
    }

    /** J8: bind a phone with an SMS code; the settings then show the bound number. */
    @Test
    public void bindPhone() {
        loginDemo();
        SetActivity set = start(SetActivity.class);
        click(set, R.id.btnBindPhone);
        AddBindPhoneActivity bind = start(next(AddBindPhoneActivity.class));
        type(bind, R.id.et_code, requestCode(bind, NEW_MOBILE));
        click(bind, R.id.btn_login);
        await("the binding", bind::isFinishing);
        assertTrue(server.userJson(NEW_MOBILE) != null);
        click(set, R.id.btnBindPhone);
        assertEquals(NEW_MOBILE, text(start(next(BindPhoneActivity.class)), R.id.tvPhone));
    }

    /** J9: each button authorises its own platform and binds through its own endpoint. */
    @Test
    public void bindWechatAndQq() {
        loginDemo();
        BindAccountActivity a = start(BindAccountActivity.class);
        Map<String, String> data = new HashMap<>();
        click(a, R.id.btnQQ);
        assertTrue(toast().contains("QQ"));
        data.put("openid", "qq-openid-1");
        a.presenter.getAuthListener().onComplete(SHARE_MEDIA.QQ, 0, data);
        await("the QQ binding", () -> text(a, R.id.tvBindQQ).equals("已授权"));
        click(a, R.id.btnWechat);
        assertTrue(toast().contains("微信"));
        data.put("openid", "wx-openid-1");
        a.presenter.getAuthListener().onComplete(SHARE_MEDIA.WEIXIN, 0, data);
        await("the WeChat binding", () -> text(a, R.id.tvBindWechat).equals("已授权"));
        String user = server.userJson(DEMO_MOBILE);
        assertTrue(user, user.contains("\"wx\":\"wx-openid-1\"") && user.contains("\"qq\":\"qq-openid-1\""));
    }
}
