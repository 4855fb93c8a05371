/*
 * View contract a category page's presenter works through. It exposes the host activity, the goods
 * list with its grid layout manager and pull-to-refresh layout, the loading and error views with a
 * retry button, and the sort row. The float button and cut line getters return views owned by the
 * enclosing today page.
 */
package com.sollavio.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sollavio.shoppingguide.ui.widget.BetterRecyclerView;
import com.sollavio.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * A category page of the today pager. The float button views and the cut line are the today page's.
 */
public interface CategoryView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    String getCid();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getGridLayoutManager();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatToTopLayout();

    LinearLayout getErrorLinear();

    LinearLayout getLoadingLinear();

    /**
     * The sort row, whose selected order the presenter can set or listen to.
     */
    GoodsListOrderByView getOrderView();

    Button getErrorButton();

    View getCutLineView();
}
