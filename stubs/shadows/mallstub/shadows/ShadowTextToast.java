package mallstub.shadows;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the device framework's text toast under Robolectric: for apps that target an SDK below
 * 30, Toast.makeText gives the framework's own text toast view (a LinearLayout), as a device does.
 * Robolectric's toast has no view, so MyToast's image toast would fail without this.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        ApplicationInfo info = context.getApplicationInfo();
        if (info != null && info.targetSdkVersion < Build.VERSION_CODES.R) {
            View view = ToastPresenter.getTextToastView(context, text);
            toast.setView(view);
        }
        return toast;
    }

    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }
}
