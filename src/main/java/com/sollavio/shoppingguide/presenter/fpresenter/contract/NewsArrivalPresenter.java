package com.sollavio.shoppingguide.presenter.fpresenter.contract;

/**
 * b(int) shows the scroll position on the float counter, c() builds the grid's adapter, b() loads the grid.
 */
public interface NewsArrivalPresenter {

    void b(int position);

    void c();

    void b();
}
