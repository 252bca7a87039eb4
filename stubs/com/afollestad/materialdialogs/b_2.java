// Stand-in for Material Dialogs' dialog button (shrunk name b_2): which button was pressed.
// DialogAction is the same under its full name.
package com.afollestad.materialdialogs;

public enum b_2 {
    POSITIVE,
    NEGATIVE
}
