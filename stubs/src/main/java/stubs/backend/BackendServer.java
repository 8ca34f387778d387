package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's REST backend: the form posts of the Retrofit interfaces (user/*, profile/*,
 * sns/*, account/*, shop/*, app/config) and file uploads, answered as {code, message, data} (code 1 = success)
 * from in-memory state. Devices get guest accounts, sms codes are issued and checked, passwords and
 * sessions are kept, profiles, albums, likes, greetings, friends, gifts, coins, call bills, reports
 * and orders are stored and read back. Nothing is ever paid: orders stay unpaid (unless a test pays
 * them: payOrder) and coins are only spent, so what costs coins fails with code 60041 once the
 * balance is short (a friend request short of the friend price answers instead with the coins to
 * buy first). The app reads its coin count as the props "level", so "level" carries the balance;
 * a paid VIP order makes the user VIP (vip, is_vip) for the order's days.
 * Request fields arrive encrypted in "__data" (see crypto.encrypt of the app: AES/CBC, key from the
 * package name). Listens on 127.0.0.1 only.
 * Start: java -cp <stubs and gson jars> stubs.backend.BackendServer [port] [package name]
 */
public final class BackendServer {
    public static final int OK = 1, FAIL = 0, SESSION_EXPIRED = 500001, NO_COINS = 60041;
    static final int PAGE = 20, GIFT_PRICE = 10, PERMISSION_PRICE = 50, FRIEND_PRICE = 100, VOICE_PRICE = 260, VIDEO_PRICE = 700;
    /** The coin products (sn, coins, price) and the VIP products (sn, days, price) the shop sells; a VIP sn holds "premium", as the app tells them apart. */
    static final Object[][] COINS = {{"coins_300", 300, 0.99f}, {"coins_1000", 1000, 2.99f}, {"coins_3500", 3500, 9.99f}, {"coins_12000", 12000, 29.99f}},
            VIP = {{"premium_7", 7, 4.99f}, {"premium_30", 30, 14.99f}, {"premium_90", 90, 34.99f}};
    /** The pay actions the app registers (Google Play, web, Dana web, mpurse UPI). */
    static final String[] PAY_TYPES = {"googlepay", "h5", "h5_weak", "mpurse"};

    static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        long id, vipUntil;
        String authCode, password, phone, deviceId, nickname, avatar = "", auditPhoto;
        int sex, age, balance, auditStatus, helperEnabled;
        Map<String, String> info = new LinkedHashMap<>();
        List<Map<String, Object>> album = new ArrayList<>(), notices = new ArrayList<>(), helper = new ArrayList<>();
        Set<Long> likes = new LinkedHashSet<>(), sayHi = new LinkedHashSet<>(), friends = new LinkedHashSet<>();
        Map<String, Integer> gifts = new LinkedHashMap<>();
        Map<Long, Map<String, Object>> callBills = new LinkedHashMap<>();
        String lat = "", lng = "", country = "";
    }

    private final HttpServer server;
    private final byte[] key;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> devices = new HashMap<>(), sessions = new HashMap<>(), phones = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<String, Long> chats = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    /** "latitude,longitude" as each user's requests of each path last sent them. */
    private final Map<String, String> positions = new HashMap<>();
    private long nextId = 10001;
    /** The customer-service account the config names: no device or profile, only known to the IM server stand-in (under its own session id). */
    public static final long SERVICE_ID = 10000;
    private final String serviceSid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    /** Told of each session issued, as the IM server stand-in's addSession takes it. */
    public java.util.function.BiConsumer<String, pb.User.UserInfo> sessionListener;
    /** (room, user) -> the other party of that call room, as the IM server stand-in's roomPeer tells it (null if it knows none). */
    public java.util.function.BiFunction<Long, Long, Long> roomPeer;
    /** Told of each message put into a chat in a user's name (a gift sent in it), as the IM stand-in's post takes it; told once this server's lock is let go. */
    public java.util.function.Consumer<pb.Conversation.ChatMessage> chatPost;
    private pb.Conversation.ChatMessage posted;

    public BackendServer(int port, String packageName) throws Exception {
        key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(packageName.getBytes(StandardCharsets.UTF_8)), 16);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** What the text message would tell the phone's owner: the code last issued to it. */
    public synchronized String smsCodeOf(int countryCode, String phone) {
        return smsCodes.get(countryCode + "-" + phone);
    }

    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    /** The position ("latitude,longitude") the user's last request of the path sent, null if none sent one. */
    public synchronized String positionSent(long userId, String path) {
        return positions.get(userId + " " + path);
    }

    /** For tests alone (no request can do this): marks the order paid and credits its coins or VIP days. */
    public synchronized void payOrder(String orderSn) {
        Map<String, Object> o = orders.get(orderSn);
        o.put("status", 1);
        for (Object[] p : COINS)
            if (p[0].equals(o.get("product_sn"))) users.get((Long) o.get("user_id")).balance += (Integer) p[1];
        for (Object[] p : VIP)
            if (p[0].equals(o.get("product_sn"))) {
                User u = users.get((Long) o.get("user_id"));
                u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + (Integer) p[1] * 86_400_000L;
            }
    }

    /** The user's counts a heartbeat of the IM stand-in answers with: notices, users who like them, friends (no visits are kept). */
    public synchronized pb.Default.HeartBeatResponse.Builder counts(long userId) {
        User me = users.getOrDefault(userId, new User());
        return pb.Default.HeartBeatResponse.newBuilder().setNoticeNum(me.notices.size()).setNewFriendTotal(me.friends.size())
                .setNewLikeTotal(likers(userId).size());
    }

    /** The user as the viewer sees them now, as the IM stand-in's chats carry them (users); null if there is no such user. */
    public synchronized pb.User.UserInfo seenBy(long viewerId, long userId) {
        User u = users.get(userId), viewer = users.getOrDefault(viewerId, new User());
        return u == null ? null : pb.User.UserInfo.newBuilder().setUserId(u.id).setNickname(u.nickname).setAvatarUrl(u.avatar)
                .setIsVip(vip(u)).setOnline(sessions.containsValue(u.id)).setIsFriend(viewer.friends.contains(u.id)).build();
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "ink.fury.idateon");
        System.out.println("backend stand-in on http://127.0.0.1:" + s.port() + "/");
        stubs.im.ImServer im = new stubs.im.ImServer();
        s.sessionListener = im::addSession;
        s.roomPeer = im::roomPeer;
        s.chatPost = im::post;
        im.counts = s::counts;
        im.users = s::seenBy;
        System.out.println("IM stand-in on 127.0.0.1:" + im.start());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.startsWith("files/") && files.containsKey(path)) {
            send(ex, 200, files.get(path));
            return;
        }
        if (path.startsWith("checkout/")) {
            send(ex, 200, ("<html><body><p>Order " + path.substring(9).replaceAll("[^A-Za-z0-9]", "")
                    + "</p><p>No payment can be taken here; the order stays unpaid.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Object data;
            pb.Conversation.ChatMessage post;
            synchronized (this) {
                data = type.startsWith("multipart/") ? upload(type, body) : call(path, fields(new String(body, StandardCharsets.UTF_8)));
                post = posted;
                posted = null;
            }
            if (post != null && chatPost != null) chatPost.accept(post);
            reply.put("code", OK);
            reply.put("message", "ok");
            reply.put("data", data);
        } catch (Fail f) {
            reply.put("code", f.code);
            reply.put("message", f.getMessage());
        } catch (Exception e) {
            reply.put("code", FAIL);
            reply.put("message", "bad request: " + e);
        }
        send(ex, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, byte[] out) throws IOException {
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The form's fields, with those of its encrypted "__data" field spread in. */
    private Map<String, String> fields(String form) throws Exception {
        Map<String, String> f = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String data = f.remove("__data");
        if (data != null) f.putAll(gson.fromJson(decrypt(data), new TypeToken<Map<String, String>>() {}.getType()));
        return f;
    }

    private String decrypt(String data) throws Exception {
        byte[] raw = Base64.getDecoder().decode(data);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(raw, 0, 16));
        return new String(cipher.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8);
    }

    /** A multipart upload: "__data" holds the sid, "file" the bytes, kept and served at files/N. */
    private Object upload(String type, byte[] body) throws Exception {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String all = new String(body, StandardCharsets.ISO_8859_1), sid = null, file = null;
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            if (part.substring(0, head).contains("name=\"__data\"")) sid = fields("__data=" + java.net.URLEncoder.encode(value, "UTF-8")).get("sid");
            if (part.substring(0, head).contains("name=\"file\"")) file = value;
        }
        me(sid);
        if (file == null) throw new Fail(FAIL, "no file");
        String path = "files/" + (nextId++);
        files.put(path, file.getBytes(StandardCharsets.ISO_8859_1));
        return map("url", "http://127.0.0.1:" + port() + "/" + path, "path", path);
    }

    private Object call(String path, Map<String, String> f) throws Exception {
        switch (path) {
            case "user/register_device": return registerDevice(f);
            case "user/sms_code": {
                String code = String.format("%04d", random.nextInt(10000));
                smsCodes.put(f.get("country_code") + "-" + need(f, "phone"), code);
                System.out.println("sms code for " + f.get("phone") + ": " + code);
                return null;
            }
            case "user/auth_phone": return authPhone(f);
            case "user/register_quick": {
                User u = device(f);
                u.sex = num(f, "sex");
                if (u.password == null) u.password = String.format("%08d", random.nextInt(100000000));
                return map("user_id", u.id, "sid", session(u), "password", u.password);
            }
            case "user/login": {
                User u = users.get(Long.parseLong(need(f, "user_id")));
                if (u == null || u.password == null || !u.password.equals(f.get("password"))) throw new Fail(FAIL, "wrong id or password");
                return map("user_id", u.id, "sid", session(u), "is_vip", vip(u));
            }
        }
        User me = me(f.get("sid"));
        if (f.containsKey("latitude")) positions.put(me.id + " " + path, f.get("latitude") + "," + f.get("longitude"));
        switch (path) {
            case "profile/info":
                return map("session", map("user_id", me.id, "sid", f.get("sid"), "is_vip", vip(me)), "user", user(me, me),
                        "photos", me.album, "coins", coins(me), "recommend", map("hidden", false), "audit_status", me.auditStatus);
            case "profile/props": return map("coins", coins(me));
            case "profile/modify_info":
                me.nickname = need(f, "nickname");
                me.age = num(f, "age");
                for (String k : new String[]{"weight", "height", "region", "education", "occupation", "about", "interest", "impressions"}) me.info.put(k, f.get(k));
                return null;
            case "profile/modify_avatar": me.avatar = need(f, "avatar_path"); return null;
            case "profile/update_album": {
                // "_" keeps the photo of that id as it is; id 0 is a new photo.
                Map<String, Map<String, Object>> kept = new HashMap<>();
                for (Map<String, Object> p : me.album) kept.put(String.valueOf(p.get("id")), p);
                me.album.clear();
                String[] paths = need(f, "photo_paths").split(","), ids = f.getOrDefault("photo_ids", "").split(",");
                for (int i = 0; i < paths.length; i++) {
                    if (paths[i].isEmpty()) continue;
                    if (paths[i].equals("_") && i < ids.length && kept.containsKey(ids[i])) { me.album.add(kept.get(ids[i])); continue; }
                    String id = i < ids.length && !ids[i].isEmpty() && !ids[i].equals("0") ? ids[i] : String.valueOf(nextId++);
                    me.album.add(map("id", id, "url", paths[i], "path", paths[i]));
                }
                return map("photos", me.album);
            }
            case "profile/notice": return map("sn", f.get("sn"), "notices", me.notices);
            case "profile/save_notify_token": me.info.put("notify_token", f.get("token")); return null;
            case "profile/message_helper_update":
                me.helperEnabled = num(f, "enabled");
                // The app sends the texts as a JSON array of strings; the detail gives them back as {content}.
                me.helper = new ArrayList<>();
                for (Object m : (List<?>) gson.fromJson(need(f, "message_list"), List.class))
                    me.helper.add(m instanceof Map ? (Map<String, Object>) m : map("content", m));
                return null;
            case "profile/message_helper_detail": return map("enabled", me.helperEnabled, "message_list", me.helper);
            case "profile/audit_submit": me.auditPhoto = need(f, "photo_path"); me.auditStatus = 1; return null;
            case "user/detail": {
                User u = other(f.get("user_id"));
                List<Map<String, Object>> tags = new ArrayList<>();
                u.gifts.forEach((g, n) -> tags.add(map("gift_id", g, "count", n)));
                return map("user", user(u, me), "photos", u.album, "videos", new ArrayList<>(), "tags", tags);
            }
            case "user/report":
                reports.add(map("from", me.id, "chat_id", need(f, "chat_id"), "reason", f.get("reason"), "note", f.get("note")));
                return null;
            case "sns/recommand_user": case "sns/nearby": case "sns/idateon/local": case "sns/idateon/match1": case "sns/idateon/match2": {
                List<User> others = new ArrayList<>(users.values());
                others.remove(me);
                return page(others, me, f);
            }
            case "sns/like":
                for (String id : need(f, "user_ids").split(",")) {
                    User u = other(id);
                    if (me.likes.add(u.id)) notice(u, "like", me.id);
                }
                // The app reads the answer of a like or unlike as non-null data: the ids now liked.
                return map("likes", new ArrayList<>(me.likes));
            case "sns/unlike": me.likes.remove(other(f.get("user_id")).id); return map("likes", new ArrayList<>(me.likes));
            case "sns/like_list": return page(users(me.likes), me, f);
            case "sns/like_me_list": return page(likers(me.id), me, f);
            case "sns/sayhi": {
                boolean friend = false;
                for (String id : need(f, "user_ids").split(",")) {
                    User u = other(id);
                    if (me.sayHi.add(u.id)) notice(u, "say_hi", me.id);
                    friend = me.friends.contains(u.id);
                }
                return map("required_props", null, "is_friend", friend);
            }
            case "sns/add_friend": {
                User u = other(f.get("user_id"));
                // A new friend costs the config's friend price in coins; short of it, the coins (type 2) are what must be bought first.
                if (!me.friends.contains(u.id) && me.balance < FRIEND_PRICE)
                    return map("required_props", map("type", 2, "price", FRIEND_PRICE, "product_id", ""), "is_friend", false);
                if (me.friends.add(u.id)) {
                    spend(me, FRIEND_PRICE);
                    u.friends.add(me.id);
                    notice(u, "friend", me.id);
                }
                return map("required_props", null, "is_friend", true);
            }
            case "sns/friend_list": return page(users(me.friends), me, f);
            case "sns/start_chat": {
                User u = other(f.get("user_id"));
                long a = Math.min(me.id, u.id), b = Math.max(me.id, u.id);
                return map("chat_id", chats.computeIfAbsent(a + "-" + b, k -> nextId++));
            }
            case "sns/send_gift": {
                User u = other(f.get("user_id"));
                int n = Math.max(1, num(f, "gift_count"));
                long gift = Long.parseLong(need(f, "gift_id"));
                spend(me, GIFT_PRICE * n);
                u.gifts.merge(need(f, "gift_id"), n, Integer::sum);
                notice(u, "gift", me.id);
                // The gift also stands in the chat it was sent from (none from a profile: chat 0), as the sender's message.
                posted = pb.Conversation.ChatMessage.newBuilder().setChatId(Long.parseLong(f.getOrDefault("chat_id", "0"))).setSenderId(me.id)
                        .setReceiverId(u.id).setType(pb.Conversation.ChatMessageType.CMT_Gift).setContent(pb.Conversation.ChatMessageContent.newBuilder()
                        .setGift(pb.Conversation.ChatCT_Gift.newBuilder().setGiftId(gift).setGiftNum(n))).build();
                return null;
            }
            case "account/buy_permission": other(f.get("user_id")); spend(me, PERMISSION_PRICE); return null;
            case "account/call_consume": {
                int cost = num(f, "call_id");
                spend(me, cost);
                // The app sends the call's room in chat_id: the bill is the room's, its user the room's other party
                // (a chat's peer where no IM stand-in knows the room).
                long chat = Long.parseLong(need(f, "chat_id"));
                Long peer = roomPeer != null ? roomPeer.apply(chat, me.id) : null;
                Map<String, Object> bill = me.callBills.computeIfAbsent(chat, k -> map("minute", 0, "coin", 0, "user_id", peer != null ? peer : chatPeer(chat, me)));
                bill.put("minute", (Integer) bill.get("minute") + 1);
                bill.put("coin", (Integer) bill.get("coin") + cost);
                // The app shows a bill's time as the text it gets: the date and time of its last minute.
                bill.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                return map("balance", me.balance, "cost", cost);
            }
            case "account/call_bill_list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> bill : me.callBills.values()) {
                    Map<String, Object> r = new LinkedHashMap<>(bill);
                    User peer = users.get((Long) r.remove("user_id"));
                    if (peer != null) r.put("user_info", user(peer, me));
                    list.add(r);
                }
                return map("list", slice(list, num(f, "page")));
            }
            case "account/purchase_log": {
                // Purchases are the user's paid orders (only the test-only payOrder pays one) made since the start
                // of date_range (today, thisweek, thismonth, else a year back); the app shows "amount" as the currency bought.
                java.time.ZonedDateTime day = java.time.ZonedDateTime.now().truncatedTo(java.time.temporal.ChronoUnit.DAYS);
                String range = f.getOrDefault("date_range", "");
                long since = (range.equals("today") ? day : range.equals("thisweek") ? day.with(java.time.DayOfWeek.MONDAY)
                        : range.equals("thismonth") ? day.withDayOfMonth(1) : day.minusYears(1)).toEpochSecond();
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> o : orders.values())
                    if (o.get("user_id").equals(me.id) && o.get("status").equals(1) && (Long) o.get("time") >= since)
                        for (Object[][] kind : new Object[][][] {COINS, VIP})
                            for (Object[] p : kind)
                                if (p[0].equals(o.get("product_sn")))
                                    items.add(map("type", o.get("order_sn"), "title", p[1] + (kind == COINS ? " coins" : " days VIP"), "amount", kind == COINS ? "coin" : "vip",
                                            "time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date((Long) o.get("time") * 1000)),
                                            "money_value", String.format("%.2f", (Float) p[2]), "money_unit", "USD"));
                return map("items", items);
            }
            case "shop/make_order": {
                String sn = "O" + (nextId++);
                Map<String, Object> o = map("order_sn", sn, "product_sn", need(f, "product_sn"), "status", 0, "time", System.currentTimeMillis() / 1000,
                        "num", f.get("product_num"), "payment_method", f.get("payment_method"));
                o.put("user_id", me.id);
                orders.put(sn, o);
                return map("order_sn", sn, "order_info", gson.toJson(o));
            }
            case "shop/order_query": { Map<String, Object> o = order(me, f); return map("order_sn", o.get("order_sn"), "status", o.get("status")); }
            case "app/config": return config(me);
            default:
                // shop/googlepay_verify: no payment can be taken here, so the order stays unpaid.
                // shop/mpurse_upi_checkout and the web (Dana) checkouts get the checkout page of
                // their order, a loopback page that never pays.
                if (f.containsKey("order_sn")) {
                    Map<String, Object> o = order(me, f);
                    if (path.equals("shop/googlepay_verify")) throw new Fail(FAIL, "payment not completed; the order stays unpaid");
                    String url = "http://127.0.0.1:" + port() + "/checkout/" + o.get("order_sn");
                    return map("url", url, "checkout_url", url, "account", "u" + me.id);
                }
                throw new Fail(FAIL, "unknown path " + path);
        }
    }

    /** The app config: prices, pay methods and products, gifts and call costs of this stand-in. */
    private Object config(User me) {
        List<Object> coins = new ArrayList<>(), options = new ArrayList<>(), vip = new ArrayList<>(), methods = new ArrayList<>(), gifts = new ArrayList<>();
        for (Object[] p : COINS) {
            String label = String.format("$%.2f", (Float) p[2]);
            coins.add(map("sn", p[0], "title", p[1] + " coins", "count", p[1], "price", p[2], "label", label));
            options.add(map("sn", p[0], "title", p[1], "price", label, "save_text", "", "is_default", options.isEmpty()));
        }
        for (Object[] p : VIP)
            vip.add(map("sn", p[0], "title", p[1] + " days VIP", "count", p[1], "price", p[2], "label", String.format("$%.2f", (Float) p[2])));
        for (String type : PAY_TYPES)
            methods.add(map("id", type, "pay_type", type, "pay_type_sn", type, "pay_price", "shop/" + type + "_checkout", "icon_url", "",
                    "is_default", methods.isEmpty()));
        for (String g : new String[]{"rose", "heart", "kiss"})
            gifts.add(map("id", String.valueOf(gifts.size() + 1), "sn", g, "title", g, "icon", "", "price", GIFT_PRICE));
        Map<String, Object> remind = map("remind_minutes", 1, "coins_per_minute", VOICE_PRICE);
        if (sessionListener != null) sessionListener.accept(serviceSid, pb.User.UserInfo.newBuilder().setUserId(SERVICE_ID).setNickname("Customer Service").setAvatarUrl("").build());
        return map("agora", map("settings", map("app_id", "")), "account", map("uid", SERVICE_ID),
                "payment", map("gifts", options, "alt_gifts", options, "prices", coins, "products", vip, "extra_products", new ArrayList<>(),
                        "male", vip, "female", vip),
                "pay_methods", methods, "voice_call", map("price", VOICE_PRICE), "video_call", map("price", VIDEO_PRICE),
                "friend", map("price", FRIEND_PRICE), "contact", map("price", PERMISSION_PRICE), "call_reminder", map("outgoing", remind, "incoming", remind),
                "gifts", gifts, "recharge", map("levels", List.of(map("count", COINS[0][1]))),
                "vip", map("normal_user_products", vip, "vip_user_products", vip),
                "latest_version", map("version_code", Integer.getInteger("backend.latest_version", 1), "google_play_url", "", "download_url", ""));
    }

    private Object registerDevice(Map<String, String> f) throws Fail {
        String deviceId = need(f, "device_id");
        User u = users.get(devices.get(deviceId));
        if (u == null) {
            u = new User();
            u.id = nextId++;
            u.deviceId = deviceId;
            u.nickname = "User" + u.id;
            u.age = 18;
            u.authCode = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            users.put(u.id, u);
            devices.put(deviceId, u.id);
        }
        u.lat = f.getOrDefault("latitude", "");
        u.lng = f.getOrDefault("longitude", "");
        u.country = f.getOrDefault("country", "");
        return map("user_id", u.id, "auth_code", u.authCode, "account", "u" + u.id);
    }

    /** Checks the sms code (once only); the phone's account is logged in, else the phone is bound. */
    private Object authPhone(Map<String, String> f) throws Fail {
        String key = f.get("country_code") + "-" + need(f, "phone");
        String code = smsCodes.get(key);
        if (code == null || !code.equals(f.get("sms_code"))) throw new Fail(FAIL, "wrong sms code");
        smsCodes.remove(key);
        User u = users.get(phones.get(key));
        if (u == null) {
            u = device(f);
            u.phone = key;
            u.sex = num(f, "sex");
            phones.put(key, u.id);
        }
        return map("user_id", u.id, "sid", session(u), "is_vip", vip(u));
    }

    /** The guest account named by user_id, proved by the device's auth_code. */
    private User device(Map<String, String> f) throws Fail {
        User u = users.get(Long.parseLong(need(f, "user_id")));
        if (u == null || !u.authCode.equals(f.get("auth_code"))) throw new Fail(FAIL, "unknown device or auth code");
        return u;
    }

    private String session(User u) {
        String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(sid, u.id);
        if (sessionListener != null) sessionListener.accept(sid, pb.User.UserInfo.newBuilder().setUserId(u.id)
                .setNickname(u.nickname == null ? "" : u.nickname).setAvatarUrl(u.avatar).build());
        return sid;
    }

    private User me(String sid) throws Fail {
        Long id = sid == null ? null : sessions.get(sid);
        if (id == null) throw new Fail(SESSION_EXPIRED, "session expired");
        return users.get(id);
    }

    private User other(String id) throws Fail {
        User u = id == null ? null : users.get(Long.parseLong(id.trim()));
        if (u == null) throw new Fail(FAIL, "no such user " + id);
        return u;
    }

    /** The users who like the user. */
    private List<User> likers(long id) {
        List<User> who = new ArrayList<>();
        for (User u : users.values()) if (u.likes.contains(id)) who.add(u);
        return who;
    }

    private List<User> users(Set<Long> ids) {
        List<User> list = new ArrayList<>();
        for (Long id : ids) list.add(users.get(id));
        return list;
    }

    private Map<String, Object> order(User me, Map<String, String> f) throws Fail {
        Map<String, Object> o = orders.get(need(f, "order_sn"));
        if (o == null || !o.get("user_id").equals(me.id)) throw new Fail(FAIL, "no such order");
        return o;
    }

    private long chatPeer(long chat, User me) {
        for (Map.Entry<String, Long> e : chats.entrySet()) {
            if (e.getValue() != chat) continue;
            String[] ab = e.getKey().split("-");
            return Long.parseLong(ab[0]) == me.id ? Long.parseLong(ab[1]) : Long.parseLong(ab[0]);
        }
        return 0;
    }

    private void spend(User me, int cost) throws Fail {
        if (me.balance < cost) throw new Fail(NO_COINS, "not enough coins");
        me.balance -= cost;
    }

    private void notice(User to, String kind, long from) {
        User who = users.get(from);
        to.notices.add(map("title", kind, "content", who.nickname, "time", System.currentTimeMillis() / 1000, "avatar_url", who.avatar));
    }

    private Map<String, Object> coins(User u) {
        return map("balance", u.balance, "level", u.balance, "vip", vip(u));
    }

    private static boolean vip(User u) {
        return u.vipUntil > System.currentTimeMillis();
    }

    /** A user as the viewer sees them. */
    private Map<String, Object> user(User u, User viewer) {
        Map<String, Object> m = map("user_id", u.id, "nickname", u.nickname, "avatar_url", u.avatar, "sex", u.sex, "age", u.age,
                "is_like", viewer.likes.contains(u.id), "is_vip", vip(u), "is_friend", viewer.friends.contains(u.id),
                "is_say_hi", viewer.sayHi.contains(u.id), "is_contact", viewer.friends.contains(u.id),
                "say_hi_status", viewer.sayHi.contains(u.id) ? 1 : 0, "height", u.info.getOrDefault("height", ""),
                "distance", "", "online", sessions.containsValue(u.id));
        m.put("slogan", u.info.getOrDefault("about", ""));
        m.put("extra", u.info);
        return m;
    }

    private Map<String, Object> page(List<User> list, User viewer, Map<String, String> f) {
        List<Object> out = new ArrayList<>();
        int page = Math.max(1, num(f, "page"));
        for (User u : slice(list, page)) out.add(user(u, viewer));
        return map("user_list", out, "page", page, "limit", PAGE, "city", viewer.country);
    }

    private static <T> List<T> slice(List<T> list, int page) {
        int from = Math.min(list.size(), (Math.max(1, page) - 1) * PAGE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    private static String need(Map<String, String> f, String name) throws Fail {
        String v = f.get(name);
        if (v == null) throw new Fail(FAIL, name + " is missing");
        return v;
    }

    private static int num(Map<String, String> f, String name) {
        String v = f.get(name);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v.trim());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
