/*
 * Builds four equal-width text options in code, each 40 dp high, and keeps the selected index in
 * order. A tap goes through select, which ignores the option already chosen, recolors through
 * setOrder and then notifies the listener. setOrder alone only recolors.
 */
package com.sollavio.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of four sort options for goods lists; the selected one is shown in red. */
public class GoodsListOrderByView extends LinearLayout {

    /**
     * Receives the new index, 0 to 3 in TITLES order, and only for taps that change the selection.
     */
    public interface OnOrderChangeListener {
        void onOrderChange(int order);
    }

    private static final String[] TITLES = {"综合", "销量", "价格", "券额"};
    private static final int COLOR_SELECTED = Color.parseColor("#E8373E");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    /**
     * One TextView per title, indexed the same way as TITLES and order.
     */
    private final TextView[] options = new TextView[TITLES.length];
    /**
     * Starts at 0, so the first option shows as selected after construction.
     */
    private int order;
    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 40 dp in pixels, rounded; for example, density 2.0 gives 80 px.
        int height = Math.round(40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TITLES.length; i++) {
            TextView option = new TextView(context);
            option.setText(TITLES[i]);
            option.setGravity(Gravity.CENTER);
            // Copied to a final local so the anonymous listener captures this iteration's index.
            final int index = i;
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            options[i] = option;
            // Width 0 with weight 1 splits the row equally among the options.
            addView(option, new LayoutParams(0, height, 1f));
        }
        updateColors();
    }

    private void select(int newOrder) {
        // Tapping the option already selected changes nothing and sends no notification.
        if (newOrder == order) {
            return;
        }
        setOrder(newOrder);
        if (listener != null) {
            listener.onOrderChange(order);
        }
    }

    /** Shows an order chosen elsewhere, without telling the listener. */
    public void setOrder(int order) {
        // Any int is accepted; a value outside 0 to 3 shows every option in the normal color.
        this.order = order;
        updateColors();
    }

    private void updateColors() {
        for (int i = 0; i < options.length; i++) {
            options[i].setTextColor(i == order ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /**
     * Passing null stops notifications, since select checks for null.
     */
    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }
}
