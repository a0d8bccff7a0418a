/*
 * Base for activities that sets the layout a subclass names, binds its views with ButterKnife, and
 * then hands control to the subclass's init. It also gives subclasses shared helpers: a network
 * check that toasts when offline, a loading dialog start and stop, XLog logging, and showing or
 * hiding the soft keyboard. The bindings made in onCreate are released in onDestroy.
 */
package com.mivevel.android_mall.base;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvishew.xlog.XLog;
import com.mivevel.android_mall.App;
import com.normevia.tool.utils.NetWorkStatus;
import com.normevia.tool.weigit.LoadDialog;
import com.normevia.tool.weigit.MyToast;

public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = this.getClass().getSimpleName();

    private Unbinder unbinder;

    public abstract int getContentViewResId();

    private Context mContext;

    /**
     * 初始化
     */
    public abstract void init(Bundle savedInstanceState);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it. init runs last, so bound views and getMContext are ready when the subclass starts.
        setContentView(getContentViewResId());
        unbinder = ButterKnife.bind(this);
        ((App) getApplication()).activities.add(this);
        mContext = this;

        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the fields bound in onCreate.
        unbinder.unbind();
    }



    public Context getMContext() {
        return mContext;
    }

    public boolean isNetWorkOk() {
        try {
            // Returns false only when the status check reports no network; if the check itself
            // throws, the stack trace is printed and true is returned.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                MyToast.show(mContext, "网络未连接,请检查网络");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    public void loadStart() {
        LoadDialog.start(getMContext());
    }

    public void loadStop() {
        LoadDialog.stop();
    }


    public void LogError(String msg) {
        XLog.e(msg);
    }


    public void LogInfo(String msg) {
        XLog.i(msg);
    }

    public void LogJson(String json) {
        XLog.json(json);
    }

    public void LogXML(String xml) {
        XLog.json(xml);
    }

    /**
     * Both keyboard methods call toggleSoftInput, so which one shows or hides depends on the
     * isKeyBoardOpen check in front of it: hide toggles only an open keyboard, show only a closed one.
     */
    public void hideKeyboard() {
        if (isKeyBoardOpen()) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    public void showKeyboard() {
        if (!isKeyBoardOpen()) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    /**
     * Reports InputMethodManager.isActive() with no view argument, or false when the service is
     * unavailable; both keyboard methods decide whether to toggle from this answer.
     */
    public boolean isKeyBoardOpen() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.isActive();
        } else {
            return false;
        }
    }
}
