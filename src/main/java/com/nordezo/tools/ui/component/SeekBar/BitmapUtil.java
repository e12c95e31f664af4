/*
 * Turns a drawable resource into a Bitmap and scales bitmaps, for use as a seek bar thumb.
 */
package com.nordezo.tools.ui.component.SeekBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Bitmaps for the seek bar's thumb.
 */
public class BitmapUtil {

    /** The drawable resId as a bitmap; a drawable without its own size is drawn 100 x 100. */
    public static Bitmap createBitmap(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable already holds a bitmap, so that bitmap is returned without
            // redrawing.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 100;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 100;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawable.draw paints into its bounds, so they must be set to the bitmap's size first.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The last argument turns on filtering, which smooths the result when scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
