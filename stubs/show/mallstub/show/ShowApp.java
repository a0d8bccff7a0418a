package mallstub.show;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivevel.android_mall.MainActivity;
import com.mivevel.android_mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import mallserver.MallServer;

/**
 * The README's start command (not a test of a job): starts the stand-in mall server on a free local
 * port, points the JVM's HTTP proxy at it, launches MainActivity under Robolectric, lets the splash
 * run through to the main tab and prints each screen shown: the activity, its fragment and the
 * visible texts of its views. It then opens each tab of the bottom bar in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowApp {

    @Test
    public void show() {
        MallServer server = MallServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.out.println("stand-in mall server on port " + server.port());

        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        print(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("the splash did not move on");
            return;
        }
        Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
        settle();
        print(main);
        for (int id : new int[]{R.id.navigation_type, R.id.navigation_hot, R.id.navigation_cart, R.id.navigation_my,
                R.id.navigation_home}) {
            main.findViewById(id).performClick();
            settle();
            print(main);
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the replies of the stand-in arrive and the main looper run them. */
    private static void settle() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void print(Activity activity) {
        StringBuilder out = new StringBuilder("\n==== " + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    out.append(" / ").append(f.getClass().getSimpleName());
                }
            }
        }
        out.append(" ====\n");
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(" | ").append(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
