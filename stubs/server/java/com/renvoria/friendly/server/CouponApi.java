package com.renvoria.friendly.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvoria.friendly.utils.MyEncrypt;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.renvoria.friendly.server.RestServer.fail;
import static com.renvoria.friendly.server.RestServer.ok;
import static com.renvoria.friendly.server.RestServer.str;

/**
 * Stands in for the backend's business side (v2/ on API_COUPON, card/checkAdCard, card/checkAllCardAd,
 * beauty/): coupons that cards publish and users collect and redeem, ads sent to a card's contacts
 * within its send quota, price lists, membership and quota purchases, and the partner page.
 * Billing stand-in: it answers unpaid. Orders get prepay data, but acceptNonce never marks one
 * paid, so membership and quotas never grow from a purchase, and a new card has none.
 */
class CouponApi {
    /** A coupon QR code ("COUPON-" + timestamp@record) is taken for this long. */
    static final long QR_MS = 10 * 60_000;
    static final int PAGE = 10;
    /** The publish form writes dates unpadded ("2027-1-5"); padded ones parse too. */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("u-M-d");
    /** The ad history and the quota log carry created_at as the text the app shows as it is. */
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final RestServer server;
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private final Map<String, Record> records = new LinkedHashMap<>();
    private final Map<String, Quota> quotas = new HashMap<>();
    private final List<JsonObject> ads = new ArrayList<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** goods_id -> {type, name, price, times} */
    private final Map<String, String[]> goods = new LinkedHashMap<>();

    static class Coupon {
        String id;
        String uid;
        String card;
        JsonObject fields;
        int status;
        int collectStatus;
    }

    static class Record {
        String id;
        String couponId;
        String uid;
        int status;
    }

    /** A card's quotas and membership; log = VipLogModel entries. */
    static class Quota {
        int coupons;
        int ads;
        long vipUntil;
        List<JsonObject> log = new ArrayList<>();
    }

    CouponApi(RestServer s) {
        server = s;
        goods.put("101", new String[]{"1", "Membership, 1 month", "9.99", "30"});
        goods.put("102", new String[]{"1", "Membership, 1 year", "99.00", "365"});
        goods.put("201", new String[]{"2", "10 ad sends", "4.99", "10"});
        goods.put("202", new String[]{"2", "50 ad sends", "19.99", "50"});
        goods.put("301", new String[]{"3", "5 coupon publishes", "4.99", "5"});
        goods.put("302", new String[]{"3", "20 coupon publishes", "14.99", "20"});

        // coupons, customer side
        s.post("v2/coupon/customer/coupon/{page}", r -> {
            String key = r.body.length == 0 ? "" : str(r.json(), "key").trim().toLowerCase();
            List<JsonObject> list = new ArrayList<>();
            for (Coupon c : coupons.values()) {
                String text = (str(c.fields, "title") + " " + str(c.fields, "company") + " "
                        + str(c.fields, "description")).toLowerCase();
                if (c.status == 0 && c.collectStatus == 0 && !expired(c) && text.contains(key)) {
                    list.add(coupon(c, r.user.uid));
                }
            }
            return ok("list", RestServer.page(list, r.pInt("page"), PAGE));
        });
        s.get("v2/coupon/customer/myRecord/{page}", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Record rec : records.values()) {
                if (rec.uid.equals(r.user.uid) && rec.status != 30) {
                    list.add(0, ok("coupon", coupon(coupons.get(rec.couponId), r.user.uid)));
                }
            }
            return ok("list", RestServer.page(list, r.pInt("page"), PAGE));
        });
        s.get("v2/coupon/customer/single/{couponId}", r -> ok("coupon_info", coupon(coupon(r.p("couponId")), r.user.uid)));
        s.get("v2/coupon/customer/collect/{id}", r -> {
            Coupon c = coupon(r.p("id"));
            if (c.status != 0 || c.collectStatus != 0 || expired(c)) {
                throw fail("This coupon can no longer be collected");
            }
            if (mine(c, r.user.uid) != null) {
                throw fail("You have already collected this coupon");
            }
            if (count(c, -1) >= RestServer.num(c.fields, "public_num", 0)) {
                throw fail("All coupons have been given out");
            }
            Record rec = new Record();
            rec.id = server.newId();
            rec.couponId = c.id;
            rec.uid = r.user.uid;
            records.put(rec.id, rec);
            return RestServer.message("Coupon collected");
        });
        s.get("v2/coupon/customer/remove/{id}", r -> {
            Record rec = mine(coupon(r.p("id")), r.user.uid);
            if (rec == null) {
                throw fail("You have not collected this coupon");
            }
            rec.status = 30;
            return ok();
        });

        // coupons, business side
        s.post("v2/coupon/business/add", r -> {
            JsonObject body = r.json();
            CardApi.Card card = server.cards.own(r, str(body, "card_id"));
            Quota q = quota(card.id);
            if (q.coupons <= 0) {
                throw fail("No coupon publishes left for this card");
            }
            LocalDate start = date(str(body, "start"));
            LocalDate end = date(str(body, "end"));
            if (end.isBefore(start)) {
                throw fail("The end date is before the start date");
            }
            if (RestServer.num(body, "public_num", 0) <= 0) {
                throw fail("Please enter how many coupons to give out");
            }
            Coupon c = new Coupon();
            c.id = server.newId();
            c.uid = r.user.uid;
            c.card = card.id;
            c.fields = new JsonObject();
            for (String key : new String[]{"company", "logo", "title", "description", "article", "start", "end", "images"}) {
                c.fields.addProperty(key, str(body, key));
            }
            c.fields.addProperty("public_num", RestServer.num(body, "public_num", 0));
            coupons.put(c.id, c);
            q.coupons--;
            log(q, "Coupon published", -1);
            return RestServer.message("The coupon is published");
        });
        s.get("v2/coupon/business/list/{cardId}/{page}", r -> {
            CardApi.Card card = server.cards.own(r, r.p("cardId"));
            List<JsonObject> list = new ArrayList<>();
            for (Coupon c : coupons.values()) {
                if (c.card.equals(card.id)) {
                    list.add(0, coupon(c, r.user.uid));
                }
            }
            return ok("list", RestServer.page(list, r.pInt("page"), PAGE));
        });
        s.get("v2/coupon/business/stopCollect/{id}", r -> {
            owned(r, r.p("id")).collectStatus = 1;
            return ok();
        });
        s.get("v2/coupon/business/restartCollect/{id}", r -> {
            Coupon c = owned(r, r.p("id"));
            if (c.status != 0) {
                throw fail("This coupon has been cancelled");
            }
            c.collectStatus = 0;
            return ok();
        });
        s.get("v2/coupon/business/cancelCoupon/{id}", r -> {
            owned(r, r.p("id")).status = 1;
            return ok();
        });
        s.post("v2/coupon/business/useCoupon", r -> {
            // the code is what the customer's QR shows: MyEncrypt("timestamp@record_id")
            String[] parts = MyEncrypt.decrypt(str(r.json(), "record_id")).split("@");
            Record rec = parts.length == 2 ? records.get(parts[1]) : null;
            if (rec == null) {
                throw fail("This is not a valid coupon code");
            }
            Coupon c = coupons.get(rec.couponId);
            if (!c.uid.equals(r.user.uid)) {
                throw fail("This coupon was published by another business");
            }
            long stamp;
            try {
                stamp = Long.parseLong(parts[0]);
            } catch (NumberFormatException e) {
                throw fail("This is not a valid coupon code");
            }
            if (System.currentTimeMillis() - stamp * (stamp < 100_000_000_000L ? 1000 : 1) > QR_MS) {
                throw fail("This code has expired, please open the coupon again");
            }
            if (rec.status == 5) {
                throw fail("This coupon has already been used");
            }
            if (rec.status != 0 || c.status != 0 || expired(c)) {
                throw fail("This coupon is no longer valid");
            }
            rec.status = 5;
            return RestServer.message("Coupon redeemed: " + str(c.fields, "title"));
        });
        s.post("v2/base/uploads", r -> {
            RestServer.Part part = r.filePart();
            // Glide loads these paths as they are: a full URL
            return ok("path", server.getUrl() + server.saveFile("coupon", part.filename, part.bytes));
        });

        // ads
        s.get("v2/ad/times/{card_id}", r -> {
            CardApi.Card card = server.cards.own(r, r.p("card_id"));
            Quota q = quota(card.id);
            JsonObject o = ok("send_times", q.ads);
            o.addProperty("coupon_times", q.coupons);
            membership(card, o);
            return o;
        });
        s.post("v2/ad/send", r -> {
            JsonObject body = r.json();
            CardApi.Card card = server.cards.own(r, str(body, "card_id"));
            String data = str(body, "data");
            try {
                JsonParser.parseString(data).getAsJsonObject();
            } catch (RuntimeException e) {
                throw fail("The message is empty");
            }
            Quota q = quota(card.id);
            if (q.ads <= 0) {
                throw fail("No ad sends left for this card");
            }
            List<ContactApi.Link> to = new ArrayList<>();
            for (ContactApi.Link l : server.contacts.linksOf(r.user.uid)) {
                if (l.card.equals(card.id) && "1".equals(l.status)) {
                    to.add(l);
                }
            }
            if (to.isEmpty()) {
                throw fail("This card has no contacts yet");
            }
            q.ads--;
            log(q, "Ad sent", -1);
            for (ContactApi.Link l : to) {
                // the receiver looks the sender up by (its own card, the sender's card)
                JsonObject msg = new JsonObject();
                msg.addProperty("messageType", 8);
                msg.addProperty("text", "");
                msg.addProperty("fromCardId", l.friendCard);
                msg.addProperty("toCardId", card.id);
                msg.addProperty("ad_data", data);
                server.sendAsAdmin(l.friendUid, msg);
            }
            JsonObject ad = new JsonObject();
            ad.addProperty("card_id", card.id);
            ad.addProperty("uid", r.user.uid);
            ad.addProperty("data", data);
            ad.addProperty("created_at", LocalDateTime.now().format(SHOWN));
            ads.add(0, ad);
            return RestServer.message("Sent to " + to.size() + " contact(s)");
        });
        s.get("v2/ad/history/{offset}/{page}", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject ad : ads) {
                if (str(ad, "uid").equals(r.user.uid)) {
                    JsonObject item = ad.deepCopy();
                    item.remove("uid");
                    list.add(item);
                }
            }
            return ok("list", RestServer.page(list, r.pInt("page"), r.pInt("offset")));
        });

        // prices, orders, membership
        s.get("v2/goods/adList/{type}", r -> {
            List<JsonObject> list = new ArrayList<>();
            goods.forEach((id, g) -> {
                if (g[0].equals(r.p("type"))) {
                    JsonObject o = ok("goods_id", id);
                    o.addProperty("goods_name", g[1]);
                    o.addProperty("name", g[1]);
                    o.addProperty("price", g[2]);
                    list.add(o);
                }
            });
            return ok("list", list);
        });
        s.post("v2/order/getPrepayInfo", r -> {
            JsonObject body = r.json();
            CardApi.Card card = server.cards.own(r, str(body, "card_id"));
            String[] g = goods.get(str(body, "goods_id"));
            if (g == null) {
                throw fail("This package does not exist");
            }
            if (!"1".equals(str(body, "pay_type"))) {
                throw fail("This payment method is not supported");
            }
            JsonObject order = ok("card_id", card.id);
            order.addProperty("goods_id", str(body, "goods_id"));
            order.addProperty("pay_type", "1");
            order.addProperty("order_num", "O" + server.newId());
            order.addProperty("price", g[2]);
            order.addProperty("paypal_token", "unpaid-" + str(order, "order_num"));
            order.addProperty("paid", false);
            orders.put(str(order, "order_num"), order);
            JsonObject o = order.deepCopy();
            o.remove("paid");
            return o;
        });
        s.post("v2/order/acceptNonce", r -> {
            JsonObject order = orders.get(str(r.json(), "order_num"));
            if (order == null) {
                throw fail("This order does not exist");
            }
            // billing stand-in: no payment ever arrives, the order stays unpaid
            throw fail("The payment has not been received, the order is unpaid");
        });
        s.route("GET", "v2/vipLog/getList/{type}/{card_id}/{page}", true, r -> {
            CardApi.Card card = server.cards.own(r, r.p("card_id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject entry : quota(card.id).log) {
                if ("2".equals(r.p("type")) == str(entry, "type_name").startsWith("Coupon")) {
                    list.add(0, entry);
                }
            }
            return ok("list", RestServer.page(list, r.pInt("page"), PAGE));
        });
        s.get("card/checkAdCard/{cid}", r -> server.cards.profile(server.cards.own(r, r.p("cid")), r.user.uid));
        s.get("card/checkAllCardAd", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (CardApi.Card card : server.cards.cards.values()) {
                if (card.uid.equals(r.user.uid)) {
                    JsonObject o = ok("card_id", card.id);
                    membership(card, o);
                    list.add(o);
                }
            }
            return ok("list", list);
        });

        // partner ("beauty") page: only accounts made by the partner sign-in are members
        s.get("beauty/getInfo", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("name", r.user.name());
            info.addProperty("client_no", r.user.beautyNo == null ? "" : r.user.beautyNo);
            info.addProperty("card_level", r.user.beautyNo == null ? "" : "Member");
            info.addProperty("img", "");
            // members get a button to their page on the partner's site
            info.addProperty("to_url", r.user.beautyNo == null ? "" : server.getUrl() + "/beauty/member/" + r.user.beautyNo);
            info.addProperty("button_name", r.user.beautyNo == null ? "" : "Member page");
            return ok("user_info", info);
        });
        s.route("GET", "beauty/member/{no}", false, r -> CardApi.page("Member " + r.p("no"),
                "Your visits and offers at our partner shops."));
        s.post("beauty/postShop", r -> {
            if (r.user.beautyNo == null) {
                throw fail("Please log in with your partner account first");
            }
            String site = str(r.json(), "site_cd");
            if (!site.startsWith("MCI-") || site.length() == 4) {
                throw fail("This is not a partner shop code");
            }
            return RestServer.message("Checked in at shop " + site.substring(4));
        });
    }

    private Quota quota(String cardId) {
        return quotas.computeIfAbsent(cardId, id -> new Quota());
    }

    private static void log(Quota q, String what, int times) {
        JsonObject o = new JsonObject();
        o.addProperty("created_at", LocalDateTime.now().format(SHOWN));
        o.addProperty("type_name", what);
        o.addProperty("times", (times > 0 ? "+" : "") + times);
        q.log.add(o);
    }

    /** ad_expire / expire_data of a card (no membership is ever paid for). */
    void membership(CardApi.Card card, JsonObject o) {
        Quota q = quotas.get(card.id);
        long until = q == null ? 0 : q.vipUntil;
        o.addProperty("ad_expire", System.currentTimeMillis() / 1000 >= until);
        o.addProperty("expire_data", String.valueOf(until));
    }

    private Coupon coupon(String id) {
        Coupon c = coupons.get(id);
        if (c == null) {
            throw fail("This coupon does not exist");
        }
        return c;
    }

    private Coupon owned(RestServer.Req r, String id) {
        Coupon c = coupon(id);
        if (!c.uid.equals(r.user.uid)) {
            throw fail("This is not your coupon");
        }
        return c;
    }

    private Record mine(Coupon c, String uid) {
        for (Record rec : records.values()) {
            if (rec.couponId.equals(c.id) && rec.uid.equals(uid) && rec.status != 30) {
                return rec;
            }
        }
        return null;
    }

    /** Records of a coupon (status -1 = all). */
    private int count(Coupon c, int status) {
        int n = 0;
        for (Record rec : records.values()) {
            n += rec.couponId.equals(c.id) && (status < 0 || rec.status == status) ? 1 : 0;
        }
        return n;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException e) {
            throw fail("Please set the dates of use");
        }
    }

    private static boolean expired(Coupon c) {
        try {
            return LocalDate.now().isAfter(LocalDate.parse(str(c.fields, "end"), DAY));
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /** Coupon with the viewer's own copy (has_record, record_id, record_status). */
    private JsonObject coupon(Coupon c, String uid) {
        JsonObject o = c.fields.deepCopy();
        o.addProperty("coupon_id", Integer.parseInt(c.id));
        o.addProperty("card_id", c.card);
        o.addProperty("record_num", count(c, -1));
        o.addProperty("usage_num", count(c, 5));
        o.addProperty("status", c.status);
        o.addProperty("collect_status", c.collectStatus);
        Record rec = mine(c, uid);
        o.addProperty("has_record", rec != null);
        o.addProperty("record_id", rec == null ? "" : rec.id);
        int status = rec == null ? 0 : rec.status;
        if (rec != null && status == 0 && (c.status != 0 || expired(c))) {
            status = c.status != 0 ? 20 : 10;
        }
        o.addProperty("record_status", status);
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return o;
    }
}
