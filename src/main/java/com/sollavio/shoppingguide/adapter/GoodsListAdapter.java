/*
 * Builds the rows of a goods list or grid over a fixed set of header holders and an optional
 * footer holder. Headers come first, then one row per goods, then the footer when one was given.
 * setGoods replaces the goods and addGoods appends to them. Both redraw the whole list.
 * goodsNumberAt turns an adapter position into a goods count that the list pages' float counter
 * can show.
 */
package com.sollavio.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.adapter.holder.SnapUpGoodsListLinearVH;
import com.sollavio.shoppingguide.model.GoodsNormalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods lists and grids: the given header rows, one SnapUpGoodsListLinearVH row per goods, then
 * the footer row if any. In a grid, headers and footer take the whole width.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each header uses its own index as its view type, so these two values stay distinct only
     * while there are fewer than 1000 headers.
     */
    private static final int TYPE_GOODS = 1000;
    private static final int TYPE_FOOTER = 1001;

    private final Activity activity;
    private final List<RecyclerView.ViewHolder> headers;
    private final RecyclerView.ViewHolder footer;
    /**
     * Starts empty, so an adapter that has received no goods shows just its headers and footer.
     */
    private List<GoodsNormalBean> goods = new ArrayList<>();

    public GoodsListAdapter(Activity activity, List<RecyclerView.ViewHolder> headers, RecyclerView.ViewHolder footer) {
        this.activity = activity;
        this.headers = headers;
        this.footer = footer;
    }

    public void setGoods(List<GoodsNormalBean> goods) {
        // Copies the caller's list, so a later addGoods grows this copy and leaves the caller's
        // list unchanged.
        this.goods = new ArrayList<>(goods);
        notifyDataSetChanged();
    }

    public void addGoods(List<GoodsNormalBean> more) {
        goods.addAll(more);
        notifyDataSetChanged();
    }

    public int getGoodsCount() {
        return goods.size();
    }

    /** The number, counted from 1, of the last goods at or above an adapter position. */
    public int goodsNumberAt(int position) {
        // Subtracts the headers and clamps the result to the range 0 to goods count. With 2
        // headers and 30 goods, position 5 gives 5+1-2 = 4, position 0 gives 0 instead of -1, and
        // position 40 gives 30.
        return Math.max(0, Math.min(position + 1 - headers.size(), goods.size()));
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return position;
        }
        return position < headers.size() + goods.size() ? TYPE_GOODS : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GOODS) {
            return new SnapUpGoodsListLinearVH(LayoutInflater.from(activity)
                    .inflate(R.layout.item_recycler_snap_up_goods, parent, false), activity);
        }
        // Any type that is neither goods nor footer is a header index, so the holder given in the
        // constructor is returned as it is.
        return viewType == TYPE_FOOTER ? footer : headers.get(viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and the footer keep the content their creators gave them, so only goods rows are
        // bound. Their goods index is the position minus the header count.
        if (holder instanceof SnapUpGoodsListLinearVH) {
            ((SnapUpGoodsListLinearVH) holder).bindData(goods.get(position - headers.size()), position);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + goods.size() + (footer == null ? 0 : 1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is set only when the layout manager is already a grid at the moment the
        // adapter is attached.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A goods row takes one span, and every header or footer row takes the whole
                    // row width.
                    return getItemViewType(position) == TYPE_GOODS ? 1 : manager.getSpanCount();
                }
            });
        }
    }
}
