package com.evterio.base.ui.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evterio.base.utils.DPUtils;

/**
 * Image loading through Glide. The placeholder shows while loading, for a null URL and when the
 * load fails.
 */
public class ImageBinder {

    /**
     * placeholder is a drawable resource id. Glide ties the load to the view's host, and a new
     * bind on the same view replaces the load before.
     */
    public static void bind(ImageView view, String url, int placeholder) {
        Glide.with(view).load(url).apply(new RequestOptions().placeholder(placeholder)).into(view);
    }

    public static void bindCircleImage(ImageView view, String url, int placeholder) {
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholder)).into(view);
    }

    /** radius in dp. */
    @SuppressWarnings("unchecked")
    public static void bindRoundImage(ImageView view, String url, int placeholder, int radius) {
        // CenterCrop first, so the corners are rounded on the cropped image that fills the view.
        // radius goes from dp to px, for example 8 dp is 24 px at 3x density.
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DPUtils.dp2px(radius)));
        Glide.with(view).load(url).apply(options.placeholder(placeholder)).into(view);
    }

    /** Plays an animated GIF; the URL must point to a GIF. */
    public static void bindGifFromNet(ImageView view, String url, int placeholder) {
        // asGif decodes the response as a GIF only.
        Glide.with(view).asGif().load(url).apply(new RequestOptions().placeholder(placeholder)).into(view);
    }

    /** Cancels the view's load and clears its image. */
    public static void clear(ImageView view) {
        Glide.with(view).clear(view);
    }
}
