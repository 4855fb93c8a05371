/*
 * Turns each EveryRushBannerBean into a banner page for ConvenientBanner. createView inflates
 * item_banner_every_rush and caches the ImageView, and bindData loads the bean's getUrl() image
 * into it and hooks up clicks. Each click goes to the registered OnItemClickListener, together
 * with the position passed to the latest bindData call.
 */
package com.sollavio.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.model.EveryRushBannerBean;
import com.sollavio.shoppingguide.util.picload.PicLoader;

//======================================
// 注    释：Banner数据的VH
//======================================
public class EveryRushBannerHolder implements Holder<EveryRushBannerBean> {

    private View itemView;
    private ImageView bannerImage;
    /**
     * Shared by every click on this holder's image; setOnItemClickListener replaces it, and the
     * new one applies to later clicks without rebinding.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Inflates item_banner_every_rush with no parent and keeps the image. The bindData
     * therefore needs this one to have run first on the same instance.
     */
    @Override
    public View createView(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_banner_every_rush, null);
        bannerImage = (ImageView) itemView.findViewById(R.id.img_every_rush_banner);
        return itemView;
    }

    @Override
    public void bindData(Context context, final int position, EveryRushBannerBean data) {

        // Overwrites the previous handler on each bind, so the position captured here matches the
        // data currently shown.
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
