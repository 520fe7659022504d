/*
 * Checks server selection: istest picks the test or the production URL, and the SERVER_PROPERTY
 * system property overrides both.
 */
package com.example.pc.zst_sdk;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ProfileDoTest {

    @After
    public void tearDown() {
        // Both are global state, so they are reset after each test to keep other tests on the
        // default server.
        System.clearProperty(ProfileDo.SERVER_PROPERTY);
        ProfileDo.istest = false;
    }

    @Test
    public void istestChoosesTheServerAndTheSettingOverridesBoth() {
        ProfileDo.istest = true;
        assertEquals("https://zst-test.app.example", ProfileDo.getInstance().getServer_URL());
        ProfileDo.istest = false;
        assertEquals("https://zst.app.example", ProfileDo.getInstance().getServer_URL());

        System.setProperty(ProfileDo.SERVER_PROPERTY, "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080", ProfileDo.getInstance().getServer_URL());
        assertEquals("http://127.0.0.1:8080", ProfileDo.getInstance().getServer_URL2());
        ProfileDo.istest = true;
        assertEquals("http://127.0.0.1:8080", ProfileDo.getInstance().getServer_URL());
    }
}
