package com.mivevel.android_mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mivevel.android_mall.base.BaseActivity;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.StringUtil;

/**
 * The main screen: a bottom bar of five tabs (home, categories, hot goods, cart, my page), each
 * showing its fragment. The home tab is FragmentHome2 or FragmentHome as the theme config says.
 */
public class ActivityMainTab extends BaseActivity {

    /** A tab id to show when this screen is next entered (set by other screens), 0 for none. */
    public static int current_tab = 0;

    private static final int[] TAB_IDS = {R.id.navigation_home, R.id.navigation_type, R.id.navigation_hot,
            R.id.navigation_cart, R.id.navigation_my};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];

    private int shown = -1;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_main_tab;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(v -> tofragment(v.getId()));
        }
        tofragment(R.id.navigation_home);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen may ask for a tab by its id (current_tab) or by its index (StringUtil.fragment).
        if (current_tab != 0) {
            tofragment(current_tab);
        } else if (StringUtil.fragment >= 0 && StringUtil.fragment < TAB_IDS.length) {
            tofragment(TAB_IDS[StringUtil.fragment]);
        }
        current_tab = 0;
        StringUtil.fragment = -1;
    }

    /** Shows the tab with the given id. */
    public void tofragment(int tabId) {
        int index = 0;
        while (index < TAB_IDS.length - 1 && TAB_IDS[index] != tabId) {
            index++;
        }
        if (index == shown) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown >= 0) {
            transaction.hide(fragments[shown]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.fl_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitNowAllowingStateLoss();
        shown = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.colorPrimary : R.color.textDefault));
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new FragmentType();
            case 2:
                return new FragmentHot();
            case 3:
                return new FragmentCart();
            case 4:
                return new FragmentMy();
            default:
                return MapUtil.getInt(App.getInstance().getThemeConfig(), "home_style") == 1
                        ? new FragmentHome() : new FragmentHome2();
        }
    }
}
