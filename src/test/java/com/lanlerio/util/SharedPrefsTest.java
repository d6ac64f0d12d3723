/*
 * Checks the defaults SharedPrefs returns for a key never written: an empty string, 0, the given
 * long and false. It then checks that a boolean put through getInstance is read back through from
 * on the same application.
 */
package com.lanlerio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    @Test
    public void missingKeysReadAsDefaultsAndPutValuesPersist() {
        SharedPrefs prefs = SharedPrefs.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("", prefs.getString("k"));
        assertEquals(0, prefs.getInt("k"));
        assertEquals(7L, prefs.getLong("k", 7L));
        assertFalse(prefs.getFlag("k"));
        prefs.putBoolean("k", true);
        assertTrue(SharedPrefs.from(RuntimeEnvironment.getApplication()).getFlag("k"));
    }
}
