/*
 * Shows one post as a card: a vertical LinearLayout that inflates a fixed layout and tints its
 * badge, button and border with the app's main color once, when it is built. setData later fills
 * the thumbnail and text fields from a PostModel and keeps that model. Because the whole card is
 * clickable and the listener reads the kept model, setData should run before the card can be
 * clicked, or the detail screen receives null.
 */
package com.evterio.frequencyroom.page.room;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.frequencyroom.R;
import com.evterio.frequencyroom.page.notedetail.FrequencyDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 频道房间-通用样式view
 **/
public class FrequencyRoomNormalView extends LinearLayout {

    private TextView time, title, anchors, status, note_type, note_detail, focus_num, take_part_in;
    private ImageView thumbnail;
    private LinearLayout contentLayout;
    /**
     * Set only by setData and read by the click listener when a click happens, so it is null until
     * setData has run.
     */
    private PostModel postModel;

    public FrequencyRoomNormalView(Context context) {
        // Passes null attrs to the two-argument constructor, so both construction paths share the
        // same setup.
        this(context, null);
    }

    public FrequencyRoomNormalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Inflates with this view as the parent, so the layout's children become this view's
        // children; this must come before initViews, whose findViewById calls search those
        // children.
        View.inflate(context, R.layout.fr_frequencyroom_normal_layout, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews(context);
        // The listener reads postModel when the click happens, so a later setData call changes
        // which post opens.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                FrequencyDetailActivity.launch(v.getContext(), postModel);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initViews(Context context) {
        time = (TextView) findViewById(R.id.time);
        title = (TextView) findViewById(R.id.title);
        anchors = (TextView) findViewById(R.id.anchors);
        status = (TextView) findViewById(R.id.status);
        note_type = (TextView) findViewById(R.id.note_type);
        note_detail = (TextView) findViewById(R.id.note_detail);
        focus_num = (TextView) findViewById(R.id.focus_num);
        take_part_in = (TextView) findViewById(R.id.take_part_in);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        note_type.setBackgroundColor(MainColorUtils.getMainColor(context));
        // SRC_IN keeps the background's shape but recolors its opaque pixels with the main color;
        // status and take_part_in must have backgrounds in the layout, or getBackground returns
        // null here.
        status.getBackground().setColorFilter(MainColorUtils.getMainColor(context), PorterDuff.Mode.SRC_IN);
        take_part_in.getBackground().setColorFilter(MainColorUtils.getMainColor(context), PorterDuff.Mode.SRC_IN);

        Drawable drawable = contentLayout.getBackground();
        // Only a GradientDrawable background (such as an XML shape) gets the 1dp main-color
        // stroke; any other drawable type is left as it is.
        if(drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setStroke(DPUtils.dp2px(1), MainColorUtils.getMainColor(context));
        }
    }

    public void setData(PostModel postModel) {
        this.postModel = postModel;
        // Shows default_img as the fallback when the release portrait can't be used.
        ImageBinder.bind(thumbnail, postModel.getReleasePortrait(), R.drawable.default_img);
        // Wraps the release name in Chinese title marks, so "News" shows as 《News》; anchors shows
        // the same name with two leading spaces.
        title.setText("《" + postModel.getReleaseName() + "》");
        anchors.setText("  " + postModel.getReleaseName());
        status.setText(postModel.getStatus_zh());
        // The note type label is fixed text and does not depend on the post.
        note_type.setText("话题贴");
        note_detail.setText(postModel.getContent());
    }

}
