package com.example.pc.zst_sdk.good;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Wait;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens the main screen as the login does, for a signed-in user, and closes it after the test. */
public abstract class MainScreenTest extends ServerTest {
    private ActivityController<MainActivity> screen;
    protected MainActivity main;

    protected MainActivity open(String... permissions) {
        signIn("secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        screen = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class).putExtra("type", true));
        return main = screen.setup().get();
    }

    /** Closes it (when a test opened it), so its pages hear no events of the next test. */
    @After
    public void close() {
        if (screen != null) {
            screen.destroy();
        }
    }

    protected void tab(int index) {
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(index).performClick();
        Wait.until(() -> true);
    }

    /** The latest start of the screen cls, passing over others (the version check may start its own). */
    protected Intent started(Class<?> cls) {
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (new ComponentName(context, cls).equals(next.getComponent())) {
                return next;
            }
        }
        return null;
    }

    /** The page the tab bar shows now. */
    protected Fragment shown() {
        Fragment page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.id_content_page && !f.isHidden()) {
                assertNull("one page at a time", page);
                page = f;
            }
        }
        return page;
    }
}
