/*
 * Builds the dialog through a fluent Builder: each setter stores its values and returns the
 * builder, and create() makes a new CommonDialog and applies only the values that were set.
 * Setters may be called in any order before create(), and a later call to the same setter replaces
 * the earlier values.
 */
package com.sollavio.shoppingguide.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The app's confirm dialog: a message with a positive and a negative button. */
public class CommonDialog extends AlertDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private CharSequence message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The text decides whether the button appears; the listener is passed on as given and may
         * be null.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a fresh dialog from the stored values, so one builder can make several
         * dialogs; the dialog is returned unshown.
         */
        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            if (message != null) {
                dialog.setMessage(message);
            }
            // A button is added only when its text is non-null, so a listener set together with
            // null text is dropped.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
