/*
 * Settings screen that shows the app version and sends each menu row to another screen or web
 * page; its exit button deletes the stored user keys. ButterKnife routes clicks to
 * onViewClicked(View), which switches on the view id, while navToQuestion and navToAboutUs build
 * the intents that need a nested bundle.
 */
package com.mivevel.android_mall.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivevel.android_mall.ActivityWeb;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.normevia.tool.utils.SPUtils;
import com.normevia.tool.utils.StringUtil;

public class ActivitySetting extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_person_msg)
    LinearLayout llPersonMsg;
    @BindView(R.id.ll_question)
    LinearLayout llQuestion;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.ll_law_file)
    LinearLayout llLawFile;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_vision)
    TextView tvVision;

    @Override
    public void init(Bundle savedInstanceState) {
        // For an app version name of 2.1 this shows "V2.1".
        tvVision.setText("V" + StringUtil.getAppVersionName(getMContext()));
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting;
    }

    /**
     * ll_secrecy and btn_exit have no field but are still click targets; iv_back is listed here
     * and also in the no-argument handler below.
     */
    @OnClick({R.id.iv_back, R.id.ll_person_msg, R.id.ll_question, R.id.ll_about_us, R.id.ll_law_file, R.id.ll_secrecy, R.id.btn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_person_msg:
                startActivity(new Intent(getMContext(), ActivityPersonalCenter.class));
                break;
            case R.id.ll_question:
                navToQuestion(1);
                break;
            case R.id.ll_about_us:
                navToAboutUs();
                break;
            case R.id.ll_law_file:
                navToQuestion(2);
                break;
            case R.id.ll_secrecy:
                startActivity(new Intent(getMContext(), ActivityWeb.class)
                        .putExtra("title", "隐私政策")
                        .putExtra("url", "http://mall.example/Privacy.html"));
                break;
            // Logging out is local only: the UserInfo and UserId preferences are removed and the
            // screen closes, with no server call.
            case R.id.btn_exit:
                SPUtils.remove(getMContext(), "UserInfo");
                SPUtils.remove(getMContext(), "UserId");
                finish();
                break;
        }
    }

    /**
     * ActivityQuestionList reads type from the bundle under "data", where 1 and 2 select its two
     * article lists.
     */
    public void navToQuestion(int type) {
        Bundle bundle = new Bundle();
        Intent i = new Intent(getMContext(), ActivityQuestionList.class);
        bundle.putInt("type", type);
        i.putExtra("data", bundle);
        startActivity(i);
    }

    /**
     * Puts url and title inside a "data" bundle instead of as direct extras, the opposite of the
     * privacy-policy intent above.
     */
    public void navToAboutUs() {
        Bundle bundle = new Bundle();
        Intent i = new Intent(getMContext(), ActivityWeb.class);
        bundle.putString("url", "https://about.example/api/html/about.php");
        bundle.putString("title", "关于我们");
        i.putExtra("data", bundle);
        startActivity(i);
    }

    /**
     * iv_back is bound to both handlers, so one tap runs the switch case and then this method, and
     * each of them calls finish.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the fields and listeners through ActivitySetting_ViewBinding once
        // super.onCreate has run.
        ButterKnife.bind(this);
    }
}
