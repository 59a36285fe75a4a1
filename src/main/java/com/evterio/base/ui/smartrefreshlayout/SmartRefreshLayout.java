package com.evterio.base.ui.smartrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.evterio.base.ui.firsteyerefresh.DefaultRefreshView;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.OnMultiPurposeListener;
import com.evterio.base.utils.DPUtils;

/**
 * Pull-to-refresh around one content view (its single XML child). Dragging down while the content
 * is at its top moves the content and the header down; letting go past the header height starts a
 * refresh, which holds the header open until finishRefresh. Without setRefreshHeader it shows a
 * DefaultRefreshView.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * Duration of both the spring back to 0 and the opening to the header height.
     */
    private static final int ANIMATION_MS = 250;

    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private OnMultiPurposeListener listener;
    private int headerHeight;
    /**
     * The pull stops at headerHeight times this rate. A 180 px header (60 dp at 3x) stops at 450
     * px.
     */
    private float headerMaxDragRate = 2.5f;
    /**
     * The content moves half the finger distance, so a 300 px drag gives an offset of 150.
     */
    private float dragRate = 0.5f;
    private boolean enableRefresh = true;
    private boolean disableContentWhenRefresh;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    /**
     * Current translation of content and header in px: 0 when closed, headerHeight while
     * refreshing.
     */
    private int offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = DPUtils.dp2px(context, 60);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is the content. The header is added later, so it is drawn above it.
        content = getChildAt(0);
        if (header == null) {
            setRefreshHeader(new DefaultRefreshView(getContext(), this));
        }
    }

    public void setRefreshHeader(RefreshHeader header) {
        // Removes the old header view, so the layout holds one header child.
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView());
    }

    /** How far the header may be pulled, as a multiple of its height. */
    public void setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
    }

    /**
     * Converts dp to px; requestLayout remeasures the header and places it above the top again.
     */
    public void setHeaderHeight(float dp) {
        headerHeight = DPUtils.dp2px(getContext(), dp);
        requestLayout();
    }

    /** How far the header moves per pixel of finger movement. */
    public void setDragRate(float rate) {
        dragRate = rate;
    }

    /** When true, the content gets no touches while a refresh runs. */
    public void setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
    }

    /** This layout never bounces the content past its ends, so false is what it does anyway. */
    public void setEnableOverScrollBounce(boolean enable) {
    }

    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        this.listener = listener;
    }

    /** false stops pulling; autoRefresh still works. */
    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    @Override
    public void autoRefresh() {
        // A running refresh is not restarted, so onRefresh fires once per refresh.
        if (!refreshing) {
            startRefresh();
        }
    }

    @Override
    public void finishRefresh() {
        // refreshing is cleared first, so a second call does nothing and pulling works again. The
        // header gets FINISHED while it slides back up.
        if (refreshing) {
            refreshing = false;
            header.onStateChanged(this, RefreshHeader.STATE_FINISHED);
            animateTo(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers. The content gets exactly that size, and the header
        // gets the full width and headerHeight.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        content.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        header.getView().measure(width, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header sits just above the top edge; the pull offset moves both down.
        content.layout(0, 0, r - l, b - t);
        header.getView().layout(0, -headerHeight, r - l, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallows every event, so neither the content nor this layout's own drag handling sees
        // them.
        if (refreshing && disableContentWhenRefresh) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A new gesture resets the drag state and its starting point.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        }
        // Once a drag starts, true takes the rest of the gesture from the content, which receives
        // a cancel.
        return startsDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch: keep the gesture if a pull can start.
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    // downY was moved by the touch slop when the drag began, so the offset starts
                    // near 0 and does not jump.
                    pull(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Reaching the header height is enough: with a 180 px header, an offset of 180
                    // refreshes.
                    if (offset >= headerHeight) {
                        startRefresh();
                    } else {
                        animateTo(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** True while a drag runs; starts one on a downward move past the touch slop. */
    private boolean startsDrag(MotionEvent ev) {
        if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull()
                && ev.getY() - downY > touchSlop) {
            dragging = true;
            // With a slop of 24 and a down at 100, a move to 130 starts the drag; downY becomes
            // 124, and the first dy is 6.
            downY += touchSlop;
        }
        return dragging;
    }

    private boolean canPull() {
        // canScrollVertically(-1) false means the content is at its top. Only then is a downward
        // drag a pull.
        return enableRefresh && !refreshing && !content.canScrollVertically(-1);
    }

    private void pull(float dy) {
        int maxOffset = (int) (headerHeight * headerMaxDragRate);
        // Clamped to 0..maxOffset, so dragging back above the start gives 0. A dy of 1000 at rate
        // 0.5 gives 500, which is capped at 450 with a 180 px header.
        int value = (int) Math.max(0, Math.min(dy * dragRate, maxOffset));
        // Stops a running animation so it does not fight the finger.
        if (animator != null) {
            animator.cancel();
        }
        setOffset(value);
        header.onStateChanged(this, value >= headerHeight ? RefreshHeader.STATE_RELEASE : RefreshHeader.STATE_PULL);
        if (listener != null) {
            // With a 180 px header, an offset of 90 gives percent 0.5, and extendHeight is 450 −
            // 180 = 270.
            listener.onHeaderPulling(header, value / (float) headerHeight, value, headerHeight, maxOffset - headerHeight);
        }
    }

    private void startRefresh() {
        refreshing = true;
        header.onStateChanged(this, RefreshHeader.STATE_REFRESHING);
        // Opens from the current offset to exactly the header height, and holds there until
        // finishRefresh.
        animateTo(headerHeight);
        if (listener != null) {
            // The state and the animation are set first, so the listener may call finishRefresh at
            // once.
            listener.onRefresh(this);
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset, so a new target picks up where the cancelled animation
        // stopped.
        animator = ValueAnimator.ofInt(offset, target).setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(int offset) {
        this.offset = offset;
        // Translation, not layout, so frames cause no relayout. The header is laid out at
        // -headerHeight, so an offset of headerHeight shows it fully.
        content.setTranslationY(offset);
        header.getView().setTranslationY(offset);
    }
}
