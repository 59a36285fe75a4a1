/*
 * Shows one post as a detail header: its publisher name, status, text, a nine-cell image grid, and
 * a play button for the post's broadcast stream. setData stores the PostModel and fills the views.
 * The play handler reads that stored model, so setData must run before the first tap. The
 * isPlaying flag belongs to this view alone. setData brings it back in line with the shared play
 * service, and taps switch it along with the play icon and its animation.
 */
package com.evterio.frequencyroom.page.notedetail;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.musicplay.Music;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.frequencyroom.R;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FrequencyDetailHeaderView extends LinearLayout{

    /**
     * Play/pause toggle; its image is either the static play icon or the running animation from
     * addAnim.
     */
    private ImageView play_icon;//播放按钮
    private TextView broadcast_name;//电台名称
    private TextView broadcast_status;//状态
    private TextView broadcast_num;//讨论量
    private TextView note_type;//类型
    private TextView note_creater;//发布人
    private TextView note_detail;//内容
    private TextView note_remark;//电台描述
    private NineGridView nineGrid;//图片
    private LinearLayout detailLayout;//文字栏目

    /**
     * Set only by setData; the click handler takes the stream URL (remark) and module id from it.
     */
    private PostModel postModel;
    /**
     * Local mirror of whether this post's stream is playing; the play service is not asked again
     * on a tap.
     */
    private boolean isPlaying = false;

    public FrequencyDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.fr_notedetail_item_note_head,this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        intiViews(context);
        play_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The first tap starts playback, and a tap while playing calls playPause and shows
                // the static icon again.
                if (isPlaying == false){
                    String videoUrl = postModel.getRemark();
                    // The remark must be non-empty and begin with "http", which also lets "https"
                    // through; anything else only shows a toast and leaves isPlaying false.
                    if (!TextUtils.isEmpty(videoUrl) && videoUrl.startsWith("http")){
                        Music music = new Music();
                        music.setType(Music.Type.BROADCAST);
                        // The music id is the module id, not a post id, so all posts of the same
                        // module count as the same stream.
                        music.setId(postModel.getModuleId());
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

    private void intiViews(Context context) {
        play_icon = (ImageView) findViewById(R.id.play_icon);
        broadcast_name = (TextView) findViewById(R.id.broadcast_name);
        broadcast_status = (TextView) findViewById(R.id.broadcast_status);
        broadcast_num = (TextView) findViewById(R.id.broadcast_num);
        note_type = (TextView) findViewById(R.id.note_type);
        note_creater = (TextView) findViewById(R.id.note_creater);
        note_detail = (TextView) findViewById(R.id.note_detail);
        note_remark = (TextView) findViewById(R.id.note_remark);
        nineGrid = (NineGridView) findViewById(R.id.nineGrid);
        detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
        // SRC_IN keeps the shape and alpha of the type label's background but paints it in the
        // app's main color.
        note_type.getBackground().setColorFilter(MainColorUtils.getMainColor(context), PorterDuff.Mode.SRC_IN);

    }

    public FrequencyDetailHeaderView(Context context) {
        this(context, null);
    }

    public void setData(PostModel data){
        postModel = data;
        broadcast_name.setText(data.getReleaseName());
        broadcast_status.setText(data.getStatus_zh());
        // With empty or null content the whole text block is hidden, not just left blank.
        if (TextUtils.isEmpty(data.getContent())){
            detailLayout.setVisibility(GONE);
        }else {
            detailLayout.setVisibility(VISIBLE);
            note_detail.setText(data.getContent());
        }
        // The type label is always set to the same fixed topic-post text, whatever the post holds.
        note_type.setText("话题贴");
        List<String> images = data.getImages();
        if(images != null && images.size() > 0){
            nineGrid.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
            nineGrid.setVisibility(images.size() > 0 ? View.VISIBLE : View.GONE);
            for (String url : images) {
                ImageInfo info = new ImageInfo();
                // GIF URLs are used unchanged as thumbnails; other URLs go through ImageSizeUtils
                // for a thumbnail URL. Either way the preview opens the original URL.
                if(UrlUtils.isGif(url)){
                    info.setThumbnailUrl(url);
                }else {
                    String thumbUrl = ImageSizeUtils.getLoadedImageSize(url, 2);
                    info.setThumbnailUrl(thumbUrl);
                }
                info.setBigImageUrl(url);
                imageInfoList.add(info);
            }
            NineGridViewClickAdapter gridViewAdapter = new NineGridViewClickAdapter(getContext(), imageInfoList);
            nineGrid.setAdapter(gridViewAdapter);
        }else {
            nineGrid.setVisibility(View.GONE);
        }
        // Re-syncs the icon with the shared player: the animation shows only if something is
        // playing, its id equals this post's module id, and it is not paused.
        Music music = RippleApi.getInstance().getPlayService().getPlayingMusic();
        if (music != null && data.getModuleId().equals(music.getId()) && music.isPlaying()){
            isPlaying = true;
            addAnim();
        }else {
            isPlaying = false;
            play_icon.setImageResource(R.mipmap.fr_icon_play_status);
        }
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
