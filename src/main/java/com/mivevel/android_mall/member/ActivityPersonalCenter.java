/*
 * Shows the signed-in member's avatar, nickname and phone, taken from the member data stored on
 * the device rather than from a request. If nothing is stored, init returns early and the views
 * keep what the layout gives them. The back icon closes the screen.
 */
package com.mivevel.android_mall.member;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.tools.GlideApp;
import com.normevia.tool.utils.MapUtil;

import java.util.Map;

/**
 * 个人信息: the signed-in member's avatar, nickname and phone, from the stored member.
 */
public class ActivityPersonalCenter extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A null means no member data is stored on this device.
        Map<String, Object> userInfo = LocalDate.getUserInfo(getMContext());
        if (userInfo == null) {
            return;
        }
        // wx_icon is loaded as a complete URL, with no host prefix added; the image is
        // center-cropped and then cut to a circle, and no_pic shows while it loads.
        GlideApp.with(getMContext()).load(MapUtil.getString(userInfo, "wx_icon"))
                .apply(new RequestOptions().placeholder(R.drawable.no_pic).centerCrop()
                        .transform(new CircleCrop())).into(ivHead);
        tvName.setText(MapUtil.getString(userInfo, "wx_nickname"));
        tvPhone.setText(MapUtil.getString(userInfo, "mem_mobile"));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
