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
 * The 上新 grid. The float button views are the today page's: top bar = float button, loading layout = counter, title/subtitle = current/total, footer = back-to-top.
 */
public interface NewsArrivalView {

    Activity getHostActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getTopBarLayout();

    LinearLayout getLoadingLayout();

    TextView getTitleView();

    TextView getSubtitleView();

    LinearLayout getFooterLayout();

    View getEmptyView();

    LinearLayout getLinearErrorReload();

    void refreshHeader();

    GridLayoutManager getLayoutManager();
}
