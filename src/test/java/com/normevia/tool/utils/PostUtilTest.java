/*
 * Robolectric tests of PostUtil.doAESPostWithMapBack against a MallServer started before each test
 * and stopped after it. A recorder callback logs every call in order into a list that the tests
 * then check: callbacks come only after the request call has returned, on the main thread, as
 * response then complete on success, and as error then complete when the server is down.
 */
package com.normevia.tool.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.mivevel.android_mall.MallTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class PostUtilTest {

    private MallServer server;
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        server = MallTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PostUtil.Callback<Map<String, Object>> recorder() {
        return new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> map) {
                // If this check fails it throws before anything is recorded, so the two expected
                // entries never appear.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                // Reads flag and data.config.sys_phone, so the entry looks like "response 1
                // 400-800-1234".
                calls.add("response " + MapUtil.getInt(map, "flag") + " " + MapUtil.getString(MapUtil.getMap(MapUtil.getMap(map, "data"), "config"), "sys_phone"));
            }

            @Override
            public void onError(Exception e) {
                calls.add("error");
            }

            @Override
            public void onComplete() {
                calls.add("complete");
            }
        };
    }

    @Test
    public void encryptedRequestGetsDecryptedAnswerOnMainThreadThenComplete() {
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "system_config");
        PostUtil.doAESPostWithMapBack("http://mall.example/api/system.php", params, recorder());
        // An empty list here shows that no callback ran during the call itself.
        assertTrue("callbacks must come after the call returned", calls.isEmpty());
        MallTestSupport.waitFor(() -> calls.size() == 2);
        assertEquals("response 1 400-800-1234", calls.get(0));
        assertEquals("complete", calls.get(1));
    }

    @Test
    public void failedRequestCallsOnErrorThenComplete() {
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "system_config");
        // The server is stopped before the request so that the request fails.
        server.stop();
        PostUtil.doAESPostWithMapBack("http://mall.example/api/system.php", params, recorder());
        MallTestSupport.waitFor(() -> calls.size() == 2);
        assertEquals(List.of("error", "complete"), calls);
    }
}
