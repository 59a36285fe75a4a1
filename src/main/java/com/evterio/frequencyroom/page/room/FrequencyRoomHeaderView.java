/*
 * Header row for a module's room. It shows the thumbnail with a main-color border, the module
 * name, and a description that opens and collapses. Its play button toggles the module's broadcast
 * stream through the shared play service. setData stores the ModuleModel that the play handler
 * later reads, so it must run before a tap. It also resets isPlaying from the service's current
 * track. The isOpen and isPlaying fields are this view's own state.
 */
package com.evterio.frequencyroom.page.room;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.musicplay.Music;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.frequencyroom.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FrequencyRoomHeaderView extends LinearLayout {

    private ImageView thumbnail;
    private ImageView play_icon;
    private TextView title;
    private TextView hot_num;
    private TextView detail;
    private ImageView arrow;

    /**
     * Set by setData; the play handler takes the stream URL (remark) and id (get_id) from it.
     */
    private ModuleModel moduleModel;
    /**
     * Whether the description is shown in full; each tap on the description flips it.
     */
    private boolean isOpen = false;
    /**
     * Local mirror of the module stream's play state; setData re-reads it from the service.
     */
    private boolean isPlaying = false;


    public FrequencyRoomHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.fr_frequencyroom_header_layout,this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews(context);
        addListener();
    }

    private void addListener() {
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadMoreDes();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        play_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The first tap starts the stream and shows the animation. A tap while playing
                // calls playPause and restores the static icon.
                if (isPlaying == false){
                    String videoUrl = moduleModel.getRemark();
                    // Only an empty or null remark is refused here; unlike the post header there
                    // is no "http" prefix check.
                    if (!TextUtils.isEmpty(videoUrl)){
                        Music music = new Music();
                        music.setType(Music.Type.BROADCAST);
                        music.setId(moduleModel.get_id());
                        music.setPath(videoUrl);
                        RippleApi.getInstance().getPlayService().play(music);
                        isPlaying = true;
                        addAnim();
                    }else{
                        ToastUtils.show("播放地址无效！");
                    }
                }else {//播放中，暂停播放
                    RippleApi.getInstance().getPlayService().playPause();
                    isPlaying = false;
                    play_icon.setImageResource(R.mipmap.fr_icon_play_status);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Alternates between 100 lines with the up arrow, and the 3-line collapsed form with the down
     * arrow.
     */
    private void loadMoreDes() {
        isOpen = !isOpen;
        if (isOpen){
            detail.setMaxLines(100);
            arrow.setImageResource(R.mipmap.up_arrow);
        }else {
            detail.setMaxLines(3);
            arrow.setImageResource(R.mipmap.down_arrow);
        }
    }

    private void initViews(Context context) {
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        play_icon = (ImageView) findViewById(R.id.play_icon);
        title = (TextView) findViewById(R.id.title);
        hot_num = (TextView) findViewById(R.id.hot_num);
        detail = (TextView) findViewById(R.id.detail);
        arrow = (ImageView) findViewById(R.id.arrow);

        // The 1dp main-color border is applied only if the thumbnail's background is a
        // GradientDrawable; other backgrounds are left unchanged.
        Drawable drawable = thumbnail.getBackground();
        if (drawable instanceof GradientDrawable){
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setStroke(DPUtils.dp2px(1.0F), MainColorUtils.getMainColor(context));
        }
    }

    public FrequencyRoomHeaderView(Context context) {
        this(context, null);
    }

    public void setData(ModuleModel data){
        moduleModel = data;
        ImageBinder.bind(thumbnail, data.getThumbnailUrl(), R.drawable.default_img);
        title.setText(data.getName());
        Music music = RippleApi.getInstance().getPlayService().getPlayingMusic();
        // The animation shows only when the service's playing track has this module's id and is
        // not paused. Otherwise the static icon is shown and isPlaying is cleared.
        if (music != null && data.get_id().equals(music.getId()) && music.isPlaying()){
            isPlaying = true;
            addAnim();
        }else {
            isPlaying = false;
            play_icon.setImageResource(R.mipmap.fr_icon_play_status);
        }
        detail.setText(data.getDescribe());

    }

    /**
     * Swaps in the animated drawable and starts it. The cast relies on that resource being an
     * AnimationDrawable.
     */
    private void addAnim(){
        play_icon.setImageResource(R.drawable.animatior_play_status);
        AnimationDrawable animationDrawable = (AnimationDrawable) play_icon.getDrawable();
        animationDrawable.start();
    }
}
