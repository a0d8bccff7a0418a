/*
 * Looks up the name and time TextViews of a question row in the inflated item view and stores them
 * on the holder, then clears them again on unbind.
 */
package com.mivevel.android_mall.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivityQuestionList$QuestionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityQuestionList.QuestionListAdapter.ViewHolder target;

  @UiThread
  public ActivityQuestionList$QuestionListAdapter$ViewHolder_ViewBinding(
      ActivityQuestionList.QuestionListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityQuestionList.QuestionListAdapter.ViewHolder target = this.target;
    // Because target is nulled first, a second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
  }
}
