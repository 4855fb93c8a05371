/*
 * Builds the start screen in onCreate. An optional push category id is read from the intent,
 * stored through TodayCategoryStore and marked by the static isFromPush flag, all before any page
 * exists. A ViewPager then gets four pages whose titles come from a string array, and a
 * CustomTabLayout is linked to it with one tab per title. Back presses on the first page go first
 * to the today fragment's static handler.
 */
package com.sollavio.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.sollavio.shoppingguide.model.RushBuyRoundBean;
import com.sollavio.shoppingguide.network.ApiClient;
import com.sollavio.shoppingguide.storage.prefs.TodayCategoryStore;
import com.sollavio.shoppingguide.ui.fragment.IndexDdqListFragment;
import com.sollavio.shoppingguide.ui.fragment.base.BaseFragment;
import com.sollavio.shoppingguide.ui.fragment.every.EveryRushFragment;
import com.sollavio.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.sollavio.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.sollavio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.sollavio.shoppingguide.ui.widget.tablayout.TabEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: four pages (今日, 九块九, 咚咚抢, 限时抢) under a tab strip. Started with a push
 * naming a category id, the today page opens that category.
 */
public class IndexActivity extends FragmentActivity {

    /**
     * Intent extra key; any non-null value under it counts as a launch from a push.
     */
    public static final String EXTRA_PUSH_CATEGORY_ID = "push_category_id";
    /**
     * Static, so it is shared across the process and outlives this activity; nothing in this class
     * sets it back to false.
     */
    public static boolean isFromPush = false;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        String pushCategoryId = getIntent().getStringExtra(EXTRA_PUSH_CATEGORY_ID);
        if (pushCategoryId != null) {
            // Stored through the application context, so the value stays after this activity is
            // gone.
            TodayCategoryStore.saveCategoryId(getApplicationContext(), pushCategoryId);
            isFromPush = true;
        }
        // The array needs at least four entries, since indices 0 and 3 are read below.
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.index_tab_name));
        List<BaseFragment> pages = new ArrayList<>();
        pages.add(IndexTodayNewsFragment.newInstance(titles.get(0)));
        pages.add(new IndexNineNineFragment());
        pages.add(IndexDdqListFragment.newInstance(new RushBuyRoundBean()));
        // The banner image URL is the resolved base URL followed by a fixed relative path.
        pages.add(EveryRushFragment.newInstance(titles.get(3), ApiClient.resolve(ApiClient.BASE_URL) + "img/banner_every_rush.png"));
        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(getSupportFragmentManager(), this);
        adapter.setData(titles, pages);
        viewPager = (ViewPager) findViewById(R.id.vp_index);
        viewPager.setAdapter(adapter);
        // With four pages the limit is 3, so every page stays in memory and none is rebuilt when
        // tabs change.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        List<TabEntity> tabs = new ArrayList<>();
        // One TabEntity per title, in the same order as the pages, so tab i selects page i.
        for (String title : titles) {
            TabEntity tab = new TabEntity();
            tab.setTitle(title);
            tabs.add(tab);
        }
        ((CustomTabLayout) findViewById(R.id.tab_index)).setViewPager(viewPager, tabs);
    }

    /**
     * The event is consumed only for back on page 0 when the handler returns true; everything else
     * goes to the default handling, which finishes the activity on back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the today page's open drop-down.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewPager.getCurrentItem() == 0
                && IndexTodayNewsFragment.handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
