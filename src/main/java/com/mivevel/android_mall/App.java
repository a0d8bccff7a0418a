/*
 * Holds process-wide state reached through the static getInstance: the server config and theme
 * maps, a cached category tree and a list of activities. onCreate publishes the instance, then
 * sets up logging and the default pull-to-refresh header and footer.
 */
package com.mivevel.android_mall;

import android.app.Activity;
import android.app.Application;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: keeps the system config and theme loaded by the splash, the cached category
 * tree and the open activities.
 */
public class App extends Application {

    /**
     * Null until onCreate runs.
     */
    private static App instance;

    /** When true every LocalDate.getUserID answers the test member. */
    public static boolean useTestUser = false;

    public List<Activity> activities = new ArrayList<>();

    /** Category tree cached by FragmentType. */
    public Map<String, Object> types;

    private Map<String, Object> config = new HashMap<>();

    private Map<String, Object> themeConfig = new HashMap<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        XLog.init(LogLevel.ALL);
        // These creators are static defaults, so setting them here lets every SmartRefreshLayout
        // made later get the classic header and footer without per-layout setup.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public Map<String, Object> getConfig() {
        return config;
    }

    public void setConfig(Map<String, Object> config) {
        // A null argument becomes an empty map, so getConfig and getThemeConfig never return null.
        this.config = config == null ? new HashMap<>() : config;
    }

    public Map<String, Object> getThemeConfig() {
        return themeConfig;
    }

    public void setThemeConfig(Map<String, Object> themeConfig) {
        this.themeConfig = themeConfig == null ? new HashMap<>() : themeConfig;
    }
}
