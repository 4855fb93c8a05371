/*
 * Supplies ConvenientBanner with one page view per Ad_Popularize_Data. createView inflates
 * item_banner_new_ad and stores its ImageView in a field, and bindData then attaches a click
 * handler and loads the ad's getImg_url() image into that same view through PicLoader. Clicks go
 * to the OnItemClickListener stored by setOnItemClickListener, along with the position given to
 * the latest bindData.
 */
package com.sollavio.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.model.db.Ad_Popularize_Data;
import com.sollavio.shoppingguide.util.picload.PicLoader;

//======================================
// 注    释：广告 Banner数据的VH
//======================================
public class AdBannerHolder implements Holder<Ad_Popularize_Data> {

    private View itemView;
    private ImageView bannerImage;
    /**
     * Read when a click happens, not at bind time, so a listener set after bindData still receives
     * later clicks; it must be set before the first click.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Inflates item_banner_new_ad with no parent and keeps the image view. The bindData below
     * depends on this having run first on the same instance.
     */
    @Override
    public View createView(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_banner_new_ad, null);
        bannerImage = (ImageView) itemView.findViewById(R.id.img_new_ad_banner);
        return itemView;
    }

    @Override
    public void bindData(Context context, final int position, Ad_Popularize_Data ad) {

        // Each bind installs a new handler that replaces the previous one, so a view rebound to
        // another page reports the new position.
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        //加载图片
        PicLoader.load(context, ad.getImg_url(), bannerImage);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
