/*
 * Shows one category's goods in a two-column grid, with a sort bar, loading and error panels, and
 * pull-to-refresh. It is the view for a GoodsListPresenterImpl, which reads the views, layout
 * manager and category tag back through the getters. The tag enters through newInstance's
 * arguments and is read in inflateContentView. It then names the page in the analytics calls made
 * by onVisible and onInvisible. The first load waits in lazyLoad until the page is visible and
 * initViews has run; after that, pull-to-refresh reloads.
 */
package com.sollavio.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.sollavio.shoppingguide.presenter.fpresenter.GoodsListPresenterImpl;
import com.sollavio.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter;
import com.sollavio.shoppingguide.ui.fragment.view.GoodsListView;
import com.sollavio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.sollavio.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.sollavio.shoppingguide.ui.widget.BetterRecyclerView;
import com.sollavio.shoppingguide.ui.widget.GoodsListOrderByView;
import com.sollavio.shoppingguide.util.PageNameUtil;
import com.sollavio.shoppingguide.util.SpaceItemDecoration;
import com.sollavio.shoppingguide.util.log.Logger;
import com.xckj.stat.sdk.page.PageStat;

/**
 * <p>
 * 九块九包邮商品-列表
 */
public class NineNineListFragment extends BaseChildFragment implements OnRefreshListener,
        OnItemClickListener, GoodsListView {
    /**
     * Used as the prefix of every log line, and of the PageStat page name built in onVisible.
     */
    private static String TAG = NineNineListFragment.class.getSimpleName();
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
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
    @Bind(R.id.order_view_nine_nine_list)
    GoodsListOrderByView orderView;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Stays "" unless inflateContentView finds a non-empty "category_tag" argument, so a null or
     * empty tag leaves it at "".
     */
    private String categoryTag = "";

    /**
     * Set in initPresenter. lazyLoad and onRefresh call it without a check, so initPresenter must
     * have run first.
     */
    private GoodsListPresenter presenter;

    /**
     * Built in initViews and handed to the presenter through getLayoutManager; it is null before
     * initViews.
     */
    private GridLayoutManager layoutManager;

    public static void reset() {
    }

    /**
     * 新建NineNineListFragment实例
     */
    public static NineNineListFragment newInstance(String categoryTag) {
        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag);
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (pageShown) {
            Logger.debug(TAG + "_onInvisible--isVisible-->" + IndexNineNineFragment.visible);
            Logger.debug(TAG + "_onInvisible--category_tag-->" + categoryTag);
            PageStat.onPageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), PageNameUtil.getPageName("f_nine", categoryTag));// 手动采集页面名称
        }

    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyLoad() {
        // Runs only when the fragment is visible and initViews has set isViewCreated.
        if (isVisibleToUser && isViewCreated) {
            Logger.debug(TAG + "_lazyLoad--category_tag-->" + categoryTag);
            presenter.setScrollPosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                // With no host activity the load is skipped, but the adapter stays null. The next
                // lazyLoad that runs while the fragment is visible therefore tries the initial
                // load again.
                if (activity != null) {
                    presenter.initAdapter();
                    // The initial load passes 70002, while onRefresh passes REQUEST_REFRESH.
                    presenter.loadData(70002);
                }

            } else {
                // The adapter already exists, so no reload happens and only layoutManager.findLastVisibleItemPosition() is
                // passed on.
                presenter.setScrollPosition(layoutManager.findLastVisibleItemPosition());
            }
        }

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryTag() {
        return categoryTag;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexNineNineFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexNineNineFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return IndexNineNineFragment.getFloatBtnNumCurrent();
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return IndexNineNineFragment.getFloatBtnNumTotal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The @Bind fields stay null until bind runs here, and initViews and lazyLoad dereference
        // them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexNineNineFragment.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    protected void initViews() {
        // Two spans give two goods in each row. setHasFixedSize spares a full relayout when items
        // change.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10006, 8));
        // lazyLoad checks isViewCreated, so it is set first. The refresh listener is attached only
        // after the first load attempt.
        isViewCreated = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new GoodsListPresenterImpl(this);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        Logger.debug(TAG + "_onVisible--isVisible-->" + IndexNineNineFragment.visible);
        Logger.debug(TAG + "_onVisible--category_tag-->" + categoryTag);
        PageStat.onPageStart(TAG + "_categoryTag=" + categoryTag);
        // 手动采集页面名称
        StatService.onPageStart(activity.getApplicationContext(), PageNameUtil.getPageName("f_nine", categoryTag));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);
        // getArguments is null unless setArguments was called, as newInstance does. The local
        // categoryTag shadows the field, and the field is overwritten only when the value is
        // non-empty.
        String categoryTag = getArguments().getString("category_tag");
        if (!TextUtils.isEmpty(categoryTag)) {
            this.categoryTag = categoryTag;
        }
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        presenter.loadData(BaseGoodsPresenter.REQUEST_REFRESH);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug(TAG + "_onStart--category_tag-->" + categoryTag);
    }

    @Override
    public void onDestroyView() {
        // After unbind the bound fields are null until the next onCreateView. Getters called in
        // between hand null views to the presenter.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // The resume, pause and start callbacks only log the category tag.
        super.onResume();
        Logger.debug(TAG + "_onResume--category_tag-->" + categoryTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(TAG + "_onPause--category_tag-->" + categoryTag);
    }
}
