/*
 * init collects the drawables, and a TextWatcher then calls updateClearIcon after every edit.
 * onTouchEvent compares each release point with the icon's width. All three work from
 * clearDrawable, which is set once in init and never changed.
 */
package com.sollavio.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** An EditText whose right compound drawable shows while there is text and clears the text when tapped. */
public class CleanableEditText extends EditText {

    private Drawable clearDrawable;

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Drawable[] absolute = getCompoundDrawables();
        Drawable[] relative = getCompoundDrawablesRelative();
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        // Left side: the absolute left drawable wins; otherwise, in right-to-left layout, the
        // relative end (index 2) sits on the left, and in left-to-right layout the relative start
        // (index 0) does.
        Drawable left = absolute[0] != null ? absolute[0] : relative[rtl ? 2 : 0];
        // Same rule mirrored for the right side: in right-to-left layout the relative start (index
        // 0) is the one on the right.
        clearDrawable = absolute[2] != null ? absolute[2] : relative[rtl ? 0 : 2];
        // setCompoundDrawables draws with the bounds as they are, so a drawable with empty bounds
        // gets its intrinsic size here rather than drawing at zero size.
        if (clearDrawable != null && clearDrawable.getBounds().isEmpty()) {
            clearDrawable.setBounds(0, 0,
                    clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        if (clearDrawable != null) {
            // From here on the drawables are held as absolute ones (left/top/right/bottom).
            setCompoundDrawables(left, absolute[1], clearDrawable, absolute[3]);
        }
        // afterTextChanged also runs for setText calls from code, including the clear in
        // onTouchEvent.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Sets the starting state, so a field that starts empty shows no icon.
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        // setCompoundDrawables is called only when the right drawable really changes, which avoids
        // relayout on keystrokes that do not toggle the icon.
        Drawable[] current = getCompoundDrawables();
        boolean show = getText() != null && getText().length() > 0;
        Drawable right = show ? clearDrawable : null;
        if (current[2] != right) {
            setCompoundDrawables(current[0], current[1], right, current[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && clearDrawable != null
                && getCompoundDrawables()[2] != null) {
            // The hit area runs leftward from the right padding edge by the icon's width; for
            // example, width 600, right padding 20 and icon width 48 clear on any release at x ≥
            // 532.
            int drawableWidth = clearDrawable.getBounds().width();
            if (event.getX() >= getWidth() - getPaddingRight() - drawableWidth) {
                // Clearing fires the watcher, which hides the icon; returning true keeps this
                // release away from EditText's own handling.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
