/*
 * Declares a load-more contract for a swipe-refresh view: enabling loading, its layout and
 * animation, loading and completed state, a load listener, triggering loadData, and appearance
 * through LoadConfig.
 */
package com.nordezo.tools.ui.component.swipeRefresh;

public interface ILoadSwipeRefresh {
    LoadConfig getLoadConfig();

    boolean isEnabledLoad();

    void setEnabledLoad(boolean enabled);

    void setLoadLayoutResource(int layoutResId);

    void setLoadAnimator(boolean animator);

    boolean isLoading();

    void setLoadCompleted(boolean completed);

    void setLoading(boolean loading);

    void setOnListLoadListener(SwipeRefreshAdapterView.OnListLoadListener listener);

    void loadData();
}
