/*
 * Shows a media number as a round avatar and a nickname in a full-width white row with 12dp
 * padding. setData keeps the MediaNumInfo, and the click handler sends its id and fans id to the
 * detail screen.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.MediaNumInfo;
import com.evterio.news.model.Model;

/**
 * Media number row (type 9 outside "政务"): avatar and name, a tap opens the media number's page.
 */
public class ItemMediaNumberView extends LinearLayout {
    private final ImageView head;
    private final TextView name;
    /**
     * Set by setData; the click handler reads its _id and fansId.
     */
    private MediaNumInfo info;

    public ItemMediaNumberView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = DPUtils.dp2px(12);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        inflate(context, R.layout.fehome_commonlist_item_medianumber, this);
        head = findViewById(R.id.headpic);
        name = findViewById(R.id.itemTitle);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The detail screen receives the media number's id under "MEDIA_NUM_ID" and its
                // fans id under "FANS_ID".
                bundle.putString("MEDIA_NUM_ID", info.get_id());
                bundle.putString("FANS_ID", info.getFansId());
                Router.launchUserMediaNumDetailActivity(v.getContext(), bundle);
            }
        });
    }

    /**
     * Only the MediaNumInfo is used; position is ignored, and this row reports nothing for the
     * channel.
     */
    public void setData(Model model, int position) {
        info = model.getMediaNumInfo();
        ImageBinder.bindCircleImage(head, info.getThumbnail(), R.drawable.default_img);
        name.setText(info.getNickname());
    }
}
