/*
 * Checks that Robolectric's application is the one getInstance() returns, and that a fresh
 * PreferenceStore opens with the default logo.
 */
package com.spaceseven.qidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void hostStartsTheAppAndTheStoreOpensThroughIt() {
        // Resets the store so that getInstance() builds it anew.
        PreferenceStore.instance = null;
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertEquals("Utility App", PreferenceStore.getInstance().getLogo());
    }
}
