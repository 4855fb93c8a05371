/*
 * Connects the seven view fields of SnapUpGoodsListLinearVH to views found under a source, and
 * clears them on unbind. ButterKnife.bind(this, itemView) in the holder's constructor finds this
 * ViewBinder by the holder's class name. bind looks up each id as a required view and casts it to
 * the field's declared type, so every field is non-null once bind returns. It sits in the holder's
 * package so it can assign the package-private fields directly.
 */
package com.sollavio.shoppingguide.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app538929.R;

//======================================
// 注    释：抢购秒杀 商品线性列表VH
//======================================
public class SnapUpGoodsListLinearVH$$ViewBinder<T extends SnapUpGoodsListLinearVH> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the object the Finder searches; for the holder's constructor call it is the item
   * view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so the item
    // layout must contain all seven ids.
    view = finder.findRequiredView(source, R.id.item_snap_recycler_image_goods_pic, "field 'item_snap_recycler_image_goods_pic'");
    // castView converts the view to the field's declared type, here ImageView, and reports the
    // same description if the view has another type.
    target.item_snap_recycler_image_goods_pic = finder.castView(view, R.id.item_snap_recycler_image_goods_pic, "field 'item_snap_recycler_image_goods_pic'");
    view = finder.findRequiredView(source, R.id.item_snap_recycler_tv_goods_coupon, "field 'item_snap_recycler_tv_goods_coupon'");
    target.item_snap_recycler_tv_goods_coupon = finder.castView(view, R.id.item_snap_recycler_tv_goods_coupon, "field 'item_snap_recycler_tv_goods_coupon'");
    view = finder.findRequiredView(source, R.id.item_snap_recycler_linear_new_flag, "field 'item_snap_recycler_linear_new_flag'");
    target.item_snap_recycler_linear_new_flag = finder.castView(view, R.id.item_snap_recycler_linear_new_flag, "field 'item_snap_recycler_linear_new_flag'");
    view = finder.findRequiredView(source, R.id.item_snap_recycler_tv_goods_name, "field 'item_snap_recycler_tv_goods_name'");
    target.item_snap_recycler_tv_goods_name = finder.castView(view, R.id.item_snap_recycler_tv_goods_name, "field 'item_snap_recycler_tv_goods_name'");
    view = finder.findRequiredView(source, R.id.item_snap_recycler_tv_goods_price, "field 'item_snap_recycler_tv_goods_price'");
    target.item_snap_recycler_tv_goods_price = finder.castView(view, R.id.item_snap_recycler_tv_goods_price, "field 'item_snap_recycler_tv_goods_price'");
    view = finder.findRequiredView(source, R.id.item_snap_recycler_tv_sale_num, "field 'item_snap_recycler_tv_sale_num'");
    target.item_snap_recycler_tv_sale_num = finder.castView(view, R.id.item_snap_recycler_tv_sale_num, "field 'item_snap_recycler_tv_sale_num'");
    // Coupon background LinearLayout, whose drawable the holder's bindData switches according to
    // the new-item flag.
    view = finder.findRequiredView(source, R.id.item_recycler_linear_coupon_bac, "field 'item_recycler_linear_coupon_bac'");
    target.item_recycler_linear_coupon_bac = finder.castView(view, R.id.item_recycler_linear_coupon_bac, "field 'item_recycler_linear_coupon_bac'");
  }

  /**
   * Sets every bound field back to null so the holder no longer references the views; they must be
   * bound again before the holder's bindData can use them.
   */
  @Override public void unbind(T target) {
    target.item_snap_recycler_image_goods_pic = null;
    target.item_snap_recycler_tv_goods_coupon = null;
    target.item_snap_recycler_linear_new_flag = null;
    target.item_snap_recycler_tv_goods_name = null;
    target.item_snap_recycler_tv_goods_price = null;
    target.item_snap_recycler_tv_sale_num = null;
    target.item_recycler_linear_coupon_bac = null;
  }
}
