package com.normevia.tool.weigit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.normevia.tool.R;

/**
 * Single shared loading dialog; the static dialog and progressBar always point at the most recent
 * instance.
 */
public class LoadDialog extends Dialog
{
    private static LoadDialog   dialog;
    private static ProgressBar  progressBar;

    /**
     * 开启loading dialog<br>
     * 如果loading dialog 已经显示，先关闭再重新开启<br>
     * 使用默认样式progress_loading
     *
     * @param context
     * 上下文
     */
    public static void start(Context context)
    {
        // The two-argument start calls stopFast again, so this first call has no extra effect.
        stopFast();
        start(context, R.drawable.progress_loading);
    }

    /**
     * 开启loading dialog<br>
     * 如果loading dialog 已经显示，先关闭再重新开启<br>
     * 使用自定义样式
     *
     * @param context
     * 上下文
     * @param loadingDrawableId
     * 自定义loading图片id
     */
    public static void start(Context context, int loadingDrawableId)
    {
        stopFast();
        // Only this constructor and onCreate assign progressBar, so start must use the themed
        // constructor or progressBar may be null or stale.
        dialog = new LoadDialog(context, R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Runs after show(), once onCreate has run again and set progressBar from the shown
        // layout.
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(context, loadingDrawableId));
    }
    /**
     * 开启loading dialog<br>
     * 如果loading dialog 已经显示，先关闭再重新开启<br>
     * 使用自定义样式
     *
     * @param context
     * 上下文
     * @param d
     * 自定义loading图片drawble
     */
    public static void start(Context context, Drawable d)
    {
        stopFast();
        dialog = new LoadDialog(context, R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        progressBar.setIndeterminateDrawable(d);
    }

    /**
     * 开启loading dialog<br>
     * 如果loading dialog 已经显示，先关闭再重新开启<br>
     * 使用自定义样式
     *
     * @param context
     * 上下文
     * @param loadingDrawableId
     * 自定义loading图片id
     * @param width
     * loading进度条宽度
     * @param height
     * loading进度条高度
     */
    public static void start(Context context, int loadingDrawableId, int width, int height)
    {
        stopFast();
        dialog = new LoadDialog(context, R.style.Theme_AppCompat_DayNight_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Width and height replace the layout size in pixels.
        ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        progressBar.setLayoutParams(layoutParams);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(context, loadingDrawableId));
    }
    /**
     * 开启loading dialog<br>
     * 如果loading dialog 已经显示，先关闭再重新开启<br>
     * 使用自定义样式
     *
     * @param context
     * 上下文
     * @param d
     * 自定义loading图片drawble
     * @param width
     * 未使用
     * @param height
     * 未使用
     */
    public static void start(Context context, Drawable d, int width, int height)
    {
        stopFast();
        dialog = new LoadDialog(context, R.style.Theme_AppCompat_DayNight_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        // Unlike the other overloads this one does not make the window background transparent.
        dialog.show();
        progressBar.setIndeterminateDrawable(d);
    }

    /**
     * 结束loading dialog<br>
     * 当在耗时操作完成时调用此方法
     */
    public static void stop()
    {
        if (dialog != null && dialog.isShowing())
        {
            // Fades the progress bar from opaque to clear over 1000 ms; repeat count 1 plays it
            // twice.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setFillBefore(false);
            alphaAnimation.setRepeatCount(1);
            progressBar.startAnimation(alphaAnimation);
            // The cancel is posted 1000 ms later through the static handler, and is skipped if the
            // dialog has closed or a later start has replaced it by then.
            final LoadDialog stopping = dialog;
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    handler.sendMessage(handler.obtainMessage(0, stopping));
                    Log.e("TAG", "hand");
                }
            }, 1000);
        }
    }

    private static void stopFast()
    {
        // Closes at once with no fade; used before every start so only one dialog shows.
        if (dialog != null && dialog.isShowing())
        {
            dialog.cancel();
        }
    }

    private static Handler handler = new Handler()
            {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Checked again because stopFast or a later start may have changed or closed the
            // dialog during the delay; only the dialog that stop was called for is cancelled.
            if (msg.obj == dialog && dialog != null && dialog.isShowing())
            {
                try
                {
                    dialog.cancel();
                    Log.e("TAG", "stop");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
            };


            public LoadDialog(Context context)
            {
        super(context);
        setContentView(R.layout.view_dialog_load);
            }

            public LoadDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
            {
        super(context, cancelable, cancelListener);
        setContentView(R.layout.view_dialog_load);
            }

            public LoadDialog(Context context, int themeResId)
            {
        super(context, themeResId);
        setContentView(R.layout.view_dialog_load);
        progressBar = findViewById(R.id.progressBar1);
            }

            @Override
            protected void onCreate(Bundle savedInstanceState)
            {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_load);
        progressBar = findViewById(R.id.progressBar1);
            }
}
