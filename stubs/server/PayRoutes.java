package server;

import com.google.gson.JsonObject;

import io.rong.imlib.RongIMClient;

import static server.Json.n;
import static server.Json.s;

/**
 * Part of the replacement API server: goods, orders and coins. Coins (vmoney) start at 0 and rise
 * only by a paid recharge order. Goods priced in money (works, recharges, questions to tutors,
 * topic bonuses) make an unpaid order that the payment stand-ins never pay; nothing here pays
 * one (only the tests do, through their server.TestPayments). Goods priced in coins (gifts, special
 * danmaku, paid answers, channel subscriptions) are paid at once from the balance, or answer 36000
 * when it is short. A paid order hands over what it bought (deliver); a special danmaku's order
 * records the danmaku it holds (danmaku_content at play_time) on its work.
 *
 * Goods types, which are also order types: 1 work, 2 recharge, 3 paid answer, 4 gift, 5 special
 * danmaku, 6 question to a tutor, 7 topic bonus, 8 channel subscription.
 */
final class PayRoutes {
    private PayRoutes() {
    }

    static void register(Router r) {
        r.get("goods/recharge", q -> Json.o("yuebi_balance", String.valueOf(q.user() == null ? 0 : q.store.coins(q.user())),
                "recharge_list", Views.list(q.store.where("goods", "type", "2"), g -> Json.o("id", s(g, "id"), "name", s(g, "name"),
                        "price", s(g, "price"), "vgoods_num", s(g, "vgoods_num")))));
        r.get("goods/gift", q -> Json.o("yuebi_balance", q.user() == null ? 0 : q.store.coins(q.user()),
                "gift_list", Views.list(q.store.where("goods", g -> s(g, "type").equals("4") && (q.p("type").isEmpty() || s(g, "scope").isEmpty()
                        || s(g, "scope").equals(q.p("type")))), g -> Json.o("id", s(g, "id"), "type", 4, "unit", 1, "gift_num", "1",
                        "gift", Json.o("id", n(g, "id"), "name", s(g, "name"), "cover_photo", q.store.url(s(g, "cover_photo")),
                                "play_photo", q.store.url(s(g, "play_photo")), "series_send", s(g, "series_send"), "vprice", n(g, "vprice"))))));
        r.post("order/create", PayRoutes::create);
        r.post("pay", q -> {
            JsonObject o = mine(q, q.need("order_no"));
            if (n(o, "status") != 0)
                throw new ApiException(ApiException.NOT_BOUGHT, "订单已支付");
            String pay = q.need("payment_type");
            o.addProperty("payment_type", pay);
            // Neither payment reply is signed: the Alipay string has no sign field, and the WeChat
            // "sign" and "noncestr" are random hex, with the prepayid made from the order number.
            // Real Alipay and WeChat Pay app payments expect a signature computed over the other
            // fields and a prepay id issued by WeChat.
            if (pay.equals("1"))
                return Json.o("alipay", "app_id=stand-in&out_trade_no=" + s(o, "order_no") + "&total_amount=" + s(o, "pay_money"));
            return Json.o("weixinpay", Json.o("appid", "stand-in", "partnerid", "stand-in", "prepayid", "wx" + s(o, "order_no"),
                    "noncestr", q.store.randomHex(), "timestamp", String.valueOf(q.store.now()), "package", "Sign=WXPay", "sign", q.store.randomHex()));
        });
        r.get("order/status", q -> Json.o("status", n(mine(q, q.need("order_no")), "status")));
        r.get("order/history", q -> {
            String me = q.meId();
            return Json.o("history", Views.list(q.page(q.store.where("orders", "user_id", me), 10), o -> {
                JsonObject g = q.store.get("goods", s(o, "goods_id"));
                boolean money = !s(o, "pay_money").equals("0");
                return Json.o("title", g == null ? "" : s(g, "name"), "content", s(o, "content"),
                        "pricetag", money ? "¥" + s(o, "pay_money") : "-" + n(o, "vprice") + "币",
                        "vgoods_num", s(o, "type").equals("2") ? s(g, "vgoods_num") : "",
                        "status", n(o, "status") == 1 ? "已支付" : "未支付", "payed_time", String.valueOf(n(o, "payed_time")));
            }));
        });
        r.get("revenue/limit", q -> {
            JsonObject me = q.me();
            double[] m = revenue(q.store, s(me, "id"));
            return Json.o("total_revenue", money(m[0]), "can_apply", money(m[1]), "today_limit", money(m[2]), "need_bind_weixin", s(me, "weixin_unionid").isEmpty());
        });
        r.post("revenue/cashapply", q -> {
            JsonObject me = q.me();
            if (s(me, "weixin_unionid").isEmpty())
                throw new ApiException(ApiException.WITHDRAW_LIMIT, "请先绑定微信");
            double want = Double.parseDouble(q.need("money").replace("¥", "").trim());
            double[] m = revenue(q.store, s(me, "id"));
            if (want <= 0 || want > m[2])
                throw new ApiException(ApiException.WITHDRAW_LIMIT, "提现金额超出今日可提现额度");
            // Paid out to the bound WeChat.
            q.store.insert("withdrawals", Json.o("user_id", s(me, "id"), "amount", want, "weixin_unionid", s(me, "weixin_unionid")));
            return null;
        });
    }

    private static String money(double v) {
        return String.format("¥%.2f", v);
    }

    /** Total earned, not yet withdrawn, and what may still be withdrawn today (at most 2000). */
    private static double[] revenue(Store st, String userId) {
        double total = 0, out = 0, today = 0;
        for (JsonObject i : st.where("incomes", "user_id", userId))
            total += Double.parseDouble(s(i, "amount"));
        long dayStart = st.now() / 86400 * 86400;
        for (JsonObject w : st.where("withdrawals", "user_id", userId)) {
            out += Double.parseDouble(s(w, "amount"));
            if (n(w, "create_time") >= dayStart)
                today += Double.parseDouble(s(w, "amount"));
        }
        return new double[]{total, total - out, Math.max(0, Math.min(total - out, 2000 - today))};
    }

    private static JsonObject mine(Req q, String orderNo) {
        JsonObject o = q.store.order(orderNo);
        if (o == null || !s(o, "user_id").equals(q.meId()))
            throw new ApiException(ApiException.NOT_FOUND, "订单不存在");
        return o;
    }

    /** Creates an order for goods "id"; see the class comment for what each type does. */
    private static Object create(Req q) {
        JsonObject me = q.me();
        JsonObject g = q.store.get("goods", q.need("id"));
        if (g == null)
            throw new ApiException(ApiException.NOT_BOUGHT, "商品不存在");
        String type = s(g, "type");
        JsonObject o = Json.o("order_no", "NO" + q.store.now() + q.store.randomHex().substring(0, 6), "user_id", s(me, "id"),
                "goods_id", s(g, "id"), "type", type, "status", 0, "pay_money", "0", "vprice", 0);
        Json.put(o, q.params, "works_id", "liveshow_id", "num", "play_time", "danmaku_content", "entry_id", "question", "tutor_user_id",
                "is_open", "question_type");
        switch (type) {
            case "1": {
                JsonObject w = q.store.need("works", s(g, "works_id"));
                if (q.store.marked("bought_works", s(me, "id"), s(w, "id")))
                    throw new ApiException(ApiException.NOT_BOUGHT, "你已购买过该作品");
                if (q.p("price").isEmpty())
                    return Json.o("pay_type", 39000, "type", 1, "status", 0, "order_no", "", "pay_money", s(g, "price"));
                if (Double.parseDouble(q.p("price")) < Double.parseDouble(s(g, "price")))
                    throw new ApiException(ApiException.BAD_PARAM, "支付金额不能低于作品价格");
                o.addProperty("pay_money", q.p("price"));
                o.addProperty("content", "购买作品《" + s(w, "title") + "》");
                break;
            }
            case "2":
                o.addProperty("pay_money", s(g, "price"));
                o.addProperty("content", "充值" + s(g, "vgoods_num") + "币");
                break;
            case "6": {
                JsonObject tutor = q.store.need("users", q.need("tutor_user_id"));
                if (s(tutor, "tutor_id").isEmpty())
                    throw new ApiException(ApiException.NOT_ALLOWED, "对方不是导师");
                q.need("question");
                o.addProperty("pay_money", s(tutor, "question_price").isEmpty() ? s(g, "price") : s(tutor, "question_price"));
                o.addProperty("content", "向" + s(tutor, "nickname") + "提问");
                if (Double.parseDouble(s(o, "pay_money")) <= 0) {
                    // A tutor who asks nothing for an answer gets the question at once (status 1).
                    q.store.insert("orders", o);
                    deliver(q.store, o);
                    return item(o, g, q);
                }
                break;
            }
            case "7":
                throw new ApiException(ApiException.NOT_BOUGHT, "话题奖金随话题支付");
            default: {
                int num = Math.max(1, q.i("num", 1));
                if (type.equals("4") && q.store.get("works", q.p("works_id")) == null && q.store.get("lives", q.p("liveshow_id")) == null)
                    throw new ApiException(ApiException.NOT_FOUND, "送礼对象不存在");
                if (type.equals("3") && q.store.marked("bought_answer", s(me, "id"), s(g, "question_id")))
                    throw new ApiException(ApiException.NOT_BOUGHT, "你已购买过该回答");
                int cost = (int) n(g, "vprice") * (type.equals("4") ? num : 1);
                q.store.spend(me, cost);
                o.addProperty("vprice", cost);
                o.addProperty("content", s(g, "name") + (num > 1 ? " x" + num : ""));
                q.store.insert("orders", o);
                deliver(q.store, o);
                return item(o, g, q);
            }
        }
        q.store.insert("orders", o);
        return item(o, g, q);
    }

    private static JsonObject item(JsonObject o, JsonObject g, Req q) {
        return Json.o("order_no", s(o, "order_no"), "pay_type", 0, "type", n(o, "type"), "pay_money", s(o, "pay_money"), "status", n(o, "status"),
                "goods", Json.o("id", s(g, "id"), "type", s(g, "type"), "words", q.p("danmaku_content")));
    }

    /** Marks the order paid and hands over what it bought (goods paid at once; the tests' TestPayments). */
    static void deliver(Store st, JsonObject o) {
        o.addProperty("status", 1);
        o.addProperty("payed_time", st.now());
        String buyer = s(o, "user_id");
        JsonObject g = st.get("goods", s(o, "goods_id"));
        String seller = "";
        double amount = Double.parseDouble(s(o, "pay_money")) + n(o, "vprice") / 10.0;
        switch (s(o, "type")) {
            case "1": {
                JsonObject w = st.get("works", s(g, "works_id"));
                st.setMark("bought_works", buyer, s(w, "id"), true);
                seller = s(w, "user_id");
                break;
            }
            case "2": {
                JsonObject u = st.get("users", buyer);
                u.addProperty("vmoney", st.coins(u) + n(g, "vgoods_num"));
                amount = 0;
                break;
            }
            case "3": {
                JsonObject qn = st.get("questions", s(g, "question_id"));
                st.setMark("bought_answer", buyer, s(qn, "id"), true);
                seller = s(qn, "answerer_id");
                break;
            }
            case "4": {
                st.insert("gift_sends", Json.o("user_id", buyer, "goods_id", s(g, "id"), "num", n(o, "num") == 0 ? 1 : n(o, "num"),
                        "works_id", s(o, "works_id"), "liveshow_id", s(o, "liveshow_id")));
                JsonObject to = st.get("works", s(o, "works_id"));
                if (to == null) {
                    to = st.get("lives", s(o, "liveshow_id"));
                    to.addProperty("coin", n(to, "coin") + n(o, "vprice"));
                    // The room shows the host's coins as its chat room is told them (week_gift, as the live's).
                    RongIMClient.publishToChatRoom(s(to, "user_id"), s(to, "id"), "SY:live_coin",
                            Json.o("week_gift", String.valueOf(n(to, "coin"))).toString());
                    // It is shown the gift from its giver (the giver's own room played it on buying) and its givers strip.
                    JsonObject u = st.get("users", buyer);
                    RongIMClient.publishToChatRoom(buyer, s(to, "id"), "SY:buy_gift", Json.o("gift_info", Json.o("goods_id", s(g, "id"),
                            "gift_num", String.valueOf(n(o, "num") == 0 ? 1 : n(o, "num")), "name", s(g, "name"), "play_photo", st.url(s(g, "play_photo")),
                            "cover_photo", st.url(s(g, "cover_photo")), "series_send", s(g, "series_send")).toString(),
                            "user_info", Json.o("id", buyer, "avatar", st.url(s(u, "avatar")), "nickname", s(u, "nickname")).toString()).toString());
                    RongIMClient.publishToChatRoom(s(to, "user_id"), s(to, "id"), "SY:live_rank",
                            Json.o("top_list", Json.a(LiveRoutes.rank(st, s(to, "id"), s(to, "user_id"))).toString()).toString());
                }
                seller = s(to, "user_id");
                Views.notify(st, seller, buyer, "0", "gift", "礼物", "送给你" + s(g, "name"), s(o, "works_id").isEmpty()
                        ? Views.link("live_detail", "live_id", s(o, "liveshow_id")) : Views.link("work_detail", "works_id", s(o, "works_id")), Json.o("works_id", s(o, "works_id")));
                break;
            }
            case "5":
                // The special danmaku is recorded on the work at its play time, in the bought
                // style, so every viewer gets it; its order is spent.
                st.insert("comments", Json.o("kind", "works", "target", s(o, "works_id"), "user_id", buyer, "words", s(o, "danmaku_content"),
                        "status", "1", "play_time", n(o, "play_time"), "danmaku_id", s(g, "id")));
                o.addProperty("used", true);
                amount = 0;
                break;
            case "6": {
                JsonObject qn = st.insert("questions", Json.o("user_id", buyer, "answerer_id", s(o, "tutor_user_id"), "question", s(o, "question"),
                        "works_id", s(o, "works_id"), "is_open", s(o, "is_open").isEmpty() ? "1" : s(o, "is_open"), "type", s(o, "question_type"),
                        "price", s(o, "pay_money"), "status", 0, "order_no", s(o, "order_no")));
                Views.notify(st, s(o, "tutor_user_id"), buyer, "0", "question", "提问", s(o, "question"), Views.link("answer", "question_id", s(qn, "id")),
                        Json.o("question_id", s(qn, "id")));
                seller = s(o, "tutor_user_id");
                break;
            }
            case "7":
                for (JsonObject t : st.where("topics", "order_no", s(o, "order_no")))
                    t.addProperty("status", 1);
                amount = 0;
                break;
            case "8":
                st.setMark("subscribe", buyer, s(g, "channel_id"), true);
                seller = s(st.get("channels", s(g, "channel_id")), "user_id");
                break;
            default:
                amount = 0;
        }
        if (amount > 0 && !seller.isEmpty())
            st.insert("incomes", Json.o("user_id", seller, "amount", amount, "order_no", s(o, "order_no")));
    }
}
