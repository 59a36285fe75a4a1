/*
 * A list item that plays one short video inline and shows its author, publish time, view count,
 * like state and a share button. setData stores the DynamicInfo in the data field. The click
 * handlers, the share and like requests and the delayed watch event all read that field later, so
 * setData must run before any of them. Likes go through one shared SupportCallback that sets
 * isLike, writes the returned like count into data and re-enables the like button. Playback
 * callbacks choose the player's full-screen orientation from the video's shape and hide the bottom
 * info bar.
 */
package com.evterio.medianumber;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.evterio.base.RippleApi;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.business.event.AddLikeEvent;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.collect.CollectInfo;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportCallback;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.UrlUtils;
import com.evterio.base.utils.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoView extends LinearLayout implements View.OnClickListener {

    private ImageView thumbnail;
    private VideoPlayerStandard jz_video;
    private LinearLayout infoLayout;
    private FrameLayout bottomLayout;
    private TextView videoTitle;
    private TextView time;
    private TextView likeCount;
    private TextView viewCount;
    private ImageView share;
    private RelativeLayout likeLayout;
    private ImageView headpic;
    private ImageView likePic;

    /**
     * The bound item, null until setData runs. The listeners read it when they fire, not when they
     * are created.
     */
    private DynamicInfo data;

    public ShortVideoView(@NonNull Context context) {
        this(context, null);
    }

    public ShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below find them.
        inflate(context, R.layout.mn_detail_item_shortvideo, this);

        jz_video = (VideoPlayerStandard) findViewById(R.id.jz_video);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
        bottomLayout = (FrameLayout) findViewById(R.id.bottomLayout);
        videoTitle = (TextView) findViewById(R.id.videoTitle);
        time = (TextView) findViewById(R.id.time);
        likeCount = (TextView) findViewById(R.id.likeSize);
        viewCount = (TextView) findViewById(R.id.viewCount);
        share = (ImageView) findViewById(R.id.sharePic);
        likeLayout = (RelativeLayout) findViewById(R.id.likeLayout);
        headpic = (ImageView) findViewById(R.id.headpic);
        likePic = (ImageView) findViewById(R.id.likePic);
        // The view itself handles avatar taps, in onClick at the end of the class.
        headpic.setOnClickListener(this);

        infoLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Opens the video detail screen for the item bound at tap time.
                bundle.putString("DOC_ID", data.getDocid());
                Router.launchVideodetailActivity(view.getContext(), bundle, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        share.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                doShare();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ViewUtils.bindSingleClick(this, R.id.likeLayout, new ViewUtils.SingleOnClicklistener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The like button stays disabled until the callback's addSupportSuccess,
                // cancelSupportSuccess or failed method re-enables it, so another tap cannot start
                // a second request while one is pending.
                likeLayout.setEnabled(false);
                // isLike decides the direction: a liked item is un-liked and an un-liked item is
                // liked.
                if (isLike) {
                    cancelLike();
                } else {
                    addLike();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        jz_video.setPlayLisenter(new VideoPlayerStandard.PlayLisenter() {

            @Override
            public void onPlay() {
                // A texture wider than tall, such as 1280 by 720, makes full screen landscape. A
                // taller or square one, such as 720 by 1280, keeps full screen portrait. These are
                // static player fields, so each choice holds for every player until the next
                // onPlay.
                if (JZMediaManager.textureView.getMeasuredWidth() > JZMediaManager.textureView.getMeasuredHeight()) {
                    JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

                } else {
                    JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                // The info bar is hidden during and after playback and on error. setData shows it
                // again for another item.
                bottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                bottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                bottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void onStartPlay() {
                // The watch event fires 2000 ms after playback starts, by when the duration has
                // loaded. It reads data when the delay ends, so a rebind in between reports the new
                // item.
                jz_video.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The duration is joined with an empty string so the service receives it
                        // as text.
                        IService.getService(ISensors.class).watchVideo(data.getDocid(), data.getTitle(), jz_video.getDuration() + "", "", data.getPushtime());
                    }
                }, 2000);
            }
        });
    }

    /**
     * Builds share content for the bound item and passes it to the share service with this view's
     * context cast to Activity, so the view must live in an Activity.
     */
    private void doShare() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.imgUrl = data.getThumbnail();
        shareInfo.title = data.getTitle();
        shareInfo.description = RippleApi.getInstance().getContext().getResources().getString(R.string.app_name);
        // With base URL B and docid 42 this gives B42&isNew=yes, and the shared link becomes
        // B42&isNew=yes&downloadTips=true.
        String h5Url = CommonApi.getH5MNUrl()+data.getDocid()+"&isNew=yes";
        shareInfo.pathUrl = h5Url + "&downloadTips=true";

        // A listener is added on each share tap. Only a successful share records the collect event
        // and adds one share count; start, cancel and error do nothing.
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
            @Override
            public void onSuccess(IShare.Platform platform, ShareInfo shareInfo) {
                collectInfo(platform, "share");
                addShareCount();
            }

            @Override
            public void start(IShare.Platform platform) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        });
        IService.getService(IShare.class).share(((Activity)getContext()), shareInfo);
    }

    /**
     * Publishes a collection event for the bound item. Its URL is built the same way as the shared
     * link in doShare, and a null platform gives an empty shareDest.
     */
    private void collectInfo(IShare.Platform platform, String eventType) {
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.eventType = eventType;
        collectInfo.domain = OnAirConsts.H5_HOST;
        collectInfo.docid = data.getDocid();
        collectInfo.url = CommonApi.getH5MNUrl()+data.getDocid() + "&isNew=yes&downloadTips=true";
        collectInfo.content = data.getTitle();
        collectInfo.title = data.getTitle();
        collectInfo.shareDest = (platform!=null?platform.toString():"");
        IService.getService(ICollect.class).publishEvent(collectInfo);
    }

    /**
     * Asks the interaction service to add one share count for the bound item. No callback is
     * passed, so nothing shown in this view changes.
     */
    private void addShareCount() {
        SupportInfo supportInfo = new SupportInfo();
        supportInfo.id = data.getDocid();
        supportInfo.name = data.getTitle();
        supportInfo.type = "content";
        supportInfo.countType = "share";
        supportInfo.sid = "";
        supportInfo.ACTION = 2;
        IService.getService(IInteract.class).addOneCount(supportInfo, 1, null);
    }

    /**
     * A null argument stores null and updates nothing but the info bar, so later clicks would throw.
     */
    public void setData(DynamicInfo dynamicInfo){
        // The info bar is shown again only when a different object, compared by reference, is
        // bound. Binding the same item again leaves it hidden after playback.
        if (dynamicInfo != data) bottomLayout.setVisibility(VISIBLE);
        this.data = dynamicInfo;
        if(data != null){
            // The plain thumbnail stays hidden, and the cover is drawn into the player's own
            // thumbImageView instead.
            thumbnail.setVisibility(GONE);
            jz_video.setVisibility(VISIBLE);
            //1. 取出视频的url、文字、点赞、点赞数量、播放量、文本内容
            List<DynamicInfo.VideosBean> videosBeans = data.getVideos();
            // GIF covers load from the network unchanged. Every other cover, empty ones included,
            // goes through getLoadedImageSize first.
            if (!TextUtils.isEmpty(data.getThumbnail()) && UrlUtils.isGif(data.getThumbnail())) {
                ImageBinder.bindGifFromNet(jz_video.thumbImageView, data.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(jz_video.thumbImageView, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 3), R.drawable.default_img);
            }

            // Takes the first non-empty video URL, so "" then "a.mp4" gives "a.mp4". If no entry
            // has a URL, videoUrl ends as the last entry's empty value, or stays "" when there are
            // no videos.
            String videoUrl = "";
            if(videosBeans != null){
                for(int i = 0; i < videosBeans.size(); i++){
                    videoUrl = videosBeans.get(i).getVurl();
                    if(!TextUtils.isEmpty(videoUrl)){
                        break;
                    }
                }
            }

            // Only official content shows the author avatar, and that avatar is the only view that
            // leads onClick to the author page.
            if ("official".equals(data.getContentType())) {
                headpic.setVisibility(VISIBLE);
                ImageBinder.bind(headpic, data.getAuthorThumbnail(), R.drawable.default_img);
            } else {
                headpic.setVisibility(GONE);
            }

            // The player's title line is reset on each bind to one line with 10 dp left, right and
            // top margins.
            TextView topTextView = jz_video.titleTextView;
            topTextView.setMaxLines(1);
            RelativeLayout.LayoutParams topTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            topTextParams.leftMargin = DPUtils.dp2px(10);
            topTextParams.rightMargin = DPUtils.dp2px(10);
            topTextParams.topMargin = DPUtils.dp2px(10);
            topTextView.setLayoutParams(topTextParams);

            // The player is prepared in list-window mode with the chosen URL and the item's title.
            jz_video.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_LIST, data.getTitle());
            if (TextUtils.isEmpty(data.getAuthor())) {
                videoTitle.setVisibility(GONE);
            } else {
                videoTitle.setVisibility(VISIBLE);
                videoTitle.setText(data.getAuthor());
            }
            time.setText(RelativeDateFormat.format(data.getPushtime()));
            // The count is joined straight to the suffix, so 120 views shows "120看过".
            viewCount.setText(data.getViewCount() + "看过");
            int textSize = RippleApi.getInstance().getCurrentFontSize();
            jz_video.titleTextView.setTextSize(textSize);

            // A missing statistic counts as not liked.
            isLike = data.getStatistic() != null ? data.getStatistic().isCheckFlag() : false;
            updateLike(isLike);
        }
    }

    /**
     * Both branches show the stored like count, left blank when it is zero or less: 0 shows
     * nothing and 7 shows "7". Only the icon depends on the flag.
     */
    private void updateLike(boolean like) {
        if (like) {
            int cnt = data.getLikeNum();
            likeCount.setText(cnt > 0 ? (cnt + "") : "");
            likePic.setImageResource(R.drawable.base_icon_like_select);
        } else {
            int cnt = data.getLikeNum();
            likeCount.setText(cnt > 0 ? (cnt + "") : "");
            likePic.setImageResource(R.drawable.base_icon_like);
        }
    }

    /**
     * isLike holds the bound item's like state. setData and the callback below write it, and the
     * like tap reads it.
     */
    private boolean isLike = false;
    /**
     * Shared by addLike and cancelLike. Each success method writes the count from the reply into
     * data, so data must still be non-null when the reply arrives.
     */
    private SupportCallback supportCallback = new SupportCallback() {
        @Override
        public void supportStatus(boolean like, int likeNum) {
            isLike = like;
            data.setLikeNum(likeNum);
            updateLike(like);
        }

        @Override
        public void addSupportSuccess(int likeNum) {
            likeLayout.setEnabled(true);
            isLike = true;
            data.setLikeNum(likeNum);
            updateLike(true);
            // Only adding a like posts an AddLikeEvent on the default EventBus; cancelling posts
            // none.
            AddLikeEvent addLikeEvent = new AddLikeEvent();
            addLikeEvent.add = 1;
            EventBus.getDefault().post(addLikeEvent);
        }

        @Override
        public void cancelSupportSuccess(int likeNum) {
            likeLayout.setEnabled(true);
            isLike = false;
            data.setLikeNum(likeNum);
            updateLike(false);
        }

        @Override
        public void failed(boolean retry) {
            // A failure only re-enables the button. isLike, the stored count and the icon stay as
            // they were.
            likeLayout.setEnabled(true);
        }
    };

    private void addLike() {
        // Sends a support request for the bound item, and the reply reaches supportCallback.
        SupportInfo supportInfo = new SupportInfo();
        supportInfo.id = data.getDocid();
        supportInfo.name = data.getTitle();
        supportInfo.type = "content";
        supportInfo.countType = "support";
        IService.getService(IInteract.class).addSupportNew(supportInfo, supportCallback);
    }

    private void cancelLike() {
        // Sends the matching cancel request with the same id, type and countType as addLike.
        SupportInfo supportInfo = new SupportInfo();
        supportInfo.id = data.getDocid();
        supportInfo.name = data.getTitle();
        supportInfo.type = "content";
        supportInfo.countType = "support";
        IService.getService(IInteract.class).cancelSupportNew(supportInfo, supportCallback);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The avatar is the only view registered with this listener. A tap opens the author's
        // media page and passes the user id under both keys.
        if (v == headpic) {
            Bundle bundle = new Bundle();
            bundle.putString("MEDIA_NUM_ID", data.getUserid());
            bundle.putString("FANS_ID", data.getUserid());
            Router.launchUserMediaNumDetailActivity(v.getContext(), bundle);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
