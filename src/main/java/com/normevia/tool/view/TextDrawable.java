/*
 * Builds a drawable that fills its bounds with a rounded rectangle and draws a string centred on
 * it. Builder gathers text, colours, size, font size and corner radius. buildRoundRect copies them
 * into the drawable's final fields and paints, and it is the only way to make one, since both
 * constructors are private. Sizes are read from the current bounds at every draw, so the shape and
 * any automatic font size follow whatever bounds the drawable is given. Alpha is applied to both
 * paints, and the colour filter only to the shape paint.
 */
package com.normevia.tool.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A round rectangle of one colour with a text centred on it. Its intrinsic size is the configured
 * width and height. Made through builder().beginConfig()...endConfig().buildRoundRect(...).
 */
public class TextDrawable extends Drawable {

    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width;
    private final int height;
    private final int fontSize;
    private final float radius;

    private TextDrawable(Builder b) {
        // A null text becomes the empty string, so drawText never gets null.
        text = b.text == null ? "" : b.text;
        width = b.width;
        height = b.height;
        fontSize = b.fontSize;
        radius = b.radius;
        shapePaint.setColor(b.color);
        textPaint.setColor(b.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        canvas.drawRoundRect(new RectF(r), radius, radius, shapePaint);
        // A font size of 0 or less, which is the builder's default of -1, means half the shorter
        // side of the bounds. For bounds of 100x60, that gives a 30px font.
        textPaint.setTextSize(fontSize > 0 ? fontSize : Math.min(r.width(), r.height()) / 2f);
        // ascent is negative and descent is positive, so subtracting their mean moves the baseline
        // down just enough to centre the glyphs vertically, rather than the baseline, on the
        // bounds.
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Unless width was set on the builder, this returns -1, which Drawable treats as having no
        // intrinsic width. The same holds for height below.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Rounded corners leave transparent pixels, and alpha can be lowered, so the drawable is
        // reported as translucent rather than opaque.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private String text;
        private int color = Color.GRAY;
        private int textColor = Color.WHITE;
        /**
         * -1 is the Drawable value for no intrinsic size. For fontSize, -1 picks the automatic
         * size in draw.
         */
        private int width = -1;
        private int height = -1;
        private int fontSize = -1;
        /**
         * The radius stays 0 until buildRoundRect sets it.
         */
        private float radius;

        private Builder() {
        }

        /**
         * beginConfig and endConfig return this same builder. They only mark where the chain of
         * settings starts and ends.
         */
        public Builder beginConfig() {
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder fontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        /**
         * The int radius is widened to float. Text and colour are set here, and not by separate
         * setters, so each build call gives them afresh.
         */
        public TextDrawable buildRoundRect(String text, int color, int radius) {
            this.text = text;
            this.color = color;
            this.radius = radius;
            return new TextDrawable(this);
        }
    }
}
