/*
 * Shows the 限时抢 goods rows and their count-down text from values already set on each bean. The
 * adapter computes no time itself. A caller updates countTag and countTime on the beans and then
 * calls refreshCountDown or finishCountDown, which both redraw every row. A tap goes to the
 * listener set with setOnItemClickListener, together with the row's laid-out position.
 */
package com.sollavio.shoppingguide.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.model.EveryRushGoodsBean;
import com.sollavio.shoppingguide.util.format.PriceFormatter;
import com.sollavio.shoppingguide.util.picload.PicLoader;

import java.util.List;
import java.util.Locale;

/**
 * The 限时抢 goods rows: image, title, price, round and, for a rush in progress (count tag
 * 10000002), the time left; an upcoming one shows when it starts.
 */
public class RecHalfFareIngListAdapter1120 extends RecyclerView.Adapter<RecHalfFareIngListAdapter1120.GoodsHolder> {

    /**
     * A countTag equal to this marks a rush in progress. Any other value is shown as upcoming.
     */
    public static final int COUNT_TAG_RUSHING = 10000002;

    private final Activity activity;
    /**
     * Kept by reference and not copied, so changes to the caller's list show after the next
     * redraw.
     */
    private List<EveryRushGoodsBean> goods;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The fragment argument is not kept.
     */
    public RecHalfFareIngListAdapter1120(Fragment fragment, Activity activity, List<EveryRushGoodsBean> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    public void setData(List<EveryRushGoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public EveryRushGoodsBean getItem(int position) {
        return goods.get(position);
    }

    /**
     * Both count-down calls only redraw the rows. The new text comes from the countTime values the
     * caller has set on the beans.
     */
    public void finishCountDown() {
        notifyDataSetChanged();
    }

    public void refreshCountDown() {
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(activity).inflate(R.layout.item_every_rush_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodsHolder holder, int position) {
        EveryRushGoodsBean item = goods.get(position);
        PicLoader.load(activity, item.getImage(), holder.image);
        holder.title.setText(item.getTitle());
        holder.price.setText("¥" + PriceFormatter.format(item.getPrice()));
        holder.round.setText(item.getRushRoundTag() + " 场");
        // An upcoming item shows its round tag followed by 开抢, whatever its countTime is.
        if (item.getCountTag() != COUNT_TAG_RUSHING) {
            holder.countDown.setText(item.getRushRoundTag() + " 开抢");
        } else if (item.getCountTime() > 0) {
            long s = item.getCountTime();
            // Splits the seconds into hours, minutes and seconds: 3725 gives 1, 62 % 60 = 2 and 5,
            // shown as 01:02:05. Hours are not wrapped, so 90000 seconds shows 25:00:00.
            holder.countDown.setText(String.format(Locale.CHINA, "距结束 %02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
        } else {
            // A rush in progress with zero or negative seconds left shows as ended.
            holder.countDown.setText("已结束");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives the
                // taps.
                if (itemClickListener != null) {
                    // Count-downs keep a data change pending; the row as laid out is the one tapped.
                    itemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView title;
        final TextView price;
        final TextView round;
        final TextView countDown;

        /**
         * Looks up each view once, so a rebind only sets text and the image.
         */
        GoodsHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_every_goods);
            title = (TextView) itemView.findViewById(R.id.tv_every_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_every_goods_price);
            round = (TextView) itemView.findViewById(R.id.tv_every_goods_round);
            countDown = (TextView) itemView.findViewById(R.id.tv_every_goods_count_down);
        }
    }
}
