/*
 * View contract for the 咚咚抢 list's presenter: the goods list with a linear layout manager and
 * refresh layout, empty, placeholder, footer, loading and error views, and the round the list was
 * built for.
 */
package com.sollavio.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sollavio.shoppingguide.model.RushBuyRoundBean;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sollavio.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * The 咚咚抢 list page.
 */
public interface DdqListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    /**
     * IndexActivity creates this list with a RushBuyRoundBean made by its no-argument constructor.
     */
    RushBuyRoundBean getRushBuyRound();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    RelativeLayout getPlaceholderRelative();

    LinearLayout getPlaceholderLinear();

    TextView getPlaceholderText();

    TextView getErrorText();

    LinearLayout getFooterLinear();

    LinearLayout getErrorLinear();

    LinearLayout getLoadingLinear();

    Button getErrorButton();
}
