/*
 * Wires the order confirmation screen's views into fields of an ActivitySureOrder and sends taps
 * on seven of them to the activity's single onViewClicked method. The one-argument constructor
 * passes the window's decor view as the search root. The two-argument constructor finds each view
 * by id, type-checks it into the matching target field, and keeps the clickable ones so their
 * listeners can be taken off later. unbind releases all of this once: it nulls the target's view
 * fields and detaches the seven listeners, and a second call throws.
 */
package com.mivevel.android_mall.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.normevia.tool.view.NoScrollListView;

public class ActivitySureOrder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here is how unbind detects that the
     * bindings were already released.
     */
    private ActivitySureOrder target;
    /**
     * Kept only so unbind can remove the listener attached in the constructor; the other six
     * click-view fields serve the same purpose for their views.
     */
    private View backClickView;
    private View addressClickView;
    private View billClickView;
    private View sureClickView;
    private View pointsClickView;
    private View useBillClickView;
    private View couponClickView;

    /**
     * Must run after the activity's layout is in place, because every lookup below is required and
     * fails when an id is not found under the decor view.
     */
    public ActivitySureOrder_ViewBinding(ActivitySureOrder target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView throws an IllegalStateException when an id is missing under source, and
     * castView throws when the view has another class. The quoted field and method names are used
     * only to word those error messages.
     */
    public ActivitySureOrder_ViewBinding(final ActivitySureOrder target, View source) {
        this.target = target;

        View view;
        // Clickable views are fetched untyped first, so the same View object can be cast into the
        // target field and also kept for removing its listener in unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backClickView = view;
        // DebouncingOnClickListener ignores further taps until a re-enable posted to the main
        // thread has run, so a fast double tap calls onViewClicked once. All seven listeners pass
        // the tapped view itself, and the activity must tell the cases apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are looked up and type-checked in one call and are not
        // kept in this binding.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
        target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
        target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        addressClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only the class is checked here; how the list is filled is left to the activity.
        target.nslv = Utils.findRequiredViewAsType(source, R.id.nslv, "field 'nslv'", NoScrollListView.class);
        target.tvUsePoints = Utils.findRequiredViewAsType(source, R.id.tv_use_points, "field 'tvUsePoints'", TextView.class);
        target.tvPointsPrice = Utils.findRequiredViewAsType(source, R.id.tv_points_price, "field 'tvPointsPrice'", TextView.class);
        target.tvPointsRemain = Utils.findRequiredViewAsType(source, R.id.tv_points_remain, "field 'tvPointsRemain'", TextView.class);
        target.ivPoints = Utils.findRequiredViewAsType(source, R.id.iv_points, "field 'ivPoints'", ImageView.class);
        target.tvBillPrice = Utils.findRequiredViewAsType(source, R.id.tv_bill_price, "field 'tvBillPrice'", TextView.class);
        target.ivBill = Utils.findRequiredViewAsType(source, R.id.iv_bill, "field 'ivBill'", ImageView.class);
        target.tvBillName = Utils.findRequiredViewAsType(source, R.id.tv_bill_name, "field 'tvBillName'", TextView.class);
        target.tvBillNumber = Utils.findRequiredViewAsType(source, R.id.tv_bill_number, "field 'tvBillNumber'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_bill, "field 'llBill' and method 'onViewClicked'");
        target.llBill = Utils.castView(view, R.id.ll_bill, "field 'llBill'", LinearLayout.class);
        billClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        // Same pattern as the back button; here the view handed to onViewClicked is tvSure itself.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        sureClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_points, "field 'llPoints' and method 'onViewClicked'");
        target.llPoints = Utils.castView(view, R.id.ll_points, "field 'llPoints'", LinearLayout.class);
        pointsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_use_bill, "field 'llUseBill' and method 'onViewClicked'");
        target.llUseBill = Utils.castView(view, R.id.ll_use_bill, "field 'llUseBill'", LinearLayout.class);
        useBillClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvYun = Utils.findRequiredViewAsType(source, R.id.tv_yun, "field 'tvYun'", TextView.class);
        target.llYun = Utils.findRequiredViewAsType(source, R.id.ll_yun, "field 'llYun'", LinearLayout.class);
        target.tvSingelPrice = Utils.findRequiredViewAsType(source, R.id.tv_singel_price, "field 'tvSingelPrice'", TextView.class);
        target.llSum = Utils.findRequiredViewAsType(source, R.id.ll_sum, "field 'llSum'", LinearLayout.class);
        target.tvSingelNum = Utils.findRequiredViewAsType(source, R.id.tv_singel_num, "field 'tvSingelNum'", TextView.class);
        target.tvSumNum = Utils.findRequiredViewAsType(source, R.id.tv_sum_num, "field 'tvSumNum'", TextView.class);
        // Bound as an EditText, so the activity can read what the user typed into this field.
        target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
        // The last of the seven clickable views; each one needs a matching field and a
        // setOnClickListener(null) call in unbind.
        view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
        target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
        couponClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.llGoodsPrice = Utils.findRequiredViewAsType(source, R.id.ll_goods_price, "field 'llGoodsPrice'", LinearLayout.class);
        target.tvYunPrice = Utils.findRequiredViewAsType(source, R.id.tv_yun_price, "field 'tvYunPrice'", TextView.class);
        target.llYunPrice = Utils.findRequiredViewAsType(source, R.id.ll_yun_price, "field 'llYunPrice'", LinearLayout.class);
        target.tvCouponBest = Utils.findRequiredViewAsType(source, R.id.tv_coupon_best, "field 'tvCouponBest'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before this.target is cleared, so the field nulling
        // below still reaches the activity.
        ActivitySureOrder target = this.target;
        // Calling unbind a second time is treated as an error, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the view tree. Any use of these fields after unbind
        // throws a NullPointerException.
        target.ivBack = null;
        target.tvName = null;
        target.tvPhone = null;
        target.ll1 = null;
        target.tvAddress = null;
        target.ll2 = null;
        target.ll3 = null;
        target.llAddress = null;
        target.nslv = null;
        target.tvUsePoints = null;
        target.tvPointsPrice = null;
        target.tvPointsRemain = null;
        target.ivPoints = null;
        target.tvBillPrice = null;
        target.ivBill = null;
        target.tvBillName = null;
        target.tvBillNumber = null;
        target.tvContent = null;
        target.llBill = null;
        target.tvTotalPrice = null;
        target.tvSure = null;
        target.llPoints = null;
        target.llUseBill = null;
        target.tvYun = null;
        target.llYun = null;
        target.tvSingelPrice = null;
        target.llSum = null;
        target.tvSingelNum = null;
        target.tvSumNum = null;
        target.etNote = null;
        target.tvCoupon = null;
        target.tvCouponPrice = null;
        target.llCoupon = null;
        target.tvGoodsPrice = null;
        target.llGoodsPrice = null;
        target.tvYunPrice = null;
        target.llYunPrice = null;
        target.tvCouponBest = null;

        // Each anonymous listener captures target, so removing the listeners keeps the views from
        // holding the activity reachable.
        backClickView.setOnClickListener(null);
        backClickView = null;
        addressClickView.setOnClickListener(null);
        addressClickView = null;
        billClickView.setOnClickListener(null);
        billClickView = null;
        sureClickView.setOnClickListener(null);
        sureClickView = null;
        pointsClickView.setOnClickListener(null);
        pointsClickView = null;
        useBillClickView.setOnClickListener(null);
        useBillClickView = null;
        couponClickView.setOnClickListener(null);
        couponClickView = null;
    }
}
