/*
 * Keeps the signed-in member and the product browse history in the SPUtils key-value store. User
 * data is saved as one JSON object under UserInfo, with mem_id copied to UserId. A user counts as
 * logged in when that JSON parses to a non-empty map, and exit removes both keys. Browse history
 * is a JSON array under "browses". Each write loads the whole array, changes it and saves it back.
 * Reads return it sorted by time_long.
 */
package com.mivevel.android_mall.net;

import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivevel.android_mall.App;
import com.normevia.tool.utils.GsonTool;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.SPUtils;
import com.normevia.tool.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalDate {

    public static final String UserInfo = "UserInfo";
    public static final String UserId = "UserId";

    public static void SaveUserInfo(Context context, Map<String, Object> map) {
        Map<String, Object> user = new HashMap<>();
        // entries with purely numeric keys are not stored
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (!TextUtils.isDigitsOnly(entry.getKey())) {
                user.put(entry.getKey(), entry.getValue());
            }
        }
        SPUtils.put(context, UserInfo, new Gson().toJson(user));
        // UserId is stored as its own int so that getUserID does not have to parse the JSON.
        SPUtils.put(context, UserId, MapUtil.getInt(user, "mem_id"));
    }

    public static Map<String, Object> getUserInfo(Context context) {
        String json;
        try {
            // A failed read or cast returns null, which ifLogin treats as logged out.
            json = (String) SPUtils.get(context, UserInfo, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // With nothing saved, json is the empty default. Gson returns null for empty input, which
        // ifLogin also reads as logged out.
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public static boolean ifLogin(Context context) {
        Map<String, Object> userInfo = getUserInfo(context);
        if (userInfo == null || userInfo.size() < 1) {
            return false;
        }
        return true;
    }

    public static void exit(Context context) {
        SPUtils.remove(context, UserInfo);
        SPUtils.remove(context, UserId);
    }

    public static int getUserID(Context context) {
        // With the test flag on, every caller gets user 9 whatever is stored, including the
        // recharge order numbers built from it.
        if (App.useTestUser) {
            return 9;
        }
        // Returns 0 when no id has been saved.
        return (int) SPUtils.get(context, UserId, 0);
    }

    public static void setUserID(Context context, int userID) {
        SPUtils.put(context, UserId, userID);
    }

    public static List<Map<String, Object>> getBrowseList(Context context) {
        String json = (String) SPUtils.get(context, "browses", "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            List<Map<String, Object>> list = new Gson().fromJson(json, GsonTool.LIST_TYPE);
            // newest first
            list = Stream.of(list).sorted((map1, map2) -> {
                if (MapUtil.getLong(map1, "time_long") < MapUtil.getLong(map2, "time_long")) {
                    return 1;
                } else if (MapUtil.getLong(map1, "time_long") == MapUtil.getLong(map2, "time_long")) {
                    return 0;
                } else {
                    return -1;
                }
            }).collect(Collectors.toList());

            return list;
        }
    }

    /**
     * Adds one product to the history or refreshes it, matched by pd_id. A match is updated with
     * the new name, photo and timestamps; otherwise a new entry is appended. Stored order is
     * insertion order, and getBrowseList does the sorting.
     */
    public static void setBrowseList(Context context, String name, String img, int goodID) {
        List<Map<String, Object>> list = new ArrayList<>();
        String json = (String) SPUtils.get(context, "browses", "");
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, GsonTool.LIST_TYPE);
            boolean isExist = false;
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map = list.get(i);
                // Gson reads stored numbers back as doubles (12 becomes 12.0), so the id goes
                // through MapUtil.getInt before it is compared.
                if (MapUtil.getInt(map, "pd_id") == goodID) {
                    isExist = true;
                    map.put("pd_name", name);
                    map.put("pd_photo", img);
                    map.put("pd_id", goodID);
                    map.put("time", StringUtil.getTime("yyyy-MM-dd HH:mm"));
                    map.put("time_long", System.currentTimeMillis());
                    list.set(i, map);
                    // The whole list is saved again for each match. If pd_id appears more than
                    // once, every copy is updated.
                    SPUtils.put(context, "browses", new Gson().toJson(list));
                }
            }
            if (!isExist) {
                Map<String, Object> map = new HashMap<>();
                map.put("pd_name", name);
                map.put("pd_photo", img);
                map.put("pd_id", goodID);
                map.put("time", StringUtil.getTime("yyyy-MM-dd HH:mm"));
                map.put("time_long", System.currentTimeMillis());
                list.add(map);
                SPUtils.put(context, "browses", new Gson().toJson(list));
            }

        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("pd_name", name);
            map.put("pd_photo", img);
            map.put("pd_id", goodID);
            map.put("time", StringUtil.getTime("yyyy-MM-dd HH:mm"));
            map.put("time_long", System.currentTimeMillis());
            list.add(map);
            SPUtils.put(context, "browses", new Gson().toJson(list));
        }
    }

    public static boolean removeBrowse(Context context, int goodID) {
        List<Map<String, Object>> list = new ArrayList<>();
        String json = (String) SPUtils.get(context, "browses", "");
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, GsonTool.LIST_TYPE);
            // Keeps only the entries whose pd_id differs and saves the rest. An empty history is
            // left untouched, and the method returns true either way.
            list = Stream.of(list).filter(map -> MapUtil.getInt(map, "pd_id") != goodID).collect(Collectors.toList());

            SPUtils.put(context, "browses", new Gson().toJson(list));
        }
        return true;
    }
}
