package com.renvoria.friendly.activity;

import com.renvoria.friendly.server.LocalServers;
import com.renvoria.friendly.server.RestServer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test-only: gives a card coupon publishes and ad sends as if they had been bought. The billing
 * stand-in never marks an order paid, so the tests reach the publishing and sending paths by
 * setting the stand-in's quota directly (reflection on its state, nothing in the server or the app).
 */
final class Quotas {
    private Quotas() {
    }

    static void give(String cardId, int coupons, int ads) throws Exception {
        RestServer server = LocalServers.rest();
        synchronized (server) { // the lock the stand-in guards its state with
            Map<String, Object> quotas = (Map<String, Object>) field(field(server, "coupons"), "quotas");
            Object quota = quotas.get(cardId);
            if (quota == null) {
                Constructor<?> make = Class.forName("com.renvoria.friendly.server.CouponApi$Quota").getDeclaredConstructor();
                make.setAccessible(true);
                quota = make.newInstance();
                quotas.put(cardId, quota);
            }
            set(quota, "coupons", coupons);
            set(quota, "ads", ads);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void set(Object owner, String name, int value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(owner, value);
    }
}
