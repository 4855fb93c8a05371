/*
 * Shows one product row of the snap-up list. The constructor binds the annotated views through
 * ButterKnife and keeps the application context, and bindData fills those views from a
 * GoodsNormalBean. The image is loaded through PicLoader, and the price and coupon value are
 * formatted with PriceFormatter. The getIs_new flag sets both the new-item tag's visibility and
 * the coupon background drawable.
 */
package com.sollavio.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.model.GoodsNormalBean;
import com.sollavio.shoppingguide.util.format.PriceFormatter;
import com.sollavio.shoppingguide.util.picload.PicLoader;

/**
 * 内容：抢购秒杀商品线性列表
 */
public class SnapUpGoodsListLinearVH extends RecyclerView.ViewHolder {


    /**
     * Application context taken from the Activity; used for the PicLoader call.
     */
    private Context context;

    @Bind(R.id.item_snap_recycler_image_goods_pic)
    ImageView item_snap_recycler_image_goods_pic;
    @Bind(R.id.item_snap_recycler_tv_goods_coupon)
    TextView item_snap_recycler_tv_goods_coupon;
    @Bind(R.id.item_snap_recycler_linear_new_flag)
    LinearLayout item_snap_recycler_linear_new_flag;
    @Bind(R.id.item_snap_recycler_tv_goods_name)
    TextView item_snap_recycler_tv_goods_name;
    @Bind(R.id.item_snap_recycler_tv_goods_price)
    TextView item_snap_recycler_tv_goods_price;
    @Bind(R.id.item_snap_recycler_tv_sale_num)
    TextView item_snap_recycler_tv_sale_num;
    @Bind(R.id.item_recycler_linear_coupon_bac)
    LinearLayout item_recycler_linear_coupon_bac;

    public SnapUpGoodsListLinearVH(View itemView, Activity activity) {
        super(itemView);
        // Must run before bindData, since it assigns every @Bind field through the matching
        // ViewBinder.
        ButterKnife.bind(this, itemView);
        this.context = activity.getApplicationContext();
    }


    public void bindData(GoodsNormalBean goodsNormalBean,int position) {
        //加载图片
        PicLoader.load(context, goodsNormalBean.getImage(), item_snap_recycler_image_goods_pic);
        //新品标签
        if (goodsNormalBean.getIs_new() == 0){
            // When getIs_new() is 0, the tag is shown with the coupon1 gradient. Any other value,
            // for example 1, hides the tag with GONE, so it takes no space, and uses the plain
            // gradient.
            item_snap_recycler_linear_new_flag.setVisibility(View.VISIBLE);
            item_recycler_linear_coupon_bac.setBackgroundResource(R.drawable.shape_gradient_goods_item_bac_coupon1);
        }else {
            // Both branches set visibility and background, so a recycled row never keeps the state
            // of its previous item.
            item_snap_recycler_linear_new_flag.setVisibility(View.GONE);
            item_recycler_linear_coupon_bac.setBackgroundResource(R.drawable.shape_gradient_goods_item_bac_coupon);
        }
        //商品描述
        item_snap_recycler_tv_goods_name.setText(goodsNormalBean.getTitle());
        //优惠券
        item_snap_recycler_tv_goods_coupon.setText(PriceFormatter.format(goodsNormalBean.getCoupon_value()));
        //售卖量
        item_snap_recycler_tv_sale_num.setText(goodsNormalBean.getSell_num());
        //商品售价
        item_snap_recycler_tv_goods_price.setText(PriceFormatter.format(goodsNormalBean.getPrice()));

    }

}
