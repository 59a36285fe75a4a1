/*
 * A list-item view that shows one picture-collection entry: a cover thumbnail, relative publish
 * time, title, picture count and author. The constructor inflates the item layout into itself and
 * caches its child views. setPicsColl then fills those views from a DynamicInfo and keeps the item
 * in a field. Tapping the cover reads that stored item at tap time, copies each image's URL and
 * description into two parallel lists, and routes to the picture-collection screen with them.
 */
package com.evterio.medianumber;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PicsCollectionView extends LinearLayout {
    private ImageView bigPicImage;
    private ImageView videoPlayImage;
    private TextView liveTime;
    private TextView title;
    private TextView picsCount;
    private TextView author;

    private DynamicInfo dynamicInfo;

    public PicsCollectionView(Context context) {
        this(context, null);
    }

    public PicsCollectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflating with this view as root attaches the layout's children to this LinearLayout, so
        // the findViewById calls below can find them.
        inflate(context, R.layout.mn_commonlist_item_picscollection, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        bigPicImage = (ImageView) findViewById(R.id.bigPicImage);
        videoPlayImage = (ImageView) findViewById(R.id.videoPlayImage);
        liveTime = (TextView) findViewById(R.id.time);
        title = (TextView) findViewById(R.id.title);
        picsCount = (TextView) findViewById(R.id.picsCount);
        author = (TextView) findViewById(R.id.author);

        bigPicImage.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // dynamicInfo is null before binding or after a null binding; such a tap opens
                // nothing.
                List<DynamicInfo.Image> images = dynamicInfo != null ? dynamicInfo.getImages() : null;
                if (images != null && images.size() > 0) {
                    // urlList and descs are filled in the same loop, so index i in both lists
                    // refers to the same image.
                    ArrayList<String> urlList = new ArrayList<>();
                    ArrayList<String> descs = new ArrayList<>();
                    for (DynamicInfo.Image image : images) {
                        urlList.add(image.getIurl());
                        descs.add(image.getDescribe());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("docid", dynamicInfo.getDocid());
                    bundle.putStringArrayList("images", urlList);
                    bundle.putStringArrayList("descs", descs);
                    bundle.putString("companyId", dynamicInfo.getCompanyid());
                    Router.launchPicsCollectionActivity(v.getContext(), bundle, false);
                }
                // Tracking runs on every tap, including taps that open nothing.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setPicsColl(DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
        // With null, the child views keep whatever they showed before, while cover taps now open
        // nothing.
        if (dynamicInfo != null) {
            videoPlayImage.setVisibility(GONE);
            liveTime.setText(RelativeDateFormat.format(dynamicInfo.getPushtime()));
            title.setText(dynamicInfo.getTitle());
            int textSize = RippleApi.getInstance().getCurrentFontSize();
            // The title size follows the app-wide font setting as it reads at this bind, so a
            // setting change shows only on the next bind.
            title.setTextSize(textSize);

            ImageBinder.bind(bigPicImage, dynamicInfo.getThumbnail(), R.drawable.default_img);

            // The count is joined straight to the suffix, so 5 images shows "5图".
            picsCount.setText(dynamicInfo.getImageCount() + "图");
            author.setText(dynamicInfo.getAuthor());
        }
    }
}
