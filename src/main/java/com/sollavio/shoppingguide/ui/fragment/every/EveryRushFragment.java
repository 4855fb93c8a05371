/*
 * Hosts a two-page ViewPager of goods lists under a banner image, with two header tabs whose look
 * follows the current page. initViews creates both child list fragments and connects the pager,
 * the tab clicks and the pull-to-refresh layout to them. It also loads the banner URL passed in
 * through newInstance. Swipes restyle the tabs through onPageSelected, and tab clicks through
 * selectTab; both use showRushingTab and showReadyTab, which swap heights, backgrounds, icons and
 * text colours between the two tabs. The pager, refresh layout and cut-line view are static so the
 * child fragments can reach them, which ties them to the most recently inflated instance.
 */
package com.sollavio.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.sollavio.shoppingguide.ui.fragment.NineNineListFragment;
import com.sollavio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.sollavio.shoppingguide.ui.fragment.base.BaseFragment;
import com.sollavio.shoppingguide.util.common.DensityUtil;
import com.sollavio.shoppingguide.util.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 限时抢
 */

public final class EveryRushFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

    @Bind(R.id.iv_every_rushing_banner)
    ImageView iv_every_rushing_banner;
    @Bind(R.id.linear_rushing_base)
    LinearLayout linear_rushing_base;
    @Bind(R.id.iv_rushing_icon)
    ImageView iv_rushing_icon;
    @Bind(R.id.tv_rushing_title)
    TextView tv_rushing_title;
    @Bind(R.id.linear_to_rush_base)
    LinearLayout linear_to_rush_base;
    @Bind(R.id.iv_to_rush_icon)
    ImageView iv_to_rush_icon;
    @Bind(R.id.tv_to_rush_title)
    TextView tv_to_rush_title;

    /**
     * Read from the "banner" argument in inflateContentView, then loaded into the banner image
     * with Glide in initViews.
     */
    private String bannerUrl;
    /**
     * Static so the list fragment and setCurrentPage can reach them; each inflateContentView
     * overwrites them with the latest instance's views.
     */
    protected static View cutLineView;
    /**
     * Public and static, so other classes can read it. onVisible sets it to true; onInvisible sets
     * it to false only while pageShown holds.
     */
    public static boolean visible = false;
    private String[] tabNames;

    protected static SwipeToLoadLayout swipeLayout;
    private BaseChildFragmentAdapter pagerAdapter;
    /**
     * Index 0 holds EveryRushListIngFragment1120 and index 1 holds EveryRushListReadyFragment1120.
     * onRefresh relies on this order, and so do the tab handlers that use page numbers.
     */
    private List<BaseChildFragment> childFragments = new ArrayList<>();
    static ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The bound fields stay null until this line, and binding needs the view returned by
        // super.onCreateView.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_every_rushing, container, false);
        // viewPager and swipeLayout are static too, so these lookups replace whatever an earlier
        // instance stored.
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_every_rushing);
        cutLineView = rootView.findViewById(R.id.view_cut_line);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);

        // Read without a null check, so the fragment must be created through newInstance, which
        // sets the arguments bundle.
        Bundle bundle = getArguments();
        bannerUrl = bundle.getString("banner");
    }

    @Override
    public void onRefresh() {
        // Only the current page is refreshed. Page 0 requests a new layout of its child view and
        // reruns initData, which rebuilds the list adapter and fetches again. Page 1 uses a static
        // refresh on the other list class. Any other index does nothing.
        switch (viewPager.getCurrentItem()) {
            case 0:
                childFragments.get(viewPager.getCurrentItem()).getView().requestLayout();
                childFragments.get(viewPager.getCurrentItem()).initData();
                break;
            case 1:
                EveryRushListReadyFragment1120.refresh();
                break;
        }
    }

    @Override
    protected void initViews() {
        // Pull-to-refresh starts off. The in-progress list's scroll listener turns it on only when
        // item 0 is first visible and the cut line sits at least 210 dp down the screen.
        swipeLayout.setRefreshEnabled(false);
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);

        childFragments.add(EveryRushListIngFragment1120.newInstance("1"));
        childFragments.add(EveryRushListReadyFragment1120.newInstance("2"));

        pagerAdapter = new BaseChildFragmentAdapter(getChildFragmentManager(), context);
        List<String> stringList = Arrays.asList(tabNames);
        pagerAdapter.setData(stringList, childFragments);
        viewPager.setAdapter(pagerAdapter);
        // With two pages and a limit of 2, both child fragments stay attached while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(2);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 styles the first tab as selected; any other position styles the
                // second.
                if (position == 0) {
                    showRushingTab();
                } else {
                    showReadyTab();
                }
            }
        });

        // The header tabs go through selectTab, which moves the pager and restyles the tabs
        // directly.
        linear_to_rush_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        linear_rushing_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });

        // The pager is already on item 0, so ViewPager fires no page-selected event. The direct
        // restyle in selectTab is what gives the tabs their first look.
        selectTab(0);

        Glide.with(getActivity()).load(bannerUrl).into(iv_every_rushing_banner);
        // onRefresh indexes childFragments, which is filled earlier in this method.
        swipeLayout.setOnRefreshListener(this);
    }

    /**
     * The selected tab gets a height of 40 dp and the selected shape; the other tab gets 35 dp and
     * the normal shape. showReadyTab is the mirror image, so change sizes and drawables in both
     * methods together.
     */
    private void showRushingTab() {
        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);
        LinearLayout.LayoutParams rushingParams = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        rushingParams.height = DensityUtil.dip2px(context.getApplicationContext(), 40);
        linear_rushing_base.setLayoutParams(rushingParams);
        LinearLayout.LayoutParams toRushParams = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        toRushParams.height = DensityUtil.dip2px(context.getApplicationContext(), 35);
        linear_to_rush_base.setLayoutParams(toRushParams);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);
        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_selected);
        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_normal);
        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
    }

    private void showReadyTab() {
        LinearLayout.LayoutParams rushingParams = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        rushingParams.height = DensityUtil.dip2px(context.getApplicationContext(), 35);
        linear_rushing_base.setLayoutParams(rushingParams);
        LinearLayout.LayoutParams toRushParams = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        toRushParams.height = DensityUtil.dip2px(context.getApplicationContext(), 40);
        linear_to_rush_base.setLayoutParams(toRushParams);

        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);
        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_selected);
        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_normal);
        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
    }

    /***
     * 要传的参数
     * @param parameter
     * @param bannerUrl
     */
    public static EveryRushFragment newInstance(String parameter, String bannerUrl) {
        // The fragment manager rebuilds fragments with the no-argument constructor and the saved
        // arguments, so values passed through the bundle survive recreation.
        Bundle bundle = new Bundle();
        bundle.putString("tag", parameter);
        bundle.putString("banner", bannerUrl);
        EveryRushFragment f = new EveryRushFragment();
        f.setArguments(bundle);
        return f;
    }

    /***
     * 跳转到对应的页面
     * @param position
     */
    public static void setCurrentPage(int position){
        // Acts on whichever pager the latest instance stored. The in-progress list calls it when
        // its result is empty, and it needs some instance to have inflated its layout first,
        // because viewPager is null until then.
        viewPager.setCurrentItem(position);
    }

    private void selectTab(int currentPage) {
        viewPager.setCurrentItem(currentPage);
        if (currentPage == 0) {
            showRushingTab();
        } else {
            showReadyTab();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        visible = true;
        Logger.debug("EveryRushFragment_onVisible---START->限时抢");
        // Must use the same page name as onPageEnd in onInvisible, so the two calls form a pair.
        StatService.onPageStart(getActivity(), "每日半价-限时抢");
        NineNineListFragment.reset();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The page end and the reset of visible happen only while pageShown holds.
        if (pageShown){
            Logger.debug("EveryRushFragment_onInvisible--END-->限时抢");
            visible = false;
            StatService.onPageEnd(getActivity(), "每日半价-限时抢");
        }
    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    public void onLazyDestroy() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("EveryRushFragment_onStart---->限时抢");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("EveryRushFragment_onResume---->限时抢");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("EveryRushFragment_onPause---->限时抢");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the bound fields. The static viewPager, swipeLayout and cutLineView keep
        // pointing at this view tree.
        ButterKnife.unbind(this);
    }
}
