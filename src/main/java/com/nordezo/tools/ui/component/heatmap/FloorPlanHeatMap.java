package com.nordezo.tools.ui.component.heatmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent layer over the floor-plan image that draws marked points. Saved points are added
 * with createNewPoint. While creating is allowed, a tap places a point and reports it; the
 * next tap moves that point until setIsOk(true) keeps it, after which a tap adds another.
 * While creating is not allowed, touches go through to the views below.
 */
public class FloorPlanHeatMap extends View {
    private final List<PointF> newPoints = new ArrayList<>();
    private final List<PointF> points = new ArrayList<>();
    private boolean isAllowCreatPoint = false;
    private boolean isOk = true;
    private final Paint newPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private OnCreatePointListener onCreatePointListener;

    public FloorPlanHeatMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        newPointPaint.setColor(Color.parseColor("#1E90FF"));
        pointPaint.setColor(Color.parseColor("#FF4500"));
    }

    /** Adds a marker at view coordinates (x, y). */
    public void createNewPoint(float x, float y) {
        newPoints.add(new PointF(x, y));
        invalidate();
    }

    /** Removes the markers added by createNewPoint. */
    public void removeNewPoints() {
        newPoints.clear();
        invalidate();
    }

    /** Removes the points placed by taps. */
    public void removePoints() {
        points.clear();
        isOk = true;
        invalidate();
    }

    public void setIsAllowCreatPoint(boolean isAllowCreatPoint) {
        this.isAllowCreatPoint = isAllowCreatPoint;
    }

    /** true keeps the last placed point, so the next tap adds a new one instead of moving it. */
    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public void setOnCreatePointListener(OnCreatePointListener listener) {
        this.onCreatePointListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isAllowCreatPoint) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            if (!isOk && !points.isEmpty()) {
                points.remove(points.size() - 1);
            }
            points.add(new PointF(x, y));
            isOk = false;
            invalidate();
            if (onCreatePointListener != null) {
                // xD and yD are the point as fractions (0..1) of this view's width and height.
                onCreatePointListener.onCreated(this, x, y,
                        (double) x / getWidth(), (double) y / getHeight());
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PointF p : newPoints) {
            canvas.drawCircle(p.x, p.y, radius, newPointPaint);
        }
        for (PointF p : points) {
            canvas.drawCircle(p.x, p.y, radius, pointPaint);
        }
    }

    public interface OnCreatePointListener {
        void onCreated(View v, float x, float y, double xD, double yD);
    }
}
