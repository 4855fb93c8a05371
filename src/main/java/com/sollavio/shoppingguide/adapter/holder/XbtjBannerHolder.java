/*
 * Banner page holder whose data is a plain image URL string. createView inflates item_banner_xbtj
 * and keeps its ImageView, and bindData loads picUrl into it through PicLoader and routes clicks,
 * with the bound position, to the stored OnItemClickListener.
 */
package com.sollavio.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.util.picload.PicLoader;

//======================================
// 注    释：Banner数据的VH
//======================================
public class XbtjBannerHolder implements Holder<String> {

    private View itemView;
    private ImageView bannerImage;
    /**
     * Read at click time, so it can be set after bindData, but it must be set before the first
     * click.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Inflates item_banner_xbtj with no parent and keeps the image view. The bindData below needs
     * this to have run first.
     */
    @Override
    public View createView(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_banner_xbtj, null);
        bannerImage = (ImageView) itemView.findViewById(R.id.img_banner_xbtj);
        return itemView;
    }

    @Override
    public void bindData(Context context, final int position, String picUrl) {

        // Replaces any earlier handler, so a rebound view reports its new position.
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        //加载图片
        PicLoader.load(context, picUrl, bannerImage);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
