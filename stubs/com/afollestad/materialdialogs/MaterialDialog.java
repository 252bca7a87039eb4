// Stand-in for Material Dialogs' MaterialDialog: a real AlertDialog; dismiss() closes it. Its
// callback SingleButtonCallback.onClick(dialog, which) is told which button was pressed.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The real class extends Dialog, not AlertDialog, and is made through its Builder.
 */
public class MaterialDialog extends AlertDialog {

    public MaterialDialog(Context context) {
        super(context);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }
}
