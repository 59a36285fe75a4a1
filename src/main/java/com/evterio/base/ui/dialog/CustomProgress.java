/*
 * Builds and shows a modal dialog holding a spinner and a message in one static call, show, which
 * returns the already visible dialog so the caller can dismiss it later. The whole view is made in
 * code: a white row with 16 dp padding, the spinner first and the text after it.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evterio.base.R;
import com.evterio.base.utils.DPUtils;

/**
 * A spinner with a message, shown while a request runs.
 */
public class CustomProgress extends Dialog {

    /**
     * Private, so instances come only from show.
     */
    private CustomProgress(Context context) {
        super(context);
    }

    public static CustomProgress show(Context context, String message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        // Must come before setContentView, because Android throws when a window feature is
        // requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DPUtils.dp2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(context.getResources().getColor(R.color.white));
        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(context.getResources().getColor(R.color.mc_color_1A1A1A));
        // Left padding only, so the text sits 16 dp to the right of the spinner.
        text.setPadding(padding, 0, 0, 0);
        root.addView(text);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
