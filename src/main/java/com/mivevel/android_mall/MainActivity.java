/*
 * Shows a welcome image, fetches system configuration from a server, and then moves on to
 * ActivityMainTab after a fixed delay. init starts the request, and either outcome, error or
 * response, schedules the move. A response with flag 1 first stores the theme and config maps from
 * its data on the App instance.
 */
package com.mivevel.android_mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.tools.GlideApp;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {
    @BindView(R.id.im_welcome)
    ImageView imWelcome;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_main;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        GlideApp.with(getMContext()).load(R.drawable.welcome).into(imWelcome);
        getSystemConfig();


    }


    @Override
    protected void onPostResume() {
        super.onPostResume();


    }

    /**
     * Waits 3000 ms, then opens ActivityMainTab and finishes this activity so that Back does not
     * return to the welcome screen.
     */
    void doTimeDown() {
        new Handler().postDelayed(() -> {
            startActivity(new Intent(getMContext(), ActivityMainTab.class));
            finish();
        }, 3000);
    }

    void getSystemConfig() {
        // Without a network, isNetWorkOk shows a toast and nothing further runs here: no loading
        // dialog, no request and no timed move.
        if (!isNetWorkOk()) {
            return;
        }
        loadStart();
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "system_config");
        PostUtil.doAESPostWithMapBack("http://mall.example/api/system.php", params, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());
                doTimeDown();
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                // When flag is not 1, no config is stored, but the splash still goes on.
                if (MapUtil.getInt(map, "flag") == 1) {
                    Map<String, Object> result = MapUtil.getMap(map, "data");
                    Map<String, Object> theme = MapUtil.getMap(result, "theme");
                    Map<String, Object> config = MapUtil.getMap(result, "config");

                    App.getInstance().setConfig(config);
                    App.getInstance().setThemeConfig(theme);
                    LogInfo(config.toString());
                }
                doTimeDown();
            }

            @Override
            public void onComplete() {
                // Closes the loading dialog opened by loadStart above.
                loadStop();
            }
        });
    }
}
