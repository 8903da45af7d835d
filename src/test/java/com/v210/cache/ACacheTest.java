/*
 * Stores two timed entries and one untimed entry in the application's cache, then reads them back.
 * The zero-second entry is already gone. The 60-second entry is still served, and the untimed one
 * lasts until it is removed.
 */
package com.v210.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Replies are cached for their command's Expires seconds; 0 means never served from the cache. */
@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void entryIsServedOnlyWithinItsTime() {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("http://localhost/a", "{\"Result\":0}", 0);
        cache.put("http://localhost/b", "{\"Result\":1}", 60);
        cache.put("kept", "for good");
        assertNull(cache.getAsString("http://localhost/a"));
        assertEquals("{\"Result\":1}", cache.getAsString("http://localhost/b"));
        assertEquals("for good", cache.getAsString("kept"));
        // Removing is what ends an entry stored without a time.
        cache.remove("kept");
        assertNull(cache.getAsString("kept"));
    }
}
