/*
 * Presenter calls for the coupon goods search: load data, attach listeners, search a keyword and
 * refresh.
 */
package com.sollavio.shoppingguide.presenter.fpresenter.contract;

import com.sollavio.shoppingguide.model.db.Goods_Search_Hot_New;

public interface IDtkSearchPresenter {

    void loadData();

    void initListeners();

    void search(Goods_Search_Hot_New keyword);

    void refresh();
}
