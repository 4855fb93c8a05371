/*
 * Runs the search over all goods from a search field. loadData makes the search icon build a
 * keyword from the field's text and search with it. A search trims the name and opens the results
 * for it with the scope "all". A clipboard keyword is first written into the field, so the field
 * shows what is being searched.
 */
package com.sollavio.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.sollavio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.sollavio.shoppingguide.network.ApiClient;
import com.sollavio.shoppingguide.presenter.fpresenter.contract.IAllSearchPresenter;
import com.sollavio.shoppingguide.ui.fragment.contract.IAllSearchView;

/**
 * The search over all goods: the typed keyword, or one from the clipboard, opens what the server
 * finds for it.
 */
public class AllSearchPresenter implements IAllSearchPresenter {

    private final IAllSearchView view;

    public AllSearchPresenter(IAllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getLinearRightIconSearchAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at tap time, so the search uses whatever the user has typed by
                // then.
                search(DtkSearchPresenter.keyword(view.getEdtSearchKeyword().getText().toString()));
            }
        });
    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {
        // A null or blank name is turned into an empty string, so the check below stops the
        // search.
        String name = keyword.getName() == null ? "" : keyword.getName().trim();
        if (!name.isEmpty()) {
            // Builds a new server client for each search.
            DtkSearchPresenter.openResults(view.getHostActivity(), ApiClient.create(ApiClient.BASE_URL), name, "all");
        }
    }

    @Override
    public void searchFromClipboard(Goods_Search_Hot_New keyword) {
        view.getEdtSearchKeyword().setText(keyword.getName());
        search(keyword);
    }
}
