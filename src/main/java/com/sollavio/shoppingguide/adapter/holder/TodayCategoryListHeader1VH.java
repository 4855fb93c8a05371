/*
 * Header row of the today-category list that shows one optional image. The constructor binds
 * toCategoryDesc via ButterKnife, and loadImage either loads the given URL into that view through
 * PicLoader or hides it.
 */
package com.sollavio.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.util.picload.PicLoader;

//======================================
// 注    释：今日分类 列表头部VH
//======================================
public class TodayCategoryListHeader1VH extends RecyclerView.ViewHolder {

    private Context context;
    private Activity activity;
    /**
     * Last URL passed to loadImage, stored even when it is null or empty.
     */
    private String imageUrl;

    @Bind(R.id.image_category_list_header1)
    ImageView toCategoryDesc;

    public TodayCategoryListHeader1VH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    //加载图片------------------------------------------------------
    public void loadImage(String imageUrl) {
        this.imageUrl = imageUrl;
        // A null or empty URL counts as no image. The view is then set to GONE, so the header
        // collapses instead of showing a blank space.
        if (imageUrl != null && !imageUrl.equals("")) {
            toCategoryDesc.setVisibility(View.VISIBLE);
            PicLoader.load(context, this.imageUrl, toCategoryDesc);
        }else {
            toCategoryDesc.setVisibility(View.GONE);
        }
    }

}
