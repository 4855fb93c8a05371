/*
 * Binds and clears EveryRushListIngFragment1120's single RecyclerView field, which is found under
 * the swipe_target id. bind runs in onCreateView and unbind runs in onDestroyView.
 */
package com.sollavio.shoppingguide.ui.fragment.every;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app538929.R;

public class EveryRushListIngFragment1120$$ViewBinder<T extends com.sollavio.shoppingguide.ui.fragment.every.EveryRushListIngFragment1120> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The id is swipe_target but the field is recyclerGoodsList. The quoted text names the
        // field for the lookup-failure message.
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
        target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerGoodsList = null;
    }
}
