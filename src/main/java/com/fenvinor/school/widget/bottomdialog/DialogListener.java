package com.fenvinor.school.widget.bottomdialog;

/**
 * Told when the user leaves a BottomDialog without picking an item. The dialog does not close by
 * itself in these cases; the listener decides.
 */
public interface DialogListener {
    /**
     * A tap outside the dialog.
     */
    void touchOutside();

    /**
     * The back key.
     */
    void cancel();
}
