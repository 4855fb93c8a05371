package com.sollavio.shoppingguide.ui.fragment.base;

/**
 * A page inside another fragment's pager. Its parent reloads it through initData.
 */
public abstract class BaseChildFragment extends BaseFragment {

    @Override
    public void initData() {
    }
}
