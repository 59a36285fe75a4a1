package com.evterio.base.ui.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.R;
import com.evterio.base.utils.DPUtils;

/**
 * A scrollable tab strip for a ViewPager: one tab per page title. A tap selects the page, and a page
 * change marks its tab (selected colour, bold) and scrolls it into the middle.
 */
public class Tab extends HorizontalScrollView {

    private final LinearLayout strip;
    private ViewPager pager;
    /**
     * In sp, since TextView.setTextSize with one argument takes sp.
     */
    private int textSize = 15;
    private int colorNormal;
    private int colorSelected;

    public Tab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Only sets the colour fields; the strip does not exist yet and is not touched.
        normalColors();
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Text size in sp, for the tabs built from now on and the existing ones. */
    public void setTabTextSize(int size) {
        textSize = size;
        resetStyle(getContext());
    }

    /** Colours that resetStyle (and every later page change) applies. */
    public void setTabColors(int colorNormal, int colorSelected) {
        this.colorNormal = colorNormal;
        this.colorSelected = colorSelected;
    }

    /** Back to the default colours. */
    public void normalStyle() {
        normalColors();
        resetStyle(getContext());
    }

    private void normalColors() {
        setTabColors(getResources().getColor(R.color.main_gray_color), getResources().getColor(R.color.base_main_color));
    }

    /** Applies the current size and colours to the tabs that exist. */
    public void resetStyle(Context context) {
        // -1 without a pager, so no tab is marked selected.
        int selected = pager == null ? -1 : pager.getCurrentItem();
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Every child is a TextView, because only findViewPager adds them.
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setTextSize(textSize);
            tab.setTextColor(i == selected ? colorSelected : colorNormal);
            tab.setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /** Builds the tabs from the pager's adapter, which must be set already. */
    public void findViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Rebuilds from the adapter's current count. Later adapter changes show only after another
        // call.
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = DPUtils.dp2px(getContext(), 12);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only switches the page; the tab's look changes in onPageSelected.
                    pager.setCurrentItem(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                resetStyle(getContext());
                View tab = strip.getChildAt(position);
                // Centres the tab: left 600, width 200 and a view width of 1000 scroll to 200.
                // HorizontalScrollView clamps the value, so the first tabs stay at the start.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
        // Marks the current page, since onPageSelected does not fire for a page that is already
        // selected.
        resetStyle(getContext());
    }
}
