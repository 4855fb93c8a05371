// Stand-in for the SwipeToLoadLayout library: a FrameLayout whose first child can be pulled down to refresh
// when no list shown in it is scrolled down.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private final int touchSlop;
    private final float triggerDistance;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refresh) {
        if (refresh) {
            if (!refreshEnabled || refreshing) {
                return;
            }
            refreshing = true;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            refreshing = false;
            View target = getTarget();
            if (target != null) {
                target.setTranslationY(0);
            }
        }
    }

    /**
     * This stub pulls its first child. SwipeToLoadLayout itself finds its target by the id
     * swipe_target and also lays out a refresh header and a load-more footer.
     */
    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canStartPull() {
        View target = getTarget();
        return refreshEnabled && !refreshing && target != null && !scrolledDown(target);
    }

    /** Whether the view, or a list shown inside it (as on a page of a pager), is scrolled down from its top. */
    private static boolean scrolledDown(View view) {
        if (view.getVisibility() != VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return false;
        }
        if (view instanceof RecyclerView) {
            // By its first row: a row 0 px high leaves canScrollVertically(-1) true at the top.
            RecyclerView list = (RecyclerView) view;
            View first = list.getChildAt(0);
            return first != null && (list.getChildAdapterPosition(first) > 0 || first.getTop() < list.getPaddingTop());
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (scrolledDown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canStartPull()) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canStartPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canStartPull()) {
                    dragging = true;
                }
                if (dragging && target != null) {
                    target.setTranslationY(Math.max(0f, (ev.getY() - downY) / 2f));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                float offset = Math.max(0f, (ev.getY() - downY) / 2f);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= triggerDistance) {
                    setRefreshing(true);
                } else if (target != null) {
                    target.setTranslationY(0);
                }
                return true;
        }
        return dragging;
    }
}
