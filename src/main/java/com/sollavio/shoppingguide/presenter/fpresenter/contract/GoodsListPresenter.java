package com.sollavio.shoppingguide.presenter.fpresenter.contract;

/**
 * c(int) shows the scroll position on the float counter, a() builds the grid's adapter, a(int) loads the grid.
 */
public interface GoodsListPresenter {

    void c(int position);

    void a();

    void a(int requestCode);
}
