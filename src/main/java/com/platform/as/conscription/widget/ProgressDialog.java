/*
 * Shows a bare progress bar that neither the back key nor an outside touch can dismiss, so its
 * caller has to dismiss it.
 */
package com.platform.as.conscription.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 请求时显示的加载框
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
