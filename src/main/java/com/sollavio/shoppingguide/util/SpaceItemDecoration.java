package com.sollavio.shoppingguide.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sollavio.shoppingguide.util.common.DensityUtil;

/**
 * Spaces the items of a list by space dp. In a grid, the columns share the gap between them;
 * full-width rows (headers, footers) get no gap. type names the list it spaces.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int type, int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int px = DensityUtil.dip2px(parent.getContext(), space);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            if (lp.getSpanSize() == spanCount) {
                return;
            }
            outRect.left = lp.getSpanIndex() == 0 ? px : px / 2;
            outRect.right = lp.getSpanIndex() == spanCount - 1 ? px : px / 2;
        }
        outRect.bottom = px;
    }
}
