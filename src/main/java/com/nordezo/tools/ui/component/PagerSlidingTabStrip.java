package com.nordezo.tools.ui.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip for a ViewPager: the astuetz PagerSlidingTabStrip as it comes.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
