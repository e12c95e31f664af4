/*
 * Composes a paging list in code: a SwipeRefreshLayout wraps a FrameLayout that stacks the
 * subclass's scrolling view under an empty view, with a footer LoadView below. Pulling down goes
 * to the OnRefreshListener. Reaching the end makes the subclass call loadData, which sets loading
 * and asks the OnListLoadListener for a page. The owner then ends the cycle with setLoading(false)
 * or setLoadCompleted(true). Subclasses call updateEmptyView whenever rows change so the empty
 * view follows isEmpty.
 */
package com.nordezo.tools.ui.component.swipeRefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A scrolling view of type T inside a SwipeRefreshLayout (pull down to refresh), with an empty
 * text shown while the list has no rows, and a load view at the bottom shown while the next
 * page loads. Subclasses create the scrolling view and call loadData when its end is reached.
 */
public abstract class SwipeRefreshAdapterView<T extends View> extends LinearLayout
        implements ISwipeRefresh<T>, ILoadSwipeRefresh {
    private SwipeRefreshLayout swipeRefreshLayout;
    private FrameLayout content;
    private T scrollView;
    private View emptyView;
    private TextView emptyTextView;
    private LoadView loadView;
    /**
     * Kept here as well because autoRefresh must call it directly; setRefreshing(true) on the
     * layout does not notify the listener.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    private OnListLoadListener onListLoadListener;
    /**
     * These flags gate loadData: enabledLoad is a caller switch, loading lasts from loadData until
     * setLoading(false), and loadCompleted blocks paging until it is set false again.
     */
    private boolean enabledLoad = true;
    private boolean loading = false;
    private boolean loadCompleted = false;
    private boolean loadAnimator = true;

    public SwipeRefreshAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        content = new FrameLayout(context);
        // Runs inside this constructor, before the subclass's fields are initialised or its
        // constructor body runs, so implementations should rely only on their parameters.
        scrollView = createScrollView(context, attrs);
        content.addView(scrollView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyTextView = new TextView(context);
        emptyTextView.setGravity(Gravity.CENTER);
        // updateEmptyView runs here, so isEmpty must already work when only the scroll view has
        // been created.
        setEmptyView(emptyTextView);
        // The frame, not the scroll view, is the refresh layout's direct child, so its default
        // scroll-up test would look at the frame; the callback below answers for the list instead.
        swipeRefreshLayout.addView(content);
        // The refresh gesture starts only when the list is scrolled to its top.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return scrollView.canScrollVertically(-1);
            }
        });
        // Height 0 with weight 1: the refresh area takes all the height the footer leaves.
        addView(swipeRefreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        loadView = new LoadView(context);
        loadView.setVisibility(GONE);
        addView(loadView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createScrollView(Context context, AttributeSet attrs);

    /** Whether the list has no rows. */
    protected abstract boolean isEmpty();

    /** Shows the empty view when the list has no rows; subclasses call it when the rows change. */
    protected void updateEmptyView() {
        emptyView.setVisibility(isEmpty() ? VISIBLE : GONE);
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public T getScrollView() {
        return scrollView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        swipeRefreshLayout.setEnabled(enabled);
    }

    @Override
    public void setEmptyText(CharSequence text) {
        emptyTextView.setText(text);
        // Passing the text view back through setEmptyView restores it if a custom empty view had
        // replaced it.
        setEmptyView(emptyTextView);
    }

    @Override
    public void setEmptyText(int resId) {
        setEmptyText(getContext().getString(resId));
    }

    @Override
    public void setEmptyView(View view) {
        // Only one empty view is kept in the frame; added last, it draws above the scroll view and
        // covers it when visible.
        if (emptyView != null) {
            content.removeView(emptyView);
        }
        emptyView = view;
        content.addView(emptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateEmptyView();
    }

    @Override
    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        onRefreshListener = listener;
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /** Shows the refresh spinner and calls the refresh listener, once this view is laid out. */
    @Override
    public void autoRefresh() {
        // Posted so it runs after pending layout; calling the listener here starts the same work a
        // user's pull would.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    public void autoRefresh(int... colorResIds) {
        swipeRefreshLayout.setColorSchemeResources(colorResIds);
        autoRefresh();
    }

    @Override
    public void autoRefresh(boolean scale, int start, int end, int... colorResIds) {
        swipeRefreshLayout.setProgressViewOffset(scale, start, end);
        autoRefresh(colorResIds);
    }

    @Override
    public LoadConfig getLoadConfig() {
        return loadView;
    }

    @Override
    public boolean isEnabledLoad() {
        return enabledLoad;
    }

    @Override
    public void setEnabledLoad(boolean enabled) {
        enabledLoad = enabled;
    }

    /** Replaces the spinner and text of the load view with the given layout. */
    @Override
    public void setLoadLayoutResource(int layoutResId) {
        // The footer's fields still point at the removed default views, but the footer's own
        // visibility is still driven by setLoading and setLoadCompleted.
        loadView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, loadView, true);
    }

    /** false shows the load view without its spinner. */
    @Override
    public void setLoadAnimator(boolean animator) {
        loadAnimator = animator;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /** true stops asking for more pages and, below a non-empty list, shows the "all loaded" text. */
    @Override
    public void setLoadCompleted(boolean completed) {
        loadCompleted = completed;
        loadView.show(false, completed);
        // An empty list shows only the empty view, never an all-loaded footer under it.
        loadView.setVisibility(completed && !isEmpty() ? VISIBLE : GONE);
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        loadView.show(loadAnimator, false);
        // false hides the footer even if it showed the completed text, so a final page needs
        // setLoading(false) before setLoadCompleted(true).
        loadView.setVisibility(loading ? VISIBLE : GONE);
    }

    @Override
    public void setOnListLoadListener(OnListLoadListener listener) {
        onListLoadListener = listener;
    }

    /** Asks the listener for the next page, unless a page is loading or all are loaded. */
    @Override
    public void loadData() {
        // A refresh in progress also blocks paging, so no page is requested while the
        // pull-to-refresh spinner runs.
        if (!enabledLoad || loading || loadCompleted || swipeRefreshLayout.isRefreshing()
                || onListLoadListener == null) {
            return;
        }
        // Set before calling out so a listener that finishes synchronously can clear it, and
        // further scroll events are refused meanwhile.
        setLoading(true);
        onListLoadListener.onListLoad();
    }

    /**
     * Called only from loadData, once per loading cycle; the implementation must finish with
     * setLoading(false) or setLoadCompleted(true), or paging stays blocked.
     */
    public interface OnListLoadListener {
        void onListLoad();
    }

    /** Default load view: a spinner and a text. */
    private static class LoadView extends LinearLayout implements LoadConfig {
        private ProgressBar progressBar;
        private TextView textView;
        /**
         * setLoadText changes the shown text at once, while setLoadCompletedText only appears at
         * the next show call with completed true.
         */
        private String loadText = "正在加载...";
        private String loadCompletedText = "已全部加载";

        LoadView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    getResources().getDisplayMetrics());
            setPadding(padding, padding, padding, padding);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            addView(progressBar);
            textView = new TextView(context);
            textView.setPadding(padding, 0, 0, 0);
            textView.setText(loadText);
            addView(textView);
        }

        /**
         * Runs on each setLoading and setLoadCompleted, overriding any earlier
         * setProgressBarVisibility.
         */
        void show(boolean spinner, boolean completed) {
            progressBar.setVisibility(spinner ? VISIBLE : GONE);
            textView.setText(completed ? loadCompletedText : loadText);
        }

        @Override
        public void setProgressBarVisibility(int visibility) {
            progressBar.setVisibility(visibility);
        }

        @Override
        public void setLoadTextColor(int color) {
            textView.setTextColor(color);
        }

        @Override
        public void setLoadTextSize(float size) {
            textView.setTextSize(size);
        }

        @Override
        public void setLoadViewHeight(int height) {
            // A minimum, so taller content still grows the footer.
            setMinimumHeight(height);
        }

        @Override
        public void setLoadViewBackgroundColor(int color) {
            setBackgroundColor(color);
        }

        @Override
        public void setIndeterminateDrawable(Drawable drawable) {
            progressBar.setIndeterminateDrawable(drawable);
        }

        @Override
        public void setLoadViewBackgroundResource(int resId) {
            setBackgroundResource(resId);
        }

        @Override
        public void setLoadText(String text) {
            loadText = text;
            textView.setText(text);
        }

        @Override
        public void setLoadCompletedText(String text) {
            loadCompletedText = text;
        }
    }
}
