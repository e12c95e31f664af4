/*
 * Displays a signal-strength image as this view's background, chosen from a level of 0 to 4. The
 * level comes from the signalIntensity XML attribute at construction, or later from the
 * SignalIntensity enum, and each change redraws the image at once.
 */
package com.nordezo.tools.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.nordezo.tools.R;

public class SignalIntensityView extends View {

    private int signalIntensity;

    public SignalIntensityView(Context context) {
        this(context, null);
    }

    public SignalIntensityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignalIntensityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a;
        a = context.obtainStyledAttributes(attrs, R.styleable.SignalIntensityView);
        // Reads the signalIntensity attribute and uses 4 (strongest) when it is absent.
        signalIntensity = a.getInt(R.styleable.SignalIntensityView_signalIntensity, 4);
        a.recycle();

        showSignalIamge();
    }

    private void showSignalIamge() {
        // Levels 0 to 4 go from the weakest to the strongest image; any other value read from XML
        // also shows the strongest image.
        switch (signalIntensity) {
            case 0:
                this.setBackgroundResource(R.drawable.weakest);
                break;
            case 1:
                this.setBackgroundResource(R.drawable.weak);
                break;
            case 2:
                this.setBackgroundResource(R.drawable.notbad);
                break;
            case 3:
                setBackgroundResource(R.drawable.strong);
                break;
            case 4:
                setBackgroundResource(R.drawable.strongest);
                break;
            default:
                setBackgroundResource(R.drawable.strongest);
                break;
        }
    }

    public void setSignalIntensity(SignalIntensity intensity) {
        // The ordinal links enum order to the switch cases: WEAKEST is 0 and STRONGEST is 4, so
        // reordering the constants changes which image appears.
        signalIntensity = intensity.ordinal();
        showSignalIamge();
    }

    /**
     * Returns the stored level, which can lie outside 0 to 4 when the XML attribute gave such a
     * value.
     */
    public int getSignalIntensity() {
        return signalIntensity;
    }

    public static enum SignalIntensity {
        WEAKEST, WEAK, NOTBAD, STRONG, STRONGEST;
    }
}
