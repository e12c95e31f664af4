/*
 * Draws a horizontal seek track as two rounded shapes, a progressed part and a normal remainder,
 * with a thumb bitmap on top, and turns touches into progress values. onDraw paints in a fixed
 * order, and every track helper reuses the one shared paint, setting its colour before filling.
 * Touches pass through a GestureDetector. onDown swaps in the pressed thumb and fires onStart.
 * Scrolls and taps map an X coordinate through left2Progress into setProgress, and lifting or
 * cancelling restores the normal thumb and fires onEnd. setProgress is the one place progress
 * changes, redraws and notifies the change listener.
 */
package com.nordezo.tools.ui.component.SeekBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nordezo.tools.R;

/**
 * 自定义播放器进度条
 */
public class PlaySeekBar extends View implements GestureDetector.OnGestureListener {

    /**
     * Shared by every track-drawing helper; each sets style and colour before filling, and
     * anti-alias stays on once drawProgressed or drawNormal has set it.
     */
    private Paint paint = new Paint(); // 画笔
    /**
     * Bitmap drawn at the thumb position; null until the first draw, or after onDown finds no
     * pressed image, in which case drawThumb falls back to the normal one.
     */
    private Bitmap thumbBitmap; // 滑块
    /**
     * Progress range and current value; setProgress only accepts values from min to max inclusive,
     * and an equal min and max makes both track shapes draw nothing.
     */
    private int minProgress = 0; // 最小进度
    private int maxProgress = 100; // 最大进度
    private int progress = 0; // 当前进度
    /**
     * Also sets the track inset: the track spans the view width minus one thumb width, so a thumb
     * of this width stays inside the view at both ends.
     */
    private int thumbWidth = DensityUtil.dip2px(getContext(), 30);  // 滑块宽度
    /**
     * Heights in pixels of the normal and progressed tracks; each radius below is clamped to half
     * its track height when drawing, e.g. a progressed height of 10 turns a radius of 20 into 5.
     */
    private int huacaoNormalWidth = DensityUtil.dip2px(getContext(), 3); // 普通进度条高度
    private int huacaoProgressedWidth = DensityUtil.dip2px(getContext(), 5); // 当前进度条高度
    private int huacaoNormalColor = Color.WHITE; // 普通进度条颜色
    private int huacaoProgressedColor = 0xff4491d9;  // 当前进度条颜色
    private int huacaoNormalRadius = DensityUtil.dip2px(getContext(), 8); // 普通进度条半径
    private int huacaoProgressedRadius = DensityUtil.dip2px(getContext(), 10); // 当前进度条半径
    private OnSeekBarChangeListener onSeekBarChangeListener;
    private OnSeekBarDragListener onSeekBarDragListener;
    private GestureDetector mGestureDetector = new GestureDetector(this);
    /**
     * Drawable resource ids read from XML attributes; 0 means none, and the matching getter then
     * returns null.
     */
    private int normalThumb;    // 滑块未按下时的图片
    private int pressedThumb; // 滑块按下时的图片
    /**
     * Resized copies of the two thumb images, made on first use and cached, so a later change in
     * view height does not resize them.
     */
    private Bitmap normalThumbBitmap;
    private Bitmap pressedThumbBitmap;
    /**
     * When false, onTouchEvent consumes touches without changing progress or firing drag
     * callbacks.
     */
    private boolean draggable; // 是否可拖动

    /**
     * With no attributes the thumb ids stay 0 and draggable keeps the Java default of false, so
     * this view draws no thumb and ignores touches.
     */
    public PlaySeekBar(Context context) {
        super(context);
    }

    /**
     * 设置自定义属性
     * @param context
     * @param attrs
     */
    public PlaySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Missing attributes fall back to the given defaults: 0 for the thumb ids and true for
        // draggable.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PlaySeekBar);
        this.normalThumb = array.getResourceId(R.styleable.PlaySeekBar_play_seekbar_thumb, 0);
        this.pressedThumb = array.getResourceId(R.styleable.PlaySeekBar_play_seekbar_thumb_pressed, 0);
        if(this.pressedThumb == 0){
            this.pressedThumb = 0;
        }
        this.draggable = array.getBoolean(R.styleable.PlaySeekBar_play_seekbar_draggable, true); // 默认是可拖动的
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: both track shapes are drawn first so the thumb bitmap paints over them.
        drawProgressed(canvas);
        drawNormal(canvas);

        drawThumb(canvas);
    }

    /**
     * 画进度条已经前进的部分
     * 形状：从左到右要画出：上横线+左上弧线+左竖线+左下弧线+下横线
     * 头尾情况：
     * 1、当进度=最小时，根本不画。
     * 2、当进度=最大时，画满整条进度
     * 3、进度宽度不超过圆角半径时，只画出头部相应弧度的部分；
     * 4、进度进入尾部圆角时，画出完整头部和相应弧度的尾部。
     */
    private void drawProgressed(Canvas canvas){

        // A zero range would make the per-unit width below infinite, so nothing is drawn.
        if(maxProgress == minProgress)return;

        // 当前进度条整体宽度
        int progressWidth = getProgressWidth() ;

        //整个进度条的开始和结束X坐标
        int progressLeft = getWidth()/2 - progressWidth/2;
        // The track is centred; e.g. width 300 and thumbWidth 60 give a 240px track from x=30 to
        // x=270.
        int progressRight = progressLeft + progressWidth;

        //一个进度对应多少宽度
        double pixelPerProgress = progressWidth * 1.0 / (maxProgress - minProgress);

        Path path = new Path();
        // Paint is configured before the early returns below so drawFullProgressed inherits
        // anti-aliasing.
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(huacaoProgressedColor);

        // At the minimum, drawNormal paints the whole track, so no progressed shape is needed.
        if(progress == minProgress)return; // 不用画出来直接返回

        if(progress == maxProgress) { //画满整条进度
            drawFullProgressed(canvas);
            return;
        }

        //头部矩形宽度
        int progressLeftWidth = (int)(pixelPerProgress * (progress - minProgress));
        int progressLeftX = progressLeft + progressLeftWidth;

        int progressRadius = huacaoNormalRadius > huacaoNormalWidth/2 ? huacaoNormalWidth/2:huacaoNormalRadius;
        // The radius used below comes from the progressed height, clamped so the top and bottom
        // corner circles fit inside the band.
        progressRadius = huacaoProgressedRadius > huacaoProgressedWidth/2? huacaoProgressedWidth/2:huacaoProgressedRadius;

        //上下Y坐标
        int upLineY =  getHeight() / 2 - huacaoProgressedWidth/2;
        // Symmetric about the view centre; e.g. view height 60 and track height 10 give y=25 to
        // y=35.
        int downLineY = getHeight() - upLineY;


        // The radius is 0 when the track is under 2px high or the configured radius is 0.
        if(progressRadius == 0){
            // 没有圆角直接画出长方形
            path.moveTo(progressLeft, upLineY);
            path.lineTo(progressRight, upLineY);
            path.lineTo(progressRight, downLineY);
            path.lineTo(progressLeft, downLineY);
            path.lineTo(progressLeft, upLineY);
            canvas.drawPath(path, paint);
            return;
        }

        //进度宽度不超过圆角半径时，只画头部相应弧度的部分
        if(progressLeftWidth <= progressRadius) {
            // 计算角度
            double rat  = (progressRadius-progressLeftWidth)* 1.0/ (progressRadius*1.0);
            // Progress ends inside the left corner, so the shape is a sliver bounded by the corner
            // arcs. The angle finds the arc point whose x equals progressLeft + progressLeftWidth:
            // with radius 5 and width 2, rat is 0.6 and the angle is about 53.13 degrees, and
            // cos(180+53.13) puts that point 2px right of the left edge.
            float angle = (float)(Math.acos(rat)*180.0/Math.PI);
            //一个坐标点四个参数
            float leftX = progressLeft;
            float rightX = leftX + progressRadius*2;
            float upY = upLineY, downY = upY + progressRadius*2;
            RectF huacao = new RectF(leftX, upY, rightX, downY);
            //画左上弧
            path.arcTo(huacao, 180 + angle, -angle); //逆时针画弧

            //画左竖的头部线条
            path.lineTo(leftX, downLineY - progressRadius);

            // The lower arc starts at the leftmost point and sweeps back by the same angle,
            // mirroring the upper one; close joins its end to the start.
            huacao = new RectF(leftX, downLineY - progressRadius*2, rightX, downLineY);

            //画左下弧线
            path.arcTo(huacao, 180, -angle); //逆时针画弧

            path.close();
            canvas.drawPath(path, paint);
            return;
        }

        //尾部圆角的开始X坐标
        int progressTailX = progressRight - progressRadius;

        // 进度值进入尾部圆角时，画出完整头部和相应弧度的尾部
        if(progressLeftX > progressTailX){
            // 计算角度
            double rat  = (progressLeftX-progressTailX)* 1.0/ (progressRadius*1.0);
            // Mirrors the head case for the right corner: with radius 5 and progressLeftX 3px past
            // progressTailX, rat is 0.6, the angle is about 53.13 and startAngle about 36.87, so
            // the arc starting at 306.87 degrees begins exactly at progressLeftX.
            float angle = (float)(Math.acos(rat)*180.0/Math.PI);
            //尾部圆角的四个参数
            float tailLeftX = progressRight - progressRadius*2;
            float tailRightX = progressRight;
            float upY = upLineY, downY = upLineY + progressRadius*2;
            RectF huacao = new RectF(tailLeftX, upY, tailRightX, downY);

            //画右上弧
            float startAngle = 90 - angle;
            // Runs counter-clockwise from that point up to the top of the right corner, and the
            // path then goes around the full left end.
            path.arcTo(huacao, 270f + startAngle, -startAngle); //逆时针画弧

            //画到顶部横线
            path.lineTo(progressLeft + progressRadius, upLineY);

            //画到左上圆角
            huacao = new RectF(progressLeft, upLineY, progressLeft + progressRadius*2, downY);
            path.arcTo(huacao, 270, -90);

            //画左侧线条
            path.lineTo(progressLeft, downLineY - progressRadius);

            //画到左下圆角
            huacao = new RectF(progressLeft, downLineY - progressRadius*2, progressLeft + progressRadius*2, downLineY);
            path.arcTo(huacao, 180, -90);

            //底部横线
            path.lineTo(progressTailX, downLineY);

            //右下圆角
            huacao = new RectF(tailLeftX, downLineY - progressRadius * 2, tailRightX, downLineY);
            // Ends at 90 minus startAngle, the lower point with the same x, and filling closes the
            // shape with a vertical edge there.
            path.arcTo(huacao, 90, -startAngle); //逆时针画弧

            canvas.drawPath(path, paint);
            return;
        }

        //画圆角左上方开始
        path.moveTo(progressLeftX, upLineY);

        //画顶部横线
        path.lineTo(progressLeft + progressRadius, upLineY);

        //一个坐标点四个参数
        int rad = progressRadius;
        float leftX, rightX, upY, downY;
        leftX = progressLeft;
        upY = upLineY;

        rightX = leftX + rad*2;
        downY = upY + rad*2;

        //画左上弧线
        RectF huacao = new RectF(leftX, upY, rightX, downY);
        // Middle case: both left corners are drawn in full, and the right edge is a vertical cut
        // at progressLeftX, closed implicitly when the path is filled.
        path.arcTo(huacao, 270f, -90f);

        //画左竖的头部线条
        path.lineTo(leftX, downLineY - progressRadius);

        huacao = new RectF(leftX, downLineY - rad*2, rightX, downLineY);

        //画左下弧线
        path.arcTo(huacao, 180f, -90f); //逆时针画弧

        //画到进度值终点
        path.lineTo(progressLeftX, downLineY);

        canvas.drawPath(path, paint);
    }

    private void drawNormal(Canvas canvas){
        // Same zero-range guard as drawProgressed, since both shapes use the same per-unit width.
        if(maxProgress == minProgress)return;

        // 当前进度条整体宽度
        int progressWidth = getProgressWidth() ;

        //整个进度条的开始和结束X坐标
        int progressLeft = getWidth()/2 - progressWidth/2;
        int progressRight = progressLeft + progressWidth;

        //一个进度对应多少宽度
        double pixelPerProgress = progressWidth * 1.0 / (maxProgress - minProgress);

        /*********************************** 普通进度条 ******************************************/
        Path path = new Path();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(huacaoNormalColor);

        // At the minimum the whole track is normal; at the maximum the progressed shape covers it
        // all, so nothing is drawn.
        if(progress == minProgress){
            drawFullNormal(canvas);
            return;
        }

        if(progress == maxProgress) return;

        //头部矩形宽度
        int progLeftWidth = (int)(pixelPerProgress * (progress - minProgress)) ;
        int progLeftX = progressLeft + progLeftWidth;

        //普通进度条的开始和结束X坐标
        int progLeft = progLeftX;
        // The normal shape covers the span from the progress point to the right end of the track.
        int progRight = progressRight;

        int normalRadius = huacaoNormalRadius > huacaoNormalWidth/2? huacaoNormalWidth/2:huacaoNormalRadius;
        // Both radii are needed: the branches below compare the progress width with the progressed
        // corner, but shape the normal corners.
        int progressRadius = huacaoProgressedRadius > huacaoProgressedWidth/2? huacaoProgressedWidth/2:huacaoProgressedRadius;

        //上下Y坐标
        int upLineY =  getHeight() / 2 - huacaoNormalWidth/2;
        int downLineY = getHeight() - upLineY;

        if(normalRadius == 0){
            // 没有圆角直接画出长方形
            path.moveTo(progLeft, upLineY);
            path.lineTo(progRight, upLineY);
            path.lineTo(progRight, downLineY);
            path.lineTo(progressLeft, downLineY);
            path.lineTo(progLeft, upLineY);
            canvas.drawPath(path, paint);
            return ;
        }

        //进度宽度不超过当前进度条的圆角半径
        if(progLeftWidth <= progressRadius){

            // Progress is still inside the progressed left corner. Beyond the normal corner, the
            // normal shape has a square left edge at progLeftX and a rounded right end.
            if(progLeftWidth > normalRadius) {
                //画弧形开始
                path.moveTo(progLeftX, upLineY);

                //画到顶部横线
                path.lineTo(progRight - normalRadius, upLineY);

                //画到右上圆角
                float leftX = progRight - normalRadius *2;
                float rightX = progRight;
                float upY = upLineY;
                float downY = upY + normalRadius*2;
                RectF huacao = new RectF(leftX, upY, rightX, downY);
                path.arcTo(huacao, -90, 90);

                //画右侧线条
                path.lineTo(progRight, downLineY - normalRadius);

                //画到右下圆角
                huacao = new RectF(progRight - normalRadius*2, downLineY - normalRadius*2, progRight, downLineY);
                path.arcTo(huacao, 0, 90);

                //画到开头的地方
                path.lineTo(progLeftX, downLineY);

                canvas.drawPath(path, paint);
            }else {
                // 计算角度
                double rat  = (normalRadius-progLeftWidth)* 1.0/ (normalRadius*1.0);
                // Otherwise its left end lies inside the normal corner: with radius 3 and width 1,
                // rat is 2/3 and the angle is about 48.19, so the arc from 228.19 degrees sweeps
                // the remaining 41.81 to the top and starts at x = progressLeft + 1.
                float angle = (float)(Math.acos(rat)*180.0/Math.PI);
                //一个坐标点四个参数
                float leftX = progressLeft;
                float rightX = leftX + normalRadius*2;
                float upY = upLineY, downY = upY + normalRadius*2;
                RectF huacao = new RectF(leftX, upY, rightX, downY);
                float startAngle = 90 - angle;

                path.arcTo(huacao, 180f + angle, startAngle);

                //画到顶部横线
                path.lineTo(progRight - normalRadius, upLineY);

                //画到右上圆角
                huacao = new RectF(progRight - normalRadius*2, upLineY, progRight, downY);
                path.arcTo(huacao, -90, 90);

                //画右侧线条
                path.lineTo(progRight, downLineY - normalRadius);

                //画到右下圆角
                huacao = new RectF(progRight - normalRadius*2, downLineY - normalRadius*2, progRight, downLineY);
                path.arcTo(huacao, 0, 90);

                //底部横线画到左下角
                path.lineTo(progressLeft + normalRadius, downLineY);

                //画到左下弧线
                huacao = new RectF(progressLeft, downLineY - normalRadius * 2, progressLeft + normalRadius * 2, downLineY);

                // Sweeps from the bottom to 180 minus angle, back to the same x, so the fill
                // closes on a chord of the corner.
                path.arcTo(huacao, 90f, startAngle);

                canvas.drawPath(path, paint);
            }
            return;
        }
        // Progress is within the progressed right corner, so only a piece of the normal right cap
        // is left.
        if(progLeftWidth  > progressWidth - progressRadius){
            double rat  = (progLeftWidth - (progressWidth - normalRadius))* 1.0/ (normalRadius*1.0);
            // The arc start at -angle has x = progressLeft + progLeftWidth; e.g. a 240px track,
            // radius 3 and width 238 give rat 1/3 and an angle of about 70.53 degrees.
            float angle = (float)(Math.acos(rat)*180.0/Math.PI);
            //一个坐标点四个参数
            float leftX = progRight - 2 * normalRadius;
            float rightX = progRight;
            float upY = upLineY, downY = upY + normalRadius*2;
            RectF huacao = new RectF(leftX, upY, rightX, downY);
            //画进度值的上半弧
            path.arcTo(huacao, -1 * angle, angle); // rect, startAngle, sweepAngle

            //画右竖的尾部线条
            float lineTopY = downLineY - normalRadius*2;
            path.lineTo(rightX, lineTopY);

            //画进度值的下半弧
            huacao = new RectF(leftX, lineTopY, rightX, downLineY);
            path.arcTo(huacao, 0f, angle);

            canvas.drawPath(path, paint);

            return;
        }

        //画弧形头部开始
        path.moveTo(progLeftX, upLineY);

        //画到顶部横线
        path.lineTo(progRight - normalRadius, upLineY);

        //画到右上圆角
        float leftX = progRight - normalRadius *2;
        float rightX = progRight;
        float upY = upLineY;
        float downY = upY + normalRadius*2;
        RectF huacao = new RectF(leftX, upY, rightX, downY);
        // Middle case: square left edge at progLeftX and a full rounded right end, closed
        // implicitly when filled.
        path.arcTo(huacao, -90, 90);

        //画右侧线条
        path.lineTo(progRight, downLineY - normalRadius*2);

        //画到右下圆角
        huacao = new RectF(progRight - normalRadius*2, downLineY - normalRadius*2, progRight, downLineY);
        path.arcTo(huacao, 0, 90);

        //画到底部线条的开始
        path.lineTo(progLeftX, downLineY);

        canvas.drawPath(path, paint);

    }

    /**
     * Draws the whole normal track clockwise as a rounded rectangle, starting just below the
     * top-left corner; anti-alias is already on from drawNormal, its only caller.
     */
    private void drawFullNormal(Canvas canvas){
        // 当前进度条整体宽度
        int progressWidth = getProgressWidth() ;

        //整个进度条的开始和结束X坐标
        int progressLeft = getWidth()/2 - progressWidth/2;
        int progressRight = progressLeft + progressWidth;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(huacaoNormalColor);

        //上下Y坐标
        int upLineY =  getHeight() / 2 - huacaoNormalWidth/2;
        int downLineY = getHeight() - upLineY;

        // Clamped to half the height so the upper and lower corners never overlap.
        int progressRadius = huacaoNormalRadius > huacaoNormalWidth/2? huacaoNormalWidth/2:huacaoNormalRadius;
        Path path = new Path();

        //画圆角左上方开始
        path.moveTo(progressLeft, upLineY + progressRadius);

        //一个坐标点四个参数
        int rad = progressRadius;
        float leftX, rightX, upY, downY;
        leftX = progressLeft;
        upY = upLineY;

        rightX = leftX + rad*2;
        downY = upY + rad*2;

        //画左上弧线
        RectF huacao = new RectF(leftX, upY, rightX, downY);
        // Each arcTo first draws a line from the current point to the arc's start, which joins the
        // straight edges to the corners.
        path.arcTo(huacao, 180f, 90f);

        //画顶部横线
        float lineLeftX, lineRightX = progressRight - progressRadius;
        float lineTopY = upLineY;
        path.lineTo(lineRightX, lineTopY);

        leftX = progressRight - rad*2;
        rightX = progressRight;
        upY = upLineY;
        downY = upY + rad*2;

        //画右上弧线
        huacao = new RectF(leftX, upY, rightX, downY);
        path.arcTo(huacao, -90f, 90f);

        //画右竖的尾部线条
        lineTopY = downLineY - progressRadius;
        path.lineTo(rightX, lineTopY);

        huacao = new RectF(progressRight - progressRadius*2, downLineY - progressRadius*2, progressRight, downLineY);

        //画右下弧线
        path.arcTo(huacao, 0f, 90f);

        //画底部横线
        lineLeftX = progressLeft + progressRadius;
        path.lineTo(lineLeftX, downLineY);

        //画底左下部弧线
        path.arcTo(new RectF(progressLeft, downLineY - progressRadius*2, progressLeft + progressRadius*2, downLineY), 90f, 90f);

        //画左侧竖线
        lineTopY = upLineY + progressRadius;

        path.lineTo(progressLeft, lineTopY);

        canvas.drawPath(path, paint);
    }


    //画整条进度条
    private void drawFullProgressed(Canvas canvas){
        // 当前进度条整体宽度
        int progressWidth = getProgressWidth() ;

        //整个进度条的开始和结束X坐标
        int progressLeft = getWidth()/2 - progressWidth/2;
        int progressRight = progressLeft + progressWidth;

        // Same clockwise rounded rectangle as drawFullNormal, but with the progressed colour,
        // height and radius; used only when progress equals the maximum.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(huacaoProgressedColor);

        //上下Y坐标
        int upLineY =  getHeight() / 2 - huacaoProgressedWidth/2;
        int downLineY = getHeight() - upLineY;

        int progressRadius = huacaoProgressedRadius > huacaoProgressedWidth/2? huacaoProgressedWidth/2:huacaoProgressedRadius;
        Path path = new Path();

        //画圆角左上方开始
        path.moveTo(progressLeft, upLineY + progressRadius);

        //一个坐标点四个参数
        int rad = progressRadius;
        float leftX, rightX, upY, downY;
        leftX = progressLeft;
        upY = upLineY;

        rightX = leftX + rad*2;
        downY = upY + rad*2;

        //画左上弧线
        RectF huacao = new RectF(leftX, upY, rightX, downY);
        path.arcTo(huacao, 180f, 90f);

        //画顶部横线
        float lineLeftX, lineRightX = progressRight - progressRadius;
        float lineTopY = upLineY;
        path.lineTo(lineRightX, lineTopY);

        leftX = progressRight - rad*2;
        rightX = progressRight;
        upY = upLineY;
        downY = upY + rad*2;

        //画右上弧线
        huacao = new RectF(leftX, upY, rightX, downY);
        path.arcTo(huacao, -90f, 90f);

        //画右竖的尾部线条
        lineTopY = downLineY - progressRadius;
        path.lineTo(rightX, lineTopY);

        huacao = new RectF(progressRight - progressRadius*2, downLineY - progressRadius*2, progressRight, downLineY);

        //画右下弧线
        path.arcTo(huacao, 0f, 90f);

        //画底部横线
        lineLeftX = progressLeft + progressRadius;
        path.lineTo(lineLeftX, downLineY);

        //画底左下部弧线
        path.arcTo(new RectF(progressLeft, downLineY - progressRadius*2, progressLeft + progressRadius*2, downLineY), 90f, 90f);

        //画左侧竖线
        lineTopY = upLineY + progressRadius;

        path.lineTo(progressLeft, lineTopY);

        canvas.drawPath(path, paint);
    }

    // 画滑块
    private void drawThumb(Canvas canvas){

        // Picks the normal thumb on the first draw, or after onDown found no pressed image.
        if(thumbBitmap == null){
            thumbBitmap = getNormalThumbBitmap();
        }

        // No thumb resource is configured, so there is nothing to draw.
        if(thumbBitmap == null)return;
        double progressWidth = getProgressWidth();
        double pixelPerProgress = progressWidth * 1.0 / (maxProgress-minProgress);
        double progressLeftWidth = pixelPerProgress * (progress-minProgress);

        // The left edge sits at the progressed width, not offset by progressLeft: with a 60px
        // bitmap, progress 50 on a 240px track puts it at 120..180, centred on the progress point
        // at 150.
        int left = (int)(progressLeftWidth);
        // Vertically centred in the view.
        int top = getHeight()/2 - thumbBitmap.getHeight()/2;
        canvas.drawBitmap(thumbBitmap, left, top, null);
    }

    private Bitmap getNormalThumbBitmap() {

        // Cached after the first call, so the size is fixed from then on.
        if(this.normalThumbBitmap != null){
            return this.normalThumbBitmap;
        }

        if(this.normalThumb == 0){
            return null;
        }

        Bitmap bitmap = BitmapUtil.createBitmap(getContext(), normalThumb);
        // The square side is the smaller of thumbWidth and the view height, so the thumb fits
        // vertically; this needs a laid-out height, which draw time provides.
        int width = (this.thumbWidth > this.getHeight() ? this.getHeight() :this.thumbWidth);
        bitmap = BitmapUtil.resizeBitmap(bitmap, width, width);
        this.normalThumbBitmap = bitmap;

        return this.normalThumbBitmap;
    }

    /**
     * Same loading, sizing and caching as getNormalThumbBitmap, but for the pressed image.
     */
    private Bitmap getPressedThumbBitmap() {

        if(this.pressedThumbBitmap != null){
            return this.pressedThumbBitmap;
        }

        if(this.pressedThumb == 0){
            return null;
        }

        Bitmap bitmap = BitmapUtil.createBitmap(getContext(), this.pressedThumb);
        int width = (this.thumbWidth > this.getHeight() ? this.getHeight() :this.thumbWidth);
        bitmap = BitmapUtil.resizeBitmap(bitmap, width, width);
        this.pressedThumbBitmap = bitmap;

        return this.pressedThumbBitmap;
    }

    // 正常进度条=整体宽度-左右各半个滑块的宽度
    private int getProgressWidth(){

        // Integer halving keeps the inset even: thumbWidth 61 gives 30, so a 300px view has a
        // 240px track.
        int halfThumbWidth = thumbWidth / 2;
        return getWidth() - (halfThumbWidth*2);
    }

    // 把X坐标转换为：当前X坐标对应的进度数
    private int left2Progress(float left){
        // 当前进度条整体宽度
        int progressWidth = getProgressWidth() ;

        //整个进度条的开始和结束X坐标
        int progressLeft = getWidth()/2 - progressWidth/2;
        int progressRight = progressLeft + progressWidth;

        // Positions left or right of the track clamp to the ends, so values from touches always
        // pass the range check in setProgress.
        if(left < progressLeft) return this.minProgress; // 左边超出边界时，直接返回最小进度
        if(left > progressRight) return this.maxProgress;

        //一个进度对应多少像素
        double pixelPerProgress = progressWidth * 1.0 / (maxProgress - minProgress);
        // Truncates toward the minimum: x=150 on a track starting at 30, at 2.4px per unit, gives
        // 120/2.4 = 50.
        int progress = (int)((left - progressLeft)/ pixelPerProgress) + minProgress;

        return progress;
    }

    //处理运动事件
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Still returns true so the touch is consumed and not passed to parents, but nothing
        // changes.
        if(!this.draggable){ // 如果进度条不可拖动，则直接返回
            return true;
        }
        // The detector calls back onDown, onScroll and onSingleTapUp in this class.
        mGestureDetector.onTouchEvent(event);

        // Every gesture ends here, with a lift or a cancel from a parent that took it over: the
        // normal thumb is restored and onEnd pairs with the onStart sent from onDown.
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            thumbBitmap = getNormalThumbBitmap();
            if(this.onSeekBarDragListener != null){
                onSeekBarDragListener.onEnd();
            }
            // Redraw so the swapped thumb bitmap appears.
            invalidate();
        }

        return true;  //true(表示该动作已经处理),否则该动作会自动跳转到父类执行。
    }

    @Override
    public boolean onDown(MotionEvent e) {
        System.out.println("KySeekBar:onDown");
        // May set null when no pressed image exists; drawThumb then falls back to the normal
        // image.
        thumbBitmap = getPressedThumbBitmap();
        invalidate();
        if(this.onSeekBarDragListener != null){
            onSeekBarDragListener.onStart();
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        System.out.println("KySeekBar:onFling");
        // Flings do not change progress.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        System.out.println("KySeekBar:onLongPress");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        System.out.println("KySeekBar:onScroll="+e2.getX());
        // Uses the current absolute finger X rather than the scroll distance, so the thumb follows
        // the finger.
        setProgress(left2Progress(e2.getX()));
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        System.out.println("KySeekBar:onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        System.out.println("KySeekBar:onSingleTapUp" + e.getX());
        // A tap jumps straight to the tapped position.
        setProgress(left2Progress(e.getX()));
        return true;
    }

    //设置进度
    public void setProgress(int nProgress){
        // Out-of-range values are ignored, not clamped.
        if(nProgress < this.minProgress)return;
        if(nProgress > this.maxProgress)return;
        // Unchanged values return early, so the listener fires only on a real change.
        if(nProgress == this.progress)return;
        this.progress = nProgress;
        // The redraw is queued before the listener runs, and the listener gets the value already
        // stored.
        this.invalidate();
        if(this.onSeekBarChangeListener != null){
            onSeekBarChangeListener.onProgressChanged(this, nProgress);
        }
    }

    /**
     * Passing null removes the listener; setProgress checks for null before calling it.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    /**
     * Null is allowed, and the drag start and end callbacks are then skipped.
     */
    public void setOnSeekBarDragListener(OnSeekBarDragListener onSeekBarDragListener) {
        this.onSeekBarDragListener = onSeekBarDragListener;
    }
}
