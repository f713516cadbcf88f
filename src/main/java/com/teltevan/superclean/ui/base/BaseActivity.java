/*
 * Supplies shared activity plumbing: onCreate caches the activity as context, along with the
 * display's pixel width and height. Helpers show and dismiss a single indeterminate progress
 * dialog and add a confirmation dialog fragment. initView and initData are empty hooks for
 * subclasses. The progress helpers build the dialog from context, so they should run only after
 * onCreate has set it.
 */
package com.teltevan.superclean.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.teltevan.superclean.dialog.ConfirmDialogFragment;

public class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected int screenWidth;
    protected int screenHeight;
    /**
     * Holds at most one dialog; showProgressDialog dismisses the previous one first, so repeated
     * calls never stack dialogs.
     */
    private ProgressDialog progressDialog;

    protected void initView() {
    }

    /**
     * Any exception while building or showing the dialog is swallowed, so a failed show leaves no
     * visible error. A dialog still showing is dismissed before the new one replaces it.
     */
    public void showProgressDialog(String message, DialogInterface.OnCancelListener onCancelListener) {
        dismissProgressDialog();
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            // Outside taps are ignored, but the back key can still cancel the dialog and trigger
            // onCancelListener.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(onCancelListener);
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Defaults to a cancelable dialog.
     */
    public void showConfirmDialog(String title, String message, String confirmString, DialogInterface.OnClickListener confirmListener, String cancelString, DialogInterface.OnClickListener cancelListener) {
        showConfirmDialog(true, title, message, confirmString, confirmListener, cancelString, cancelListener);
    }

    public void showConfirmDialog(boolean isCancelable, String title, String message, String confirmString, DialogInterface.OnClickListener confirmListener, String cancelString, DialogInterface.OnClickListener cancelListener) {
        // Skipped once the activity is finishing, so no fragment is added to an activity that is
        // going away.
        if (!isFinishing()) {
            // newInstance takes the cancel pair before the confirm pair, which is the reverse of
            // this method's parameter order.
            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(title, message, cancelString, cancelListener, confirmString, confirmListener);
            dialogFragment.setDialogCancelable(isCancelable);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing,
            // but the dialog may not be restored after recreation.
            transaction.add(dialogFragment, "dialog").commitAllowingStateLoss();
        }
    }

    protected void initData() {
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Cleared so a second call does nothing.
                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics on the default display reports the usable window area, which can leave out
        // system bars.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
