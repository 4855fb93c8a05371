package com.sollavio.shoppingguide.presenter.apresenter;

import com.sollavio.shoppingguide.presenter.fpresenter.NewsArrivalPresenterImpl;

/**
 * The 上新 footer's "view yesterday": adds yesterday's arrivals to the grid.
 */
public class YesterdayPresenter {

    /** The presenter of the 上新 grid shown last; set when it builds its adapter. */
    public static NewsArrivalPresenterImpl arrivalPresenter;

    public static void load() {
        arrivalPresenter.loadYesterday();
    }
}
