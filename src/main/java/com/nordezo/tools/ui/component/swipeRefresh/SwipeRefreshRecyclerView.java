/*
 * Fills the base class with a RecyclerView. A scroll listener calls loadData at the bottom, and
 * setAdapter hooks the adapter's change events to updateEmptyView so the empty view tracks the
 * item count.
 */
package com.nordezo.tools.ui.component.swipeRefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh RecyclerView that asks for the next page when its last row scrolls into view.
 */
public class SwipeRefreshRecyclerView extends SwipeRefreshAdapterView<RecyclerView> {

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createScrollView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // dy > 0 skips the onScrolled call RecyclerView makes after layout with dy 0, so
                // only a real downward scroll that hits the end asks for a page; repeats while
                // loading are refused by loadData.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadData();
                }
            }
        });
        return recyclerView;
    }

    @Override
    protected boolean isEmpty() {
        RecyclerView.Adapter adapter = getScrollView().getAdapter();
        // No adapter counts as empty, so the empty view shows before setAdapter.
        return adapter == null || adapter.getItemCount() == 0;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        getScrollView().setAdapter(adapter);
        // The observer reacts to full changes, inserts and removals; moves and in-place item
        // changes leave the count as it was and are not handled.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateEmptyView();
            }
        });
        // Run once now, because registering does not fire for rows already in the adapter.
        updateEmptyView();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        getScrollView().setLayoutManager(layout);
    }
}
