package com.renvoria.friendly.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvoria.friendly.utils.MyEncrypt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.renvoria.friendly.server.CardApi.Card;

import static com.renvoria.friendly.server.RestServer.fail;
import static com.renvoria.friendly.server.RestServer.ok;
import static com.renvoria.friendly.server.RestServer.str;

/**
 * Stands in for the backend's contacts (contact/, cardGroup/, v1/ and v2/cardGroup/,
 * v1/contact/, pushNotification/): exchange requests between cards and their accept/refuse,
 * friendships per pair of cards, friend groups per card (plus each user's default group), remark
 * names, and the notices that tell the other side (kept for the bell list and pushed over XMPP
 * by the "admin" account, as PushManager reads them).
 */
class ContactApi {
    private final RestServer server;
    private final Map<String, Link> links = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Request> requests = new LinkedHashMap<>();

    /** One side of a friendship: uid's card knows friendUid's friendCard. */
    static class Link {
        String id;
        String uid;
        String card;
        String friendUid;
        String friendCard;
        Set<String> groups = new LinkedHashSet<>();
        String remark = "";
        String status = "1";
        long time = now();
    }

    static class Group {
        String id;
        String uid;
        String card;
        String name;
        int order;
        long time = now();
    }

    /** An exchange request; toCard "-1" lets the receiver pick the card. */
    static class Request {
        String id;
        String pushId;
        String fromUid;
        String fromCard;
        String toUid;
        String toCard;
        String addType;
        String groupId = "";
        int status;
        boolean read;
        long time = now();
    }

    ContactApi(RestServer s) {
        server = s;
        s.get("contact/requestAdd/{user_id}/{card_id}/{fcard_id}/{friend_id}/{add_type}", r ->
                requestAdd(r, r.p("card_id"), r.p("fcard_id"), r.p("friend_id"), r.p("add_type"), null));
        s.get("contact/requestAdd/{user_id}/{card_id}/{fcard_id}/{friend_id}/{add_type}/{encrypt_info}", r ->
                requestAdd(r, r.p("card_id"), r.p("fcard_id"), r.p("friend_id"), r.p("add_type"), r.p("encrypt_info")));
        s.get("contact/invitedCard/{user_id}/{card_id}/{fcard_id}/{friend_id}", r ->
                requestAdd(r, r.p("card_id"), r.p("fcard_id"), r.p("friend_id"), "1", null));
        s.get("contact/acceptCard/{accept_id}/{user_id}/{card_id}/{group_id}", r -> {
            Request q = pending(r, r.p("accept_id"));
            Card mine = own(r, r.p("card_id"));
            q.status = 1;
            q.toCard = mine.id;
            befriend(q, r.p("group_id"), q.groupId);
            return RestServer.message("You are now contacts");
        });
        s.get("contact/refuse/{accept_id}/{user_id}", r -> {
            Request q = pending(r, r.p("accept_id"));
            q.status = 2;
            JsonObject push = notice(3, server.users.byUid(q.toUid).name() + " declined your exchange request");
            server.push(q.fromUid, push);
            return RestServer.message("Declined");
        });
        s.get("contact/delFriendCard/{user_id}/{card_id}/{friend_id}/{fcard_id}", r -> {
            Link mine = link(r.user.uid, r.p("card_id"), r.p("fcard_id"));
            if (mine == null) {
                throw fail("This contact does not exist");
            }
            links.remove(mine.id);
            Link theirs = link(mine.friendUid, mine.friendCard, mine.card);
            if (theirs != null) {
                // the other side keeps the contact as "removed you" (status 4), which it may add again
                theirs.status = "4";
                JsonObject push = notice(9, "");
                push.add("friend_exchange_item", item(null, r.user.uid, mine.card, mine.friendCard));
                server.push(theirs.uid, push);
            }
            return ok();
        });
        s.post("contact/getFriendInfo", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : r.jsonArray()) {
                JsonObject item = e.getAsJsonObject();
                Request q = requests.get(str(item, "accept_id"));
                for (Link l : links.values()) {
                    boolean fits = l.uid.equals(r.user.uid) && l.friendUid.equals(str(item, "friend_id"))
                            && (str(item, "fcard_id").isEmpty() || l.friendCard.equals(str(item, "fcard_id")))
                            && (q == null || l.card.equals(q.fromUid.equals(r.user.uid) ? q.fromCard : q.toCard));
                    if (fits) {
                        list.add(friend(l, null));
                    }
                }
            }
            return ok("list", list);
        });
        s.get("card/getFriendInfo/{user_id}/{card_Id}/{fcard_id}", r -> {
            // from a chat message from someone not in the local contacts: its two card ids
            Link l = link(r.user.uid, r.p("fcard_id"), r.p("card_Id"));
            if (l == null) {
                l = link(r.user.uid, r.p("card_Id"), r.p("fcard_id"));
            }
            List<JsonObject> list = new ArrayList<>();
            if (l != null) {
                list.add(friend(l, null));
            }
            return ok("list", list);
        });
        s.post("contact/addContact/{card_id}", r -> {
            Card mine = own(r, r.p("card_id"));
            int invited = 0;
            for (JsonElement e : r.jsonArray()) {
                JsonObject contact = e.getAsJsonObject();
                String mobile = str(contact, "mobile").replaceAll("[^0-9]", "");
                UserApi.User user = findByNumber(mobile);
                if (user != null && !user.uid.equals(r.user.uid)) {
                    newRequest(r.user.uid, mine.id, user.uid, "-1", "09");
                } else {
                    // the SMS gateway's stand-in: the invitation is printed
                    System.out.println("[sms] to " + str(contact, "nick") + " " + str(contact, "mobile") + ": " + r.user.name()
                            + " invites you to exchange cards");
                }
                invited++;
            }
            return RestServer.message(invited + " invitation(s) sent");
        });
        s.get("contact/getPassiveChangeList/0/0/1", r -> ok("count", unread(r.user.uid)));
        s.get("contact/getPassiveChangeList/{page}/{size}", r -> ok("list",
                RestServer.page(received(r.user.uid), r.pInt("page"), r.pInt("size"))));
        s.get("contact/cardMoveToGroup/{user_id}/{card_id}/{fcard_id}/{to_group_id}", r ->
                move(r, r.p("card_id"), r.p("fcard_id"), null, r.p("to_group_id")));
        s.get("v1/contact/cardMoveToGroup/{user_id}/{card_id}/{fcard_id}/{group_id_muti}/{to_group_id}", r ->
                move(r, r.p("card_id"), r.p("fcard_id"), r.p("group_id_muti"), r.p("to_group_id")));

        s.get("pushNotification/get/0/0/getCount", r -> ok("count", unread(r.user.uid)));
        s.get("pushNotification/get/{page}/{size}", r -> {
            List<JsonObject> list = received(r.user.uid);
            for (Request q : requests.values()) {
                if (q.toUid.equals(r.user.uid)) {
                    q.read = true;
                }
            }
            return ok("list", RestServer.page(list, r.pInt("page"), r.pInt("size")));
        });
        s.get("pushNotification/del/{id}", r -> {
            requests.values().removeIf(q -> q.toUid.equals(r.user.uid) && (q.pushId.equals(r.p("id")) || q.id.equals(r.p("id"))));
            return ok();
        });

        // friend groups: v2 lists, v1 edits; cardGroup/ (GroupService) keeps the older forms
        s.get("v2/cardGroup/info/{card_id}/{extention}", r -> groupList(r.user.uid, r.p("card_id"), "1".equals(r.p("extention"))));
        s.get("cardGroup/getGroupInfo/{user_id}", r -> groupList(r.user.uid, "0", false));
        s.get("cardGroup/getGroupInfo/{user_id}/{extention}", r -> groupList(r.user.uid, "0", "1".equals(r.p("extention"))));
        s.get("cardGroup/getGroupInfo/{user_id}/{friend_id}/{fcard_id}", r -> {
            JsonObject o = groupList(r.user.uid, "0", true);
            // only the groups that hold this friend's card
            JsonArray kept = new JsonArray();
            for (JsonElement g : o.getAsJsonArray("list")) {
                for (JsonElement f : g.getAsJsonObject().getAsJsonArray("CardFriend")) {
                    if (str(f.getAsJsonObject(), "fcard_id").equals(r.p("fcard_id"))) {
                        kept.add(g);
                        break;
                    }
                }
            }
            o.add("list", kept);
            return o;
        });
        s.post("cardGroup/getGroupInfo", r -> groupList(r.user.uid, "0", true));
        s.post("v1/cardGroup/creatGroup", r -> {
            JsonObject body = r.json();
            return ok("group_id", newGroup(r.user.uid, own(r, str(body, "card_id")).id, str(body, "group_name")).id);
        });
        s.get("cardGroup/createNewGroup/{user_id}/{group_name}", r ->
                ok("group_id", newGroup(r.user.uid, "0", r.p("group_name")).id));
        s.post("v1/cardGroup/editGroup", r -> {
            JsonObject body = r.json();
            group(r, str(body, "group_id")).name = checkName(str(body, "group_name"));
            return ok();
        });
        s.get("cardGroup/editGroupName/{user_id}/{group_id}/{group_name}", r -> {
            group(r, r.p("group_id")).name = checkName(r.p("group_name"));
            return ok();
        });
        s.get("v1/cardGroup/deleteGroup/{groupId}", r -> deleteGroup(r, r.p("groupId")));
        s.get("cardGroup/delCardGroup/{user_id}/{group_id}", r -> deleteGroup(r, r.p("group_id")));
        s.post("cardGroup/setFriendRemarkName", r -> {
            Link l = link(r.user.uid, r.field("card_id"), r.field("fcard_id"));
            if (l == null) {
                throw fail("This contact does not exist");
            }
            l.remark = r.field("remark_name");
            return ok();
        });
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private Card own(RestServer.Req r, String cardId) {
        return server.cards.own(r, cardId);
    }

    private UserApi.User findByNumber(String digits) {
        // phone book numbers come without the "area-" part: match the end of the stored "area-phone"
        if (digits.length() < 4) {
            return null;
        }
        for (UserApi.User user : server.users.all()) {
            if (user.mobile != null && (user.mobile.replace("-", "").endsWith(digits)
                    || digits.endsWith(user.mobile.substring(user.mobile.indexOf('-') + 1)))) {
                return user;
            }
        }
        return null;
    }

    // ---- requests ----

    private JsonObject requestAdd(RestServer.Req r, String cardId, String fcardId, String friendIds,
                                  String addType, String encrypted) {
        Card mine = own(r, cardId);
        int sent = 0;
        for (String friendId : friendIds.split(",")) {
            if (friendId.isBlank()) {
                continue;
            }
            if (friendId.equals(r.user.uid)) {
                throw fail("You cannot exchange cards with yourself");
            }
            if (server.users.byUid(friendId) == null) {
                throw fail("This user does not exist");
            }
            String toCard = fcardId;
            if (!"-1".equals(toCard)) {
                Card theirs = server.cards.card(toCard);
                if (!theirs.uid.equals(friendId)) {
                    throw fail("This card does not belong to this user");
                }
                Link known = link(r.user.uid, mine.id, theirs.id);
                if (known != null && "1".equals(known.status)) {
                    throw fail("You have already exchanged cards");
                }
            }
            Request q = newRequest(r.user.uid, mine.id, friendId, toCard, addType);
            if (encrypted != null && autoExchange(encrypted, friendId, toCard)) {
                // a card shared with "auto exchange" on: its owner agreed in advance
                q.status = 1;
                befriend(q, "", "");
            }
            sent++;
        }
        if (sent == 0) {
            throw fail("Nobody to send to");
        }
        return RestServer.message("Your exchange request has been sent");
    }

    /** An auto-exchange share code (resource category 6) of this user's card. */
    private static boolean autoExchange(String encrypted, String friendId, String cardId) {
        try {
            String plain = MyEncrypt.decrypt(encrypted);
            int cidLen = Integer.parseInt(plain.substring(7, 9));
            String cid = plain.substring(9, 9 + cidLen);
            String uid = plain.substring(9 + cidLen);
            return "6".equals(plain.substring(2, 3)) && uid.equals(friendId) && cid.equals(cardId);
        } catch (RuntimeException e) {
            return false;
        }
    }

    Request newRequest(String fromUid, String fromCard, String toUid, String toCard, String addType) {
        Request q = new Request();
        q.id = server.newId();
        q.pushId = q.id;
        q.fromUid = fromUid;
        q.fromCard = fromCard;
        q.toUid = toUid;
        q.toCard = toCard;
        q.addType = addType;
        requests.put(q.id, q);
        JsonObject push = notice(1, server.users.byUid(fromUid).name() + " wants to exchange cards with you");
        push.addProperty("count", unread(toUid));
        server.push(toUid, push);
        return q;
    }

    private Request pending(RestServer.Req r, String id) {
        Request q = requests.get(id);
        if (q == null || !q.toUid.equals(r.user.uid)) {
            throw fail("This request does not exist");
        }
        if (q.status != 0) {
            throw fail("This request has already been answered");
        }
        return q;
    }

    private int unread(String uid) {
        int n = 0;
        for (Request q : requests.values()) {
            n += q.toUid.equals(uid) && q.status == 0 && !q.read ? 1 : 0;
        }
        return n;
    }

    /** Requests to this user, newest first, as the request list shows them (BaseCardUse + the card). */
    private List<JsonObject> received(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (Request q : requests.values()) {
            if (!q.toUid.equals(uid)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", q.id);
            o.addProperty("push_id", q.pushId);
            o.addProperty("user_id", q.fromUid);
            o.addProperty("friend_id", q.fromUid);
            o.addProperty("card_id", q.toCard);
            o.addProperty("fcard_id", q.fromCard);
            o.addProperty("f_openfire_account", server.users.byUid(q.fromUid).jid);
            o.addProperty("group_id", q.groupId);
            o.addProperty("status", String.valueOf(q.status));
            o.addProperty("add_type", q.addType);
            o.addProperty("update_time", String.valueOf(q.time));
            Card from = server.cards.cards.get(q.fromCard);
            if (from != null) {
                o.add("Vcard", server.cards.summary(from));
            }
            list.add(0, o);
        }
        return list;
    }

    /** Both sides become contacts; each lands in the given group or its default group. */
    void befriend(Request q, String toGroup, String fromGroup) {
        Link a = addLink(q.toUid, q.toCard, q.fromUid, q.fromCard, toGroup);
        addLink(q.fromUid, q.fromCard, q.toUid, q.toCard, fromGroup);
        JsonObject push = notice(2, server.users.byUid(q.toUid).name() + " accepted your exchange request");
        push.add("friend_exchange_item", item(q.id, q.toUid, q.toCard, q.fromCard));
        server.push(q.fromUid, push);
        a.time = now();
    }

    Link addLink(String uid, String card, String friendUid, String friendCard, String groupId) {
        Link l = link(uid, card, friendCard);
        if (l == null) {
            l = new Link();
            l.id = server.newId();
            l.uid = uid;
            l.card = card;
            l.friendUid = friendUid;
            l.friendCard = friendCard;
            links.put(l.id, l);
        }
        l.status = "1";
        Group g = groupId == null ? null : groups.get(groupId);
        l.groups.add(g != null && g.uid.equals(uid) ? g.id : defaultGroup(uid).id);
        return l;
    }

    Link link(String uid, String card, String friendCard) {
        for (Link l : links.values()) {
            if (l.uid.equals(uid) && l.card.equals(card) && l.friendCard.equals(friendCard)) {
                return l;
            }
        }
        return null;
    }

    /** Contacts of a user (all cards), for searches and group invitations. */
    List<Link> linksOf(String uid) {
        List<Link> list = new ArrayList<>();
        for (Link l : links.values()) {
            if (l.uid.equals(uid)) {
                list.add(l);
            }
        }
        return list;
    }

    static JsonObject notice(int type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("response", RestServer.envelope(0, message));
        return o;
    }

    /** JsonGcmMessage.FriendExchangeItemBean: the friend's uid and card, and the receiver's card. */
    private static JsonObject item(String acceptId, String friendId, String fcardId, String cardId) {
        JsonObject o = new JsonObject();
        if (acceptId != null) {
            o.addProperty("accept_id", acceptId);
        }
        o.addProperty("friend_id", friendId);
        o.addProperty("fcard_id", fcardId);
        o.addProperty("card_id", cardId);
        return o;
    }

    /** A card of a contact as CardFriend (group = the row's group, or its first). */
    JsonObject friend(Link l, String groupId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("user_id", l.uid);
        o.addProperty("card_id", l.card);
        o.addProperty("friend_id", l.friendUid);
        o.addProperty("fcard_id", l.friendCard);
        UserApi.User friend = server.users.byUid(l.friendUid);
        o.addProperty("f_openfire_account", friend == null ? "" : friend.jid);
        String group = groupId != null ? groupId : l.groups.isEmpty() ? defaultGroup(l.uid).id : l.groups.iterator().next();
        o.addProperty("group_id", group);
        o.addProperty("group_id_muti", group);
        o.add("groups", RestServer.toJson(new ArrayList<>(l.groups)));
        o.addProperty("status", l.status);
        o.addProperty("remark_name", l.remark);
        o.addProperty("update_time", String.valueOf(l.time));
        Card card = server.cards.cards.get(l.friendCard);
        if (card != null) {
            o.add("Vcard", server.cards.summary(card));
        }
        return o;
    }

    private JsonObject move(RestServer.Req r, String cardId, String fcardId, String from, String to) {
        Link l = link(r.user.uid, cardId, fcardId);
        if (l == null) {
            throw fail("This contact does not exist");
        }
        Group target = group(r, to);
        if (from != null) {
            l.groups.remove(from);
        } else {
            l.groups.clear();
        }
        l.groups.add(target.id);
        return ok();
    }

    // ---- groups ----

    Group defaultGroup(String uid) {
        for (Group g : groups.values()) {
            if (g.uid.equals(uid) && g.card.equals("0")) {
                return g;
            }
        }
        Group g = new Group();
        g.id = server.newId();
        g.uid = uid;
        g.card = "0";
        g.name = "My contacts";
        groups.put(g.id, g);
        return g;
    }

    private Group newGroup(String uid, String card, String name) {
        Group g = new Group();
        g.id = server.newId();
        g.uid = uid;
        g.card = card;
        g.name = checkName(name);
        g.order = groups.size();
        groups.put(g.id, g);
        return g;
    }

    private static String checkName(String name) {
        if (name.isBlank()) {
            throw fail("Please enter a group name");
        }
        return name.trim();
    }

    private Group group(RestServer.Req r, String id) {
        Group g = groups.get(id);
        if (g == null || !g.uid.equals(r.user.uid)) {
            throw fail("This group does not exist");
        }
        return g;
    }

    private JsonObject deleteGroup(RestServer.Req r, String id) {
        Group g = group(r, id);
        if (g.card.equals("0")) {
            throw fail("The default group cannot be deleted");
        }
        groups.remove(g.id);
        // its contacts stay, in the default group if they are in no other
        for (Link l : links.values()) {
            if (l.groups.remove(g.id) && l.groups.isEmpty()) {
                l.groups.add(defaultGroup(r.user.uid).id);
            }
        }
        return ok();
    }

    /** GroupList: the user's groups of one card ("0" = all cards), default group first, with contacts if asked. */
    private JsonObject groupList(String uid, String cardId, boolean withFriends) {
        Group def = defaultGroup(uid);
        List<JsonObject> list = new ArrayList<>();
        List<Group> mine = new ArrayList<>();
        mine.add(def);
        for (Group g : groups.values()) {
            if (g != def && g.uid.equals(uid) && ("0".equals(cardId) || g.card.equals(cardId))) {
                mine.add(g);
            }
        }
        for (Group g : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("group_id", g.id);
            o.addProperty("group_name", g.name);
            o.addProperty("user_id", g.uid);
            o.addProperty("card_id", g.card);
            o.addProperty("isdefault", g == def ? "1" : "0");
            o.addProperty("listorder", String.valueOf(g.order));
            o.addProperty("order1", String.valueOf(g.order));
            o.addProperty("add_time", String.valueOf(g.time));
            o.addProperty("status", 1);
            JsonArray friends = new JsonArray();
            for (Link l : links.values()) {
                if (l.uid.equals(uid) && l.groups.contains(g.id) && ("0".equals(cardId) || l.card.equals(cardId))) {
                    friends.add(friend(l, g.id));
                }
            }
            o.addProperty("card_total", String.valueOf(friends.size()));
            o.add("CardFriend", withFriends ? friends : new JsonArray());
            list.add(o);
        }
        return ok("list", list);
    }

    // ---- card events ----

    /** Contacts hear that a card changed (push type 0: name, avatar, picture). */
    void cardChanged(Card card) {
        for (Link l : links.values()) {
            if (l.friendCard.equals(card.id)) {
                JsonObject push = notice(0, "");
                JsonObject update = new JsonObject();
                update.addProperty("card_id", l.card);
                update.addProperty("fcard_id", card.id);
                update.addProperty("friend_name", CardApi.first(card, "full_name"));
                update.addProperty("avatar", card.avatar);
                update.addProperty("card_pic_small", card.picSmall);
                update.addProperty("status", l.status);
                push.add("friend_update_list", update);
                server.push(l.uid, push);
            }
        }
    }

    /** A deleted card leaves its contacts: their rows show it as deleted by its owner (status 11). */
    void cardDeleted(Card card) {
        for (Iterator<Link> it = links.values().iterator(); it.hasNext(); ) {
            Link l = it.next();
            if (l.card.equals(card.id)) {
                it.remove();
            } else if (l.friendCard.equals(card.id)) {
                l.status = "11";
            }
        }
        cardChanged(card);
        requests.values().removeIf(q -> q.fromCard.equals(card.id) || q.toCard.equals(card.id));
    }
}
