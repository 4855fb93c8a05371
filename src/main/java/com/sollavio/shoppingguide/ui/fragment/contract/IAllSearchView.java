/*
 * View contract for the search over all goods: the keyword field, the search icon and text views,
 * and the host activity.
 */
package com.sollavio.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sollavio.shoppingguide.ui.widget.CleanableEditText;

/**
 * The search over all goods.
 */
public interface IAllSearchView {

    LinearLayout getLinearRightIconSearchAll();

    CleanableEditText getEdtSearchKeyword();

    LinearLayout getLinearSearchTvBac();

    TextView getTvSearchKeyword();

    Activity getHostActivity();
}
