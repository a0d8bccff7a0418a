/*
 * Checks the start-up flow and the tab choice of the main screens under Robolectric, with a fresh
 * local mall server for each test. The splash screen requests the system config and stores it in
 * the App instance. After a delay it starts the main tab and finishes, even when the config
 * request is refused. The main tab takes its first fragment from ActivityMainTab.current_tab and
 * switches to the home fragment on resume when StringUtil.fragment is 0.
 */
package com.mivevel.android_mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import mallserver.Answer;
import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = MallTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashLoadsConfigThenOpensMainTab() {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        // The config arrives from the network thread, so the wait runs the looper until the App's
        // config map is filled.
        MallTestSupport.waitFor(() -> !App.getInstance().getConfig().isEmpty());
        assertEquals("400-800-1234", MapUtil.getString(App.getInstance().getConfig(), "sys_phone"));

        // Advancing the main looper's clock by 3000 ms lets the splash screen's delayed step run,
        // which starts the main tab and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ActivityMainTab.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // a refused config request still goes on to the main tab
        server.on("system_config", req -> Answer.fail("busy"));
        // With the config answered by a failure, the wait still advances the clock 500 ms per pass
        // until the splash finishes.
        ActivityController<MainActivity> refused = Robolectric.buildActivity(MainActivity.class).setup();
        MallTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return refused.get().isFinishing();
        });
    }

    @Test
    public void mainTabOpensTheTabOtherScreensAskFor() {
        // This static field is read when the main tab is created, so setting it first makes the
        // cart the first fragment shown.
        ActivityMainTab.current_tab = R.id.navigation_cart;
        ActivityController<ActivityMainTab> main = Robolectric.buildActivity(ActivityMainTab.class).setup();
        assertTrue(shown(main.get()) instanceof FragmentCart);

        // Pausing and resuming makes the main tab read StringUtil.fragment again, and 0 selects
        // the home fragment.
        StringUtil.fragment = 0;
        main.pause().resume();
        assertTrue(shown(main.get()) instanceof FragmentHome2);
    }

    /**
     * Returns the first visible fragment, or null when none is visible, which makes the instanceof
     * checks fail.
     */
    private static Fragment shown(ActivityMainTab main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
