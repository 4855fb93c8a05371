/*
 * A search screen fragment with the same header as AllSearchFragment, plus a suggestion list and
 * hot, category and history keyword sections. All of these are exposed through IDtkSearchView
 * getters to a DtkSearchPresenter, which does the loading and searching. Once the view is created
 * and the page is visible, lazyLoad asks the presenter to load data and attach listeners, then
 * sets a flag so later calls do nothing. The presenter refreshes on every onResume, and
 * applyKeyword fills the header with a keyword and starts a search.
 */
package com.sollavio.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.sollavio.shoppingguide.presenter.fpresenter.DtkSearchPresenter;
import com.sollavio.shoppingguide.presenter.fpresenter.contract.IDtkSearchPresenter;
import com.sollavio.shoppingguide.ui.fragment.contract.IDtkSearchView;
import com.sollavio.shoppingguide.ui.fragment.base.BaseFragment;
import com.sollavio.shoppingguide.ui.widget.CleanableEditText;
import com.sollavio.shoppingguide.util.common.KeyboardUtil;
import com.xckj.stat.sdk.page.PageStat;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements OnRefreshListener,
    OnItemClickListener, IDtkSearchView {

  @Bind(R.id.linear_search_keyword_bac)
  LinearLayout linearSearchEditBac;// 搜索头部EditText的背景布局

  @Bind(R.id.linear_search_keyword_tv_bac)
  LinearLayout linearSearchTvBac;// 搜索头部Tv的背景布局

  @Bind(R.id.tv_search_keyword)
  TextView tvSearchKeyword;// 搜索框关键字（Tv）

  @Bind(R.id.edt_search_keyword)
  CleanableEditText edtSearchKeyword;// 搜索框关键字（Edt）

  @Bind(R.id.linear_right_icon_search)
  LinearLayout linearRightIconSearch;// 头部右侧搜索按钮布局

  @Bind(R.id.layout_search_word_relative)
  RelativeLayout layout_search_word_relative;

  @Bind(R.id.list_relative_search_word)
  ListView list_relative_search_word;

  @Bind(R.id.linear_left_back)
  LinearLayout linear_left_back;// 头部后退按钮

  @Bind(R.id.search_history_scrollview)
  ScrollView searchHistoryScrollview;

  @Bind(R.id.linear_hot_list)
  LinearLayout linearHotList;// 搜索热门关键字
  @Bind(R.id.tv_search_hot)
  TextView tvSearchHot;
  @Bind(R.id.flowlayout_search_hot)
  TagFlowLayout flowlayoutSearchHot;// 热门关键字流动式布局（即标签形式的多关键字）

  @Bind(R.id.linear_category_list)
  LinearLayout linearCategoryList;// 搜索分类关键字
  @Bind(R.id.tv_search_category)
  TextView tvSearchCategory;
  @Bind(R.id.flowlayout_search_category)
  TagFlowLayout flowlayoutSearchCategory;// 分类关键字流动式布局（即标签形式的多关键字）

  @Bind(R.id.linear_history_list)
  LinearLayout linearHistoryList;// 搜索历史关键字
  @Bind(R.id.tv_search_history)
  TextView tvSearchHistory;
  @Bind(R.id.flowlayout_search_history)
  TagFlowLayout flowlayoutSearchHistory;// 历史关键字流动式布局（即标签形式的多关键字）
  @Bind(R.id.linear_clear_history)
  LinearLayout linearClearHistory;// 搜索清除历史关键字


  private static String TAG = DtkSearchFragment.class.getSimpleName();
  private IDtkSearchPresenter presenter;
  /**
   * Only lazyLoad writes this field and nothing clears it, so loading and listener setup happen at
   * most once per fragment instance, even if the view is destroyed and created again.
   */
  private boolean initialized = false;// 数据只加载一次


  // 创建fragment
  public static DtkSearchFragment newInstance(String categoryTag) {

    // The category tag is kept in the arguments bundle, which the framework restores when it
    // re-creates the fragment.
    Bundle bundle = new Bundle();
    bundle.putString("category_tag", categoryTag);
    DtkSearchFragment fragment = new DtkSearchFragment();
    fragment.setArguments(bundle);

    return fragment;
  }

  /***************** SET、GET部分 ***************************/

  @Override
  public LinearLayout getLinearRightIconSearch() {
    return linearRightIconSearch;
  }

  @Override
  public CleanableEditText getEdtSearchKeyword() {
    return edtSearchKeyword;
  }

  @Override
  public LinearLayout getLinearSearchTvBac() {
    return linearSearchTvBac;
  }

  @Override
  public TextView getTvSearchKeyword() {
    return tvSearchKeyword;
  }

  public String getKeyword() {
    //  获取EditText的关键字
    String keyword = "";
    // Returns "" while the views are unbound; otherwise it returns the trimmed text, so " bag "
    // gives "bag".
    if (edtSearchKeyword != null) {
      keyword = keyword + (edtSearchKeyword.getText().toString());
      keyword = keyword.trim();
    }

    return keyword;
  }

  @Override
  public LinearLayout getLinearHistoryList() {
    return linearHistoryList;
  }

  @Override
  public RelativeLayout getLayoutSearchWordRelative() {
    return layout_search_word_relative;
  }

  @Override
  public ListView getListRelativeSearchWord() {
    return list_relative_search_word;
  }

  @Override
  public TagFlowLayout getFlowlayoutSearchHot() {
    return flowlayoutSearchHot;
  }

  @Override
  public LinearLayout getLinearHotList() {
    return linearHotList;
  }

  @Override
  public LinearLayout getLinearCategoryList() {
    return linearCategoryList;
  }

  @Override
  public TagFlowLayout getFlowlayoutSearchCategory() {
    return flowlayoutSearchCategory;
  }

  @Override
  public TagFlowLayout getFlowlayoutSearchHistory() {
    return flowlayoutSearchHistory;
  }

  @Override
  public LinearLayout getLinearClearHistory() {
    return linearClearHistory;
  }

  @Override
  public Activity getHostActivity() {
    return activity;
  }

  @Override
  public Intent getHostIntent() {
    // activity is dereferenced directly, so this throws when the fragment has no host activity.
    return activity.getIntent();
  }

  /**
   * 重写方法部分 ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
   */

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The base class supplies the root view, and bind fills every @Bind field from it through
    // DtkSearchFragment$$ViewBinder.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void inflateContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // This layout must contain all nineteen ids the binder looks up, or binding fails.
    rootView =
        inflater.inflate(R.layout.fragment_search_dtk, container, false);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override public void onItemClick(int position) {

  }

  @Override public void onRefresh() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  protected void initViews() {

    // Hides the soft keyboard before finishing the host activity, because the back button closes
    // the whole screen, not just this fragment.
    linear_left_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (edtSearchKeyword != null) {
          KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
        }

        activity.finish();
      }
    });
    // isViewCreated must be true before this lazyLoad call, or the call would do nothing.
    isViewCreated = true;
    lazyLoad();
  }

  @Override
  protected void lazyLoad() {

    // Visibility and view creation gate the first load, and initialized makes loadData and
    // initListeners run together once, with data loaded first.
    if (isVisibleToUser && isViewCreated && !initialized) {
      presenter.loadData();
      presenter.initListeners();
      initialized = true;
    }
  }

  /**
   * 设置方法 ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
   */

  @Override
  public void initPresenter() {
    presenter = new DtkSearchPresenter(this);
  }

  public void applyKeyword(String keyword) {

    // Null and empty keywords are ignored. Otherwise the keyword is wrapped with act 1 and used as
    // both name and description, and it is shown in the edit box and the text view. The caret goes
    // to its end (position 3 for "bag") before presenter.search runs. The header views are
    // dereferenced directly, so the view must be bound.
    if (keyword != null && (!keyword.equals("")) && keyword.length()>0) {
      Goods_Search_Hot_New goodsModel = new Goods_Search_Hot_New();
      goodsModel.setAct(1);
      goodsModel.setName(keyword);
      goodsModel.setDescribe(keyword);

      edtSearchKeyword.setText(keyword);
      tvSearchKeyword.setText(keyword);
      edtSearchKeyword.setSelection(keyword.length());
      presenter.search(goodsModel);
    }
  }

  @Override
  public void onStart() {
    // Marks the page start; onInvisible ends it only when pageShown is set.
    super.onStart();

    // <editor-fold desc="data statistics 数据统计相关">
    PageStat.onPageStart(TAG);
    // </editor-fold>
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  protected void onInvisible() {
    super.onInvisible();
    // <editor-fold desc="data statistics 数据统计相关">
    if (pageShown) {
      PageStat.onPageEnd();
    }
    // </editor-fold>
  }

  @Override
  public void onResume() {
    super.onResume();
    // The presenter refreshes on every resume, including the first one after onStart. It is used
    // without a null check, so initPresenter must have run before then.
    presenter.refresh();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears all bound fields; afterwards getKeyword returns "" and the view getters return null.
    ButterKnife.unbind(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }


}
