/*
 * Header row holding the list's GoodsListOrderByView. The constructor finds that view by the id
 * item_order_view_today_category and exposes it as a public field, so callers can use it directly.
 * showOrderByView makes it visible.
 */
package com.sollavio.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.ui.widget.GoodsListOrderByView;

//======================================
// 注    释：今日分类 列表头部VH(排序视图)
//======================================
public class TodayCategoryListHeader2VH extends RecyclerView.ViewHolder {


    private Context context;
    private Activity activity;


    public GoodsListOrderByView orderByView;

    public TodayCategoryListHeader2VH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = activity.getApplicationContext();
        this.activity = activity;
        orderByView = (GoodsListOrderByView) itemView.findViewById(R.id.item_order_view_today_category);


    }

    //显示排序视图-------------------------------------------------------------
    public void showOrderByView() {
        // Only sets VISIBLE; nothing in this holder hides the view again.
        orderByView.setVisibility(View.VISIBLE);
    }

}
