// Stand-in for uCrop's UCropActivity: crops the centre to the aspect ratio, scales to the max size, saves JPEG, returns.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try {
            Bitmap bitmap;
            try (InputStream is = getContentResolver().openInputStream((Uri) in.getParcelableExtra(UCrop.EXTRA_INPUT))) {
                // Decoded as stored, with no EXIF rotation, which uCrop applies before cropping.
                bitmap = BitmapFactory.decodeStream(is);
            }
            float[] aspect = in.getFloatArrayExtra(UCrop.EXTRA_ASPECT);
            if (aspect != null) {
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                int cw = Math.min(w, Math.round(h * aspect[0] / aspect[1]));
                int ch = Math.min(h, Math.round(cw * aspect[1] / aspect[0]));
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            }
            int[] max = in.getIntArrayExtra(UCrop.EXTRA_MAX_SIZE);
            if (max != null && (bitmap.getWidth() > max[0] || bitmap.getHeight() > max[1])) {
                float f = Math.min((float) max[0] / bitmap.getWidth(), (float) max[1] / bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * f)),
                        Math.max(1, Math.round(bitmap.getHeight() * f)), true);
            }
            try (OutputStream os = getContentResolver().openOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            // Only the output URI is returned, unlike uCrop, which also puts the crop's aspect
            // ratio, size and offsets in the result.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
