/*
 * Pages through image URLs in a ViewPager and reports to a BannerListener both the selected page
 * and taps on an image, by their index in the array passed to setBannerData. setListener must be
 * called before data is set or the pager moves, since both paths call the listener directly.
 */
package com.evterio.news.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;

/**
 * A paged banner of images with a caption and a "n/size" indicator, which subclasses fill in
 * currentSelect. Positions passed to the listener are indices into the last setBannerData array.
 */
public class BannerView extends FrameLayout {
    protected TextView bannerDesc;
    protected TextView indecatorText;
    /** Number of images of the current data. */
    protected int size;

    private final ViewPager viewPager;
    private BannerListener listener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.fehome_widget_banner, this);
        viewPager = findViewById(R.id.bannerPager);
        bannerDesc = findViewById(R.id.bannerDesc);
        indecatorText = findViewById(R.id.indicatorText);
        // Fires on swipes and on programmatic page changes, passing the new page's index straight
        // through.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.currentSelect(position);
            }
        });
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    /** Shows the images from the first one; currentSelect(0) follows unless there are none. */
    public void setBannerData(final String[] imgUrls) {
        size = imgUrls.length;
        // A fresh adapter on each call drops the old pages, and the pager starts again at page 0.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, which is why destroyItem can remove
                // that object directly.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageBinder.bind(image, imgUrls[position], R.drawable.default_img);
                // position is final and captured per page, so a tap on the third image reports 2.
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.itemOnClick(position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // setAdapter does not fire onPageSelected for the first page, so page 0 is announced here;
        // with an empty array there is no page and nothing is sent.
        if (size > 0) {
            listener.currentSelect(0);
        }
    }

    public interface BannerListener {
        void itemOnClick(int position);

        void currentSelect(int position);
    }
}
