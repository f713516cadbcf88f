/*
 * Shows an AlertDialog with a title, a message and two buttons whose texts and click listeners are
 * handed to a static factory. The factory stores everything on the instance, and onCreateDialog
 * reads those fields when the dialog is built, so callers go through newInstance before showing
 * it.
 */
package com.teltevan.superclean.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Title, message and a confirm and a cancel button. The texts and listeners are kept in fields
 * (the listeners cannot go into arguments), so a dialog recreated by the system comes back empty.
 */
public class ConfirmDialogFragment extends DialogFragment {
    private String title;
    private String message;
    private String cancelString;
    private DialogInterface.OnClickListener cancelListener;
    private String confirmString;
    private DialogInterface.OnClickListener confirmListener;

    /**
     * Any text may be null; a null or empty button text hides that button.
     */
    public static ConfirmDialogFragment newInstance(String title, String message, String cancelString, DialogInterface.OnClickListener cancelListener, String confirmString, DialogInterface.OnClickListener confirmListener) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.title = title;
        fragment.message = message;
        fragment.cancelString = cancelString;
        fragment.cancelListener = cancelListener;
        fragment.confirmString = confirmString;
        fragment.confirmListener = confirmListener;
        return fragment;
    }

    /**
     * With false, the back key and a touch outside no longer dismiss the dialog.
     */
    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Either button dismisses the dialog after calling its listener, or right away when the
        // listener is null.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancelString, cancelListener)
                .setPositiveButton(confirmString, confirmListener)
                .create();
    }
}
