/*
 * Serves the card, template, share, company-page, physical-card and shop-login routes from
 * in-memory maps, all registered on the RestServer in the constructor. The card's layout texts are
 * the only store of its profile. saveFields writes the profile form back into card.texts through
 * setField. rows, first and texts read the field groups back out of those texts. save, saveFields
 * and delimg redraw the big (916 wide) and small (229 wide) pictures through paint. Templates draw
 * their own pictures lazily, the first time they are listed, opened or used.
 */
package com.renvoria.friendly.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvoria.friendly.utils.MyEncrypt;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.renvoria.friendly.server.RestServer.fail;
import static com.renvoria.friendly.server.RestServer.ok;
import static com.renvoria.friendly.server.RestServer.str;

/**
 * Stands in for the backend's cards (card/, design/, share/, company/, physical/, shop/ and the
 * web pages under WEBSITE that show them): templates and fonts it holds as data, cards made from
 * a template, a shared layout or a photo, their text fields kept in step with the layout, the card
 * pictures it draws (Painter), likes, search of open cards, company pages and physical cards.
 */
class CardApi {
    /** Field groups of a card profile in display order, with their labels. */
    static final Map<String, String> GROUPS = new LinkedHashMap<>();
    /** Labels of the text fields (TextTop.fieldKey) by field name. */
    static final Map<String, String> LABELS = new LinkedHashMap<>();
    /** Physical (NFC/QR) cards sold by the shop, by number: "" until activated, then "uid" or "uid:cardId". */
    private final Map<String, String> physical = new LinkedHashMap<>();
    private final RestServer server;
    final Map<String, Card> cards = new LinkedHashMap<>();
    private final List<Template> templates = new ArrayList<>();
    private final Map<String, String> types = new LinkedHashMap<>();
    private final List<String> logos = new ArrayList<>();

    static {
        GROUPS.put("mobile", "Mobile");
        GROUPS.put("email", "Email");
        GROUPS.put("company", "Company");
        GROUPS.put("tel_phone", "Phone");
        GROUPS.put("fax", "Fax");
        GROUPS.put("company_url", "Website");
        GROUPS.put("address", "Address");
        GROUPS.put("wechat", "WeChat");
        GROUPS.put("other_info", "Other");
        LABELS.putAll(GROUPS);
        LABELS.put("full_name", "Name");
        LABELS.put("english_name", "English name");
        LABELS.put("department", "Department");
        LABELS.put("position", "Position");
    }

    static class Template {
        String id;
        String no;
        String name;
        String type;
        String bg;
        String accent;
        String ink;
        String bgImage;
        String bigImage;
    }

    /** One card: its layout (design/*), text fields derived from the layout, likes and extras. */
    static class Card {
        String id;
        String uid;
        String no;
        String bgTop = "#FFFFFF";
        String bgImgTop = "";
        JsonArray texts = new JsonArray();
        JsonArray images = new JsonArray();
        String avatar = "";
        String isOpen = "1";
        String picBig = "";
        String picSmall = "";
        long fileTime;
        Set<String> likes = new HashSet<>();
        JsonArray company = new JsonArray();
        int textIds;
    }

    CardApi(RestServer s) {
        server = s;
        addTemplate("1", "Business", "T1001", "Navy", "#1F3A5F", "#F2B134", "#FFFFFF");
        addTemplate("1", "Business", "T1002", "Slate", "#F4F4F4", "#2E4057", "#222222");
        addTemplate("2", "Simple", "T2001", "Paper", "#FFFFFF", "#9E9E9E", "#111111");
        addTemplate("2", "Simple", "T2002", "Sand", "#EFE6D8", "#8C6A43", "#3B2F2F");
        addTemplate("3", "Colorful", "T3001", "Lagoon", "#0FA3B1", "#F7A072", "#FFFFFF");
        addTemplate("3", "Colorful", "T3002", "Berry", "#7B2D52", "#E6AACE", "#FFFFFF");
        for (int i = 1; i <= 50; i++) {
            // The stub has a fixed stock of fifty unactivated numbers. For example, i = 1 gives
            // "P10001" and i = 50 gives "P10050".
            physical.put(String.format("P%05d", 10000 + i), "");
        }

        // The path is matched literally, seven zero segments included. The answer is every card of
        // the signed-in user, unpaged.
        s.get("card/getCardList/0/0/0/0/0/0/0", r -> ok("list", mine(r.user.uid)));
        s.get("card/giveLike/{card_id}", r -> {
            Card card = card(r.p("card_id"));
            boolean added = card.likes.add(r.user.uid);
            if (!added) {
                card.likes.remove(r.user.uid);
            }
            return ok("is_add", added ? 1 : 0);
        });
        s.post("card/searchCard", r -> {
            String keyword = r.field("keyword").trim().toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (Card card : cards.values()) {
                if ("1".equals(card.isOpen) && !keyword.isEmpty() && !card.uid.equals(r.user.uid)
                        && searchText(card).contains(keyword)) {
                    JsonObject item = summary(card);
                    item.addProperty("fcard_id", card.id);
                    found.add(item);
                }
            }
            int size = 10;
            JsonObject o = ok("card_list", RestServer.page(found, Integer.parseInt(r.field("page")), size));
            o.addProperty("page_size", size);
            o.addProperty("page_count", (found.size() + size - 1) / size);
            return o;
        });

        s.get("design/getTempTypeList", r -> {
            List<JsonObject> list = new ArrayList<>();
            types.forEach((id, name) -> {
                JsonObject t = new JsonObject();
                t.addProperty("id", id);
                t.addProperty("temp_type_name", name);
                list.add(t);
            });
            return ok("list", list);
        });
        // Every template is reported as able and not free, so the stub draws no line between free
        // and paid templates.
        s.get("design/template_list/{pageSize}/{page}/{temp_type_id}", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Template t : templates) {
                if (t.type.equals(r.p("temp_type_id"))) {
                    paintTemplate(t);
                    JsonObject item = new JsonObject();
                    item.addProperty("template_id", t.id);
                    item.addProperty("no", t.no);
                    item.addProperty("template_name", t.name);
                    item.addProperty("template_background_image", t.bgImage);
                    item.addProperty("template_big_image", t.bigImage);
                    item.addProperty("is_able", "1");
                    item.addProperty("is_free", "0");
                    list.add(item);
                }
            }
            return ok("list", RestServer.page(list, r.pInt("page"), r.pInt("pageSize")));
        });
        s.get("design/getFontList", r -> ok("font_list", new ArrayList<>(Painter.FONTS.keySet())));
        s.post("design/getFontPic", r -> ok("image",
                Base64.getEncoder().encodeToString(Painter.text(r.json()))));
        s.get("design/logo", r -> {
            if (logos.isEmpty()) {
                paintLogos();
            }
            List<JsonObject> list = new ArrayList<>();
            for (String path : logos) {
                list.add(ok("url", path));
            }
            return ok("list", list);
        });
        s.get("design/get_block", r -> {
            // the blank field set the editor offers ("add a field")
            JsonObject o = ok();
            o.addProperty("full_name", "");
            o.addProperty("english_name", "");
            JsonArray list = new JsonArray();
            GROUPS.forEach((field, label) -> list.add(row(field, new JsonArray())));
            o.add("list", list);
            return o;
        });
        // The uid segment is read only to tell a template ("0") from a card. Whose card it is
        // comes from the signed-in user through own.
        s.get("design/card_data/{no}/{uid}/{mode}", r -> {
            if ("normal".equals(r.p("mode"))) {
                return profile(own(r, r.p("no")), r.user.uid);
            }
            if ("0".equals(r.p("uid"))) {
                return templateDetail(template(r.p("no")));
            }
            return detail(own(r, r.p("no")));
        });
        // Only fcard_id and mode are read. The user_id and card_id segments are ignored.
        s.get("design/getFriendCardForPaint/{user_id}/{card_id}/{fcard_id}/{mode}", r -> {
            Card card = card(r.p("fcard_id"));
            return "paint".equals(r.p("mode")) ? detail(card) : profile(card, r.user.uid);
        });
        s.post("design/savecard", r -> save(r.user, r.json()));
        s.post("design/saveCardForTextbox", r -> {
            JsonObject body = r.json();
            Card card = own(r, str(body, "card_id"));
            saveFields(card, body);
            return ok("card_id", card.id);
        });
        // The uid segment is ignored, and ownership comes from the signed-in user. A physical card
        // bound to the deleted card goes back to activated but unbound: "uid:cardId" becomes
        // "uid".
        s.get("design/delcard/{uid}/{cid}", r -> {
            Card card = own(r, r.p("cid"));
            cards.remove(card.id);
            physical.replaceAll((no, owner) -> owner.endsWith(":" + card.id) ? r.user.uid : owner);
            server.contacts.cardDeleted(card);
            return ok();
        });
        // The uid and type segments are ignored. Every image whose imageName equals image_url is
        // removed, and the loop walks backwards so that a removal does not skip the next element.
        s.get("design/delimg/{uid}/{no}/{image_url}/{type}", r -> {
            Card card = own(r, r.p("no"));
            for (int i = card.images.size() - 1; i >= 0; i--) {
                if (str(card.images.get(i).getAsJsonObject(), "imageName").equals(r.p("image_url"))) {
                    card.images.remove(i);
                }
            }
            paint(card);
            return ok();
        });
        // The uid segment is ignored in favour of the signed-in user. card_big_image repeats
        // card_pic_big.
        s.get("design/mycard_list/{uid}/{pageSize}/{page}", r -> {
            List<JsonObject> list = mine(r.user.uid);
            list.forEach(o -> o.add("card_big_image", o.get("card_pic_big")));
            return ok("list", RestServer.page(list, r.pInt("page"), r.pInt("pageSize")));
        });

        s.get("share/model/{cardId}", r -> {
            Card card = own(r, r.p("cardId"));
            // a link that opens this layout as a template (resource category 7)
            String code = MyEncrypt.encrypt(shareCode("09", "7", card.id, r.user.uid));
            return ok("url", "ftml://mycard.app/" + code);
        });
        s.get("share/get_share_model/{modelId}", r -> {
            JsonObject o = detail(card(r.p("modelId")));
            // a layout without its owner's data: the texts keep their fields but read as labels
            for (JsonElement e : o.getAsJsonArray("text_top")) {
                JsonObject t = e.getAsJsonObject();
                t.addProperty("textInfo", LABELS.getOrDefault(str(t, "fieldName"), str(t, "fieldName")));
            }
            o.remove("card_info");
            o.addProperty("card_id", "");
            return o;
        });

        s.get("company/get_data/{card_id}", r -> ok("content", card(r.p("card_id")).company));
        s.post("company/save_data/{card_id}", r -> {
            Card card = own(r, r.p("card_id"));
            card.company = r.jsonArray();
            return ok();
        });
        s.post("company/upload", r -> {
            RestServer.Part part = r.filePart();
            return ok("url", server.saveFile("company", part.filename, part.bytes));
        });

        s.get("physical/setActivation/{no}", r -> {
            String owner = physical.get(r.p("no"));
            if (owner == null) {
                throw fail("Unknown card number");
            }
            if (!owner.isEmpty() && !owner.split(":")[0].equals(r.user.uid)) {
                throw fail("This card is already activated by another user");
            }
            if (owner.isEmpty()) {
                physical.put(r.p("no"), r.user.uid);
            }
            return ok();
        });
        s.post("physical/set", r -> {
            String no = r.field("no");
            Card card = own(r, r.field("card_id"));
            String owner = physical.get(no);
            if (owner == null || !owner.split(":")[0].equals(r.user.uid)) {
                throw fail("Please activate this card first");
            }
            physical.put(no, r.user.uid + ":" + card.id);
            return RestServer.message("The card is bound");
        });
        s.post("physical/get", r -> {
            String owner = physical.get(r.field("no"));
            if (owner == null || !owner.contains(":")) {
                throw fail("This card is not bound yet");
            }
            JsonObject card = new JsonObject();
            card.addProperty("no", r.field("no"));
            card.addProperty("card_id", owner.split(":")[1]);
            card.addProperty("user_id", owner.split(":")[0]);
            return ok("physical", card);
        });

        // The token is a new id followed by the hex of System.nanoTime(). The two pages it leads
        // to are fixed texts that ignore the token and the card.
        s.get("shop/generatoken/{card_id}", r -> {
            Card card = own(r, r.p("card_id"));
            String token = server.newId() + Long.toHexString(System.nanoTime());
            server.shop.signIn(token, card.id);
            JsonObject o = ok("token", token);
            // no query in the URLs: the app appends "?to=<item>" for a link into the shop
            o.addProperty("shop_login_url", server.getUrl() + "/home/shop/login/" + token + "/" + card.id);
            o.addProperty("seller_login_url", server.getUrl() + "/home/seller/login/" + token + "/" + card.id);
            return o;
        });

        // pages of WEBSITE
        s.route("GET", "index.php/company/show/card/{cid}", false, r -> companyPage(card(r.p("cid"))));
        s.route("GET", "home/share/cardImage/image/{code}", false, r -> sharedPicture(r.p("code"), true));
        s.route("GET", "home/share/cardImage_small/image/{code}", false, r -> sharedPicture(r.p("code"), false));
        s.route("GET", "home/shop/login/{token}/{card}", false, r -> page("Shop", "The shop has no goods yet."));
        s.route("GET", "home/seller/login/{token}/{card}", false, r -> page("My shop", "Your shop has no goods yet."));
        s.route("GET", "teaching.php", false, r -> page("How to use the app",
                "Make your card from a template, share it, and exchange cards by QR code."));
        s.route("GET", "home/ShopCard/index.html", false, r -> page("NFC cards",
                "Scan the QR code of your card in the app to activate it and bind it to one of your cards."));
    }

    private void addTemplate(String type, String typeName, String no, String name, String bg, String accent, String ink) {
        types.put(type, typeName);
        Template t = new Template();
        t.id = String.valueOf(templates.size() + 1);
        t.type = type;
        t.no = no;
        t.name = name;
        t.bg = bg;
        t.accent = accent;
        t.ink = ink;
        templates.add(t);
    }

    Template template(String no) {
        for (Template t : templates) {
            if (t.no.equals(no)) {
                return t;
            }
        }
        throw fail("No such template");
    }

    /** The template's sample texts: name, position, company, mobile, email, address. */
    private static JsonArray templateTexts(Template t) {
        JsonArray texts = new JsonArray();
        String[][] rows = {
                {"full_name", "Your Name", "22", "1", "30", "36"},
                {"position", "Position", "12", "0", "30", "70"},
                {"company", "Company", "14", "1", "30", "140"},
                {"mobile", "1-5550100", "11", "0", "30", "178"},
                {"email", "name@example.com", "11", "0", "30", "198"},
                {"address", "Address", "11", "0", "30", "218"}};
        int n = 0;
        for (String[] row : rows) {
            JsonObject text = new JsonObject();
            text.addProperty("textID", t.no + "-" + (++n));
            text.addProperty("fieldName", row[0]);
            text.addProperty("fieldKey", LABELS.get(row[0]));
            text.addProperty("textInfo", row[1]);
            text.addProperty("textSize", Float.parseFloat(row[2]));
            text.addProperty("bold", Integer.parseInt(row[3]));
            text.addProperty("textLeft", Float.parseFloat(row[4]));
            text.addProperty("textTop", Float.parseFloat(row[5]));
            text.addProperty("textColor", t.ink);
            text.addProperty("textFont", "Arial");
            text.addProperty("align", "left");
            texts.add(text);
        }
        return texts;
    }

    /** Draws a template's background (colour with an accent band) and its preview once. */
    private void paintTemplate(Template t) {
        if (t.bgImage != null) {
            return;
        }
        int w = 916;
        int h = 550;
        BufferedImage bg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        g.setColor(Painter.color(t.bg, Color.WHITE));
        g.fillRect(0, 0, w, h);
        g.setColor(Painter.color(t.accent, Color.GRAY));
        g.fillRect(0, h - 40, w, 40);
        g.fillRect(w - 160, 0, 24, h - 40);
        g.dispose();
        t.bgImage = server.saveFile("template", t.no + ".png", Painter.png(bg));
        List<JsonElement> texts = new ArrayList<>();
        templateTexts(t).forEach(texts::add);
        t.bigImage = server.saveFile("template", t.no + ".png",
                Painter.card(t.bg, t.bgImage, new ArrayList<>(), texts, 916, server::fileBytes));
    }

    private void paintLogos() {
        String[] shapes = {"circle", "square", "diamond", "ring", "bar"};
        for (String shape : shapes) {
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(Color.BLACK);
            switch (shape) {
                case "circle":
                    g.fillOval(10, 10, 100, 100);
                    break;
                case "square":
                    g.fillRect(15, 15, 90, 90);
                    break;
                case "diamond":
                    g.fillPolygon(new int[]{60, 110, 60, 10}, new int[]{10, 60, 110, 60}, 4);
                    break;
                case "ring":
                    g.setStroke(new java.awt.BasicStroke(14));
                    g.drawOval(15, 15, 90, 90);
                    break;
                default:
                    g.fillRect(10, 45, 100, 30);
            }
            g.dispose();
            logos.add(server.saveFile("logo", shape + ".png", Painter.png(img)));
        }
    }

    Card card(String id) {
        Card card = cards.get(id);
        if (card == null) {
            throw fail("This card does not exist");
        }
        return card;
    }

    /** A card of the signed-in user. */
    Card own(RestServer.Req r, String id) {
        Card card = card(id);
        if (!card.uid.equals(r.user.uid)) {
            throw fail("This is not your card");
        }
        return card;
    }

    List<JsonObject> mine(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (Card card : cards.values()) {
            if (card.uid.equals(uid)) {
                list.add(summary(card));
            }
        }
        return list;
    }

    int count(String uid) {
        int n = 0;
        for (Card card : cards.values()) {
            n += card.uid.equals(uid) ? 1 : 0;
        }
        return n;
    }

    // ---- saving ----

    /** design/savecard: PostCard (no = template, "M"+shared card, "A000000" for a blank card, or own card id). */
    private JsonObject save(UserApi.User user, JsonObject body) {
        String no = str(body, "no");
        Card card = cards.get(no);
        if (card != null && !card.uid.equals(user.uid)) {
            throw fail("This is not your card");
        }
        if (card == null) {
            if (count(user.uid) >= UserApi.ALLOW_CARDS) {
                throw fail("You have reached the number of cards you may make");
            }
            card = new Card();
            card.id = server.newId();
            card.uid = user.uid;
            card.avatar = str(user.profile, "avatar");
            if (no.startsWith("M")) {
                Card model = card(no.substring(1));
                card.no = model.no;
                card.bgTop = model.bgTop;
                card.bgImgTop = model.bgImgTop;
            } else if (no.startsWith("A")) {
                card.no = no;
            } else {
                Template t = template(no);
                paintTemplate(t);
                card.no = t.no;
                card.bgTop = t.bg;
                card.bgImgTop = t.bgImage;
            }
            cards.put(card.id, card);
        }
        String newTemplate = str(body, "new_template_no");
        if (!newTemplate.isEmpty()) {
            Template t = template(newTemplate);
            paintTemplate(t);
            card.no = t.no;
            card.bgTop = t.bg;
            card.bgImgTop = t.bgImage;
        }
        JsonArray images = new JsonArray();
        JsonArray given = body.has("images") && body.get("images").isJsonArray() ? body.getAsJsonArray("images") : new JsonArray();
        for (JsonElement e : given) {
            JsonObject img = e.getAsJsonObject().deepCopy();
            String code = str(img, "baseCode");
            if (RestServer.num(img, "type", 1) == 2) {
                // type 2: a new background picture (a photo, or an OCR'd paper card)
                if (!code.isEmpty()) {
                    card.bgImgTop = server.saveFile("card", "bg.jpg", UserApi.decodeBase64(code));
                }
                continue;
            }
            if (!code.isEmpty()) {
                img.addProperty("imageName", server.saveFile("card", "logo.png", UserApi.decodeBase64(code)));
            }
            img.remove("baseCode");
            images.add(img);
        }
        card.images = images;
        JsonArray texts = new JsonArray();
        Set<String> seen = new HashSet<>();
        JsonArray fonts = body.has("fonts") && body.get("fonts").isJsonArray() ? body.getAsJsonArray("fonts") : new JsonArray();
        for (JsonElement e : fonts) {
            JsonObject text = e.getAsJsonObject().deepCopy();
            String id = str(text, "textID");
            if (id.isEmpty() || !seen.add(id) || !id.startsWith("c" + card.id + "-")) {
                id = "c" + card.id + "-" + (++card.textIds);
                seen.add(id);
                text.addProperty("textID", id);
            }
            text.remove("isNew");
            texts.add(text);
        }
        card.texts = texts;
        paint(card);
        server.contacts.cardChanged(card);
        JsonObject o = ok();
        o.addProperty("no", card.id);
        o.addProperty("uid", card.uid);
        o.addProperty("side", "1");
        return o;
    }

    /**
     * design/saveCardForTextbox: the edited field list. Entries with a textID change that text on
     * the card, new entries become data-only texts (isdel 1), and texts whose field was removed go.
     */
    private void saveFields(Card card, JsonObject body) {
        Map<String, JsonObject> byId = new HashMap<>();
        for (JsonElement e : card.texts) {
            byId.put(str(e.getAsJsonObject(), "textID"), e.getAsJsonObject());
        }
        Set<String> kept = new HashSet<>();
        List<JsonObject> added = new ArrayList<>();
        setField(card, byId, kept, added, "full_name", "", str(body, "full_name"), str(body, "full_name_textID", null));
        setField(card, byId, kept, added, "english_name", "", str(body, "english_name"), str(body, "english_name_textID", null));
        JsonArray list = body.has("list") && body.get("list").isJsonArray() ? body.getAsJsonArray("list") : new JsonArray();
        for (JsonElement g : list) {
            JsonObject group = g.getAsJsonObject();
            String field = str(group, "fieldName");
            JsonArray values = group.has("value") && group.get("value").isJsonArray() ? group.getAsJsonArray("value") : new JsonArray();
            for (JsonElement v : values) {
                JsonObject entry = v.getAsJsonObject();
                String key = str(entry, "key");
                if ("company".equals(field)) {
                    setField(card, byId, kept, added, "company", key, str(entry, "company"), str(entry, "company_textID", null));
                    setField(card, byId, kept, added, "department", key, str(entry, "department"), str(entry, "department_textID", null));
                    setField(card, byId, kept, added, "position", key, str(entry, "position"), str(entry, "position_textID", null));
                } else {
                    setField(card, byId, kept, added, field, key, str(entry, "value"), str(entry, "textID", null));
                }
            }
        }
        JsonArray texts = new JsonArray();
        for (JsonElement e : card.texts) {
            JsonObject text = e.getAsJsonObject();
            // texts that carry a field and were left out of the list are deleted with it
            if (str(text, "fieldName").isEmpty() || kept.contains(str(text, "textID"))) {
                texts.add(text);
            }
        }
        added.forEach(texts::add);
        card.texts = texts;
        card.isOpen = str(body, "is_open", card.isOpen);
        String avatar = str(body, "avatar");
        if (!avatar.isEmpty() && !avatar.startsWith("/")) {
            card.avatar = server.saveFile("Avator", "a.jpg", UserApi.decodeBase64(avatar));
        }
        paint(card);
        server.contacts.cardChanged(card);
    }

    private void setField(Card card, Map<String, JsonObject> byId, Set<String> kept, List<JsonObject> added,
                          String field, String key, String value, String textId) {
        JsonObject text = textId == null ? null : byId.get(textId);
        if (text != null) {
            text.addProperty("textInfo", value);
            if (!key.isEmpty()) {
                text.addProperty("fieldKey", key);
            }
            kept.add(textId);
        } else if (!value.isEmpty()) {
            text = new JsonObject();
            text.addProperty("textID", "c" + card.id + "-" + (++card.textIds));
            text.addProperty("fieldName", field);
            text.addProperty("fieldKey", key.isEmpty() ? LABELS.getOrDefault(field, field) : key);
            text.addProperty("textInfo", value);
            text.addProperty("textSize", 11f);
            text.addProperty("textColor", "#000000");
            text.addProperty("textFont", "Arial");
            text.addProperty("isdel", 1);
            added.add(text);
        }
    }

    /** A new user's first card: blank, its pictures under blank_card/ (MyFragment looks for that). */
    void blankCard(String uid) {
        Card card = new Card();
        card.id = server.newId();
        card.uid = uid;
        card.no = "";
        cards.put(card.id, card);
        List<JsonElement> none = new ArrayList<>();
        card.picBig = server.saveFile("blank_card", card.id + "_big.png",
                Painter.card(card.bgTop, card.bgImgTop, none, none, 916, server::fileBytes));
        card.picSmall = server.saveFile("blank_card", card.id + "_small.png",
                Painter.card(card.bgTop, card.bgImgTop, none, none, 229, server::fileBytes));
        card.fileTime = System.currentTimeMillis() / 1000;
    }

    /** Draws card_pic_big (916 wide) and card_pic_small (229 wide) from the layout. */
    void paint(Card card) {
        List<JsonElement> images = new ArrayList<>();
        card.images.forEach(images::add);
        List<JsonElement> texts = new ArrayList<>();
        card.texts.forEach(texts::add);
        card.picBig = server.saveFile("card", card.id + "_big.png",
                Painter.card(card.bgTop, card.bgImgTop, images, texts, 916, server::fileBytes));
        card.picSmall = server.saveFile("card", card.id + "_small.png",
                Painter.card(card.bgTop, card.bgImgTop, images, texts, 229, server::fileBytes));
        card.fileTime = System.currentTimeMillis() / 1000;
    }

    // ---- answers ----

    /** Texts by field, in layout order ("company" entries combine company, department, position). */
    private static List<JsonObject> texts(Card card, String field) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : card.texts) {
            JsonObject t = e.getAsJsonObject();
            String name = str(t, "fieldName");
            boolean known = GROUPS.containsKey(name) || name.equals("full_name") || name.equals("english_name")
                    || name.equals("department") || name.equals("position");
            if (name.equals(field) || (field.equals("other_info") && !name.isEmpty() && !known)) {
                list.add(t);
            }
        }
        return list;
    }

    static String first(Card card, String field) {
        List<JsonObject> list = texts(card, field);
        return list.isEmpty() ? "" : str(list.get(0), "textInfo");
    }

    private static JsonObject row(String field, JsonArray values) {
        JsonObject row = new JsonObject();
        row.addProperty("fieldName", field);
        row.addProperty("key", GROUPS.get(field));
        row.add("value", values);
        return row;
    }

    /** The card's field groups (CardProfile.list / CardDetail.card_info). */
    static JsonArray rows(Card card) {
        JsonArray rows = new JsonArray();
        for (String field : GROUPS.keySet()) {
            JsonArray values = new JsonArray();
            if (field.equals("company")) {
                List<JsonObject> companies = texts(card, "company");
                List<JsonObject> departments = texts(card, "department");
                List<JsonObject> positions = texts(card, "position");
                int n = Math.max(companies.size(), Math.max(departments.size(), positions.size()));
                for (int i = 0; i < n; i++) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("key", i < companies.size() ? str(companies.get(i), "fieldKey", "Company") : "Company");
                    entry.addProperty("value", "");
                    part(entry, "company", companies, i);
                    part(entry, "department", departments, i);
                    part(entry, "position", positions, i);
                    values.add(entry);
                }
            } else {
                for (JsonObject t : texts(card, field)) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("key", str(t, "fieldKey", GROUPS.get(field)));
                    entry.addProperty("value", str(t, "textInfo"));
                    entry.addProperty("textID", str(t, "textID"));
                    values.add(entry);
                }
            }
            rows.add(row(field, values));
        }
        return rows;
    }

    private static void part(JsonObject entry, String name, List<JsonObject> texts, int i) {
        entry.addProperty(name, i < texts.size() ? str(texts.get(i), "textInfo") : "");
        entry.addProperty(name + "_textID", i < texts.size() ? str(texts.get(i), "textID") : "");
    }

    private static String textId(Card card, String field) {
        List<JsonObject> list = texts(card, field);
        return list.isEmpty() ? "" : str(list.get(0), "textID");
    }

    /** CardProfile: header, field groups, pictures, likes and the membership state. */
    JsonObject profile(Card card, String viewerUid) {
        JsonObject o = ok();
        o.addProperty("card_id", card.id);
        o.addProperty("user_id", card.uid);
        o.addProperty("avatar", card.avatar);
        o.addProperty("full_name", first(card, "full_name"));
        o.addProperty("full_name_textID", textId(card, "full_name"));
        o.addProperty("english_name", first(card, "english_name"));
        o.addProperty("english_name_textID", textId(card, "english_name"));
        o.addProperty("is_open", card.isOpen);
        o.add("list", rows(card));
        o.addProperty("card_pic_small", card.picSmall);
        o.addProperty("card_pic_big", card.picBig);
        o.addProperty("has_give_like", card.likes.contains(viewerUid) ? 1 : 0);
        o.addProperty("like_num", card.likes.size());
        server.coupons.membership(card, o);
        return o;
    }

    /** CardProfileDetail: one card in a list (my cards, a contact's card, search results). */
    JsonObject summary(Card card) {
        JsonObject o = new JsonObject();
        o.addProperty("card_id", card.id);
        o.addProperty("no", card.no);
        o.addProperty("user_id", card.uid);
        o.addProperty("avatar", card.avatar);
        o.addProperty("full_name", first(card, "full_name"));
        o.addProperty("english_name", first(card, "english_name"));
        o.addProperty("company", first(card, "company"));
        o.addProperty("department", first(card, "department"));
        o.addProperty("position", first(card, "position"));
        o.addProperty("mobile", first(card, "mobile"));
        o.addProperty("email", first(card, "email"));
        o.addProperty("card_pic_small", card.picSmall);
        o.addProperty("card_pic_big", card.picBig);
        o.addProperty("is_open", card.isOpen);
        o.addProperty("like_num", card.likes.size());
        server.coupons.membership(card, o);
        return o;
    }

    /** CardDetail: the layout the editor loads. */
    JsonObject detail(Card card) {
        JsonObject o = ok();
        o.addProperty("uid", card.uid);
        o.addProperty("card_id", card.id);
        o.addProperty("no", card.no);
        o.addProperty("new_template_no", "");
        // The stub keeps only a front side: side is 1, bg_btm repeats bg_top, and text_btm and
        // img_btm are always empty.
        o.addProperty("side", 1);
        o.addProperty("bg_top", card.bgTop);
        o.addProperty("bg_btm", card.bgTop);
        o.addProperty("bg_img_top", card.bgImgTop);
        o.add("text_top", card.texts.deepCopy());
        o.add("img_top", card.images.deepCopy());
        o.add("text_btm", new JsonArray());
        o.add("img_btm", new JsonArray());
        o.addProperty("card_pic_big", card.picBig);
        o.addProperty("file_time", String.valueOf(card.fileTime));
        o.addProperty("is_enable", 1);
        o.add("card_info", rows(card));
        return o;
    }

    private JsonObject templateDetail(Template t) {
        paintTemplate(t);
        JsonObject o = ok();
        o.addProperty("uid", "0");
        o.addProperty("card_id", "");
        o.addProperty("no", t.no);
        o.addProperty("new_template_no", "");
        o.addProperty("side", 1);
        o.addProperty("bg_top", t.bg);
        o.addProperty("bg_btm", t.bg);
        o.addProperty("bg_img_top", t.bgImage);
        o.add("text_top", templateTexts(t));
        o.add("img_top", new JsonArray());
        o.add("text_btm", new JsonArray());
        o.add("img_btm", new JsonArray());
        o.addProperty("card_pic_big", t.bigImage);
        o.addProperty("is_enable", 1);
        return o;
    }

    private static String searchText(Card card) {
        StringBuilder text = new StringBuilder();
        for (JsonElement e : card.texts) {
            text.append(str(e.getAsJsonObject(), "textInfo").toLowerCase()).append('\n');
        }
        return text.toString();
    }

    /** WEBSITE/index.php/company/show/card/CID: the company page built from its blocks. */
    private RestServer.Raw companyPage(Card card) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(escape(first(card, "company"))).append("</title></head><body><h2>")
                .append(escape(first(card, "company"))).append("</h2>");
        for (JsonElement e : card.company) {
            JsonObject block = e.getAsJsonObject();
            String type = str(block, "type");
            JsonArray content = block.has("content") && block.get("content").isJsonArray()
                    ? block.getAsJsonArray("content") : new JsonArray();
            for (JsonElement c : content) {
                String value = c.isJsonPrimitive() ? c.getAsString() : c.toString();
                if ("image".equals(type) || "slider".equals(type)) {
                    html.append("<p><img style=\"max-width:100%\" src=\"").append(escape(value)).append("\"></p>");
                } else if ("video".equals(type)) {
                    html.append("<p><a href=\"").append(escape(value)).append("\">").append(escape(value)).append("</a></p>");
                } else {
                    html.append("<p>").append(escape(value)).append("</p>");
                }
            }
        }
        html.append("</body></html>");
        return new RestServer.Raw(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    static RestServer.Raw page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h2>" + escape(title) + "</h2><p>" + escape(text) + "</p></body></html>";
        return new RestServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The app's share code before MyEncrypt: share category (2), resource category (1), 4 random
     * digits, the card id's length (2) and the card id, then the user id.
     */
    static String shareCode(String shareCate, String resourceCate, String cardId, String uid) {
        return shareCate + resourceCate + String.format("%04d", (int) (Math.random() * 10000))
                + String.format("%02d", cardId.length()) + cardId + uid;
    }

    /** The card id of a share code (after MyEncrypt.decrypt), or null. */
    static String sharedCardId(String plain) {
        try {
            // The length of the card id sits after the 2 + 1 + 4 leading digits. For example,
            // "097" + "1234" + "05" + "abcde" + uid gives the length "05" and returns "abcde". A
            // code with nothing after the card id gives null, because its length must exceed 9 +
            // length.
            int length = Integer.parseInt(plain.substring(7, 9));
            return plain.length() > 9 + length ? plain.substring(9, 9 + length) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The picture of a shared card, named by its share code. */
    private RestServer.Raw sharedPicture(String code, boolean big) {
        String cid = sharedCardId(MyEncrypt.decrypt(code));
        Card card = cid == null ? null : cards.get(cid);
        byte[] bytes = card == null ? null : server.fileBytes(big ? card.picBig : card.picSmall);
        if (bytes == null) {
            return new RestServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        return new RestServer.Raw(200, "image/png", bytes);
    }
}
