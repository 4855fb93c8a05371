/*
 * View contract for the 上新 grid's presenter: the recycler with its grid layout manager, the
 * refresh layout, and the error view. The float button views and the cut line belong to the today
 * page.
 */
package com.sollavio.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The 上新 grid. The float button views and the cut line are the today page's.
 */
public interface NewsArrivalView {

    Activity getHostActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatToTopLayout();

    View getCutLineView();

    LinearLayout getLinearErrorReload();

    /**
     * The one action in this contract; every other member is a getter.
     */
    void refreshHeader();

    GridLayoutManager getLayoutManager();
}
