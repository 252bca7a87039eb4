// Stand-in for Material Dialogs' MaterialDialog: the dialog f under its full name, with the
// callback SingleButtonCallback.onClick(dialog, which).
package com.afollestad.materialdialogs;

import android.content.Context;

public class MaterialDialog extends f {

    public MaterialDialog(Context context) {
        super(context);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }
}
