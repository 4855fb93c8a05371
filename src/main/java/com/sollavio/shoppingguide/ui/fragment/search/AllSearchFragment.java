/*
 * A search screen fragment with a header made of a back button, an editable keyword box and a text
 * copy of that keyword. It hands loading and searching to an AllSearchPresenter, which reaches the
 * views through the IAllSearchView getters. lazyLoad asks the presenter to load once the view is
 * created and the page is visible. On onStart, and on onResume while the resumed flag is set, it
 * compares the clipboard with the keyword last saved in AppPrefs and offers new, non-empty
 * clipboard text as a search in a dialog.
 */
package com.sollavio.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.cache.prefs.AppPrefs;
import com.sollavio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.sollavio.shoppingguide.presenter.fpresenter.AllSearchPresenter;
import com.sollavio.shoppingguide.presenter.fpresenter.contract.IAllSearchPresenter;
import com.sollavio.shoppingguide.ui.fragment.contract.IAllSearchView;
import com.sollavio.shoppingguide.ui.fragment.base.BaseFragment;
import com.sollavio.shoppingguide.ui.widget.CleanableEditText;
import com.sollavio.shoppingguide.ui.widget.dialog.CommonDialog;
import com.sollavio.shoppingguide.util.common.ClipboardUtil;
import com.sollavio.shoppingguide.util.common.KeyboardUtil;
import com.xckj.stat.sdk.page.PageStat;

public class AllSearchFragment extends BaseFragment implements OnRefreshListener,
    OnItemClickListener, IAllSearchView {

  @Bind(R.id.linear_search_keyword_bac)
  LinearLayout linearSearchEditBac;// 搜索头部EditText的背景布局

  @Bind(R.id.linear_search_keyword_tv_bac)
  LinearLayout linearSearchTvBac;// 搜索头部Tv的背景布局

  @Bind(R.id.tv_search_keyword)
  TextView tvSearchKeyword;// 搜索框关键字（Tv）

  @Bind(R.id.edt_search_keyword)
  CleanableEditText edtSearchKeyword;// 搜索框关键字（Edt）

  @Bind(R.id.linear_right_icon_search_all)
  LinearLayout linearRightIconSearchAll;// 头部右侧搜索按钮布局

  @Bind(R.id.linear_left_back)
  LinearLayout linear_left_back;// 头部后退按钮

  private static String TAG = AllSearchFragment.class.getSimpleName();
  private IAllSearchPresenter presenter;
  /**
   * Cleared again in onInvisible, so a resume that follows onInvisible without a new onStart skips
   * the clipboard check.
   */
  private boolean resumed = false;// onStart 之后为 true，onResume 时据此再次检查剪切板

  // 检查剪切板内容是否与上次保存的不同
  private void checkClipboardKeyword() {

    // Returns early when the clipboard equals the saved keyword. Otherwise non-empty clipboard
    // text is shown in the dialog and saved straight away, whatever the user then picks, so the
    // same text is not offered again on the next start or resume. A null or empty clipboard is
    // neither offered nor saved, so the saved keyword stays as it was.
    String keyword =
        AppPrefs.getClipboardKeyword(activity.getApplicationContext());
    String cpText = ClipboardUtil.getText(activity);
    if (keyword.equals(cpText)) return;
    if (cpText != null && !cpText.equals("")) {
      showKeywordDialog(cpText);
      // 保存剪切板内容
      AppPrefs.saveClipboardKeyword(activity.getApplicationContext(), cpText);
    }
  }

  // 创建fragment
  public static AllSearchFragment newInstance(String categoryTag) {

    // The category tag goes into the arguments bundle, which the framework keeps when it
    // re-creates the fragment.
    Bundle bundle = new Bundle();
    bundle.putString("category_tag", categoryTag);
    AllSearchFragment fragment = new AllSearchFragment();
    fragment.setArguments(bundle);

    return fragment;
  }

  // 剪切板关键字确认弹窗
  private void showKeywordDialog(final String keyword) {

    // Skipped when there is no host activity, because the dialog builder needs it as its context.
    if (activity != null) {
      String keywordMsg = "" + keyword + "";
      SpannableString msgSpanStr = new SpannableString(keywordMsg);
      ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(""));
      msgSpanStr.setSpan(span, 6, keywordMsg.length() - 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
      CommonDialog.Builder builder = new CommonDialog.Builder(activity);
      builder.setMessage(msgSpanStr);
      builder.setPositiveButton("", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

          dialog.dismiss();
          // Confirming builds the same model as applyKeyword: act 1, with the clipboard text as
          // both name and description. It sends the model through searchFromClipboard, and only
          // when the presenter exists.
          Goods_Search_Hot_New goodsModel = new Goods_Search_Hot_New();
          goodsModel.setAct(1);
          goodsModel.setName(keyword);
          goodsModel.setDescribe(keyword);
          if (presenter != null) {
            presenter.searchFromClipboard(goodsModel);
          }
        }
      });
      builder.setNegativeButton("", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // Cancelling only closes the dialog; the keyword was already saved, so it is not offered
          // again.
          dialog.dismiss();
        }
      });

      builder.create().show();
    }
  }

  /***************** SET、GET部分 ***************************/

  @Override
  public LinearLayout getLinearRightIconSearchAll() {
    return linearRightIconSearchAll;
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
    // Returns an empty string until the views are bound; otherwise it returns the trimmed text, so
    // "  shoes " becomes "shoes".
    if (edtSearchKeyword != null) {
      keyword = keyword + (edtSearchKeyword.getText().toString());
      keyword = keyword.trim();
    }

    return keyword;
  }

  @Override
  public Activity getHostActivity() {
    return activity;
  }

  /**
   * 重写方法部分 ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
   */

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The base class supplies the root view, and bind then fills the @Bind fields from it through
    // AllSearchFragment$$ViewBinder.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void inflateContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    rootView =
        inflater.inflate(R.layout.fragment_search_all, container, false);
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

    // The back button closes the soft keyboard first and then finishes the whole host activity,
    // not only this fragment.
    linear_left_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //隐藏软键盘
        if (edtSearchKeyword != null) {
          KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
        }
        activity.finish();
      }
    });

    isViewCreated = true;
    lazyLoad();
  }

  @Override
  protected void lazyLoad() {

    // There is no once-only flag here, so every call made while the page is visible and the view
    // is created reloads through the presenter.
    if (isVisibleToUser && isViewCreated) {
      presenter.loadData();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs the clipboard check again once onStart has set the flag; text that onStart already
    // offered and saved is caught by the early return.
    if (resumed) {
      checkClipboardKeyword();
    }
  }

  /**
   * 设置方法 ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
   */

  @Override
  public void initPresenter() {
    presenter = new AllSearchPresenter(this);
  }

  public void applyKeyword(String keyword) {

    // Ignores null or empty input. Otherwise both header views show the keyword, and the caret
    // moves to its end (index 5 for "shoes") before the presenter searches. The views are used
    // without a null check, so this must run while the view is bound.
    if (keyword != null && (!keyword.equals(""))&&keyword.length()>0) {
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
    super.onStart();

    // The check runs before resumed is set, and onResume, which follows onStart, then runs it
    // again.
    checkClipboardKeyword();
    // <editor-fold desc="data statistics 数据统计相关">
    resumed = true;
    // Paired with PageStat.onPageEnd in onInvisible.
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
    // Clears the flag so that onResume skips the clipboard check until the next onStart.
    resumed = false;
    // </editor-fold>
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields; afterwards getKeyword returns an empty string and the view
    // getters return null.
    ButterKnife.unbind(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
