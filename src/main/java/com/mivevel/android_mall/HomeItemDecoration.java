package com.mivevel.android_mall;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.annimon.stream.Stream;

/**
 * Spacing for the home grid: full-width rows get only a top gap, and half-width cells (span size
 * 3) get the halved space on the side facing the other cell.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int headSpace;
    private int footSpace;

    public HomeItemDecoration(int space,int headSpace, int footSpace) {
        // Stored halved so two neighbouring cells together leave the full space between them; for
        // example, 20 becomes 10 on each side.
        this.space = space/2;
        this.headSpace = headSpace;
        this.footSpace = footSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The cast assumes a GridLayoutManager; any other manager throws ClassCastException here.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        // A row being removed (the load-more footer once every row is shown) has no position.
        if (manager != null && position != RecyclerView.NO_POSITION) {
            int spanSize = manager.getSpanSizeLookup().getSpanSize(position);
            if (spanSize == manager.getSpanCount()) {
                // Full-width NEW_GOODS and TYPE_GOODS rows keep the default zero offsets from super
                // instead of getting a top gap.
                if (manager.getItemViewType(view) != FragmentHome2.HomeItem.NEW_GOODS && manager.getItemViewType(view) != FragmentHome2.HomeItem.TYPE_GOODS) {
                    outRect.top = headSpace;
                    outRect.bottom = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                }
            } else {
                if (spanSize == 3) {
                    // Column parity counts only LIKE_GOODS items before this one, so other item types
                    // in between do not shift the left/right alternation.
                    if (isFirstColumn(2, getListPosition(parent, view))) {
                        outRect.left = 0;
                        outRect.right = space;
                    } else {
                        outRect.left = space;
                        outRect.right = 0;
                    }
                    outRect.top = headSpace;
                    outRect.bottom = 0;
                }
            }
        }
    }

    /**
     * Counts the adapter items of type LIKE_GOODS that come before the view's layout position; with
     * types [LIKE_GOODS, BANNER, LIKE_GOODS, LIKE_GOODS], position 3 gives 2.
     */
    private int getListPosition(RecyclerView recyclerView, View view) {
        int childLayoutPosition = recyclerView.getChildLayoutPosition(view);
        FragmentHome2.MultipleItemQuickAdapter adapter = (FragmentHome2.MultipleItemQuickAdapter) recyclerView.getAdapter();
        long count=Stream.of(adapter.getData()).limit(childLayoutPosition)
                .filter(item->item.getItemType()==FragmentHome2.HomeItem.LIKE_GOODS).count();
        return (int) count;
    }

    /**
     * 是否是第一列
     * @param spanCount 每行元素个数
     * @param currentPosition 当前索引
     * @return true 是
     */
    private boolean isFirstColumn(int spanCount, int currentPosition) {
        //当前索引整除 spanCount，则为第一列
        if ((currentPosition) % spanCount == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是最后一列
     *
     * @param pos           当前索引
     * @param spanCount     每行元素个数
     * @return true 是
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager)layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
