/*
 * Shows one TextView per TabEntity title in a horizontal strip inside a scroll view and keeps the
 * highlighted tab in step with a ViewPager. setViewPager rebuilds the strip and hooks a
 * page-change listener. Page selections and tab clicks both end in updateTabs, which restyles
 * every tab and scrolls the chosen one toward the centre. The listener field is shared across
 * calls, so it is removed from the old pager before the new one is attached.
 */
package com.sollavio.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A scrollable row of text tabs that follows a ViewPager. */
public class CustomTabLayout extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#E8373E");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    /**
     * The scroll view's only child; its children are the tab TextViews in tab order, so a tab's
     * index is its child index.
     */
    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    /**
     * A single instance reused for every pager, which lets setViewPager remove it from the
     * previous pager by identity.
     */
    private final ViewPager.OnPageChangeListener pageListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updateTabs(position);
                }
            };

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the strip to the viewport width when the tabs are narrower, so the weighted
        // tabs spread out.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager, List<TabEntity> tabs) {
        // Detaching first keeps the old pager from still restyling these tabs after a switch.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        tabStrip.removeAllViews();
        // 14dp of side padding in pixels, rounded; at density 2.0 this is 28px.
        int padding = Math.round(14 * getResources().getDisplayMetrics().density);
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                TextView tab = new TextView(getContext());
                tab.setText(tabs.get(i).getTitle());
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(padding, 0, padding, 0);
                // Each click listener captures its own index, copied into a final local for the
                // anonymous class.
                final int index = i;
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field at click time, so a click goes to whichever pager is
                        // current.
                        if (viewPager != null) {
                            viewPager.setCurrentItem(index);
                        }
                    }
                });
                // Weight 1 shares any spare width equally once every tab's content fits.
                tabStrip.addView(tab, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
        }
        // Highlights the pager's current page at once, because the listener fires only on later
        // page changes; with no pager, tab 0 is highlighted.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            updateTabs(viewPager.getCurrentItem());
        } else {
            updateTabs(0);
        }
    }

    private void updateTabs(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            // Exactly the tab at position is styled as selected; a position outside the strip
            // leaves every tab unselected.
            boolean selected = i == position;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setSelected(selected);
        }
        scrollToTab(position);
    }

    private void scrollToTab(final int position) {
        // Out-of-range positions, such as 0 with no tabs, skip scrolling.
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        // Posted so the scroll runs after layout, when the tab's left edge and width are known;
        // the count is checked again because the strip may have been rebuilt in between.
        post(new Runnable() {
            @Override
            public void run() {
                if (position >= tabStrip.getChildCount()) {
                    return;
                }
                View tab = tabStrip.getChildAt(position);
                // Centres the tab: with a 1080px view, a 200px tab at left 1500 gives 1500 - (1080
                // - 200) / 2 = 1060.
                int target = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
                // Clamped at 0 so tabs near the start never ask for a negative scroll.
                smoothScrollTo(Math.max(0, target), 0);
            }
        });
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public TextView getTabView(int position) {
        // getChildAt returns null for an index outside the strip, so this returns null there.
        return (TextView) tabStrip.getChildAt(position);
    }
}
