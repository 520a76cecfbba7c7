package com.renvoria.friendly.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.renvoria.friendly.server.RestServer.fail;
import static com.renvoria.friendly.server.RestServer.ok;

/**
 * Stands in for the backend's radar (radar/ and v1/radar/): who is near whom by the positions the
 * app sends, what changed since the last poll, and the password rooms where everyone who enters
 * the same 4-digit password within 30 minutes exchanges cards with everyone else.
 */
class RadarApi {
    /** Users farther than this are not "nearby". */
    static final double RANGE_M = 2000;
    /** A radar user who has not polled for this long counts as gone. */
    static final long IDLE_MS = 60_000;
    static final long ROOM_MS = 30 * 60_000;
    static final int PAGE = 12;

    private final RestServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Radar> radars = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();

    static class Radar {
        String id;
        String uid;
        double lat;
        double lng;
        long seen;
        /** Users this session has been told about (getNearBy / keepOnline). */
        Set<String> known = new HashSet<>();
    }

    static class Room {
        String id;
        String password;
        String master;
        long created = System.currentTimeMillis();
        /** uid -> {card, friend group} */
        Map<String, String[]> members = new LinkedHashMap<>();
    }

    RadarApi(RestServer s) {
        server = s;
        // v1 (ExchangeActivity): lat before lng
        s.get("v1/radar/enter/{lat}/{lng}", r -> ok("radar_id", enter(r.user.uid, r.pDouble("lat"), r.pDouble("lng")).id));
        s.get("v1/radar/getNearBy/{radar_id}/{lat}/{lng}/{page}", r -> {
            Radar radar = radar(r, r.p("radar_id"), r.pDouble("lat"), r.pDouble("lng"));
            List<JsonObject> near = nearby(radar);
            List<JsonObject> page = RestServer.page(near, r.pInt("page"), PAGE);
            for (JsonObject o : page) {
                radar.known.add(RestServer.str(o, "user_id"));
            }
            return ok("list", page);
        });
        s.get("v1/radar/keepOnline/{radar_id}/{lat}/{lng}/{last_time}", r -> {
            Radar radar = radar(r, r.p("radar_id"), r.pDouble("lat"), r.pDouble("lng"));
            JsonObject o = ok("last_time", System.currentTimeMillis());
            o.add("list", changes(radar));
            return o;
        });
        s.get("v1/radar/quit/{radar_id}", r -> {
            radars.values().removeIf(x -> x.id.equals(r.p("radar_id")) && x.uid.equals(r.user.uid));
            return ok();
        });
        // radar/ (older form): lng before lat, keyed by user
        s.get("radar/enter/{user_id}/{lng}/{lat}", r -> {
            Radar radar = enter(r.user.uid, r.pDouble("lat"), r.pDouble("lng"));
            List<JsonObject> near = nearby(radar);
            near.forEach(o -> radar.known.add(RestServer.str(o, "user_id")));
            return ok("list", near);
        });
        s.get("radar/enter/{user_id}/{lng}/{lat}/{password}", r -> {
            Radar radar = enter(r.user.uid, r.pDouble("lat"), r.pDouble("lng"));
            List<JsonObject> near = nearby(radar);
            near.forEach(o -> radar.known.add(RestServer.str(o, "user_id")));
            return ok("list", near);
        });
        s.get("radar/timedAccess/{user_id}/{lng}/{lat}", r -> {
            Radar radar = byUser(r.user.uid);
            if (radar == null) {
                throw fail("Please open the radar first");
            }
            radar.lat = r.pDouble("lat");
            radar.lng = r.pDouble("lng");
            radar.seen = System.currentTimeMillis();
            JsonObject changes = changes(radar);
            JsonObject o = ok();
            o.add("add", changes.get("add"));
            o.add("delete", changes.get("delete"));
            return o;
        });
        s.get("radar/leave/{user_id}", r -> {
            radars.values().removeIf(x -> x.uid.equals(r.user.uid));
            return ok();
        });

        s.get("radar/getPassNum", r -> {
            String pwd;
            do {
                pwd = String.format("%04d", random.nextInt(10000));
            } while (room(pwd) != null);
            return ok("passwd", Integer.parseInt(pwd));
        });
        s.get("radar/enterPasswd/{user_id}/{card_id}/{lng}/{lat}/{passwd}", r ->
                enterRoom(r, r.p("passwd"), null, -1));
        s.get("radar/enterPasswd/{user_id}/{card_id}/{lng}/{lat}/{passwd}/{group_id}/{role}", r ->
                enterRoom(r, r.p("passwd"), r.p("group_id"), r.pInt("role")));
        s.get("radar/closePasswd", r -> {
            Room room = roomOf(r.user.uid);
            if (room == null) {
                throw fail("You are not in a group exchange");
            }
            leave(room, r.user.uid);
            JsonObject o = ok("main_id", room.id);
            o.addProperty("is_main", room.master.equals(r.user.uid));
            return o;
        });
    }

    private Radar enter(String uid, double lat, double lng) {
        radars.values().removeIf(x -> x.uid.equals(uid));
        Radar radar = new Radar();
        radar.id = server.newId();
        radar.uid = uid;
        radar.lat = lat;
        radar.lng = lng;
        radar.seen = System.currentTimeMillis();
        radars.put(radar.id, radar);
        return radar;
    }

    private Radar byUser(String uid) {
        for (Radar x : radars.values()) {
            if (x.uid.equals(uid)) {
                return x;
            }
        }
        return null;
    }

    private Radar radar(RestServer.Req r, String id, double lat, double lng) {
        Radar radar = radars.get(id);
        if (radar == null || !radar.uid.equals(r.user.uid)) {
            throw fail("The radar has closed, please open it again");
        }
        radar.lat = lat;
        radar.lng = lng;
        radar.seen = System.currentTimeMillis();
        return radar;
    }

    /** Distance in metres (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Other radar users in range, nearest first (RadarAdd). */
    private List<JsonObject> nearby(Radar me) {
        long now = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        for (Radar x : radars.values()) {
            double d = distance(me.lat, me.lng, x.lat, x.lng);
            if (x == me || x.uid.equals(me.uid) || now - x.seen > IDLE_MS || d > RANGE_M) {
                continue;
            }
            UserApi.User user = server.users.byUid(x.uid);
            JsonObject o = new JsonObject();
            o.addProperty("user_id", x.uid);
            o.addProperty("real_name", user.name());
            o.addProperty("avatar", RestServer.str(user.profile, "avatar"));
            o.addProperty("position", RestServer.str(user.profile, "position"));
            o.addProperty("distance", Math.round(d));
            list.add(o);
        }
        list.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        return list;
    }

    /** KeepOnlineModel.list: users who came into range and who left since the session last heard. */
    private JsonObject changes(Radar radar) {
        JsonArray add = new JsonArray();
        JsonArray delete = new JsonArray();
        Set<String> now = new HashSet<>();
        for (JsonObject o : nearby(radar)) {
            String uid = RestServer.str(o, "user_id");
            now.add(uid);
            if (radar.known.add(uid)) {
                add.add(o);
            }
        }
        for (String uid : new ArrayList<>(radar.known)) {
            if (!now.contains(uid)) {
                radar.known.remove(uid);
                delete.add(RestServer.ok("user_id", uid));
            }
        }
        JsonObject list = new JsonObject();
        list.add("add", add);
        list.add("delete", delete);
        return list;
    }

    // ---- password rooms ----

    private Room room(String password) {
        rooms.values().removeIf(x -> System.currentTimeMillis() - x.created > ROOM_MS);
        for (Room x : rooms.values()) {
            if (x.password.equals(password)) {
                return x;
            }
        }
        return null;
    }

    private Room roomOf(String uid) {
        rooms.values().removeIf(x -> System.currentTimeMillis() - x.created > ROOM_MS);
        for (Room x : rooms.values()) {
            if (x.members.containsKey(uid)) {
                return x;
            }
        }
        return null;
    }

    /** role 0 opens the room (master), 1 joins it; -1 joins or opens. */
    private JsonObject enterRoom(RestServer.Req r, String password, String groupId, int role) {
        CardApi.Card card = server.cards.own(r, r.p("card_id"));
        if (!password.matches("\\d{4}")) {
            throw fail("Please enter the 4-digit password");
        }
        Room room = room(password);
        if (role == 1 && room == null) {
            throw fail("No group exchange uses this password");
        }
        if (role == 0 && room != null && !room.master.equals(r.user.uid)) {
            throw fail("This password is in use, please take another");
        }
        Room old = roomOf(r.user.uid);
        if (old != null && old != room) {
            leave(old, r.user.uid);
        }
        if (room == null) {
            room = new Room();
            room.id = server.newId();
            room.password = password;
            room.master = r.user.uid;
            rooms.put(room.id, room);
        }
        room.members.put(r.user.uid, new String[]{card.id, groupId});
        // everyone already inside exchanges cards with the newcomer
        JsonArray mine = new JsonArray();
        for (Map.Entry<String, String[]> m : room.members.entrySet()) {
            String uid = m.getKey();
            if (uid.equals(r.user.uid)) {
                continue;
            }
            String theirCard = m.getValue()[0];
            server.contacts.addLink(r.user.uid, card.id, uid, theirCard, groupId);
            server.contacts.addLink(uid, theirCard, r.user.uid, card.id, m.getValue()[1]);
            JsonObject push = ContactApi.notice(5, r.user.name() + " exchanged cards with you in the group exchange");
            JsonArray items = new JsonArray();
            items.add(exchangeItem(r.user.uid, card.id, theirCard));
            push.add("friend_exchange_array", items);
            push.addProperty("total_friend", room.members.size() - 1);
            push.addProperty("main_id", room.id);
            server.push(uid, push);
            mine.add(exchangeItem(uid, theirCard, card.id));
        }
        if (mine.size() > 0) {
            JsonObject push = ContactApi.notice(5, "You exchanged cards with " + mine.size() + " people");
            push.add("friend_exchange_array", mine);
            push.addProperty("total_friend", mine.size());
            push.addProperty("main_id", room.id);
            server.push(r.user.uid, push);
        }
        JsonObject o = ok("main_id", room.id);
        o.addProperty("is_main", room.master.equals(r.user.uid));
        o.add("response", RestServer.envelope(0, "You joined the group exchange"));
        return o;
    }

    private static JsonObject exchangeItem(String friendId, String fcardId, String cardId) {
        JsonObject o = new JsonObject();
        o.addProperty("friend_id", friendId);
        o.addProperty("fcard_id", fcardId);
        o.addProperty("card_id", cardId);
        return o;
    }

    /** The master's leaving ends the room for everyone (push type 10). */
    private void leave(Room room, String uid) {
        room.members.remove(uid);
        if (room.master.equals(uid)) {
            rooms.remove(room.id);
            for (String member : room.members.keySet()) {
                JsonObject push = ContactApi.notice(10, "The group exchange has ended");
                push.addProperty("main_id", room.id);
                server.push(member, push);
            }
        }
    }
}
