/*
 * Calls the 咚咚抢 list page makes on its presenter to set up its list and load by request code.
 */
package com.sollavio.shoppingguide.presenter.fpresenter.contract;

public interface DdqListPresenter {

    void setScrollPosition(int position);

    void initAdapter();

    void loadData(int requestCode);
}
