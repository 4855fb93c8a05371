/*
 * Shows new-arrival items in a two-column grid inside a pull-to-refresh layout, and delays the
 * first load until the page is both visible and laid out. It is the view side of a presenter:
 * initPresenter creates NewsArrivalPresenterImpl with this fragment, and the presenter reads the
 * recycler, swipe layout, layout manager and error panel back through the getters. The
 * floating-button views come from static getters on IndexTodayNewsFragment. onVisible and
 * onInvisible report page start and page end to two analytics services.
 */
package com.sollavio.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.presenter.fpresenter.NewsArrivalPresenterImpl;
import com.sollavio.shoppingguide.presenter.fpresenter.contract.NewsArrivalPresenter;
import com.sollavio.shoppingguide.ui.fragment.view.NewsArrivalView;
import com.sollavio.shoppingguide.ui.fragment.base.BaseFragment;
import com.sollavio.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.sollavio.shoppingguide.util.SpaceItemDecoration;
import com.sollavio.shoppingguide.util.log.Logger;
import com.xckj.stat.sdk.page.PageStat;

public class IndexTodayNewsArrivalFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener,
        NewsArrivalView {
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * 异常处理
     */
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Created in initPresenter. lazyLoad and onRefresh call it without a null check, so
     * initPresenter has to run before either of them.
     */
    private NewsArrivalPresenter presenter;
    /**
     * Created in initViews. getLayoutManager and the else branch of lazyLoad read it, so both see
     * null before then.
     */
    private GridLayoutManager layoutManager;
    private boolean otherBuyTimerStarted = false;
    /**
     * True after onVisible or a lazyLoad that passes its check, and false after onInvisible. In
     * this class it is only read by the log lines.
     */
    private boolean isShowTop = false;
    private boolean hasLazyLoaded = false;

    /**
     * Stores tag in the arguments bundle under "tag". The framework keeps that bundle when it
     * re-creates the fragment.
     */
    public static IndexTodayNewsArrivalFragment newInstance(String tag, BaseFragment forceLogoutFragment) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexTodayNewsArrivalFragment fragment = new IndexTodayNewsArrivalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        Logger.debug("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + otherBuyTimerStarted);
        super.onInvisible();
        isShowTop = false;
        if (pageShown) {
            PageStat.onPageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), "首页");
        }
    }

    @Override
    protected void lazyLoad() {
        // initViews calls this right after setting isViewCreated. Nothing loads unless isVisibleToUser is
        // also true at that moment.
        if (isVisibleToUser && isViewCreated) {
            // Position 1 is the default. For an existing adapter the else branch overwrites it: if
            // the grid currently shows up to item 13, the presenter ends up with 13.
            presenter.setScrollPosition(1);
            otherBuyTimerStarted = true;
            hasLazyLoaded = true;
            isShowTop = true;
            // A null adapter means the list has never been filled, so it is built from scratch.
            // Otherwise the existing data is kept and only layoutManager.findLastVisibleItemPosition() is passed on.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.initAdapter();
                presenter.loadData();
            } else {
                presenter.setScrollPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initViews() {
        // setHasFixedSize tells the RecyclerView that its own size does not depend on adapter
        // changes. This saves a full layout pass when items change. Two spans put two items in
        // each row.
        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(10001, 8));
        // lazyLoad tests isViewCreated, so it must be set first. The refresh listener is attached
        // only after that first load attempt.
        isViewCreated = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new NewsArrivalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexTodayNewsFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexTodayNewsFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return IndexTodayNewsFragment.getCurrentNumText();
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return IndexTodayNewsFragment.getTotalNumText();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexTodayNewsFragment.getFloatToTopLayout();
    }

    @Override
    public View getCutLineView() {
        return IndexTodayNewsFragment.getCutLineView();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields stay null until this call. initViews and lazyLoad dereference them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void refreshHeader() {
        IndexTodayNewsFragment.reloadData();
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logger.debug("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + otherBuyTimerStarted);
        isShowTop = true;
        PageStat.onPageStart(getClass().getSimpleName() + "_cid=shangxin");
        StatService.onPageStart(activity.getApplicationContext(), "首页");
    }

    @Override
    public void onPageScrollStateChanged(int currentState) {

    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the parent's data first, then calls presenter.loadData().
        IndexTodayNewsFragment.refreshPresenterData();
        presenter.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + otherBuyTimerStarted);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + otherBuyTimerStarted);
    }
}
