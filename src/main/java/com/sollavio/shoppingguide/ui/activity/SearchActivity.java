/*
 * Shows two search pages in a ViewPager, titled 优惠券 and 全网, each created with an empty string
 * argument.
 */
package com.sollavio.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.sollavio.shoppingguide.ui.fragment.base.BaseFragment;
import com.sollavio.shoppingguide.ui.fragment.search.AllSearchFragment;
import com.sollavio.shoppingguide.ui.fragment.search.DtkSearchFragment;

import java.util.Arrays;

/**
 * Search: the coupon goods search, then the search over all goods.
 */
public class SearchActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Titles and fragments are matched by position, so both lists must keep the same order and
        // length.
        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(getSupportFragmentManager(), this);
        adapter.setData(Arrays.asList("优惠券", "全网"),
                Arrays.<BaseFragment>asList(DtkSearchFragment.newInstance(""), AllSearchFragment.newInstance("")));
        ((ViewPager) findViewById(R.id.vp_search)).setAdapter(adapter);
    }
}
