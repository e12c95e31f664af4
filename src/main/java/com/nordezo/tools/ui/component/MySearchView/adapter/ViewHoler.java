/*
 * Keeps one TextView reference, visible only inside the adapter package.
 */
package com.nordezo.tools.ui.component.MySearchView.adapter;

import android.widget.TextView;

class ViewHoler {

    /**
     * 存放控件
     */
    TextView tv;
}
