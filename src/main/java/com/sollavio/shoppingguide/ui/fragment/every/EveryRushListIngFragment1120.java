/*
 * Shows a list of goods that each carry a live countdown. initViews sets up the RecyclerView and
 * calls loadData. loadData cancels the old timers and fetches the list with an RxJava request. On
 * success, showGoods tags each item with its round time and seconds left, hands the list to the
 * adapter, and starts one IntervalCountDown per item. An empty result switches the parent pager to
 * its second page. Tapping an item fetches a link and opens it through WebLauncher. The scroll
 * listener turns the parent's pull-to-refresh on or off from the cut line's screen position and
 * the first visible item.
 */
package com.sollavio.shoppingguide.ui.fragment.every;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.adapter.RecHalfFareIngListAdapter1120;
import com.sollavio.shoppingguide.network.ApiClient;
import com.sollavio.shoppingguide.network.ParamEncoder;
import com.sollavio.shoppingguide.model.EveryRushGoodsBean;
import com.sollavio.shoppingguide.model.response.ResponseEveryRush;
import com.sollavio.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.sollavio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.sollavio.shoppingguide.util.SpaceItemDecoration;
import com.sollavio.shoppingguide.util.common.DensityUtil;
import com.sollavio.shoppingguide.util.log.Logger;
import com.sollavio.shoppingguide.util.IntervalCountDown;
import com.sollavio.shoppingguide.util.time.TimeUtil;
import com.sollavio.shoppingguide.util.web.WebLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 限时抢-限时抢中列表
 */

public final class EveryRushListIngFragment1120 extends BaseChildFragment {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;

    /**
     * initData replaces the adapter instead of reusing it. The click listener set in showGoods
     * belongs to whichever adapter is current when showGoods runs.
     */
    private RecHalfFareIngListAdapter1120 goodsAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the raw list from the last successful response. showGoods tags these same objects and
     * exposes them as displayedGoods.
     */
    private List<EveryRushGoodsBean> rushGoods = new ArrayList<>();
    /**
     * The list that the adapter and the timers index by position.
     */
    private List<EveryRushGoodsBean> displayedGoods = new ArrayList<>();
    /**
     * Static, and set to the root view in onCreateView and onActivityCreated; each new instance
     * overwrites it.
     */
    protected static View contentView;
    /**
     * One timer per item of displayedGoods, and each timer's index matches its item's position.
     * loadData cancels and replaces them before each fetch.
     */
    List<IntervalCountDown> countDownTimers = new ArrayList<>();

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);

        if (!TextUtils.isEmpty(getArguments().getString("typeString"))) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        contentView = getView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView has returned, when getView yields the root
        // view.
        contentView = getView();
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 8));
        // The adapter starts with the empty displayedGoods list. showGoods later passes the
        // fetched list to it through setData.
        goodsAdapter = new RecHalfFareIngListAdapter1120(this, getActivity(), displayedGoods);
        recyclerGoodsList.setAdapter(goodsAdapter);
        recyclerGoodsList.addOnScrollListener(new ScrollListener());
        //调用初始化数据
        isViewCreated = true;
        lazyLoad();
        // First fetch. Later fetches come from initData, through the parent's pull-to-refresh.
        loadData();

    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && !isViewCreated) {
        }
    }

    @Override
    public void initData() {
        // The parent's onRefresh calls this. It builds a new empty list and adapter so the old
        // rows disappear at once, then fetches again; loadData stops the old timers.
        refreshLayout(true);
        displayedGoods = new ArrayList<>();
        goodsAdapter = new RecHalfFareIngListAdapter1120(this, getActivity(), displayedGoods);
        recyclerGoodsList.setAdapter(goodsAdapter);
        loadData();
    }
    private void loadData() {

        // Timers must stop before the list is replaced. Each onTick writes into displayedGoods at
        // a fixed position, and that position may not exist in the new list.
        if (countDownTimers.size()>0){
            for (IntervalCountDown countDown:countDownTimers){
                countDown.cancel();
            }
            countDownTimers = new ArrayList<>();
        }

        Map<String, Object> map = new HashMap<>();
        //调用接口地址
        map.put("r", ParamEncoder.encode("ddq/every"));
        map.put("rob", ParamEncoder.encode("1"));
        map.put("type", ParamEncoder.encode("1"));
        // The request runs on the io scheduler and delivers its result on the main thread, where
        // views and the adapter may be touched.
        ApiClient.create(ApiClient.BASE_URL).getEveryRushList(ParamEncoder.encodeParams(map, context)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseEveryRush>() {
            @Override
            public void call(ResponseEveryRush responseEveryRush) {
                // Only a non-null response with status 0 replaces the goods; errors are printed
                // and leave the list as it was.
                // Uses the parent's static swipeLayout, so a parent must have been created.
                EveryRushFragment.swipeLayout.setRefreshing(false);
                if (responseEveryRush != null && responseEveryRush.getStatus() == 0) {
                    rushGoods = responseEveryRush.getData();
                    showGoods(rushGoods);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                EveryRushFragment.swipeLayout.setRefreshing(false);
                throwable.printStackTrace();
            }
        });
    }

    /***
     * 格式话数据
     *
     * @param rushGoods
     */
    private void showGoods(List<EveryRushGoodsBean> rushGoods) {
        List<EveryRushGoodsBean> tempList = new ArrayList<>();
        for (EveryRushGoodsBean data : rushGoods) {
            // Takes the characters from length-8 up to length-3 of start_time. For a value ending
            // in "10:00:00" this gives "10:00". start_time must have at least 8 characters, or
            // substring throws.
            data.setRushRoundTag(data.getStart_time().substring(data.getStart_time().length() - 8, data.getStart_time().length() - 3));
            long startTime = TimeUtil.dateToMillis(data.getStart_time());
            Logger.debug("EveryRushListIngFragment1120_formatToShortData---Start_time->" + data.getStart_time());
            Logger.debug("EveryRushListIngFragment1120_formatToShortData---qiang_sort->" + data.getQiang_sort());
            long qiangSort = TimeUtil.sortToMillis(data.getQiang_sort());
            data.setCountTag(RecHalfFareIngListAdapter1120.COUNT_TAG_RUSHING);
            // Seconds, as createCountDown multiplies it by 1000: start and length are ms, server_time
            // seconds. E.g. 1000000 + 600000 ms (1600 s) - 1300 s gives 300, a 300000 ms timer.
            long countDownTime = (startTime + qiangSort) / 1000 - data.getServer_time();
            Logger.debug("EveryRushListIngFragment1120_formatToShortData--countTime-->" + countDownTime);
            data.setCountTime(countDownTime);
            tempList.add(data);
        }

        // displayedGoods now holds the same item objects as rushGoods, with the tags set above.
        displayedGoods = tempList;
        if (displayedGoods.size() > 0) {
            goodsAdapter.setData(displayedGoods);
        } else {
            // No goods came back, so the parent moves to its second page. The timer loop below
            // then runs zero times.
            EveryRushFragment.setCurrentPage(1);
        }

        for (int i = 0; i < displayedGoods.size(); i++) {
            countDownTimers.add(createCountDown(displayedGoods.get(i), i));
        }

        // Set after each fetch. The item is looked up through getItem when the click happens, so
        // it follows the adapter's current data.
        goodsAdapter.setOnItemClickListener(new RecHalfFareIngListAdapter1120.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openGoodsDetail(goodsAdapter.getItem(position).getId());
            }
        });
    }

    private IntervalCountDown createCountDown(final EveryRushGoodsBean data, final int position) {
        // countTime is in seconds, so multiplying by 1000 gives the timer length in milliseconds;
        // for example, 300 s becomes 300000 ms.
        long endTime = data.getCountTime() * 1000L;
        IntervalCountDown countDownTimer = new IntervalCountDown(endTime, 10) {
            @Override
            public void onFinish() {
                // Only the adapter is told that the countdown ended; the list is not fetched again
                // here.
                goodsAdapter.finishCountDown();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Stores the whole seconds left in the item at this position; for example, 299500
                // ms becomes 299 s. The adapter then redraws the countdowns.
                displayedGoods.get(position).setCountTime(millisUntilFinished / 1000);
                refreshLayout(true);
                goodsAdapter.refreshCountDown();
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    private void openGoodsDetail(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamEncoder.encode("ddq/miu"));
        // Concatenating with "" turns a null id into the text "null" instead of throwing.
        map.put("id", ParamEncoder.encode("" + id));
        ApiClient.create(ApiClient.BASE_URL)
                .getEveryRushIntentData(ParamEncoder.encodeParams(map, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRushIntentData>() {
                    @Override
                    public void call(ResponseEveryRushIntentData responseEveryRushIntentData) {
                        // Only status 0 opens the link. Any other status does nothing, and the
                        // toast appears only when the request itself fails.
                        if (responseEveryRushIntentData != null && responseEveryRushIntentData.getStatus() == 0) {
                            String url = responseEveryRushIntentData.getData().getUrl();
                            WebLauncher.open(getActivity(), url, 30000);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(context, R.string.error_reminder, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * With true, it asks the root view for a new layout pass if that view exists. With false, it
     * invalidates the view and needs getView to be non-null. Every call in this class passes true.
     */
    private void refreshLayout(boolean isRequestLayout) {
        if (isRequestLayout) {
            if (getView() != null) {
                Logger.debug("EveryRushListIngFragment1120_getRequest--isLayoutRequested-->" + getView().isLayoutRequested());
                getView().requestLayout();
            }
        } else {
            getView().invalidate();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (pageShown) {
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onLazyDestroy() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The timers touch the list and the view; initViews starts them again with a new view.
        for (IntervalCountDown countDown : countDownTimers) {
            countDown.cancel();
        }
    }

    /***
     * 要传的参数
     *
     * @param parameter
     * @return
     */
    public static EveryRushListIngFragment1120 newInstance(String parameter) {
        // Create through this method, because inflateContentView reads the arguments without a null
        // check.
        Bundle bundle = new Bundle();
        bundle.putString("typeString", parameter);
        EveryRushListIngFragment1120 f = new EveryRushListIngFragment1120();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Attached in initViews. It listens to this fragment's own list but controls the parent's
     * static swipeLayout.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            refreshLayout(true);

            // Starting at -100 means that when there is no cut line view, top stays at or below
            // 200 and refresh is turned off.
            int top = -100;
            if (EveryRushFragment.cutLineView != null) {
                int[] location = new int[2];
                EveryRushFragment.cutLineView.getLocationOnScreen(location);
                top = location[1];
                // top is the cut line's y position on screen, converted from pixels to dp for the
                // thresholds below.
                top = DensityUtil.px2dip(context.getApplicationContext(), top);
            }
            int first = layoutManager.findFirstVisibleItemPosition();
            Logger.debug("RecyclerViewListener_onScrollStateChanged--top-->" + top);
            Logger.debug("RecyclerViewListener_onScrollStateChanged--first-->" + first);
            // Refresh is turned off when top is at or below 200 dp, or when item 0 is not the
            // first visible item; an empty list gives -1 here, which also turns it off. Refresh is
            // turned on only when top is 210 dp or more and item 0 is visible. When top is between
            // 201 and 209 with item 0 first, neither branch runs and the state stays as it was.
            // For example, top 250 with first 0 turns refresh on, and top 150 turns it off.
            if (top <= 200 || first != 0) {
                EveryRushFragment.swipeLayout.setRefreshEnabled(false);
                EveryRushFragment.swipeLayout.setRefreshing(false);
            }

            if (top >= 210 && first == 0) {
                EveryRushFragment.swipeLayout.setRefreshEnabled(true);
                EveryRushFragment.swipeLayout.setRefreshing(false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Each scroll step reports the last visible position and requests a new layout.
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            onLastVisiblePosition(lastVisiblePosition);
            refreshLayout(true);
        }
    }

    /***
     * 最一个显示的位置
     *
     * @param lastVisiblePosition
     */
    private void onLastVisiblePosition(int lastVisiblePosition) {
    }


}
