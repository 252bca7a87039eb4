// Stand-in for Material Dialogs' DialogAction: which button was pressed.
package com.afollestad.materialdialogs;

/**
 * Lacks the real enum's NEUTRAL constant.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
