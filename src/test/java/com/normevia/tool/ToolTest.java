/*
 * Robolectric tests of four helpers: MapUtil reading whole-number map values as text and as a
 * double, an AES round trip through Base64, a bottom sheet reused with new content, and a loading
 * dialog restarted right after it was stopped.
 */
package com.normevia.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevia.tool.encry.AESOperator;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.weigit.BottomAlertDialog;
import com.normevia.tool.weigit.LoadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ToolTest {

    @Test
    public void mapValuesHeldAsWholeNumbersAreReadAsTheirNumber() {
        Map<String, Object> map = new HashMap<>();
        map.put("int", 12);
        map.put("long", 7L);
        // The Integer 12 must read as "12", with no decimal part such as "12.0".
        assertEquals("12", MapUtil.getString(map, "int"));
        assertEquals("7", MapUtil.getString(map, "long"));
        assertEquals(12.0, MapUtil.getDouble(map, "int"), 0);
    }

    @Test
    public void base64CipherTextDecryptsBackToThePlainText() throws Exception {
        // Only the round trip is checked, never the form of the cipher text.
        String cipherText = AESOperator.getInstance().encryptWithBase64("{\"cmd\":\"system_config\"}");
        assertEquals("{\"cmd\":\"system_config\"}", AESOperator.getInstance().decryptWithBase64(cipherText));
    }

    @Test
    public void bottomSheetShownAgainHoldsOnlyTheNewContent() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BottomAlertDialog sheet = new BottomAlertDialog(activity);
        TextView first = new TextView(activity);
        TextView second = new TextView(activity);
        sheet.showWithTitle("A", first);
        sheet.showWithoutTitle(second);
        assertTrue(sheet.getDialog().isShowing());
        // The test has no other handle on the sheet's content container, so it takes the parent of
        // the view that was added last.
        LinearLayout content = (LinearLayout) second.getParent();
        // One child means the earlier view was removed before the new one was added.
        assertEquals(1, content.getChildCount());
        // The view already sits in this container; showing it again must still leave exactly one
        // child.
        sheet.showWithTitle("B", second);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void loadingStartedAgainWithinASecondOfStopStaysOpen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadDialog.start(activity);
        LoadDialog.stop();
        LoadDialog.start(activity);
        // This keeps the dialog that the second start showed.
        Dialog second = ShadowDialog.getLatestDialog();
        // 1.5 s of main-looper time runs any delayed close the first stop posted; the restarted
        // dialog must still be showing afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(second.isShowing());
        LoadDialog.stop();
        // With no restart this time, the same wait must close it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(!second.isShowing());
    }
}
