/*
 * Creates ConvenientBanner pages for TodayNewBannerBean items. createView inflates item_banner_new
 * and keeps its ImageView, and bindData loads the bean's getImage() URL into that view via
 * PicLoader and attaches a click handler. Clicks are forwarded to the OnItemClickListener stored
 * by setOnItemClickListener, with the position from the latest bind.
 */
package com.sollavio.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.model.TodayNewBannerBean;
import com.sollavio.shoppingguide.util.picload.PicLoader;

//======================================
// 注    释：Banner数据的VH
//======================================
public class TodayNewBannerHolder implements Holder<TodayNewBannerBean> {

    private View itemView;
    private ImageView bannerImage;
    /**
     * Read when the image is clicked, so it may be set after binding but must be set before any
     * click.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Inflates item_banner_new with no parent and stores the image view. The bindData below uses
     * it, so this must run first on the same instance.
     */
    @Override
    public View createView(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_banner_new, null);
        bannerImage = (ImageView) itemView.findViewById(R.id.img_new_banner);
        return itemView;
    }

    @Override
    public void bindData(Context context, final int position, TodayNewBannerBean data) {
        // Each bind replaces the earlier handler, so the captured position always belongs to the
        // currently bound data.
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        //加载图片
        PicLoader.load(context, data.getImage(), bannerImage);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
