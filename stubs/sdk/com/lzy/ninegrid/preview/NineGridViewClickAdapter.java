// Stand-in for com.lzy.ninegrid.preview.NineGridViewClickAdapter (jeasonlzy's NineGridView library, not
// served). The library's opens a full-screen preview on a tap; there is no preview screen here, so a
// tap does nothing.
package com.lzy.ninegrid.preview;

import android.content.Context;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }
}
