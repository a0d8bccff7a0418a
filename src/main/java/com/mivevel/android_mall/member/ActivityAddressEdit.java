/*
 * Edits or creates one delivery address. init finds the five inputs by hand, and when an address
 * map arrives it copies the map's ma_ fields into them and keeps ma_id. save validates the inputs,
 * blocks repeats with isLoading, and sends all fields along with the member id. A flag of 1 ends
 * the screen, while any other flag or an error shows a failure toast.
 */
package com.mivevel.android_mall.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.utils.StringUtil;
import com.normevia.tool.weigit.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a delivery address, or edits the one passed as "addressDetail" inside the "data" bundle
 * (a row of member_address_list). Saving sends member_address_save (ma_id 0 adds) and closes the
 * screen with RESULT_OK.
 */
public class ActivityAddressEdit extends BaseActivity {

    EditText etName;
    EditText etPhone;
    EditText etArea;
    EditText etAddress;
    EditText etLabel;
    /** The address being edited; 0 when adding. */
    int maId = 0;
    /**
     * True while a save request is out. It is set in save and cleared in onComplete, so taps on
     * save during a request are ignored.
     */
    boolean isLoading = false;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_address_edit;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void init(Bundle savedInstanceState) {
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etArea = findViewById(R.id.et_area);
        etAddress = findViewById(R.id.et_address);
        etLabel = findViewById(R.id.et_label);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());

        Bundle bundle = getIntent().getBundleExtra("data");
        // A missing bundle or key gives null, which leaves the screen in add mode with maId 0 and
        // empty fields.
        Map<String, Object> address = bundle == null ? null : (Map<String, Object>) bundle.getSerializable("addressDetail");
        if (address != null) {
            // Keeping the row's ma_id makes the later save update this address instead of adding a
            // new one.
            maId = MapUtil.getInt(address, "ma_id");
            ((TextView) findViewById(R.id.tv_title)).setText("编辑收货地址");
            etName.setText(MapUtil.getString(address, "ma_linkman"));
            etPhone.setText(MapUtil.getString(address, "ma_linktel"));
            etArea.setText(MapUtil.getString(address, "ma_area"));
            etAddress.setText(MapUtil.getString(address, "ma_address"));
            etLabel.setText(MapUtil.getString(address, "ma_lable"));
        }
    }

    void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String area = etArea.getText().toString().trim();
        String detail = etAddress.getText().toString().trim();
        // Validation runs in this order: name, then phone, then area and detail together. The
        // label is optional and not checked.
        if (TextUtils.isEmpty(name)) {
            MyToast.show(getMContext(), "请输入收货人");
            return;
        }
        if (!StringUtil.isMobile(phone)) {
            MyToast.show(getMContext(), "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(area) || TextUtils.isEmpty(detail)) {
            MyToast.show(getMContext(), "请填写所在地区和详细地址");
            return;
        }
        // Validation runs before this guard, so invalid input still shows its toast while a
        // request is out.
        if (isLoading || !isNetWorkOk()) {
            return;
        }
        isLoading = true;
        loadStart();
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "member_address_save");
        // The member id comes from LocalDate.getUserID at save time, not from the address map.
        params.put("mem_id", "" + LocalDate.getUserID(getMContext()));
        // For example, an address opened with ma_id 12 posts "12", while a new address posts "0".
        params.put("ma_id", "" + maId);
        params.put("ma_linkman", name);
        params.put("ma_linktel", phone);
        params.put("ma_area", area);
        params.put("ma_address", detail);
        params.put("ma_lable", etLabel.getText().toString().trim());
        PostUtil.doAESPostWithMapBack("http://mall-api.example/api/member.php", params, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> map) {
                if (MapUtil.getInt(map, "flag") == 1) {
                    MyToast.show(getMContext(), "保存成功");
                    // RESULT_OK is set only when flag is 1. Closing by the back icon leaves the
                    // default result.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    MyToast.show(getMContext(), "保存失败");
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());
                MyToast.show(getMContext(), "保存失败");
            }

            @Override
            public void onComplete() {
                // Clearing isLoading here lets save send again, and loadStop ends the indicator
                // begun by loadStart.
                isLoading = false;
                loadStop();
            }
        });
    }
}
