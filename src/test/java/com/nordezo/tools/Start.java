/*
 * Builds LoginActivity from a main launcher intent, runs it visible and idles the main looper once
 * before any output. The printout walks the decor view depth first and lists only visible
 * TextViews, as field, button or text with any hint in brackets. The screenshot then draws the
 * same view tree into a 1080 by 1920 ARGB bitmap.
 */
package com.nordezo.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nordezo.tools.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not part of the test run): the stand-in server, then the launcher activity as Android
 * starts it; prints what the screen shows and saves a screenshot to target/start.png.
 * Run: mvn -B test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context(), LoginActivity.class);
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().visible().get();
        // A condition that is already true idles the main looper once and returns.
        waitFor(() -> true);
        System.out.println("== " + activity.getClass().getSimpleName() + " (stand-in server on " + server.host() + ")");
        print(activity.getWindow().getDecorView(), "");
        View root = activity.getWindow().getDecorView();
        // Measured and laid out explicitly so the drawing has this fixed size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The buildDir system property picks the folder; without it the file goes to target.
        File out = new File(System.getProperty("buildDir", "target"), "start.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // The quality value has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            String hint = t.getHint() == null ? "" : t.getHint().toString();
            // EditText is tested first because it is also a TextView; any other clickable text
            // counts as a button.
            String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
            System.out.println(indent + kind + ": " + t.getText() + (hint.isEmpty() ? "" : " [" + hint + "]"));
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            // Children get the same indent, so the output is a flat list.
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }
}
