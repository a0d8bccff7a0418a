/*
 * Draws five stars and keeps one float mark, starMark, which both drawing and touch handling
 * share. setStarMark clamps the value and asks for a redraw. onDraw paints each star grey, then
 * paints over it in colour, clipped to the part of the star the mark covers. Touch input turns the
 * x position into a whole star number from 1 to 5. That number goes through setStarMark, and the
 * listener hears of it only when the mark changes. Drawing and touch use the same cell width, so
 * the star you see under a finger is the one that gets picked.
 */
package com.normevia.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a mark of 0 to 5 (fractions fill part of a star). While enabled, touching a
 * star sets the mark to that star's number and tells the listener.
 */
public class StarBar extends View {

    public interface OnStarChangeListener {
        void onStarChange(int mark);
    }

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starMark = 0;
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context) {
        super(context);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStarMark(float mark) {
        // Clamps the mark into 0..5 before the redraw. For example, 7 becomes 5 and -1 becomes 0.
        // Fractions are kept, so 2.5 draws half of the third star.
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 20dp stars with 4dp gaps, plus padding. At density 2 that is 5*40
        // + 4*8 = 232px wide and 40px tall. resolveSize still lets an EXACTLY or AT_MOST spec from
        // the parent limit this.
        int size = (int) (20 * density());
        int gap = (int) (4 * density());
        int w = STAR_COUNT * size + (STAR_COUNT - 1) * gap + getPaddingLeft() + getPaddingRight();
        int h = size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    /** Width of one star's cell. */
    private float cellWidth() {
        // The width inside the padding is split evenly into five cells. A star is centred in each
        // cell. This value is 0 or less before layout, or when the padding is as wide as the view.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellWidth();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A star takes 85% of its cell, which leaves space between stars, but is never taller than
        // the height inside the padding.
        float size = Math.min(cell * 0.85f, height);
        float cy = getPaddingTop() + height / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            buildStar(cx, cy, size / 2);
            paint.setColor(COLOR_OFF);
            canvas.drawPath(star, paint);
            // This is the fraction of star i that is lit. With mark 2.5, stars 0 and 1 get 1, star
            // 2 gets 0.5, and stars 3 and 4 come out negative and are clamped to 0, so they stay
            // grey.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                canvas.save();
                // The clip keeps only the left part of the star's bounding square, fill times its
                // width. The coloured pass then covers that share of the grey star. save and
                // restore stop the clip from reaching the next star.
                canvas.clipRect(cx - size / 2, cy - size / 2, cx - size / 2 + size * fill, cy + size / 2);
                paint.setColor(COLOR_ON);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        // The inner corners sit at 40% of the outer radius, which gives the star its pointed
        // shape.
        float inner = outer * 0.4f;
        star.reset();
        for (int k = 0; k < 10; k++) {
            // There are ten points, 36 degrees apart, starting at -90 degrees so the first outer
            // point is at the top. Even k are outer tips and odd k are inner corners.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // On the first touch, the parent is told not to intercept the gesture. A scrolling
            // parent then cannot take over while the finger drags across the stars.
            if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            float cell = cellWidth();
            // The star number is the ceiling of x over the cell width. With 60px cells and no
            // padding, x = 70 gives ceil(1.17) = 2. x = 0 gives 0, and the next line clamps that
            // up to 1, so touch never sets 0. Before layout, when the cell width is 0 or less, the
            // mark falls back to 1 so there is no division by zero.
            int mark = cell <= 0 ? 1 : (int) Math.ceil((event.getX() - getPaddingLeft()) / cell);
            mark = Math.max(1, Math.min(STAR_COUNT, mark));
            // An int mark is compared with the float starMark. A drag that stays inside one star
            // calls the listener only once. A touch on 3 while the mark is 2.5 still counts as a
            // change.
            if (mark != starMark) {
                setStarMark(mark);
                if (onStarChangeListener != null) {
                    onStarChangeListener.onStarChange(mark);
                }
            }
        }
        // While enabled, every event is consumed, including ones other than down, move and up, so
        // none reach the views behind. While disabled, the default View handling applies.
        return true;
    }
}
