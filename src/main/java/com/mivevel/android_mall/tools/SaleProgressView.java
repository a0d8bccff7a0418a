/*
 * Draws a pill-shaped bar whose filled part shows current out of total, with a label drawn on top
 * and starting at the left rounded end. setTotalAndCurrentCount stores the numbers and asks for a
 * redraw. getProgress turns them into a share clamped to 0..1. onMeasure sizes the height to one
 * line of label text, and onDraw paints the track, then the fill, then the text.
 */
package com.mivevel.android_mall.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mivevel.android_mall.R;

/**
 * A rounded sales bar: filled by current/total, with the label written inside it.
 */
public class SaleProgressView extends View {
    /**
     * The three paints and the rectangle are reused on every draw, so onDraw creates no new
     * objects.
     */
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int total;
    private int current;
    /**
     * Never null; a null passed in is stored as an empty string.
     */
    private String label = "";

    public SaleProgressView(Context context) {
        this(context, null);
    }

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int primary = ContextCompat.getColor(context, R.color.colorPrimary);
        trackPaint.setColor(primary);
        // The track uses the fill's color at an alpha of 0x40 out of 0xFF, so it shows as a faint
        // version of the fill.
        trackPaint.setAlpha(0x40);
        fillPaint.setColor(primary);
        textPaint.setColor(ContextCompat.getColor(context, R.color.textDefault));
        // The label is 10sp, converted to pixels for this display.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    /**
     * Any counts are accepted; getProgress clamps them when the bar is drawn.
     */
    public void setTotalAndCurrentCount(int total, int current, String label) {
        this.total = total;
        this.current = current;
        this.label = label == null ? "" : label;
        invalidate();
    }

    /** The filled share, 0..1; nothing is filled while total is 0. */
    float getProgress() {
        // Examples: total 200 with current 50 gives 0.25, current 250 clamps to 1, a negative
        // current clamps to 0, and a total of 0 or less gives 0 with no division.
        return total <= 0 ? 0f : Math.max(0f, Math.min(1f, (float) current / total));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Height is one text line (descent minus ascent, rounded up) plus vertical padding plus
        // 4px, so 13.4px of text with no padding measures 18.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom() + 4;
        // Width follows the parent's spec, while the height is resolved against the text-based
        // value.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float fillWidth = getWidth() * getProgress();
        if (fillWidth > 0) {
            // The fill is drawn at least as wide as the bar is high: with a width of 300, a height
            // of 20 and a progress of 0.02 the share is 6px, but it is drawn 20px wide so the
            // rounded shape does not collapse.
            rect.set(0, 0, Math.max(fillWidth, getHeight()), getHeight());
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The text starts one radius in from the left, past the rounded end, and its baseline is
        // placed so the glyphs are centered vertically.
        canvas.drawText(label, radius, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
