/*
 * Supplies shared fragment plumbing: it captures context and the host activity during attach, then
 * reads the screen size and calls loadData in onCreate. It offers the same progress and confirm
 * dialog helpers as the activity base. It also turns setUserVisibleHint and onViewCreated into
 * onVisibilityChanged callbacks, so paged subclasses can load when shown and react when hidden.
 * Subclasses override loadData, initView, initData and onVisibilityChanged.
 */
package com.teltevan.superclean.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;

import com.teltevan.superclean.dialog.ConfirmDialogFragment;

public abstract class BaseFragment extends Fragment {
    public Context context;
    public Activity activity;
    protected boolean isDataLoaded = false;
    protected View rootView;
    protected int screenWidth;
    protected int screenHeight;
    ProgressDialog progressDialog;
    /**
     * Stores the latest hint from setUserVisibleHint, so onViewCreated can fire the first callback
     * when the hint arrived before the view existed.
     */
    private boolean isUserVisible = false;
    /**
     * Set once setUserVisibleHint runs while rootView is present; after that, onViewCreated stops
     * firing callbacks.
     */
    private boolean isViewCreated;
    /**
     * True after a visible callback has been sent, so a hidden callback fires only if a visible
     * one came before it.
     */
    private boolean hasLazyLoaded;
    protected boolean isLoaded;

    protected void initView() {
    }

    protected void attachContext(Context context) {
        this.context = context;
    }

    public void showProgressDialog(String message, DialogInterface.OnCancelListener onCancelListener) {
        dismissProgressDialog();
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(onCancelListener);
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    protected void showConfirmDialog(String title, String message, String confirmString, DialogInterface.OnClickListener confirmListener, String cancelString, DialogInterface.OnClickListener cancelListener) {
        showConfirmDialog(true, title, message, confirmString, confirmListener, cancelString, cancelListener);
    }

    protected void onVisibilityChanged(boolean visible) {

    }

    /**
     * Uses the child fragment manager, so the dialog belongs to this fragment; any exception, such
     * as one from a detached fragment, is swallowed.
     */
    protected void showConfirmDialog(boolean isCancelable, String title, String message, String confirmString, DialogInterface.OnClickListener confirmListener, String cancelString, DialogInterface.OnClickListener cancelListener) {
        try {
            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(title, message, cancelString, cancelListener, confirmString, confirmListener);
            dialogFragment.setDialogCancelable(isCancelable);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(dialogFragment, "dialog").commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }

    protected void initData() {
    }


    protected void loadData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 context comes from the activity here; onAttach(Context) also sets it, so
        // context ends up as the host either way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachContext(activity);
        }
        // The first attached activity is kept; onCreate falls back to getActivity() if this never
        // ran.
        if (this.activity == null) {
            this.activity = activity;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachContext(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        if (activity == null) {
            this.activity = getActivity();
        }
        // Runs in onCreate, before any view exists, so loadData must not touch views.
        loadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the first visible callback when the hint came before the view; for example, hint
        // true and then view creation gives onVisibilityChanged(true) here.
        if (!isViewCreated) {
            if (isUserVisible) {
                onVisibilityChanged(true);
                hasLazyLoaded = true;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        this.isUserVisible = isUserVisible;
        // Only report visibility changes once the root view exists
        if (rootView != null) {
            // After this, onViewCreated leaves visibility callbacks to this method.
            isViewCreated = true;
            if (isUserVisible) {
                onVisibilityChanged(true);
                hasLazyLoaded = true;
            } else if (hasLazyLoaded) {
                onVisibilityChanged(false);
                hasLazyLoaded = false;
            }
        }
    }

}
