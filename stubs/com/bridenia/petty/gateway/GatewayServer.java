/*
 * Stand-in for the loan platform's gateway that every ApiService call of the app talks to. A small
 * HTTP server on 127.0.0.1: POST /gateway (form, dispatch on funCode), POST /encrypt (the DES body
 * that ParameterEncryptionUtil builds), and the pages it links to itself (agreements, banner pages,
 * the Zhima authorisation page, generated images). State lives in memory; product, banners, banks,
 * coupons, certificates and the newest version come from seed.json. SMS delivery and the lender's
 * review are stood in for too: codes are printed on the console, a submitted order is approved.
 */
package com.bridenia.petty.gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

public class GatewayServer {

    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;
    private static final String LOGIN_KEY = "abcd#$%^";
    private static final String CARD_KEY = "DES_KEY_PREFIX";
    private static final String PARAM_KEY = "param#$%";
    private static final String UNPAID = "您有一笔借款尚未结清,暂不能再次借款";
    private static final String[] STATUS = {"待确认", "待提交审核", "已放款", "已结清"};
    private static final String[] BASIC_KEYS = {"province", "address", "ismarriaged", "degree", "email"};
    private static final String[] CONTACT_KEYS = {"contact1Name", "contact1Mobile", "contact1Relation",
            "contact2Name", "contact2Mobile", "contact2Relation"};
    private static final String[] ALL_KEYS = {"province", "address", "ismarriaged", "degree", "email",
            "contact1Name", "contact1Mobile", "contact1Relation", "contact2Name", "contact2Mobile", "contact2Relation"};
    // Form calls that answer without a login; 100040 too when no token is sent.
    private static final List<String> OPEN = Arrays.asList("100001", "100002", "100003", "100012", "100014", "100027", "100028");

    private final HttpServer server;
    private final String base;
    private final Seed seed;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();

    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Sms> smsByPhone = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, User> zhimaTickets = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private int serial;

    private GatewayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        seed = gson.fromJson(read(GatewayServer.class.getResourceAsStream("seed.json")).replace("{base}", base), Seed.class);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public static GatewayServer start(int port) {
        try {
            return new GatewayServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("gateway cannot listen on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The port actually bound (useful after start(0)). */
    public int port() {
        return server.getAddress().getPort();
    }

    /** The code last sent to this phone by 100003, or null. */
    public synchronized String lastSmsCode(String mobile) {
        Sms sms = smsByPhone.get(mobile);
        return sms == null ? null : sms.code;
    }

    public static void main(String[] args) {
        GatewayServer gateway = start(args.length > 0 ? Integer.parseInt(args[0]) : 8866);
        System.out.println("Gateway replacement listening on http://127.0.0.1:" + gateway.port() + "/ (POST /gateway, POST /encrypt)");
    }

    // ---------------------------------------------------------------- HTTP

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery(), new HashMap<String, String>());
        if ("/gateway".equals(path) || "/encrypt".equals(path)) {
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(call(path, ex, query)).getBytes("UTF-8"));
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", png(path));
        } else if (path.equals("/zhima")) {
            send(ex, 200, "text/html; charset=utf-8", zhimaPage(query).getBytes("UTF-8"));
        } else {
            Page page = path.startsWith("/agreement/") ? seed.agreements.get(path.substring(11))
                    : path.startsWith("/page/") ? seed.pages.get(path.substring(6)) : null;
            send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
                    (page == null ? html("404", "页面不存在") : html(page.title, page.body)).getBytes("UTF-8"));
        }
    }

    /** One API call: always an envelope, refusals carry their retCode. */
    private Map<String, Object> call(String path, HttpExchange ex, Map<String, String> query) {
        String funCode = "?";
        Map<String, Object> answer;
        try {
            boolean plain = "/gateway".equals(path);
            Map<String, String> p = plain ? form(read(ex.getRequestBody()), query)
                    : gson.<Map<String, String>>fromJson(decrypt(read(ex.getRequestBody()), PARAM_KEY, "报文"),
                    new TypeToken<Map<String, String>>() { }.getType());
            funCode = p.get("funCode");
            answer = envelope("0000", "成功", plain ? gateway(p) : encrypted(p));
        } catch (Refusal r) {
            answer = envelope(r.code, r.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            answer = envelope("9999", "系统异常", null);
        }
        System.out.println("[gateway] " + path + " " + funCode + " -> " + answer.get("retCode"));
        return answer;
    }

    private synchronized Object gateway(Map<String, String> p) {
        String code = value(p, "funCode");
        User u = usersByToken.get(value(p, "tokenId"));
        boolean open = OPEN.contains(code) || ("100040".equals(code) && value(p, "tokenId").isEmpty());
        if (u == null && !open) {
            throw new Refusal("6666", "登录已失效,请重新登录");
        }
        // requests are routed by system and business; a request naming another one is not served here
        if (p.containsKey("sysLevel") && !"10000001".equals(p.get("sysLevel"))
                || p.containsKey("businessLeve") && !"1001".equals(p.get("businessLeve"))) {
            throw refuse("系统或业务编号有误");
        }
        switch (code) {
            case "100001":
                return checkVersion(p);
            case "100002":
                return login(p);
            case "100003":
                return sendCode(p);
            case "100006":
                return submitOrder(u, p);
            case "100008":
                return notices(u, p);
            case "100012":
            case "100013":
                return seed.product;
            case "100014":
                if (!seed.agreements.containsKey(value(p, "protoType"))) {
                    throw refuse("协议类型错误");
                }
                return map("protocolUrl", base + "/agreement/" + value(p, "protoType"));
            case "100015":
                return commitOrder(u, p);
            case "100016":
                usersByToken.remove(u.tokenId);
                u.tokenId = null;
                return "退出成功";
            case "100018":
                return repayList(u);
            case "100019":
                return progress(u);
            case "100020":
                return feedback(u, p);
            case "100023":
                return saveProfile(u, p, ALL_KEYS, "province", "address", "contact1Name", "contact1Mobile");
            case "100024":
                return addCard(u, p);
            case "100025":
                makeDefault(u, card(u, p.containsKey("bankCardNo") ? value(p, "bankCardNo") : value(p, "userBankId")));
                return "设置成功";
            case "100026":
                Map<String, String> bank = bank(decrypt(p.get("bankNo"), CARD_KEY + u.randomCode, "银行卡号"));
                return bank == null ? null : map("bankName", bank.get("bankName"), "logoCode", bank.get("logoCode"));
            case "100027":
                return ticker();
            case "100028":
                return seed.banners;
            case "100036":
                String ticket = UUID.randomUUID().toString().replace("-", "");
                zhimaTickets.put(ticket, u);
                return map("url", base + "/zhima?user=" + u.userId + "&ticket=" + ticket);
            case "100039":
                return identity(u, p);
            case "100040":
                return home(u);
            case "100041":
                return saveProfile(u, p, BASIC_KEYS, "province", "address");
            case "100042":
                return saveProfile(u, p, CONTACT_KEYS, "contact1Name", "contact1Mobile");
            case "100043":
                return prepareCard(u, p);
            case "100047":
                return cards(u);
            case "100050":
                Map<String, String> cert = certificate(p.get("certificateCode"), p.get("certificateContext"));
                if (cert == null || value(p, "taskId").isEmpty()) {
                    throw refuse("认证任务无效");
                }
                u.tasks.put(cert.get("conditionCode"), value(p, "taskId"));
                return value(p, "taskId");
            case "100051":
                return prepareRepay(u, p);
            case "100052":
                return certificates(u);
            case "100053":
                return clearNotices(u, value(p, "category"));
            case "100054":
                return repaid(u, p);
            default:
                throw refuse("未知的功能号 " + code);
        }
    }

    /** The three calls of POST /encrypt: coupons, rate texts and fees. */
    private synchronized Object encrypted(Map<String, String> p) {
        User u = usersByToken.get(value(p, "tokenId"));
        if (u == null) {
            throw new Refusal("6666", "登录已失效,请重新登录");
        }
        Product pr = seed.product;
        switch (value(p, "funCode")) {
            case "100025":
                List<Object> list = new ArrayList<>();
                for (Coupon c : u.coupons) {
                    if (!c.used && c.expire >= now()) {
                        list.add(map("pkRedPacket", c.id, "useLimits", c.kind.useLimits, "expireTime", format("yyyy-MM-dd", c.expire),
                                "couponType", c.kind.couponType, "couponContent", c.kind.couponContent));
                    }
                }
                return list;
            case "100026":
                List<BigDecimal> fees = new ArrayList<>(feeTable().values());
                return map("loanType", seed.rateTexts.get("loanType"), "feeCon", seed.rateTexts.get("feeCon"),
                        "dailyFee", "日费率 " + BigDecimal.valueOf(pr.fintrstRate).movePointLeft(2).stripTrailingZeros().toPlainString() + "%",
                        "creditFee", money(Collections.min(fees)) + "~" + money(Collections.max(fees)) + "元(按借款金额)");
            case "100027":
                int amount = step(p.get("loanAmount"), pr.loanMinAmount, pr.loanMaxAmount, pr.loanPace, "借款金额");
                int stages = step(p.get("dayNum"), pr.stagesMixNum, pr.stagesMaxNum, pr.stagesPace, "借款期限");
                BigDecimal[] q = quote(amount, stages, coupon(u, p.get("redPacket"), amount));
                return map("serviceFee", money(q[0]), "actualMoney", money(q[2]), "actualArrival", money(q[1]));
            default:
                throw refuse("未知的功能号 " + value(p, "funCode"));
        }
    }

    // ---------------------------------------------------------------- login, version, home

    private Object sendCode(Map<String, String> p) {
        String mobile = value(p, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw refuse("请输入正确的手机号");
        }
        Sms old = smsByPhone.get(mobile);
        if (old != null && now() - old.sentAt < MINUTE) {
            throw new Refusal("200005", "同一手机号，一分钟之内只能获取一次验证码");
        }
        Sms sms = new Sms();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.sentAt = now();
        smsByPhone.put(mobile, sms);
        System.out.println("[SMS] " + mobile + " 验证码 " + sms.code + " (5分钟内有效)");
        return "验证码已发送";
    }

    private Object login(Map<String, String> p) {
        String randomCode = value(p, "randomCode");
        String mobile = decrypt(p.get("mobile"), LOGIN_KEY + randomCode, "手机号");
        Sms sms = smsByPhone.get(mobile);
        if (sms == null || sms.used || now() - sms.sentAt > 5 * MINUTE || !sms.code.equals(value(p, "checkCode"))) {
            throw refuse("验证码错误");
        }
        sms.used = true;
        User u = usersByPhone.get(mobile);
        if (u == null) {
            u = register(mobile, value(p, "recommendCode"));
        }
        usersByToken.remove(u.tokenId);
        u.tokenId = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(u.tokenId, u);
        u.randomCode = randomCode;
        u.deviceId = value(p, "deviceId");
        Order open = latest(u, 0, 1);
        Map<String, Object> m = snapshot(u);
        // LoginDataBean.ismarriaged is an int: sent only when known
        m.remove("ismarriaged");
        if (!value(u.profile, "ismarriaged").isEmpty()) {
            m.put("ismarriaged", Integer.parseInt(u.profile.get("ismarriaged")));
        }
        m.put("commentmarriaged", value(u.profile, "ismarriaged"));
        m.put("tokenId", u.tokenId);
        m.put("randomCode", randomCode);
        m.put("isCreateOrder", lent(u) == null);
        m.put("orderId", open == null ? "" : open.id);
        return m;
    }

    private User register(String mobile, String recommendCode) {
        User u = new User();
        u.userId = String.valueOf(10001 + usersByPhone.size());
        u.mobile = mobile;
        u.recommendCode = recommendCode;
        for (Map<String, String> n : seed.notices) {
            addNotice(u, n.get("category"), n.get("messageType"), n.get("messageCode"));
        }
        for (CouponSeed kind : seed.coupons) {
            Coupon c = new Coupon();
            c.id = "HB" + next();
            c.kind = kind;
            c.expire = now() + kind.validDays * DAY;
            u.coupons.add(c);
        }
        usersByPhone.put(mobile, u);
        return u;
    }

    private Object checkVersion(Map<String, String> p) {
        Version v = seed.version;
        String current = value(p, "version");
        if (compareVersions(current, v.versionName) >= 0) {
            // sign "0": the newest already (AboutUsActivity says so, MainActivity stays silent)
            return map("sign", "0", "versionName", v.versionName, "description", "", "url", v.url);
        }
        return map("sign", compareVersions(current, v.forceBelow) < 0 ? "2" : "1", "versionName", v.versionName,
                "description", v.description, "url", v.url);
    }

    private Object home(User u) {
        if (u == null) {
            return map("messageCount", "0", "createOrder", "");
        }
        Map<String, Object> m = snapshot(u);
        Order lent = lent(u);
        m.put("messageCount", String.valueOf(u.notices.size()));
        m.put("createOrder", lent == null ? "true" : UNPAID);
        m.put("outOrderId", lent == null ? "" : lent.id);
        return m;
    }

    /** The user fields LoginDataBean and RefreshHomeBean share. */
    private Map<String, Object> snapshot(User u) {
        Map<String, Object> m = map("userId", u.userId, "userName", maskPhone(u.mobile), "mobile", u.mobile,
                "realName", u.realName, "cardId", u.cardId, "cardType", u.cardId.isEmpty() ? "" : "身份证",
                "deviceId", u.deviceId, "precommendedCode", u.recommendCode);
        for (String key : ALL_KEYS) {
            m.put(key, value(u.profile, key));
        }
        return m;
    }

    private Object ticker() {
        List<Object> lines = new ArrayList<>();
        for (Order o : newestFirst(null)) {
            if (o.status >= 2 && lines.size() < 5) {
                lines.add(map("applySucessUser", "恭喜 " + maskPhone(o.user.mobile) + " 成功借款 " + o.amount + " 元"));
            }
        }
        for (String line : seed.ticker) {
            lines.add(map("applySucessUser", line));
        }
        return lines;
    }

    // ---------------------------------------------------------------- profile, identity, certificates

    private Object saveProfile(User u, Map<String, String> p, String[] keys, String... required) {
        for (String key : required) {
            if (value(p, key).isEmpty()) {
                throw refuse("请完善个人资料");
            }
        }
        if (!value(p, "ismarriaged").matches("[01]?") || !value(p, "degree").matches("[12]?")) {
            throw refuse("婚姻或学历信息有误");
        }
        for (String key : keys) {
            if (p.containsKey(key)) {
                u.profile.put(key, value(p, key));
            }
        }
        return "保存成功";
    }

    private Object identity(User u, Map<String, String> p) {
        String id = decrypt(p.get("cardId"), LOGIN_KEY + u.randomCode, "身份证号").trim();
        if (value(p, "realName").isEmpty() || !id.matches("\\d{15}|\\d{17}[\\dXx]")) {
            throw refuse("请输入正确的姓名和身份证号");
        }
        u.realName = value(p, "realName");
        u.cardId = id.toUpperCase();
        return "认证成功";
    }

    private Object certificates(User u) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> c : seed.certificates) {
            list.add(map("conditionCode", c.get("conditionCode"), "conditionName", c.get("conditionName"),
                    "conditionScale", c.get("conditionScale"), "livePeriod", c.get("livePeriod"), "pmState", c.get("pmState"),
                    "verifyStatus", u.tasks.containsKey(c.get("conditionCode")) ? "1" : "0"));
        }
        return map("isFace", faceChecksToday(u) < seed.face.dailyLimit ? "1" : "0", "sessionId", u.sessionId, "certificate", list);
    }

    /** The seed certificate named by code, name or data function (the first key that matches). */
    private Map<String, String> certificate(String... keys) {
        for (String key : keys) {
            for (Map<String, String> c : seed.certificates) {
                if (key != null && (key.equals(c.get("conditionCode")) || key.equals(c.get("conditionName")) || key.equals(c.get("function")))) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Opening the URL from 100036 is the user's Zhima authorisation. */
    private synchronized String zhimaPage(Map<String, String> query) {
        User u = zhimaTickets.get(value(query, "ticket"));
        if (u == null || !u.userId.equals(query.get("user"))) {
            return html("芝麻信用授权", "授权链接无效,请返回应用重新获取。");
        }
        u.tasks.put(certificate("zhima").get("conditionCode"), value(query, "ticket"));
        return html("芝麻信用授权", "授权成功,请返回应用继续认证。");
    }

    private int faceChecksToday(User u) {
        return format("yyyyMMdd", now()).equals(u.faceDay) ? u.faceCount : 0;
    }

    // ---------------------------------------------------------------- cards

    private Object prepareCard(User u, Map<String, String> p) {
        String key = CARD_KEY + u.randomCode;
        String number = decrypt(p.get("bankNo"), key, "银行卡号").trim();
        String mobile = decrypt(p.get("bankMobile"), key, "预留手机号").trim();
        String holderId = decrypt(p.get("cardId"), key, "身份证号").trim();
        Map<String, String> bank = bank(number);
        if (!number.matches("\\d{12,19}") || bank == null) {
            throw refuse("暂不支持该银行卡");
        }
        if (!mobile.matches("1\\d{10}") || value(p, "holderName").isEmpty() || holderId.isEmpty()) {
            throw refuse("请填写正确的持卡人信息");
        }
        for (Card c : u.cards) {
            if (c.number.equals(number)) {
                throw refuse("该银行卡已绑定");
            }
        }
        Card c = new Card();
        c.number = number;
        c.bankName = bank.get("bankName");
        c.logoCode = bank.get("logoCode");
        c.cardType = bank.get("cardType");
        c.holderName = value(p, "holderName");
        c.holderId = holderId;
        c.bankMobile = mobile;
        u.pendingCard = c;
        String noOrder = "BD" + format("yyyyMMdd", now()) + next();
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> sign = new TreeMap<>();
        sign.put("user_id", u.userId);
        sign.put("no_order", noOrder);
        sign.put("token", token);
        sign.put("card_no", number);
        sign.put("acct_name", c.holderName);
        sign.put("id_no", holderId);
        sign.put("bind_mob", mobile);
        return map("noOrder", noOrder, "token", token, "userId", u.userId, "jsonData", gson.toJson(signed(sign)));
    }

    /** Stores the card signed after 100043. */
    private Object addCard(User u, Map<String, String> p) {
        String number = decrypt(p.get("bankNo"), CARD_KEY + u.randomCode, "银行卡号").trim();
        Card c = u.pendingCard;
        if (c == null || !c.number.equals(number)) {
            throw refuse("请先完成银行卡签约");
        }
        c.id = "UB" + next();
        u.pendingCard = null;
        u.cards.add(c);
        if ("1".equals(p.get("defaultState")) || u.cards.size() == 1) {
            makeDefault(u, c);
        }
        if (u.realName.isEmpty()) {
            u.realName = c.holderName;
            u.cardId = c.holderId.toUpperCase();
        }
        return "绑卡成功";
    }

    /** Fields of both BankBean and BankInfoBean (defaultState "1" / defaultBankCard "0" = default). */
    private Object cards(User u) {
        List<Object> list = new ArrayList<>();
        for (Card c : u.cards) {
            list.add(map("userBankId", c.id, "bankName", c.bankName, "bankNo", maskCard(c.number), "bankCardNo", maskCard(c.number),
                    "bankCardType", c.cardType, "defaultState", c.isDefault ? "1" : "0", "defaultBankCard", c.isDefault ? "0" : "1",
                    "logoUrl", base + "/img/bank-" + c.logoCode + ".png"));
        }
        return list;
    }

    /** A card of the user by userBankId or by its shown number. */
    private Card card(User u, String idOrNumber) {
        for (Card c : u.cards) {
            if (c.id.equals(idOrNumber) || maskCard(c.number).equals(idOrNumber)) {
                return c;
            }
        }
        throw refuse("银行卡不存在,请重新选择");
    }

    private Card cardOrDefault(User u, String idOrNumber) {
        if (idOrNumber == null || idOrNumber.isEmpty()) {
            for (Card c : u.cards) {
                if (c.isDefault) {
                    return c;
                }
            }
            throw refuse("请添加到账银行卡");
        }
        return card(u, idOrNumber);
    }

    private void makeDefault(User u, Card card) {
        for (Card c : u.cards) {
            c.isDefault = c == card;
        }
    }

    /** The bank of a card number: the longest matching prefix of the seed's bank table. */
    private Map<String, String> bank(String number) {
        Map<String, String> best = null;
        for (Map<String, String> b : seed.banks) {
            if (number.startsWith(b.get("prefix")) && (best == null || b.get("prefix").length() > best.get("prefix").length())) {
                best = b;
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- orders and repayment

    /**
     * 100015: an unknown or finished orderId opens a draft; the same terms sent back for a draft
     * confirm it; other terms re-quote it.
     */
    private Object commitOrder(User u, Map<String, String> p) {
        if (lent(u) != null) {
            throw refuse(UNPAID);
        }
        Product pr = seed.product;
        int amount = step(p.get("loanAmount"), pr.loanMinAmount, pr.loanMaxAmount, pr.loanPace, "借款金额");
        int stages = step(p.get("stagesNum"), pr.stagesMixNum, pr.stagesMaxNum, pr.stagesPace, "借款期限");
        Card card = cardOrDefault(u, p.get("userBankId"));
        Coupon coupon = coupon(u, p.get("subsidyId"), amount);
        Order o = orders.get(value(p, "orderId"));
        if (o == null || o.user != u || o.status > 1) {
            o = new Order();
            o.id = "LN" + format("yyyyMMdd", now()) + next();
            o.user = u;
            orders.put(o.id, o);
        } else {
            o.status = o.amount == amount && o.stages == stages && o.card == card && o.coupon == coupon ? 1 : 0;
        }
        BigDecimal[] q = quote(amount, stages, coupon);
        o.amount = amount;
        o.stages = stages;
        o.card = card;
        o.coupon = coupon;
        o.fee = q[0];
        o.principal = q[1];
        o.total = q[2];
        o.filingTime = now();
        return map("orderId", o.id, "loanAmount", String.valueOf(amount), "loanPeriodType", pr.loanPeriodType,
                "omnibusFee", money(o.fee), "principal", money(o.principal), "principalAndInterest", money(o.total),
                "stagesNum", String.valueOf(stages));
    }

    /** 100006: the face check result submits the confirmed order; the lender's review approves it. */
    private Object submitOrder(User u, Map<String, String> p) {
        Order o = orders.get(value(p, "orderId"));
        if (o == null || o.user != u) {
            o = latest(u, 1, 1);
        }
        if (o == null || o.status != 1) {
            throw refuse("没有待提交的借款订单");
        }
        for (Map<String, String> c : seed.certificates) {
            if ("1".equals(c.get("pmState")) && !u.tasks.containsKey(c.get("conditionCode"))) {
                throw refuse("请先完成认证信息!");
            }
        }
        if (value(u.profile, "province").isEmpty() || value(u.profile, "contact1Mobile").isEmpty()) {
            throw refuse("请先完善个人资料");
        }
        int checks = faceChecksToday(u);
        if (checks >= seed.face.dailyLimit) {
            throw refuse("认证次数过多,请明日再试");
        }
        u.faceDay = format("yyyyMMdd", now());
        u.faceCount = checks + 1;
        double similarity;
        try {
            similarity = Double.parseDouble(value(p, "imgRate"));
        } catch (NumberFormatException e) {
            similarity = 0;
        }
        if (similarity < seed.face.minSimilarity) {
            throw refuse("人脸比对未通过");
        }
        if (!value(p, "sessionId").isEmpty()) {
            u.sessionId = value(p, "sessionId");
        }
        o.status = 2;
        o.repayId = "RP" + o.id.substring(2);
        o.repayTime = now() + days(o.stages) * DAY;
        if (o.coupon != null) {
            o.coupon.used = true;
        }
        addNotice(u, "1", "借款通知", "您的借款 " + o.id + " 已审核通过," + money(o.principal) + " 元已转入尾号 "
                + o.card.number.substring(o.card.number.length() - 4) + " 的银行卡,请于 " + format("yyyy-MM-dd", o.repayTime)
                + " 前还款 " + money(o.total) + " 元。");
        return "订单提交成功";
    }

    private Object repayList(User u) {
        List<Object> list = new ArrayList<>();
        for (Order o : newestFirst(u)) {
            if (o.status >= 2) {
                boolean paid = o.status == 3;
                int daysLeft = (int) Math.ceil((o.repayTime - now()) / (double) DAY);
                list.add(map("repayId", o.repayId, "outOrderId", o.id, "realpayStatus", paid ? "1" : "0",
                        "realPayMoney", o.total.doubleValue(), "repayTime", o.repayTime,
                        "realpayTime", paid ? format("yyyy-MM-dd HH:mm:ss", o.paidTime) : "",
                        "repayDay", paid ? "已还清" : daysLeft > 0 ? "剩余" + daysLeft + "天" : "已到期",
                        "lateDay", !paid && daysLeft < 0 ? "逾期" + (-daysLeft) + "天" : "",
                        "realpayStatusDesc", paid ? "已还款" : "去还款"));
            }
        }
        return list;
    }

    private Object progress(User u) {
        List<Object> list = new ArrayList<>();
        for (Order o : newestFirst(u)) {
            if (o.status >= 1) {
                list.add(map("outOrderId", o.id, "orderStatus", String.valueOf(o.status), "orderStatusDesc", STATUS[o.status],
                        "loanAmount", (double) o.amount, "filingTime", o.filingTime, "loanPeriodType", seed.product.loanPeriodType,
                        "stagesNum", o.stages, "bankNo", maskCard(o.card.number)));
            }
        }
        return list;
    }

    private Object prepareRepay(User u, Map<String, String> p) {
        Order o = plan(u, value(p, "noOrder"));
        if (!String.valueOf(o.total.intValue()).equals(value(p, "moneyOrder"))) {
            throw refuse("还款金额有误");
        }
        Card card = cardOrDefault(u, p.get("userBankId"));
        o.payRequested = true;
        Map<String, String> pay = new TreeMap<>();
        pay.put("user_id", u.userId);
        pay.put("no_order", o.id);
        pay.put("money_order", o.total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        pay.put("name_goods", "借款还款");
        pay.put("busi_partner", "101001");
        pay.put("card_no", card.number);
        pay.put("acct_name", card.holderName);
        pay.put("id_no", card.holderId);
        return map("jsonData", gson.toJson(signed(pay)));
    }

    private Object repaid(User u, Map<String, String> p) {
        Order o = plan(u, value(p, "outOrderId"));
        if (!o.payRequested) {
            throw refuse("请先发起还款");
        }
        o.status = 3;
        o.paidTime = now();
        addNotice(u, "1", "还款通知", "您的借款 " + o.id + " 已还款 " + money(o.total) + " 元,感谢您的按时还款。");
        return "还款成功";
    }

    /** An open repayment plan of the user. */
    private Order plan(User u, String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.user != u || o.status < 2) {
            throw refuse("还款订单不存在");
        }
        if (o.status == 3) {
            throw refuse("该笔订单已经还清!");
        }
        return o;
    }

    /** Fee (less the coupon), amount received and total to repay, from the product's rate and fee table. */
    private BigDecimal[] quote(int amount, int stages, Coupon coupon) {
        Product pr = seed.product;
        BigDecimal principal = new BigDecimal(amount);
        BigDecimal fee = feeTable().containsKey(amount) ? feeTable().get(amount) : BigDecimal.ZERO;
        if (coupon != null) {
            fee = fee.subtract(coupon.kind.amount).max(BigDecimal.ZERO);
        }
        // fintrstRate is per day in ‱
        BigDecimal interest = principal.multiply(BigDecimal.valueOf(pr.fintrstRate)).multiply(new BigDecimal(days(stages)))
                .divide(new BigDecimal(10000), 2, RoundingMode.HALF_UP);
        // loanMethods "1": the fee is taken from the payout, otherwise it is repaid with the loan
        boolean feeUpFront = "1".equals(pr.loanMethods);
        return new BigDecimal[]{fee, feeUpFront ? principal.subtract(fee) : principal,
                principal.add(interest).add(feeUpFront ? BigDecimal.ZERO : fee)};
    }

    private Map<Integer, BigDecimal> feeTable() {
        Map<Integer, BigDecimal> table = new HashMap<>();
        for (String entry : seed.product.omnibusFee.split(",")) {
            String[] pair = entry.split("_");
            table.put(Integer.valueOf(pair[0].trim()), new BigDecimal(pair[1].trim()));
        }
        return table;
    }

    private int days(int stages) {
        switch (seed.product.loanPeriodType) {
            case "2":
                return stages * 7;
            case "3":
                return stages * 30;
            case "4":
                return stages * 90;
            case "5":
                return stages * 365;
            default:
                return stages;
        }
    }

    /** A picker value: min, min + pace, ... up to max. */
    private static int step(String text, int min, int max, int pace, String what) {
        int v;
        try {
            v = Integer.parseInt(text.replace("¥", "").trim());
        } catch (RuntimeException e) {
            throw refuse(what + "不在产品范围内");
        }
        if (v < min || v > max || (v - min) % pace != 0) {
            throw refuse(what + "不在产品范围内");
        }
        return v;
    }

    private Coupon coupon(User u, String id, int amount) {
        if (id == null || id.isEmpty() || "0".equals(id)) {
            return null;
        }
        for (Coupon c : u.coupons) {
            if (c.id.equals(id)) {
                if (c.used || c.expire < now() || amount < c.kind.minLoan) {
                    throw refuse("该红包不满足使用条件");
                }
                return c;
            }
        }
        throw refuse("红包不存在");
    }

    /** The newest order of the user whose status lies in [from, to]. */
    private Order latest(User u, int from, int to) {
        for (Order o : newestFirst(u)) {
            if (o.status >= from && o.status <= to) {
                return o;
            }
        }
        return null;
    }

    private Order lent(User u) {
        return latest(u, 2, 2);
    }

    /** Orders of one user (all when null), newest first. */
    private List<Order> newestFirst(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (u == null || o.user == u) {
                list.add(o);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** A LianLian-style request: the fields, partner, time and an MD5 sign over them, ret_code "0000". */
    private Map<String, String> signed(Map<String, String> fields) {
        fields.put("oid_partner", seed.payPartner);
        fields.put("dt_order", format("yyyyMMddHHmmss", now()));
        fields.put("sign_type", "MD5");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            fields.put("sign", String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        fields.put("ret_code", "0000");
        fields.put("ret_msg", "交易成功");
        return fields;
    }

    // ---------------------------------------------------------------- notices, feedback

    private Object notices(User u, Map<String, String> p) {
        int index = Math.max(1, number(value(p, "pageIndex"), 1));
        int size = Math.max(1, number(value(p, "pageSize"), 10));
        List<Notice> all = new ArrayList<>(u.notices);
        Collections.reverse(all);
        List<Object> page = new ArrayList<>();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            Notice n = all.get(i);
            page.add(map("category", n.category, "messageType", n.messageType, "addTime", n.addTime, "messageCode", n.messageCode));
        }
        return page;
    }

    private Object clearNotices(User u, String category) {
        if (!"1".equals(category) && !"2".equals(category)) {
            throw refuse("消息类别错误");
        }
        for (Iterator<Notice> it = u.notices.iterator(); it.hasNext(); ) {
            if (category.equals(it.next().category)) {
                it.remove();
            }
        }
        return "清空成功";
    }

    private void addNotice(User u, String category, String type, String text) {
        Notice n = new Notice();
        n.category = category;
        n.messageType = type;
        n.messageCode = text;
        n.addTime = now();
        u.notices.add(n);
    }

    private Object feedback(User u, Map<String, String> p) {
        String text = value(p, "deleteMark");
        if (text.isEmpty()) {
            throw refuse("请输入反馈内容");
        }
        String mobile = decrypt(p.get("mobile"), LOGIN_KEY + u.randomCode, "手机号");
        feedback.add(mobile + ": " + text);
        System.out.println("[意见反馈] " + mobile + ": " + text);
        return "意见提交成功";
    }

    // ---------------------------------------------------------------- helpers

    private static Refusal refuse(String message) {
        return new Refusal("9999", message);
    }

    private static String decrypt(String cipher, String key, String what) {
        try {
            return GatewayDes.decrypt(cipher, key);
        } catch (Exception e) {
            throw refuse(what + "解密失败");
        }
    }

    private static Map<String, Object> envelope(String code, String message, Object data) {
        return map("retCode", code, "retMsg", message, "retData", data);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String value(Map<String, String> m, String key) {
        String v = m.get(key);
        return v == null || "null".equals(v) ? "" : v.trim();
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(i < x.length ? x[i] : "0", 0) - number(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String maskPhone(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static String maskCard(String number) {
        return number.substring(0, 4) + " **** **** " + number.substring(number.length() - 4);
    }

    /** A running number for ids, four digits at least. */
    private String next() {
        return String.format("%04d", ++serial);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static Map<String, String> form(String text, Map<String, String> into) throws IOException {
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return into;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3><p>" + escape(body).replace("\n", "<br>")
                + "</p></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A plain coloured picture for banners and bank logos, its colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f));
        g.fillRect(0, 0, 320, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- seed and state

    private static class Seed {
        Product product;
        Map<String, String> rateTexts;
        List<Map<String, String>> banners;
        Map<String, Page> pages;
        List<String> ticker;
        Map<String, Page> agreements;
        List<Map<String, String>> notices;
        List<Map<String, String>> banks;
        List<CouponSeed> coupons;
        List<Map<String, String>> certificates;
        Face face;
        String payPartner;
        Version version;
    }

    /** Field names are BorrowInfoBean's, so 100012/100013 send it as it is. */
    private static class Product {
        String businessName;
        int loanMinAmount;
        int loanMaxAmount;
        int loanPace;
        int stagesMixNum;
        int stagesMaxNum;
        int stagesPace;
        String loanPeriodType;
        double fintrstRate;
        String omnibusFee;
        String loanMethods;
        String stagesComplex;
    }

    private static class Page {
        String title;
        String body;
    }

    private static class CouponSeed {
        BigDecimal amount;
        int minLoan;
        int validDays;
        String couponType;
        String couponContent;
        String useLimits;
    }

    private static class Face {
        int dailyLimit;
        double minSimilarity;
    }

    private static class Version {
        String versionName;
        String forceBelow;
        String description;
        String url;
    }

    private static class User {
        String userId;
        String mobile;
        String randomCode = "";
        String deviceId = "";
        String recommendCode = "";
        String tokenId;
        String realName = "";
        String cardId = "";
        String sessionId = "";
        String faceDay = "";
        int faceCount;
        Card pendingCard;
        final Map<String, String> profile = new HashMap<>();
        // verified certificates: conditionCode -> task id or authorisation ticket
        final Map<String, String> tasks = new HashMap<>();
        final List<Card> cards = new ArrayList<>();
        final List<Notice> notices = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
    }

    private static class Sms {
        String code;
        long sentAt;
        boolean used;
    }

    private static class Card {
        String id;
        String number;
        String bankName;
        String logoCode;
        String cardType;
        String holderName;
        String holderId;
        String bankMobile;
        boolean isDefault;
    }

    private static class Notice {
        String category;
        String messageType;
        String messageCode;
        long addTime;
    }

    private static class Coupon {
        String id;
        CouponSeed kind;
        long expire;
        boolean used;
    }

    private static class Order {
        String id;
        String repayId;
        User user;
        Card card;
        Coupon coupon;
        int amount;
        int stages;
        BigDecimal fee;
        BigDecimal principal;
        BigDecimal total;
        // 0 draft, 1 confirmed, 2 lent (plan open), 3 repaid
        int status;
        long filingTime;
        long repayTime;
        long paidTime;
        boolean payRequested;
    }

    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
