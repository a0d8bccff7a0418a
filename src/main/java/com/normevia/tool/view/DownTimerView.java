package com.normevia.tool.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a countdown as hh:mm:ss. start() reports the time left at once and then every second
 * (countDowning) until it reaches zero (finish).
 */
public class DownTimerView extends TextView {

    public interface CallBack {
        void countDowning(int hour, int minute, int second);

        void finish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long secondsLeft;
    private CallBack callBack;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            report();
        }
    };

    public DownTimerView(Context context) {
        super(context);
    }

    public DownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTime(int hour, int minute, int second) {
        secondsLeft = Math.max(0, hour * 3600L + minute * 60L + second);
        show();
    }

    public void start(CallBack callBack) {
        stop();
        this.callBack = callBack;
        report();
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void report() {
        show();
        if (secondsLeft <= 0) {
            stop();
            if (callBack != null) {
                callBack.finish();
            }
            return;
        }
        handler.postDelayed(tick, 1000);
        if (callBack != null) {
            callBack.countDowning((int) (secondsLeft / 3600), (int) (secondsLeft / 60 % 60), (int) (secondsLeft % 60));
        }
    }

    private void show() {
        long s = Math.max(0, secondsLeft);
        setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
