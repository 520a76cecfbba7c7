/*
 * Keeps the app's chosen locale in a private SharedPreferences entry as "language_country" and
 * applies it to resources and contexts. updateLocale changes the live configuration and then
 * records the locale through saveSettingLocale; getSettingLocale parses that entry back, and
 * getLocale falls back to the system locale when nothing is stored. attachBaseContext and
 * attachBaseContext1 use that result to build a context whose resources load in the chosen
 * language, while getServerLocale reduces the stored or system value to a short code.
 */
package com.renvoria.friendly.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Every read and write below uses these two names; changing either loses a previously saved
     * choice.
     */
    private static final String LOCALE_FILE = "LOCALE_FILE";
    private static final String LOCALE_KEY = "LOCALE_KEY";

    /**
     * @return setting locale, or null if none is saved
     */
    public static Locale getSettingLocale(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(LOCALE_KEY, "");
        if (!TextUtils.isEmpty(value)) {
            // split drops trailing empty strings, so "en_", saved for a locale without country,
            // gives ["en"] and Locale("en"), while "zh_CN" gives Locale("zh", "CN").
            String[] lang = value.split("_");
            if (lang != null) {
                if (lang.length > 1)
                    return new Locale(lang[0], lang[1]);
                if (lang.length > 0) {
                    return new Locale(lang[0]);
                }
            }
        }
        return null;
    }

    /**
     * en -> en-us, in_id -> id, zh_hk/zh_tw -> zh-tw, other zh -> zh-cn
     * @return current server locale
     */
    public static String getServerLocale(Context context) {

        if (context == null) return "";

        String lang;
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(LOCALE_KEY, "");
        // With nothing saved, the system locale is formatted the way saveSettingLocale would store
        // it, so both sources go through one mapping.
        if (TextUtils.isEmpty(value)) {
            Locale locale = getCurrentLocale(context);
            if (TextUtils.isEmpty(locale.getCountry())) {
                lang = locale.getLanguage();
            } else {

                lang = locale.getLanguage() + "_" + locale.getCountry();
            }
        } else lang = value;

        if (TextUtils.isEmpty(lang)) return "";

        // Branches are tried in order and contains matches anywhere in the value, so anything
        // holding "en" becomes "en-us" before the Chinese checks run; "zh_HK" becomes "zh-tw",
        // "zh_CN" becomes "zh-cn", and an unmatched value such as "ja_JP" is returned unchanged.
        if (lang.toLowerCase().contains("en"))
            lang = "en-us";
        else if (lang.toLowerCase().contains("in_id"))
            lang = "id";
        else if (lang.toLowerCase().contains("zh_hk") || lang.toLowerCase().contains("zh_tw"))
            lang = "zh-tw";
        else if (lang.toLowerCase().contains("zh"))
            lang = "zh-cn";

        return lang;
    }


    public static Locale getCurrentLocale(Context context) {
        // API 24 added a locale list; only its first, preferred entry is used here.
        if (Build.VERSION.SDK_INT >= 24) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }

    /**
     * @return setting locale, if not setting, return current locale
     */
    public static Locale getLocale(Context context) {
        Locale local = getSettingLocale(context);
        if (local == null) local = getCurrentLocale(context);
        return local;
    }

    public static void saveSettingLocale(Context context, Locale locale) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LOCALE_KEY, locale.getLanguage() + "_" + locale.getCountry());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate getSettingLocale already sees the new value.
        editor.apply();
    }

    /**
     * 更新语言
     */
    @SuppressWarnings("deprecation")
    public static void updateLocale(Context context, Locale locale) {

        // Returning when language and country already match also skips the save, so an unchanged
        // choice is never written.
        if (locale == null || isEquals(getCurrentLocale(context), locale)) return;

        Resources resources = context.getResources();
        // This is the resources' own Configuration object, so the setters below change it in place
        // before updateConfiguration pushes it.
        Configuration config = resources.getConfiguration();
        // The JVM default also changes, which affects locale-sensitive formatting such as
        // String.format called without an explicit Locale.
        Locale.setDefault(locale);
        //android N 及以上版本使用 LocaleList
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
        } else {
            //android N 之前的版本直接设置 locale
            config.locale = locale;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            context.createConfigurationContext(config);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        } else {
            //使用以下方法，更新配置
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }

        // Saving last records the locale only after it has been applied, and attachBaseContext
        // picks it up for contexts created later.
        saveSettingLocale(context, locale);
    }

    /**
     * 判断两个地区语言是否一致
     */
    public static boolean isEquals(Locale locale, Locale locale1) {
        // The same reference, including both null, counts as equal; only language and country are
        // compared, ignoring case, so "EN","us" equals "en","US" and variants or scripts play no
        // part.
        if (locale == locale1) return true;
        if (locale == null || locale1 == null) return false;

        return locale.getLanguage().equalsIgnoreCase(locale1.getLanguage()) &&
                locale.getCountry().equalsIgnoreCase(locale1.getCountry());
    }

    /**
     * 绑定到上下文
     */
    public static Context attachBaseContext(Context context) {
        Locale locale = getLocale(context);
        return updateResources(context, locale);
    }

    @SuppressWarnings("deprecation")
    public static Context attachBaseContext1(Context context) {
        Locale locale = getLocale(context);

        // Unlike updateResources, this works on a copy, so the incoming context's configuration
        // stays untouched on API 17 and above; it also resets the JVM default locale.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale);
            // Only the returned context carries the new locale, so callers must use the return
            // value.
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }

        return context;
    }

    /**
     * 更新资源
     */
    private static Context updateResources(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();


        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale);
        }

        if (Build.VERSION.SDK_INT >= 24) {
            // Replaces the whole list with the single chosen locale, so no fallback languages
            // remain.
            config.setLocales(new LocaleList(locale));
        }

        if (Build.VERSION.SDK_INT >= 17) {
            context = context.createConfigurationContext(config);
        } else {
            //使用以下方法，更新配置
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return context;
    }

}
