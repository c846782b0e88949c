// Stand-in for the app's backend (gateway), which can't be had here: the in-memory state (users,
// SMS codes, tokens, orders, coupons, comments) and the rules the real services would apply.
// Field names of every JSON shape below are those of the app's models (com.quadedex.respository.model).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** All public-to-package methods are synchronized: the HTTP thread and in-process tests share one store. */
final class Store {

    /** A refusal the app sees as ApiResponse(result != 0, error_code, message). */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        final transient JsonElement data;

        ApiError(String code, String message) {
            this(code, message, null);
        }

        ApiError(String code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    static final class User {
        long id;
        String phone, userName, imUserName, imPassword, imNickName, token;
    }

    static final class Driver {
        String name, carNo, phone, virtualNo, imUserName;
        double lat, lng, angle;
    }

    static final class Coupon {
        String code, name, desc;
        int amount, minimum, discountType = 1;
        long begin, end;
        boolean used;
        String boundOrder;
    }

    static final class Order {
        String orderNo, phone, status = "005", cancelReason, couponCode, transNo, remark;
        long userId, createTime, updateTime;
        JsonObject start, end;                 // OrderBodyLocationInfo {address_name, address_detail, latitude, longitude}
        double fare;                           // estimate from the straight-line distance
        Driver driver;
        double fromLat, fromLng;               // where the driver set out from (pickup route)
        boolean charged, complained, reRoute;
        double amount, couponAmount, payAmount;
        int payType, oneClickCall, serviceType = 1, vehicleTypeId = 1;
        JsonObject comment;                    // CommentBean once saved
    }

    // ---- tariff and codes ------------------------------------------------------------------------

    static final double BASE_FARE = 10.0;      // yuan, flag fall
    static final double PER_KM = 2.5;          // yuan per straight-line km
    static final long CODE_TTL_MS = 5 * 60_000L;

    static final String[] STATUS_CODES = {"000", "005", "006", "007", "510", "100", "101", "110", "200", "201",
            "202", "300", "301", "302", "400", "520", "521", "530", "531", "540", "550", "600"};
    static final String[] STATUS_TEXTS = {"写入订单", "查找司机中", "已发送司机", "订单状态通知", "无运力", "司机已接单",
            "司机已出发", "司机已到达上车点", "司机已接到乘客", "送往目的地中", "已到达目的地", "待支付", "支付中", "支付失败",
            "支付成功", "乘客取消（无责）", "乘客取消（有责）", "甩单取消", "甩单取消（有责）", "系统取消", "客服取消", "订单分配超时"};

    static String statusText(String code) {
        for (int i = 0; i < STATUS_CODES.length; i++) {
            if (STATUS_CODES[i].equals(code)) {
                return STATUS_TEXTS[i];
            }
        }
        return null;
    }

    static boolean isDispatch(String s) {
        return s.equals("000") || s.equals("005") || s.equals("006") || s.equals("007");
    }

    static boolean isCancelled(String s) {
        return s.equals("520") || s.equals("521") || s.equals("530") || s.equals("531") || s.equals("540")
                || s.equals("550") || s.equals("600");
    }

    static boolean isPayPending(String s) {
        return s.equals("300") || s.equals("301") || s.equals("302");
    }

    /** Over: paid, cancelled or no supply. Everything else is the user's current order. */
    static boolean isFinished(String s) {
        return s.equals("400") || s.equals("510") || isCancelled(s);
    }

    /** The status a "next" step moves to, or null at the end. */
    static String nextStatus(String s) {
        switch (s) {
            case "000": return "005";
            case "005": case "006": case "007": return "100";
            case "100": return "101";
            case "101": return "110";
            case "110": return "200";
            case "200": return "201";
            case "201": return "202";
            case "202": return "300";
            case "300": case "301": case "302": return "400";
            default: return null;
        }
    }

    // ---- state -----------------------------------------------------------------------------------

    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Set<String> supersededTokens = new HashSet<>();
    private final Map<String, long[]> smsSentAt = new HashMap<>();   // phone -> {sentAt}
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, List<Coupon>> coupons = new HashMap<>();
    private final Map<String, Set<String>> exchanged = new HashMap<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private JsonObject update;                                         // AppUpdateInfoBean or null (the app's own)
    private long smsIntervalMs = 60_000L;
    private long nextUserId = 10001, nextOrder = 1, nextCoupon = 1, nextId = 1;
    private final SecureRandom random = new SecureRandom();

    synchronized void reset() {
        usersByPhone.clear();
        usersByToken.clear();
        supersededTokens.clear();
        smsSentAt.clear();
        smsCodes.clear();
        orders.clear();
        coupons.clear();
        exchanged.clear();
        complaints.clear();
        feedback.clear();
        update = null;
        smsIntervalMs = 60_000L;
    }

    // ---- login -----------------------------------------------------------------------------------

    synchronized void setSmsInterval(long millis) {
        smsIntervalMs = millis;
    }

    /** login/verifyCode: a fresh 4-digit code, refused while the last one is younger than the resend interval. */
    synchronized void sendSmsCode(String phone) {
        checkPhone(phone);
        long now = System.currentTimeMillis();
        long[] last = smsSentAt.get(phone);
        if (last != null && now - last[0] < smsIntervalMs) {
            throw new ApiError("40110", "短信已发送，请勿重发");
        }
        smsCodes.put(phone, String.format(Locale.ROOT, "%04d", random.nextInt(10_000)));   // 4 digits, as PhoneSmsCodeView takes them
        smsSentAt.put(phone, new long[]{now});
    }

    /** The last code sent to a phone (there is no SMS), or null. */
    synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized JsonObject smsState(String phone) {
        if (!smsCodes.containsKey(phone)) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("phone", phone);
        o.addProperty("code", smsCodes.get(phone));
        o.addProperty("sent_at", smsSentAt.get(phone)[0]);
        return o;
    }

    private void checkCode(String phone, String code) {
        checkPhone(phone);
        String expected = smsCodes.get(phone);
        if (expected == null || System.currentTimeMillis() - smsSentAt.get(phone)[0] > CODE_TTL_MS) {
            throw new ApiError("40111", "验证码已失效，请重新获取");
        }
        if (!expected.equals(code == null ? null : code.trim())) {
            throw new ApiError("40112", "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError("40001", "请输入正确的手机号");
        }
    }

    /** login/phone: checks the code, creates the user on first login, issues a new token (an older one becomes 40250). */
    synchronized JsonObject login(String phone, String code) {
        checkCode(phone, code);
        User u = usersByPhone.get(phone);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.phone = phone;
            u.userName = "乘客" + phone.substring(7);
            u.imUserName = "p_" + phone;
            u.imPassword = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            u.imNickName = u.userName;
            usersByPhone.put(phone, u);
            List<Coupon> seed = new ArrayList<>();
            long now = System.currentTimeMillis();
            seed.add(newCoupon("新人立减券", 5, 0, now, now + 30 * 86_400_000L));
            seed.add(newCoupon("限时立减券", 3, 0, now - 8 * 86_400_000L, now - 86_400_000L));
            coupons.put(phone, seed);
        }
        if (u.token != null) {
            usersByToken.remove(u.token);
            supersededTokens.add(u.token);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(u.token, u);
        return userJson(u);
    }

    /** The user behind a token: error 4010 when missing/unknown, 40250 when a newer login replaced it. */
    synchronized User auth(String token) {
        if (token == null || token.isBlank()) {
            throw new ApiError("4010", "请先登录");
        }
        User u = usersByToken.get(token);
        if (u != null) {
            return u;
        }
        if (supersededTokens.contains(token)) {
            throw new ApiError("40250", "账号已在其他设备登录，请重新登录");
        }
        throw new ApiError("4010", "登录已失效，请重新登录");
    }

    synchronized void logout(User u) {
        usersByToken.remove(u.token);
        u.token = null;
    }

    /** login/writeoff: checks the code for the phone, refuses with an open order, then deletes the user. */
    synchronized void writeOff(String phone, String code, String token) {
        User u = usersByPhone.get(phone);
        if (u == null) {
            checkPhone(phone);
            throw new ApiError("40113", "用户不存在");
        }
        if (token != null && !token.isBlank() && usersByToken.containsKey(token) && usersByToken.get(token) != u) {
            throw new ApiError("4010", "登录已失效，请重新登录");
        }
        if (currentOrder(u) != null) {
            throw new ApiError("40114", "您有未完成的订单，暂不能注销");
        }
        checkCode(phone, code);
        if (u.token != null) {
            usersByToken.remove(u.token);
        }
        usersByPhone.remove(phone);
        coupons.remove(phone);
        exchanged.remove(phone);
    }

    static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("im_nick_name", u.imNickName);
        o.addProperty("im_password", u.imPassword);
        o.addProperty("im_user_name", u.imUserName);
        o.addProperty("phone", u.phone);
        o.addProperty("token", u.token);
        o.addProperty("user_name", u.userName);
        return o;
    }

    // ---- app update ------------------------------------------------------------------------------

    synchronized void setUpdate(JsonObject bean) {
        update = bean == null ? null : bean.deepCopy();
    }

    /** AppUpdateInfoBean of the latest release: one set through the stub, else the app's own (Catalog.appRelease). */
    synchronized JsonObject update() {
        return update == null ? Catalog.appRelease() : update.deepCopy();
    }

    // ---- orders ----------------------------------------------------------------------------------

    synchronized Order order(String orderNo) {
        if (orderNo == null || orderNo.isBlank()) {
            Order last = null;
            for (Order o : orders.values()) {
                last = o;
            }
            if (last == null) {
                throw new ApiError("40400", "订单不存在");
            }
            return last;
        }
        Order o = orders.get(orderNo);
        if (o == null) {
            throw new ApiError("40400", "订单不存在");
        }
        return o;
    }

    /** An order of this user; error 40400 when orderNo is blank, unknown or another user's. */
    synchronized Order userOrder(User u, String orderNo) {
        Order o = orders.get(orderNo == null ? "" : orderNo);
        if (o == null || o.userId != u.id) {
            throw new ApiError("40400", "订单不存在");
        }
        return o;
    }

    synchronized Order currentOrder(User u) {
        Order current = null;
        for (Order o : orders.values()) {
            if (o.userId == u.id && !isFinished(o.status)) {
                current = o;
            }
        }
        return current;
    }

    synchronized String latestOrderNo(String phone) {
        String no = null;
        for (Order o : orders.values()) {
            if (phone == null || phone.equals(o.phone)) {
                no = o.orderNo;
            }
        }
        return no;
    }

    /** post_order: start point required, end point optional (one-click call); status 005, fare from the distance. */
    synchronized JsonObject createOrder(User u, JsonObject body) {
        JsonObject start = point(body, "start_point", "en_start_point");
        if (start == null) {
            throw new ApiError("40002", "请选择上车地点");
        }
        Order open = currentOrder(u);
        if (open != null) {
            if (intOf(body, "re_post_order", 0) != 1) {
                throw new ApiError("40301", "您有未完成的订单");
            }
            if (!isDispatch(open.status)) {
                throw new ApiError("40302", "当前订单已派车，不能重新下单");
            }
            setStatus(open, "540");
            open.cancelReason = "重新下单";
        }
        Order o = new Order();
        o.orderNo = String.format(Locale.ROOT, "TX%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), nextOrder++);
        o.userId = u.id;
        o.phone = u.phone;
        o.start = start;
        o.end = point(body, "end_point", "en_end_point");
        o.createTime = o.updateTime = System.currentTimeMillis();
        o.fare = fareOf(o);
        o.oneClickCall = intOf(body, "one_click_call", 0);
        o.serviceType = intOf(body, "service_type", 1);
        o.vehicleTypeId = intOf(body, "vehicle_type_id", 1);
        o.remark = o.end == null ? "一键叫车" : null;
        orders.put(o.orderNo, o);
        JsonObject result = new JsonObject();
        result.addProperty("order_id", o.orderNo);
        return result;
    }

    /** cancel_order: only before the trip starts; 520 while dispatching, 521 once a driver took it. */
    synchronized void cancel(User u, String orderNo, String reason) {
        Order o = userOrder(u, orderNo);
        if (isFinished(o.status)) {
            throw new ApiError("40303", "订单已结束，无法取消");
        }
        if (!isDispatch(o.status) && !o.status.startsWith("1")) {
            throw new ApiError("40304", "行程已开始，无法取消");
        }
        o.cancelReason = reason;
        setStatus(o, isDispatch(o.status) ? "520" : "521");
    }

    /** modify/destination: a new end point until the car reaches the destination; the fare is recomputed. */
    synchronized void changeDestination(User u, JsonObject body) {
        Order o = userOrder(u, str(body, "order_id"));
        if (!canChangeEnd(o)) {
            throw new ApiError("40305", "当前订单状态不能修改目的地");
        }
        String name = str(body, "end_point_name"), address = str(body, "end_point_address");
        String lat = str(body, "end_point_lat"), lng = str(body, "end_point_lng");
        if (lat == null && body.has("enEndPointName") && body.get("enEndPointName").isJsonObject()) {
            JsonObject en = body.getAsJsonObject("enEndPointName");
            name = str(en, "name");
            address = str(en, "address");
            lat = str(en, "lat");
            lng = str(en, "lng");
        }
        if (parse(lat) == null || parse(lng) == null) {
            throw new ApiError("40002", "请选择目的地");
        }
        JsonObject end = new JsonObject();
        end.addProperty("address_name", name);
        end.addProperty("address_detail", address);
        end.addProperty("latitude", lat);
        end.addProperty("longitude", lng);
        o.end = end;
        o.fare = fareOf(o);
        o.reRoute = o.status.startsWith("2");
        o.updateTime = System.currentTimeMillis();
    }

    static boolean canChangeEnd(Order o) {
        return !isFinished(o.status) && !isPayPending(o.status) && !o.status.equals("202");
    }

    // ---- driver side (stub hooks) ----------------------------------------------------------------

    /** Attaches (or replaces) the driver; a dispatching order moves to 100. Position null = 1.2 km north of the pickup. */
    synchronized Order attachDriver(String orderNo, String name, String carNo, String phone, String virtualNo,
                                    Double lat, Double lng, String imUserName) {
        Order o = order(orderNo);
        if (isFinished(o.status)) {
            throw new ApiError("40303", "订单已结束");
        }
        Driver d = new Driver();
        d.name = name == null ? "张师傅" : name;
        d.carNo = carNo == null ? "鄂A·T" + String.format(Locale.ROOT, "%04d", nextId++ % 10000) : carNo;
        d.phone = phone == null ? "13900000000" : phone;
        d.virtualNo = virtualNo == null ? "170" + d.phone.substring(Math.max(0, d.phone.length() - 8)) : virtualNo;
        d.imUserName = imUserName == null ? "d_" + d.phone : imUserName;
        d.lat = round6(lat != null ? lat : num(o.start, "latitude") + 0.0108);
        d.lng = round6(lng != null ? lng : num(o.start, "longitude"));
        o.driver = d;
        o.fromLat = d.lat;
        o.fromLng = d.lng;
        if (isDispatch(o.status)) {
            setStatus(o, "100");
        }
        return o;
    }

    synchronized Order moveDriver(String orderNo, double lat, double lng) {
        Order o = order(orderNo);
        if (o.driver == null) {
            throw new ApiError("40306", "订单尚未派车");
        }
        o.driver.angle = bearing(o.driver.lat, o.driver.lng, lat, lng);
        o.driver.lat = lat;
        o.driver.lng = lng;
        return o;
    }

    synchronized Order advance(String orderNo) {
        Order o = order(orderNo);
        String next = nextStatus(o.status);
        if (next == null) {
            throw new ApiError("40303", "订单已结束，状态不能再推进");
        }
        setStatus(o, next);
        return o;
    }

    synchronized Order setStatus(String orderNo, String status) {
        Order o = order(orderNo);
        if (statusText(status) == null) {
            throw new ApiError("40003", "未知的订单状态: " + status);
        }
        setStatus(o, status);
        return o;
    }

    /** Pays the order (stub for the payment providers' callback): status 400, coupon consumed. */
    synchronized Order markPaid(String orderNo, Integer payType) {
        Order o = order(orderNo);
        if (isCancelled(o.status) || o.status.equals("510")) {
            throw new ApiError("40303", "订单已取消");
        }
        if (payType != null) {
            o.payType = payType;
        }
        setStatus(o, "400");
        return o;
    }

    /** Status change plus its side effects: driver position, final charge, coupon use. */
    private void setStatus(Order o, String status) {
        boolean needsDriver = !isDispatch(status) && !isCancelled(status) && !status.equals("510");
        if (needsDriver && o.driver == null) {
            attachDriver(o.orderNo, null, null, null, null, null, null, null);
        }
        o.status = status;
        o.updateTime = System.currentTimeMillis();
        double sLat = num(o.start, "latitude"), sLng = num(o.start, "longitude");
        double eLat = o.end == null ? sLat : num(o.end, "latitude"), eLng = o.end == null ? sLng : num(o.end, "longitude");
        switch (status) {
            case "100": placeDriver(o, o.fromLat, o.fromLng); break;
            case "101": placeDriver(o, (o.fromLat + sLat) / 2, (o.fromLng + sLng) / 2); break;
            case "110": case "200": placeDriver(o, sLat, sLng); break;
            case "201": placeDriver(o, (sLat + eLat) / 2, (sLng + eLng) / 2); break;
            default:
                if (status.startsWith("2") || status.startsWith("3") || status.equals("400")) {
                    placeDriver(o, eLat, eLng);
                }
        }
        if ((isPayPending(status) || status.equals("400")) && !o.charged) {
            o.charged = true;
            o.amount = o.fare;
            applyCoupon(o);
        }
        if (status.equals("400")) {
            if (o.payType == 0) {
                o.payType = 2;
            }
            if (o.transNo == null) {
                o.transNo = "PAY" + o.orderNo;
            }
            Coupon c = boundCoupon(o);
            if (c != null) {
                c.used = true;
            }
        }
    }

    private static void placeDriver(Order o, double lat, double lng) {
        if (o.driver != null) {
            if (lat != o.driver.lat || lng != o.driver.lng) {
                o.driver.angle = bearing(o.driver.lat, o.driver.lng, lat, lng);
            }
            o.driver.lat = round6(lat);
            o.driver.lng = round6(lng);
        }
    }

    // ---- coupons and payment ---------------------------------------------------------------------

    private Coupon newCoupon(String name, int amount, int minimum, long begin, long end) {
        Coupon c = new Coupon();
        c.code = String.format(Locale.ROOT, "CP%06d", nextCoupon++);
        c.name = name;
        c.amount = amount;
        c.minimum = minimum;
        c.begin = begin;
        c.end = end;
        c.desc = minimum > 0 ? "满" + minimum + "元可用" : "无门槛";
        return c;
    }

    private static boolean usable(Coupon c) {
        return !c.used && c.end >= System.currentTimeMillis();
    }

    private Coupon findCoupon(String phone, String code) {
        for (Coupon c : coupons.getOrDefault(phone, List.of())) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    private Coupon boundCoupon(Order o) {
        return o.couponCode == null ? null : findCoupon(o.phone, o.couponCode);
    }

    /** Recomputes coupon_amount / pay_amount of a charged order from its bound coupon. */
    private void applyCoupon(Order o) {
        Coupon c = boundCoupon(o);
        double base = o.charged ? o.amount : o.fare;
        o.couponAmount = c == null ? 0 : Math.min(c.amount, base);
        o.payAmount = Math.max(0.01, round2(base - o.couponAmount));
    }

    /** coupon/code/list: the user's coupons filtered by useFlag / validFlag / discountType (when sent), paged. */
    synchronized JsonArray couponList(User u, JsonObject req) {
        int page = Math.max(1, intOf(req, "page", 1)), limit = Math.max(1, intOf(req, "limit", 20));
        Integer useFlag = req.has("useFlag") && !req.get("useFlag").isJsonNull() ? req.get("useFlag").getAsInt() : null;
        Integer validFlag = req.has("validFlag") && !req.get("validFlag").isJsonNull() ? req.get("validFlag").getAsInt() : null;
        String discountType = str(req, "discountType");
        List<JsonObject> all = new ArrayList<>();
        for (Coupon c : coupons.getOrDefault(u.phone, List.of())) {
            JsonObject j = couponJson(c, null);
            if ((useFlag == null || useFlag == j.get("useFlag").getAsInt())
                    && (validFlag == null || validFlag == j.get("validFlag").getAsInt())
                    && (discountType == null || discountType.equals(j.get("discountType").getAsString()))) {
                all.add(j);
            }
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** coupon/code/getAvailableCodeList: unused, unexpired coupons whose minimum the order's amount reaches. */
    synchronized JsonArray availableCoupons(User u, String orderNo) {
        Order o = userOrder(u, orderNo);
        double base = o.charged ? o.amount : o.fare;
        JsonArray out = new JsonArray();
        for (Coupon c : coupons.getOrDefault(u.phone, List.of())) {
            if (usable(c) && base >= c.minimum && (c.boundOrder == null || c.boundOrder.equals(o.orderNo))) {
                out.add(couponJson(c, base));
            }
        }
        return out;
    }

    /** coupon/code/exchange: a known redeem code gives the user a new coupon, once per user. */
    synchronized void exchange(User u, String code) {
        if (code == null || code.isBlank()) {
            throw new ApiError("40004", "请输入兑换码");
        }
        JsonObject def = Catalog.exchangeCode(code);
        if (def == null) {
            throw new ApiError("40501", "兑换码无效");
        }
        Set<String> used = exchanged.computeIfAbsent(u.phone, k -> new HashSet<>());
        if (!used.add(code.trim().toUpperCase())) {
            throw new ApiError("40502", "该兑换码已兑换");
        }
        long now = System.currentTimeMillis();
        Coupon c = newCoupon(def.get("name").getAsString(), def.get("amount").getAsInt(), def.get("minimum").getAsInt(),
                now, now + def.get("days").getAsLong() * 86_400_000L);
        c.discountType = def.get("discountType").getAsInt();
        coupons.computeIfAbsent(u.phone, k -> new ArrayList<>()).add(c);
    }

    /** coupon/code/preCancellation: releases the coupon an order had taken. */
    synchronized void releaseCoupon(User u, String couponCode, String orderNo) {
        Order o = userOrder(u, orderNo);
        Coupon c = findCoupon(u.phone, couponCode);
        if (c == null) {
            throw new ApiError("40503", "优惠券不存在");
        }
        if (o.orderNo.equals(c.boundOrder) && !c.used) {
            c.boundOrder = null;
            o.couponCode = null;
            applyCoupon(o);
        }
    }

    /** pay/compute/order/amount: fare (final charge once billed) minus the chosen coupon; binds the coupon. */
    synchronized JsonObject computeAmount(User u, String orderNo, String couponCode) {
        Order o = userOrder(u, orderNo);
        bindCoupon(o, couponCode, true);
        JsonObject bean = new JsonObject();
        bean.addProperty("amount", money(o.payAmount));
        return bean;
    }

    private void bindCoupon(Order o, String couponCode, boolean strict) {
        if (couponCode == null || couponCode.isBlank()) {
            if (strict) {
                Coupon old = boundCoupon(o);
                if (old != null && !old.used) {
                    old.boundOrder = null;
                }
                o.couponCode = null;
            }
            applyCoupon(o);
            return;
        }
        Coupon c = findCoupon(o.phone, couponCode);
        double base = o.charged ? o.amount : o.fare;
        if (c == null || !usable(c) || (c.boundOrder != null && !c.boundOrder.equals(o.orderNo)) || base < c.minimum) {
            if (strict) {
                throw new ApiError("40504", "该优惠券不可用");
            }
            applyCoupon(o);
            return;
        }
        Coupon old = boundCoupon(o);
        if (old != null && old != c && !old.used) {
            old.boundOrder = null;
        }
        c.boundOrder = o.orderNo;
        o.couponCode = c.code;
        applyCoupon(o);
    }

    /** pay/wechat, pay/alipay: a pay order for a billed order (300-302); status 301 until the stub marks it paid. */
    synchronized JsonObject createPayment(User u, JsonObject req, boolean wechat) {
        Order o = userOrder(u, str(req, "order_no"));
        if (!isPayPending(o.status)) {
            throw new ApiError("40601", o.status.equals("400") ? "订单已支付" : "订单当前状态不可支付");
        }
        bindCoupon(o, str(req, "couponCode"), false);
        String payType = str(req, "pay_type") == null ? (wechat ? "2" : "1") : str(req, "pay_type");
        o.payType = "3".equals(payType) ? 3 : wechat ? 2 : 1;
        o.transNo = String.format(Locale.ROOT, "PAY%d%03d", System.currentTimeMillis(), nextId++ % 1000);
        setStatus(o, "301");
        String amount = money(o.payAmount);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject bean = new JsonObject();
        bean.addProperty("order_no", o.orderNo);
        bean.addProperty("trans_no", o.transNo);
        bean.addProperty("pay_amt", amount);
        bean.addProperty("noncestr", nonce);
        bean.addProperty("timestamp", timestamp);
        if (wechat) {
            String prepay = "wx" + timestamp + nonce.substring(0, 10);
            bean.addProperty("app_id", "wxstubappid000001");
            bean.addProperty("partner_id", "1900000109");
            bean.addProperty("prepay_id", prepay);
            bean.addProperty("package_value", "Sign=WXPay");
            // The sign here is the first 16 bytes of a plain SHA-256 digest, written as 32
            // uppercase hex characters, over the sorted fields with no merchant key. WeChat Pay's
            // own sign for an app payment is an MD5 or HMAC-SHA256 over the same sorted fields
            // plus the merchant key, so the stub's value has only the form of a real one.
            bean.addProperty("sign", sign("appid=wxstubappid000001&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid="
                    + prepay + "&timestamp=" + timestamp));
        } else if (o.payType == 3) {
            bean.addProperty("security_key", String.format(Locale.ROOT, "%021d", Math.abs(nonce.hashCode()) * 1000L + nextId++));
        } else {
            // The string names sign_type RSA2, which Alipay checks as a base64 SHA256withRSA
            // signature made with the merchant's private key. In this stub, sign is the same
            // 32-hex-character truncated SHA-256 digest as above, and the field values are
            // appended without URL-encoding, so the result has only the form of an Alipay app
            // order string.
            String content = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + o.transNo + "\",\"total_amount\":\"" + amount
                    + "\",\"subject\":\"" + (str(req, "commodity") == null ? "打车费" : str(req, "commodity"))
                    + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + timestamp + "&version=1.0";
            bean.addProperty("security_key", content + "&sign=" + sign(content));
            bean.addProperty("sign", sign(content));
        }
        return bean;
    }

    /** confirm_pay_result: PayResultBean status 3 only for an order marked paid; 4 while a pay order waits. */
    synchronized JsonObject payResult(User u, String orderNo) {
        Order o = userOrder(u, orderNo);
        JsonObject bean = new JsonObject();
        if (o.status.equals("400")) {
            bean.addProperty("status", 3);
            bean.addProperty("message", "支付成功");
        } else if (o.status.equals("301")) {
            bean.addProperty("status", 4);
            bean.addProperty("message", "支付结果确认中");
        } else {
            bean.addProperty("status", 0);
            bean.addProperty("message", "订单未支付");
        }
        return bean;
    }

    // ---- comments, complaints, feedback ----------------------------------------------------------

    synchronized JsonObject saveComment(User u, JsonObject req) {
        Order o = userOrder(u, str(req, "orderId"));
        if (!o.status.equals("400") && !isPayPending(o.status) && !o.status.equals("202")) {
            throw new ApiError("40701", "行程结束后才能评价");
        }
        if (o.comment != null) {
            throw new ApiError("40702", "该订单已评价");
        }
        int score = intOf(req, "score", 0);
        if (score < 1 || score > 5) {
            throw new ApiError("40005", "请选择评分");
        }
        String now = dateTime(System.currentTimeMillis());
        JsonObject c = new JsonObject();
        c.addProperty("createTime", now);
        c.addProperty("evaluate", str(req, "evaluate"));
        c.addProperty("haveEvaluate", 1);
        c.addProperty("id", nextId++);
        c.addProperty("modifiedUserId", u.id);
        c.addProperty("modifiedUserName", u.userName);
        c.addProperty("orderId", o.orderNo);
        c.addProperty("phone", u.phone);
        c.addProperty("remark", "");
        c.addProperty("score", score);
        c.addProperty("scoremsg", str(req, "scoremsg"));
        c.addProperty("serviceCardNo", str(req, "serviceCardNo") == null && o.driver != null ? o.driver.carNo : str(req, "serviceCardNo"));
        c.addProperty("updateTime", now);
        c.addProperty("evaluateStr", Catalog.evaluationTexts(str(req, "evaluate")));
        o.comment = c;
        return c.deepCopy();
    }

    /** queryByOrderId: the saved CommentBean, or one with haveEvaluate 0. */
    synchronized JsonObject comment(User u, String orderNo) {
        Order o = userOrder(u, orderNo);
        if (o.comment != null) {
            return o.comment.deepCopy();
        }
        JsonObject c = new JsonObject();
        c.addProperty("haveEvaluate", 0);
        c.addProperty("id", 0);
        c.addProperty("modifiedUserId", 0);
        c.addProperty("orderId", o.orderNo);
        c.addProperty("phone", u.phone);
        c.addProperty("score", 0);
        return c;
    }

    synchronized void complain(User u, JsonObject req) {
        Order o = userOrder(u, str(req, "order_id"));
        String content = str(req, "content"), labels = str(req, "label_ids");
        if ((content == null || content.isBlank()) && (labels == null || labels.isBlank())) {
            throw new ApiError("40006", "请选择投诉原因或填写投诉内容");
        }
        if (o.complained) {
            throw new ApiError("40703", "该订单已投诉");
        }
        o.complained = true;
        complaints.add(req.deepCopy());
    }

    synchronized void saveFeedback(User u, JsonObject req) {
        String content = str(req, "content");
        if (content == null || content.isBlank()) {
            throw new ApiError("40007", "请填写反馈内容");
        }
        JsonObject f = req.deepCopy();
        f.addProperty("uid", u.id);
        feedback.add(f);
    }

    // ---- views (JSON in the app's model shapes) --------------------------------------------------

    /** UserOrderFormBean (get_order_by_user): the given order, or the user's current one; with none, is_order_completed 1. */
    synchronized JsonObject userOrderForm(User u, String orderNo) {
        Order o = orderNo == null || orderNo.isBlank() ? currentOrder(u) : userOrder(u, orderNo);
        JsonObject f = new JsonObject();
        if (o == null) {
            // no trip in progress: the app reads is_order_completed 1 as "free to call a taxi"
            f.addProperty("is_order_completed", 1);
            return f;
        }
        f.add("start_point", location(o.start));
        f.add("en_start_point", location(o.start));
        if (o.end != null) {
            f.add("end_point", location(o.end));
            f.add("en_end_point", location(o.end));
        }
        f.addProperty("is_order_completed", isFinished(o.status) ? 1 : 0);
        f.add("order_current_status", keyValue(o.status));
        f.addProperty("order_no", o.orderNo);
        f.addProperty("payType", o.payType);
        f.addProperty("one_click_call", o.oneClickCall);
        return f;
    }

    /** ProcessOrderStatusInfoBean (get_processing_order). */
    synchronized JsonObject processing(User u, String orderNo) {
        Order o = orderNo == null || orderNo.isBlank() ? currentOrder(u) : userOrder(u, orderNo);
        if (o == null) {
            throw new ApiError("40400", "订单不存在");
        }
        JsonObject p = new JsonObject();
        p.addProperty("cancel_times", isCancelled(o.status) ? 1 : 0);
        p.addProperty("cost", money(o.fare));
        p.add("status", keyValue(o.status));
        p.addProperty("is_re_route", o.reRoute ? 1 : 0);
        if (o.charged) {
            p.add("order_charge", charge(o));
        }
        JsonObject address = new JsonObject();
        address.addProperty("changeAddressFlag", canChangeEnd(o) ? 1 : 0);
        address.addProperty("channel", "1");
        if (o.end != null) {
            address.addProperty("end_point_address", str(o.end, "address_detail"));
            address.addProperty("end_point_lat", str(o.end, "latitude"));
            address.addProperty("end_point_lng", str(o.end, "longitude"));
            address.addProperty("end_point_name", str(o.end, "address_name"));
            address.addProperty("english_end_point_address", str(o.end, "address_detail"));
            address.addProperty("english_end_point_name", str(o.end, "address_name"));
        }
        p.add("order_address", address);
        List<double[]> route = route(o);
        Driver d = o.driver;
        if (d != null && !isFinished(o.status)) {
            JsonObject vm = new JsonObject();
            vm.addProperty("virtual_id", "VM" + o.orderNo);
            vm.addProperty("virtual_no", d.virtualNo);
            p.add("virtual_mobile", vm);
            JsonObject cp = new JsonObject();
            cp.addProperty("point_name", d.name + " " + d.carNo);
            cp.addProperty("point_address", "");
            cp.addProperty("point_lat", coord(d.lat));
            cp.addProperty("point_lng", coord(d.lng));
            cp.addProperty("angle", coord(d.angle));
            p.add("current_point", cp);
            p.addProperty("driver_latitude", coord(d.lat));
            p.addProperty("driver_longitude", coord(d.lng));
            p.addProperty("driver_angle", coord(d.angle));
        }
        if (d != null && !route.isEmpty()) {
            double[] target = route.get(route.size() - 1);
            double metres = distance(d.lat, d.lng, target[0], target[1]);
            p.addProperty("driver_path", String.valueOf(Math.round(metres)));
            p.addProperty("driver_duration", String.valueOf(Math.round(metres / 8.33)));   // 30 km/h
            p.addProperty("currentSegmentIndex", "0");
            p.addProperty("currentLinkIndex", "0");
            p.addProperty("currentPointIndex", String.valueOf(nearest(route, d.lat, d.lng)));
        } else {
            p.addProperty("currentSegmentIndex", "-1");
            p.addProperty("currentLinkIndex", "-1");
            p.addProperty("currentPointIndex", "-1");
        }
        return p;
    }

    /** RouteInfoBean (get_route_info): tripData = JSON text of List<DriverTrajectory> (straight line, 21 points). */
    synchronized JsonObject routeInfo(User u, String orderNo) {
        Order o = userOrder(u, orderNo);
        List<double[]> route = route(o);
        JsonArray coords = new JsonArray();
        for (double[] pt : route) {
            JsonObject c = new JsonObject();
            c.addProperty("longitude", pt[1]);
            c.addProperty("latitude", pt[0]);
            coords.add(c);
        }
        JsonArray trajectory = new JsonArray();
        if (!route.isEmpty()) {
            double[] a = route.get(0), b = route.get(route.size() - 1);
            JsonObject step = new JsonObject();
            step.addProperty("stepRoadName", o.status.startsWith("1") ? "接驾路线" : "行程路线");
            step.addProperty("stepDistance", Math.round(distance(a[0], a[1], b[0], b[1])));
            step.addProperty("stepIconType", 0);
            step.add("coords", coords);
            JsonArray steps = new JsonArray();
            steps.add(step);
            JsonObject group = new JsonObject();
            group.addProperty("groupName", step.get("stepRoadName").getAsString());
            group.addProperty("groupTrafficLights", 0);
            group.addProperty("groupToll", 0);
            group.addProperty("groupLen", step.get("stepDistance").getAsLong());
            group.addProperty("groupIconType", 0);
            group.add("steps", steps);
            trajectory.add(group);
        }
        o.reRoute = false;
        JsonObject r = new JsonObject();
        r.addProperty("orderId", o.orderNo);
        r.addProperty("routeId", route.isEmpty() ? null : o.orderNo + "-" + o.status.charAt(0));
        r.addProperty("tripData", trajectory.toString());
        return r;
    }

    /** Pickup phase (1xx): driver's starting point -> pickup; trip phase (2xx): pickup -> destination. */
    private static List<double[]> route(Order o) {
        List<double[]> pts = new ArrayList<>();
        if (o.driver == null || !(o.status.startsWith("1") || o.status.startsWith("2"))) {
            return pts;
        }
        double sLat = num(o.start, "latitude"), sLng = num(o.start, "longitude");
        double aLat = o.status.startsWith("1") ? o.fromLat : sLat, aLng = o.status.startsWith("1") ? o.fromLng : sLng;
        double bLat = o.status.startsWith("1") || o.end == null ? sLat : num(o.end, "latitude");
        double bLng = o.status.startsWith("1") || o.end == null ? sLng : num(o.end, "longitude");
        for (int i = 0; i <= 20; i++) {
            pts.add(new double[]{round6(aLat + (bLat - aLat) * i / 20), round6(aLng + (bLng - aLng) * i / 20)});
        }
        return pts;
    }

    private static int nearest(List<double[]> pts, double lat, double lng) {
        int best = 0;
        for (int i = 1; i < pts.size(); i++) {
            if (distance(lat, lng, pts.get(i)[0], pts.get(i)[1]) < distance(lat, lng, pts.get(best)[0], pts.get(best)[1])) {
                best = i;
            }
        }
        return best;
    }

    /** OrderDetailBean (order_detail, get_base_info_by_order). */
    synchronized JsonObject detail(User u, String orderNo) {
        Order o = userOrder(u, orderNo);
        User owner = usersByPhone.get(o.phone);
        JsonObject d = new JsonObject();
        d.addProperty("amount", money(o.charged ? o.amount : o.fare));
        d.addProperty("coupon_amount", money(o.couponAmount));
        d.addProperty("pay_amount", money(o.charged ? o.payAmount : o.fare));
        d.addProperty("create_time", String.valueOf(o.createTime));
        d.addProperty("now_time", String.valueOf(System.currentTimeMillis()));
        if (o.driver != null) {
            d.addProperty("car_no", o.driver.carNo);
            d.addProperty("driver_name", o.driver.name);
            d.addProperty("driver_last_name", o.driver.name.substring(0, 1));
            d.addProperty("driver_mobile", o.driver.phone);
            d.addProperty("virtual_mobile", o.driver.virtualNo);
            d.addProperty("virtual_mobile_expire", dateTime(o.updateTime + 3 * 3_600_000L));
            d.addProperty("driver_communication_id", o.driver.imUserName);
            d.addProperty("driver_side_app_key", "stub-im-app-key");
            d.addProperty("service_no", o.driver.carNo);
        }
        if (o.end != null) {
            d.addProperty("end_point_address", str(o.end, "address_detail"));
            d.addProperty("end_point_lat", str(o.end, "latitude"));
            d.addProperty("end_point_lng", str(o.end, "longitude"));
            d.addProperty("end_point_name", str(o.end, "address_name"));
            d.addProperty("english_end_point_address", str(o.end, "address_detail"));
            d.addProperty("english_end_point_name", str(o.end, "address_name"));
        }
        d.addProperty("start_point_address", str(o.start, "address_detail"));
        d.addProperty("start_point_lat", str(o.start, "latitude"));
        d.addProperty("start_point_lng", str(o.start, "longitude"));
        d.addProperty("start_point_name", str(o.start, "address_name"));
        d.addProperty("english_start_point_address", str(o.start, "address_detail"));
        d.addProperty("english_start_point_name", str(o.start, "address_name"));
        d.addProperty("have_evaluate", o.comment != null);
        d.addProperty("name", owner == null ? null : owner.userName);
        d.addProperty("order_id", o.orderNo);
        d.addProperty("passenger_communication_id", owner == null ? null : owner.imUserName);
        d.addProperty("passenger_side_app_key", "stub-im-app-key");
        d.addProperty("status", o.status);
        d.addProperty("is_complain", o.complained ? 1 : 0);
        d.addProperty("channel_display", "出租车");
        d.addProperty("local_pay_type", String.valueOf(o.payType));
        return d;
    }

    /** order_history: MyTripBeanItem list, newest first; filtered by month (yyyy-MM) unless is_query_by_month is "0". */
    synchronized JsonArray history(User u, String month, String byMonth) {
        boolean filter = month != null && !month.isBlank() && !"0".equals(byMonth);
        List<JsonObject> items = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId != u.id || (filter && !new SimpleDateFormat("yyyy-MM").format(new Date(o.createTime)).equals(month.trim()))) {
                continue;
            }
            JsonObject t = new JsonObject();
            t.addProperty("area_code", "027");
            t.addProperty("channel", 1);
            t.addProperty("channel_display", "出租车");
            t.addProperty("create_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(o.createTime)));
            t.addProperty("create_time", dateTime(o.createTime));
            JsonObject enStart = new JsonObject();
            enStart.addProperty("point_address", str(o.start, "address_detail"));
            enStart.addProperty("point_lat", str(o.start, "latitude"));
            enStart.addProperty("point_lng", str(o.start, "longitude"));
            enStart.addProperty("point_name", str(o.start, "address_name"));
            t.add("enStartPointName", enStart);
            if (o.end != null) {
                JsonObject enEnd = new JsonObject();
                enEnd.addProperty("point_address", str(o.end, "address_detail"));
                enEnd.addProperty("point_lat", str(o.end, "latitude"));
                enEnd.addProperty("point_lng", str(o.end, "longitude"));
                enEnd.addProperty("point_name", str(o.end, "address_name"));
                t.add("enEndPointName", enEnd);
                t.addProperty("end_point_address", str(o.end, "address_detail"));
                t.addProperty("end_point_lat", str(o.end, "latitude"));
                t.addProperty("end_point_lng", str(o.end, "longitude"));
                t.addProperty("end_point_name", str(o.end, "address_name"));
                t.addProperty("english_end_point_address", str(o.end, "address_detail"));
                t.addProperty("english_end_point_name", str(o.end, "address_name"));
            }
            t.addProperty("english_start_point_address", str(o.start, "address_detail"));
            t.addProperty("english_start_point_name", str(o.start, "address_name"));
            t.addProperty("have_evaluate", o.comment != null);
            t.addProperty("id", items.size() + 1);
            t.addProperty("is_progress", !isFinished(o.status));
            t.addProperty("mobile", o.phone);
            if (o.charged) {
                t.add("order_charge", charge(o));
            }
            t.addProperty("order_id", o.orderNo);
            JsonObject st = new JsonObject();
            st.addProperty("cancel_reason", o.cancelReason);
            st.addProperty("channel", 1);
            st.addProperty("create_time", dateTime(o.createTime));
            st.addProperty("id", items.size() + 1);
            st.addProperty("is_already_take_order_by_driver", o.driver != null ? 1 : 0);
            st.addProperty("order_id", o.orderNo);
            st.addProperty("pay_type", o.payType);
            st.addProperty("remark", statusText(o.status));
            st.addProperty("status", o.status);
            st.addProperty("timestamp", o.updateTime);
            st.addProperty("update_time", dateTime(o.updateTime));
            t.add("order_status", st);
            if (o.driver != null) {
                t.addProperty("passenger_communication_id", "p_" + o.phone);
                t.addProperty("virtual_mobile", o.driver.virtualNo);
                t.addProperty("virtual_mobile_expire", dateTime(o.updateTime + 3 * 3_600_000L));
            }
            t.addProperty("passenger_side_app_key", "stub-im-app-key");
            t.addProperty("remark", o.remark);
            t.addProperty("service_type", o.serviceType);
            t.addProperty("start_point_address", str(o.start, "address_detail"));
            t.addProperty("start_point_lat", str(o.start, "latitude"));
            t.addProperty("start_point_lng", str(o.start, "longitude"));
            t.addProperty("start_point_name", str(o.start, "address_name"));
            t.addProperty("timestamp", o.createTime);
            t.addProperty("update_time", dateTime(o.updateTime));
            t.addProperty("vehicle_type_id", String.valueOf(o.vehicleTypeId));
            t.addProperty("is_complain", o.complained ? 1 : 0);
            items.add(0, t);
        }
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    /** Everything the store knows about an order (stub paths, tests). */
    synchronized JsonObject orderState(String orderNo) {
        Order o = order(orderNo);
        JsonObject s = new JsonObject();
        s.addProperty("order_no", o.orderNo);
        s.addProperty("phone", o.phone);
        s.addProperty("status", o.status);
        s.addProperty("status_text", statusText(o.status));
        s.addProperty("fare", money(o.fare));
        s.add("start_point", o.start.deepCopy());
        s.add("end_point", o.end == null ? JsonNull.INSTANCE : o.end.deepCopy());
        if (o.driver != null) {
            JsonObject d = new JsonObject();
            d.addProperty("name", o.driver.name);
            d.addProperty("car_no", o.driver.carNo);
            d.addProperty("phone", o.driver.phone);
            d.addProperty("virtual_no", o.driver.virtualNo);
            d.addProperty("im_user_name", o.driver.imUserName);
            d.addProperty("latitude", o.driver.lat);
            d.addProperty("longitude", o.driver.lng);
            d.addProperty("angle", o.driver.angle);
            s.add("driver", d);
        }
        if (o.charged) {
            s.add("order_charge", charge(o));
        }
        s.addProperty("coupon_code", o.couponCode);
        s.addProperty("trans_no", o.transNo);
        s.addProperty("cancel_reason", o.cancelReason);
        return s;
    }

    private JsonObject charge(Order o) {
        JsonObject c = new JsonObject();
        c.addProperty("amount", money(o.amount));
        c.addProperty("coupon_amount", money(o.couponAmount));
        c.addProperty("pay_amount", money(o.payAmount));
        c.addProperty("create_time", dateTime(o.updateTime));
        c.addProperty("id", Math.abs(o.orderNo.hashCode() % 100000));
        c.addProperty("order_id", o.orderNo);
        c.addProperty("passenger_award_fee", "0.00");
        c.addProperty("pay_channel", o.payType);
        c.addProperty("pay_type", o.payType);
        c.addProperty("phone_call_fee", "0.00");
        c.addProperty("platform_award_fee", "0.00");
        c.addProperty("remark", o.couponCode == null ? "" : "优惠券 " + o.couponCode);
        c.addProperty("service_no", o.driver == null ? null : o.driver.carNo);
        c.addProperty("timestamp", o.updateTime);
        c.addProperty("total_price", money(o.amount));
        c.addProperty("update_time", dateTime(o.updateTime));
        return c;
    }

    private JsonObject couponJson(Coupon c, Double orderAmount) {
        JsonObject j = new JsonObject();
        j.addProperty("useFlag", c.used ? 1 : 0);
        // a used coupon is no longer valid either: the app's "used" tab asks for useFlag 1 with validFlag 1
        j.addProperty("validFlag", c.used || c.end < System.currentTimeMillis() ? 1 : 0);
        j.addProperty("carLimit", "不限车型");
        j.addProperty("carLimitChange", "不限车型");
        j.addProperty("couponCode", c.code);
        j.addProperty("expiryTimeBegin", dateTime(c.begin));
        j.addProperty("expiryTimeEnd", dateTime(c.end));
        j.addProperty("mouldDesc", c.desc);
        j.addProperty("mouldName", c.name);
        j.addProperty("discountType", c.discountType);
        j.addProperty("callAnswer", 0);
        j.addProperty("discountAmount", c.amount);
        j.addProperty("orderAmountMinimum", c.minimum);
        j.addProperty("discountAmountMaximum", c.amount);
        j.addProperty("orderAmountOver", c.minimum);
        if (orderAmount != null) {
            j.addProperty("predictDiscountAmount", money(Math.min(c.amount, orderAmount)));
        }
        return j;
    }

    static JsonObject keyValue(String status) {
        JsonObject kv = new JsonObject();
        kv.addProperty("key", status);
        kv.addProperty("value", statusText(status));
        return kv;
    }

    /** OrderLocationInfo from a stored OrderBodyLocationInfo. */
    private static JsonObject location(JsonObject p) {
        JsonObject l = new JsonObject();
        l.addProperty("address_detail", str(p, "address_detail"));
        l.addProperty("address_name", str(p, "address_name"));
        l.addProperty("angle", str(p, "angle") == null ? "" : str(p, "angle"));
        l.addProperty("latitude", str(p, "latitude"));
        l.addProperty("longitude", str(p, "longitude"));
        return l;
    }

    /** First of the two members that is an object with parseable latitude/longitude. */
    private static JsonObject point(JsonObject body, String a, String b) {
        for (String k : new String[]{a, b}) {
            if (body.has(k) && body.get(k).isJsonObject()) {
                JsonObject p = body.getAsJsonObject(k);
                if (parse(str(p, "latitude")) != null && parse(str(p, "longitude")) != null) {
                    return p.deepCopy();
                }
            }
        }
        return null;
    }

    // ---- nearby vehicles and fares ---------------------------------------------------------------

    /** NearTaxiInfoBean list: six cars at fixed offsets (0.3-2.6 km) around the point; source "1" = pioneer. */
    static JsonArray nearby(double lat, double lng) {
        double[][] offsets = {{0.0027, 0.0010}, {-0.0045, 0.0031}, {0.0061, -0.0052}, {-0.0012, -0.0098},
                {0.0110, 0.0074}, {-0.0200, 0.0150}};
        JsonArray out = new JsonArray();
        for (int i = 0; i < offsets.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("address_detail", "");
            t.addProperty("address_name", "");
            t.addProperty("angle", String.valueOf((i * 67) % 360));
            t.addProperty("car_no", "鄂A·" + (i % 2 == 0 ? "D" : "T") + String.format(Locale.ROOT, "%04d", 1201 + i * 37));
            t.addProperty("latitude", coord(lat + offsets[i][0]));
            t.addProperty("longitude", coord(lng + offsets[i][1]));
            t.addProperty("source", i % 2 == 0 ? "1" : "0");
            out.add(t);
        }
        return out;
    }

    /** Base fare + per-km rate over a distance in metres. */
    static double fare(double metres) {
        return round2(BASE_FARE + PER_KM * metres / 1000.0);
    }

    private static double fareOf(Order o) {
        if (o.end == null) {
            return BASE_FARE;
        }
        return fare(distance(num(o.start, "latitude"), num(o.start, "longitude"), num(o.end, "latitude"), num(o.end, "longitude")));
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6_371_000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double y = Math.sin(Math.toRadians(lng2 - lng1)) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2))
                - Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lng2 - lng1));
        return Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    // ---- small helpers ---------------------------------------------------------------------------

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int intOf(JsonObject o, String k, int def) {
        Double d = parse(str(o, k));
        return d == null ? def : d.intValue();
    }

    static Double parse(String s) {
        try {
            return s == null || s.isBlank() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double num(JsonObject o, String k) {
        Double d = parse(str(o, k));
        return d == null ? 0 : d;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String coord(double v) {
        return String.valueOf(round6(v));
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double round6(double v) {
        return Math.round(v * 1e6) / 1e6;
    }

    static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String sign(String content) {
        try {
            byte[] h = java.security.MessageDigest.getInstance("SHA-256").digest(content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                sb.append(String.format(Locale.ROOT, "%02X", h[i]));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject parseObject(String json) {
        JsonElement e = JsonParser.parseString(json);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
