package app.mysterybox.request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import com.cj.frame.mylibrary.net.HttpCode;
import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack;
import com.cj.frame.mylibrary.utils.MD5Utils;
import com.cj.frame.mylibrary.utils.Utils;
import com.dorvelix.mysterybox.data.CouponData;
import com.dorvelix.mysterybox.data.ShowPayData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.dialog.UserSession;
import com.dorvelix.mysterybox.ServerTest;
import okio.Okio;

/** Requests through MysteryBoxApi against a local server answering canned envelopes. */
@RunWith(RobolectricTestRunner.class)
public class MysteryBoxApiTest {
    /**
     * Maps a path to its response body; a path with no entry gets no response at all.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Holds the decoded form fields of /api/cate/boxList requests. It is concurrent because the
     * server thread writes to it and the test thread reads it.
     */
    private final Map<String, String> sent = new ConcurrentHashMap<>();
    private HttpServer server;
    private FileLock portLock;
    private Application app;

    /**
     * Records whichever callback fires. done marks either one, and data stays null on error.
     */
    static class Result implements NetWorkDataProcessingCallBack<Object> {
        boolean done;
        Object data;
        String path, msg;

        @Override
        public void onSuccess(Object data, String path, String msg) {
            this.data = data;
            this.path = path;
            this.msg = msg;
            done = true;
        }

        @Override
        public void onError(String path, String msg) {
            this.path = path;
            this.msg = msg;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // ANDROID_ID is fixed so that requestIsSigned can expect device_no "a1b2c3".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The port lock is held from before binding until tearDown closes its channel.
        portLock = ServerTest.takeBackendPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8360), 0);
        server.createContext("/", exchange -> {
            String body = Okio.buffer(Okio.source(exchange.getRequestBody())).readUtf8();
            String path = exchange.getRequestURI().getPath();
            // Only boxList bodies are parsed: each pair is split on "&" and then on its first "=".
            // So "page=2" gives page → "2", and a bare key maps to "".
            if (path.equals("/api/cate/boxList")) for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                sent.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            // Without an answer, no headers are sent and the exchange is simply closed; the
            // fetchMyGoods case relies on this.
            String answer = answers.get(path);
            if (answer != null) {
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        portLock.channel().close();
    }

    /**
     * Polls up to 250 times at 20ms each, about 5s, idling the main looper every round so
     * callbacks posted there run; fails if neither callback fired.
     */
    private static Result await(Result result) throws InterruptedException {
        for (int i = 0; i < 250 && !result.done; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("no callback", result.done);
        return result;
    }

    @Test
    public void successParsesObjectListAndVoid() throws Exception {
        answers.put("/api/payStatus", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"isShowWxPay\":1,\"isShowAliPay\":0}}");
        Result object = new Result();
        MysteryBoxApi.INSTANCE.fetchPayStatus(app, object);
        assertEquals(1, ((ShowPayData) await(object).data).isShowWxPay());
        assertEquals("/api/payStatus", object.path);
        assertEquals("ok", object.msg);

        // Both array entries become Coupon objects, including the empty {}.
        answers.put("/api/payCoupon", "{\"code\":200,\"msg\":\"\",\"data\":[{\"deduction_price\":\"5\"},{}]}");
        Result list = new Result();
        MysteryBoxApi.INSTANCE.fetchPayCoupons(app, list, 3, 1);
        List<?> coupons = (List<?>) await(list).data;
        assertEquals(2, coupons.size());
        assertEquals("5", ((CouponData.Coupon) coupons.get(0)).getDeduction_price());

        answers.put("/api/wishGoods", "{\"code\":200,\"msg\":\"done\",\"data\":{\"x\":1}}");
        Result none = new Result();
        MysteryBoxApi.INSTANCE.setWishGoods(app, none, 8, 1);
        // setWishGoods returns null data even though the envelope carries an object, but it still
        // passes on the msg.
        assertNull(await(none).data);
        assertEquals("done", none.msg);
    }

    @Test
    public void failuresGoToOnError() throws Exception {
        // A code other than 200 goes to onError with the server's msg and the request path.
        answers.put("/api/index", "{\"code\":0,\"msg\":\"busy\",\"data\":null}");
        Result other = new Result();
        MysteryBoxApi.INSTANCE.fetchHome(app, other, 1, 30);
        assertEquals("busy", await(other).msg);
        assertEquals("/api/index", other.path);

        UserSession.INSTANCE.setToken("stale");
        answers.put("/api/my/notice", "{\"code\":401,\"msg\":\"relogin\"}");
        Result refused = new Result();
        MysteryBoxApi.INSTANCE.fetchMyNotice(app, refused, 1, 20);
        assertEquals("relogin", await(refused).msg);
        // A 401 also clears the stored token to "" and starts an activity.
        assertEquals("", UserSession.INSTANCE.getToken());
        assertNotNull(shadowOf(app).getNextStartedActivity());

        answers.put("/api/boxInfo", "<html>");
        Result unreadable = new Result();
        MysteryBoxApi.INSTANCE.fetchBoxDetails(app, false, unreadable, 1);
        // A body that is not JSON and a missing response both end in the same localized network
        // error.
        assertEquals(HttpCode.LOCALIZED_ERROR_NETWORK, await(unreadable).msg);

        Result noAnswer = new Result();
        MysteryBoxApi.INSTANCE.fetchMyGoods(app, noAnswer, 1, 1, 20);
        assertEquals(HttpCode.LOCALIZED_ERROR_NETWORK, await(noAnswer).msg);
    }

    @Test
    public void requestIsSigned() throws Exception {
        UserSession.INSTANCE.setToken("tok");
        answers.put("/api/cate/boxList", "{\"code\":200,\"msg\":\"\",\"data\":null}");
        Result result = new Result();
        MysteryBoxApi.INSTANCE.fetchBoxList(app, result, "7", 2, 30);
        await(result);
        assertEquals("7", sent.get("goods_id"));
        assertEquals("2", sent.get("page"));
        assertEquals("30", sent.get("size"));
        assertEquals("tok", sent.get("token"));
        // channel and device_no are not passed in by this call; the API adds them.
        assertEquals("official", sent.get("channel"));
        assertEquals("a1b2c3", sent.get("device_no"));
        String sign = sent.remove("sign");
        // The expected sign takes every other field as key=value, sorted in plain string order
        // ("channel=official" before "device_no=a1b2c3") and joined with "&". It then takes the
        // MD5 of that string, appends the key string, and takes the MD5 again.
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> e : sent.entrySet()) pairs.add(e.getKey() + "=" + e.getValue());
        Collections.sort(pairs);
        String signed = String.join("&", pairs);
        assertEquals(MD5Utils.encode(MD5Utils.encode(signed) + "YOUR_SIGN_KEY"), sign);
        // Pins MD5Utils to a fixed digest of a known input, so both sides of the sign check cannot
        // share a wrong hash.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.encode("123456"));
    }
}
