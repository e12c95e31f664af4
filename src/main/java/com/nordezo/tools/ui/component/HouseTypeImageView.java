/*
 * Shows a floor-plan bitmap as this ViewGroup's background and lets the user place marker views on
 * it by touch. While creation is allowed, a finger down builds one marker centred on the touch
 * point and replaces the previous touch marker, moves drag it with the finger, and lift reports
 * the final spot. Each stage goes to OnCreatePointListener with the marker view and the raw touch
 * coordinates. Markers are positioned by calling layout on them directly with bounds clamped
 * inside the view, since onLayout does nothing. setBackground can rotate the bitmap to suit a
 * horizontal or vertical scene and records an angle that getRotate returns.
 */
package com.nordezo.tools.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nordezo.tools.R;

/**
 * 自定义View用来，展示用户上传的户型图
 */
public class HouseTypeImageView extends ViewGroup {


    /**
     * Bounds of the finger-placed marker, recomputed by the two-argument calculatePointPosition
     * and applied to pointView on create and on drag.
     */
    private int pointLeft;
    private int pointTop;
    private int pointRight;
    private int pointBottom;
    private int pointWidth = 100;
    private int pointHeight = 100;
    private int pointResId = R.drawable.point;
    /**
     * The marker created by the latest allowed finger down. removeAllPoints takes it off screen
     * but leaves this reference set, so hasCreatedNewPoint keeps returning true.
     */
    private View pointView;
    /**
     * Touch placement stays off until isAllowToCreatePoint(true) is called.
     */
    private boolean isAllow = false;

    public HouseTypeImageView(Context context) {
        super(context);
    }

    public HouseTypeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseTypeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing, so a layout pass never moves children; each marker keeps the bounds given by
     * its own layout call when it was created or dragged.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float pointX = event.getX();
                float pointY = event.getY();
                // A down event replaces the previous finger marker before onStart is reported, so
                // onStart always receives the new marker.
                if (isAllow) {
                    createAPoint(pointX, pointY);
                    //回掉接口函数
                    if (onCreatePointListener != null) {
                        onCreatePointListener.onStart(pointView, pointX, pointY);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float eventX = event.getX();
                float eventY = event.getY();
                if (isAllow) {
                    // Moves the marker made by the preceding down event; pointView exists only
                    // once an allowed down has happened.
                    movePointWithFinger(eventX, eventY);
                    //回掉接口函数
                    if (onCreatePointListener != null) {
                        onCreatePointListener.onDrag(pointView, eventX, eventY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float ptX = event.getX();
                float ptY = event.getY();
                if (isAllow) {
                    if (onCreatePointListener != null) {
                        onCreatePointListener.onCreated(pointView, ptX, ptY);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Removing the old marker first keeps at most one finger-placed marker on screen; its size
     * comes from pointWidth and pointHeight at the moment of the touch.
     */
    private void createAPoint(float x, float y) {
        if (pointView != null) {
            removeView(pointView);
        }
        calculatePointPosition(x, y);
        pointView = new View(getContext());
        pointView.setBackgroundResource(pointResId);
        // Bounds are set before addView because onLayout will not position the child.
        pointView.layout(pointLeft, pointTop, pointRight, pointBottom);
        addView(pointView);
    }

    public void createNewPoint(int resId, float x, float y) {
        View point = new View(getContext());
        point.setBackgroundResource(resId);
        // Always 100 by 100, whatever pointWidth and pointHeight hold. Markers made here are not
        // tracked, so only removeAllPoints clears them.
        int[] ps = calculatePointPosition(x, y, 100, 100);
        point.layout(ps[0], ps[1], ps[2], ps[3]);
        addView(point);
    }

    public void createNewPoint(int resId, float x, float y, int width, int height) {
        View point = new View(getContext());
        point.setBackgroundResource(resId);
        int[] ps = calculatePointPosition(x, y, width, height);
        point.layout(ps[0], ps[1], ps[2], ps[3]);
        addView(point);
    }

    /**
     * Returns left, top, right, bottom for a width x height box centred on (x, y) and kept inside
     * this view. With width 100 in a 1080-wide view: x=30 gives 0..100, x=500 gives 450..550, and
     * x=1050 gives 980..1080.
     */
    private int[] calculatePointPosition(float x, float y, int width, int height) {
        int[] ps = new int[4];
        if (x < (width / 2)) {
            ps[0] = 0;
        } else if (x > (getWidth() - width / 2)) {
            ps[0] = getWidth() - width;
        } else {
            ps[0] = (int) (x - width / 2);
        }
        if (y < (height / 2)) {
            ps[1] = 0;
        } else if (y > (getHeight() - height / 2)) {
            ps[1] = getHeight() - height;
        } else {
            ps[1] = (int) (y - height / 2);
        }
        ps[2] = ps[0] + width;
        ps[3] = ps[1] + height;
        return ps;
    }

    /**
     * Same clamping as the four-argument version, but it uses the current pointWidth and
     * pointHeight and writes into the point fields rather than returning an array.
     */
    private void calculatePointPosition(float x, float y) {
        if (x < (getPointWidth() / 2)) {
            pointLeft = 0;
        } else if (x > (getWidth() - getPointWidth() / 2)) {
            pointLeft = getWidth() - getPointWidth();
        } else {
            pointLeft = (int) (x - getPointWidth() / 2);
        }
        if (y < (getPointHeight() / 2)) {
            pointTop = 0;
        } else if (y > (getHeight() - getPointHeight() / 2)) {
            pointTop = getHeight() - getPointHeight();
        } else {
            // Example with the default 100 by 100 marker in an 800-high view: y=790 is above 750,
            // so top becomes 700 and bottom 800.
            pointTop = (int) (y - getPointHeight() / 2);
        }
        pointRight = pointLeft + getPointWidth();
        pointBottom = pointTop + getPointHeight();
    }

    public void removeAllPoints() {
        removeAllViews();
    }

    private void movePointWithFinger(float x, float y) {
        calculatePointPosition(x, y);
        pointView.layout(pointLeft,pointTop,pointRight,pointBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        measure(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event sends touches aimed at marker views to this view's
        // onTouchEvent, so markers never handle touches themselves.
        return true;
    }


    public boolean hasCreatedNewPoint() {
        if (pointView != null) {
            return true;
        }
        return false;
    }

    public void isAllowToCreatePoint(boolean isAllow) {
        this.isAllow = isAllow;
    }

    /**
     * Records the image's orientation relative to the scene, not always the rotation applied: a
     * landscape image in a horizontal scene keeps its pixels yet records 90.
     */
    private int rotate;

    /**
     * 用户上传户型图后调用此函数显示户型图
     *
     * @param bitmap
     */
    public void setBackground(Bitmap bitmap, int type) {
        // Horizontal scene: portrait is turned 270 degrees and records 270, landscape is kept and
        // records 90, square records 0. Vertical scene: landscape is turned 270 degrees but
        // records 90, portrait is kept and records 270, square records 0. Any other type leaves
        // both the bitmap and rotate unchanged.
        if (type == SCENE_HORIZANTAL) {
            if (bitmap.getHeight() > bitmap.getWidth()) {
                rotate = 270;
                bitmap = rotateBitmap(bitmap, 270f);
            } else if (bitmap.getHeight() < bitmap.getWidth()) {
                rotate = 90;
            } else {
                rotate = 0;
            }
        } else if (type == SCENE_VERTICAL) {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                bitmap = rotateBitmap(bitmap, 270f);
                rotate = 90;
            } else if (bitmap.getWidth() < bitmap.getHeight()) {
                rotate = 270;
            } else {
                rotate = 0;
            }
        }

        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // setBackground(Drawable) exists only from API 16, so older systems take the
        // setBackgroundDrawable path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackground(drawable);
        } else {
            super.setBackgroundDrawable(drawable);
        }
    }

    public int getRotate() {
        return rotate;
    }

    /**
     * Values for setBackground's type argument; any other value skips rotation entirely.
     */
    public static final int SCENE_HORIZANTAL = 6565;
    public static final int SCENE_VERTICAL = 6566;

    private Bitmap rotateBitmap(Bitmap origin, float degrees) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // 围绕原地进行旋转
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // createBitmap can hand back the source itself when nothing changes, and recycling it then
        // would free the bitmap being returned, so the source is only recycled when a new bitmap
        // was made.
        if (newBM.equals(origin)) {
            return newBM;
        }
        // The caller's bitmap is recycled here, so after a rotating setBackground call it must not
        // be drawn or reused.
        origin.recycle();
        return newBM;
    }

    public void setPointWidth(int pointWidth) {
        this.pointWidth = pointWidth;
    }

    public int getPointWidth() {
        return pointWidth;
    }

    public void setPointHeight(int pointHeight) {
        this.pointHeight = pointHeight;
    }

    public int getPointHeight() {
        return pointHeight;
    }

    public int getPointResId() {
        return pointResId;
    }

    public void setPointResId(int pointResId) {
        this.pointResId = pointResId;
    }

    /**
     * Callbacks receive the marker view and the raw touch point, not the clamped bounds. onStart
     * and onDrag fire only while creation is allowed.
     */
    public interface OnCreatePointListener {
        void onStart(View pointView, float x, float y);

        void onCreated(View pointView, float x, float y);

        void onDrag(View pointView, float x, float y);
    }

    private OnCreatePointListener onCreatePointListener;

    public void setOnCreatePointListener(OnCreatePointListener l) {
        this.onCreatePointListener = l;
    }
}
