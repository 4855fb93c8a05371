/*
 * Calls a goods list page makes on its presenter: list setup, scroll position and loading by
 * request code.
 */
package com.sollavio.shoppingguide.presenter.fpresenter.contract;

public interface GoodsListPresenter {

    void setScrollPosition(int position);

    void initAdapter();

    void loadData(int requestCode);
}
