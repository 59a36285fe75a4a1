package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evterio.base.model.SkipData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.utils.JumpUtils;

/**
 * Custom picture row (type 1): one picture that opens its link.
 */
public class ItemCustomPicView extends ImageView {
    /**
     * Holds the link target, its title and its image; set by setCustomPic, and needed before a
     * tap.
     */
    private SkipData skipData;
    private int position;
    private String channelName;

    /**
     * A full-width, 120dp-high, centre-cropped image that opens the link held in skipData when
     * tapped.
     */
    public ItemCustomPicView(Context context) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPUtils.dp2px(120)));
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link and then reports the tap, using skipData's title and the row
                // position from setCustomPic.
                JumpUtils.jumpFormModel(v.getContext(), skipData, false);
                RowActions.report(channelName, skipData.title, position);
            }
        });
    }

    /**
     * Stores the data and position that the click handler uses, then loads imageUrl, with
     * default_img as the placeholder.
     */
    public void setCustomPic(SkipData skipData, int position) {
        this.skipData = skipData;
        this.position = position;
        ImageBinder.bind(this, skipData.imageUrl, R.drawable.default_img);
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
