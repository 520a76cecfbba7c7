/*
 * Persists login session values, user profile fields, XMPP connection details and feature flags in
 * one private SharedPreferences file, through a single lazily built instance. Every write ends
 * with commit, so the value is on disk before the method returns, and getters fall back to fixed
 * defaults when a key is absent. exitLogin and exitLogin401 end the session: they wipe the file
 * with clearPref, which carries the phone, area code and push token across, record how the session
 * ended, empty the group, roster and card tables and cached group values, post a logout event and
 * restart the app. getGroupRoomAddress builds room addresses from the stored server and JID.
 */
package com.renvoria.friendly.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import chat.xmpp.bean.XmppEvents;
import chat.xmpp.greendao.GreenDBManager;

import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.models.ConfigSetting;
import com.renvoria.friendly.models.events.GoogleTokenEvent;
import com.renvoria.friendly.utils.RestartAPPTool;
import com.lorvalia.pro.corelib.helper.ACache;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class PreferencesManager {
    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PreferencesManager preferencesManager;

    /**
     * Name of the SharedPreferences file that holds every key below; changing any key string
     * orphans the value already stored under the old string.
     */
    private final String PREF_NAME = "cardsking";
    private final String PREF_LOGIN_SET = "pref_login_set";
    private final String PREF_RELOGIN = "pref_relogin";
    private final String PREF_USER_UID = "pref_user_uid";
    private final String PREF_USER_JID = "pref_user_jid";
    private final String PREF_USER_POEN_FIRE_PWD = "pref_user_open_fire_pwd";
    private final String PREF_GOOGLE_PUSH_TOKEN = "pref_google_push_token";

    private final String PREF_USER_PROFILE = "pre_user_profile";
    private final String PREF_USER_PHONE_AREA = "pre_user_phone_area";
    private final String PREF_USER_INTEGRAL = "pref_user_integral";
    private final String PREF_USER_PHONE = "pre_user_phone";
    private final String PREF_USER_LANGUAGE = "pre_user_language";
    private final String PREF_USER_PASSWORD = "pre_user_password";
    private final String PREF_USER_AVATAR = "pre_user_avatar";
    private final String PREF_USER_NAME = "pre_user_name";
    private final String PREF_IS_FIRST_OPEN = "pre_is_first_open";
    private final String PREF_IS_AUTO_EXCHANGE = "pre_is_auto_exchange";
    private final String PREF_IS_SHARE_COPY_REMIND = "pre_is_share_copy_remind";
    private final String PREF_TOKEN = "pre_token";
    private final String PREF_UPDATE = "pre_update";
    private final String PREF_BELL_COUNT = "pre_bell_count";
    private final String PREF_CONFIG_SETTING = "pre_config_setting";

    private final String PREF_XMPP_SERVER = "pre_xmpp_server";
    private final String PREF_XMPP_PORT = "pre_xmpp_port";

    private final String PREF_CURRENT_CARD_ID = "pre_current_card_id";
    private final String PREF_ALLOW_CARD_NUM = "pre_allow_card_num";
    private final String PREF_IS_LOGIN_EXCEPTION = "pre_is_login_exception";
    private final String PREF_IS_SHOW_REQUEST_OVERLAY_DIALOG = "PREF_IS_SHOW_REQUEST_OVERLAY_DIALOG";
    private final String PREF_IS_FIRST_LOGIN = "PREF_IS_FIRST_LOGIN";
    private final String KEY_NONCE = "KEY_NONCE";
    private final String isRefreshNetOcrData = "isRefreshNetOcrData";

    /**
     * Opened once in the constructor; every accessor reads or edits through this handle.
     */
    private SharedPreferences pref;

    private PreferencesManager(Context context) {
        WeakReference<Context> weakReference = new WeakReference<>(context);
        // The weak reference is read straight away while the context parameter still holds the
        // object, so get() cannot be empty here; the preferences object it returns is what is
        // kept.
        pref = weakReference.get().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
    }

    public static PreferencesManager getInstance(Context context) {
        // Double-checked locking: the unlocked test skips synchronization once the instance
        // exists, and the locked recheck stops two threads that both saw null from each creating
        // one. Only the first caller's context is used; later context arguments are ignored.
        if (preferencesManager == null) {
            synchronized (PreferencesManager.class) {
                if (preferencesManager == null) {
                    preferencesManager = new PreferencesManager(context);
                }
            }
        }
        return preferencesManager;
    }

    /**
     * 保存短信倒计时时间
     */
    public void saveSmsTimerTime(long time) {
        pref.edit().putLong("SmsTimer", time).commit();
    }

    public long getSmsTimerTime() {
        // -1 means no countdown time has been saved.
        return pref.getLong("SmsTimer", -1);
    }

    /**
     * 保存sms id
     */
    public void saveSmsId(String id) {
        pref.edit().putString("SmsId", id).commit();
    }

    public String getSmsId() {
        // Returns "" when no id has been saved.
        return pref.getString("SmsId", "");
    }

    public boolean getIsRefreshNetOcrData() {
        return pref.getBoolean(isRefreshNetOcrData, false);
    }

    public void setIsRefreshNetOcrData(boolean isRefresh) {
        pref.edit().putBoolean(isRefreshNetOcrData, isRefresh).commit();
    }

    /**
     * 保存的位置信息
     */
    public void setLatLng(double lat, double lng) {
        // Each coordinate is stored as decimal text, such as 31.5 becoming "31.5", alongside the
        // save time that getLatLng uses to judge freshness.
        pref.edit().putString("latitude", lat + "").
                putString("longitude", lng + "").
                putLong("location_time", System.currentTimeMillis()).commit();
    }

    /**
     * 获取的位置信息
     */
    public Pair<Double, Double> getLatLng() {
        String lat = pref.getString("latitude", "0");
        String lng = pref.getString("longitude", "0");
        long time = pref.getLong("location_time", 0);
        // 10 * 60 * 1000 = 600000 ms. A fix saved at t=1000000 is still returned at t=1500000 (a
        // difference of 500000) but gives (0, 0) at t=1700000 (a difference of 700000). With no
        // saved time the default 0 makes the difference the whole clock value, so (0, 0) comes
        // back.
        if ((System.currentTimeMillis() - time) > 10 * 60 * 1000) {
            return new Pair<>(0d, 0d);//超过10分钟
        }
        // Guards against an empty stored string, which Double.valueOf would reject; missing keys
        // already default to "0".
        if (TextUtils.isEmpty(lat)) {
            lat = "0";
        }
        if (TextUtils.isEmpty(lng)) {
            lng = "0";
        }
        // Text written by setLatLng comes from Double-to-String conversion, which Double.valueOf
        // parses back to the same value.
        return new Pair<>(Double.valueOf(lat), Double.valueOf(lng));
    }


    /**
     * 美化登录标识
     */
    public void setBeautyLogin(boolean isBeautyLogin) {
        pref.edit().putBoolean("isBeautyLogin", isBeautyLogin).commit();
    }

    public boolean isBeautyLogin() {
        return pref.getBoolean("isBeautyLogin", false);
    }

    /**
     * vip登录标记
     */
    public void setVip(String uid, boolean isVip) {
        pref.edit().putBoolean("vip_" + uid, !isVip).commit();
    }

    public boolean isVip(String uid) {
        // Kept per user under "vip_" plus the uid, so accounts on one device do not share the
        // flag; defaults to false.
        return pref.getBoolean("vip_" + uid, false);
    }

    /**
     * nonce显示唯一标识
     */
    public Set<String> getNonceSet() {
        // Returns the stored set, or a new empty one when the key is absent; changes only persist
        // when written back through setNonce.
        return pref.getStringSet(KEY_NONCE, new HashSet<String>());
    }

    public void addNonce(String id, String nonce, String im) {
        // 复制一份，直接修改返回的集合不会被持久化
        Set<String> nonceSet = new HashSet<>(pref.getStringSet(KEY_NONCE, new HashSet<String>()));
        // Entries join the three parts with "::", so id "7", nonce "n" and im "x" give "7::n::x";
        // adding an identical entry leaves the set unchanged.
        nonceSet.add(id + "::" + nonce + "::" + im);
        pref.edit().putStringSet(KEY_NONCE, nonceSet).commit();
    }

    public void setNonce(Set<String> set) {
        // Replaces every stored entry with the given set.
        pref.edit().putStringSet(KEY_NONCE, set).commit();
    }

    /**
     * 是否第一次登录
     */
    public boolean isFirstLogin() {
        // Defaults to true, so a device that never stored the flag counts as a first login.
        return pref.getBoolean(PREF_IS_FIRST_LOGIN, true);
    }

    public void setFirstLogin(boolean is) {
        pref.edit().putBoolean(PREF_IS_FIRST_LOGIN, is).commit();
    }

    /**
     * 请求权限提示overlay弹框
     */
    public void set_IS_SHOW_REQUEST_OVERLAY_DIALOG(boolean is) {
        pref.edit().putBoolean(PREF_IS_SHOW_REQUEST_OVERLAY_DIALOG, is).commit();
    }

    public boolean get_IS_SHOW_REQUEST_OVERLAY_DIALOG() {
        // Defaults to false, unlike the first-login and first-open flags.
        return pref.getBoolean(PREF_IS_SHOW_REQUEST_OVERLAY_DIALOG, false);
    }

    public boolean isFirstResetUnread() {
        return pref.getBoolean("isFirstResetUnread", true);
    }

    public void setFirstResetUnread(boolean is) {
        pref.edit().putBoolean("isFirstResetUnread", is).commit();
    }


    public void setIsLoginException(boolean is) {
        pref.edit().putBoolean(PREF_IS_LOGIN_EXCEPTION, is).commit();
    }

    public Boolean getIsLoginException() {
        // Set to true by exitLogin401 after the wipe; defaults to false.
        return pref.getBoolean(PREF_IS_LOGIN_EXCEPTION, false);
    }

    public void setLogoutSucc(boolean is) {
        pref.edit().putBoolean("isLogoutSucc", is).commit();
    }

    public Boolean isLogoutSucc() {
        // Set by exitLogin after clearPref, so the flag survives the wipe.
        return pref.getBoolean("isLogoutSucc", false);
    }

    public Boolean getLogin() {
        return pref.getBoolean(PREF_LOGIN_SET, false);
    }

    public void setAcceptPolicy(boolean value) {
        pref.edit().putBoolean("isAcceptPolicy", value).commit();
    }

    public Boolean isAcceptPolicy() {
        return pref.getBoolean("isAcceptPolicy", false);
    }

    public void setLogin(Boolean loginSet) {
        pref.edit().putBoolean(PREF_LOGIN_SET, loginSet).commit();
    }

    public Boolean getRelogin() {
        // Defaults to true, and clearPref writes true again, so relogin is on after a fresh
        // install and after every logout.
        return pref.getBoolean(PREF_RELOGIN, true);
    }

    public void setRelogin(Boolean relogin) {
        pref.edit().putBoolean(PREF_RELOGIN, relogin).commit();
    }

    public Boolean isReloadRoster() {
        return pref.getBoolean("isReloadRoster", false);
    }

    public void setReloadRoster(Boolean reloadRoster) {
        pref.edit().putBoolean("isReloadRoster", reloadRoster).commit();
    }

    public String getUID() {
        // Like every key except phone, area code and push token, the uid is erased by clearPref
        // and reads "" afterwards.
        return getPref(PREF_USER_UID);
    }

    public void setUID(String uid) {
        setPref(PREF_USER_UID, uid);
    }

    public String getCurrentCardID() {
        // Returns "" until setCurrentCardID stores a value; clearPref does not keep it.
        return getPref(PREF_CURRENT_CARD_ID);
    }

    public void setCurrentCardID(String uid) {
        setPref(PREF_CURRENT_CARD_ID, uid);
    }

    public String getLanguage() {
        return getPref(PREF_USER_LANGUAGE);
    }

    public void setLanguage(String language) {
        setPref(PREF_USER_LANGUAGE, language);
    }

    public String getIntegral() {
        return getPref(PREF_USER_INTEGRAL);
    }

    public void setIntegral(String integral) {
        setPref(PREF_USER_INTEGRAL, integral);
    }

    public String getAvatar() {
        return getPref(PREF_USER_AVATAR);
    }

    public void setAvatar(String avatar) {
        setPref(PREF_USER_AVATAR, avatar);
    }

    public String getName() {
        return getPref(PREF_USER_NAME);
    }

    public void setName(String name) {
        setPref(PREF_USER_NAME, name);
    }

    public String getXmppServer() {
        return getPref(PREF_XMPP_SERVER);
    }

    public void setXmppServer(String xmppServer) {
        setPref(PREF_XMPP_SERVER, xmppServer);
    }

    public int getXmppPort() {
        // The port is 0 when none has been saved.
        return getIntPref(PREF_XMPP_PORT).intValue();
    }

    public void setXmppPort(int xmppPort) {
        setPref(PREF_XMPP_PORT, xmppPort);
    }

    public int getAllowCardNum() {
        // The literal 5 selects the int overload of getIntPref, so the limit is 5 until
        // setAllowCardNum stores another value.
        return getIntPref(PREF_ALLOW_CARD_NUM, 5).intValue();
    }

    public void setAllowCardNum(int cardNum) {
        setPref(PREF_ALLOW_CARD_NUM, cardNum);
    }

    public String getJID() {
        return getPref(PREF_USER_JID);
    }

    public void setJID(String jid) {
        setPref(PREF_USER_JID, jid);
    }

    public String getPWD() {
        return getPref(PREF_USER_POEN_FIRE_PWD);
    }

    public void setPWD(String password) {
        setPref(PREF_USER_POEN_FIRE_PWD, password);
    }

    public String getGooglePushToken() {
        return getPref(PREF_GOOGLE_PUSH_TOKEN);
    }

    public void setGooglePushToken(String token) {
        setPref(PREF_GOOGLE_PUSH_TOKEN, token);
    }


    public String getUserProfile() {
        return getPref(PREF_USER_PROFILE);
    }

    public void setUserProfile(String profile) {
        setPref(PREF_USER_PROFILE, profile);
    }


    public String getUserPhone() {
        return getPref(PREF_USER_PHONE);
    }

    public void setUserPhone(String phone) {
        setPref(PREF_USER_PHONE, phone);
    }


    public String getUserPhoneArea() {
        return getPref(PREF_USER_PHONE_AREA);
    }

    public void setUserPhoneArea(String area) {
        setPref(PREF_USER_PHONE_AREA, area);
    }

    public String getUserPassword() {
        return getPref(PREF_USER_PASSWORD);
    }

    public void setUserPassword(String passport) {
        setPref(PREF_USER_PASSWORD, passport);
    }

    public String getToken() {
        return getPref(PREF_TOKEN);
    }

    public void setToken(String token) {
        setPref(PREF_TOKEN, token);
    }

    public boolean getUpdate() {
        // Defaults to true until setUpdate stores false.
        return pref.getBoolean(PREF_UPDATE, true);
    }

    public void setUpdate(Boolean loginSet) {
        // A Boolean argument selects the Boolean overload of setPref, which writes with putBoolean
        // and so matches the getBoolean read above.
        setPref(PREF_UPDATE, loginSet);
    }

    public int getBellCount() {
        // The count is 0 when none has been saved.
        return getIntPref(PREF_BELL_COUNT).intValue();
    }

    public void setBellCount(int bellCount) {
        setPref(PREF_BELL_COUNT, bellCount);
    }

    public ConfigSetting getConfigSetting() {
        // A missing setting hands the empty default string to the parser.
        String configSetJson = getPref(PREF_CONFIG_SETTING, "");
        ConfigSetting configSetting = App.getJson().fromJson(configSetJson, ConfigSetting.class);
        // A null parse result is replaced by a new ConfigSetting, so callers always receive an
        // object.
        if (configSetting == null) {
            configSetting = new ConfigSetting();
        }
        return configSetting;
    }

    public void setConfigSetting(ConfigSetting setting) {
        // Stored as the JSON the setting produces for itself and read back by getConfigSetting;
        // setting must not be null.
        String configSetJson = setting.toJson();
        setPref(PREF_CONFIG_SETTING, configSetJson);
    }

    public String getPref(String key) {
        // String getters route through here and return "" for a key never written, not null.
        return pref.getString(key, "");
    }

    public String getPref(String key, String defaultValue) {
        return pref.getString(key, defaultValue);
    }

    public void setPref(String key, String value) {
        // setPref is overloaded by argument type, String, Boolean or Integer, and each overload
        // commits synchronously.
        pref.edit().putString(key, value).commit();
    }

    public Boolean getBoolPref(String key) {
        return pref.getBoolean(key, false);
    }

    public void setPref(String key, Boolean val) {
        pref.edit().putBoolean(key, val).commit();
    }

    public Integer getIntPref(String key) {
        // Returns 0 for an absent key; reading a key stored with another type, such as a string,
        // makes SharedPreferences throw ClassCastException.
        return pref.getInt(key, 0);
    }

    public Integer getIntPref(String key, int defaultValue) {
        return pref.getInt(key, defaultValue);
    }

    public Integer getIntPref(String key, Integer defaultValue) {
        // defaultValue is unboxed for getInt, so passing null throws NullPointerException.
        return pref.getInt(key, defaultValue);
    }

    public void setPref(String key, Integer val) {
        // val is unboxed for putInt, so null throws NullPointerException; int callers such as
        // setXmppPort and setBellCount autobox to this overload.
        pref.edit().putInt(key, val).commit();
    }

    /**
     * 是否第一次打开App
     */
    public boolean isFirstOpen() {
        // Defaults to true; clearPref writes false, so after a logout the app is no longer treated
        // as freshly opened.
        return pref.getBoolean(PREF_IS_FIRST_OPEN, true);
    }

    public void setFirstOpen(boolean is) {
        pref.edit().putBoolean(PREF_IS_FIRST_OPEN, is).commit();
    }

    /***
     * 是否自动交换名片
     **/
    public boolean isAutoExchange() {
        return pref.getBoolean(PREF_IS_AUTO_EXCHANGE, false);
    }

    public void setAutoExchange(boolean is) {
        pref.edit().putBoolean(PREF_IS_AUTO_EXCHANGE, is).commit();
    }

    /***
     * 分享名片提示是否已关闭
     **/
    public boolean isShareCopyRemind() {
        return pref.getBoolean(PREF_IS_SHARE_COPY_REMIND, false);
    }

    public void setShareCopyRemind(boolean is) {
        pref.edit().putBoolean(PREF_IS_SHARE_COPY_REMIND, is).commit();
    }

    public String getGroupRoomAddress(String roomName) {
        StringBuilder builder = new StringBuilder();
        builder.append(getGroupRoomWithoutJid(roomName)).append("/")
                .append(getJID());
        return builder.toString();
    }

    public String getGroupRoomWithoutJid(String roomName) {
        StringBuilder builder = new StringBuilder();
        // With no server saved, getXmppServer returns "" and the result ends in "@conference.".
        builder.append(roomName).append("@conference.")
                .append(getXmppServer());
        return builder.toString();
    }

    /**
     * 退出登录
     */
    public void exitLogin(Context context) {
        // The GoogleTokenEvent with code 1 goes out first, before any stored state is touched.
        EventBus.getDefault().post(new GoogleTokenEvent(1));
        clearPref();
        // clearPref empties the file, so this flag has to be written after it; set any earlier, it
        // would be erased.
        setLogoutSucc(true);
        // Empties the local group, roster and card tables, so none of this account's rows remain
        // for the next login.
        GreenDBManager.getInstance().getGroupInfoDao().deleteAll();
        GreenDBManager.getInstance().getRosterDao().deleteAll();
        GreenDBManager.getInstance().getCardProfileDetailDao().deleteAll();
        // Removes the cached private group values that ACache keeps outside SharedPreferences.
        ACache.get(context).remove("acache_private_save_time");
        ACache.get(context).remove("acache_private_group_password");
        ACache.get(context).remove("acache_private_group_amount");
        ACache.get(context).remove("acache_private_group_id");
        // The xmpp.logout action goes out on the default EventBus only after the local data is
        // gone, and restartAPPLite then restarts the app on the cleared state.
        XmppEvents event = new XmppEvents();
        event.setAction("xmpp.logout");
        EventBus.getDefault().post(event);
        RestartAPPTool.restartAPPLite(context);
    }

    /**
     * 登录失效时退出登录
     */
    public void exitLogin401(Context context) {
        // Same teardown as exitLogin, except that it records a login exception instead of a
        // successful logout, which getIsLoginException reports afterwards.
        EventBus.getDefault().post(new GoogleTokenEvent(1));
        clearPref();
        // Written after clearPref for the same reason as the logout flag in exitLogin.
        setIsLoginException(true);
        GreenDBManager.getInstance().getGroupInfoDao().deleteAll();
        GreenDBManager.getInstance().getRosterDao().deleteAll();
        GreenDBManager.getInstance().getCardProfileDetailDao().deleteAll();
        ACache.get(context).remove("acache_private_save_time");
        ACache.get(context).remove("acache_private_group_password");
        ACache.get(context).remove("acache_private_group_amount");
        ACache.get(context).remove("acache_private_group_id");
        XmppEvents event = new XmppEvents();
        event.setAction("xmpp.logout");
        EventBus.getDefault().post(event);
        RestartAPPTool.restartAPPLite(context);
    }

    public void clearPref() {// 清除所有配置，保留手机号、区号和推送token
        // These three are read before the clear because clear() erases them; values that were
        // never set read as "" and are written back as empty strings.
        String phone = getUserPhone();
        String area = getUserPhoneArea();
        String googeToken = getGooglePushToken();
        // commit() makes the wipe synchronous, so the writes below land in the emptied file.
        pref.edit().clear().commit();
        // Restores the state expected after a logout: not a first open, relogin enabled, logged
        // out.
        setFirstOpen(false);
        setRelogin(true);
        setLogin(false);
        setUserPhone(phone);
        setUserPhoneArea(area);
        setGooglePushToken(googeToken);
    }
}
