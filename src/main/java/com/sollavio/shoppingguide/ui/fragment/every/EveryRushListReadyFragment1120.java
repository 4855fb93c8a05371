/*
 * Fills the 限时抢 screen's upcoming-rush list and its banner from two independent RxJava requests,
 * each subscribed on the io scheduler and observed on the main thread. Views are created and the
 * adapter is attached in inflateContentView. initViews then records this instance in a static
 * field and loads at once, and the static refresh() reloads whichever instance registered last.
 * The goods request stops the parent EveryRushFragment's static swipe layout from refreshing on
 * both success and failure.
 */
package com.sollavio.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.HolderCreator;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.adapter.RecHalfFareIngListAdapter1120;
import com.sollavio.shoppingguide.adapter.holder.EveryRushBannerHolder;
import com.sollavio.shoppingguide.model.EveryRushBannerBean;
import com.sollavio.shoppingguide.model.EveryRushGoodsBean;
import com.sollavio.shoppingguide.model.response.ResponseData;
import com.sollavio.shoppingguide.model.response.ResponseEveryRush;
import com.sollavio.shoppingguide.network.ApiClient;
import com.sollavio.shoppingguide.network.ApiService;
import com.sollavio.shoppingguide.network.ParamEncoder;
import com.sollavio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.sollavio.shoppingguide.util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 限时抢-即将开抢列表: the goods that start later, headed by a banner of upcoming rushes.
 */
public final class EveryRushListReadyFragment1120 extends BaseChildFragment {

    /** The page shown last; refresh() reloads it. */
    private static EveryRushListReadyFragment1120 current;

    private ConvenientBanner<EveryRushBannerBean> banner;
    /**
     * Created empty in inflateContentView and refilled by each goods response.
     */
    private RecHalfFareIngListAdapter1120 goodsAdapter;

    public static EveryRushListReadyFragment1120 newInstance(String parameter) {
        Bundle bundle = new Bundle();
        bundle.putString("typeString", parameter);
        EveryRushListReadyFragment1120 f = new EveryRushListReadyFragment1120();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Precondition: some instance must have run initViews first, because that is where current is
     * set.
     */
    public static void refresh() {
        current.initData();
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_every_rush_ready, container, false);
        banner = (ConvenientBanner<EveryRushBannerBean>) rootView.findViewById(R.id.banner_every_ready);
        RecyclerView recycler = (RecyclerView) rootView.findViewById(R.id.recycler_every_ready);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler.addItemDecoration(new SpaceItemDecoration(10010, 8));
        // Starts with an empty list so the recycler already has an adapter when the response
        // arrives.
        goodsAdapter = new RecHalfFareIngListAdapter1120(this, getActivity(), new ArrayList<EveryRushGoodsBean>());
        recycler.setAdapter(goodsAdapter);
    }

    @Override
    protected void initViews() {
        // Registered only after the views exist, so refresh() never reaches an instance without
        // bound views.
        current = this;
        // Loads as soon as the views are set up, not when the page first becomes visible.
        initData();
    }

    @Override
    public void initData() {
        // Each call builds a new service and sends both requests; their callbacks run
        // independently and may arrive in either order.
        ApiService api = ApiClient.create(ApiClient.BASE_URL);
        // Work runs on the io scheduler and callbacks on the main thread, which lets them touch
        // views.
        api.getEveryRushList(ParamEncoder.params(context, "ddq/every", "rob", "1", "type", "2"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRush>() {
                    @Override
                    public void call(ResponseEveryRush response) {
                        // Stops the parent's refresh indicator; the error callback does the same,
                        // so a failed load also ends the spinner.
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        List<EveryRushGoodsBean> goods = response.getData();
                        // Each start_time needs at least 16 characters, otherwise substring throws
                        // and the adapter keeps its old data.
                        for (EveryRushGoodsBean item : goods) {
                            // "yyyy-MM-dd HH:mm:ss" -> "HH:mm", when the rush starts.
                            item.setRushRoundTag(item.getStart_time().substring(11, 16));
                        }
                        // Replaces the adapter's data with the list whose round tags were just
                        // set.
                        goodsAdapter.setData(goods);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        throwable.printStackTrace();
                    }
                });
        api.getEveryRushBanners(ParamEncoder.params(context, "banner", "pos", "every"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<EveryRushBannerBean>>>() {
                    @Override
                    public void call(ResponseData<List<EveryRushBannerBean>> response) {
                        // Looping is turned on only for two or more banners; a single banner or
                        // none stays still.
                        banner.setCanLoop(response.getData().size() > 1);
                        // The HolderCreator makes a fresh holder for each page, and the pages are
                        // the response's banner list.
                        banner.setPages(new HolderCreator() {
                            @Override
                            public Object createHolder() {
                                EveryRushBannerHolder holder = new EveryRushBannerHolder();
                                holder.setOnItemClickListener(new EveryRushBannerHolder.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                    }
                                });
                                return holder;
                            }
                        }, response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed banner request only prints the trace, and the banner keeps
                        // whatever it showed before.
                        throwable.printStackTrace();
                    }
                });
    }
}
