/*
 * Binds the single field toCategoryDesc of TodayCategoryListHeader1VH to the required view
 * image_category_list_header1 and clears it on unbind. A layout without that id makes bind fail
 * with a message naming the field.
 */
package com.sollavio.shoppingguide.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app538929.R;

//======================================
// 注    释：今日分类 头部VH
//======================================
public class TodayCategoryListHeader1VH$$ViewBinder<T extends TodayCategoryListHeader1VH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_category_list_header1, "field 'toCategoryDesc'");
    target.toCategoryDesc = finder.castView(view, R.id.image_category_list_header1, "field 'toCategoryDesc'");
  }

  @Override public void unbind(T target) {
    target.toCategoryDesc = null;
  }
}
