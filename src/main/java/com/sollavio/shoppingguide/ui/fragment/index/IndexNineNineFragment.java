/*
 * Builds a two-page screen: a custom tab strip is inflated into the tab frame and linked to a
 * ViewPager whose two NineNineListFragment pages are created from the first two titles of a string
 * array. The @Bind fields are null until ButterKnife.bind runs in onCreateView and are cleared in
 * onDestroyView, so initViews depends on that binding having happened. The floating-button views
 * are stored in static fields whenever inflateContentView runs, and static getters expose them to
 * other code. The static visible flag is raised in onVisible and lowered in onInvisible.
 */
package com.sollavio.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.sollavio.shoppingguide.ui.fragment.NineNineListFragment;
import com.sollavio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.sollavio.shoppingguide.ui.fragment.base.BaseFragment;
import com.sollavio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.sollavio.shoppingguide.ui.widget.tablayout.TabEntity;
import com.sollavio.shoppingguide.util.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by IndexNineNineFragment$$ViewBinder when bind runs and set to null by unbind.
     */
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Kept in the same order as tabTitles and tabEntities, so index i of each refers to the same
     * page.
     */
    private List<BaseChildFragment> childFragments = new ArrayList<>();
    private BaseChildFragmentAdapter pagerAdapter;
    private CustomTabLayout tabLayout;
    private String[] tabTitles;
    private List<TabEntity> tabEntities = new ArrayList<>();

    // Floating button views, shared statically with the list fragments
    private static RelativeLayout floatBtnLayout;
    /**
     * Reassigned on every inflateContentView, so they always point at the views of the most
     * recently inflated layout and stay null before the first inflate.
     */
    private static TextView floatBtnNumCurrent, floatBtnNumTotal;
    private static LinearLayout floatBtnNumLayout, floatToTopLayout;
    /**
     * Set true in onVisible, and back to false in onInvisible only once pageShown is set.
     */
    public static boolean visible = false;

    /**
     * Returns null if inflateContentView has not run yet.
     */
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static TextView getFloatBtnNumCurrent() {
        return floatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return floatBtnNumTotal;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (pageShown) {
            Logger.log("IndexNineNineFragment_onInvisible---END->tab_nine");
            visible = false;
        }
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initViews() {
        // Passing tab as the parent with attachToRoot false lets the XML layout params resolve
        // against the FrameLayout, and the explicit addView then attaches the view once; the
        // lookup on tab then finds the strip inside it.
        View indicatorTab = LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine, tab, false);
        tab.addView(indicatorTab);
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);

        // The array needs at least two entries, otherwise tabTitles[1] throws
        // ArrayIndexOutOfBoundsException.
        tabTitles = getResources().getStringArray(R.array.nine_nine_tab_name);
        childFragments.add(NineNineListFragment.newInstance(tabTitles[0]));
        childFragments.add(NineNineListFragment.newInstance(tabTitles[1]));
        pagerAdapter = new BaseChildFragmentAdapter(getChildFragmentManager(), context);
        List<String> tabList = Arrays.asList(tabTitles);
        pagerAdapter.setData(tabList, childFragments);
        viewpager.setAdapter(pagerAdapter);

        // One TabEntity per title, built in page order, so selecting tab i shows page i.
        for (String title : tabList) {
            TabEntity tabEntity = new TabEntity();
            tabEntity.setTitle(title);
            tabEntities.add(tabEntity);
        }
        tabLayout.setViewPager(viewpager, tabEntities);

        // Keeps pages within two positions of the current one alive; with two pages, both stay in
        // memory while the user switches between them.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view returned by super, which is the one the @Bind fields must come from;
        // the matching unbind is in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The flag is set before NineNineListFragment.reset runs, so that call already sees the
        // page as visible.
        visible = true;
        Logger.log("IndexNineNineFragment_onVisible--START-->tab_nine");
        Logger.log("STAT_LOG_TAG-->");
        NineNineListFragment.reset();
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned here, because the floating-button lookups below search within
        // it.
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);

    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("IndexNineNineFragment_onStart---->tab_nine");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and clears only the @Bind fields; the static floating-button fields
        // keep their views until the next inflate.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("IndexNineNineFragment_onResume---->tab_nine");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("IndexNineNineFragment_onPause---->tab_nine");
    }
}
