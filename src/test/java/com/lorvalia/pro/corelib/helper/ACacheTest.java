/*
 * Checks ACache lifetimes in seconds. A 1-second entry is gone after 1.1 seconds, while a
 * 1800-second entry and an entry with no lifetime remain. remove deletes an entry at once.
 */
package com.lorvalia.pro.corelib.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The private group exchange keeps its time, password and card in ACache with a lifetime in seconds. */
@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void entriesWithALifetimeExpireWhileOthersStay() throws InterruptedException {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        long savedAt = System.currentTimeMillis();
        cache.put("acache_private_save_time", savedAt, 1800);
        cache.put("acache_private_group_password", "1234", 1);
        cache.put("acache_private_group_id", "77");

        // The long goes back as a boxed Long, so equality also needs the stored object to be a
        // Long.
        assertEquals(savedAt, cache.getAsObject("acache_private_save_time"));
        assertEquals("1234", cache.getAsString("acache_private_group_password"));

        // 1100 ms leaves a 100 ms margin past the 1-second lifetime.
        Thread.sleep(1100);
        assertNull(cache.getAsString("acache_private_group_password"));
        assertEquals(savedAt, cache.getAsObject("acache_private_save_time"));
        assertEquals("77", cache.getAsString("acache_private_group_id"));

        cache.remove("acache_private_save_time");
        assertNull(cache.getAsObject("acache_private_save_time"));
    }
}
