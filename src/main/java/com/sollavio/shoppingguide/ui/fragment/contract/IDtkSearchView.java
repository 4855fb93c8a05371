/*
 * View contract for the coupon goods search presenter. It exposes the keyword field and search
 * icon, the hot, category and history tag flow layouts with their containers, the related-word
 * list, the control that clears history, and the host activity and its intent.
 */
package com.sollavio.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sollavio.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The coupon goods search: hot, category and history keywords, related words.
 */
public interface IDtkSearchView {

    LinearLayout getLinearRightIconSearch();

    CleanableEditText getEdtSearchKeyword();

    LinearLayout getLinearSearchTvBac();

    TextView getTvSearchKeyword();

    LinearLayout getLinearHistoryList();

    RelativeLayout getLayoutSearchWordRelative();

    ListView getListRelativeSearchWord();

    TagFlowLayout getFlowlayoutSearchHot();

    LinearLayout getLinearHotList();

    LinearLayout getLinearCategoryList();

    TagFlowLayout getFlowlayoutSearchCategory();

    TagFlowLayout getFlowlayoutSearchHistory();

    LinearLayout getLinearClearHistory();

    Activity getHostActivity();

    /**
     * The host activity's intent, so the presenter can read what the screen was started with.
     */
    Intent getHostIntent();
}
