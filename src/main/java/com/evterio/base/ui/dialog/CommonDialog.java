/*
 * Builds its whole layout in code: a vertical white panel with a centred message and, below it, a
 * row of two equal-width text buttons. The constructor creates the views, and the setters fill in
 * texts and listeners afterwards, so a dialog shows empty text until they are called.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.R;
import com.evterio.base.utils.DPUtils;

/**
 * A message with two buttons side by side. The button listeners dismiss the dialog themselves.
 */
public class CommonDialog extends Dialog {

    private final TextView message;
    private final TextView leftButton;
    private final TextView rightButton;

    public CommonDialog(Context context) {
        super(context);
        // Has to come before setContentView, because Android throws if a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // One spacing value, taken from DPUtils for 16, sets every padding in the dialog.
        int padding = DPUtils.dp2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.white));
        message = new TextView(context);
        message.setTextColor(context.getResources().getColor(R.color.mc_color_1A1A1A));
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        // The message gets twice the spacing above and below and single spacing at the sides.
        message.setPadding(padding, padding * 2, padding, padding * 2);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        leftButton = button(context, padding);
        rightButton = button(context, padding);
        // Width 0 with weight 1 on both buttons splits the row in half, whatever the length of
        // their texts.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Buttons get only vertical padding, because the equal weights already set their width.
     */
    private static TextView button(Context context, int padding) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(context.getResources().getColor(R.color.base_main_color));
        button.setPadding(0, padding, 0, padding);
        return button;
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    /**
     * Until a listener is set, tapping the button does nothing and the dialog stays open.
     */
    public void setLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
