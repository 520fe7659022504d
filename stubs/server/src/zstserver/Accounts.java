/*
 * Serves the account, balance, sign-in, upload and dial-back routes of this stub server, which
 * keeps all its state in the maps and lists that ZstServer's sub, list and content return. Each
 * route takes a Req and either returns a reply map or throws the failure built by no. A session
 * starts with sms, which stores a six-digit code for ten minutes. Register or forgetPwd then
 * checks that code, and only a correct one is removed, so it can be used once. Login puts a random
 * token into the tokens map, mapped to the phone number, and the later routes find the user
 * through s.user. Balances are rounded to two decimals after every change.
 */
package zstserver;

import static zstserver.Json.num;
import static zstserver.Json.obj;
import static zstserver.ZstServer.no;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/** Accounts, money (cards, vouchers, sign-in), uploads and dial-back calls. */
final class Accounts {
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    private final ZstServer s;
    private final SecureRandom random = new SecureRandom();

    Accounts(ZstServer s) { this.s = s; }

    void register(Map<String, Function<Req, Map<String, Object>>> routes) {
        routes.put("sdt/v2/smsSecurityCode", this::sms);
        routes.put("sdt/register", this::registerUser);
        routes.put("sdt/login", this::login);
        routes.put("sdt/logout", this::logout);
        routes.put("sdt/forgetpwd", this::forgetPwd);
        routes.put("sdt/modifypwd", this::modifyPwd);
        routes.put("sdt/user/info", r -> obj("data", view(s.user(r))));
        routes.put("sdt/recharge/card", this::recharge);
        routes.put("sdt/active/user", this::activate);
        routes.put("sdt/deduct/charages", this::deduct);
        routes.put("sdt/user/exchange/shopping/vouchers", this::exchange);
        routes.put("sdt/signin", this::signIn);
        routes.put("sdt/user/ico/upload/file", this::uploadIco);
        routes.put("upload/file", this::upload);
        routes.put("sdt/singlecall/callback", this::callBack);
        routes.put("sdt/singlecall/end", this::endCall);
        routes.put("sdt/extension/state", this::callState);
        routes.put("voip/callback/countfee", this::countFee);
    }

    // ---------------------------------------------------------------- helpers

    static double round2(double v) { return Math.round(v * 100) / 100.0; }

    private Map<String, Object> users() { return s.sub("users"); }

    private double rule(String key) { return num(s.content("rules").get(key)); }

    /** The user's public record: everything but the password. */
    private static Map<String, Object> view(Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<>(u);
        v.remove("password");
        return v;
    }

    private static void add(Map<String, Object> u, String key, double amount) {
        u.put(key, round2(num(u.get(key)) + amount));
    }

    private void checkCode(String phone, String code) {
        Object e = s.sub("sms").get(phone);
        Map<String, Object> m = e == null ? null : Json.map(e);
        if (m == null || !code.equals(m.get("code")) || num(m.get("expires")) < System.currentTimeMillis()) {
            throw no("验证码错误或已过期");
        }
        s.sub("sms").remove(phone);
    }

    private Map<String, Object> userByPhone(String phone) {
        Object u = users().get(phone);
        if (u == null) throw no("该手机号未注册");
        return Json.map(u);
    }

    /** Marks a recharge card used by the user and returns its amount; refuses a wrong or used card. */
    private double useCard(Req r, Map<String, Object> u) {
        String card = r.need("cardnum").replace(" ", ""), pwd = r.need("cardpwd");
        for (Object o : Json.list(s.data("cards"))) {
            Map<String, Object> c = Json.map(o);
            if (!card.equals(c.get("cardnum"))) continue;
            if (!pwd.equals(c.get("cardpwd"))) break;
            if (s.sub("usedCards").containsKey(card)) throw no("该充值卡已被使用");
            s.sub("usedCards").put(card, obj("phone", u.get("phone"), "time", System.currentTimeMillis()));
            return num(c.get("amount"));
        }
        throw no("卡号或密码错误");
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> sms(Req r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) throw no("手机号码格式不正确");
        if ("1".equals(r.str("type")) && users().containsKey(phone)) throw no("该手机号已注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        s.sub("sms").put(phone, obj("code", code, "expires", System.currentTimeMillis() + CODE_LIFETIME_MS));
        // Unlike a real SMS service, this stub sends no text message: the code is only written to
        // the server log, so whoever tests the app must read it there.
        ZstServer.log("SMS to " + phone + ": 您的验证码是 " + code + "，10分钟内有效 (smsType " + r.str("smsType") + ")");
        return obj("msg", "验证码已发送");
    }

    private Map<String, Object> registerUser(Req r) {
        String phone = r.need("phone"), password = r.need("password"), code = r.need("smsSecurityCode");
        if (users().containsKey(phone)) throw no("该手机号已注册");
        checkCode(phone, code);
        int n = users().size() + 1;
        String color = String.format("%06X", (phone.hashCode() & 0x7F7F7F) + 0x404040);
        Map<String, Object> u = obj("id", "u" + n, "username", String.valueOf(10000000 + n), "phone", phone,
                "password", password, "nick", "用户" + phone.substring(phone.length() - 4),
                "ico", "@/img/avatar" + n + ".png?c=" + color, "gender", "", "cityName", "",
                "totalmoney", 0.0, "shoppingVouchers", 0.0, "totalreward", 0.0, "reward", 0.0,
                "packagemoney", "0", "packageexpiry", "", "imAccount", "im" + phone, "state", 0,
                "createTime", System.currentTimeMillis(),
                "profile", obj("realName", "", "idCard", "", "driverLicense", "", "phone", ""));
        users().put(phone, u);
        return obj("msg", "注册成功", "username", u.get("username"));
    }

    private Map<String, Object> login(Req r) {
        String token = r.str("token");
        Map<String, Object> u;
        if (!token.isEmpty()) {
            u = s.user(r);
        } else {
            u = userByPhone(r.need("phone"));
            if (!r.need("password").equals(u.get("password"))) throw no("密码错误");
            token = UUID.randomUUID().toString().replace("-", "");
            s.sub("tokens").put(token, u.get("phone"));
        }
        return obj("msg", "登录成功", "token", token, "userinfo", view(u),
                "sysprop", s.content("sysprop"), "usershop", s.content("usershop"));
    }

    private Map<String, Object> logout(Req r) {
        s.user(r);
        s.sub("tokens").remove(r.str("token"));
        return obj("msg", "已退出登录");
    }

    private Map<String, Object> forgetPwd(Req r) {
        Map<String, Object> u = userByPhone(r.need("phone"));
        String pwd = r.need("newPassword");
        checkCode((String) u.get("phone"), r.need("smsSecurityCode"));
        u.put("password", pwd);
        return obj("msg", "密码已重置");
    }

    private Map<String, Object> modifyPwd(Req r) {
        Map<String, Object> u = s.user(r);
        if (!r.need("oldpwd").equals(u.get("password"))) throw no("原密码错误");
        u.put("password", r.need("newpwd"));
        return obj("msg", "密码修改成功");
    }

    // ---------------------------------------------------------------- money

    private Map<String, Object> recharge(Req r) {
        Map<String, Object> u = s.user(r);
        double amount = useCard(r, u);
        add(u, "totalmoney", amount);
        return obj("msg", "充值成功", "money", amount, "totalmoney", u.get("totalmoney"));
    }

    private Map<String, Object> activate(Req r) {
        Map<String, Object> u = s.user(r);
        if (num(u.get("state")) == 1) throw no("账号已激活");
        Map<String, Object> profile = obj("realName", r.need("realName"), "idCard", r.need("idCard"),
                "driverLicense", r.need("driverLicense"), "phone", r.need("phone"));
        if (!r.str("idCard").matches("\\d{15}|\\d{17}[\\dXx]")) throw no("身份证号格式不正确");
        double amount = useCard(r, u);
        add(u, "totalmoney", amount);
        u.put("profile", profile);
        u.put("state", 1);
        return obj("msg", "激活成功", "money", amount, "totalmoney", u.get("totalmoney"), "state", 1);
    }

    private Map<String, Object> deduct(Req r) {
        Map<String, Object> u = s.user(r);
        double fee = r.dbl(0, "feeNum");
        if (fee <= 0) throw no("抵扣数量不正确");
        if (num(u.get("shoppingVouchers")) < fee) throw no("购物券不足");
        add(u, "shoppingVouchers", -fee);
        return obj("msg", "抵扣成功", "feeNum", fee, "shoppingVouchers", u.get("shoppingVouchers"));
    }

    private Map<String, Object> exchange(Req r) {
        Map<String, Object> u = s.user(r);
        double money = r.dbl(0, "exchangeTotalMoney");
        double rate = num(s.content("sysprop").get("callFeeExchangeShoppingVouchersRate"));
        double vouchers = round2(money * rate);
        if (money <= 0) throw no("兑换金额不正确");
        if (num(u.get("totalmoney")) < money) throw no("话费余额不足");
        add(u, "totalmoney", -money);
        add(u, "shoppingVouchers", vouchers);
        return obj("msg", "兑换成功", "exchangeShoppingVouchers", vouchers,
                "totalmoney", u.get("totalmoney"), "shoppingVouchers", u.get("shoppingVouchers"));
    }

    private Map<String, Object> signIn(Req r) {
        Map<String, Object> u = s.user(r);
        String today = LocalDate.now().toString();
        Map<String, Object> rec = Json.map(s.sub("signins").computeIfAbsent((String) u.get("phone"), k -> obj("last", "", "days", 0)));
        if (today.equals(rec.get("last"))) {
            throw new ZstServer.Fail(2, "今天已经签到过了", obj("reward", 0, "signinDays", rec.get("days"),
                    "date", today, "shoppingVouchers", u.get("shoppingVouchers")));
        }
        int days = LocalDate.now().minusDays(1).toString().equals(rec.get("last")) ? (int) num(rec.get("days")) + 1 : 1;
        double reward = round2(rule("signinReward") + rule("signinStreakBonus") * Math.min(days - 1, 6));
        rec.put("last", today);
        rec.put("days", days);
        add(u, "shoppingVouchers", reward);
        add(u, "totalreward", reward);
        return obj("msg", "签到成功", "reward", reward, "signinDays", days, "date", today,
                "shoppingVouchers", u.get("shoppingVouchers"));
    }

    private Map<String, Object> uploadIco(Req r) {
        Map<String, Object> u = s.user(r);
        Req.Part p = r.files.get("userIco");
        if (p == null || p.data.length == 0) throw no("没有收到头像图片");
        String url = s.putFile("ico", p.filename, p.data);
        u.put("ico", url);
        return obj("msg", "头像已更新", "icoUrl", url);
    }

    /** Plain file store: every file part is kept; fields path (folder) and name are optional. */
    private Map<String, Object> upload(Req r) {
        if (r.files.isEmpty()) throw no("没有收到文件");
        List<Object> urls = new ArrayList<>();
        for (Map.Entry<String, Req.Part> e : r.files.entrySet()) {
            String name = r.files.size() == 1 && !r.str("name").isEmpty() ? r.str("name") : e.getValue().filename;
            urls.add(s.putFile(r.str("path"), name, e.getValue().data));
        }
        return obj("msg", "上传成功", "url", urls.get(0), "urls", urls);
    }

    // ---------------------------------------------------------------- calls

    private static List<String> numbers(String text) {
        List<String> out = new ArrayList<>();
        for (String n : text.split("[,;\\s]+")) {
            if (n.isEmpty()) continue;
            if (!n.matches("\\+?\\d{3,20}")) throw no("号码不正确: " + n);
            out.add(n);
        }
        return out;
    }

    private List<Map<String, Object>> activeCalls(Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : s.list("calls")) {
            Map<String, Object> c = Json.map(o);
            if ("calling".equals(c.get("state")) && u.get("phone").equals(c.get("phone"))) out.add(c);
        }
        return out;
    }

    private Map<String, Object> callBack(Req r) {
        Map<String, Object> u = s.user(r);
        List<String> nums = numbers(r.need("number", "numbers"));
        if (nums.isEmpty()) throw no("缺少参数 number");
        if (num(u.get("totalmoney")) <= 0) throw no("话费余额不足，请先充值");
        for (Map<String, Object> c : activeCalls(u)) {
            for (Object n : Json.list(c.get("numbers"))) if (nums.contains(n)) throw no(n + " 正在通话中");
        }
        Map<String, Object> call = obj("callId", "c" + (s.list("calls").size() + 1), "phone", u.get("phone"),
                "numbers", new ArrayList<Object>(nums), "startTime", System.currentTimeMillis(), "state", "calling",
                "callBackNum", String.valueOf(s.content("prefix").get("callBackNums")).split(",")[0]);
        // Unlike a real dial-back service, this stub places no phone call: it only records the
        // call as calling, and the record stays so until endCall marks it ended. callState reports
        // busy numbers from these records, and callBack refuses a number that is still in one.
        s.list("calls").add(call);
        // under "data": the call's own "state" would replace the answer's state
        return obj("msg", "回拨已发起，请留意来电", "data", call);
    }

    private Map<String, Object> endCall(Req r) {
        Map<String, Object> u = s.user(r);
        List<String> nums = numbers(r.str("number", "numbers"));
        List<Object> ended = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map<String, Object> c : activeCalls(u)) {
            if (!nums.isEmpty() && Json.list(c.get("numbers")).stream().noneMatch(nums::contains)) continue;
            c.put("state", "ended");
            c.put("endTime", now);
            c.put("duration", (now - (long) num(c.get("startTime"))) / 1000);
            ended.add(obj("callId", c.get("callId"), "numbers", c.get("numbers"), "duration", c.get("duration")));
        }
        if (ended.isEmpty()) throw no("没有进行中的通话");
        return obj("msg", "通话已结束", "data", ended);
    }

    private Map<String, Object> callState(Req r) {
        Map<String, Object> u = s.user(r);
        List<Map<String, Object>> active = activeCalls(u);
        List<Object> out = new ArrayList<>();
        for (String n : numbers(r.need("numbers", "number"))) {
            Object id = active.stream().filter(c -> Json.list(c.get("numbers")).contains(n)).map(c -> c.get("callId")).findFirst().orElse("");
            out.add(obj("number", n, "state", "".equals(id) ? 0 : 1, "stateName", "".equals(id) ? "空闲" : "通话中", "callId", id));
        }
        return obj("data", out);
    }

    private Map<String, Object> countFee(Req r) {
        Map<String, Object> u = s.user(r);
        String callee = r.need("callee");
        double start = r.dbl(0, "startTime"), end = r.dbl(0, "endTime");
        if (start <= 0 || end < start) throw no("通话时间不正确");
        long seconds = (long) ((end - start) / 1000);
        long minutes = (seconds + 59) / 60;
        double fee = Math.min(round2(minutes * rule("callFeePerMinute")), num(u.get("totalmoney")));
        add(u, "totalmoney", -fee);
        s.list("fees").add(obj("phone", u.get("phone"), "callee", callee, "startTime", (long) start,
                "endTime", (long) end, "minutes", minutes, "fee", fee));
        return obj("msg", "本次通话" + minutes + "分钟，扣费" + String.format("%.2f", fee) + "元",
                "seconds", seconds, "minutes", minutes, "fee", fee, "totalmoney", u.get("totalmoney"));
    }
}
