/*
 * Shows the new-arrival grid: a banner header, today's goods, and a footer whose load button is
 * bound in initAdapter. The day field picks which goods are requested. For day 0, onGoods replaces
 * the list; for day 1, it appends. loadData resets to today, loads the goods, and separately
 * fetches the "xbtj" banner urls into the header. initAdapter stores this instance in
 * YesterdayPresenter.arrivalPresenter, through which TodayNewsPresenter's reload button reaches
 * reload. initAdapter must run before loadData, since the header and adapter are created there.
 */
package com.sollavio.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.adapter.GoodsListAdapter;
import com.sollavio.shoppingguide.adapter.holder.XbtjFooterVH;
import com.sollavio.shoppingguide.adapter.holder.XbtjHeaderVH;
import com.sollavio.shoppingguide.model.EveryRushBannerBean;
import com.sollavio.shoppingguide.model.GoodsListData;
import com.sollavio.shoppingguide.model.response.ResponseData;
import com.sollavio.shoppingguide.network.ApiClient;
import com.sollavio.shoppingguide.network.ApiService;
import com.sollavio.shoppingguide.network.ParamEncoder;
import com.sollavio.shoppingguide.presenter.apresenter.YesterdayPresenter;
import com.sollavio.shoppingguide.presenter.fpresenter.contract.NewsArrivalPresenter;
import com.sollavio.shoppingguide.ui.fragment.view.NewsArrivalView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The 上新 grid: the new-arrival banner, today's new goods, and a footer that adds yesterday's.
 */
public class NewsArrivalPresenterImpl extends BaseGoodsPresenter implements NewsArrivalPresenter {

    private final NewsArrivalView view;
    /**
     * Kept so the banner answer in loadData can hand its urls to this header.
     */
    private XbtjHeaderVH header;
    /** 0 loads today's arrivals, 1 adds yesterday's. */
    private int day;

    public NewsArrivalPresenterImpl(NewsArrivalView view) {
        this.view = view;
    }

    @Override
    public void setScrollPosition(int position) {
        showScrollPosition(position);
    }

    @Override
    public void initAdapter() {
        RecyclerView recycler = view.getRecyclerView();
        LayoutInflater inflater = LayoutInflater.from(activity());
        header = new XbtjHeaderVH(inflater.inflate(R.layout.item_xbtj_header, recycler, false), activity());
        XbtjFooterVH footer = new XbtjFooterVH(inflater.inflate(R.layout.item_xbtj_footer, recycler, false), activity());
        footer.bindLoadButton();
        adapter = new GoodsListAdapter(activity(), Collections.<RecyclerView.ViewHolder>singletonList(header), footer);
        recycler.setAdapter(adapter);
        followScroll();
        // A static reference shared with other presenters; it points at the last grid whose
        // adapter was set up.
        YesterdayPresenter.arrivalPresenter = this;
    }

    /**
     * Loads today's arrivals and the banner; a pull-to-refresh also reloads the today header.
     */
    @Override
    public void loadData() {
        // Reset first, so the answer replaces the grid instead of appending to it.
        day = 0;
        // A pull-to-refresh also reloads the page header and passes REQUEST_REFRESH; any other
        // load passes 0.
        if (swipe().isRefreshing()) {
            view.refreshHeader();
            loadGoods(REQUEST_REFRESH);
        } else {
            loadGoods(0);
        }
        // Its own reload brings the banner back too.
        errorLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        ApiClient.create(ApiClient.BASE_URL)
                .getEveryRushBanners(ParamEncoder.params(activity(), "banner", "pos", "xbtj"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<EveryRushBannerBean>>>() {
                    @Override
                    public void call(ResponseData<List<EveryRushBannerBean>> response) {
                        // Only the urls are kept, in server order. An empty answer passes an empty
                        // list to the header.
                        List<String> urls = new ArrayList<>();
                        for (EveryRushBannerBean banner : response.getData()) {
                            urls.add(banner.getUrl());
                        }
                        header.loadBanners(urls);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The today page's reload: today's arrivals and the banner again, while the grid has its view.
     */
    public void reload() {
        if (view.getRecyclerView() != null) {
            // loadData sets day back to 0, so yesterday's goods are dropped and can be added
            // again.
            loadData();
        }
    }

    /**
     * Adds yesterday's arrivals under today's, once until today's load again.
     */
    public void loadYesterday() {
        // Example: after today's load day is 0, and the first call sets 1 and appends yesterday's
        // goods. A second call returns here; after loadData resets day to 0, the next call adds
        // them again.
        if (day == 1) {
            return;
        }
        day = 1;
        loadGoods(0);
    }

    @Override
    protected Observable<ResponseData<GoodsListData>> request(ApiService api) {
        // The day goes to the server as text, "0" or "1".
        return api.getGoodsList(ParamEncoder.params(activity(), "goods/list", "day", String.valueOf(day)));
    }

    @Override
    protected void onGoods(GoodsListData data) {
        if (day == 0) {
            adapter.setGoods(data.getList());
        } else {
            adapter.addGoods(data.getList());
        }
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
        // This grid gives no separate loading layout.
        return null;
    }

    @Override
    protected View errorLayout() {
        return view.getLinearErrorReload();
    }

    @Override
    protected View[] floatViews() {
        return new View[]{view.getFloatBtnLayout(), view.getFloatBtnNumLayout(), view.getFloatBtnNumCurrent(),
                view.getFloatBtnNumTotal(), view.getFloatToTopLayout()};
    }
}
