package com.mivevel.android_mall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.mivevel.android_mall.net.LocalDate;
import com.normevia.tool.utils.GsonTool;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import mallserver.MallServer;

/** Starts the stand-in mall server for a test, points the JVM's HTTP proxy at it, and waits for replies. */
public final class MallTestSupport {

    private MallTestSupport() {
    }

    /** A fresh server with the seed data; every host the app names reaches it through the proxy. */
    public static MallServer startServer() {
        // ButterKnife's click debounce turns itself back on through the main looper, which is reset between tests
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        MallServer server = MallServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Stores the seed's member 1 as the signed-in member, as the login screen does. */
    public static void signIn(MallServer server) {
        // through JSON, so numbers arrive as Doubles like in a login reply (MapUtil.getInt reads no Long)
        LocalDate.SaveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                new Gson().toJson(server.store().find("members", "mem_id", 1)), GsonTool.MAP_TYPE));
    }

    /** Clicks with the main looper idled around it, so ButterKnife's one-click-per-frame guard is reset. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs step with the device offline as the context's screen sees it, then puts the network back. */
    public static void offline(Context context, Runnable step) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        step.run();
        shadowOf(cm).setActiveNetworkInfo(online);
    }

    /** Runs the main looper until the condition holds (replies arrive from the network thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
