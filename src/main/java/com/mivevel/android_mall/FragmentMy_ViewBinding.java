/*
 * Connects FragmentMy to its inflated layout. The constructor looks up each view by id and stores
 * it in the matching fragment field. For every clickable id it also installs a listener that
 * forwards the tapped view to onViewClicked. Each view given a listener is kept in one of the
 * v-prefixed fields, including the ll_link, ll_coupon and ll_spike views, which have no fragment
 * field. unbind reverses all of this once, clearing fields and listeners, and a second call
 * throws.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Built from the fragment and the root view of its layout; its bindings stay in place until unbind
 * is called.
 */
public class FragmentMy_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private FragmentMy target;

  /**
   * Each v-prefixed field keeps one view that got a click listener, so unbind can remove the
   * listener from that exact view.
   */
  private View v2131296996;

  private View v2131296546;

  private View v2131296560;

  private View v2131296617;

  private View v2131296575;

  private View v2131296576;

  private View v2131296577;

  private View v2131296578;

  private View v2131296579;

  private View v2131296580;

  private View v2131296539;

  private View v2131296571;

  private View v2131296573;

  private View v2131296555;

  private View v2131296569;

  private View v2131296548;

  private View v2131296609;

  /**
   * source must contain every id looked up here. A missing or wrongly typed view makes the lookup
   * throw, and the description string names the field or method in that error.
   */
  public FragmentMy_ViewBinding(final FragmentMy target, View source) {
    this.target = target;

    // Holds the current clickable view across its lookup, field assignment and listener setup,
    // then is reused for the next one.
    View view;
    // Display-only views are looked up and cast in one step and get no listener.
    target.tvCollectionGoods = Utils.findRequiredViewAsType(source, R.id.tv_collection_goods, "field 'tvCollectionGoods'", TextView.class);
    target.tvHistoryGoods = Utils.findRequiredViewAsType(source, R.id.tv_history_goods, "field 'tvHistoryGoods'", TextView.class);
    // Views that are both fields and click targets are found untyped first and then cast, so the
    // same View object is kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    v2131296996 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // gets back to its queue, so a fast double tap opens one screen. doClick passes the tapped
    // view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection_goods, "field 'llCollectionGoods' and method 'onViewClicked'");
    target.llCollectionGoods = Utils.castView(view, R.id.ll_collection_goods, "field 'llCollectionGoods'", LinearLayout.class);
    v2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history_goods, "field 'llHistoryGoods' and method 'onViewClicked'");
    target.llHistoryGoods = Utils.castView(view, R.id.ll_history_goods, "field 'llHistoryGoods'", LinearLayout.class);
    v2131296560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
    target.llWallet = Utils.castView(view, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    v2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each order shortcut from 0 to 5 is wired to onViewClicked, while the badge views between
    // them are bound only as text views.
    view = Utils.findRequiredView(source, R.id.ll_order_0, "field 'llOrder0' and method 'onViewClicked'");
    target.llOrder0 = Utils.castView(view, R.id.ll_order_0, "field 'llOrder0'", LinearLayout.class);
    v2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderBadge1 = Utils.findRequiredViewAsType(source, R.id.tv_order_badge_1, "field 'tvOrderBadge1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_1, "field 'llOrder1' and method 'onViewClicked'");
    target.llOrder1 = Utils.castView(view, R.id.ll_order_1, "field 'llOrder1'", LinearLayout.class);
    v2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderBadge2 = Utils.findRequiredViewAsType(source, R.id.tv_order_badge_2, "field 'tvOrderBadge2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_2, "field 'llOrder2' and method 'onViewClicked'");
    target.llOrder2 = Utils.castView(view, R.id.ll_order_2, "field 'llOrder2'", LinearLayout.class);
    v2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderBadge3 = Utils.findRequiredViewAsType(source, R.id.tv_order_badge_3, "field 'tvOrderBadge3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_3, "field 'llOrder3' and method 'onViewClicked'");
    target.llOrder3 = Utils.castView(view, R.id.ll_order_3, "field 'llOrder3'", LinearLayout.class);
    v2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderBadge4 = Utils.findRequiredViewAsType(source, R.id.tv_order_badge_4, "field 'tvOrderBadge4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_4, "field 'llOrder4' and method 'onViewClicked'");
    target.llOrder4 = Utils.castView(view, R.id.ll_order_4, "field 'llOrder4'", LinearLayout.class);
    v2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_5, "field 'llOrder5' and method 'onViewClicked'");
    target.llOrder5 = Utils.castView(view, R.id.ll_order_5, "field 'llOrder5'", LinearLayout.class);
    v2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address_list, "field 'llAddressList' and method 'onViewClicked'");
    target.llAddressList = Utils.castView(view, R.id.ll_address_list, "field 'llAddressList'", LinearLayout.class);
    v2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_evaluate, "field 'llMyEvaluate' and method 'onViewClicked'");
    target.llMyEvaluate = Utils.castView(view, R.id.ll_my_evaluate, "field 'llMyEvaluate'", LinearLayout.class);
    v2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvBalance and ivDefaultHead are looked up for the fragment only, and neither gets a
    // listener.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.ivDefaultHead = Utils.findRequiredViewAsType(source, R.id.iv_default_head, "field 'ivDefaultHead'", ImageView.class);
    // The sign-in prompt is clickable, and onViewClicked sends it to ActivityLogin in both of its
    // branches.
    view = Utils.findRequiredView(source, R.id.ll_not_login, "field 'llNotLogin' and method 'onViewClicked'");
    target.llNotLogin = Utils.castView(view, R.id.ll_not_login, "field 'llNotLogin'", LinearLayout.class);
    v2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feed_back, "field 'llFeedBack' and method 'onViewClicked'");
    target.llFeedBack = Utils.castView(view, R.id.ll_feed_back, "field 'llFeedBack'", LinearLayout.class);
    v2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Header views for the signed-in state; FragmentMy toggles llInLogin against llNotLogin in
    // onResume.
    target.ivMyHead = Utils.findRequiredViewAsType(source, R.id.iv_my_head, "field 'ivMyHead'", ImageView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    target.llInLogin = Utils.findRequiredViewAsType(source, R.id.ll_in_login, "field 'llInLogin'", LinearLayout.class);
    // ll_link, ll_coupon and ll_spike have no fragment field. The lookup exists only to attach the
    // listener, and the view is kept solely in its v-field for unbind.
    view = Utils.findRequiredView(source, R.id.ll_link, "method 'onViewClicked'");
    v2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onViewClicked'");
    v2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last click target. With the ones above, this covers all 17 ids in FragmentMy's OnClick
    // annotation, one v-field each.
    view = Utils.findRequiredView(source, R.id.ll_spike, "method 'onViewClicked'");
    v2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May run once. The target is captured and cleared before anything else, so a second call fails
   * at the null check.
   */
  @Override
  public void unbind() {
    FragmentMy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields means the fragment no longer holds the old views; FragmentMy code
    // that reads these fields afterwards gets null.
    target.tvCollectionGoods = null;
    target.tvHistoryGoods = null;
    target.tvSetting = null;
    target.llCollectionGoods = null;
    target.llHistoryGoods = null;
    target.llWallet = null;
    target.llOrder0 = null;
    target.tvOrderBadge1 = null;
    target.llOrder1 = null;
    target.tvOrderBadge2 = null;
    target.llOrder2 = null;
    target.tvOrderBadge3 = null;
    target.llOrder3 = null;
    target.tvOrderBadge4 = null;
    target.llOrder4 = null;
    target.llOrder5 = null;
    target.llAddressList = null;
    target.llMyEvaluate = null;
    target.tvBalance = null;
    target.ivDefaultHead = null;
    target.llNotLogin = null;
    target.llFeedBack = null;
    target.ivMyHead = null;
    target.tvMyName = null;
    target.llInLogin = null;

    // Clearing a listener drops the anonymous listener that captured target, so the views no
    // longer keep the fragment reachable; each v-field is then nulled.
    v2131296996.setOnClickListener(null);
    v2131296996 = null;
    v2131296546.setOnClickListener(null);
    v2131296546 = null;
    v2131296560.setOnClickListener(null);
    v2131296560 = null;
    v2131296617.setOnClickListener(null);
    v2131296617 = null;
    v2131296575.setOnClickListener(null);
    v2131296575 = null;
    v2131296576.setOnClickListener(null);
    v2131296576 = null;
    v2131296577.setOnClickListener(null);
    v2131296577 = null;
    v2131296578.setOnClickListener(null);
    v2131296578 = null;
    v2131296579.setOnClickListener(null);
    v2131296579 = null;
    v2131296580.setOnClickListener(null);
    v2131296580 = null;
    v2131296539.setOnClickListener(null);
    v2131296539 = null;
    v2131296571.setOnClickListener(null);
    v2131296571 = null;
    v2131296573.setOnClickListener(null);
    v2131296573 = null;
    v2131296555.setOnClickListener(null);
    v2131296555 = null;
    v2131296569.setOnClickListener(null);
    v2131296569 = null;
    v2131296548.setOnClickListener(null);
    v2131296548 = null;
    // Every v-field was set in the constructor, because a failed lookup would have thrown there,
    // so none of these calls meets null.
    v2131296609.setOnClickListener(null);
    v2131296609 = null;
  }
}
