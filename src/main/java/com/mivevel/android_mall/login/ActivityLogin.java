/*
 * Runs a login screen that signs a user in with a phone number and SMS code or through WeChat.
 * onViewClicked checks the input and hands off to getCode, doMobileLogin, or a WeChat
 * authorization whose profile goes to doLogin; each request posts a cmd with its fields to the
 * member endpoint and treats a response flag of 1 as success. Both login paths save the returned
 * user map with LocalDate.SaveUserInfo and finish the screen. The agree flag, kept in SPUtils,
 * holds WeChat login behind a consent dialog, and TimeCount locks the code button for a minute
 * after a code is sent.
 */
package com.mivevel.android_mall.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mivevel.android_mall.ActivityWeb;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.NetWorkStatus;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.utils.SPUtils;
import com.normevia.tool.utils.StringUtil;
import com.normevia.tool.weigit.MyToast;

import java.util.HashMap;
import java.util.Map;

public class ActivityLogin extends BaseActivity {

    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_code_num)
    EditText etCodeNum;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    /**
     * Set only when a code is sent successfully; onDestroy cancels it so no tick updates the
     * button after the screen is gone.
     */
    TimeCount timeCount;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * 0 until the user accepts the agreement, 1 after; loaded from preferences in init and saved
     * when the agree button is pressed.
     */
    int agree;
    @BindView(R.id.im_wxlogin)
    ImageView imWxlogin;
    @BindView(R.id.tv_wxlogin)
    TextView tvWxlogin;

    /**
     * Asks the server to send a code to mobile; on success the code button is disabled and a
     * 60-second countdown starts, otherwise a failure toast is shown.
     */
    void getCode(String mobile) {
        try {
            // With no network the method toasts and returns before any request; an exception from
            // the check itself is only printed and the request still goes out.
            if (!NetWorkStatus.isNetworkAvailable(getMContext())) {
                MyToast.show(getMContext(), "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "create_mobile_vcode");
        params.put("mobile", mobile);
        PostUtil.doAESPostWithMapBack("http://mall.example/api/member.php", params, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> response) {
                // Any flag other than 1 shows the failure toast; a failed request reaches onError,
                // which shows nothing.
                int flag = MapUtil.getInt(response, "flag");
                if (flag == 1) {
                    MyToast.show(getMContext(), "发送成功");
                    tvGetCode.setClickable(false);
                    // 60 * 1000 ms with 1000 ms ticks shows a falling count of seconds on the
                    // button; TimeCount.onFinish makes it clickable again.
                    timeCount = new TimeCount(tvGetCode, 60 * 1000, 1000);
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
     * Signs in with the profile map WeChat returned; each value is turned into a string with + "",
     * so a missing key is sent as the text "null".
     */
    void doLogin(HashMap<String, Object> userInfo) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(getMContext())) {
                MyToast.show(getMContext(), "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "wechat_login_app");
        params.put("wx_openid", userInfo.get("openid") + "");
        params.put("wx_unionid", userInfo.get("unionid") + "");
        params.put("wx_nickname", userInfo.get("nickname") + "");
        params.put("wx_icon", userInfo.get("headimgurl") + "");
        params.put("wx_sex", userInfo.get("sex") + "");
        params.put("wx_city", userInfo.get("city") + "");
        // The mobile is sent empty here; whether the account has one is read back from the
        // response.
        params.put("mem_mobile", "");
        params.put("mem_phone_type", "android");
        params.put("uniacid", "0");
        PostUtil.doAESPostWithMapBack("http://mall.example/api/member.php", params, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> response) {
                int flag = MapUtil.getInt(response, "flag");
                if (flag == 1) {
                    // On success the response must hold data.user; the casts and the get on data
                    // assume both are present.
                    Map<String, Object> data = (Map<String, Object>) response.get("data");
                    Map<String, Object> user = (Map<String, Object>) data.get("user");
                    String mem_mobile = MapUtil.getString(user, "mem_mobile");
                    int mem_id= MapUtil.getInt(user,"mem_id");
                    // An account with no mobile is sent to ActivityUpdatePhone with its mem_id;
                    // both branches save the user and finish this screen.
                    if (TextUtils.isEmpty(mem_mobile)) {
                        startActivity(new Intent(getMContext(),ActivityUpdatePhone.class).putExtra("mem_id",mem_id));
                        LocalDate.SaveUserInfo(getMContext(), user);
                        finish();
                    } else {
                        LocalDate.SaveUserInfo(getMContext(), user);
                        finish();
                    }
                } else {
                    MyToast.show(getMContext(), "登录失败");
                }
            }

            @Override
            public void onError(Exception e) {
                // A request failure shows the same toast as a rejected login.
                MyToast.show(getMContext(), "登录失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Signs in with a phone number and the code the user typed; unlike doLogin, the user map is
     * read from data.map.
     */
    void doMobileLogin(String mobile, String vcode) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(getMContext())) {
                MyToast.show(getMContext(), "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "mobile_vcode_login");
        params.put("mem_mobile", mobile);
        params.put("vcode", vcode);
        params.put("uniacid", "0");
        PostUtil.doAESPostWithMapBack("http://mall.example/api/member.php", params, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> response) {
                int flag = MapUtil.getInt(response, "flag");
                if (flag == 1) {
                    Map<String, Object> data = (Map<String, Object>) response.get("data");
                    Map<String, Object> map = (Map<String, Object>) data.get("map");
                    // The stored map is what later screens get through LocalDate; the screen then
                    // finishes.
                    LocalDate.SaveUserInfo(getMContext(), map);
                    MyToast.show(getMContext(), "登录成功");
                    finish();
                } else {
                    MyToast.show(getMContext(), "登录失败");
                }
            }

            @Override
            public void onError(Exception e) {
                MyToast.show(getMContext(), "登录失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The stored value defaults to 0, so a first run shows the consent dialog.
        agree = (int) SPUtils.get(getMContext(), "agree", 0);
        if (agree == 0) {
            // Agreeing sits on the negative button: it sets agree to 1 and saves it; the positive
            // button closes the screen and the neutral one opens the privacy page in ActivityWeb.
            new AlertDialog.Builder(getMContext())
                    .setMessage("使用前请务必阅读《用户协议及隐私政策》，请点击同意开始我们的服务")
                    .setNegativeButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            agree = 1;
                            SPUtils.put(getMContext(), "agree", agree);
                        }
                    }).setPositiveButton("暂不使用", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).setNeutralButton("阅读《用户协议及隐私政策》", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getMContext(), ActivityWeb.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", "http://mall.example/Privacy.html");
                    startActivity(intent);
                }
            }).show();
        }
    }

    /** The code button's countdown; ActivityUpdatePhone uses it for its own button as well. */
    static class TimeCount extends CountDownTimer {
        private final TextView tvGetCode;

        /**
         * tvGetCode is the view to update; getCode disables it before start so it can't be pressed
         * during the count.
         */
        public TimeCount(TextView tvGetCode, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.tvGetCode = tvGetCode;
        }

        @Override
        public void onFinish() {
            try {
                tvGetCode.setClickable(true);
                tvGetCode.setText("重新获取");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Integer division floors the remaining time, so 59400 ms shows 59.
                tvGetCode.setText(millisUntilFinished / 1000 + "秒后重试");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_login;
    }


    /**
     * Both phone actions check, in order, that the number is non-empty, that StringUtil.isMobile
     * accepts it and, for login, that a code was typed; the first failure toasts and stops.
     */
    @OnClick({R.id.tv_get_code, R.id.btn_login, R.id.im_wxlogin, R.id.tv_wxlogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                String mobile = etPhoneNum.getText().toString().trim();
                if (mobile.length() == 0) {
                    MyToast.show(getMContext(), "请输入手机号");
                    return;
                }
                if (!StringUtil.isMobile(mobile)) {
                    MyToast.show(getMContext(), "手机号何格式不正确");
                    return;
                }
                getCode(mobile);
                break;
            case R.id.btn_login:
                String mobile2 = etPhoneNum.getText().toString().trim();
                String code = etCodeNum.getText().toString().trim();
                if (mobile2.length() == 0) {
                    MyToast.show(getMContext(), "请输入手机号");
                    return;
                }
                if (!StringUtil.isMobile(mobile2)) {
                    MyToast.show(getMContext(), "手机号何格式不正确");
                    return;
                }
                if (code.length() == 0) {
                    MyToast.show(getMContext(), "请输入验证码");
                    return;
                }
                doMobileLogin(mobile2, code);
                break;
            case R.id.im_wxlogin:
            case R.id.tv_wxlogin:
                // Without consent WeChat login shows the same dialog and returns; after agreeing
                // the user has to tap again to start authorization.
                if (agree == 0) {
                    new AlertDialog.Builder(getMContext())
                            .setMessage("使用前请务必阅读《用户协议及隐私政策》，请点击同意开始我们的服务")
                            .setNegativeButton("同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    agree = 1;
                                    SPUtils.put(getMContext(), "agree", agree);
                                }
                            }).setPositiveButton("暂不使用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNeutralButton("阅读《用户协议及隐私政策》", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getMContext(), ActivityWeb.class);
                            intent.putExtra("title", "隐私政策");
                            intent.putExtra("url", "http://mall.example/Privacy.html");
                            startActivity(intent);
                        }
                    }).show();
                    return;
                }
                // showUser(null) starts WeChat authorization; on success onComplete prints the
                // profile and passes it to doLogin, while errors are only printed and a cancel
                // does nothing.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // The printed lines go to standard output only; the login relies on
                        // hashMap alone.
                        System.out.println(hashMap);
                        System.out.println("------User Name ---------" + platform.getDb().getUserName());
                        System.out.println("------User ID ---------" + platform.getDb().getUserId());
                        doLogin(hashMap);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                    }
                });
                wechat.showUser(null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops further onTick and onFinish calls on tvGetCode after the
        // view is gone.
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }
}
