/*
 * Declares a contract for a widget built around a SwipeRefreshLayout and a scroll view of type T.
 * It covers enabling, empty text or view, the refresh listener and state, and autoRefresh
 * overloads that take color resources.
 */
package com.nordezo.tools.ui.component.swipeRefresh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

public interface ISwipeRefresh<T> {
    SwipeRefreshLayout getSwipeRefreshLayout();

    T getScrollView();

    void setEnabled(boolean enabled);

    void setEmptyText(CharSequence text);

    void setEmptyText(int resId);

    void setEmptyView(View emptyView);

    View getEmptyView();

    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);

    void setRefreshing(boolean refreshing);

    void autoRefresh();

    void autoRefresh(int... colorResIds);

    void autoRefresh(boolean scale, int start, int end, int... colorResIds);
}
