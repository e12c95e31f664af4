/*
 * Declares setters for the look of a load indicator: progress bar visibility, text color and size,
 * view height, background, indeterminate drawable, and the texts shown while loading and when
 * completed.
 */
package com.nordezo.tools.ui.component.swipeRefresh;

import android.graphics.drawable.Drawable;

public interface LoadConfig {
    public void setProgressBarVisibility(int visibility);

    public void setLoadTextColor(int color);

    public void setLoadTextSize(float size);

    public void setLoadViewHeight(int height);

    public void setLoadViewBackgroundColor(int color);

    public void setIndeterminateDrawable(Drawable drawable);

    public void setLoadViewBackgroundResource(int resId);

    public void setLoadText(String text);

    public void setLoadCompletedText(String text);
}
