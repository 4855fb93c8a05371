/*
 * Shows the goods of one flash-sale round as a vertical pull-to-refresh list, acting as the view
 * for a DdqListPresenterImpl that it creates and that reaches the widgets through the DdqListView
 * getters. newInstance stores the round as an argument, inflateContentView reads it back, and
 * initViews configures the list before calling lazyLoad. The first lazyLoad that finds no adapter
 * has the presenter build one and request data, and later calls only hand over a scroll position.
 * Page start and end go to PageStat as the fragment becomes visible or invisible, and resume and
 * pause update the shared pageVisible flag.
 */
package com.sollavio.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.model.RushBuyRoundBean;
import com.sollavio.shoppingguide.presenter.fpresenter.BaseGoodsPresenter;
import com.sollavio.shoppingguide.presenter.fpresenter.DdqListPresenterImpl;
import com.sollavio.shoppingguide.presenter.fpresenter.contract.DdqListPresenter;
import com.sollavio.shoppingguide.ui.fragment.contract.DdqListView;
import com.sollavio.shoppingguide.ui.fragment.base.BaseFragment;
import com.sollavio.shoppingguide.ui.widget.BetterRecyclerView;
import com.sollavio.shoppingguide.util.SpaceItemDecoration;
import com.sollavio.shoppingguide.util.log.Logger;
import com.xckj.stat.sdk.page.PageStat;

/**
 * 首页限时抢商品列表页面
 */
public class IndexDdqListFragment extends BaseFragment implements
        OnRefreshListener,
        OnItemClickListener, DdqListView {

    /**
     * Shared by every instance of this fragment. onPause() sets it to 1 and onResume() sets it back to 0, so
     * the last instance through either call decides the value.
     */
    public static int pageVisible = 0;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList; // 商品列表视图
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout; // 刷新视图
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
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    private DdqListPresenter presenter; // 限时抢页面展示处理 p 层
    private LinearLayoutManager layoutManager;
    /**
     * Starts as an empty bean so it is non-null before inflateContentView runs. inflateContentView then
     * replaces it with the bean from the arguments.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean(); // 抢购当前场次
    private int pageIndex = 0;

    /**
     * Stores the round under the "rushBuyRound" key that inflateContentView reads back.
     * getArguments() there is null unless the fragment was created through this method.
     */
    public static IndexDdqListFragment newInstance(RushBuyRoundBean rushBuyRound) {
        Bundle args = new Bundle();
        args.putSerializable("rushBuyRound", rushBuyRound);
        IndexDdqListFragment fragment = new IndexDdqListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // 当前不可见时，调用关闭页面浏览日志
        if (pageShown) {
            PageStat.onPageEnd();
        }
    }

    /**
     * 懒加载，isVisibleToUser && isViewCreated 时加载数据
     */
    @Override
    protected void lazyLoad() {
        Logger.log("IndexDdqListFragment_lazyLoad--isVisible-->" + isVisibleToUser);
        if (isVisibleToUser && isViewCreated) {
            // Position 1 is set first and stays for the first load. When an adapter already exists
            // it is replaced by the last visible row, so rows 0 to 5 on screen give 5. With no
            // rows laid out, LinearLayoutManager reports RecyclerView.NO_POSITION, which is -1.
            presenter.setScrollPosition(1);
            // A missing adapter marks the first load. The presenter builds the adapter and then
            // requests data with the fixed code 70004, while onRefresh passes REQUEST_REFRESH
            // instead. Both calls are skipped while activity is null.
            if (recyclerGoodsList.getAdapter() == null) {
                if (activity != null) {
                    presenter.initAdapter();
                    presenter.loadData(70004);
                }
            } else {
                presenter.setScrollPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    /**
     * initViews初始化布局
     */
    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 0));
        // Set just before lazyLoad so that its check passes if the fragment is already visible. If
        // the fragment is not yet visible, this call does nothing. The refresh listener is
        // attached only after this first attempt.
        isViewCreated = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * 初始化DdqListPresenterImpl
     */
    @Override
    public void initPresenter() {
        // lazyLoad and onRefresh both use presenter, so this must run before initViews. The
        // presenter gets this fragment and reads the widgets through its getters.
        presenter = new DdqListPresenterImpl(this);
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
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }


    /**
     * The layout binds no placeholder, footer or error-text views, so getPlaceholderRelative,
     * getPlaceholderLinear, getPlaceholderText, getErrorText and getFooterLinear return null to
     * the presenter.
     */
    @Override
    public RelativeLayout getPlaceholderRelative() {
        return null;
    }

    @Override
    public LinearLayout getPlaceholderLinear() {
        return null;
    }

    @Override
    public TextView getPlaceholderText() {
        return null;
    }

    @Override
    public TextView getErrorText() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onItemClick(final int position) {
        //暂未使用
    }

    @Override
    public LinearLayout getFooterLinear() {
        return null;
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
    public Button getErrorButton() {
        return btnErrorReload;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The name joins the runtime class name with the round's show text, so a round_show of
        // "10:00" gives "IndexDdqListFragment_10:00". rushBuyRound must be non-null here.
        // getSerializable returns null when the key is absent, and inflateContentView would then
        // replace the default bean with null.
        PageStat.onPageStart(getClass().getSimpleName() + "_" + rushBuyRound.getRound_show());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with REQUEST_REFRESH rather than the 70004 that lazyLoad uses.
        presenter.loadData(BaseGoodsPresenter.REQUEST_REFRESH);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, getters such as getRecyclerGoodsList return null until the view is
        // created and bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        pageVisible = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageVisible = 1;
    }
}
