package com.renvoria.friendly.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.renvoria.friendly.server.RestServer.fail;
import static com.renvoria.friendly.server.RestServer.ok;
import static com.renvoria.friendly.server.RestServer.str;

/**
 * Stands in for the backend's chat groups (groupBind/): groups with their settings and members
 * (each member takes part with one of their cards), invitations and join requests, search of
 * public groups, and uploads of chat media. The chat itself runs in the XMPP server's room
 * NO@conference.localhost, which the first member's join creates.
 */
class ChatGroupApi {
    private final RestServer server;
    private final Map<String, Group> groups = new LinkedHashMap<>();
    /** Pending invitations and join requests by push id. */
    private final Map<String, Pending> pending = new LinkedHashMap<>();

    static class Group {
        String id;
        String no;
        String owner;
        JsonObject settings = new JsonObject();
        String status = "0";
        long time = System.currentTimeMillis() / 1000;
        /** uid -> card id */
        Map<String, String> members = new LinkedHashMap<>();
    }

    static class Pending {
        String id;
        String groupId;
        String uid;
        String card;
        /** true: the owner invited uid; false: uid asked to join. */
        boolean invited;
    }

    ChatGroupApi(RestServer s) {
        server = s;
        s.get("groupBind/getGroupBindList/{exp}/{groupbind_id}", r -> {
            List<JsonObject> list = new ArrayList<>();
            String id = r.p("groupbind_id");
            for (Group g : groups.values()) {
                boolean fits = !"0".equals(id) ? g.id.equals(id)
                        : "1".equals(r.p("exp")) ? g.owner.equals(r.user.uid)
                        : "2".equals(r.p("exp")) ? !"-1".equals(g.status)
                        : g.members.containsKey(r.user.uid);
                if (fits) {
                    list.add(room(g, r.user.uid));
                }
            }
            return ok("list", list);
        });
        s.post("groupBind/UploadApiFile/{type}", r -> {
            RestServer.Part part = r.filePart();
            String path = server.saveFile("0".equals(r.p("type")) ? "chat" : "file", part.filename, part.bytes);
            JsonObject o = ok();
            JsonArray one = new JsonArray();
            one.add(path);
            o.add("0".equals(r.p("type")) ? "images" : "file", one);
            return o;
        });
        s.post("groupBind/saveGroupBind", r -> {
            JsonObject body = r.json();
            String id = str(body, "groupbind_id");
            Group g;
            if (id.isEmpty()) {
                CardApi.Card card = server.cards.own(r, str(body, "user_card_id"));
                g = new Group();
                g.id = server.newId();
                g.no = "8" + g.id;
                g.owner = r.user.uid;
                g.members.put(r.user.uid, card.id);
                groups.put(g.id, g);
                JsonArray users = body.has("user_info") && body.get("user_info").isJsonArray()
                        ? body.getAsJsonArray("user_info") : new JsonArray();
                for (JsonElement e : users) {
                    JsonObject u = e.getAsJsonObject();
                    // the first members are the owner's contacts, picked while creating
                    if (server.contacts.link(r.user.uid, card.id, str(u, "fcard_id")) != null
                            || isContact(r.user.uid, str(u, "fcard_id"))) {
                        g.members.put(str(u, "user_id"), str(u, "fcard_id"));
                    }
                }
            } else {
                g = group(id);
                if (!g.owner.equals(r.user.uid)) {
                    throw fail("Only the group owner may change it");
                }
            }
            for (String key : new String[]{"groupbind_name", "groupbind_desc", "join_request", "users_number",
                    "invite_join", "review_invitation", "desc_limit_number", "notice_limit_number", "group_portrait"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    g.settings.addProperty(key, str(body, key));
                }
            }
            if (body.has("public_status") && !body.get("public_status").isJsonNull()) {
                g.status = str(body, "public_status");
            }
            JsonObject o = ok("groupbind_id", g.id);
            o.addProperty("no", g.no);
            o.add("response", RestServer.envelope(0, id.isEmpty() ? "The group is created" : "Saved"));
            return o;
        });
        s.get("groupBind/deleteGroupBind/{groupbind_id}", r -> {
            Group g = group(r.p("groupbind_id"));
            if (g.owner.equals(r.user.uid)) {
                g.status = "-1";
                g.members.clear();
            } else if (g.members.remove(r.user.uid) == null) {
                throw fail("You are not in this group");
            }
            return ok();
        });
        s.post("groupBind/saveGroupBindUsers", r -> {
            JsonObject body = r.json();
            Group g = group(str(body, "groupbind_id"));
            if (!g.members.containsKey(r.user.uid)) {
                throw fail("You are not in this group");
            }
            JsonArray users = body.has("add_data") && body.get("add_data").isJsonArray()
                    ? body.getAsJsonArray("add_data") : new JsonArray();
            for (JsonElement e : users) {
                JsonObject u = e.getAsJsonObject();
                String uid = str(u, "user_id");
                if (g.members.containsKey(uid) || !isContact(r.user.uid, str(u, "fcard_id"))) {
                    continue;
                }
                Pending p = new Pending();
                p.id = server.newId();
                p.groupId = g.id;
                p.uid = uid;
                p.card = str(u, "fcard_id");
                p.invited = true;
                pending.put(p.id, p);
                JsonObject push = ContactApi.notice(22, r.user.name() + " invites you to the group "
                        + str(g.settings, "groupbind_name"));
                push.addProperty("push_id", p.id);
                push.addProperty("groupbind_id", g.id);
                server.push(uid, push);
            }
            return ok();
        });
        s.post("groupBind/searchGroupbind/{page}/{size}", r -> {
            String key = r.field("key").trim().toLowerCase();
            List<JsonObject> list = new ArrayList<>();
            for (Group g : groups.values()) {
                String name = str(g.settings, "groupbind_name").toLowerCase();
                if (!"-1".equals(g.status) && !key.isEmpty() && (name.contains(key) || g.no.equals(key))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("groupbind_id", g.id);
                    o.addProperty("groupbind_no", g.no);
                    o.addProperty("groupbind_name", str(g.settings, "groupbind_name"));
                    o.addProperty("groupbind_desc", str(g.settings, "groupbind_desc"));
                    o.addProperty("portrait", str(g.settings, "group_portrait"));
                    o.addProperty("existing_people", String.valueOf(g.members.size()));
                    list.add(o);
                }
            }
            return ok("list", RestServer.page(list, r.pInt("page"), r.pInt("size")));
        });
        s.get("groupBind/getGroupbindUserList/{groupbind_id}/{page}/{size}", r -> {
            Group g = group(r.p("groupbind_id"));
            return ok("list", RestServer.page(users(g), r.pInt("page"), r.pInt("size")));
        });
        s.get("groupBind/getGroupbindRelation/{groupbind_id}", r -> {
            // [member's card, my card that knows it]: who of my contacts is in already
            Group g = group(r.p("groupbind_id"));
            List<List<String>> pairs = new ArrayList<>();
            for (ContactApi.Link l : server.contacts.linksOf(r.user.uid)) {
                if (l.friendCard.equals(g.members.get(l.friendUid))) {
                    pairs.add(List.of(l.friendCard, l.card));
                }
            }
            return ok("list", pairs);
        });
        s.get("groupBind/applyGroupbind/{card_id}/{groupbind_no}", r -> {
            CardApi.Card card = server.cards.own(r, r.p("card_id"));
            Group g = null;
            for (Group x : groups.values()) {
                if (x.no.equals(r.p("groupbind_no")) && !"-1".equals(x.status)) {
                    g = x;
                }
            }
            if (g == null) {
                throw fail("This group does not exist");
            }
            if (g.members.containsKey(r.user.uid)) {
                throw fail("You are already in this group");
            }
            if ("1".equals(str(g.settings, "review_invitation"))) {
                Pending p = new Pending();
                p.id = server.newId();
                p.groupId = g.id;
                p.uid = r.user.uid;
                p.card = card.id;
                pending.put(p.id, p);
                JsonObject push = ContactApi.notice(24, r.user.name() + " asks to join the group "
                        + str(g.settings, "groupbind_name"));
                push.addProperty("push_id", p.id);
                push.addProperty("groupbind_id", g.id);
                server.push(g.owner, push);
                return RestServer.message("Your request was sent to the group owner");
            }
            join(g, r.user.uid, card.id);
            return ok("groupbind", room(g, r.user.uid));
        });
        s.post("groupBind/setMemberReview", r -> {
            Pending p = pending.get(r.field("push_id"));
            Group g = p == null ? null : groups.get(p.groupId);
            if (g == null) {
                throw fail("This request does not exist");
            }
            boolean yes = "1".equals(r.field("review"));
            if (p.invited) {
                // the invited user answers with one of their cards
                if (!p.uid.equals(r.user.uid)) {
                    throw fail("This invitation is not for you");
                }
                pending.remove(p.id);
                if (yes) {
                    join(g, p.uid, server.cards.own(r, r.field("card_id")).id);
                }
                return yes ? ok("groupbind", room(g, r.user.uid)) : ok();
            }
            if (!g.owner.equals(r.user.uid)) {
                throw fail("Only the group owner may answer");
            }
            pending.remove(p.id);
            if (yes) {
                join(g, p.uid, p.card);
            }
            JsonObject push = ContactApi.notice(26, "Your request to join " + str(g.settings, "groupbind_name")
                    + (yes ? " was accepted" : " was declined"));
            server.push(p.uid, push);
            return ok("groupbind", room(g, r.user.uid));
        });
    }

    private boolean isContact(String uid, String friendCard) {
        for (ContactApi.Link l : server.contacts.linksOf(uid)) {
            if (l.friendCard.equals(friendCard)) {
                return true;
            }
        }
        return false;
    }

    private Group group(String id) {
        Group g = groups.get(id);
        if (g == null) {
            throw fail("This group does not exist");
        }
        return g;
    }

    private void join(Group g, String uid, String card) {
        int limit = RestServer.num(g.settings, "users_number", 500);
        if (g.members.size() >= limit) {
            throw fail("This group is full");
        }
        g.members.put(uid, card);
    }

    private List<JsonObject> users(Group g) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, String> m : g.members.entrySet()) {
            CardApi.Card card = server.cards.cards.get(m.getValue());
            JsonObject o = new JsonObject();
            o.addProperty("user_id", m.getKey());
            o.addProperty("card_id", m.getValue());
            o.addProperty("roles", g.owner.equals(m.getKey()) ? "1" : "0");
            UserApi.User user = server.users.byUid(m.getKey());
            o.addProperty("jid", user == null ? "" : user.jid);
            o.addProperty("avatar", card != null ? card.avatar : "");
            o.addProperty("real_name", card != null ? CardApi.first(card, "full_name") : user == null ? "" : user.name());
            o.addProperty("company", card != null ? CardApi.first(card, "company") : "");
            o.addProperty("position", card != null ? CardApi.first(card, "position") : "");
            list.add(o);
        }
        return list;
    }

    /** ChatRoom as the app stores it. */
    private JsonObject room(Group g, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("groupbind_id", g.id);
        o.addProperty("no", g.no);
        for (String key : new String[]{"groupbind_name", "groupbind_desc", "join_request", "users_number",
                "invite_join", "review_invitation", "desc_limit_number", "notice_limit_number"}) {
            o.addProperty(key, str(g.settings, key));
        }
        o.addProperty("portrait", str(g.settings, "group_portrait"));
        o.addProperty("create_user_id", g.owner);
        o.addProperty("status", g.status);
        o.addProperty("is_top", "0");
        o.addProperty("add_time", String.valueOf(g.time));
        o.addProperty("existing_people", String.valueOf(g.members.size()));
        o.addProperty("join_card_id", g.members.getOrDefault(viewer, ""));
        o.add("userlist", RestServer.toJson(users(g)));
        return o;
    }
}
