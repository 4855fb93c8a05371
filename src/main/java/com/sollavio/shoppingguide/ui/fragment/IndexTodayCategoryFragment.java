/*
 * Shows one category's goods in a two-column pull-to-refresh grid, acting as the view for a
 * CategoryPresenterImpl that reads the widgets, the cid and the grid manager through the
 * CategoryView getters. newInstance stores the cid as a string argument, inflateContentView copies
 * it into cid, and initViews configures the grid before calling lazyLoad. The first lazyLoad that
 * finds no adapter has the presenter build the adapter and order view and request data, and later
 * calls only pass a scroll position. Float-button and cut-line views come from a separate
 * IndexTodayNewsFragment. Page start and end go to both PageStat and Baidu's StatService under
 * names built from cid.
 */
package com.sollavio.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.presenter.fpresenter.BaseGoodsPresenter;
import com.sollavio.shoppingguide.presenter.fpresenter.CategoryPresenterImpl;
import com.sollavio.shoppingguide.presenter.fpresenter.contract.CategoryPresenter;
import com.sollavio.shoppingguide.ui.fragment.contract.CategoryView;
import com.sollavio.shoppingguide.ui.fragment.base.BaseFragment;
import com.sollavio.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.sollavio.shoppingguide.ui.widget.BetterRecyclerView;
import com.sollavio.shoppingguide.ui.widget.GoodsListOrderByView;
import com.sollavio.shoppingguide.util.PageNameUtil;
import com.sollavio.shoppingguide.util.SpaceItemDecoration;
import com.sollavio.shoppingguide.util.log.Logger;
import com.xckj.stat.sdk.page.PageStat;

/**
 * 今日页面分类列表
 */

public class IndexTodayCategoryFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, CategoryView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout; // 刷新视图
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * The five float button getters and getCutLineView all delegate to this instance, so their
     * results come from its state, not from this fragment's layout.
     */
    IndexTodayNewsFragment newsFragment = new IndexTodayNewsFragment();
    /**
     * Stays "" unless inflateContentView finds a non-empty "cid" argument.
     */
    private String cid = "";
    private GridLayoutManager gridLayoutManager; // 分类商品网格布局管理器
    private CategoryPresenter presenter;

    /**
     * The cid is stored as a string, for example cid 3 gives "3". The "" + prefix means the stored
     * value is never empty.
     */
    public static IndexTodayCategoryFragment newInstance(String title, int cid) {

        IndexTodayCategoryFragment f = new IndexTodayCategoryFragment();
        Bundle args = new Bundle();
        args.putString("cid", "" + cid);
        f.setArguments(args);

        return f;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // 当前不可见时，调用关闭页面浏览日志
        if (pageShown) {
            // Both end calls run only while pageShown is set, and activity must be non-null. The
            // Baidu name is built from the same two arguments as in onVisible, so the start and
            // end refer to the same page.
            PageStat.onPageEnd();
            // baidu 页面计时结束
            StatService.onPageEnd(activity.getApplicationContext(),
                    PageNameUtil.getPageName("f_index_category", cid));
        }
    }

    /**
     * 懒加载，isVisibleToUser && isViewCreated 时加载数据
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isViewCreated) {
            // Each call starts at position 1. When an adapter exists, this becomes the grid's last
            // visible item index, counted by item and not by row, so items 0 to 5 shown across
            // three rows give 5.
            presenter.setScrollPosition(1);
            // No adapter means first load. The presenter builds the adapter, then the order view,
            // then requests data with the fixed code 70002. Unlike the flash-sale list, this
            // branch does not check activity for null.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initAdapter();
                presenter.initOrderView();
                presenter.loadData(70002);
            } else {
                presenter.setScrollPosition(gridLayoutManager.findLastVisibleItemPosition());
            }
        }
    }

    /**
     * initViews初始化布局
     */
    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns. The manager is kept in a field so that lazyLoad and getGridLayoutManager
        // can reuse it.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(gridLayoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10003, 8));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The refresh listener is already set, and isViewCreated is set just before lazyLoad, so a
        // fragment that is already visible loads during initViews.
        isViewCreated = true;
        lazyLoad();
    }

    /**
     * 初始化CategoryPresenterImpl
     */
    @Override
    public void initPresenter() {
        // lazyLoad and onRefresh call presenter, so this must run before initViews.
        presenter = new CategoryPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return newsFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return newsFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return newsFragment.getCurrentNumText();
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return newsFragment.getTotalNumText();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return newsFragment.getFloatToTopLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view returned by super.onCreateView, using
        // IndexTodayCategoryFragment$$ViewBinder. onDestroyView undoes this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(final int position) {
        //暂未使用
    }

    @Override
    public LinearLayout getErrorLinear() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLinear() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getErrorButton() {
        return btnErrorReload;
    }

    @Override
    public View getCutLineView() {
        return newsFragment.getCutLineView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // baidu 页面计时开始
        PageStat.onPageStart(getClass().getSimpleName() + "_" + "cid=" + cid);
        StatService.onPageStart(activity.getApplicationContext(),
                PageNameUtil.getPageName("f_index_category", cid));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        String arg_cid = getArguments().getString("cid");
        // TextUtils.isEmpty treats a missing key (null) and an empty string alike. newInstance
        // never produces either, since cid 0 still becomes "0".
        if (!TextUtils.isEmpty(arg_cid)) {
            cid = arg_cid;
        }
        Logger.log("IndexTodayCategoryFragment_initRootView--cid-->" + cid);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with REQUEST_REFRESH instead of the 70002 used for the first
        // load.
        presenter.loadData(BaseGoodsPresenter.REQUEST_REFRESH);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view, so getters such as getOrderView return null until the view is
        // bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // Unlike IndexDdqListFragment, resume and pause here leave the shared pageVisible flag
        // untouched.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
