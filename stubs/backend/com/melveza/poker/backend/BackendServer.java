// 替身：代替应用的后台(API.BaseApi 的服务器，无处可取)，见 README。
package com.melveza.poker.backend;

import com.google.gson.Gson;
import com.melveza.poker.api.API;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 应用后台的替身：JDK 的 HTTP 服务器，在 127.0.0.1 上只服务应用请求的路径，
 * 回复 {"status":"1","results":…} 或 {"status":"0","msg":…}。数据在内存里：
 * 两个用户、一个主播、一个直播间(三个视角)、三个礼物，以及关注、钻石和观看时长的变化。
 * 测试与启动器用 start() 开在空闲端口上，再把 API.BaseApi 指到 baseUrl()。
 */
public class BackendServer implements HttpHandler {

    private static class User {
        final String token, name;
        int masonry;

        User(String token, String name, int masonry) {
            this.token = token;
            this.name = name;
            this.masonry = masonry;
        }
    }

    private static class Gift {
        final String name;
        final int price;

        Gift(String name, int price) {
            this.name = name;
            this.price = price;
        }
    }

    private final HttpServer server;
    private final String base;
    private final Gson gson = new Gson();
    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<String, String> anchors = new HashMap<String, String>();
    /** 直播间 -> 主播 */
    private final Map<String, String> rooms = new HashMap<String, String>();
    private final List<Gift> gifts = Arrays.asList(new Gift("鲜花", 1), new Gift("跑车", 30), new Gift("火箭", 100));
    /** "uid/主播" */
    private final Set<String> follows = new HashSet<String>();
    /** 直播间 -> 每次退出时报的观看时长 */
    private final Map<String, List<String>> watched = new HashMap<String, List<String>>();
    private final Map<String, Map<String, String>> lastRequests = new HashMap<String, Map<String, String>>();

    private BackendServer(HttpServer server) {
        this.server = server;
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        users.put("1001", new User("token1001", "小王", 100));
        users.put("1002", new User("token1002", "小李", 5));
        anchors.put("42", "阿杰");
        rooms.put("7", "42");
    }

    public static BackendServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        BackendServer backend = new BackendServer(server);
        server.createContext("/", backend);
        server.start();
        return backend;
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** 某个路径最近一次请求的参数，没有请求过为 null */
    public synchronized Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    public synchronized int masonry(String uid) {
        return users.get(uid).masonry;
    }

    public synchronized List<String> watched(String roomId) {
        List<String> list = watched.get(roomId);
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                query.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        Object reply;
        synchronized (this) {
            lastRequests.put(path, query);
            reply = reply(path, query);
        }
        byte[] body = reply == null ? new byte[0] : gson.toJson(reply).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private Object reply(String path, Map<String, String> query) {
        String uid = query.get("uid");
        User user = uid == null ? null : users.get(uid);
        boolean known = Arrays.asList(API.UserInfoMation, API.ZhuBoInforMation, API.WechatPay, API.Alipay, API.VidioUrl,
                API.ExitVidio, API.Gift, API.GuanZhu, API.SendGift).contains(path);
        if (!known) {
            return null;
        }
        if (user == null || !user.token.equals(query.get("token"))) {
            return refuse("请先登录");
        }
        if (path.equals(API.UserInfoMation)) {
            return ok(map("name", user.name, "img", base + "img/user" + uid + ".png",
                    "masonry", "" + user.masonry, "collect_num", "" + followCount(uid + "/")));
        } else if (path.equals(API.ZhuBoInforMation)) {
            String anchorId = query.get("anchor_id");
            if (!anchors.containsKey(anchorId)) {
                return refuse("没有这个主播");
            }
            return ok(map("anchor", anchor(anchorId, uid)));
        } else if (path.equals(API.VidioUrl)) {
            return room(uid, user, query.get("room_id"), query.get("type"));
        } else if (path.equals(API.ExitVidio)) {
            String roomId = query.get("room_id");
            if (!rooms.containsKey(roomId)) {
                return refuse("没有这个直播间");
            }
            if (!watched.containsKey(roomId)) {
                watched.put(roomId, new ArrayList<String>());
            }
            watched.get(roomId).add(query.get("total_time"));
            return ok(map("room_id", roomId, "total_time", query.get("total_time")));
        } else if (path.equals(API.Gift)) {
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < gifts.size(); i++) {
                list.add(map("gift_id", "" + i, "gift_name", gifts.get(i).name,
                        "gift_img", base + "img/gift" + i + ".png", "gift_pay", "" + gifts.get(i).price));
            }
            return ok(list);
        } else if (path.equals(API.GuanZhu)) {
            String anchorId = query.get("collect_userid");
            if (!anchors.containsKey(anchorId)) {
                return refuse("没有这个主播");
            }
            follows.add(uid + "/" + anchorId);
            return ok(map("collect_num", "" + followCount(uid + "/")));
        } else if (path.equals(API.SendGift)) {
            int giftId = parse(query.get("gift_id"));
            if (giftId < 0 || giftId >= gifts.size() || !anchors.containsKey(query.get("anchor_id"))) {
                return refuse("没有这个礼物或主播");
            }
            if (user.masonry < gifts.get(giftId).price) {
                return refuse("钻石不足");
            }
            user.masonry -= gifts.get(giftId).price;
            return ok(map("masonry", "" + user.masonry));
        } else if (path.equals(API.WechatPay)) {
            return wechatOrder(query.get("tid"), query.get("title"));
        }
        // 支付宝：没有真实的支付，订单总是未支付
        return refuse("订单 " + query.get("tid") + " 未支付");
    }

    private Object room(String uid, User user, String roomId, String type) {
        String anchorId = rooms.get(roomId);
        if (anchorId == null) {
            return refuse("直播间不存在");
        }
        int now = parse(type);
        if (now < 0 || now > 2) {
            return refuse("没有这个视角");
        }
        List<Object> views = new ArrayList<Object>();
        for (int i = 0; i < 3; i++) {
            Map<String, Object> view = anchor(anchorId, uid);
            view.put("room_id", roomId);
            view.put("room_type", "" + i);
            view.put("anchor_room_url", base + "video/" + roomId + "-" + i + ".mp4");
            views.add(view);
        }
        return ok(map("now", views.get(now), "view", views,
                "user", map("id", uid, "name", user.name, "masonry", "" + user.masonry),
                "ad", map("ad_img", base + "img/ad" + roomId + ".png", "ad_url", base + "ad/" + roomId)));
    }

    private Map<String, Object> anchor(String anchorId, String uid) {
        return map("anchor_id", anchorId, "anchor_name", anchors.get(anchorId),
                "anchor_image", base + "img/anchor" + anchorId + ".png",
                "anchor_count", "" + followCount("/" + anchorId),
                "concern", follows.contains(uid + "/" + anchorId) ? "1" : "0");
    }

    /** 微信下单：预支付号取自订单号，商品描述取自 title，随机串和时间戳现生成，签名是按键排序的字段的 MD5 */
    private Object wechatOrder(String tid, String title) {
        if (tid == null || tid.isEmpty()) {
            return refuse("缺少订单号");
        }
        Map<String, String> data = new TreeMap<String, String>();
        data.put("appid", "wxstubapp");
        data.put("partnerid", "1900000109");
        data.put("prepayid", "wx" + tid);
        data.put("package", "Sign=WXPay");
        data.put("noncestr", new BigInteger(128, new SecureRandom()).toString(16));
        data.put("timestamp", "" + System.currentTimeMillis() / 1000);
        data.put("body", title);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            data.put("sign", String.format("%032X", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return ok(map("data", data));
    }

    private int followCount(String part) {
        int count = 0;
        for (String follow : follows) {
            if (follow.startsWith(part) || follow.endsWith(part)) {
                count++;
            }
        }
        return count;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, Object> ok(Object results) {
        return map("status", "1", "results", results);
    }

    private static Map<String, Object> refuse(String msg) {
        return map("status", "0", "msg", msg);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
