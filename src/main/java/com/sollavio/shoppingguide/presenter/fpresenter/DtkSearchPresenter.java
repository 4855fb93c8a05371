/*
 * Runs the coupon goods search screen. loadData fills the hot and category tag layouts from
 * "search/hot" and redraws the stored history. initListeners wires the search button, the keyboard
 * search action, typing, the related-word list and the clear-history button. Every way of
 * searching ends in search, which moves the word to the front of the history, raises the searches
 * counter and calls openResults. openResults asks "search/goods" and opens the returned url in the
 * browser. The counter lets a related-words answer that arrives after a search be dropped.
 * Requests run on the io scheduler and report on the main thread.
 */
package com.sollavio.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.cache.prefs.AppPrefs;
import com.sollavio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.sollavio.shoppingguide.model.response.ResponseData;
import com.sollavio.shoppingguide.network.ApiClient;
import com.sollavio.shoppingguide.network.ApiService;
import com.sollavio.shoppingguide.network.ParamEncoder;
import com.sollavio.shoppingguide.presenter.fpresenter.contract.IDtkSearchPresenter;
import com.sollavio.shoppingguide.ui.fragment.contract.IDtkSearchView;
import com.sollavio.shoppingguide.util.web.WebLauncher;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The coupon goods search: hot and category keywords from the server, the search history, the
 * related words of the typed text, and the search itself, whose results open in the browser.
 */
public class DtkSearchPresenter implements IDtkSearchPresenter {

    /**
     * The request code handed to WebLauncher for the result pages. It is package-visible because
     * openResults is static and shared.
     */
    static final int WEB_CODE = 20000;

    private final IDtkSearchView view;
    private final ApiService api = ApiClient.create(ApiClient.BASE_URL);
    /** Searches made; a related-words answer asked before the last search is not shown. */
    private int searches;

    public DtkSearchPresenter(IDtkSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        api.getSearchWords(ParamEncoder.params(activity(), "search/hot"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<Map<String, List<String>>>>() {
                    @Override
                    public void call(ResponseData<Map<String, List<String>>> response) {
                        showTags(view.getFlowlayoutSearchHot(), response.getData().get("hot"));
                        showTags(view.getFlowlayoutSearchCategory(), response.getData().get("category"));
                    }
                }, printError());
        // History is drawn from local prefs at once, so it appears even when the hot-words request
        // fails.
        refresh();
    }

    @Override
    public void initListeners() {
        view.getLinearRightIconSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is passed on; search trims it and ignores it when it is blank.
                search(typedKeyword());
            }
        });
        view.getEdtSearchKeyword().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for any other action leaves it to the system, since the listener
                // reports only the actions it consumed.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                search(typedKeyword());
                return true;
            }
        });
        view.getEdtSearchKeyword().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit with the trimmed text. Emptied text hides the related list
                // without making a request.
                showRelativeWords(s.toString().trim());
            }
        });
        view.getListRelativeSearchWord().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                search(keyword((String) parent.getItemAtPosition(position)));
            }
        });
        view.getLinearClearHistory().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves an empty list over the history; refresh then hides the history block
                // because the list is empty.
                AppPrefs.saveSearchHistory(activity(), new ArrayList<String>());
                refresh();
            }
        });
    }

    private void showRelativeWords(String text) {
        if (text.isEmpty()) {
            view.getLayoutSearchWordRelative().setVisibility(View.GONE);
            return;
        }
        // Snapshot of the counter. Example: typing "ab" records asked = 0, and a search made
        // before the answer arrives makes searches = 1. The answer then sees 0 != 1 and is
        // dropped, so the related list does not reappear over the search.
        final int asked = searches;
        api.getSuggestWords(ParamEncoder.params(activity(), "search/suggest", "kw", text))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<String>>>() {
                    @Override
                    public void call(ResponseData<List<String>> response) {
                        // The answer is also dropped when the box was emptied after the request
                        // went out.
                        if (asked != searches || view.getEdtSearchKeyword().getText().toString().trim().isEmpty()) {
                            return;
                        }
                        view.getListRelativeSearchWord().setAdapter(
                                new ArrayAdapter<>(activity(), android.R.layout.simple_list_item_1, response.getData()));
                        view.getLayoutSearchWordRelative().setVisibility(View.VISIBLE);
                    }
                }, printError());
    }

    /**
     * Keeps the keyword first in the history, once, then opens what the server finds for it.
     */
    @Override
    public void search(Goods_Search_Hot_New keyword) {
        // A null name counts as empty. Trimming makes " shoe " and "shoe" the same history entry.
        String name = keyword.getName() == null ? "" : keyword.getName().trim();
        if (name.isEmpty()) {
            return;
        }
        List<String> history = AppPrefs.getSearchHistory(activity());
        // Removing the first equal entry and inserting at 0 keeps each word once, with the newest
        // first. Example: [a, b, c] searched for b gives [b, a, c]; a new word d gives [d, b, a,
        // c]. The list has no size cap here.
        history.remove(name);
        history.add(0, name);
        AppPrefs.saveSearchHistory(activity(), history);
        refresh();
        // Raised after the history is saved, so any related-words answer still pending is ignored.
        searches++;
        view.getLayoutSearchWordRelative().setVisibility(View.GONE);
        // The "dtk" scope marks this screen's searches.
        openResults(activity(), api, name, "dtk");
    }

    /**
     * Static, so other code in the package can open results with its own activity, api and scope.
     * The activity is final so the callback can capture it.
     */
    static void openResults(final Activity activity, ApiService api, String name, String scope) {
        api.searchGoods(ParamEncoder.params(activity, "search/goods", "kw", name, "scope", scope))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<Map<String, String>>>() {
                    @Override
                    public void call(ResponseData<Map<String, String>> response) {
                        // Only status 0 opens the url; any other status shows nothing.
                        if (response.getStatus() == 0) {
                            WebLauncher.open(activity, response.getData().get("url"), WEB_CODE);
                        }
                    }
                }, printError());
    }

    @Override
    public void refresh() {
        List<String> history = AppPrefs.getSearchHistory(activity());
        view.getLinearHistoryList().setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        showTags(view.getFlowlayoutSearchHistory(), history);
    }

    /**
     * Each call sets a new adapter, replacing the layout's old tags. A click reads the text of the
     * clicked tag, so it searches that word and moves it to the front of the history.
     */
    private void showTags(TagFlowLayout layout, List<String> words) {
        layout.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                TextView tag = (TextView) LayoutInflater.from(activity()).inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word);
                return tag;
            }
        });
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tag, int position, FlowLayout parent) {
                search(keyword(((TextView) tag).getText().toString()));
                return true;
            }
        });
    }

    private Goods_Search_Hot_New typedKeyword() {
        return keyword(view.getEdtSearchKeyword().getText().toString());
    }

    /**
     * Only the name is read by search here. act is set to 1 and describe repeats the name.
     */
    static Goods_Search_Hot_New keyword(String name) {
        Goods_Search_Hot_New keyword = new Goods_Search_Hot_New();
        keyword.setAct(1);
        keyword.setName(name);
        keyword.setDescribe(name);
        return keyword;
    }

    /**
     * Shared error handler that prints the stack trace. In RxJava 1, subscribing without an error
     * action makes an error throw OnErrorNotImplementedException.
     */
    static Action1<Throwable> printError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        };
    }

    private Activity activity() {
        return view.getHostActivity();
    }
}
