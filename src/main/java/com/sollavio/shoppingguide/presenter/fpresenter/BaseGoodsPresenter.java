package com.sollavio.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.adapter.GoodsListAdapter;
import com.sollavio.shoppingguide.model.GoodsListData;
import com.sollavio.shoppingguide.model.response.ResponseData;
import com.sollavio.shoppingguide.network.ApiClient;
import com.sollavio.shoppingguide.network.ApiService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * What the goods list pages share: loading a page of goods with its loading, error and refresh
 * states, and the float button (counter while scrolling, back-to-top when still).
 */
public abstract class BaseGoodsPresenter {

    /** Pull-to-refresh. */
    public static final int REQUEST_REFRESH = 70001;
    /** A float button shows once the last visible position passes this. */
    private static final int FLOAT_FROM_POSITION = 5;

    protected GoodsListAdapter adapter;

    protected abstract Activity activity();

    protected abstract RecyclerView recycler();

    protected abstract SwipeToLoadLayout swipe();

    protected abstract View loadingLayout();

    protected abstract View errorLayout();

    /** The float button views: button, counter, current and total texts, back-to-top. */
    protected abstract View[] floatViews();

    protected abstract Observable<ResponseData<GoodsListData>> request(ApiService api);

    protected abstract void onGoods(GoodsListData data);

    protected void loadGoods(final int requestCode) {
        if (requestCode != REQUEST_REFRESH && loadingLayout() != null) {
            loadingLayout().setVisibility(View.VISIBLE);
        }
        errorLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoods(requestCode);
            }
        });
        request(ApiClient.create(ApiClient.BASE_URL))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<GoodsListData>>() {
                    @Override
                    public void call(ResponseData<GoodsListData> response) {
                        if (response.getStatus() != 0) {
                            showState(true);
                            return;
                        }
                        showState(false);
                        onGoods(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showState(true);
                    }
                });
    }

    private void showState(boolean error) {
        if (loadingLayout() != null) {
            loadingLayout().setVisibility(View.GONE);
        }
        errorLayout().setVisibility(error ? View.VISIBLE : View.GONE);
        swipe().setRefreshing(false);
    }

    /**
     * Shows the number of the last goods in view and the goods count on the float counter; the float
     * button shows past the first screen, and its back-to-top scrolls this list to the top.
     */
    protected void showScrollPosition(int position) {
        View[] views = floatViews();
        if (views[0] == null) {
            return;
        }
        views[0].setVisibility(position > FLOAT_FROM_POSITION ? View.VISIBLE : View.GONE);
        ((TextView) views[2]).setText(String.valueOf(adapter == null ? 0 : adapter.goodsNumberAt(position)));
        ((TextView) views[3]).setText(String.valueOf(adapter == null ? 0 : adapter.getGoodsCount()));
        views[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler().scrollToPosition(0);
                showScrollPosition(0);
            }
        });
    }

    /**
     * While the list moves the counter shows in place of back-to-top.
     */
    protected void followScroll() {
        recycler().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                View[] views = floatViews();
                boolean scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                views[1].setVisibility(scrolling ? View.VISIBLE : View.GONE);
                views[4].setVisibility(scrolling ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                showScrollPosition(((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition());
            }
        });
    }
}
