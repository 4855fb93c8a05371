/*
 * Shows the goods of one 九块九 tag, in the order picked in the order bar. initAdapter sets an
 * adapter with no header or footer, follows the list's scrolling, and listens to the order bar. A
 * new order is stored and the list is reloaded with request code 0. request sends "goods/list"
 * with the view's tag and the order, and onGoods replaces the shown goods. The remaining overrides
 * hand this class's views, including the five float views, to the inherited loading code.
 */
package com.sollavio.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sollavio.shoppingguide.adapter.GoodsListAdapter;
import com.sollavio.shoppingguide.model.GoodsListData;
import com.sollavio.shoppingguide.model.response.ResponseData;
import com.sollavio.shoppingguide.network.ApiService;
import com.sollavio.shoppingguide.network.ParamEncoder;
import com.sollavio.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter;
import com.sollavio.shoppingguide.ui.fragment.view.GoodsListView;
import com.sollavio.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.Collections;

import rx.Observable;

/**
 * A 九块九 list: the goods of its tag in the order chosen in the order bar.
 */
public class GoodsListPresenterImpl extends BaseGoodsPresenter implements GoodsListPresenter {

    private final GoodsListView view;
    /**
     * Stays 0 until the order bar reports a change, and is sent as "sort".
     */
    private int order;

    public GoodsListPresenterImpl(GoodsListView view) {
        this.view = view;
    }

    @Override
    public void setScrollPosition(int position) {
        showScrollPosition(position);
    }

    @Override
    public void initAdapter() {
        // The empty header list and null footer give a plain list of goods.
        adapter = new GoodsListAdapter(activity(), Collections.<RecyclerView.ViewHolder>emptyList(), null);
        view.getRecyclerView().setAdapter(adapter);
        followScroll();
        view.getOrderView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(int newOrder) {
                order = newOrder;
                // Code 0 is the same code NewsArrivalPresenterImpl uses for a load that is not a
                // pull-to-refresh.
                loadData(0);
            }
        });
    }

    @Override
    public void loadData(int requestCode) {
        loadGoods(requestCode);
    }

    @Override
    protected Observable<ResponseData<GoodsListData>> request(ApiService api) {
        // The tag is read from the view on each request, and the order is sent as text. Example:
        // order 2 sends "sort" = "2".
        return api.getGoodsList(ParamEncoder.params(activity(), "goods/list", "tag", view.getCategoryTag(), "sort", String.valueOf(order)));
    }

    @Override
    protected void onGoods(GoodsListData data) {
        // setGoods replaces the list, so a change of order shows only the newly sorted goods.
        adapter.setGoods(data.getList());
    }

    @Override
    protected Activity activity() {
        return view.getHostActivity();
    }

    @Override
    protected RecyclerView recycler() {
        return view.getRecyclerView();
    }

    @Override
    protected SwipeToLoadLayout swipe() {
        return view.getSwipeToLoadLayout();
    }

    @Override
    protected View loadingLayout() {
        return view.getLinearLoading();
    }

    @Override
    protected View errorLayout() {
        return view.getLinearErrorReload();
    }

    @Override
    protected View[] floatViews() {
        // The same five float views, in the same order, as NewsArrivalPresenterImpl returns.
        return new View[]{view.getFloatBtnLayout(), view.getFloatBtnNumLayout(), view.getFloatBtnNumCurrent(),
                view.getFloatBtnNumTotal(), view.getFloatToTopLayout()};
    }
}
