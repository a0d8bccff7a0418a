/*
 * Lets a member bind a mobile number in two server steps. tv_get_code validates the number and
 * posts create_mobile_vcode to have a code sent. btn_sure then validates the number and code and
 * posts member_bind_mobile for memId. A successful bind stores the returned member map with
 * LocalDate.SaveUserInfo and closes the screen, and onDestroy cancels any resend countdown still
 * held in timeCount.
 */
package com.mivevel.android_mall.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.utils.StringUtil;
import com.normevia.tool.weigit.MyToast;

import java.util.HashMap;
import java.util.Map;

/** Binds a mobile number (checked with an SMS code) to the member given by the mem_id extra. */
public class ActivityUpdatePhone extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_code_num)
    EditText etCodeNum;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Set only after a code was sent. It is null until then and again after onDestroy.
     */
    ActivityLogin.TimeCount timeCount;
    /**
     * Read from the mem_id intent extra; 0 when the extra is absent.
     */
    int memId;

    /**
     * Called only after onViewClicked has checked that the number is non-empty and passes
     * StringUtil.isMobile. Returns without posting when isNetWorkOk is false.
     */
    void getCode(String mobile) {
        if (!isNetWorkOk()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "create_mobile_vcode");
        params.put("mobile", mobile);
        PostUtil.doAESPostWithMapBack("http://mall.example/api/member.php", params, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> response) {
                int flag = MapUtil.getInt(response, "flag");
                // flag 1 means the code was sent. Any other value shows the failure toast and
                // leaves tv_get_code clickable for another try.
                if (flag == 1) {
                    MyToast.show(getMContext(), "发送成功");
                    tvGetCode.setClickable(false);
                    // The countdown is given tvGetCode, 60 * 1000 = 60000 and 1000. tvGetCode
                    // stays unclickable unless TimeCount sets it back.
                    timeCount = new ActivityLogin.TimeCount(tvGetCode, 60 * 1000, 1000);
                    timeCount.start();
                } else {
                    MyToast.show(getMContext(), "发送失败");
                }
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts memId, the number and the typed code in one request, with uniacid fixed to "0".
     * Returns without posting when isNetWorkOk is false.
     */
    void doBind(String mobile, String vcode) {
        if (!isNetWorkOk()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "member_bind_mobile");
        params.put("mem_id", memId + "");
        params.put("mem_mobile", mobile);
        params.put("vcode", vcode);
        params.put("uniacid", "0");
        PostUtil.doAESPostWithMapBack("http://mall.example/api/member.php", params, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> response) {
                int flag = MapUtil.getInt(response, "flag");
                if (flag == 1) {
                    // On success the reply must carry data.map. That member map replaces the
                    // stored user info before the screen closes.
                    Map<String, Object> data = (Map<String, Object>) response.get("data");
                    Map<String, Object> map = (Map<String, Object>) data.get("map");
                    LocalDate.SaveUserInfo(getMContext(), map);
                    MyToast.show(getMContext(), "绑定成功");
                    finish();
                } else {
                    // The server's msg is appended to the failure toast so the user sees the
                    // reason.
                    MyToast.show(getMContext(), "绑定失败," + MapUtil.getString(response, "msg"));
                }
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        memId = getIntent().getIntExtra("mem_id", 0);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_update_phone;
    }

    /**
     * One handler serves all three views and branches on the clicked id.
     */
    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                String mobile = etPhoneNum.getText().toString().trim();
                // Checks run in order, empty number first and then format, and each one stops with
                // its own toast before any request is sent.
                if (mobile.length() == 0) {
                    MyToast.show(getMContext(), "请输入手机号");
                    return;
                }
                if (!StringUtil.isMobile(mobile)) {
                    MyToast.show(getMContext(), "手机号格式不正确");
                    return;
                }
                getCode(mobile);
                break;
            case R.id.btn_sure:
                String mobile2 = etPhoneNum.getText().toString().trim();
                String code = etCodeNum.getText().toString().trim();
                if (mobile2.length() == 0) {
                    MyToast.show(getMContext(), "请输入手机号");
                    return;
                }
                if (!StringUtil.isMobile(mobile2)) {
                    MyToast.show(getMContext(), "手机号格式不正确");
                    return;
                }
                // The code is only checked for being non-empty; whether it is correct is left to
                // member_bind_mobile.
                if (code.length() == 0) {
                    MyToast.show(getMContext(), "请输入验证码");
                    return;
                }
                doBind(mobile2, code);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the countdown from touching tvGetCode after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }
}
