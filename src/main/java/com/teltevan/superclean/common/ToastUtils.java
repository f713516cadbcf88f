/*
 * Shows a message as a short-duration toast.
 */
package com.teltevan.superclean.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        // Needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
