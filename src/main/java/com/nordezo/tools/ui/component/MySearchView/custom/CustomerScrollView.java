/*
 * Behaves as a plain ScrollView; the two-argument constructor is the one layout inflation uses to
 * build it from XML.
 */
package com.nordezo.tools.ui.component.MySearchView.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView holding the search history list.
 */
public class CustomerScrollView extends ScrollView {

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
