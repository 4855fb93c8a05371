/*
 * Shows one category of the today pager using the shared goods loading of BaseGoodsPresenter.
 * initAdapter has to run before initOrderView, since that method uses the order header it creates.
 * The adapter's first two rows are the image header and an order bar. A second order bar belongs
 * to the page and shows only once both header rows have scrolled off. Choosing an order on either
 * bar syncs both bars and reloads the list in that order.
 */
package com.sollavio.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.adapter.GoodsListAdapter;
import com.sollavio.shoppingguide.adapter.holder.TodayCategoryListHeader1VH;
import com.sollavio.shoppingguide.adapter.holder.TodayCategoryListHeader2VH;
import com.sollavio.shoppingguide.model.GoodsListData;
import com.sollavio.shoppingguide.model.response.ResponseData;
import com.sollavio.shoppingguide.network.ApiService;
import com.sollavio.shoppingguide.network.ParamEncoder;
import com.sollavio.shoppingguide.presenter.fpresenter.contract.CategoryPresenter;
import com.sollavio.shoppingguide.ui.fragment.contract.CategoryView;
import com.sollavio.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.Arrays;

import rx.Observable;

/**
 * A category of the today pager: the category's image, the order bar, and its goods in the
 * chosen order. The page's own order bar shows once the list's one has scrolled away.
 */
public class CategoryPresenterImpl extends BaseGoodsPresenter implements CategoryPresenter {

    private final CategoryView view;
    private TodayCategoryListHeader1VH imageHeader;
    private TodayCategoryListHeader2VH orderHeader;
    /**
     * Starts at 0, so the first request sends sort=0 until the user picks another order.
     */
    private int order;

    public CategoryPresenterImpl(CategoryView view) {
        this.view = view;
    }

    @Override
    public void setScrollPosition(int position) {
        showScrollPosition(position);
    }

    @Override
    public void initAdapter() {
        RecyclerView recycler = view.getRecyclerGoodsList();
        LayoutInflater inflater = LayoutInflater.from(activity());
        imageHeader = new TodayCategoryListHeader1VH(inflater.inflate(R.layout.item_category_header1, recycler, false), activity());
        orderHeader = new TodayCategoryListHeader2VH(inflater.inflate(R.layout.item_category_header2, recycler, false), activity());
        orderHeader.showOrderByView();
        // Has no footer, so the header rows sit at positions 0 and 1 and the goods start at
        // position 2.
        adapter = new GoodsListAdapter(activity(), Arrays.<RecyclerView.ViewHolder>asList(imageHeader, orderHeader), null);
        recycler.setAdapter(adapter);
        followScroll();
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Position 1 is the in-list order bar. When the first visible row is 2 or later,
                // that bar is off screen and the page's bar takes its place.
                boolean listBarGone = view.getGridLayoutManager().findFirstVisibleItemPosition() > 1;
                view.getOrderView().setVisibility(listBarGone ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initOrderView() {
        GoodsListOrderByView.OnOrderChangeListener listener = new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(int newOrder) {
                // Saved before reloading, because request reads it to build the sort parameter.
                order = newOrder;
                // Both bars show the list's order.
                view.getOrderView().setOrder(newOrder);
                orderHeader.orderByView.setOrder(newOrder);
                // Code 0 is not REQUEST_REFRESH, so the loading layout shows while the new order
                // loads.
                loadData(0);
            }
        };
        view.getOrderView().setOnOrderChangeListener(listener);
        orderHeader.orderByView.setOnOrderChangeListener(listener);
    }

    @Override
    public void loadData(int requestCode) {
        loadGoods(requestCode);
    }

    @Override
    protected Observable<ResponseData<GoodsListData>> request(ApiService api) {
        // The category id and the current order go to the "goods/list" route as encoded
        // parameters.
        return api.getGoodsList(ParamEncoder.params(activity(), "goods/list", "cid", view.getCid(), "sort", String.valueOf(order)));
    }

    @Override
    protected void onGoods(GoodsListData data) {
        imageHeader.loadImage(data.getImage());
        // Replaces the goods rather than appending, so each load shows only the newest page.
        adapter.setGoods(data.getList());
    }

    @Override
    protected Activity activity() {
        return view.getHostActivity();
    }

    @Override
    protected RecyclerView recycler() {
        return view.getRecyclerGoodsList();
    }

    @Override
    protected SwipeToLoadLayout swipe() {
        return view.getSwipeLayout();
    }

    @Override
    protected View loadingLayout() {
        return view.getLoadingLinear();
    }

    @Override
    protected View errorLayout() {
        return view.getErrorLinear();
    }

    @Override
    protected View[] floatViews() {
        // The order has to match the indexes BaseGoodsPresenter reads: button, counter, current,
        // total, then back-to-top.
        return new View[]{view.getFloatBtnLayout(), view.getFloatBtnNumLayout(), view.getFloatBtnNumCurrent(),
                view.getFloatBtnNumTotal(), view.getFloatToTopLayout()};
    }
}
