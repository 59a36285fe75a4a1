// Stand-in for com.lzy.ninegrid.NineGridViewAdapter (jeasonlzy's NineGridView library, not served): the
// images of a grid and what a tap on one does (nothing, unless a subclass says so).
package com.lzy.ninegrid;

import android.content.Context;

import java.util.List;

public class NineGridViewAdapter {

    protected final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    /** Called when the image at index is tapped. */
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }
}
