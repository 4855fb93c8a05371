/*
 * Provides ConvenientBanner pages for CommonDoubleElevenBean items. createView inflates
 * item_banner_new_double_eleven and keeps its ImageView, and bindData wires a click handler and
 * loads the bean's getImage() URL into it via PicLoader. Both calls share the itemView and
 * bannerImage fields, and click events go to the OnItemClickListener stored by
 * setOnItemClickListener.
 */
package com.sollavio.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.model.CommonDoubleElevenBean;
import com.sollavio.shoppingguide.util.picload.PicLoader;

//======================================
// 注    释：双11 轮播图VH
//======================================
public class DoubleElevenBannerHolder implements Holder<CommonDoubleElevenBean> {



    private View itemView;
    private ImageView bannerImage;
    /**
     * Looked up at click time, so it can be assigned before or after bindData, as long as it is
     * set before the first click.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Prepares no state; both view fields stay null until createView runs.
     */
    public DoubleElevenBannerHolder() {

    }

    @Override
    public View createView(Context context) {
        // Inflates item_banner_new_double_eleven without a parent and keeps its image. The
        // bindData requires this step first.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_banner_new_double_eleven, null);
        bannerImage = (ImageView) itemView.findViewById(R.id.img_new_double_eleven_banner);
        return itemView;
    }

    @Override
    public void bindData(Context context, final int position, CommonDoubleElevenBean data) {

        // Clicks pass the bound position to listener, captured when bindData is called.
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
