/*
 * Keeps cart quantities on the device as one JSON list in shared preferences. Each entry is
 * identified by product id, goods code and member id, and it carries a count. Every method loads
 * the whole list through getCartNums and works on it in memory. The two writing methods then
 * serialize the whole list back under the same key.
 */
package com.mivevel.android_mall.goods;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevia.tool.utils.SPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CartNumUtil {
    /**
     * Entries for all members and products share this one preference entry.
     */
    private static final String PREF_KEY = "card_num";
    /**
     * The TypeToken keeps the generic element type, so Gson builds CartNum objects rather than
     * generic maps.
     */
    private static final Type NUM_LIST_TYPE = new TypeToken<List<CartNum>>() {
    }.getType();

    /**
     * Returns a mutable list in both cases, a new empty one when nothing is stored, because
     * callers add to it and remove from it before saving.
     */
    private static List<CartNum> getCartNums(Context context) {
        List<CartNum> cartNums = new ArrayList<>();
        String sCartNum = (String) SPUtils.get(context, PREF_KEY, "");
        if (!TextUtils.isEmpty(sCartNum))
            cartNums = new Gson().fromJson(sCartNum, NUM_LIST_TYPE);
        return cartNums;
    }

    //更新购物车
    public static void setCartNum(Context context, CartNum cartNum) {
        List<CartNum> cartNums = getCartNums(context);
        // contains relies on CartNum.equals, which ignores the count. Saving (5,"A",3,7) over a
        // stored (5,"A",1,7) therefore replaces the entry, leaving one entry with count 3.
        if (!cartNums.contains(cartNum))
            cartNums.add(cartNum);
        else
            for (int i = 0; i < cartNums.size(); i++) {
                CartNum cartNum2 = cartNums.get(i);
                if (cartNum2.equals(cartNum)) {
                    cartNums.set(i, cartNum);
                }
            }
        SPUtils.put(context, PREF_KEY, new Gson().toJson(cartNums));
    }

    //获取购物车某件商品数量
    public static int getCartNum(Context context, int pd_id, String g_code, int mem_id) {
        // Matches the same three keys that equals uses. It returns 0 when no entry exists.
        List<CartNum> cartNums = getCartNums(context);
        for (int i = 0; i < cartNums.size(); i++) {
            CartNum cartNum = cartNums.get(i);
            if (cartNum.pd_id == pd_id && cartNum.g_code.equals(g_code) && cartNum.mem_id == mem_id) {
                return cartNum.c_number;
            }
        }
        return 0;
    }

    //删除购物车某件商品
    public static void removeCartNum(Context context, CartNum cartNum) {
        List<CartNum> cartNums = getCartNums(context);
        if (cartNums.contains(cartNum)) {
            int index = 0;
            // The loop keeps the last matching index; setCartNum replaces rather than adds equal
            // entries, so there is at most one match.
            for (int i = 0; i < cartNums.size(); i++) {
                CartNum cartNum2 = cartNums.get(i);
                if (cartNum2.equals(cartNum)) {
                    index = i;
                }
            }
            cartNums.remove(index);
        }
        // The list is written back even when nothing matched and nothing was removed.
        SPUtils.put(context, PREF_KEY, new Gson().toJson(cartNums));
    }

    /**
     * Gson maps these field names directly to JSON keys, so renaming a field makes older stored
     * entries lose that value.
     */
    public static class CartNum {
        int pd_id;
        String g_code;
        int c_number;
        int mem_id;

        public CartNum(int pd_id, String g_code, int c_number, int mem_id) {
            this.pd_id = pd_id;
            this.g_code = g_code;
            this.c_number = c_number;
            this.mem_id = mem_id;
        }

        /**
         * Uses a starting count of 1.
         */
        public CartNum(int pd_id, String g_code, int mem_id) {
            this.pd_id = pd_id;
            this.g_code = g_code;
            this.c_number = 1;
            this.mem_id = mem_id;
        }

        /**
         * Identity is product, code and member only, so the count never affects matching. g_code
         * must be non-null on the left side or equals throws.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CartNum cartNum = (CartNum) o;

            if (pd_id != cartNum.pd_id) return false;
            if (!g_code.equals(cartNum.g_code)) return false;
            return mem_id == cartNum.mem_id;
        }
    }
}
