/*
 * Presenter calls for the search over all goods: load the page, then search a keyword through
 * search or searchFromClipboard.
 */
package com.sollavio.shoppingguide.presenter.fpresenter.contract;

import com.sollavio.shoppingguide.model.db.Goods_Search_Hot_New;

public interface IAllSearchPresenter {

    void loadData();

    void search(Goods_Search_Hot_New keyword);

    void searchFromClipboard(Goods_Search_Hot_New keyword);
}
