/*
 * Base for fragments that inflates a subclass-named layout once and keeps it across view
 * recreation, binding its views with ButterKnife each time. The first onCreateView runs initView
 * and then initData, while later ones run only initDataAgain on the kept view. It offers the same
 * network check, loading dialog and XLog helpers as the activity base, and unbinds in onDestroy.
 */
package com.mivevel.android_mall.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvishew.xlog.XLog;
import com.normevia.tool.utils.NetWorkStatus;
import com.normevia.tool.weigit.LoadDialog;
import com.normevia.tool.weigit.MyToast;

public abstract class BaseFragment extends Fragment {

    protected final String TAG = this.getClass().getSimpleName();


    private Unbinder unbinder;
    /**
     * Cached inflated root; once set, later onCreateView calls return it instead of inflating
     * again.
     */
    private View view;

    private Context mContext;


    public BaseFragment() {
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        // Refreshed on every onCreateView, so getMContext returns null before the first one.
        mContext = getContext();

        // The first creation inflates the view and runs initView and initData; later calls reuse
        // the same view and only run initDataAgain.
        if (view == null) {

            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself.
            view = inflater.inflate(getLayoutResourceID(), container, false);

            unbinder = ButterKnife.bind(this, view);

            initView();

            initData();

        } else {

            unbinder = ButterKnife.bind(this, view);

            initDataAgain();

        }

        return view;

    }

    public Context getMContext() {
        return mContext;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override

    public void onDestroy() {

        super.onDestroy();

        // Runs in onDestroy, so the bound fields stay set across view recreation until the
        // fragment itself is destroyed.
        unbinder.unbind();

    }


    protected abstract int getLayoutResourceID();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initDataAgain();

    public boolean isNetWorkOk() {
        try {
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

}
