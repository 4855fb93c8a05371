/*
 * Shows the 咚咚抢 goods as a list whose one header row holds a banner, and fills it from the
 * "ddq/list" request. initAdapter builds that header, keeps its banner, and sets the adapter on
 * the view's list. Each answer then sets the round display, the banner pages and the goods, and
 * shows the empty layout when there are no goods. initAdapter must run before any answer arrives,
 * because onGoods writes to the banner and adapter it creates. The other overrides hand this
 * class's views to the inherited loading code.
 */
package com.sollavio.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.HolderCreator;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.adapter.GoodsListAdapter;
import com.sollavio.shoppingguide.adapter.holder.RushBuyBannerHolder;
import com.sollavio.shoppingguide.model.GoodsListData;
import com.sollavio.shoppingguide.model.RushBuyBannerBean;
import com.sollavio.shoppingguide.model.response.ResponseData;
import com.sollavio.shoppingguide.network.ApiService;
import com.sollavio.shoppingguide.network.ParamEncoder;
import com.sollavio.shoppingguide.presenter.fpresenter.contract.DdqListPresenter;
import com.sollavio.shoppingguide.ui.fragment.contract.DdqListView;

import java.util.Collections;

import rx.Observable;

/**
 * The 咚咚抢 list: the round in progress, picked by the server's clock, with its banner and goods.
 */
public class DdqListPresenterImpl extends BaseGoodsPresenter implements DdqListPresenter {

    private final DdqListView view;
    /**
     * Stays null until initAdapter finds it in the inflated header.
     */
    private ConvenientBanner<RushBuyBannerBean> banner;

    public DdqListPresenterImpl(DdqListView view) {
        this.view = view;
    }

    @Override
    public void setScrollPosition(int position) {
        showScrollPosition(position);
    }

    @Override
    public void initAdapter() {
        // The parent is passed so the header takes its layout params from the list. attachToRoot
        // is false because the row reaches the list through the adapter, not by being added
        // directly.
        View header = LayoutInflater.from(activity()).inflate(R.layout.item_ddq_header, view.getRecyclerGoodsList(), false);
        banner = (ConvenientBanner<RushBuyBannerBean>) header.findViewById(R.id.banner_ddq_header);
        // ViewHolder is abstract, so the header is wrapped in an empty anonymous subclass. The
        // singleton list gives exactly one header row, and the null third argument means no
        // footer, where NewsArrivalPresenterImpl passes one.
        adapter = new GoodsListAdapter(activity(), Collections.<RecyclerView.ViewHolder>singletonList(new RecyclerView.ViewHolder(header) {
        }), null);
        view.getRecyclerGoodsList().setAdapter(adapter);
    }

    @Override
    public void loadData(int requestCode) {
        loadGoods(requestCode);
    }

    @Override
    protected Observable<ResponseData<GoodsListData>> request(ApiService api) {
        // Only the path is sent, with no page or sort key, so every load asks for the same list.
        return api.getGoodsList(ParamEncoder.params(activity(), "ddq/list"));
    }

    @Override
    protected void onGoods(GoodsListData data) {
        view.getRushBuyRound().setRound_show(data.getRound_show());
        // The banner library calls the creator for each page it builds, so every page gets its own
        // holder.
        banner.setPages(new HolderCreator() {
            @Override
            public Object createHolder() {
                RushBuyBannerHolder holder = new RushBuyBannerHolder();
                holder.setOnItemClickListener(new RushBuyBannerHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }
                });
                return holder;
            }
        }, data.getBanners());
        adapter.setGoods(data.getList());
        // The empty layout is visible only when the returned list has no goods, and hidden
        // otherwise.
        view.getEmptyBaseLayout().setVisibility(data.getList().isEmpty() ? View.VISIBLE : View.GONE);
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
        return new View[5];
    }
}
