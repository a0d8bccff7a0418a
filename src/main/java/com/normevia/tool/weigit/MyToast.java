/*
 * Shows short toasts and keeps only the newest one from this class on screen. Each show overload
 * cancels the toast held in the static field, builds a new LENGTH_SHORT toast with Toast.makeText,
 * stores it and shows it. The overloads differ in how the message is given and where it appears.
 * The plain text version uses the shared gravity field with zero offsets, and one overload takes
 * gravity and offsets on each call. Three overloads add an image by inserting an ImageView into
 * the toast's view. All callers share the static fields.
 */
package com.normevia.tool.weigit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class MyToast {

    private static final int Bottom = Gravity.BOTTOM;
    private static final int Center = Gravity.CENTER;
    /**
     * Applied by show(Context, String) to the toast.
     */
    public static int gravity = Center;

    public static int getGravity() {
        return gravity;
    }

    /**
     * Affects only later calls to show(Context, String); the overload with explicit gravity
     * ignores this value.
     */
    public static void setGravity(int gravity) {
        MyToast.gravity = gravity;
    }
    /**
     * Used only by show(Context, String); the five-argument overload's parameters shadow these
     * names.
     */
    public static final int  xOffset             = 0;
    public static final int  yOffset             = 0;
    /**
     * Holds the last toast shown so the next call can cancel it; stays null until the first show.
     */
    private static      Toast toast              = null;

    /**
     * 点击连续提示，只弹出一个Toast.
     */
    public static void show(Context context, String text) {
        if (null != toast) {
            toast.cancel();
        } else {
            toast = new Toast(context);
        }
        // Reassigning the field here leaves the newest toast in place for the next call's cancel.
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(getGravity(), xOffset, yOffset);
        toast.show();
    }

    public static void show(Context context, String msg, int gravity, int xOffset, int yOffset) {//自定义Toast出现的位置
        if (null != toast) {
            toast.cancel();
        } else {
            toast = new Toast(context);
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /**
     * No gravity is set, so this toast appears at the platform's default position.
     */
    public static void show(Context context, int resId) {
        if (null != toast) {
            toast.cancel();
        } else {
            toast = new Toast(context);
        }
        toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(Context context, String msg, Drawable drawable) {//在文字上方增加图片
        if (null != toast) {
            toast.cancel();
        } else {
            toast = new Toast(context);
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // The toast's own view is cast to LinearLayout so an extra child can be inserted.
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView    imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        // Index 0 puts the image ahead of the message view in the layout's child order.
        toastView.addView(imageView, 0);
        toast.show();
    }

    public static void show(Context context, String msg, Bitmap bitmap) {//在文字上方增加图片
        if (null != toast) {
            toast.cancel();
        } else {
            toast = new Toast(context);
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView    imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        toastView.addView(imageView, 0);
        toast.show();
    }

    /**
     * Here resId names an image resource, unlike the two-argument overload where it names the
     * message string.
     */
    public static void show(Context context, String msg, int resId) {//在文字上方增加图片
        if (null != toast) {
            toast.cancel();
        } else {
            toast = new Toast(context);
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView    imageView = new ImageView(context);
        imageView.setImageResource(resId);
        toastView.addView(imageView, 0);
        toast.show();
    }
}
