package com.renvoria.friendly.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvoria.friendly.utils.MyEncrypt;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.renvoria.friendly.server.RestServer.fail;
import static com.renvoria.friendly.server.RestServer.ok;
import static com.renvoria.friendly.server.RestServer.str;

/**
 * Stands in for the backend's accounts (user/, and beauty/auth and beauty/callback: the partner
 * site's sign-in page and its code exchange; the site's user agreement and privacy policy pages):
 * users with a phone ("area-phone") and password, SMS codes it issues (printed on stdout, as the
 * SMS gateway's stand-in), tokens, profiles, and the user's chat account on the XMPP server.
 */
class UserApi {
    /** The app's current version: checkVersion answers it, so no update is offered. */
    static final String APP_VERSION = "1.0";
    /** How many cards a user may make (UserProfile.allowCard). */
    static final int ALLOW_CARDS = 5;
    static final List<String> HABITS = List.of("Reading", "Travel", "Music", "Sports", "Golf",
            "Cooking", "Photography", "Movies", "Hiking", "Tea");
    private static final long CODE_TTL_MS = 10 * 60 * 1000;

    private final RestServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byUid = new LinkedHashMap<>();
    private final Map<String, User> byMobile = new HashMap<>();
    private final Map<String, User> bySignIn = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    /** One-time codes of the partner sign-in -> member number. */
    private final Map<String, String> beautyCodes = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();

    static class User {
        String uid;
        String mobile;
        String password;
        String jid;
        String xmppPassword;
        boolean xmppMade;
        String pushId;
        String lang = "en";
        /** Partner ("beauty") member number, for accounts made by the partner sign-in. */
        String beautyNo;
        /** UserProfile's fields (uname, real_name, email, ...). */
        JsonObject profile = new JsonObject();

        String name() {
            String name = str(profile, "real_name");
            return name.isEmpty() ? str(profile, "uname") : name;
        }
    }

    private static class Code {
        String mobile;
        String code;
        long time;
    }

    UserApi(RestServer s) {
        server = s;
        s.route("POST", "user/sendCode", false, r -> sendCode(MyEncrypt.decrypt(str(r.json(), "mobile"))));
        s.route("GET", "user/sendMobileCode/{mobile}/{type}", false, r -> sendCode(r.p("mobile")));
        s.route("POST", "user/mobile_reg", false, r -> register(r.json()));
        s.route("POST", "user/login", false, r -> {
            String type = r.header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                return passwordLogin(r.field("mobile"), r.field("password"), r.form().get("regisId"));
            }
            JsonObject body = r.json();
            return passwordLogin(str(body, "mobile"), str(body, "password"), str(body, "regisId"));
        });
        s.route("POST", "user/login/{tag}", false, r -> {
            JsonObject body = r.json();
            if (!"1".equals(r.p("tag"))) {
                return passwordLogin(str(body, "mobile"), str(body, "password"), str(body, "regisId"));
            }
            // tag 1: log in by an SMS code instead of the password
            // the number is looked up first, so a not-registered answer leaves the code for registering
            String mobile = str(body, "mobile");
            User user = byMobile.get(mobile);
            if (user == null) {
                throw notRegistered();
            }
            checkCode(mobile, str(body, "msg_id"), str(body, "code"));
            return login(user, str(body, "regisId"));
        });
        s.route("POST", "user/fblogin", false, r -> signIn("facebook", r.json()));
        s.route("POST", "user/googlelogin", false, r -> signIn("google", r.json()));
        s.route("POST", "user/login_auto", false, r -> {
            // the auto-login link of a shared card carries the user id in place of a token
            User user = byUid.get(str(r.json(), "token"));
            if (user == null) {
                throw fail("This link is no longer valid");
            }
            return login(user, null);
        });
        // the partner site's sign-in (WebViewActivity): a member number gives a one-time code,
        // which the page hands to the app by going to beauty/done?code=...
        s.route("GET", "beauty/auth", false, r -> page("<form method=\"post\" action=\"/beauty/auth\">"
                + "<p>Partner member number</p><p><input name=\"no\" inputmode=\"numeric\"></p>"
                + "<p><button type=\"submit\">Sign in</button></p></form>"));
        s.route("POST", "beauty/auth", false, r -> {
            String no = r.form().getOrDefault("no", "").trim();
            if (!no.matches("\\d{1,20}")) {
                return page("<p>Please enter your member number.</p><p><a href=\"/beauty/auth\">Back</a></p>");
            }
            byte[] bytes = new byte[12];
            random.nextBytes(bytes);
            String code = java.util.HexFormat.of().formatHex(bytes);
            beautyCodes.put(code, no);
            String url = "/beauty/done?code=" + code;
            return page("<meta http-equiv=\"refresh\" content=\"0; url=" + url + "\">"
                    + "<p><a href=\"" + url + "\">Continue</a></p>");
        });
        s.route("GET", "beauty/done", false, r -> page("<p>Signed in, you can return to the app.</p>"));
        // the site's user agreement and privacy policy (Utils.getUserAgreementUrl, getPrivacyPolicyUrl)
        s.route("GET", "company/index/user_agreement", false, r -> page("User agreement",
                "<h1>User agreement</h1><p>By using the app you agree to share only cards you may share.</p>"));
        s.route("GET", "company/index/privacy_policy", false, r -> page("Privacy policy",
                "<h1>Privacy policy</h1><p>Your cards and messages are kept only to run the service.</p>"));
        s.route("POST", "beauty/callback", false, r -> {
            String no = beautyCodes.remove(str(r.json(), "code"));
            if (no == null) {
                throw fail("Unknown partner authorization code");
            }
            User user = bySignIn.get("beauty:" + no);
            if (user == null) {
                user = newUser();
                user.beautyNo = no;
                user.profile.addProperty("real_name", "Member " + no);
                user.profile.addProperty("uname", "Member " + no);
                bySignIn.put("beauty:" + no, user);
            }
            return login(user, null);
        });
        s.route("POST", "user/editPassword", false, r -> {
            String mobile = r.field("mobile");
            // the password is checked first, so a bad one leaves the code for another try
            String password = checkPassword(r.field("pwd"));
            checkCode(mobile, r.field("msg_id"), r.field("code"));
            User user = byMobile.get(mobile);
            if (user == null) {
                throw notRegistered();
            }
            user.password = password;
            return ok();
        });
        s.route("GET", "user/checkVersion/android", false, r -> {
            JsonObject o = ok();
            o.addProperty("version", APP_VERSION);
            o.addProperty("enforce_update", "0");
            o.addProperty("url", "");
            return o;
        });
        s.get("user/logout", r -> {
            byToken.values().removeIf(u -> u == r.user);
            return ok();
        });
        s.get("user/getMemberInfo", r -> profile(r.user));
        s.get("user/updataDeviceId/{regisId}/android", r -> {
            r.user.pushId = r.p("regisId");
            return ok();
        });
        s.get("user/language/{language}", r -> {
            r.user.lang = r.p("language");
            return ok();
        });
        s.get("user/habitList", r -> ok("list", HABITS));
        s.post("user/edit", r -> {
            JsonObject body = r.json();
            for (String key : new String[]{"uname", "real_name", "english_name", "email", "company",
                    "position", "tel_phone", "fax", "company_uri", "comp_address", "habit", "sex"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    r.user.profile.addProperty(key, str(body, key));
                }
            }
            if (body.has("age")) {
                r.user.profile.addProperty("age", RestServer.num(body, "age", 0));
            }
            String avatar = str(body, "avatar");
            if (!avatar.isEmpty() && !avatar.contains("Avator")) {
                // a new picture comes as Base64; stored under Avator/ like the server's own paths
                r.user.profile.addProperty("avatar", server.saveFile("Avator", "a.jpg", decodeBase64(avatar)));
            }
            return ok();
        });
        s.post("user/feedback", r -> {
            JsonObject item = r.json();
            item.addProperty("uid", r.user.uid);
            feedback.add(item);
            return ok();
        });
        s.post("user/uploadFeedback", r -> {
            JsonObject item = new JsonObject();
            item.addProperty("uid", r.user.uid);
            JsonArray paths = new JsonArray();
            for (RestServer.Part part : r.parts().values()) {
                if (part.filename != null) {
                    paths.add(server.saveFile("feedback", part.filename, part.bytes));
                } else {
                    item.addProperty(part.name, part.text());
                }
            }
            item.add("images", paths);
            feedback.add(item);
            return ok("list", paths);
        });
    }

    /** The last code sent to "area-phone" (what the SMS gateway delivered), or null. */
    String lastCode(String mobile) {
        String code = null;
        for (Code c : codes.values()) {
            if (c.mobile.equals(mobile)) {
                code = c.code;
            }
        }
        return code;
    }

    User byToken(String token) {
        return token == null || token.isEmpty() ? null : byToken.get(token);
    }

    User byUid(String uid) {
        return byUid.get(uid);
    }

    java.util.Collection<User> all() {
        return byUid.values();
    }

    User byMobile(String mobile) {
        return byMobile.get(mobile);
    }

    /** Issues a 6-digit code for "area-phone" and prints it (the SMS gateway's stand-in). */
    private JsonObject sendCode(String mobile) {
        if (!mobile.matches("\\d{1,4}-\\d{4,15}")) {
            throw fail("Please enter a valid phone number");
        }
        Code code = new Code();
        code.mobile = mobile;
        code.code = String.format("%06d", random.nextInt(1000000));
        code.time = System.currentTimeMillis();
        String msgId = server.newId();
        codes.put(msgId, code);
        System.out.println("[sms] to +" + mobile + ": your verification code is " + code.code
                + " (msg_id " + msgId + ")");
        JsonObject o = ok("msg_id", msgId);
        o.add("response", RestServer.envelope(0, "The verification code has been sent"));
        return o;
    }

    /** Checks and uses up an SMS code sent to this number. */
    private void checkCode(String mobile, String msgId, String code) {
        Code sent = codes.get(msgId);
        if (sent == null || !sent.mobile.equals(mobile) || System.currentTimeMillis() - sent.time > CODE_TTL_MS) {
            throw fail("Please get a verification code first");
        }
        if (!sent.code.equals(code)) {
            throw fail("Wrong verification code");
        }
        codes.remove(msgId);
    }

    private JsonObject register(JsonObject body) {
        String mobile = str(body, "mobile");
        String password = checkPassword(str(body, "password"));
        checkCode(mobile, str(body, "msg_id"), str(body, "code"));
        if (byMobile.containsKey(mobile)) {
            throw fail("This phone number is already registered");
        }
        User user = newUser();
        user.mobile = mobile;
        user.password = password;
        user.pushId = str(body, "regisId");
        user.lang = str(body, "language", "en");
        user.profile.addProperty("real_name", str(body, "name"));
        user.profile.addProperty("uname", str(body, "name"));
        user.profile.addProperty("mobile", mobile);
        byMobile.put(mobile, user);
        makeXmppAccount(user);
        return RestServer.message("Registered, logging in");
    }

    private static String checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) {
            throw fail("The password must have 6 to 20 characters");
        }
        return password;
    }

    private RestServer.Fail notRegistered() {
        JsonObject extra = new JsonObject();
        extra.addProperty("error_type", 1);
        return new RestServer.Fail("This phone number is not registered yet", extra);
    }

    private JsonObject passwordLogin(String mobile, String password, String regisId) {
        User user = byMobile.get(mobile);
        if (user == null) {
            throw notRegistered();
        }
        if (!user.password.equals(password)) {
            throw fail("Wrong phone number or password");
        }
        return login(user, regisId);
    }

    /**
     * Facebook / Google sign-in: the provider's check of its token is not reachable here, so the
     * provider's user id names the account (made on first use).
     */
    private JsonObject signIn(String provider, JsonObject body) {
        String id = str(body, "user_id");
        if (id.isEmpty() || str(body, "token").isEmpty()) {
            throw fail("Sign-in failed");
        }
        User user = bySignIn.get(provider + ":" + id);
        if (user == null) {
            user = newUser();
            user.profile.addProperty("real_name", str(body, "name"));
            user.profile.addProperty("uname", str(body, "name"));
            user.profile.addProperty("email", str(body, "email"));
            user.profile.addProperty("avatar", str(body, "avatar"));
            bySignIn.put(provider + ":" + id, user);
        }
        return login(user, null);
    }

    private User newUser() {
        User user = new User();
        user.uid = server.newId();
        user.jid = "u" + user.uid;
        byte[] secret = new byte[12];
        random.nextBytes(secret);
        user.xmppPassword = java.util.HexFormat.of().formatHex(secret);
        for (String key : new String[]{"uname", "real_name", "english_name", "mobile", "email", "company",
                "position", "tel_phone", "fax", "company_uri", "comp_address", "habit", "sex", "avatar"}) {
            user.profile.addProperty(key, "");
        }
        user.profile.addProperty("age", 0);
        byUid.put(user.uid, user);
        server.cards.blankCard(user.uid);
        return user;
    }

    private void makeXmppAccount(User user) {
        if (!user.xmppMade) {
            user.xmppMade = server.registerXmpp(user.jid, user.xmppPassword);
        }
    }

    /** A new token for the user; the first login also makes the chat account if it is missing. */
    private JsonObject login(User user, String regisId) {
        makeXmppAccount(user);
        if (regisId != null && !regisId.isEmpty()) {
            user.pushId = regisId;
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        byToken.put(token, user);
        JsonObject o = ok();
        o.addProperty("token", token);
        o.addProperty("uid", user.uid);
        o.addProperty("jid", user.jid);
        o.addProperty("openfire_pwd", user.xmppPassword);
        o.addProperty("xmpp_server", server.xmppServer());
        return o;
    }

    private JsonObject profile(User user) {
        JsonObject o = user.profile.deepCopy();
        o.addProperty("uid", user.uid);
        o.addProperty("mobile", user.mobile == null ? "" : user.mobile);
        o.addProperty("integral", "0");
        o.addProperty("allowCard", ALLOW_CARDS);
        return o;
    }

    private static RestServer.Raw page(String body) {
        return page("Partner sign-in", body);
    }

    private static RestServer.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body>" + body + "</body></html>";
        return new RestServer.Raw(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static byte[] decodeBase64(String data) {
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        try {
            return Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw fail("bad image data");
        }
    }
}
