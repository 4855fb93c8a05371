/*
 * View contract for the today page's presenter: the tab layout and pager, a deploy grid, title
 * logo, hot-search text, a draggable float image with its close control, the error layout, and the
 * cut line indicator.
 */
package com.sollavio.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sollavio.shoppingguide.ui.fragment.base.BaseFragment;
import com.sollavio.shoppingguide.ui.widget.DragFloatView;
import com.sollavio.shoppingguide.ui.widget.HackyViewPager;
import com.sollavio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The today page.
 */
public interface TodayNewsView {

    GridView getDeployGrid();

    LinearLayout getTitleLogoLayout();

    ImageView getTitleLogoImage();

    TextView getHotSearchDescView();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    /**
     * The fragment behind this view, typed as BaseFragment.
     */
    BaseFragment getFragment();

    Activity getHostActivity();

    ImageView getFloatImage();

    LinearLayout getErrorReloadLayout();

    DragFloatView getDragFloatView();

    LinearLayout getFloatCloseLayout();

    View getCutLineIndicator();
}
