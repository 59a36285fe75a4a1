/*
 * Shows one live room as a full-width card with a large cover image, the room name and a status
 * label worked out from the room's start and end times. The constructor inflates the layout and
 * looks up the views once. setLiveData binds a LiveInfoModel into those views and keeps it. The
 * click listener on the cover reads that kept model when tapped and opens the live detail screen
 * with its id under "LIVE_ID". A null model is stored, but the views keep whatever they showed
 * before.
 */
package com.evterio.frequencyroom.page.livelist.items;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.UtilsTools;
import com.evterio.frequencyroom.R;
import com.evterio.news.model.LiveInfoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemLiveBigPicView extends LinearLayout {

    private ImageView bigPicImage;
    private ImageView videoPlayImage;
    private RelativeLayout bottomLayout;

    private TextView itemTitle;
    private TextView liveStatus;
    private TextView viewCount;

    /**
     * Model from the last setLiveData call. The cover click reads its id at click time, so a card
     * rebound to another room opens the new room.
     */
    private LiveInfoModel liveData;

    public ItemLiveBigPicView(Context context) {
        this(context, null);
    }

    public ItemLiveBigPicView(Context context, @Nullable  AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fr_listitem_bigpic, this);
        this.setBackgroundColor(context.getResources().getColor(R.color.white));

        bigPicImage = (ImageView) findViewById(R.id.bigPicImage);
        videoPlayImage = (ImageView) findViewById(R.id.videoPlayImage);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        itemTitle = (TextView) findViewById(R.id.itemTitle);
        liveStatus = (TextView) findViewById(R.id.liveStatus);
        viewCount = (TextView) findViewById(R.id.viewCount);

        bigPicImage.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("LIVE_ID", liveData.get_id());
                Router.launchLiveDetailActivity(v.getContext(), bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setLiveData(LiveInfoModel model) {
        this.liveData = model;
        if (null != model) {
            // Each bind resets visibility because an earlier bind may have changed it. The play
            // icon is hidden on every non-null bind.
            bottomLayout.setVisibility(VISIBLE);
            liveStatus.setVisibility(VISIBLE);
            videoPlayImage.setVisibility(GONE);
            ImageBinder.bind(bigPicImage, ImageSizeUtils.getLoadedImageSize(model.getListImg(), 3), R.drawable.default_img);
            itemTitle.setText(model.getRoomName());
            String status = getLiveStatus(model.getStartTime(), model.getEndTime());
            if (!TextUtils.isEmpty(status)) {
                liveStatus.setVisibility(VISIBLE);
                liveStatus.setText(status);
            } else {
                liveStatus.setVisibility(GONE);
            }

        }
    }

    /**
     * Returns one of three labels by comparing the current time string from UtilsTools with the
     * start and end strings. The first label is returned when compareTwoTime(current, startTime)
     * holds, the second when compareTwoTime(endTime, current) holds, and the third otherwise. The
     * start check runs first, so it wins when both would hold.
     */
    private String getLiveStatus(String startTime, String endTime) {

        String current = UtilsTools.getCurrentTime();
        if (UtilsTools.compareTwoTime(current, startTime)){
            return "预告";
        }else if (UtilsTools.compareTwoTime(endTime,current)){
            return "回看";
        } else{
            return "直播";
        }
    }

}
