/*
 * Shows a long-duration Material snackbar carrying the message, with its view painted in the app
 * colour resource; the two static methods do the same thing.
 */
package com.mobile.tgc.Classes;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.mobile.tgc.R;

/**
 * The app's snackbar: the message on the given view, in the app colour.
 */
public class SnackbarHelper {

    /**
     * Snackbar.make searches upward from anchor for a parent to attach to, so anchor must already
     * sit in a view hierarchy.
     */
    public static void showSnackbar(View anchor, String message, Context context) {
        Snackbar snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.colorApp));
        snackbar.show();
    }

    /**
     * Delegates unchanged to showSnackbar.
     */
    public static void show(View anchor, String message, Context context) {
        showSnackbar(anchor, message, context);
    }
}
