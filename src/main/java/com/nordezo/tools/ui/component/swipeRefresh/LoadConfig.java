package com.nordezo.tools.ui.component.swipeRefresh;

import android.graphics.drawable.Drawable;

/**
 * Appearance settings for the load view: text, text colour and size, height, background and
 * progress indicator.
 */
public abstract interface LoadConfig {
    public abstract void setProgressBarVisibility(int visibility);

    public abstract void setLoadTextColor(int color);

    public abstract void setLoadTextSize(float size);

    public abstract void setLoadViewHeight(int height);

    public abstract void setLoadViewBackgroundColor(int color);

    public abstract void setIndeterminateDrawable(Drawable drawable);

    public abstract void setLoadViewBackgroundResource(int resId);

    public abstract void setLoadText(String text);

    public abstract void setLoadCompletedText(String text);
}
