package com.evterio.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around a tab page's pager.
 */
public class StateFrameLayout extends FrameLayout {

    /**
     * The two-argument constructor lets layouts inflate this view from XML.
     */
    public StateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
