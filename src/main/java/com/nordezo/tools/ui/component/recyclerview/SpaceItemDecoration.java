/*
 * Decoration that gives each item the same inset on all four sides, in pixels.
 */
package com.nordezo.tools.ui.component.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space pixels around every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own inset, so with space 8 two stacked items end up 16
        // pixels apart.
        outRect.set(space, space, space, space);
    }
}
