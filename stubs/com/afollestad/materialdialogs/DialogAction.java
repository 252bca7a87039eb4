// Stand-in for Material Dialogs' DialogAction: which button was pressed; b_2 under its full name.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
