/*
 * Serves form-encoded HTTP requests from in-memory tables. handle merges the query string and then
 * the body into one parameter map, so a body value replaces a query value with the same key. It
 * then runs the handler registered under the lowercased path after /index.php/ and turns the
 * result into JSON with Gson. Handlers and the public test methods synchronize on the server, so
 * they change the tables, SMS codes and order counter under one lock. A Refuse is answered with
 * code 400 in the JSON but with HTTP status 200, and other exceptions give status 500.
 */
package com.lc.rrhy.server;

/*
 * 替身: 人人货运平台服务器的 HTTP 接口 (http://<服务器>/index.php/<接口>), 真实平台在此无法使用.
 * 用 JDK 的 com.sun.net.httpserver 实现, 数据在内存里; 平台参考数据 (热线、车型车长、省份、轮播图、担保金、
 * 会员价、当前版本、网页地址、群聊等) 来自一个数据文件: 系统属性 rrhy.data 指定的文件, 否则工作目录下的
 * stubs/server/platform.json. 司机的车源和报价只有司机端才会产生: 测试用本类的 Java 方法添加,
 * README 启动 (main) 时从数据文件的 demo 一节载入.
 * 启动: mvn -q test-compile exec:java@server -Dport=8080
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public class PlatformServer {

    /** 一条记录 (用户、货源、报价…) 或一个应答对象 */
    @SuppressWarnings("serial")
    static class Rec extends LinkedHashMap<String, Object> {
        Rec with(String k, Object v) { put(k, v); return this; }
        String s(String k) { Object v = get(k); return v == null ? "" : v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : String.valueOf(v); }
        int i(String k) { return num(get(k)); }
        BigDecimal d(String k) { return dec(get(k)); }
    }

    /** 拒绝请求: 应答 code 400 与此消息 */
    @SuppressWarnings("serial")
    static class Refuse extends RuntimeException {
        Refuse(String message) { super(message); }
    }

    interface Inlet {
        Object answer(Map<String, String> p, String host) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Inlet> inlets = new HashMap<>();
    private final Map<String, List<Rec>> tables = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Rec data;
    private HttpServer http;
    private int seq;
    /** README 启动时为 true: 数据文件 demo.bids 里的司机对每个新发布的货源报价 */
    private boolean demoLoaded;

    // ------------------------------------------------------------------ 启动

    public static void main(String[] args) throws Exception {
        PlatformServer server = new PlatformServer(dataFile());
        server.loadDemo();
        server.listen("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("平台服务器替身已启动: " + server.url() + "/index.php/  (数据文件 " + dataFile().toAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    /** 测试用: 在 host:port 启动 (port 为 0 时任选空闲端口), 只载入平台参考数据 */
    public static PlatformServer start(String host, int port) throws IOException {
        PlatformServer server = new PlatformServer(dataFile());
        server.listen(host, port);
        return server;
    }

    /** 服务器地址, 如 http://127.0.0.1:34567 (即 rrhy.server 的值) */
    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    static Path dataFile() {
        String file = System.getProperty("rrhy.data");
        return Paths.get(file != null ? file : "stubs/server/platform.json");
    }

    PlatformServer(Path dataFile) throws IOException {
        data = GSON.fromJson(Files.readString(dataFile), Rec.class);
        for (String t : new String[]{"users", "drivers", "accounts", "goods", "bids", "cars", "carbids", "orders",
                "moneylog", "redbags", "withdrawals", "feedback", "groups", "members", "reports", "credits"}) {
            tables.put(t, new ArrayList<>());
        }
        for (Rec g : list(data.get("chatgroups"))) {
            add("groups", g);
        }
        inlets();
    }

    private void listen(String host, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** README 启动时载入数据文件 demo 一节: 演示货主、司机、车源、司机入群 */
    private synchronized void loadDemo() {
        Rec demo = obj(data.get("demo"));
        demoLoaded = true;
        for (Rec u : list(demo.get("users"))) {
            newUser(u.s("mobile"), u.s("password"), "").with("username", u.s("username")).with("withdraw_money", u.d("withdraw_money"));
        }
        for (Rec d : list(demo.get("drivers"))) {
            addDriver(d.s("username"), d.s("mobile"));
        }
        for (Rec c : list(demo.get("carsources"))) {
            addCarSource(c.i("car_user_id"), c);
        }
        for (Rec m : list(demo.get("groupmembers"))) {
            addGroupMember(m.i("group_id"), "car" + m.i("driver_id"));
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/uploads/qrcode/")) {
            qrcodePicture(ex, path);
            return;
        }
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String host = ex.getRequestHeaders().getFirst("Host");
        String inlet = path.startsWith("/index.php/") ? path.substring("/index.php/".length()).replaceAll("/+$", "").toLowerCase() : "";
        String type = "application/json; charset=utf-8";
        String text;
        int status = 200;
        synchronized (this) {
            Inlet handler = inlets.get(inlet);
            String page = null;
            for (Map.Entry<String, Object> e : obj(data.get("pages")).entrySet()) {
                if (e.getKey().toLowerCase().equals(inlet)) page = String.valueOf(e.getValue());
            }
            try {
                if (handler != null) {
                    text = GSON.toJson(handler.answer(p, host));
                } else if (page != null) {
                    type = "text/html; charset=utf-8";
                    text = page;
                } else {
                    status = 404;
                    text = GSON.toJson(fail("接口不存在: " + path));
                }
            } catch (Refuse e) {
                text = GSON.toJson(fail(e.getMessage()));
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                text = GSON.toJson(fail("服务器错误: " + e));
            }
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ------------------------------------------------------------------ 接口

    private void on(String inlet, Inlet handler) {
        inlets.put(inlet.toLowerCase(), handler);
    }

    private void inlets() {
        // ---------- 登录注册
        on("goodsapi/Logingood/goodRegistGetCode", (p, h) -> {
            String mobile = mobile(p);
            if (userByMobile(mobile) != null) throw new Refuse("该手机号已注册");
            return ok("验证码已发送", sms(mobile));
        });
        on("goodsapi/logingood/goodForgotPasswordGetCode", (p, h) -> {
            String mobile = mobile(p);
            if (userByMobile(mobile) == null) throw new Refuse("该手机号未注册");
            return ok("验证码已发送", sms(mobile));
        });
        on("goodsapi/Logingood/memberGoodRegist", (p, h) -> {
            String mobile = mobile(p);
            if (userByMobile(mobile) != null) throw new Refuse("该手机号已注册");
            if (q(p, "password").length() < 6) throw new Refuse("密码不能低于6位");
            checkSms(mobile, q(p, "sms_code"));
            String code = q(p, "membercode");
            Rec inviter = null;
            if (!code.isEmpty()) {
                String own = code.replaceFirst("^(good|car)_", "");
                inviter = first(code.startsWith("car_") ? "drivers" : "users", r -> r.s("invite_code").equals(own));
                if (inviter == null) throw new Refuse("邀请码不存在");
            }
            Rec user = newUser(mobile, q(p, "password"), code);
            smsCodes.remove(mobile);
            if (inviter != null && !code.startsWith("car_")) {
                BigDecimal money = dec(data.get("redbag_invite"));
                add("redbags", new Rec().with("user_id", inviter.i("id")).with("money", money.intValue())
                        .with("phone", mobile).with("sharename", user.s("username")).with("create_time", now()));
                credit(inviter, "money", money, 5, 0, 0);
            }
            return ok("注册成功", "");
        });
        on("goodsapi/logingood/goodForgotPassword", (p, h) -> {
            Rec user = need(userByMobile(mobile(p)), "该手机号未注册");
            checkSms(user.s("mobile"), q(p, "sms_code"));
            if (q(p, "password").length() < 6) throw new Refuse("密码不能低于6位");
            user.put("password", q(p, "password"));
            smsCodes.remove(user.s("mobile"));
            return ok("密码修改成功", "");
        });
        on("goodsapi/Logingood/memberGoodLogin", (p, h) -> {
            Rec user = need(userByMobile(q(p, "mobile")), "该手机号未注册");
            if (!user.s("password").equals(q(p, "password"))) throw new Refuse("密码错误");
            return ok("登录成功", new Rec().with("id", user.i("id")).with("mobile", user.s("mobile")).with("username", user.s("username"))
                    .with("age", user.s("age")).with("sex", user.s("sex")).with("hx_id", user.s("hx_id"))
                    .with("invite_code", user.s("invite_code")).with("paypassword", user.s("paypassword"))
                    .with("certificat", user.s("certificat")).with("car_qrcode", qrcode(user, "car"))
                    .with("good_qrcode", qrcode(user, "good")).with("redata", Base64.getEncoder().encodeToString(
                            ("{\"good_user_id\":" + user.i("id") + ",\"mobile\":\"" + user.s("mobile") + "\"}").getBytes(StandardCharsets.UTF_8))));
        });
        on("goodsapi/Logingood/goodSetpaypassword", (p, h) -> {
            Rec user = user(p, "good_user_id");
            if (q(p, "paypassword").isEmpty()) throw new Refuse("请输入支付密码");
            if (!user.s("paypassword").isEmpty()) { // 改已有的支付密码要短信验证码
                checkSms(user.s("mobile"), q(p, "sms_code"));
                smsCodes.remove(user.s("mobile"));
            }
            user.put("paypassword", q(p, "paypassword")); // App 送来的是两次 MD5 后的值
            return ok("支付密码设置成功", "");
        });
        on("goodsapi/logingood/getVersion", (p, h) -> ok("获取成功", "")
                .with("version", data.s("version")).with("content", data.s("version_content")).with("downloadurl", abs(h, data.s("downloadurl"))));

        // ---------- 平台信息
        on("interfaces/Webinfo/hotline", (p, h) -> ok("获取成功", data.s("hotline")));
        on("interfaces/Webinfo/weburl", (p, h) -> ok("获取成功", abs(h, data.s("weburl"))));
        on("goodsapi/banner/index", (p, h) -> {
            List<Rec> banners = new ArrayList<>();
            for (Rec b : list(data.get("banners"))) {
                banners.add(new Rec().with("picurl", b.s("picurl")).with("url", abs(h, b.s("url"))).with("title", b.s("title")));
            }
            return ok("获取成功", banners);
        });
        on("goodsapi/Goodsource/goodmoney", (p, h) -> ok("获取成功", "").with("goodmoney", data.s("goodmoney")));
        on("goodsapi/Goodsource/cartype", (p, h) -> ok("获取成功", idTitles("cartypes")));
        on("goodsapi/Goodsource/carheight", (p, h) -> ok("获取成功", idTitles("carheights")));
        on("goodsapi/Region/province", (p, h) -> ok("获取成功", data.get("provinces")));
        on("interfaces/Argeement/argeementwebpage", (p, h) -> {
            Rec agreement = obj(data.get("agreement"));
            return ok("获取成功", new Rec().with("carList", fields(agreement.get("car"))).with("goodList", fields(agreement.get("good"))));
        });
        on("interfaces/Membercar/sharedown", (p, h) -> ok("获取成功", data.get("share")));

        // ---------- 个人中心
        on("goodsapi/membergood/myinfo", (p, h) -> {
            Rec user = user(p, "good_user_id");
            String today = now().substring(0, 10);
            int total = 0, todays = 0;
            for (Rec c : rows("credits", c -> c.i("user_id") == user.i("id"))) {
                total += c.i("credit");
                if (c.s("createtime").startsWith(today)) todays += c.i("credit");
            }
            return ok("获取成功", new Rec().with("good_user_id", user.i("id")).with("username", user.s("username"))
                    .with("phone", user.s("phone")).with("invite_code", user.s("invite_code"))
                    .with("money", money(user.d("money"))).with("withdraw_money", money(user.d("withdraw_money")))
                    .with("certificat", user.i("certificat")).with("total_credit", total).with("today_credit", todays)
                    .with("membermoney", data.s("membermoney")).with("ismember", user.s("ismember"))
                    .with("sex", user.s("sex")).with("paypassword", user.s("paypassword")).with("age", user.s("age")));
        });
        on("goodsapi/membergood/iscertail", (p, h) -> ok("获取成功", user(p, "goods_user_id").s("certificat")));
        on("goodsapi/membergood/certification", (p, h) -> {
            Rec user = user(p, "good_user_id");
            if (user.i("certificat") == 1) throw new Refuse("您已实名认证");
            if (q(p, "username").isEmpty()) throw new Refuse("请填写真实姓名");
            if (!q(p, "identity_card").matches("\\d{17}[\\dXx]|\\d{15}")) throw new Refuse("身份证号格式不正确");
            user.with("username", q(p, "username")).with("identity_card", q(p, "identity_card")).with("certificat", 1);
            return ok("认证成功", "");
        });
        on("goodsapi/Membergood/myqrcode", (p, h) -> {
            Rec user = user(p, "good_user_id");
            return ok("获取成功", new Rec().with("car_qrcode", qrcode(user, "car")).with("good_qrcode", qrcode(user, "good")));
        });
        on("goodsapi/membergood/myWallet", (p, h) -> {
            Rec user = user(p, "good_user_id");
            return ok("获取成功", new Rec().with("money", money(user.d("money"))).with("withdraw_money", money(user.d("withdraw_money")))
                    .with("balance", data.s("min_withdraw_balance")).with("redbag", data.s("min_withdraw_redbag")));
        });
        on("goodsapi/Membergood/moneydetail", (p, h) -> {
            Rec user = user(p, "good_user_id");
            return ok("获取成功", page(reversed(rows("moneylog", r -> r.i("user_id") == user.i("id"))), p, r -> r));
        });
        on("goodsapi/Membergood/applyforcashlist", (p, h) -> {
            Rec user = user(p, "good_user_id");
            List<Rec> list = new ArrayList<>();
            for (Rec w : reversed(rows("withdrawals", r -> r.i("user_id") == user.i("id")))) {
                list.add(new Rec().with("createtime", w.s("createtime")).with("money", money(w.d("money"))).with("type", w.i("type")));
            }
            return ok("获取成功", list);
        });
        on("interfaces/Redbag/myredbag", (p, h) -> {
            Rec user = user(p, "user_id");
            return ok("获取成功", page(reversed(rows("redbags", r -> r.i("user_id") == user.i("id"))), p, r -> r));
        });
        on("Feedback/addfeedback", (p, h) -> {
            if (q(p, "content").isEmpty()) throw new Refuse("反馈内容不能为空");
            add("feedback", new Rec().with("user_id", q(p, "user_id")).with("type", q(p, "type")).with("content", q(p, "content")).with("createtime", now()));
            return ok("提交成功, 感谢您的反馈", "");
        });

        // ---------- 会员
        on("goodsapi/Membermoney/addgoodmembermoney", (p, h) -> {
            Rec user = user(p, "good_user_id");
            if (user.i("ismember") == 1) throw new Refuse("您已开通会员");
            if (dec(q(p, "money")).compareTo(dec(data.get("membermoney"))) != 0) throw new Refuse("会员金额不正确");
            return ok("会员订单已生成", new Rec().with("ordersn", order("vip", user, dec(q(p, "money")), 0, 0).s("ordersn")));
        });
        on("goodsapi/Goodsource/checkNumber", (p, h) -> {
            if (user(p, "good_user_id").i("ismember") != 1) throw new Refuse("您还不是会员, 发布货源需支付担保金");
            return ok("会员发布货源免担保金", "");
        });

        // ---------- 货源
        on("goodsapi/Goodsource/createGoodsource", (p, h) -> {
            Rec user = user(p, "good_user_id");
            if (q(p, "start_position").isEmpty() || q(p, "end_position").isEmpty()) throw new Refuse("请选择出发地和目的地");
            if (q(p, "mobile").isEmpty()) throw new Refuse("请填写电话号");
            String paytype = q(p, "paytype");
            BigDecimal pledge = dec(q(p, "pledge_money"));
            if (paytype.equals("0") && user.i("ismember") != 1) throw new Refuse("您还不是会员, 请支付担保金");
            if (!paytype.matches("[0-3]")) throw new Refuse("请选择支付方式");
            if (paytype.equals("3") && user.d("withdraw_money").compareTo(pledge) < 0) throw new Refuse("余额不足, 请选择其他支付方式");
            Rec g = new Rec();
            for (String k : new String[]{"start_position", "end_position", "start_address", "end_address", "goods_type", "car_type", "car_height",
                    "carpool", "driver_number", "freight_weight", "freight_car", "good_ton", "good_side", "special_length", "special_width",
                    "special_height", "mobile", "car_number", "posttime", "pledge_money"}) {
                g.put(k, q(p, k));
            }
            g.with("good_user_id", user.i("id")).with("paytype", paytype).with("state", 5).with("is_del", 0).with("createtime", now());
            add("goods", g);
            if (paytype.equals("0")) {
                g.put("pledge_money", "0");
                g.put("ordersn", ordersn());
                publish(g);
                return ok("发布成功", "").with("ordersn", g.s("ordersn"));
            }
            Rec order = order("pledge", user, pledge, g.i("id"), 0);
            g.put("ordersn", order.s("ordersn"));
            if (paytype.equals("3")) {
                credit(user, "withdraw_money", pledge.negate(), 1, g.i("id"), 0);
                paid(order.s("ordersn"));
                return ok("支付成功, 货源已发布", "").with("ordersn", order.s("ordersn"));
            }
            return ok("订单已生成, 请支付担保金", "").with("ordersn", order.s("ordersn"));
        });
        on("goodsapi/Goodsource/listReleaseGoodsSource", (p, h) -> {
            Rec user = user(p, "good_user_id");
            String state = q(p, "state");
            return ok("获取成功", page(reversed(rows("goods", g -> g.i("good_user_id") == user.i("id") && g.i("is_del") == 0 && tab(state, g.i("state")))), p,
                    g -> new Rec().with("order_good_id", g.i("id")).with("ordersn", g.s("ordersn")).with("state", g.i("state"))
                            .with("start_position", g.s("start_position")).with("end_position", g.s("end_position"))
                            .with("goods_type", g.s("goods_type")).with("posttime", g.s("posttime")).with("pledge_money", g.s("pledge_money"))
                            .with("car_height", g.i("car_height")).with("carheight", titled("carheights", g.s("car_height")))));
        });
        on("goodsapi/Goodsource/detailGoodsSource", (p, h) -> {
            Rec g = goods(p);
            Rec owner = find("users", g.i("good_user_id"));
            Rec bid = find("bids", g.i("bidding_good_id"));
            Rec driver = bid == null ? null : find("drivers", bid.i("car_user_id"));
            Rec d = new Rec().with("id", g.i("id")).with("good_user_id", g.i("good_user_id")).with("state", g.i("state")).with("is_del", g.i("is_del"))
                    .with("createtime", g.s("createtime")).with("posttime", g.s("posttime"))
                    .with("start_position", g.s("start_position")).with("start_address", g.s("start_address"))
                    .with("end_position", g.s("end_position")).with("end_address", g.s("end_address")).with("goods_type", g.s("goods_type"))
                    .with("car_type", title("cartypes", g.s("car_type"))).with("car_height", title("carheights", g.s("car_height")))
                    .with("cartype", titled("cartypes", g.s("car_type"))).with("carheight", titled("carheights", g.s("car_height")));
            for (String k : new String[]{"carpool", "driver_number", "car_number", "good_side", "good_ton", "special_length", "special_width",
                    "special_height", "freight_car", "freight_weight"}) {
                d.put(k, g.i(k));
            }
            return ok("获取成功", d.with("mobile", g.s("mobile")).with("pledge_money", g.s("pledge_money"))
                    .with("rel_username", owner.s("username")).with("rel_mobile", owner.s("mobile"))
                    .with("bid_username", driver == null ? "" : driver.s("username")).with("bid_mobile", driver == null ? "" : driver.s("mobile"))
                    .with("content", String.valueOf(deals(owner))));
        });
        on("goodsapi/Goodsource/cancelGoodsSource", (p, h) -> {
            Rec g = goods(p);
            if (g.i("state") == 2 || g.i("state") == 3 || g.i("state") == 4) throw new Refuse("订单已承接, 不能取消");
            g.put("is_del", 1);
            for (Rec b : rows("bids", b -> b.i("order_goods_id") == g.i("id") && b.i("state") == 1)) b.put("state", 3);
            Rec order = first("orders", o -> o.s("kind").equals("pledge") && o.i("good_id") == g.i("id") && o.i("paid") == 1);
            if (order != null) credit(find("users", g.i("good_user_id")), "withdraw_money", order.d("money"), 2, g.i("id"), 0);
            return ok(order != null ? "取消成功, 担保金已退回余额" : "取消成功", "");
        });
        on("goodsapi/Goodsource/biddingGoodsSource", (p, h) -> {
            Rec g = goods(p);
            List<Rec> list = new ArrayList<>();
            for (Rec b : rows("bids", b -> b.i("order_goods_id") == g.i("id"))) {
                Rec driver = find("drivers", b.i("car_user_id"));
                list.add(new Rec().with("bidding_good_id", b.i("id")).with("order_goods_id", g.i("id")).with("car_user_id", b.i("car_user_id"))
                        .with("username", driver.s("username")).with("goods_type", g.s("goods_type"))
                        .with("money", money(b.d("money"))).with("posttime", b.s("createtime")).with("state", b.i("state")));
            }
            return ok("获取成功", new Rec().with("start_position", g.s("start_position")).with("end_position", g.s("end_position"))
                    .with("posttime", g.s("posttime")).with("carheight", titled("carheights", g.s("car_height"))).with("list", list));
        });
        on("goodsapi/Goodsource/confirmBiddingGoodsSource", (p, h) -> {
            Rec g = goods(p);
            Rec bid = need(first("bids", b -> b.i("id") == num(q(p, "bidding_good_id")) && b.i("order_goods_id") == g.i("id")), "报价不存在");
            if (g.i("state") != 1 || bid.i("state") != 1) throw new Refuse("该货源已确认接单");
            for (Rec b : rows("bids", b -> b.i("order_goods_id") == g.i("id") && b.i("state") == 1)) b.put("state", b == bid ? 2 : 3);
            g.with("state", 2).with("bidding_good_id", bid.i("id")).with("completion_price", bid.d("money"));
            return ok("确认接单成功", "");
        });
        on("goodsapi/Goodsource/freightQueryGoodsSource", (p, h) -> ok("获取成功", page(reversed(rows("goods", g -> g.get("completion_price") != null
                        && match(p, "car_type", g, "cartypes") && match(p, "car_height", g, "carheights")
                        && g.s("start_position").contains(q(p, "start_position")) && g.s("end_position").contains(q(p, "end_position")))), p,
                g -> {
                    Rec owner = find("users", g.i("good_user_id"));
                    return new Rec().with("good_id", g.i("id")).with("good_user_id", g.i("good_user_id"))
                            .with("start_position", g.s("start_position")).with("end_position", g.s("end_position")).with("posttime", g.s("posttime"))
                            .with("car_height", title("carheights", g.s("car_height"))).with("completion_price", money(g.d("completion_price")))
                            .with("username", new Rec().with("username", owner.s("username")).with("order_count", deals(owner)));
                })));

        // ---------- 车源与货主的竞价
        on("goodsapi/Carsource/listCarsource", (p, h) -> {
            return ok("获取成功", page(reversed(rows("cars", c -> c.i("state") == 1 && c.i("is_del") == 0)), p, c -> {
                Rec driver = find("drivers", c.i("car_user_id"));
                return new Rec().with("car_id", c.i("id")).with("car_user_id", c.i("car_user_id"))
                        .with("start_position", c.s("start_position")).with("end_position", c.s("end_position")).with("posttime", c.s("posttime"))
                        .with("car_type", title("cartypes", c.s("car_type"))).with("car_height", title("carheights", c.s("car_height")))
                        .with("mobile", c.s("mobile"))
                        .with("username", driver.s("username")).with("order_count", driverDeals(driver))
                        .with("completion_price", String.valueOf(price(c)));
            }));
        });
        on("goodsapi/Biddingcar/detailCarsource", (p, h) -> {
            Rec user = user(p, "goods_user_id");
            Rec c = need(find("cars", num(q(p, "car_id"))), "车源不存在");
            return ok("获取成功", carDetail(c, user));
        });
        on("goodsapi/Biddingcar/createBiddingcar", (p, h) -> {
            Rec user = user(p, "goods_user_id");
            Rec c = need(find("cars", num(q(p, "car_id"))), "车源不存在");
            if (c.i("state") != 1 || c.i("is_del") != 0) throw new Refuse("该车源竞价已结束");
            if (!q(p, "money").matches("\\d+") || num(q(p, "money")) <= 0) throw new Refuse("请输入正确的竞价金额");
            Rec bid = myBid(c, user);
            if (bid == null) bid = add("carbids", new Rec().with("car_id", c.i("id")).with("goods_user_id", user.i("id")).with("is_del", 0));
            bid.with("money", num(q(p, "money"))).with("state", 1).with("createtime", now());
            int highest = highest(c);
            for (Rec b : rows("carbids", b -> b.i("car_id") == c.i("id") && b.i("state") == 1 && b.i("is_del") == 0 && b.i("money") < highest)) b.put("state", 4);
            return ok(bid.i("money") < highest ? "出价成功, 但已有更高出价" : "出价成功", "");
        });
        on("goodsapi/Biddingcar/listBiddingcar", (p, h) -> {
            Rec user = user(p, "goods_user_id");
            String state = q(p, "state");
            return ok("获取成功", page(reversed(rows("carbids", b -> b.i("goods_user_id") == user.i("id") && b.i("is_del") == 0
                    && (state.isEmpty() || state.equals("0") || b.s("state").equals(state)))), p, b -> {
                Rec c = find("cars", b.i("car_id"));
                return new Rec().with("bidding_car_id", b.i("id")).with("car_id", b.i("car_id")).with("state", b.i("state"))
                        .with("orderdetail", new Rec().with("start_position", c.s("start_position")).with("end_position", c.s("end_position"))
                                .with("car_type", title("cartypes", c.s("car_type"))).with("createtime", c.s("createtime"))
                                .with("carheight", titled("carheights", c.s("car_height"))));
            }));
        });
        on("goodsapi/Biddingcar/orderDetailCarsource", (p, h) -> {
            Rec b = need(first("carbids", r -> r.i("id") == num(q(p, "bidding_car_id")) && r.i("is_del") == 0), "竞价不存在");
            Rec c = find("cars", b.i("car_id"));
            return ok("获取成功", new Rec().with("bidding_car_id", b.i("id")).with("car_id", c.i("id")).with("goods_user_id", b.i("goods_user_id"))
                    .with("money", String.valueOf(b.i("money"))).with("state", b.i("state"))
                    .with("surecardetail", carDetail(c, find("users", b.i("goods_user_id")))));
        });
        on("goodsapi/Biddingcar/cancelBiddingcar", (p, h) -> {
            Rec b = need(first("carbids", r -> r.i("id") == num(q(p, "bidding_car_id")) && r.i("is_del") == 0), "竞价不存在");
            if (b.i("state") == 2 || b.i("state") == 3) throw new Refuse("竞价已结束, 不能取消");
            b.put("is_del", 1);
            boolean refunded = refundDeposits(b.i("goods_user_id"), b.i("car_id"));
            return ok(refunded ? "取消成功, 订金已退回余额" : "取消成功", "");
        });
        on("goodsapi/Goodsmoney/createGoodsmoney", (p, h) -> {
            Rec user = user(p, "goods_user_id");
            Rec c = need(find("cars", num(q(p, "car_id"))), "车源不存在");
            BigDecimal amount = dec(q(p, "money"));
            String paytype = q(p, "paytype");
            if (amount.signum() <= 0) throw new Refuse("订金金额不正确");
            if (!paytype.matches("[1-3]")) throw new Refuse("请选择支付方式");
            if (paytype.equals("3") && user.d("withdraw_money").compareTo(amount) < 0) throw new Refuse("余额不足");
            Rec order = order("deposit", user, amount, 0, c.i("id"));
            if (paytype.equals("3")) {
                credit(user, "withdraw_money", amount.negate(), 3, 0, c.i("id"));
                paid(order.s("ordersn"));
                return ok("支付成功", order.s("ordersn"));
            }
            return ok("订金订单已生成", order.s("ordersn"));
        });
        on("interfaces/Argeement/goodargeement", (p, h) -> {
            Rec c = need(find("cars", num(q(p, "good_id"))), "暂无运输协议");
            Rec b = need(first("carbids", r -> r.i("car_id") == c.i("id") && r.i("state") == 2), "暂无运输协议");
            Rec shipper = find("users", b.i("goods_user_id"));
            Rec driver = find("drivers", c.i("car_user_id"));
            List<Rec> deposits = rows("orders", o -> o.s("kind").equals("deposit") && o.i("car_id") == c.i("id") && o.i("user_id") == shipper.i("id"));
            return ok("获取成功", new Rec().with("goodmoneys", new Rec().with("ordersn", deposits.isEmpty() ? "" : deposits.get(deposits.size() - 1).s("ordersn")))
                    .with("createtime", b.s("dealtime")).with("pledge_money", String.valueOf(c.i("pledge_money")))
                    .with("start_position", c.s("start_position")).with("start_address", c.s("start_address"))
                    .with("end_position", c.s("end_position")).with("end_address", c.s("end_address"))
                    .with("carheight", titled("carheights", c.s("car_height"))).with("goods_type", c.s("goods_type"))
                    .with("good_ton", String.valueOf(c.i("carry_ton"))).with("content", c.s("content"))
                    .with("username", new Rec().with("username", driver.s("username")).with("phone", driver.s("mobile")))
                    .with("mobile", shipper.s("mobile")).with("certification", new Rec().with("identity_card", shipper.s("identity_card"))));
        });

        // ---------- 群聊
        on("chatgroup/Chatgroup/chatgrouplist", (p, h) -> ok("获取成功", page(rows("groups",
                g -> q(p, "status").isEmpty() || g.s("status").equals(q(p, "status"))), p,
                g -> new Rec().with("id", g.i("id")).with("title", g.s("title")).with("groupnum", g.s("groupnum"))
                        .with("notice", g.s("notice")).with("state", g.i("status")).with("createtime", g.s("createtime")))));
        on("chatgroup/Chatgroup/addchatgroup", (p, h) -> {
            Rec g = need(find("groups", num(q(p, "group_id"))), "群不存在");
            if (!q(p, "groupnum").isEmpty() && !q(p, "groupnum").equals(g.s("groupnum"))) throw new Refuse("群号不正确");
            Rec account = need(first("accounts", a -> !q(p, "hx_id").isEmpty() && a.s("hx_id").equals(q(p, "hx_id"))), "用户不存在");
            if (first("members", m -> m.i("group_id") == g.i("id") && m.i("account_id") == account.i("id")) != null) throw new Refuse("您已加入该群");
            add("members", new Rec().with("group_id", g.i("id")).with("account_id", account.i("id")).with("createtime", now()));
            return ok("加入成功", "OK");
        });
        on("chatgroup/Chatgroup/mychatgrouplist", (p, h) -> {
            Rec account = first("accounts", a -> !q(p, "hx_id").isEmpty() && a.s("hx_id").equals(q(p, "hx_id")));
            return ok("获取成功", page(rows("members", m -> account != null && m.i("account_id") == account.i("id")), p,
                    m -> {
                        Rec g = find("groups", m.i("group_id"));
                        return new Rec().with("group_id", g.i("id"))
                                .with("chatgroup", new Rec().with("title", g.s("title")).with("groupnum", g.s("groupnum")).with("notice", g.s("notice")));
                    }));
        });
        on("chatgroup/Chatgroup/chatgroupmember", (p, h) -> {
            Rec g = need(find("groups", num(q(p, "group_id"))), "群不存在");
            return ok("获取成功", page(rows("members", m -> m.i("group_id") == g.i("id")), p, m -> {
                Rec a = find("accounts", m.i("account_id"));
                Rec chataccount = new Rec().with("account_type", a.s("account_type")).with("car_user_id", a.s("car_user_id")).with("good_user_id", a.s("good_user_id"));
                if (a.i("account_type") == 1) chataccount.put("Membercar", new Rec().with("username", find("drivers", a.i("car_user_id")).s("username")));
                else chataccount.put("Membergood", new Rec().with("username", find("users", a.i("good_user_id")).s("username")));
                return new Rec().with("id", m.i("id")).with("account_id", m.i("account_id")).with("chataccount", chataccount);
            }));
        });
        on("chatgroup/Chatgroup/chatreport", (p, h) -> {
            Rec reporter = need(first("accounts", a -> !q(p, "account_id").isEmpty() && a.s("hx_id").equals(q(p, "account_id"))), "用户不存在");
            Rec member = need(find("members", num(q(p, "room_id"))), "该成员不存在");
            if (first("reports", r -> r.i("reporter_id") == reporter.i("id") && r.i("member_id") == member.i("id")) != null) throw new Refuse("该成员已被举报");
            add("reports", new Rec().with("reporter_id", reporter.i("id")).with("member_id", member.i("id")).with("account_id", member.i("account_id"))
                    .with("content", q(p, "content")).with("createtime", now()));
            return ok("举报成功", "");
        });
    }

    // ------------------------------------------------------------------ 业务

    private Rec newUser(String mobile, String password, String membercode) {
        Rec user = add("users", new Rec().with("mobile", mobile).with("password", password).with("membercode", membercode));
        user.with("username", mobile).with("phone", mobile).with("age", "").with("sex", "").with("invite_code", String.valueOf(100000 + user.i("id")))
                .with("hx_id", "good" + user.i("id")).with("paypassword", "").with("certificat", 0).with("identity_card", "")
                .with("ismember", 0).with("money", BigDecimal.ZERO).with("withdraw_money", BigDecimal.ZERO).with("createtime", now());
        add("accounts", new Rec().with("hx_id", user.s("hx_id")).with("account_type", 2).with("good_user_id", user.i("id")).with("car_user_id", 0));
        return user;
    }

    private String sms(String mobile) {
        // The code is only stored in smsCodes and printed to standard output, and no text message
        // is sent; tests read it back with lastSmsCode.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[短信] " + mobile + " 验证码: " + code);
        return "";
    }

    private void checkSms(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw new Refuse("验证码错误");
    }

    /** 余额变动: field 为 withdraw_money (余额) 或 money (红包), 记入资金明细 */
    private void credit(Rec user, String field, BigDecimal amount, int orderstate, int goodId, int carId) {
        user.put(field, user.d(field).add(amount));
        add("moneylog", new Rec().with("user_id", user.i("id")).with("money", (amount.signum() > 0 ? "+" : "") + money(amount))
                .with("state", amount.signum() > 0 ? 1 : 2).with("orderstate", orderstate).with("good_id", goodId).with("car_id", carId)
                .with("createtime", now()));
    }

    private Rec order(String kind, Rec user, BigDecimal amount, int goodId, int carId) {
        return add("orders", new Rec().with("ordersn", ordersn()).with("kind", kind).with("user_id", user.i("id")).with("money", amount)
                .with("good_id", goodId).with("car_id", carId).with("paid", 0).with("createtime", now()));
    }

    private void publish(Rec g) {
        g.put("state", 0);
        Rec user = find("users", g.i("good_user_id"));
        add("credits", new Rec().with("user_id", user.i("id")).with("credit", num(data.get("credit_per_publish"))).with("createtime", now()));
        if (demoLoaded) {
            for (Rec b : list(obj(data.get("demo")).get("bids"))) addBid(g.i("id"), b.i("driver_id"), b.s("money"));
        }
    }

    private boolean refundDeposits(int userId, int carId) {
        boolean refunded = false;
        for (Rec o : rows("orders", o -> o.s("kind").equals("deposit") && o.i("user_id") == userId && o.i("car_id") == carId && o.i("paid") == 1)) {
            o.put("paid", 2);
            credit(find("users", userId), "withdraw_money", o.d("money"), 4, 0, carId);
            refunded = true;
        }
        return refunded;
    }

    private Rec myBid(Rec car, Rec user) {
        return first("carbids", b -> b.i("car_id") == car.i("id") && b.i("goods_user_id") == user.i("id") && b.i("is_del") == 0
                && (b.i("state") == 1 || b.i("state") == 4));
    }

    private int highest(Rec car) {
        int highest = 0;
        for (Rec b : rows("carbids", b -> b.i("car_id") == car.i("id") && b.i("state") == 1 && b.i("is_del") == 0)) highest = Math.max(highest, b.i("money"));
        return highest;
    }

    /** 车源的当前价: 最高出价, 没有出价时为司机的整车/按重运价 */
    private int price(Rec car) {
        int highest = highest(car);
        return highest > 0 ? highest : car.i("freight_car") > 0 ? car.i("freight_car") : car.i("freight_weight");
    }

    /** 车源详情 (BiddingDetailCar); is_money: 该货主是否已出价 */
    private Rec carDetail(Rec c, Rec user) {
        Rec driver = find("drivers", c.i("car_user_id"));
        Rec top = null;
        for (Rec b : rows("carbids", b -> b.i("car_id") == c.i("id") && b.i("state") == 1 && b.i("is_del") == 0)) {
            if (top == null || b.i("money") > top.i("money")) top = b;
        }
        Rec bidder = top == null ? null : find("users", top.i("goods_user_id"));
        Rec d = new Rec().with("id", c.i("id")).with("car_user_id", c.i("car_user_id")).with("state", c.i("state")).with("is_del", c.i("is_del"))
                .with("createtime", c.s("createtime")).with("posttime", c.s("posttime"))
                .with("start_position", c.s("start_position")).with("start_address", c.s("start_address"))
                .with("end_position", c.s("end_position")).with("end_address", c.s("end_address")).with("goods_type", c.s("goods_type"))
                .with("car_prefix", c.s("car_prefix")).with("car_prenum", c.s("car_prenum")).with("mobile", c.s("mobile"))
                .with("rel_username", driver.s("username")).with("rel_mobile", driver.s("mobile"))
                .with("bid_username", bidder == null ? "" : bidder.s("username")).with("bid_mobile", bidder == null ? "" : bidder.s("mobile"))
                .with("is_money", myBid(c, user) != null ? 1 : 0).with("highest_money", price(c))
                .with("cartype", titled("cartypes", c.s("car_type"))).with("carheight", titled("carheights", c.s("car_height")))
                .with("username", new Rec().with("username", driver.s("username")).with("order_count", driverDeals(driver)));
        for (String k : new String[]{"car_type", "car_height", "carry_ton", "carry_side", "freight_weight", "freight_car", "carpool",
                "driver_number", "car_number", "pledge_money"}) {
            d.put(k, c.i(k));
        }
        return d;
    }

    /** 已发布货源的标签页: 0 全部, 1 等待报价, 2 待支付, 3 竞价中, 4 进行中, 5 已完成 */
    private static boolean tab(String tab, int state) {
        switch (tab) {
            case "1": return state == 0;
            case "2": return state == 5;
            case "3": return state == 1;
            case "4": return state == 2 || state == 3;
            case "5": return state == 4;
            default: return true;
        }
    }

    private int deals(Rec user) {
        return rows("goods", g -> g.i("good_user_id") == user.i("id") && g.get("completion_price") != null).size()
                + rows("carbids", b -> b.i("goods_user_id") == user.i("id") && b.i("state") == 2).size();
    }

    private int driverDeals(Rec driver) {
        return rows("bids", b -> b.i("car_user_id") == driver.i("id") && b.i("state") == 2).size()
                + rows("cars", c -> c.i("car_user_id") == driver.i("id") && c.i("state") == 2).size();
    }

    private boolean match(Map<String, String> p, String k, Rec g, String table) {
        String v = q(p, k);
        return v.isEmpty() || v.equals(g.s(k)) || v.equals(title(table, g.s(k)));
    }

    // ------------------------------------------------------------------ 测试用 Java 方法

    /** 最近一次发给该手机号的短信验证码, 没有时为 null */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** 直接建一个货主用户, 返回其 id */
    public synchronized int createUser(String mobile, String password) {
        return newUser(mobile, password, "").i("id");
    }

    /** 该手机号用户的当前数据 (副本), 没有时为 null; 字段见 newUser: id mobile password username phone age sex invite_code hx_id
     *  paypassword certificat identity_card ismember money (红包) withdraw_money (余额) membercode createtime */
    public synchronized Map<String, Object> user(String mobile) {
        Rec user = userByMobile(mobile);
        return user == null ? null : new LinkedHashMap<>(user);
    }

    /** 设置用户余额 (withdraw_money) */
    public synchronized void setBalance(String mobile, String withdrawMoney) {
        userByMobile(mobile).put("withdraw_money", dec(withdrawMoney));
    }

    /** 表内容 (副本): users drivers accounts goods bids cars carbids orders moneylog redbags withdrawals feedback groups members reports credits */
    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Rec r : tables.get(name)) copy.add(new LinkedHashMap<>(r));
        return copy;
    }

    /** 司机端注册一个司机, 返回司机 id (car_user_id); 同时有聊天账号 hx_id "car" + id */
    public synchronized int addDriver(String username, String mobile) {
        Rec driver = add("drivers", new Rec().with("username", username).with("mobile", mobile));
        driver.with("hx_id", "car" + driver.i("id")).with("invite_code", String.valueOf(800000 + driver.i("id")));
        add("accounts", new Rec().with("hx_id", driver.s("hx_id")).with("account_type", 1).with("car_user_id", driver.i("id")).with("good_user_id", 0));
        return driver.i("id");
    }

    /** 司机发布车源, 返回车源 id (car_id). fields 用 BiddingDetailCar 的字段名 (start_position end_position start_address end_address
     *  goods_type car_type car_height (车型/车长 id) carry_ton carry_side freight_weight freight_car posttime car_prefix car_prenum
     *  carpool driver_number car_number pledge_money content), 未给的为空/0 */
    public synchronized int addCarSource(int driverId, Map<String, ?> fields) {
        Rec driver = find("drivers", driverId);
        Rec c = new Rec();
        c.putAll(fields);
        c.with("car_user_id", driverId).with("mobile", c.get("mobile") != null ? c.s("mobile") : driver.s("mobile"))
                .with("state", 1).with("is_del", 0).with("createtime", now());
        return add("cars", c).i("id");
    }

    /** 司机对货源报价, 返回报价 id (bidding_good_id); 货源进入竞价中 (state 1) */
    public synchronized int addBid(int goodsSourceId, int driverId, String money) {
        Rec g = find("goods", goodsSourceId);
        if (g == null || g.i("is_del") != 0 || (g.i("state") != 0 && g.i("state") != 1)) throw new IllegalStateException("货源不可报价: " + goodsSourceId);
        if (find("drivers", driverId) == null) throw new IllegalArgumentException("司机不存在: " + driverId);
        g.put("state", 1);
        return add("bids", new Rec().with("order_goods_id", goodsSourceId).with("car_user_id", driverId).with("money", dec(money))
                .with("state", 1).with("createtime", now())).i("id");
    }

    /** 司机接受货主对其车源的竞价 (bidding_car_id): 该竞价成功 (2), 同车源其他竞价失败 (3) 并退回其已付订金, 车源成交 */
    public synchronized void acceptCarBid(int biddingCarId) {
        Rec bid = find("carbids", biddingCarId);
        Rec c = find("cars", bid.i("car_id"));
        for (Rec b : rows("carbids", b -> b.i("car_id") == c.i("id") && b.i("is_del") == 0 && (b.i("state") == 1 || b.i("state") == 4))) {
            b.put("state", b == bid ? 2 : 3);
            if (b != bid) refundDeposits(b.i("goods_user_id"), c.i("id"));
        }
        bid.put("dealtime", now());
        c.put("state", 2);
    }

    /** 支付通知 (微信/支付宝付款成功): 订单已付; 担保金订单 -> 货源发布, 会员订单 -> 成为会员. 订单不存在或已付时返回 false */
    public synchronized boolean paid(String ordersn) {
        Rec o = first("orders", r -> r.s("ordersn").equals(ordersn) && r.i("paid") == 0);
        if (o == null) return false;
        o.put("paid", 1);
        if (o.s("kind").equals("pledge")) publish(find("goods", o.i("good_id")));
        if (o.s("kind").equals("vip")) find("users", o.i("user_id")).put("ismember", 1);
        return true;
    }

    /** 提现申请 (从余额扣除, 待处理), 返回提现记录 id; 余额不足时抛 IllegalStateException */
    public synchronized int addWithdrawal(String mobile, String money) {
        Rec user = userByMobile(mobile);
        BigDecimal amount = dec(money);
        if (user.d("withdraw_money").compareTo(amount) < 0) throw new IllegalStateException("余额不足");
        credit(user, "withdraw_money", amount.negate(), 6, 0, 0);
        return add("withdrawals", new Rec().with("user_id", user.i("id")).with("money", amount).with("type", 0).with("createtime", now())).i("id");
    }

    /** 提现已转款 */
    public synchronized void finishWithdrawal(int withdrawalId) {
        find("withdrawals", withdrawalId).put("type", 1);
    }

    /** 把账号 hx_id (货主 "good"+id, 司机 "car"+id) 加入群 */
    public synchronized void addGroupMember(int groupId, String hxId) {
        Rec account = first("accounts", a -> a.s("hx_id").equals(hxId));
        add("members", new Rec().with("group_id", groupId).with("account_id", account.i("id")).with("createtime", now()));
    }

    /** 平台后台建一个货主可见的群 (status 2), 返回群 id */
    public synchronized int addGroup(String title, String groupnum) {
        return add("groups", new Rec().with("title", title).with("groupnum", groupnum).with("notice", "").with("status", 2).with("createtime", now())).i("id");
    }

    /** 平台当前版本 (与 App 的 versionName 不同时 App 弹出更新对话框) */
    public synchronized void setVersion(String version) {
        data.put("version", version);
    }

    // ------------------------------------------------------------------ 工具

    private Rec ok(String message, Object data) {
        return new Rec().with("code", 200).with("message", message).with("data", data);
    }

    private static Rec fail(String message) {
        return new Rec().with("code", 400).with("message", message);
    }

    private static String q(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static String mobile(Map<String, String> p) {
        String mobile = q(p, "mobile");
        if (!mobile.matches("1\\d{10}")) throw new Refuse("请输入正确的手机号");
        return mobile;
    }

    private static <T> T need(T t, String message) {
        if (t == null) throw new Refuse(message);
        return t;
    }

    private Rec user(Map<String, String> p, String k) {
        return need(first("users", u -> u.s("id").equals(q(p, k))), "用户不存在");
    }

    private Rec userByMobile(String mobile) {
        return first("users", u -> u.s("mobile").equals(mobile));
    }

    private Rec goods(Map<String, String> p) {
        return need(first("goods", g -> g.i("id") == num(q(p, "order_good_id")) && g.i("is_del") == 0), "货源不存在");
    }

    private Rec add(String table, Rec r) {
        List<Rec> rows = tables.get(table);
        r.put("id", rows.isEmpty() ? 1 : rows.get(rows.size() - 1).i("id") + 1);
        rows.add(r);
        return r;
    }

    private Rec find(String table, int id) {
        return first(table, r -> r.i("id") == id);
    }

    private Rec first(String table, Predicate<Rec> p) {
        for (Rec r : tables.get(table)) if (p.test(r)) return r;
        return null;
    }

    private List<Rec> rows(String table, Predicate<Rec> p) {
        List<Rec> rows = new ArrayList<>();
        for (Rec r : tables.get(table)) if (p.test(r)) rows.add(r);
        return rows;
    }

    private static List<Rec> reversed(List<Rec> rows) {
        List<Rec> list = new ArrayList<>(rows);
        Collections.reverse(list);
        return list;
    }

    /** 分页: {total, per_page, current_page, last_page, data} */
    private Rec page(List<Rec> rows, Map<String, String> p, Function<Rec, Rec> item) {
        int per = num(data.get("per_page")) > 0 ? num(data.get("per_page")) : 10;
        int page = Math.max(1, num(q(p, "page")));
        int last = Math.max(1, (rows.size() + per - 1) / per);
        List<Rec> items = new ArrayList<>();
        for (int i = (page - 1) * per; i < Math.min(rows.size(), page * per); i++) items.add(item.apply(rows.get(i)));
        return new Rec().with("total", rows.size()).with("per_page", per).with("current_page", page).with("last_page", last).with("data", items);
    }

    @SuppressWarnings("unchecked")
    private static Rec obj(Object o) {
        Rec r = new Rec();
        if (o instanceof Map) r.putAll((Map<String, Object>) o);
        return r;
    }

    @SuppressWarnings("unchecked")
    private static List<Rec> list(Object o) {
        List<Rec> list = new ArrayList<>();
        if (o instanceof List) {
            for (Object x : (List<Object>) o) {
                Rec r = new Rec();
                r.putAll((Map<String, Object>) x);
                list.add(r);
            }
        }
        return list;
    }

    private List<Rec> idTitles(String table) {
        List<Rec> list = new ArrayList<>();
        for (Rec r : list(data.get(table))) list.add(new Rec().with("id", r.i("id")).with("title", r.s("title")));
        return list;
    }

    private static List<Rec> fields(Object values) {
        List<Rec> list = new ArrayList<>();
        for (Object v : (List<?>) values) list.add(new Rec().with("field_value", String.valueOf(v)));
        return list;
    }

    private String title(String table, String id) {
        for (Rec r : list(data.get(table))) if (r.s("id").equals(id)) return r.s("title");
        return "";
    }

    private Rec titled(String table, String id) {
        String title = title(table, id);
        return title.isEmpty() ? null : new Rec().with("title", title);
    }

    private static String abs(String host, String url) {
        return url.startsWith("/") && host != null ? "http://" + host + url : url;
    }

    private String qrcode(Rec user, String kind) {
        return "/uploads/qrcode/" + kind + "_" + user.s("invite_code") + ".png";
    }

    /** 二维码图片 (qrcode 给出的地址): 按种类和邀请码画出的 PNG (替身不编真正的二维码); 没有这个邀请码的用户时 404 */
    private void qrcodePicture(HttpExchange ex, String path) throws IOException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/uploads/qrcode/(car|good)_(\\w+)\\.png").matcher(path);
        Rec user;
        synchronized (this) {
            user = m.matches() ? first("users", u -> u.s("invite_code").equals(m.group(2))) : null;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        if (user != null) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(21, 21, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.util.Random bits = new java.util.Random((m.group(1) + user.s("invite_code")).hashCode());
            for (int i = 0; i < 21 * 21; i++) image.setRGB(i % 21, i / 21, bits.nextBoolean() ? 0 : 0xffffff);
            javax.imageio.ImageIO.write(image, "png", png);
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(user != null ? 200 : 404, png.size() > 0 ? png.size() : -1);
        ex.getResponseBody().write(png.toByteArray());
        ex.close();
    }

    private String ordersn() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static int num(Object o) {
        if (o instanceof Number) return (int) Math.round(((Number) o).doubleValue());
        try {
            return (int) Math.round(Double.parseDouble(String.valueOf(o).trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static BigDecimal dec(Object o) {
        if (o instanceof BigDecimal) return (BigDecimal) o;
        try {
            return new BigDecimal(String.valueOf(o).trim());
        } catch (NumberFormatException | NullPointerException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
