/*
 * Builds ConvenientBanner pages for RushBuyBannerBean items. createView inflates item_banner_ddq
 * and stores the ImageView, and bindData loads the bean's getUrl() image into it through PicLoader
 * and attaches a click handler. Clicks are passed to the OnItemClickListener set through
 * setOnItemClickListener, with the bound position.
 */
package com.sollavio.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.model.RushBuyBannerBean;
import com.sollavio.shoppingguide.util.picload.PicLoader;

//======================================
// 注    释：Banner数据的VH
//======================================
public class RushBuyBannerHolder implements Holder<RushBuyBannerBean> {

    private View itemView;
    private ImageView bannerImage;
    /**
     * Read only inside the click handler, so it can be set after bindData but must be set before
     * the first click.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Inflates item_banner_ddq with no parent and keeps the image view. The bindData below relies
     * on this running first on the same instance.
     */
    @Override
    public View createView(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_banner_ddq, null);
        bannerImage = (ImageView) itemView.findViewById(R.id.img_ddq_banner);
        return itemView;
    }

    @Override
    public void bindData(Context context, final int position, RushBuyBannerBean data) {

        // Replaces any handler from an earlier bind, so the reported position follows the most
        // recent data.
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        //加载图片
        PicLoader.load(context, data.getUrl(), bannerImage);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
