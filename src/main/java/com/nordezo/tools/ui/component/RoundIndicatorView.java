/*
 * Draws a speed gauge: a 270-degree track, a progress arc whose sweep maps the value onto a
 * piecewise-linear scale, the scale labels inside the arc, and the value to two decimals in the
 * centre. setCurrentNumAnim animates the currentNum field, and each frame invalidates, so onDraw
 * shows the animator's latest value. The progress colour changes only through setCurrentNumAnim
 * and setLastBackgroundTwo.
 */
package com.nordezo.tools.ui.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * Speed dial: a 270-degree arc with the scale 0-1-5-10-20-30-50-75-100 Mbit/s (equal steps), a
 * progress arc up to the current value and the value in the middle. setCurrentNumAnim moves to a
 * new value; setLastBackgroundTwo shows the dial in its finished colour until the next value.
 */
public class RoundIndicatorView extends View {
    /**
     * Must rise strictly, because sweepOf divides by the gap between neighbours. Each of the eight
     * gaps gets the same share of the arc.
     */
    private static final float[] SCALE = {0, 1, 5, 10, 20, 30, 50, 75, 100};
    /**
     * Canvas angles run clockwise from three o'clock, so 135 starts the arc at the lower left and
     * 270 degrees of sweep end it at the lower right.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private static final int COLOR_TESTING = Color.parseColor("#1E90FF");
    private static final int COLOR_FINISHED = Color.parseColor("#32CD32");
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float currentNum = 0;
    private ValueAnimator animator;

    public RoundIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = dp(12);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(COLOR_TESTING);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Moves the dial to num (Mbit/s) in half a second. */
    public void setCurrentNumAnim(float num) {
        progressPaint.setColor(COLOR_TESTING);
        if (animator != null) {
            animator.cancel();
        }
        // Starting from currentNum, which may be mid-animation after the cancel, makes the needle
        // continue from where it is drawn instead of jumping.
        animator = ValueAnimator.ofFloat(currentNum, num);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentNum = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Shows the dial in its finished colour, keeping the last value. */
    public void setLastBackgroundTwo() {
        progressPaint.setColor(COLOR_FINISHED);
        invalidate();
    }

    /** Angle from the arc's start for a value; the scale marks are equally spaced. */
    private float sweepOf(float num) {
        float step = SWEEP_ANGLE / (SCALE.length - 1);
        for (int i = 1; i < SCALE.length; i++) {
            if (num <= SCALE[i]) {
                // Example: step is 270/8 = 33.75. For 15, the first mark at or above it is 20 at i
                // = 4, giving 33.75 × (3 + 5/10) = 118.125 degrees. Negative values stop at i = 1
                // and are clamped to 0.
                return step * (i - 1 + (Math.max(num, 0) - SCALE[i - 1]) / (SCALE[i] - SCALE[i - 1]));
            }
        }
        // Values above 100 pin the arc at full sweep.
        return SWEEP_ANGLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Insets the arc by two stroke widths so the thick stroke and its round caps stay inside
        // the view.
        float half = size / 2 - trackPaint.getStrokeWidth() * 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - half, cy - half, cx + half, cy + half);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        canvas.drawArc(oval, START_ANGLE, sweepOf(currentNum), false, progressPaint);
        textPaint.setTextSize(dp(10));
        float step = SWEEP_ANGLE / (SCALE.length - 1);
        // Labels sit another two stroke widths inside the arc. Adding half the text size to y
        // moves the baseline down, so each label is roughly centred on its mark.
        float labelRadius = half - trackPaint.getStrokeWidth() * 2;
        for (int i = 0; i < SCALE.length; i++) {
            double angle = Math.toRadians(START_ANGLE + step * i);
            canvas.drawText(String.valueOf((int) SCALE[i]),
                    cx + (float) (labelRadius * Math.cos(angle)),
                    cy + (float) (labelRadius * Math.sin(angle)) + textPaint.getTextSize() / 2,
                    textPaint);
        }
        // textPaint is shared by all three texts, so its size must be set before each drawText.
        textPaint.setTextSize(dp(28));
        canvas.drawText(String.format(Locale.getDefault(), "%.2f", currentNum), cx, cy, textPaint);
        textPaint.setTextSize(dp(12));
        canvas.drawText("Mbps", cx, cy + dp(20), textPaint);
    }
}
