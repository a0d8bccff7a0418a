/*
 * Binds the welcome image of a MainActivity to its imWelcome field and clears it on unbind. The
 * one-argument constructor searches the activity's whole window decor view, and a second unbind
 * throws IllegalStateException.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.imWelcome = Utils.findRequiredViewAsType(source, R.id.im_welcome, "field 'imWelcome'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imWelcome = null;
  }
}
