// Stand-in for the app backend's business side (the real service can't be had): users, sessions, boxes, orders,
// draws, goods, coupons, shipping, points and money kept in memory, seeded from /server/seed.json and changed only by
// the requests. Every answer is the envelope {code,msg,data} the app reads.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Shop {
    static final long EXPIRE_MS = 15 * 60 * 1000L;
    static final long DISPATCH_MS = 60 * 1000L;
    /** Answered to guests too; every other endpoint needs a known token. */
    static final Set<String> GUEST = new HashSet<>(Arrays.asList("/api/index", "/api/cate/index", "/api/cate/boxList",
            "/api/boxCategoryList", "/api/boxInfo", "/api/goodsSearch", "/api/boxBroadcast", "/api/specialZone",
            "/api/points/index", "/api/payStatus", "/api/appVersion", "/api/my/feedbackPage", "/api/my/index",
            "/api/login", "/api/smsCode"));

    static final class Upload {
        final String field, name;
        final int size;
        final transient byte[] bytes;
        Upload(String field, String name, byte[] bytes) { this.field = field; this.name = name; this.bytes = bytes; size = bytes.length; }
    }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final class Coupon {
        int id; String title, description; long cut, min, start, end; boolean used;
    }

    static final class Order {
        int id, boxId, num, status, opened, payType, points; String no; long price, couponCut, account, due, created, paidAt;
        Coupon coupon; final List<Row> drawn = new ArrayList<>();
    }

    static final class Row {
        int id, goodsId, orderId, boxId, num = 1, status, tag, pointsEach; boolean exchange; long added, refund, refundAt;
        String consignee = "", tel = "", district = "", address = "";
    }

    static final class Ship {
        Row row; String no, company = "", postNo = ""; long freight, paidAt; boolean paid; int postState;
    }

    static final class User {
        int id, points, noticesRead; String mobile = "", nickname, headimg, wx = "", qq = ""; long balance; boolean claimed;
        final List<Coupon> coupons = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<Row> rows = new ArrayList<>();
        final Map<Integer, Ship> ships = new LinkedHashMap<>();
        final List<Map<String, Object>> money = new ArrayList<>(), pointsLog = new ArrayList<>(), refunds = new ArrayList<>(),
                feedback = new ArrayList<>();
        final Set<Integer> wishes = new LinkedHashSet<>();
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final String base;
    private final JsonObject seed, texts;
    private final Map<Integer, JsonObject> goods = new LinkedHashMap<>(), boxes = new LinkedHashMap<>(), items = new LinkedHashMap<>();
    private final Map<Integer, Integer> sold = new HashMap<>();
    private final List<Map<String, Object>> wins = new ArrayList<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final long activityEnd;
    private int seq = 1000, userSeq = 10000, latestVersion;
    private String okMsg;

    Shop(String base) {
        this.base = base;
        try (Reader r = new InputStreamReader(Shop.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed /server/seed.json unreadable", e);
        }
        texts = seed.getAsJsonObject("texts");
        for (JsonElement e : seed.getAsJsonArray("goods")) goods.put(i(e, "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("boxes")) boxes.put(i(e, "id"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("points_items")) items.put(i(e, "id"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("wins")) addWin(s(e, "user_name"), url("img/avatar.png"), i(e, "box_id"), i(e, "goods_id"));
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = newUser(s(e, "nickname"));
            u.mobile = s(e, "mobile");
            u.headimg = url(s(e, "headimg"));
            u.balance = cents(s(e, "balance"));
            u.points = i(e, "points");
        }
        activityEnd = System.currentTimeMillis() + seed.getAsJsonObject("activity").get("ends_in_seconds").getAsLong() * 1000;
        latestVersion = i(seed.get("version"), "versioncode");
    }

    // ---- test and start hooks ----

    synchronized String smsCode(String mobile) { return codes.get(mobile); }

    synchronized void setLatestVersion(int code) { latestVersion = code; }

    synchronized String tokenFor(String mobile) {
        User u = byMobile(mobile);
        if (u == null) { u = newUser("用户" + tail(mobile)); u.mobile = mobile; }
        return session(u);
    }

    synchronized String userJson(String mobile) {
        User u = byMobile(mobile);
        if (u == null) return null;
        List<Object> orders = new ArrayList<>(), rows = new ArrayList<>(), coupons = new ArrayList<>();
        for (Order o : u.orders) orders.add(orderInfo(u, o));
        for (Row r : u.rows) rows.add(rowData(u, r));
        for (Coupon c : u.coupons) coupons.add(couponData(c, null));
        return gson.toJson(m("id", u.id, "mobile", u.mobile, "nickname", u.nickname, "balance", yuan(u.balance), "points", u.points,
                "wx", u.wx, "qq", u.qq, "orders", orders, "goods", rows, "coupons", coupons, "money", u.money,
                "points_log", u.pointsLog, "refunds", u.refunds, "wishes", u.wishes, "feedback", u.feedback));
    }

    /** A payment report: settles the unpaid box order or shipment with this id or order number. */
    synchronized void markPaid(String id) {
        for (User u : users) {
            for (Order o : u.orders) {
                if (!id.equals(String.valueOf(o.id)) && !id.equals(o.no)) continue;
                if (o.status != 0 || expire(o) <= 0) throw new IllegalStateException("order " + id + " is not awaiting payment");
                settle(u, o);
                return;
            }
            for (Ship s : u.ships.values()) {
                if (!id.equals(String.valueOf(s.row.id)) && !id.equals(s.no)) continue;
                if (s.paid) throw new IllegalStateException("shipment " + id + " is already paid");
                shipPaid(s);
                return;
            }
        }
        throw new IllegalArgumentException("no order " + id);
    }

    /** The warehouse: every paid shipment not yet on its way leaves now. */
    synchronized void dispatchAll() {
        for (User u : users) for (Ship s : u.ships.values()) if (s.paid && s.postState == 0) dispatch(s);
    }

    // ---- requests ----

    synchronized String call(String path, Map<String, String> p, List<Upload> files) {
        okMsg = "请求成功";
        int code = 200;
        Object data;
        try {
            String token = p.getOrDefault("token", "");
            User u = tokens.get(token);
            // The personal center answers a guest (no token) but refuses a session that is gone.
            if (u == null && (!GUEST.contains(path) || path.equals("/api/my/index") && !token.isEmpty())) throw new Fail(401, "请重新登录");
            if (u != null) tick(u);
            data = route(path, p, files, u);
        } catch (Fail f) {
            code = f.code;
            okMsg = f.getMessage();
            data = null;
        }
        Map<String, Object> env = m("code", code, "msg", okMsg);
        if (data != null) env.put("data", data);
        return gson.toJson(env);
    }

    private Object route(String path, Map<String, String> p, List<Upload> files, User u) {
        switch (path) {
            case "/api/smsCode": return sendCode(p.get("mobile"));
            case "/api/login": return login(p);
            case "/api/appVersion": return m("versionname", s(seed.get("version"), "versionname"), "versioncode", latestVersion,
                    "title", s(seed.get("version"), "title"), "content", s(seed.get("version"), "content"),
                    "mustupdate", i(seed.get("version"), "mustupdate"), "download", url("download/app.apk"));
            case "/api/payStatus": return m("isShowWxPay", 1, "isShowAliPay", 1);
            case "/api/index": return home(u, p);
            case "/api/cate/index": return categoryIndex(u, p);
            case "/api/cate/boxList": return boxesWithGoods(u, p);
            case "/api/boxCategoryList": return boxCategoryList(p);
            case "/api/specialZone": return specialZone(p);
            case "/api/boxInfo": return boxInfo(u, p.get("box_id"));
            case "/api/goodsSearch": return search(u, p);
            case "/api/boxBroadcast": return broadcast(p);
            case "/api/wishGoods": return wish(u, p);
            case "/api/my/index": return personalCenter(u);
            case "/api/my/notice": return notices(u, p);
            case "/api/my/coupons": return myCoupons(u, p);
            case "/api/getCoupon": return claim(u);
            case "/api/payCoupon": return payCoupons(u, p);
            case "/api/prePay": return prePay(u, p);
            case "/api/order/boxLog": return boxLog(u, p);
            case "/api/order/boxInfo": return orderInfo(u, order(u, p.get("order_id")));
            case "/api/order/close": return close(u, p);
            case "/api/order/boxOpen": return open(u, p);
            case "/api/order/boxResult": return openData(u, order(u, p.get("order_id")));
            case "/api/my/goods": return myGoods(u, p);
            case "/api/order/goodsRefundNotice": return recycleNotice(u, p);
            case "/api/order/goodsRefund": return recycle(u, p);
            case "/api/order/sendGoodsInfo": return sendGoodsInfo(u, p);
            case "/api/order/getPriceByArea": return m("price", yuan(freight(p.get("area"))), "link", m("rule", url("page/rule.html#ship")));
            case "/api/order/sendOutGoods": return sendOut(u, p);
            case "/api/order/sendSuccess": return sendSuccess(u, p);
            case "/api/order/logistics": return logistics(u, p);
            case "/api/order/confirmReceive": return confirmReceive(u, p);
            case "/api/points/index": return pointsIndex(u, p);
            case "/api/points/exchangeInfo": return exchangeInfo(p);
            case "/api/points/exchange": return exchange(u, p);
            case "/api/points/details": return paged(u.pointsLog, p, "list");
            case "/api/my/moneyDetails": return paged(u.money, p, "list");
            case "/api/payRefund": return payRefund(u, p);
            case "/api/order/refundLog": return refundLog(u, p);
            case "/api/my/feedbackPage": return feedbackPage();
            case "/api/my/feedback": return feedback(u, p, files);
            case "/api/my/bindMobile": return bindMobile(u, p);
            case "/api/my/bindWeChat": return bindThird(u, p.get("third_wx_id"), true);
            case "/api/my/bindQQ": return bindThird(u, p.get("third_qq_id"), false);
            case "/api/my/logout": return cancelAccount(u);
            default: throw new Fail(404, "接口不存在");
        }
    }

    // ---- account ----

    private Object sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(0, "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        // No SMS is sent here: the code is only printed to standard output and kept in the codes
        // map. A caller learns it from the log or from smsCode. checkCode then takes it once and
        // removes it.
        System.out.println("[sms] " + mobile + " code " + code);
        okMsg = "验证码已发送";
        return null;
    }

    private void checkCode(String mobile, String code) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(0, "请输入正确的手机号");
        if (code == null || code.isEmpty() || !code.equals(codes.get(mobile))) throw new Fail(0, "验证码错误");
        codes.remove(mobile);
    }

    private Object login(Map<String, String> p) {
        String third = p.getOrDefault("third_id", "");
        User u;
        if (!third.isEmpty()) {
            boolean wx = "3".equals(p.get("login_type"));
            u = null;
            for (User x : users) if (third.equals(wx ? x.wx : x.qq)) u = x;
            if (u == null) {
                String name = p.getOrDefault("nickname", "");
                u = newUser(name.isEmpty() ? "用户" + (userSeq + 1) : name);
                if (wx) u.wx = third; else u.qq = third;
                String head = p.getOrDefault("headimg", "");
                if (head.startsWith("http")) u.headimg = head;
            }
        } else {
            String mobile = p.get("mobile");
            checkCode(mobile, p.get("verifycode"));
            u = byMobile(mobile);
            if (u == null) { u = newUser("用户" + tail(mobile)); u.mobile = mobile; }
        }
        okMsg = "登录成功";
        return m("token", session(u), "user_id", String.valueOf(u.id), "nickname", u.nickname, "headimg", u.headimg, "mobile", u.mobile);
    }

    private Object bindMobile(User u, Map<String, String> p) {
        String mobile = p.get("mobile");
        checkCode(mobile, p.get("verifycode"));
        User other = byMobile(mobile);
        if (other != null && other != u) throw new Fail(0, "该手机号已绑定其他账号");
        u.mobile = mobile;
        okMsg = "绑定成功";
        return null;
    }

    private Object bindThird(User u, String id, boolean wx) {
        if (id == null || id.isEmpty()) throw new Fail(0, "授权失败");
        for (User x : users) if (x != u && id.equals(wx ? x.wx : x.qq)) throw new Fail(0, wx ? "该微信已绑定其他账号" : "该QQ已绑定其他账号");
        if (wx) u.wx = id; else u.qq = id;
        okMsg = "绑定成功";
        return null;
    }

    private Object cancelAccount(User u) {
        users.remove(u);
        tokens.values().removeIf(x -> x == u);
        okMsg = "账号已注销";
        return null;
    }

    private Object personalCenter(User u) {
        List<Object> rec = recommended(null);
        Map<String, Object> link = m("privacy_agreement", url("page/privacy.html"), "service_agreement", url("page/agreement.html"));
        if (u == null) {
            return m("box_list", rec, "link", link, "notice", 0, "user_info", m("bind_mobile", "", "bind_wechat", "0", "bindqq", "0",
                    "coupon", "0", "headimg", url("img/avatar.png"), "id", "", "money", "0.00", "nickname", "点击登录", "points", "0"));
        }
        int usable = 0;
        for (Coupon c : u.coupons) if (!c.used && c.end > now()) usable++;
        return m("box_list", rec, "link", link, "notice", seed.getAsJsonArray("notices").size() - u.noticesRead,
                "user_info", m("bind_mobile", u.mobile, "bind_wechat", u.wx.isEmpty() ? "0" : "1", "bindqq", u.qq.isEmpty() ? "0" : "1",
                        "coupon", String.valueOf(usable), "headimg", u.headimg, "id", String.valueOf(u.id), "money", yuan(u.balance),
                        "nickname", u.nickname, "points", String.valueOf(u.points)));
    }

    private Object notices(User u, Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        JsonArray all = seed.getAsJsonArray("notices");
        for (int k = all.size() - 1; k >= 0; k--) {
            JsonObject n = all.get(k).getAsJsonObject();
            List<String> imgs = new ArrayList<>();
            for (JsonElement e : n.getAsJsonArray("imgs")) imgs.add(url(e.getAsString()));
            list.add(m("add_at", s(n, "add_at"), "content", s(n, "content"), "imgs", imgs, "title", s(n, "title")));
        }
        u.noticesRead = all.size();
        return paged(list, p, "list");
    }

    private Object feedbackPage() {
        JsonObject f = seed.getAsJsonObject("feedback");
        List<Object> tags = new ArrayList<>();
        for (JsonElement e : f.getAsJsonArray("tags")) tags.add(m("select", false, "id", i(e, "id"), "name", s(e, "name")));
        return m("notice", s(f, "notice"), "tags", tags);
    }

    private Object feedback(User u, Map<String, String> p, List<Upload> files) {
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) throw new Fail(0, "请输入反馈内容");
        u.feedback.add(m("tag_id", p.getOrDefault("tag_id", ""), "content", content, "contact", p.getOrDefault("contact", ""),
                "add_at", date(now()), "files", new ArrayList<>(files)));
        okMsg = "提交成功，感谢您的反馈";
        return null;
    }

    // ---- catalogue ----

    private Object home(User u, Map<String, String> p) {
        List<Object> cats = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("box_categories")) cats.add(m("id", i(e, "id"), "image", url(s(e, "image")), "name", s(e, "name")));
        int people = 0;
        for (JsonObject b : boxes.values()) people += saleNum(b);
        Map<String, Object> res = paged(boxList(new ArrayList<>(boxes.values())), p, "box_list");
        res.put("box_category", cats);
        res.put("link", m("novice_course", url("page/rule.html#novice"), "rule", url("page/rule.html#box")));
        res.put("user_goods", m("list", new ArrayList<>(wins.subList(0, Math.min(10, wins.size()))), "peoples", String.valueOf(people)));
        JsonObject zones = seed.getAsJsonObject("zones");
        for (String k : zones.keySet()) {
            JsonObject z = zones.getAsJsonObject(k);
            res.put(k, m("status", i(z, "status"), "name", s(z, "name"), "image_one", url(s(z, "image_one")),
                    "image_two", z.has("image_two") ? url(s(z, "image_two")) : "", "description", s(z, "description")));
        }
        JsonObject act = seed.getAsJsonObject("activity");
        if (now() < activityEnd) {
            JsonObject b = boxes.get(i(act, "box_id"));
            Map<String, Object> box = boxData(b);
            box.put("act_end_at", (int) ((activityEnd - now()) / 1000));
            box.put("act_price", s(act, "act_price"));
            box.put("sale_num", saleNum(b));
            List<Object> cs = new ArrayList<>();
            for (JsonElement e : act.getAsJsonArray("coupons")) cs.add(m("deduction_price", s(e, "deduction_price"), "id", i(e, "id")));
            res.put("activity", m("box", box, "coupon", cs));
        }
        return res;
    }

    private Object categoryIndex(User u, Map<String, String> p) {
        List<Object> cats = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("categories")) cats.add(m("id", i(e, "id"), "select", false, "name", s(e, "name")));
        int cid = num(p.get("category_id"), i(seed.getAsJsonArray("categories").get(0), "id"));
        List<Object> list = new ArrayList<>();
        for (JsonObject g : goods.values()) if (i(g, "category_id") == cid) list.add(goodsData(u, g));
        Map<String, Object> res = paged(list, p, "goods_list");
        res.put("category_list", cats);
        return res;
    }

    private Object boxesWithGoods(User u, Map<String, String> p) {
        JsonObject g = goods(p.get("goods_id"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : boxes.values()) if (tagOf(b, i(g, "id")) >= 0) list.add(b);
        Map<String, Object> res = paged(boxList(list), p, "box_list");
        res.put("goods_info", goodsData(u, g));
        return res;
    }

    private Object boxCategoryList(Map<String, String> p) {
        int cid = num(p.get("box_category_id"), 0);
        String name = "";
        for (JsonElement e : seed.getAsJsonArray("box_categories")) if (i(e, "id") == cid) name = s(e, "name");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : boxes.values()) if (i(b, "category_id") == cid) list.add(b);
        sortBoxes(list, num(p.get("type"), 0));
        Map<String, Object> res = paged(boxList(list), p, "box_list");
        res.put("category_name", name);
        return res;
    }

    private Object specialZone(Map<String, String> p) {
        int type = num(p.get("type"), 1);
        String name = "";
        for (Map.Entry<String, JsonElement> z : seed.getAsJsonObject("zones").entrySet()) {
            if (z.getValue().getAsJsonObject().has("type") && i(z.getValue(), "type") == type) name = s(z.getValue(), "name");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : boxes.values()) for (JsonElement z : b.getAsJsonArray("zones")) if (z.getAsInt() == type) list.add(b);
        sortBoxes(list, type == 1 ? 2 : type == 2 ? 4 : 0);
        Map<String, Object> res = paged(boxList(list), p, "box_list");
        res.put("category_name", name);
        return res;
    }

    /** The app's sort modes: 0 as listed, 1 newest, 2 best selling, 3 price high to low, 4 price low to high. */
    private void sortBoxes(List<JsonObject> list, int mode) {
        if (mode == 1) list.sort(Comparator.comparingInt((JsonObject b) -> i(b, "id")).reversed());
        if (mode == 2) list.sort(Comparator.comparingInt((JsonObject b) -> saleNum(b)).reversed());
        if (mode == 3) list.sort(Comparator.comparingLong((JsonObject b) -> price(b, false)).reversed());
        if (mode == 4) list.sort(Comparator.comparingLong((JsonObject b) -> price(b, false)));
    }

    private Object boxInfo(User u, String boxId) {
        JsonObject b = box(boxId);
        boolean act = activity(b);
        List<Object> goodsList = new ArrayList<>();
        Map<Integer, Integer> odds = new LinkedHashMap<>();
        int total = 0;
        for (JsonElement e : b.getAsJsonArray("goods")) {
            Map<String, Object> g = goodsData(u, goods.get(i(e, "id")));
            g.put("box_id", String.valueOf(i(b, "id")));
            g.put("tag_level", i(e, "tag_level"));
            goodsList.add(g);
            odds.merge(i(e, "tag_level"), i(e, "odds"), Integer::sum);
            total += i(e, "odds");
        }
        String[] levels = {"普通款", "稀有款", "隐藏款", "至尊款"};
        StringBuilder rule = new StringBuilder(s(texts, "rule"));
        for (Map.Entry<Integer, Integer> o : odds.entrySet()) {
            rule.append(levels[o.getKey()]).append(' ').append(o.getValue() * 100 / total).append("%；");
        }
        List<Object> barrage = new ArrayList<>();
        for (Map<String, Object> w : wins) {
            if (w.get("box_id").equals(String.valueOf(i(b, "id"))) && barrage.size() < 10) {
                barrage.add(m("headimg", w.get("user_headimg"), "content", w.get("user_name") + " 抽中了 " + w.get("goods_name")));
            }
        }
        return m("is_activity", act ? 1 : 0, "price", yuan(price(b, false)), "five_price", yuan(price(b, true)),
                "activity_price", yuan(act ? actPrice(false) : price(b, false)), "five_activity_price", yuan(act ? actPrice(true) : price(b, true)),
                "link", m("rule_treaty", url("page/rule.html#box")), "box_id", String.valueOf(i(b, "id")),
                "box_list", recommended(b), "box_name", s(b, "name"), "box_img", url(s(b, "image")),
                "user_goods", barrage, "goods_list", goodsList,
                "purchase_notes", m("after_sales", s(texts, "after_sales"), "distribution", s(texts, "distribution"),
                        "select_info", s(texts, "select_info"), "rule", rule.toString()),
                "sale_goods_num", 5);
    }

    private Object search(User u, Map<String, String> p) {
        String key = p.getOrDefault("keyword", "").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods.values()) if (s(g, "name").contains(key)) list.add(g);
        int type = num(p.get("type"), 0);
        if (type == 1) list.sort(Comparator.comparingLong((JsonObject g) -> cents(s(g, "price"))).reversed());
        if (type == 2) list.sort(Comparator.comparingLong((JsonObject g) -> cents(s(g, "price"))));
        List<Object> data = new ArrayList<>();
        for (JsonObject g : list) data.add(goodsData(u, g));
        Map<String, Object> res = paged(data, p, "goods_list");
        res.put("keyword", key);
        return res;
    }

    private Object broadcast(Map<String, String> p) {
        return paged(new ArrayList<Object>(wins), p, "goods_list");
    }

    private Object wish(User u, Map<String, String> p) {
        int id = i(goods(p.get("goods_id")), "id");
        if ("1".equals(p.get("is_wish"))) {
            u.wishes.add(id);
            okMsg = "许愿成功";
        } else {
            u.wishes.remove(id);
            okMsg = "已取消许愿";
        }
        return null;
    }

    // ---- coupons ----

    private Object claim(User u) {
        if (now() >= activityEnd) throw new Fail(0, "活动已结束");
        if (u.claimed) throw new Fail(0, "已领取过");
        for (JsonElement e : seed.getAsJsonObject("activity").getAsJsonArray("coupons")) addCoupon(u, e.getAsJsonObject());
        u.claimed = true;
        okMsg = "领取成功";
        return null;
    }

    private Object myCoupons(User u, Map<String, String> p) {
        boolean record = "2".equals(p.get("type"));
        List<Object> list = new ArrayList<>();
        for (int k = u.coupons.size() - 1; k >= 0; k--) {
            Coupon c = u.coupons.get(k);
            if (record == (c.used || c.end <= now())) list.add(couponData(c, null));
        }
        Map<String, Object> res = paged(list, p, "coupon_list");
        res.put("link", m("explain", url("page/rule.html#coupon")));
        return res;
    }

    private Object payCoupons(User u, Map<String, String> p) {
        JsonObject b = box(p.get("box_id"));
        long total = optionPrice(b, five(p.get("sale_goods_num")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon c : u.coupons) if (!c.used && c.end > now()) list.add(couponData(c, total));
        list.sort(Comparator.comparingInt((Map<String, Object> c) -> (Integer) c.get("is_use")).reversed());
        return list;
    }

    // ---- box orders ----

    private Object prePay(User u, Map<String, String> p) {
        int payType = num(p.get("pay_type"), 1);
        String no = p.getOrDefault("order_no", "");
        Order o;
        if (!no.isEmpty()) {
            o = null;
            for (Order x : u.orders) if (no.equals(x.no)) o = x;
            if (o == null) throw new Fail(0, "订单不存在");
            if (o.status != 0) throw new Fail(0, "订单已支付或已取消");
            if (expire(o) <= 0) throw new Fail(0, "订单已超时关闭");
        } else {
            JsonObject b = box(p.get("box_id"));
            o = new Order();
            o.id = ++seq;
            o.no = "MB" + stamp() + o.id;
            o.boxId = i(b, "id");
            o.num = five(p.get("sale_goods_num")) ? 5 : 1;
            o.price = optionPrice(b, o.num == 5);
            o.created = now();
            String cid = p.getOrDefault("coupon_id", "");
            if (!cid.isEmpty()) {
                for (Coupon c : u.coupons) if (cid.equals(String.valueOf(c.id))) o.coupon = c;
                if (o.coupon == null || o.coupon.used || o.coupon.end <= now() || o.price < o.coupon.min) throw new Fail(0, "优惠券不可用");
                o.couponCut = Math.min(o.coupon.cut, o.price);
            }
            u.orders.add(o);
        }
        o.payType = payType;
        o.account = Math.min(u.balance, o.price - o.couponCut);
        o.due = o.price - o.couponCut - o.account;
        Map<String, Object> res = m("order_no", o.no, "order_id", String.valueOf(o.id), "send_id", "");
        if (o.due == 0) {
            settle(u, o);
            okMsg = "支付成功";
        } else {
            payData(res, payType, o.no, o.due, "box" + o.boxId);
            okMsg = "订单已创建，请完成支付";
        }
        return res;
    }

    private void settle(User u, Order o) {
        o.account = Math.min(o.account, u.balance);
        if (o.account > 0) moneyLog(u, 3, -o.account);
        if (o.coupon != null) o.coupon.used = true;
        o.status = 1;
        o.paidAt = now();
        sold.merge(o.boxId, o.num, Integer::sum);
    }

    private Object close(User u, Map<String, String> p) {
        Order o = order(u, p.get("order_id"));
        if (o.status != 0) throw new Fail(0, "订单无法取消");
        o.status = 4;
        okMsg = "订单已取消";
        return null;
    }

    private Object boxLog(User u, Map<String, String> p) {
        int type = num(p.get("type"), 0);
        List<Object> list = new ArrayList<>();
        for (int k = u.orders.size() - 1; k >= 0; k--) {
            Order o = u.orders.get(k);
            boolean live = o.status == 0 && expire(o) > 0;
            if (type == 1 && !live || type == 2 && o.status != 1 || type == 3 && (o.status == 1 || live)) continue;
            JsonObject b = boxes.get(o.boxId);
            list.add(m("add_at", date(o.created), "box_id", o.boxId, "goods_num", o.num, "id", String.valueOf(o.id), "image", url(s(b, "image")),
                    "name", s(b, "name"), "order_expire", expire(o), "price", yuan(o.price), "refund_num", refunds(o), "status", o.status));
        }
        return paged(list, p, "order_list");
    }

    private Map<String, Object> orderInfo(User u, Order o) {
        JsonObject b = boxes.get(o.boxId);
        return m("id", String.valueOf(o.id), "account_price", yuan(o.account), "box_id", o.boxId, "box_image", url(s(b, "image")),
                "box_list", recommended(b), "box_name", s(b, "name"), "box_price", yuan(o.price),
                "box_total_price", yuan(o.price), "coupon_price", yuan(o.couponCut), "description", o.num == 1 ? "一发入魂" : "五连绝世",
                "order_expire", expire(o), "goods_num", o.num, "order_no", o.no, "order_price", yuan(o.due),
                "pay_at", o.status == 1 ? date(o.paidAt) : "", "pay_type", o.status != 1 ? "" : o.due == 0 ? "余额支付" : o.payType == 1 ? "微信支付" : "支付宝支付",
                "refund_num", refunds(o), "status", o.status);
    }

    private Object open(User u, Map<String, String> p) {
        Order o = order(u, p.get("order_id"));
        if (o.status != 1) throw new Fail(0, "订单未支付");
        if (o.opened >= o.num) throw new Fail(0, "盲盒已全部开启");
        JsonObject b = boxes.get(o.boxId);
        while (o.opened < o.num) {
            int total = 0;
            for (JsonElement e : b.getAsJsonArray("goods")) total += i(e, "odds");
            int pick = random.nextInt(total);
            for (JsonElement e : b.getAsJsonArray("goods")) {
                pick -= i(e, "odds");
                if (pick >= 0) continue;
                Row r = new Row();
                r.id = ++seq;
                r.goodsId = i(e, "id");
                r.orderId = o.id;
                r.boxId = o.boxId;
                r.tag = i(e, "tag_level");
                r.added = now();
                u.rows.add(r);
                o.drawn.add(r);
                addWin(u.nickname, u.headimg, o.boxId, r.goodsId);
                break;
            }
            o.opened++;
        }
        o.points = (int) ((o.price - o.couponCut) / 100);
        if (o.points > 0) {
            u.points += o.points;
            u.pointsLog.add(0, m("add_at", date(now()), "balance", u.points, "points", String.valueOf(o.points), "type", 1));
        }
        okMsg = "开启成功";
        return openData(u, o);
    }

    private Object openData(User u, Order o) {
        List<Object> drawn = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Row r : o.drawn) { drawn.add(rowData(u, r)); ids.add(String.valueOf(r.id)); }
        return m("box_id", o.boxId, "box_price", yuan(o.price), "goods", drawn, "user_goods_ids", ids, "order_id", o.id,
                "pay_points", o.points, "total_num", o.num, "goods_total", boxes.get(o.boxId).getAsJsonArray("goods").size(),
                "goods_num", o.status == 1 ? o.num - o.opened : 0);
    }

    // ---- my goods: recycle and shipping ----

    private Object myGoods(User u, Map<String, String> p) {
        int type = num(p.get("type"), 0);
        List<Object> list = new ArrayList<>();
        for (int k = u.rows.size() - 1; k >= 0; k--) if (u.rows.get(k).status == type) list.add(rowData(u, u.rows.get(k)));
        Map<String, Object> res = paged(list, p, "list");
        res.put("box_list", recommended(null));
        return res;
    }

    private long recycleAmount(User u, Row r) {
        if (r.status != 0 || r.orderId == 0) throw new Fail(0, "该商品无法回收");
        Order o = order(u, String.valueOf(r.orderId));
        double rate = seed.get("recycle_rate").getAsDouble();
        return BigDecimal.valueOf(o.price - o.couponCut).multiply(BigDecimal.valueOf(rate))
                .divide(BigDecimal.valueOf(o.num), 0, RoundingMode.HALF_UP).longValue();
    }

    private Object recycleNotice(User u, Map<String, String> p) {
        return m("refund_money", yuan(recycleAmount(u, row(u, p.get("user_goods_id")))), "link", m("refund_rule", url("page/rule.html#recycle")));
    }

    private Object recycle(User u, Map<String, String> p) {
        Row r = row(u, p.get("user_goods_id"));
        long amount = recycleAmount(u, r);
        r.status = 4;
        r.refund = amount;
        r.refundAt = now();
        moneyLog(u, 2, amount);
        Coupon c = addCoupon(u, seed.getAsJsonObject("gift_coupon"));
        okMsg = "回收成功，¥" + yuan(amount) + "已返回余额";
        return m("coupon_list", new ArrayList<>(), "link", m("explain", url("page/rule.html#coupon")), "total_page", 1, "coupon", couponData(c, null));
    }

    private Object sendGoodsInfo(User u, Map<String, String> p) {
        Row r = null;
        for (Row x : u.rows) {
            if (r == null && x.status == 0 && String.valueOf(x.orderId).equals(p.get("order_id")) && String.valueOf(x.goodsId).equals(p.get("goods_id"))) r = x;
        }
        if (r == null) throw new Fail(0, "商品不存在或无法发货");
        JsonObject g = goods.get(r.goodsId);
        return m("price", yuan(freight(null)), "goods", m("goods_num", r.num, "id", r.goodsId, "image", url(s(g, "image")), "name", s(g, "name"),
                "user_gid", r.id), "link", m("rule", url("page/rule.html#ship")));
    }

    private Object sendOut(User u, Map<String, String> p) {
        Row r = row(u, p.get("user_gid"));
        if (r.status != 0) throw new Fail(0, "该商品无法发货");
        address(r, p);
        int n = num(p.get("goods_num"), 1);
        if (n < 1 || n > r.num) throw new Fail(0, "发货数量不正确");
        Ship s = new Ship();
        s.row = r;
        s.no = "SH" + stamp() + r.id;
        s.freight = freight(r.district);
        u.ships.put(r.id, s);
        Map<String, Object> res = m("order_no", s.no, "order_id", String.valueOf(r.orderId), "send_id", String.valueOf(r.id));
        if (s.freight <= u.balance) {
            if (s.freight > 0) moneyLog(u, 3, -s.freight);
            shipPaid(s);
            okMsg = "发货申请已提交";
        } else {
            payData(res, num(p.get("pay_type"), 1), s.no, s.freight, "freight");
            okMsg = "请支付运费";
        }
        return res;
    }

    private void address(Row r, Map<String, String> p) {
        r.consignee = p.getOrDefault("consignee", "").trim();
        r.tel = p.getOrDefault("contact_tel", "").trim();
        r.district = p.getOrDefault("district", "").trim();
        r.address = p.getOrDefault("address", "").trim();
        if (r.consignee.isEmpty() || r.tel.isEmpty() || r.district.isEmpty() || r.address.isEmpty()) throw new Fail(0, "请填写完整的收货信息");
    }

    private void shipPaid(Ship s) {
        s.paid = true;
        s.paidAt = now();
        s.row.status = 1;
    }

    private void dispatch(Ship s) {
        JsonArray express = seed.getAsJsonArray("express");
        s.company = express.get(random.nextInt(express.size())).getAsString();
        s.postNo = String.format("YT%06d%06d", random.nextInt(1000000), random.nextInt(1000000));
        s.postState = 1;
        s.row.status = 2;
    }

    private void tick(User u) {
        for (Ship s : u.ships.values()) if (s.paid && s.postState == 0 && now() - s.paidAt >= DISPATCH_MS) dispatch(s);
    }

    private Ship ship(User u, String id) {
        Ship s = u.ships.get(num(id, -1));
        if (s == null) throw new Fail(0, "发货单不存在");
        return s;
    }

    private Object sendSuccess(User u, Map<String, String> p) {
        Ship s = ship(u, p.get("send_id"));
        return m("send_description", s(texts, "send_description"), "send_info", m("address", s.row.district + " " + s.row.address,
                "consignee", s.row.consignee, "contact_tel", s.row.tel, "goods_id", s.row.goodsId, "goods_name", s(goods.get(s.row.goodsId), "name"),
                "goods_num", String.valueOf(s.row.num), "user_id", u.id));
    }

    private Object logistics(User u, Map<String, String> p) {
        Ship s = ship(u, p.get("send_id"));
        String[] info = {s.paid ? "仓库已接单，等待揽收" : "等待支付运费", "快件运输中，请耐心等待", "快件已签收，感谢使用"};
        return m("info", m("company", s.company.isEmpty() ? "待分配" : s.company, "goods_id", s.row.goodsId,
                "goods_image", url(s(goods.get(s.row.goodsId), "image")), "id", s.row.id, "post_info", info[s.postState], "post_no", s.postNo,
                "post_state", s.postState, "status", s.row.status, "user_id", u.id));
    }

    private Object confirmReceive(User u, Map<String, String> p) {
        Ship s = ship(u, p.get("send_id"));
        if (s.row.status != 2) throw new Fail(0, "当前状态无法确认收货");
        s.row.status = 3;
        s.postState = 2;
        okMsg = "确认收货成功";
        return null;
    }

    private long freight(String area) {
        JsonObject f = seed.getAsJsonObject("freight");
        for (String k : f.keySet()) if (!k.equals("default") && area != null && area.startsWith(k)) return cents(f.get(k).getAsString());
        return cents(f.get("default").getAsString());
    }

    // ---- points mall ----

    private Object pointsIndex(User u, Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>(items.values());
        switch (num(p.get("type"), 0)) {
            case 1: list.sort(Comparator.comparingInt((JsonObject x) -> i(x, "exchanged_num")).reversed()); break;
            case 2: list.sort(Comparator.comparingInt((JsonObject x) -> i(x, "need_points")).reversed()); break;
            case 3: list.sort(Comparator.comparingInt((JsonObject x) -> i(x, "need_points"))); break;
            default: break;
        }
        String mine = u == null ? "0" : String.valueOf(u.points);
        List<Object> data = new ArrayList<>();
        for (JsonObject x : list) {
            Map<String, Object> g = goodsData(u, goods.get(i(x, "id")));
            g.put("need_points", String.valueOf(i(x, "need_points")));
            g.put("goods_points", String.valueOf(i(x, "need_points")));
            g.put("exchanged_num", String.valueOf(i(x, "exchanged_num")));
            g.put("is_exchange", 1);
            g.put("my_points", mine);
            data.add(g);
        }
        Map<String, Object> res = paged(data, p, "goods_list");
        res.put("link", m("rule", url("page/rule.html#points")));
        res.put("my_points", mine);
        return res;
    }

    private JsonObject item(String id) {
        JsonObject x = items.get(num(id, -1));
        if (x == null) throw new Fail(0, "商品不存在");
        return x;
    }

    private Object exchangeInfo(Map<String, String> p) {
        JsonObject x = item(p.get("goods_id"));
        JsonObject g = goods.get(i(x, "id"));
        return m("goods", m("description", s(g, "description"), "id", i(g, "id"), "image", url(s(g, "image")), "name", s(g, "name"),
                "need_points", String.valueOf(i(x, "need_points")), "stock", i(x, "stock")), "link", m("rule", url("page/rule.html#points")));
    }

    private Object exchange(User u, Map<String, String> p) {
        JsonObject x = item(p.get("goods_id"));
        int n = num(p.get("goods_num"), 1);
        if (n < 1) throw new Fail(0, "兑换数量不正确");
        Row r = new Row();
        address(r, p);
        if (i(x, "stock") < n) throw new Fail(0, "库存不足");
        int cost = i(x, "need_points") * n;
        if (u.points < cost) throw new Fail(0, "积分不足");
        u.points -= cost;
        x.addProperty("stock", i(x, "stock") - n);
        x.addProperty("exchanged_num", i(x, "exchanged_num") + n);
        u.pointsLog.add(0, m("add_at", date(now()), "balance", u.points, "points", String.valueOf(cost), "type", 2));
        r.id = ++seq;
        r.goodsId = i(x, "id");
        r.num = n;
        r.exchange = true;
        r.pointsEach = i(x, "need_points");
        r.added = now();
        u.rows.add(r);
        Ship s = new Ship();
        s.row = r;
        s.no = "EX" + r.id;
        u.ships.put(r.id, s);
        shipPaid(s);
        okMsg = "兑换成功";
        return null;
    }

    // ---- money ----

    private void moneyLog(User u, int type, long delta) {
        u.balance += delta;
        u.money.add(0, m("add_at", date(now()), "balance", yuan(u.balance), "money", yuan(Math.abs(delta)), "type", type));
    }

    private Object payRefund(User u, Map<String, String> p) {
        String name = p.getOrDefault("realname", "").trim();
        if (name.isEmpty()) throw new Fail(0, "请输入账户姓名");
        if (u.balance <= 0) throw new Fail(0, "余额不足");
        long amount = u.balance;
        moneyLog(u, 1, -amount);
        Map<String, Object> rec = m("add_at", date(now()), "id", ++seq, "order_no", "TX" + stamp() + seq,
                "pay_fail_reason", "已到账", "pay_type", num(p.get("pay_type"), 1), "price", yuan(amount), "realname", name, "state", 1);
        u.refunds.add(0, rec);
        okMsg = "提现成功";
        return m("add_at", rec.get("add_at"), "order_no", rec.get("order_no"), "pay_type", rec.get("pay_type"), "price", rec.get("price"), "realname", name);
    }

    private Object refundLog(User u, Map<String, String> p) {
        int type = num(p.get("type"), 0);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : u.refunds) if (type < 1 || type > 3 || (Integer) r.get("state") == type - 1) list.add(r);
        return paged(list, p, "order_list");
    }

    // ---- helpers ----

    private void payData(Map<String, Object> res, int payType, String no, long due, String subject) {
        // Both payment answers are built here and are not real payment orders. WeChat gets fixed
        // app and partner ids and random hex in place of the nonce and signature. Alipay gets a
        // query string with a fixed app id and a random sign. An unpaid order or shipment is
        // therefore settled here through markPaid, or, for a box order, by a later prePay that the
        // balance covers in full.
        if (payType == 1) {
            res.put("pay_result", m("appid", "wx0000000000000000", "partnerid", "1900000001", "prepayid", "wx" + no, "noncestr", hex(16),
                    "timestamp", String.valueOf(now() / 1000), "package", "Sign=WXPay", "sign", hex(32)));
        } else {
            res.put("alipay_result", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + no
                    + "&total_amount=" + yuan(due) + "&subject=" + subject + "&sign=" + hex(32));
        }
    }

    private Map<String, Object> paged(List<?> all, Map<String, String> p, String key) {
        int size = Math.max(1, num(p.get("size"), 30)), page = Math.max(1, num(p.get("page"), 1));
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        return m(key, new ArrayList<>(all.subList(from, to)), "total_page", Math.max(1, (all.size() + size - 1) / size));
    }

    /** Up to four boxes other than the one shown. */
    private List<Object> recommended(JsonObject shown) {
        List<JsonObject> list = new ArrayList<>(boxes.values());
        list.remove(shown);
        return boxList(list.subList(0, Math.min(4, list.size())));
    }

    private List<Object> boxList(List<JsonObject> list) {
        List<Object> res = new ArrayList<>();
        for (JsonObject b : list) res.add(boxData(b));
        return res;
    }

    private Map<String, Object> boxData(JsonObject b) {
        long min = Long.MAX_VALUE, max = 0;
        for (JsonElement e : b.getAsJsonArray("goods")) {
            long c = cents(s(goods.get(i(e, "id")), "price"));
            min = Math.min(min, c);
            max = Math.max(max, c);
        }
        return m("goods_num", b.getAsJsonArray("goods").size(), "id", String.valueOf(i(b, "id")), "image", url(s(b, "image")),
                "max_price", yuan(max), "min_price", yuan(min), "name", s(b, "name"), "price", yuan(price(b, false)), "sale_num", String.valueOf(saleNum(b)));
    }

    private Map<String, Object> goodsData(User u, JsonObject g) {
        int id = i(g, "id");
        return m("id", String.valueOf(id), "order_id", "", "box_id", "", "goods_id", String.valueOf(id), "goods_num", 1, "status", 0,
                "tag_level", 0, "is_exchange", 0, "goods_points", "0", "image", url(s(g, "image")), "description", s(g, "description"),
                "is_wish", u != null && u.wishes.contains(id) ? 1 : 0, "name", s(g, "name"), "price", s(g, "price"), "address", "",
                "consignee", "", "contact_tel", "", "add_at", "", "exchanged_num", "0", "need_points", "0", "refund_money", "0.00",
                "refund_at", "", "my_points", u == null ? "0" : String.valueOf(u.points));
    }

    private Map<String, Object> rowData(User u, Row r) {
        Map<String, Object> g = goodsData(u, goods.get(r.goodsId));
        g.putAll(m("id", String.valueOf(r.id), "order_id", r.orderId == 0 ? "" : String.valueOf(r.orderId), "box_id", r.boxId == 0 ? "" : String.valueOf(r.boxId),
                "goods_num", r.num, "status", r.status, "tag_level", r.tag, "is_exchange", r.exchange ? 1 : 0, "goods_points", String.valueOf(r.pointsEach * r.num),
                "add_at", date(r.added), "refund_money", yuan(r.refund), "refund_at", r.refundAt == 0 ? "" : date(r.refundAt), "consignee", r.consignee,
                "contact_tel", r.tel, "address", (r.district + " " + r.address).trim()));
        return g;
    }

    private Map<String, Object> couponData(Coupon c, Long total) {
        String reason = c.used ? "已使用" : c.end <= now() ? "已过期" : total != null && total < c.min ? "未满" + yuan(c.min) + "元可用" : "";
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        return m("select", false, "achieve_price", yuan(c.min), "deduction_price", yuan(c.cut), "description", c.description,
                "end_day", day.format(new Date(c.end)), "id", String.valueOf(c.id), "is_use", reason.isEmpty() ? 1 : 0, "reason", reason,
                "start_day", day.format(new Date(c.start)), "title", c.title);
    }

    private Coupon addCoupon(User u, JsonObject t) {
        Coupon c = new Coupon();
        c.id = ++seq;
        c.title = s(t, "title");
        c.description = s(t, "description");
        c.cut = cents(s(t, "deduction_price"));
        c.min = cents(s(t, "achieve_price"));
        c.start = now();
        c.end = c.start + i(t, "days") * 86400000L;
        u.coupons.add(c);
        return c;
    }

    private void addWin(String name, String head, int boxId, int goodsId) {
        JsonObject g = goods.get(goodsId);
        int tag = tagOf(boxes.get(boxId), goodsId);
        wins.add(0, m("box_id", String.valueOf(boxId), "goods_id", String.valueOf(goodsId), "goods_image", url(s(g, "image")),
                "goods_name", s(g, "name"), "goods_num", 1, "goods_price", s(g, "price"), "id", String.valueOf(++seq),
                "is_crown", tag >= 2 ? 1 : 0, "user_headimg", head, "user_name", name));
    }

    private int tagOf(JsonObject b, int goodsId) {
        for (JsonElement e : b.getAsJsonArray("goods")) if (i(e, "id") == goodsId) return i(e, "tag_level");
        return -1;
    }

    private boolean activity(JsonObject b) {
        return now() < activityEnd && i(b, "id") == i(seed.getAsJsonObject("activity"), "box_id");
    }

    private long actPrice(boolean five) {
        return cents(s(seed.getAsJsonObject("activity"), five ? "five_act_price" : "act_price"));
    }

    private long price(JsonObject b, boolean five) { return cents(s(b, five ? "five_price" : "price")); }

    private long optionPrice(JsonObject b, boolean five) {
        return activity(b) ? actPrice(five) : price(b, five);
    }

    /** The app sends 1 for a single draw and anything else (5) for five draws. */
    private static boolean five(String n) {
        return !"1".equals(n);
    }

    private int saleNum(JsonObject b) { return i(b, "sale_num") + sold.getOrDefault(i(b, "id"), 0); }

    private int refunds(Order o) {
        int n = 0;
        for (Row r : o.drawn) if (r.status == 4) n++;
        return n;
    }

    private int expire(Order o) {
        return o.status != 0 ? 0 : (int) Math.max(0, (o.created + EXPIRE_MS - now()) / 1000);
    }

    private JsonObject box(String id) {
        JsonObject b = boxes.get(num(id, -1));
        if (b == null) throw new Fail(0, "盲盒不存在");
        return b;
    }

    private JsonObject goods(String id) {
        JsonObject g = goods.get(num(id, -1));
        if (g == null) throw new Fail(0, "商品不存在");
        return g;
    }

    private Order order(User u, String id) {
        for (Order o : u.orders) if (String.valueOf(o.id).equals(id)) return o;
        throw new Fail(0, "订单不存在");
    }

    private Row row(User u, String id) {
        for (Row r : u.rows) if (String.valueOf(r.id).equals(id)) return r;
        throw new Fail(0, "商品不存在");
    }

    private User byMobile(String mobile) {
        for (User u : users) if (!u.mobile.isEmpty() && u.mobile.equals(mobile)) return u;
        return null;
    }

    private User newUser(String nickname) {
        User u = new User();
        u.id = ++userSeq;
        u.nickname = nickname;
        u.headimg = url("img/avatar.png");
        users.add(u);
        return u;
    }

    private String session(User u) {
        String token = hex(32);
        tokens.put(token, u);
        return token;
    }

    private String hex(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    private String url(String path) { return base + path; }

    private static String tail(String mobile) {
        return mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile;
    }

    private static long now() { return System.currentTimeMillis(); }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static long cents(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    static String yuan(long cents) { return BigDecimal.valueOf(cents, 2).toPlainString(); }

    private static int num(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String s(JsonElement o, String key) { return o.getAsJsonObject().get(key).getAsString(); }

    private static int i(JsonElement o, String key) { return o.getAsJsonObject().get(key).getAsInt(); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) map.put((String) kv[k], kv[k + 1]);
        return map;
    }
}
