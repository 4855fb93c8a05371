/*
 * Runs the home "today" tab. It inflates the layout, hands views to a TodayNewsPresenter through
 * the TodayNewsView getters, and drives a category drop-down with an animated arrow and grid.
 * Views are held in two ways: ButterKnife fields bound in onCreateView, and static fields found in
 * inflateContentView. The static fields let static helpers work without an instance, namely
 * reloading, jumping to the page from a push, and closing the drop-down on back. onAttach stores
 * the activity and initPresenter creates the presenter, and initViews needs both before it can
 * load the header, list, pager and float button.
 */
package com.sollavio.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.storage.prefs.TodayCategoryStore;
import com.sollavio.shoppingguide.model.db.Today_Classify;
import com.sollavio.shoppingguide.presenter.fpresenter.TodayNewsPresenter;
import com.sollavio.shoppingguide.ui.activity.IndexActivity;
import com.sollavio.shoppingguide.ui.fragment.view.TodayNewsView;
import com.sollavio.shoppingguide.ui.fragment.base.BaseFragment;
import com.sollavio.shoppingguide.ui.widget.DragFloatView;
import com.sollavio.shoppingguide.ui.widget.HackyViewPager;
import com.sollavio.shoppingguide.ui.widget.XWebView;
import com.sollavio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.sollavio.shoppingguide.util.log.Logger;
import com.xckj.stat.sdk.event.EventStat;

import java.util.List;

/**
 * 【名称】：首页今日新闻Fragment
 */

public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, TodayNewsView {
    /**
     * Set in inflateContentView from the current layout. checkPushJump and switchPage move it with
     * smooth scrolling.
     */
    public static HackyViewPager viewPager;
    /**
     * True only while checkPushJump is handling a push jump. onDestroyView clears it.
     */
    public static boolean isPushing = false;

    //ButterKnife
    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;

    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;

    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;

    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;

    /**
     * 视图
     */
    private CustomTabLayout tabLayout;
    /**
     * Static views are found in inflateContentView instead of by ButterKnife, so unbind leaves them set.
     * They refer to the last view created.
     */
    private static LinearLayout todayPopLayout;
    private static ImageView deployArrowImage;
    private static GridView deployGrid;
    private static TextView chosenTypeText;
    private static View popCloseView;

    /**
     * Hidden whenever a category is picked from the drop-down grid.
     */
    private static RelativeLayout floatBtnLayout;//悬浮按钮主体
    private static TextView currentNumText;
    private static TextView totalNumText;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatToTopLayout;
    private static View cutLineView;

    private static LinearLayout titleTodayNewLayout;

    /**
     * 状态值，驱动，动画
     */
    private static Animation rotateAnim;
    /**
     * Reloaded on each open or close. The close path attaches its end listener to the new
     * instance, which then hides the layout.
     */
    private static Animation popAnim;
    private static Animation popLayoutDismissAnim;
    /**
     * Static, so it would outlive a destroyed view; initViews resets it to 0.
     */
    private static int popState = 0;//0-收起，1-展开

    /**
     * Created in initPresenter. The static reload methods need it to be non-null before they are
     * called.
     */
    private static TodayNewsPresenter presenter;

    /**
     * When non-null, it receives true from onVisible and false from onInvisible.
     */
    private VisibilityListener visibilityListener;

    /**
     * The host activity, static so the static helpers above can reach it. Set in onAttach.
     */
    private static Activity activity;

    /**
     * These static getters return views from the latest inflateContentView, and are null before
     * the first one.
     */
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static View getCutLineView() {
        return cutLineView;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * 单独刷新列表页
     */
    public static void refreshPresenterData() {
        // Reloads only the list. The header and pager are left as they are.
        presenter.loadList();
    }

    /**
     * Reloads the header, then the list, then refreshes the pager, all through the shared static
     * presenter.
     */
    public static void reloadData() {
        //刷新接口
        presenter.loadHeader();
        presenter.loadList();
        presenter.refreshPager();
    }

    /**
     * 检测是否有推送参数
     */
    public static void checkPushJump() {
        // A jump happens only when the layout has been inflated and IndexActivity.isFromPush is
        // set. The target page is the matching category's index plus one. For example, with cids
        // [5, 9] and a stored id "9", the pager goes to page 2, and with no match it goes to page
        // 0. The loop does not stop at a match, so the last match wins. isFromPush is cleared
        // before the jump so a later call does not jump again.
        isPushing = todayPopLayout != null && IndexActivity.isFromPush;
        if (isPushing) {
            toggleDeployPop(false);
            List<Today_Classify> todayClassifyList = TodayNewsPresenter.todayClassifyList;
            Logger.debug("push-todayClassifyList-->" + todayClassifyList.size());
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String categoryId = TodayCategoryStore.getCategoryId(activity.getApplicationContext());
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    if (("" + todayClassifyList.get(i).getCid()).equals(categoryId)) {
                        currentPage = i + 1;
                    }
                }
            }
            Logger.debug("push-currentPage-->" + currentPage);
            IndexActivity.isFromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Grid clicks pass their position here unchanged, so it must line up with the pager index.
     */
    private void switchPage(int currentPage) {
        toggleDeployPop(false);
        viewPager.setCurrentItem(currentPage, true);
    }


    /**
     * Returns true when a back press closes the open drop-down, and false when it is not shown so
     * the host can handle back. Other keys return true. Needs todayPopLayout set by inflateContentView.
     */
    public static boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // isShown is true only when the layout and every ancestor are visible.
            if (todayPopLayout.isShown()) {//下拉层展示
                toggleDeployPop(false);
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public GridView getDeployGrid() {
        return deployGrid;
    }

    /**
     * 设置下拉列表Item点击响应方法
     */
    private void setDeployItemClick() {
        // The presenter prepares the grid each time the drop-down opens, and the click listener is
        // replaced each time as well.
        presenter.initDeployGrid();
        deployGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking a category closes the drop-down, scrolls to that page and hides the
                // float button.
                switchPage(position);
                floatBtnLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 搜索
     */
    private void onSearchClick() {
        // Logs the click, then closes the drop-down before the presenter opens search.
        EventStat.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleDeployPop(false);
        presenter.toSearch();
    }

    public static IndexTodayNewsFragment newInstance(String tab) {
        Bundle args = new Bundle();
        // The tab argument is stored under the key "tag".
        args.putString("tag", tab);
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 下拉层显示或取消
     */
    private static void toggleDeployPop(boolean show) {
        // Opening rotates the arrow from 0 to 180, shows the layout before the grid's show
        // animation runs, and sets popState to 1. Closing does nothing unless the layout is on
        // screen. When it is, the arrow rotates from 180 to 360 and the layout is hidden only when
        // the grid's dismiss animation ends, so that animation stays visible while it plays.
        if (show)//则展开
        {
            rotateAnim.reset();
            rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            deployArrowImage.startAnimation(rotateAnim);
            todayPopLayout.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            deployGrid.startAnimation(popAnim);
            chosenTypeText.setVisibility(View.VISIBLE);
            popState = 1;
        } else//则收起
        {
            if (todayPopLayout.isShown()) {
                rotateAnim.reset();
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                deployArrowImage.startAnimation(rotateAnim);
                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                deployGrid.startAnimation(popAnim);
                popLayoutDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The chosen-type label is hidden as soon as the dismiss animation starts.
                        chosenTypeText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // When the animation ends, the close area is made clickable again and the
                        // drop-down is removed from the layout.
                        popCloseView.setClickable(true);
                        todayPopLayout.setVisibility(View.GONE);
                    }
                });
                // popState drops to 0 as the dismiss starts, not when it ends, so a tap on the
                // deploy row during the dismiss takes the open path.
                popState = 0;
            }
        }
    }

    @Override
    protected void onInvisible() {
        // pageShown comes from the base fragment and only affects the log line. The listener is
        // told false either way.
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        if (pageShown) {
            Logger.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // The tab strip is inflated without being attached and then added to the tab frame, so it
        // takes its layout parameters from that frame. The CustomTabLayout is then found inside
        // it.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);

        /**
         * 状态加载区
         */
        presenter.loadHeader();
        presenter.loadList();
        presenter.initPager();
        //加载悬浮按钮
        presenter.loadFloatButton();
        //标题
        linearTitleTodayRec.setOnClickListener(this);
        //设置头拥有的状态，收起，展开
        popState = 0;
        //设置关闭键监听器
        popCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDeployPop(false);
            }
        });
        //设置下拉监听器
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap loads a fresh arrow animation. toggleDeployPop then resets it and
                // replaces it with the one for that direction.
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                deployArrowImage.setAnimation(rotateAnim);
                // popState chooses opening or closing, and any other value makes the tap do
                // nothing.
                if (popState == 0) {
                    setDeployItemClick();
                    toggleDeployPop(true);
                } else if (popState == 1) {
                    toggleDeployPop(false);
                    // Closing from this row also makes the pager unfocusable.
                    viewPager.setFocusable(false);
                }
            }
        });
        // Transparent, so the content behind the web view shows through.
        web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT);
        // The chrome client keeps a reference to this fragment.
        web_wg_index_effects.setWebChromeClient(new EffectsChromeClient(this));
    }

    @Override
    public void initPresenter() {
        // Each new fragment replaces the presenter that the static reload methods use.
        presenter = new TodayNewsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields once the base class has built the view. They stay set until unbind in
        // onDestroyView.
        ButterKnife.bind(this, view);
        Logger.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onClick(View view) {
        // Only the search title row is handled. initViews registers this fragment as its click
        // listener.
        switch (view.getId()) {
            case R.id.linear_title_search_rec:
                onSearchClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logger.debug("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the stored category id that checkPushJump compares against is
        // overwritten, and the push flag is cleared. The static activity field is still set at
        // this point, so the call can reach the application context.
        ButterKnife.unbind(this);
        TodayCategoryStore.saveCategoryId(activity.getApplicationContext(), "-1");
        isPushing = false;
        Logger.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public ImageView getTitleLogoImage() {
        return imageTitleTodayLogo;
    }

    @Override
    public TextView getHotSearchDescView() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. Each new view overwrites the static fields,
        // so the static helpers always act on the latest layout.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        todayPopLayout = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        deployArrowImage = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        deployGrid = (GridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        chosenTypeText = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        popCloseView = rootView.findViewById(R.id.view_pop_close);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        titleTodayNewLayout = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        cutLineView = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public ImageView getFloatImage() {
        return imageFloatContent;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }


    /**
     * onVisible calls it with true and onInvisible calls it with false, but only when a listener
     * has been set.
     */
    public interface VisibilityListener {

        void onVisibilityChanged(boolean visible);

    }

    /**
     * The effects web view's chrome client. Holds the fragment. Progress updates are ignored, and
     * titles pass straight through to the default handling.
     */
    static class EffectsChromeClient extends WebChromeClient {
        final IndexTodayNewsFragment fragment;

        EffectsChromeClient(IndexTodayNewsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onProgressChanged(WebView webview, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView webview, String title) {
            super.onReceivedTitle(webview, title);
        }
    }

}
