/*
 * Drags by changing the view's translation, so its layout position stays where it is. Each gesture
 * begins at ACTION_DOWN, where startDrag records the raw pointer position and the current
 * translation. Once the pointer moves past the system touch slop, the gesture becomes a drag.
 * onInterceptTouchEvent takes the gesture from the children at that point, and onTouchEvent then
 * moves the view, with moveTo clamping it to the parent's bounds.
 */
package com.sollavio.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** A floating FrameLayout that follows the finger once dragged; taps go to its children. */
public class DragFloatView extends FrameLayout {

    /**
     * Distance in pixels, scaled for the device, that the pointer must travel before a move counts
     * as a drag.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates, because view-relative coordinates would shift while the view itself
     * moves.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Translation at the down; each move adds the finger's total offset to it instead of summing
     * step deltas.
     */
    private float startTranslationX;
    private float startTranslationY;
    /**
     * Set once the slop is passed; cleared on up, on cancel and at every new down.
     */
    private boolean dragging;

    public DragFloatView(Context context) {
        this(context, null);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Once this returns true, the child gets a cancel and the rest of the gesture goes to
     * onTouchEvent; until then, taps reach the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Resets the drag state even when a child goes on to take the down.
                startDrag(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && passedSlop(ev)) {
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
        switch (ev.getActionMasked()) {
            // Reached when no child took the down; returning true makes the rest of the gesture
            // come here.
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                // Handing the down to the superclass starts its pressed state and click tracking.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && passedSlop(ev)) {
                    dragging = true;
                    // Removes the pressed look that the down started.
                    setPressed(false);
                }
                if (dragging) {
                    // For example, a down at raw (100, 200) with translation (0, 0), then a move
                    // to (130, 250), gives translation (30, 50) before clamping.
                    moveTo(startTranslationX + ev.getRawX() - downRawX,
                            startTranslationY + ev.getRawY() - downRawY);
                    return true;
                }
                // Moves inside the slop still reach the superclass, so a tap keeps working.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag ends without passing the up to the superclass, so no click fires after
                // it.
                if (dragging) {
                    dragging = false;
                    setPressed(false);
                    return true;
                }
                super.onTouchEvent(ev);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        startTranslationX = getTranslationX();
        startTranslationY = getTranslationY();
        dragging = false;
    }

    private boolean passedSlop(MotionEvent ev) {
        float dx = ev.getRawX() - downRawX;
        float dy = ev.getRawY() - downRawY;
        // Compares squared distances to avoid a square root; with a slop of 8, a move of (6, 6)
        // gives 72 > 64 and starts a drag.
        return dx * dx + dy * dy > (float) touchSlop * touchSlop;
    }

    /** Moves to the given translation, clamped so the view stays inside its parent. */
    private void moveTo(float tx, float ty) {
        // Without a View parent the translation is applied unclamped.
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // A translation tx puts the left edge at getLeft() + tx, so the range [-left,
            // parentWidth - right] keeps the view inside; the same holds for y.
            float minX = -getLeft();
            float maxX = parent.getWidth() - getRight();
            float minY = -getTop();
            float maxY = parent.getHeight() - getBottom();
            // The inner max keeps the range valid when the view is larger than its parent, pinning
            // tx to minX; for example, left 50, right 150 and parent width 400 clamp tx to [-50,
            // 250].
            tx = Math.max(minX, Math.min(tx, Math.max(minX, maxX)));
            ty = Math.max(minY, Math.min(ty, Math.max(minY, maxY)));
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }
}
