/*
 * Copies eight views from IndexDdqListFragment's layout into its @Bind fields, and clears those
 * fields again. ButterKnife.bind(this, view) in the fragment's onCreateView runs bind, and
 * ButterKnife.unbind(this) in onDestroyView runs unbind. Each view is looked up by id with
 * findRequiredView and then cast to the field's declared type with castView. The quoted field name
 * is passed along so that any error names the field.
 */
package com.sollavio.shoppingguide.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app538929.R;

public class IndexDdqListFragment$$ViewBinder<T extends IndexDdqListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when an id is missing from source, so the layout must contain
        // all eight ids or binding fails at once instead of leaving a null field. Ids and field
        // names do not always match: swipe_target fills recyclerGoodsList.
        View view;
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
        target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.imageErrorReminder = finder.castView(view, R.id.image_error_reminder, "field 'imageErrorReminder'");
        view = finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.tvErrorReminder = finder.castView(view, R.id.tv_error_reminder, "field 'tvErrorReminder'");
        view = finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'");
        target.btnErrorReload = finder.castView(view, R.id.btn_error_reload, "field 'btnErrorReload'");
        view = finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'");
        target.linearErrorReload = finder.castView(view, R.id.linear_error_reload, "field 'linearErrorReload'");
        view = finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
        target.linearLoading = finder.castView(view, R.id.linear_loading, "field 'linearLoading'");
        view = finder.findRequiredView(source, R.id.relative_empty_base, "field 'relativeEmptyBase'");
        target.relativeEmptyBase = finder.castView(view, R.id.relative_empty_base, "field 'relativeEmptyBase'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerGoodsList = null;
        target.mSwipeToLoadLayout = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
        target.linearLoading = null;
        target.relativeEmptyBase = null;
    }
}
