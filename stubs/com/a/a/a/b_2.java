// Stand-in for the styled dialog library's dialog (shrunk name b_2) and its builder a_2. b() shows
// a real AlertDialog (a MaterialDialog) with the given title, description, icon and buttons; the
// header image is shown as the dialog's custom view, under the description. A button press calls
// that button's callback and closes the dialog.
package com.a.a.a;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class b_2 {

    public static class a_2 {
        private final Context context;
        private Integer header;
        private Integer icon;
        private boolean cancelable = true;
        private String title;
        private String description;
        private String positiveText;
        private String negativeText;
        private MaterialDialog.SingleButtonCallback onPositive;
        private MaterialDialog.SingleButtonCallback onNegative;

        public a_2(Context context) {
            this.context = context;
        }

        /**
         * The header image, as a drawable resource id.
         */
        public a_2 b(Integer header) {
            this.header = header;
            return this;
        }

        /**
         * The icon, as a drawable resource id.
         */
        public a_2 a(Integer icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Whether the back key or a tap outside may close the dialog.
         */
        public a_2 a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public a_2 a(String title) {
            this.title = title;
            return this;
        }

        public a_2 b(String description) {
            this.description = description;
            return this;
        }

        public a_2 c(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public a_2 a(MaterialDialog.SingleButtonCallback onPositive) {
            this.onPositive = onPositive;
            return this;
        }

        public a_2 d(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public a_2 b(MaterialDialog.SingleButtonCallback onNegative) {
            this.onNegative = onNegative;
            return this;
        }

        /**
         * Builds the dialog and shows it.
         */
        public MaterialDialog b() {
            MaterialDialog dialog = new MaterialDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(description);
            if (icon != null) {
                dialog.setIcon(icon);
            }
            if (header != null) {
                ImageView headerView = new ImageView(context);
                headerView.setAdjustViewBounds(true);
                headerView.setImageResource(header);
                dialog.setView(headerView);
            }
            dialog.setCancelable(cancelable);
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, (d, which) -> {
                    if (onPositive != null) {
                        onPositive.onClick(dialog, DialogAction.POSITIVE);
                    }
                });
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, (d, which) -> {
                    if (onNegative != null) {
                        onNegative.onClick(dialog, DialogAction.NEGATIVE);
                    }
                });
            }
            dialog.show();
            return dialog;
        }
    }
}
