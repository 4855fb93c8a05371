/*
 * Calls a category page makes on its presenter to set up and load its list.
 */
package com.sollavio.shoppingguide.presenter.fpresenter.contract;

public interface CategoryPresenter {

    void setScrollPosition(int position);

    void initAdapter();

    void initOrderView();

    void loadData(int requestCode);
}
