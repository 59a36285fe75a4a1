package com.evterio.base.ui.firsteyerefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.R;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;

/**
 * The list header: tells in words what letting go will do, and that a refresh runs or ended.
 */
public class DefaultRefreshView extends TextView implements RefreshHeader {

    /**
     * The header learns everything it shows through onStateChanged.
     */
    public DefaultRefreshView(Context context, SmartRefreshLayout layout) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(context.getResources().getColor(R.color.main_gray_color));
        // Matches the text the STATE_PULL case sets, so the header reads right before any state
        // arrives.
        setText("下拉刷新");
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * STATE_PULL and any state not listed fall back to the starting text. The layout parameter is
     * not read.
     */
    @Override
    public void onStateChanged(RefreshLayout layout, int state) {
        if (state == STATE_RELEASE) {
            setText("释放立即刷新");
        } else if (state == STATE_REFRESHING) {
            setText("正在刷新…");
        } else if (state == STATE_FINISHED) {
            setText("刷新完成");
        } else {
            setText("下拉刷新");
        }
    }
}
