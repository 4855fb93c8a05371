/*
 * Drives the today page. loadHeader fetches "index/header" and fills the logo, the hot-search text
 * and three banners. loadList fetches the categories into the static todayClassifyList and
 * rebuilds the pager. loadFloatButton shows the draggable float ad. initPager creates the pager
 * adapter, so it must run before any refreshPager call, including the one loadList makes. The
 * titles list is one object, shared by the pager and the drop-down grid. A header or category
 * failure shows the error layout, and its reload button reloads the page, the float ad and, when
 * one is registered, the arrival grid.
 */
package com.sollavio.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.HolderCreator;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.sollavio.shoppingguide.adapter.holder.AdBannerHolder;
import com.sollavio.shoppingguide.adapter.holder.DoubleElevenBannerHolder;
import com.sollavio.shoppingguide.adapter.holder.TodayNewBannerHolder;
import com.sollavio.shoppingguide.model.TodayHeaderBean;
import com.sollavio.shoppingguide.model.TodayNewBannerBean;
import com.sollavio.shoppingguide.model.db.Today_Classify;
import com.sollavio.shoppingguide.model.response.ResponseData;
import com.sollavio.shoppingguide.network.ApiClient;
import com.sollavio.shoppingguide.network.ApiService;
import com.sollavio.shoppingguide.network.ParamEncoder;
import com.sollavio.shoppingguide.presenter.apresenter.YesterdayPresenter;
import com.sollavio.shoppingguide.ui.activity.SearchActivity;
import com.sollavio.shoppingguide.ui.fragment.IndexTodayCategoryFragment;
import com.sollavio.shoppingguide.ui.fragment.IndexTodayNewsArrivalFragment;
import com.sollavio.shoppingguide.ui.fragment.base.BaseFragment;
import com.sollavio.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.sollavio.shoppingguide.ui.fragment.view.TodayNewsView;
import com.sollavio.shoppingguide.ui.widget.tablayout.TabEntity;
import com.sollavio.shoppingguide.util.picload.PicLoader;
import com.sollavio.shoppingguide.util.web.WebLauncher;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The today page: header (logo, hot-search text, banners), the pager of 上新 and one page per
 * category with its tab strip and drop-down grid, the float ad, and the way to search.
 */
public class TodayNewsPresenter {

    /** The categories from the server, in page order after 上新. */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    /**
     * Request code for links opened from the banners and the float ad; search results use 20000.
     */
    private static final int WEB_CODE = 10000;

    private final TodayNewsView view;
    private final ApiService api = ApiClient.create(ApiClient.BASE_URL);
    /**
     * Created in initPager and reused by every refreshPager.
     */
    private BaseChildFragmentAdapter pagerAdapter;
    /**
     * Refilled in place by refreshPager, so the drop-down grid's adapter keeps holding this same
     * list object.
     */
    private final List<String> titles = new ArrayList<>();

    public TodayNewsPresenter(TodayNewsView view) {
        this.view = view;
    }

    public void loadHeader() {
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reaches the other parts of the page through static calls and the arrival
                // presenter's static reference.
                IndexTodayNewsFragment.reloadData();
                loadFloatButton();
                // The reference stays null until an arrival grid has run initAdapter.
                if (YesterdayPresenter.arrivalPresenter != null) {
                    YesterdayPresenter.arrivalPresenter.reload();
                }
            }
        });
        api.getTodayHeader(ParamEncoder.params(activity(), "index/header"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<TodayHeaderBean>>() {
                    @Override
                    public void call(ResponseData<TodayHeaderBean> response) {
                        // In this file, only a header success hides the error layout again.
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        showHeader(response.getData());
                    }
                }, showError());
    }

    private void showHeader(final TodayHeaderBean header) {
        PicLoader.load(activity(), header.getLogo(), view.getTitleLogoImage());
        view.getHotSearchDescView().setText(header.getHot_search());
        // Each holder's click reads the link at that position from the header's own list for that
        // banner.
        showBanner(R.id.banner_today_new, header.getToday_new(), new HolderCreator() {
            @Override
            public Object createHolder() {
                TodayNewBannerHolder holder = new TodayNewBannerHolder();
                holder.setOnItemClickListener(new TodayNewBannerHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        openLink(header.getToday_new().get(position).getLink());
                    }
                });
                return holder;
            }
        });
        showBanner(R.id.banner_today_ad, header.getAd(), new HolderCreator() {
            @Override
            public Object createHolder() {
                AdBannerHolder holder = new AdBannerHolder();
                holder.setOnItemClickListener(new AdBannerHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        openLink(header.getAd().get(position).getLink());
                    }
                });
                return holder;
            }
        });
        showBanner(R.id.banner_today_double_eleven, header.getDouble11(), new HolderCreator() {
            @Override
            public Object createHolder() {
                DoubleElevenBannerHolder holder = new DoubleElevenBannerHolder();
                holder.setOnItemClickListener(new DoubleElevenBannerHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        openLink(header.getDouble11().get(position).getLink());
                    }
                });
                return holder;
            }
        });
    }

    /**
     * A banner with items shows them, looping with dots when there are several; one with none
     * is hidden.
     */
    private <T> void showBanner(int bannerId, List<T> items, HolderCreator holderCreator) {
        // The banner is looked up in the fragment's root view on every call, so the fragment must
        // already have its view.
        ConvenientBanner<T> banner = (ConvenientBanner<T>) view.getFragment().getView().findViewById(bannerId);
        if (items == null || items.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // Example: three items loop and show the two-drawable dots; one item neither loops nor
        // shows dots; null or an empty list hides the banner.
        banner.setCanLoop(items.size() > 1);
        if (items.size() > 1) {
            banner.setPageIndicator(new int[]{R.drawable.shape_oval_radius_ad_normal, R.drawable.shape_oval_radius_ad_selected});
        }
        banner.setPages(holderCreator, items);
    }

    public void loadList() {
        api.getTodayCategories(ParamEncoder.params(activity(), "index/category"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Today_Classify>>>() {
                    @Override
                    public void call(ResponseData<List<Today_Classify>> response) {
                        // Replaces the static list with the server's. The pager is rebuilt before
                        // checkPushJump runs, so the category pages exist by then.
                        todayClassifyList = response.getData();
                        refreshPager();
                        IndexTodayNewsFragment.checkPushJump();
                    }
                }, showError());
    }

    private Action1<Throwable> showError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Used for both header and category failures. A later category success does not
                // hide the layout; only a header success does.
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        };
    }

    public void initPager() {
        // The child fragment manager is used because the pages live inside this page's fragment.
        pagerAdapter = new BaseChildFragmentAdapter(view.getFragment().getChildFragmentManager(), activity());
        // Filled before it is set on the pager. With no categories loaded yet, it holds only the
        // 上新 page.
        refreshPager();
        view.getViewPager().setAdapter(pagerAdapter);
    }

    /**
     * 上新 first, then one page per category; the tab strip and the drop-down follow.
     */
    public void refreshPager() {
        List<BaseFragment> pages = new ArrayList<>();
        List<TabEntity> tabs = new ArrayList<>();
        // A category page is known by its cid, so it follows its category; 上新 takes no cid.
        List<Long> ids = new ArrayList<>();
        titles.clear();
        titles.add("上新");
        pages.add(IndexTodayNewsArrivalFragment.newInstance("上新", view.getFragment()));
        // Long.MIN_VALUE can never equal a cid, since any int cast to long is at least
        // Integer.MIN_VALUE, which is larger.
        ids.add(Long.MIN_VALUE);
        for (Today_Classify classify : todayClassifyList) {
            titles.add(classify.getName());
            pages.add(IndexTodayCategoryFragment.newInstance(classify.getName(), classify.getCid()));
            ids.add((long) classify.getCid());
        }
        // Tabs follow titles one for one, so tab i is page i. Example: categories A and B give
        // titles [上新, A, B] and ids [Long.MIN_VALUE, cid of A, cid of B].
        for (String title : titles) {
            TabEntity tab = new TabEntity();
            tab.setTitle(title);
            tabs.add(tab);
        }
        pagerAdapter.setData(titles, pages, ids);
        view.getTabLayout().setViewPager(view.getViewPager(), tabs);
    }

    public void loadFloatButton() {
        api.getFloatAd(ParamEncoder.params(activity(), "index/float"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<TodayNewBannerBean>>() {
                    @Override
                    public void call(final ResponseData<TodayNewBannerBean> response) {
                        // A non-zero status leaves the float view as it was.
                        if (response.getStatus() != 0) {
                            return;
                        }
                        PicLoader.load(activity(), response.getData().getImage(), view.getFloatImage());
                        view.getDragFloatView().setVisibility(View.VISIBLE);
                        view.getFloatImage().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The response is captured, so the click opens the link from the
                                // answer that set up this image.
                                openLink(response.getData().getLink());
                            }
                        });
                        view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing only hides the view; the next successful loadFloatButton
                                // shows it again.
                                view.getDragFloatView().setVisibility(View.GONE);
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The drop-down grid lists the pages in pager order, so a grid position is a page index.
     */
    public void initDeployGrid() {
        // Built on the shared titles list, so grid position i names pager page i.
        view.getDeployGrid().setAdapter(new ArrayAdapter<>(activity(), R.layout.item_today_deploy_grid, titles));
    }

    public void toSearch() {
        // Search opens as its own activity, started from the host activity.
        activity().startActivity(new Intent(activity(), SearchActivity.class));
    }

    private void openLink(String url) {
        WebLauncher.open(activity(), url, WEB_CODE);
    }

    private Activity activity() {
        return view.getHostActivity();
    }
}
