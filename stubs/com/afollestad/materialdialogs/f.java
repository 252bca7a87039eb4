// Stand-in for Material Dialogs' dialog (shrunk name f): a real AlertDialog; dismiss() closes it.
// Its callback k.a(dialog, which) is told which button was pressed. MaterialDialog is the same
// dialog under its full name.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;

public class f extends AlertDialog {

    public f(Context context) {
        super(context);
    }

    public interface k {
        void a(f dialog, b_2 which);
    }
}
