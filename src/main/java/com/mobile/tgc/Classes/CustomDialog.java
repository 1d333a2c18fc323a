package com.mobile.tgc.Classes;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.mobile.tgc.R;

/**
 * Full-screen loading overlay, shown while a request runs and cancelled when it ends. The
 * callers pass android.R.style.Theme_Translucent_NoTitleBar.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
    }
}
