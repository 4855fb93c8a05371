// Stand-in for the SwipeToLoadLayout library: a FrameLayout whose first child can be pulled down to refresh.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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

    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canStartPull() {
        View target = getTarget();
        return refreshEnabled && !refreshing && target != null && !target.canScrollVertically(-1);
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
