/*
 * Makes the nine-grid library load its cells through ImageBinder, with default_img as the
 * placeholder, using one shared instance.
 */
package com.evterio.ugc.thirdlibrary;

import android.content.Context;
import android.widget.ImageView;

import com.evterio.base.R;
import com.evterio.base.ui.image.ImageBinder;
import com.lzy.ninegrid.NineGridView;

/**
 * Sets up the nine-grid image views: their thumbnails load through ImageBinder.
 */
public class NineGridVidew {

    private static final NineGridVidew INSTANCE = new NineGridVidew();

    private NineGridVidew() {
    }

    public static NineGridVidew getInstance() {
        return INSTANCE;
    }

    /**
     * The loader is registered through a static call on NineGridView, so it applies to every grid;
     * run init before any grid shows its images.
     */
    public void init() {
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                ImageBinder.bind(imageView, url, R.drawable.default_img);
            }
        });
    }
}
