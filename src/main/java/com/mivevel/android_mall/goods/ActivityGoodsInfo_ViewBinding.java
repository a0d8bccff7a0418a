/*
 * Binds an ActivityGoodsInfo's views from a layout root into about fifty activity fields and wires
 * ten of them to the activity's single onViewClicked(View) handler. The constructor resolves each
 * id with a required lookup, casts it to its declared type and, for clickable views, also keeps
 * the view in a private field and attaches a debouncing listener. All listeners call the same
 * method, so the activity must tell taps apart by the view passed in, for example by its id.
 * unbind() must run at most once: it nulls every bound field on the activity, then removes each
 * stored listener and forgets the stored view.
 */
package com.mivevel.android_mall.goods;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xmarqueeview.XMarqueeView;
import com.youth.banner.Banner;
import com.normevia.tool.view.DownTimerView;
import com.normevia.tool.view.FlowLayout;
import com.normevia.tool.view.MyScrollView;
import com.normevia.tool.view.NoScrollListView;

/**
 * Owns the reference to the activity and to the ten clickable views between construction and
 * unbind().
 */
public class ActivityGoodsInfo_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind(); unbind() sets it to null first, so a repeat call
   * is detected.
   */
  private ActivityGoodsInfo target;

  /**
   * Each of the ten private View fields is set only in the constructor and read only in unbind(),
   * where its listener is removed before the field is cleared.
   */
  private View view7f0900f7;

  private View view7f09015f;

  private View view7f09011f;

  private View view7f09013e;

  private View view7f090121;

  private View view7f09015d;

  private View view7f090138;

  private View view7f090139;

  private View view7f090273;

  private View view7f0902fc;

  public ActivityGoodsInfo_ViewBinding(ActivityGoodsInfo target) {
    // Uses the window's decor view as the search root, which needs the activity's content view to
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at once, so any
   * layout change must keep all these ids and types.
   */
  public ActivityGoodsInfo_ViewBinding(final ActivityGoodsInfo target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each clickable id so the same object can be cast into the
    // activity field and also stored privately.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0900f7 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before calling doClick, so a fast
    // double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no handler are found and cast in one step and are not kept in a private field,
    // since unbind() has no listener to remove from them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'bannerImg'", Banner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    // ll_spec is bound both as a field and as a click source, like ll_buyer, ll_order, ll_cart,
    // ll_share, ll_like, ll_link and the two bottom text buttons.
    view = Utils.findRequiredView(source, R.id.ll_spec, "field 'llSpec' and method 'onViewClicked'");
    target.llSpec = Utils.castView(view, R.id.ll_spec, "field 'llSpec'", LinearLayout.class);
    view7f09015f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBuyerNum = Utils.findRequiredViewAsType(source, R.id.tv_buyer_num, "field 'tvBuyerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_buyer, "field 'llBuyer' and method 'onViewClicked'");
    target.llBuyer = Utils.castView(view, R.id.ll_buyer, "field 'llBuyer'", LinearLayout.class);
    view7f09011f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEva = Utils.findRequiredViewAsType(source, R.id.ll_eva, "field 'llEva'", LinearLayout.class);
    // WebView, scroll view and refresh layout are plain field bindings here; any setup of them is
    // left to the activity after binding.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MyScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onViewClicked'");
    target.llOrder = Utils.castView(view, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    view7f09013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cart, "field 'llCart' and method 'onViewClicked'");
    target.llCart = Utils.castView(view, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
    view7f090121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    view7f09015d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl, fl and the fields that follow have no click handler here, so taps on them never reach
    // onViewClicked.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
    target.lvEva = Utils.findRequiredViewAsType(source, R.id.lv_eva, "field 'lvEva'", NoScrollListView.class);
    target.xmv1 = Utils.findRequiredViewAsType(source, R.id.xmv_1, "field 'xmv1'", XMarqueeView.class);
    target.tvShowMoreBuyer = Utils.findRequiredViewAsType(source, R.id.tv_show_more_buyer, "field 'tvShowMoreBuyer'", TextView.class);
    target.imShowMoreBuyer = Utils.findRequiredViewAsType(source, R.id.im_show_more_buyer, "field 'imShowMoreBuyer'", ImageView.class);
    target.tvShowMoreEva = Utils.findRequiredViewAsType(source, R.id.tv_show_more_eva, "field 'tvShowMoreEva'", TextView.class);
    target.imShowMoreEva = Utils.findRequiredViewAsType(source, R.id.im_show_more_eva, "field 'imShowMoreEva'", ImageView.class);
    target.tvSpecInfo = Utils.findRequiredViewAsType(source, R.id.tv_spec_info, "field 'tvSpecInfo'", TextView.class);
    target.lvSpecInfo = Utils.findRequiredViewAsType(source, R.id.lv_spec_info, "field 'lvSpecInfo'", NoScrollListView.class);
    target.imLike = Utils.findRequiredViewAsType(source, R.id.im_like, "field 'imLike'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
    target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_link, "field 'llLink' and method 'onViewClicked'");
    target.llLink = Utils.castView(view, R.id.ll_link, "field 'llLink'", LinearLayout.class);
    view7f090139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The add-to-cart and buy views are TextViews that take clicks; castView fails if either is
    // changed to another widget class in the layout.
    view = Utils.findRequiredView(source, R.id.tv_add_to_cart, "field 'tvAddToCart' and method 'onViewClicked'");
    target.tvAddToCart = Utils.castView(view, R.id.tv_add_to_cart, "field 'tvAddToCart'", TextView.class);
    view7f090273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_buy, "field 'tvToBuy' and method 'onViewClicked'");
    target.tvToBuy = Utils.castView(view, R.id.tv_to_buy, "field 'tvToBuy'", TextView.class);
    view7f0902fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views are bound as plain View with no cast, so any widget class is accepted for
    // them.
    target.viewSpec = Utils.findRequiredView(source, R.id.view_spec, "field 'viewSpec'");
    target.viewBuyer = Utils.findRequiredView(source, R.id.view_buyer, "field 'viewBuyer'");
    target.viewEva = Utils.findRequiredView(source, R.id.view_eva, "field 'viewEva'");
    target.viewNoteSpec = Utils.findRequiredView(source, R.id.view_note_spec, "field 'viewNoteSpec'");
    // The normal, spike and ju sections are all bound together; every one of these ids must exist
    // in the layout at the same time, even if only one section is shown.
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    target.tvSpikePrice = Utils.findRequiredViewAsType(source, R.id.tv_spike_price, "field 'tvSpikePrice'", TextView.class);
    target.tvSpikeOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_spike_original_price, "field 'tvSpikeOriginalPrice'", TextView.class);
    target.tvSpikeLastCount = Utils.findRequiredViewAsType(source, R.id.tv_spike_last_count, "field 'tvSpikeLastCount'", TextView.class);
    target.tvSpikeSaleCount = Utils.findRequiredViewAsType(source, R.id.tv_spike_sale_count, "field 'tvSpikeSaleCount'", TextView.class);
    // DownTimerView is a custom widget class; the cast fails unless the layout declares exactly
    // that class or a subclass.
    target.downTimeSPike = Utils.findRequiredViewAsType(source, R.id.downTimeSPike, "field 'downTimeSPike'", DownTimerView.class);
    target.tvGoodNameSpike = Utils.findRequiredViewAsType(source, R.id.tv_good_name_spike, "field 'tvGoodNameSpike'", TextView.class);
    target.flSpike = Utils.findRequiredViewAsType(source, R.id.fl_spike, "field 'flSpike'", FlowLayout.class);
    target.llSpike = Utils.findRequiredViewAsType(source, R.id.ll_spike, "field 'llSpike'", LinearLayout.class);
    target.tvJuSaleCount = Utils.findRequiredViewAsType(source, R.id.tv_ju_sale_count, "field 'tvJuSaleCount'", TextView.class);
    target.tvPriceJu = Utils.findRequiredViewAsType(source, R.id.tv_price_ju, "field 'tvPriceJu'", TextView.class);
    target.tvJuLast = Utils.findRequiredViewAsType(source, R.id.tv_ju_last, "field 'tvJuLast'", TextView.class);
    target.downTimeJu = Utils.findRequiredViewAsType(source, R.id.downTimeJu, "field 'downTimeJu'", DownTimerView.class);
    target.tvGoodNameJu = Utils.findRequiredViewAsType(source, R.id.tv_good_name_ju, "field 'tvGoodNameJu'", TextView.class);
    target.flJu = Utils.findRequiredViewAsType(source, R.id.fl_ju, "field 'flJu'", FlowLayout.class);
    target.llJu = Utils.findRequiredViewAsType(source, R.id.ll_ju, "field 'llJu'", LinearLayout.class);
    // This is the last lookup; if any earlier one throws, the activity is left with only some of
    // its fields set and no binding object to unbind.
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityGoodsInfo target = this.target;
    // Checking and clearing target first makes a repeat unbind() throw before any field is touched
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in declaration order; code in the activity that runs after unbind(),
    // such as a late callback, will see null here.
    target.ivBack = null;
    target.tvTitle = null;
    target.bannerImg = null;
    target.tvPrice = null;
    target.tvSaleNum = null;
    target.tvGoodName = null;
    target.tvSpec = null;
    target.llSpec = null;
    target.tvBuyerNum = null;
    target.llBuyer = null;
    target.llEva = null;
    target.webView = null;
    target.msv = null;
    target.refreshLayout = null;
    target.llOrder = null;
    target.llCart = null;
    target.llShare = null;
    target.rl = null;
    target.fl = null;
    target.lvEva = null;
    target.xmv1 = null;
    target.tvShowMoreBuyer = null;
    target.imShowMoreBuyer = null;
    target.tvShowMoreEva = null;
    target.imShowMoreEva = null;
    target.tvSpecInfo = null;
    target.lvSpecInfo = null;
    target.imLike = null;
    target.tvLike = null;
    target.llLike = null;
    target.llLink = null;
    target.tvAddToCart = null;
    target.tvToBuy = null;
    target.viewSpec = null;
    target.viewBuyer = null;
    target.viewEva = null;
    target.viewNoteSpec = null;
    target.llNormal = null;
    target.tvSpikePrice = null;
    target.tvSpikeOriginalPrice = null;
    target.tvSpikeLastCount = null;
    target.tvSpikeSaleCount = null;
    target.downTimeSPike = null;
    target.tvGoodNameSpike = null;
    target.flSpike = null;
    target.llSpike = null;
    target.tvJuSaleCount = null;
    target.tvPriceJu = null;
    target.tvJuLast = null;
    target.downTimeJu = null;
    target.tvGoodNameJu = null;
    target.flJu = null;
    target.llJu = null;
    target.llDiscount = null;

    // Each stored view has its listener removed before the field is nulled, because the listener
    // still holds the activity through its captured target.
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f09015f.setOnClickListener(null);
    view7f09015f = null;
    view7f09011f.setOnClickListener(null);
    view7f09011f = null;
    view7f09013e.setOnClickListener(null);
    view7f09013e = null;
    view7f090121.setOnClickListener(null);
    view7f090121 = null;
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
    view7f090139.setOnClickListener(null);
    view7f090139 = null;
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
    // After this line the binding holds no references to views or to the activity.
    view7f0902fc.setOnClickListener(null);
    view7f0902fc = null;
  }
}
