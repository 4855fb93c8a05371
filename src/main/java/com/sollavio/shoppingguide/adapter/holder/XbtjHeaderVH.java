/*
 * Header row of the Xbtj list that shows a ConvenientBanner of image URLs. The constructor finds
 * the banner by id. loadBanners hands the URL list to the banner, using XbtjBannerHolder to build
 * its pages. Looping and the dot page indicator are turned on only when the list holds more than
 * one URL.
 */
package com.sollavio.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.HolderCreator;
import com.dataoke.shoppingguide.app538929.R;

import java.util.List;

//======================================
// 注    释：头部轮播图VH
//======================================
public class XbtjHeaderVH extends RecyclerView.ViewHolder {


    private Context context;
    private Activity activity;
    /**
     * Keeps the list passed to loadBanners; the same reference is then given to setPages.
     */
    private List<String> bannerUrls;

    /**
     * This header's own banner, which loadBanners fills.
     */
    public ConvenientBanner banner;

    public XbtjHeaderVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        banner = (ConvenientBanner) itemView.findViewById(R.id.banner_header_xbtj);
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    //加载轮播图---------------------------------------------------------------
    public void loadBanners(List<String> urls) {
        this.bannerUrls = urls;

        // The list must not be null, because size() is called on it directly. An empty list skips
        // all setup and leaves the banner as it was.
        if (this.bannerUrls.size() > 0) {
            // With 3 URLs, looping is on and the two-drawable indicator is centered horizontally.
            // With 1 URL, looping is off and no indicator is set.
            if (this.bannerUrls.size() > 1) {
                banner.setCanLoop(true);
                banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.shape_oval_radius_ad_normal,
                                R.drawable.shape_oval_radius_ad_selected});
            } else {
                banner.setCanLoop(false);
            }

            // Whenever the banner asks for a holder, the creator builds a new XbtjBannerHolder,
            // each with its own view fields and click listener.
            banner.setPages(new HolderCreator() {
                @Override
                public XbtjBannerHolder createHolder() {
                    XbtjBannerHolder xbtjBannerHolder = new XbtjBannerHolder();
                    xbtjBannerHolder.setOnItemClickListener(new XbtjBannerHolder.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                        }
                    });
                    return xbtjBannerHolder;
                }
            }, this.bannerUrls);
        }
    }


}
