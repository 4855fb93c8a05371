/*
 * Presenter calls for the 上新 grid: scroll position, adapter setup and a load that takes no request
 * code.
 */
package com.sollavio.shoppingguide.presenter.fpresenter.contract;

public interface NewsArrivalPresenter {

    void setScrollPosition(int position);

    void initAdapter();

    void loadData();
}
