/*
 * Drives the login, consent and web screens under Robolectric against a MallServer that setUp
 * starts and tearDown stops for each test. Each test fills fields with type, taps views, and uses
 * MallTestSupport.waitFor until the app reacts. It then checks the server's store (the "vcodes"
 * object and the "members" table) and the member that LocalDate keeps on the device. The "agree"
 * preference decides whether the consent dialog appears when the login screen opens: tests that
 * sign in by phone set it to 1 first, while the WeChat and privacy tests leave it unset and work
 * through the dialog.
 */
package com.mivevel.android_mall.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mivevel.android_mall.ActivityMainTab;
import com.mivevel.android_mall.ActivityWeb;
import com.mivevel.android_mall.MallTestSupport;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.net.LocalDate;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Server started for the current test; its store() gives direct access to the codes it issued
     * and the rows it wrote, so assertions do not depend on what the app displays.
     */
    private MallServer server;

    @Before
    public void setUp() {
        server = MallTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // The WeChat test sets this property; clearing it here stops that openid from carrying
        // over into later tests in the same JVM.
        System.clearProperty("wechat.openid");
    }

    /**
     * Sets the text directly, without key events, so any text watchers see a single change.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for a code for mobile on screen a (its code button is tv_get_code) and returns the code the server kept. */
    private String requestCode(android.app.Activity a, String mobile) {
        // The phone field and the code button share their ids between the login screen and the
        // bind-phone screen, so this helper works for both.
        type(a, R.id.et_phone_num, mobile);
        TextView getCode = a.findViewById(R.id.tv_get_code);
        getCode.performClick();
        // The button's label gets this suffix only after the app has accepted the request, so
        // reaching it means a code was issued.
        MallTestSupport.waitFor(() -> getCode.getText().toString().endsWith("秒后重试"));
        // The button must stay unclickable while its countdown runs, so the same number cannot ask
        // for a second code right away.
        assertFalse(getCode.isClickable());
        // Reads the code the server stored for this number, so the test never has to guess or
        // hard-code a code.
        return (String) server.store().object("vcodes").get(mobile);
    }

    /** Clicks a button of the latest dialog; its listener runs through the main looper. */
    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling runs the listener the click posted, so its effects (a started activity, a saved
        // flag) are visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneAndCodeSignInStoresTheMember() {
        // With consent stored beforehand, the login screen opens without its consent dialog, and
        // the sign-in can go ahead.
        SPUtils.put(RuntimeEnvironment.getApplication(), "agree", 1);
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        String code = requestCode(login, "13800138000");

        type(login, R.id.et_code_num, code);
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes itself only after a successful sign-in, so this wait also
        // confirms that the code was accepted.
        MallTestSupport.waitFor(login::isFinishing);

        // The server created member 1 for this new phone, and the login screen stored that member
        // locally under the server's id and member code.
        assertEquals(1, LocalDate.getUserID(login));
        assertEquals("M000001", MapUtil.getString(LocalDate.getUserInfo(login), "mem_code"));
        // A new main tab reads the stored member, so the name on the "my" tab shows that the login
        // result persists beyond the login screen.
        ActivityMainTab tab = Robolectric.buildActivity(ActivityMainTab.class).setup().get();
        tab.findViewById(R.id.navigation_my).performClick();
        MallTestSupport.waitFor(() -> true);
        assertEquals("小明", ((TextView) tab.findViewById(R.id.tv_my_name)).getText().toString());
    }

    @Test
    public void weChatSignInAfterConsentGoesOnToBindThePhone() {
        // This openid is later found on the member row the WeChat sign-in creates (see the check
        // on wx_openid).
        System.setProperty("wechat.openid", "wx-openid-new");
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // No consent is stored, so the dialog shows as the screen opens; dismissing it leaves
        // consent unset and the WeChat button still blocked.
        ShadowDialog.getLatestDialog().dismiss();
        login.findViewById(R.id.im_wxlogin).performClick(); // no consent yet: the dialog again
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE); // 同意
        login.findViewById(R.id.im_wxlogin).performClick();
        // After consent, the same tap signs in and the login screen finishes.
        MallTestSupport.waitFor(login::isFinishing);

        // A member created through WeChat has no phone yet, so the app goes on to the bind-phone
        // screen and passes the new mem_id instead of ending at the main tab.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityUpdatePhone.class.getName(), next.getComponent().getClassName());
        int memId = next.getIntExtra("mem_id", 0);
        assertEquals("wx-openid-new", server.store().find("members", "mem_id", memId).get("wx_openid"));
        // The member is already stored locally before the phone is bound, under the same id the
        // intent carries.
        assertEquals(memId, LocalDate.getUserID(login));

        // Built from the started intent, so the bind screen receives the same mem_id.
        ActivityUpdatePhone bind = Robolectric.buildActivity(ActivityUpdatePhone.class, next).setup().get();
        type(bind, R.id.et_code_num, requestCode(bind, "13900139000"));
        bind.findViewById(R.id.btn_sure).performClick();
        MallTestSupport.waitFor(bind::isFinishing);

        // The server row and the local copy must both have the new number, since other screens
        // read the local copy.
        assertEquals("13900139000", server.store().find("members", "mem_id", memId).get("mem_mobile"));
        assertEquals("13900139000", MapUtil.getString(LocalDate.getUserInfo(bind), "mem_mobile"));
    }

    @Test
    public void consentDialogLinksToThePrivacyPage() {
        // No stored consent, so the consent dialog is the latest dialog; its neutral button opens
        // the privacy page.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        clickDialogButton(DialogInterface.BUTTON_NEUTRAL);

        Intent web = shadowOf(login).getNextStartedActivity();
        // Building the web screen from the started intent shows that the title and URL reach
        // ActivityWeb in a form it can read.
        ActivityWeb page = Robolectric.buildActivity(ActivityWeb.class, web).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://mall.example/Privacy.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void webScreenReadsTitleAndUrlInsideTheDataBundle() {
        Bundle data = new Bundle();
        data.putString("title", "关于我们");
        data.putString("url", "https://about.example/api/html/about.php");
        // Title and URL sit in a Bundle under the "data" extra, the shape the settings screen's
        // about-us row uses, rather than as top-level extras like the privacy link.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWeb.class).putExtra("data", data);
        ActivityWeb page = Robolectric.buildActivity(ActivityWeb.class, intent).setup().get();
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://about.example/api/html/about.php",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void wrongCodeIsRefused() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "agree", 1);
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        String code = requestCode(login, "13700137000");

        // Always sends a code that differs from the issued one: normally 000000, but 111111 if the
        // server happened to issue 000000.
        type(login, R.id.et_code_num, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        // Failure shows only as a toast, so the wait is for that toast text.
        MallTestSupport.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));

        // A refused code leaves the screen open, stores no member locally, and creates no server
        // member for the number.
        assertFalse(login.isFinishing());
        assertFalse(LocalDate.ifLogin(login));
        assertNull(server.store().find("members", "mem_mobile", "13700137000"));
    }

    @Test
    public void malformedPhoneGetsNoCode() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "agree", 1);
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // A ten-digit number, which the app rejects before it sends any request.
        type(login, R.id.et_phone_num, "2380013800");
        login.findViewById(R.id.tv_get_code).performClick();
        // Waits for any toast, because the exact message is checked right after.
        MallTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("手机号何格式不正确", ShadowToast.getTextOfLatestToast());
        // The button keeps its first label (no countdown started), and the server issued no code
        // at all.
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.tv_get_code)).getText().toString());
        assertTrue(server.store().object("vcodes").isEmpty());
    }
}
