/*
 * Binds one short-video cell of the waterfall grid. It sizes the thumbnail frame to half the
 * screen width, with the height following the first video's aspect ratio. It also fills in the
 * author, title, play count and an asynchronously loaded like count. setData also builds videoList
 * from every source-"1" sibling in the row. When the thumbnail is tapped, that list becomes the
 * ShortVideoSession play list, with this video's index as the current position, before the detail
 * screen opens.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.ShortVideoSession;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportCallback;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.shortvideo.detailtab.ShortVideoDetailTabActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 瀑布流短视频控件
 */

public class WaterFallShortVideoViewHolder extends FrameLayout {

    private FrameLayout flItem;
    private ImageView ivThumb;
    private TextView tvTitle;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvCount;
    private TextView tvLike;
    private Context context;
    /**
     * Rebuilt on every setData call and shared with ShortVideoSession on a tap. Its order is the
     * order of the row's sub-models.
     */
    private List<DynamicInfo> videoList;
    /**
     * Null until a source-"1" model with dynamic info is bound, and the click handler does nothing
     * while it is null.
     */
    private DynamicInfo shortVideoInfoModel;//单条视频信息
    private String src;

    public WaterFallShortVideoViewHolder(@NonNull Context context) {
        this(context, null);
    }

    public WaterFallShortVideoViewHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.sv_shortvideo_list_item_layout, this);
        flItem = findViewById(R.id.fl_short_video);
        ivThumb = findViewById(R.id.imageView);
        ivHead = findViewById(R.id.userHeader);
        tvTitle = findViewById(R.id.videoTitle);
        tvName = findViewById(R.id.userName);
        tvCount = findViewById(R.id.playCount);
        tvLike = findViewById(R.id.likeCount);
        videoList = new ArrayList<>();
        setListener();
    }

    private void setListener() {
        ivThumb.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != shortVideoInfoModel) {
                    // The list is handed over first so that the index found below refers to it.
                    // The loop stops at the first entry with a matching docid. If none matches,
                    // this code does not set the current position.
                    ShortVideoSession.getInstance().setPlayList(videoList);
                    for (int i = 0; i < videoList.size(); i++) {
                        if (shortVideoInfoModel.getDocid().equals(videoList.get(i).getDocid())) {
                            ShortVideoSession.getInstance().setCurrentPosition(i);
                            break;
                        }
                    }
                    // The detail screen is opened with the video's user id, not its docid.
                    ShortVideoDetailTabActivity.launch(v.getContext(), shortVideoInfoModel.getUserid());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Every call fills videoList with the "1"-source entries of this row's subModels.
     */
    public void setData(Model model, List<Model> subModels, int position) {
        // The play list is built before the source check, so it is filled even when this cell's
        // own model is not a video.
        videoList.clear();
        for (int i = 0; i < subModels.size(); i++) {
            if ("1".equals(subModels.get(i).getSrc())) {
                videoList.add(subModels.get(i).getDynamicInfo());
            }
        }
        this.src = model.getSrc();
        // For any source other than "1", the method returns early and the views keep the previous
        // item's content.
        if (!"1".equals(src)) return;
        shortVideoInfoModel = model.getDynamicInfo();
        if (null == shortVideoInfoModel) return;
        List<DynamicInfo.VideosBean> videos = shortVideoInfoModel.getVideos();
        float width = 0f;
        float height = 0f;
        // Only the first video's size is used. With no videos both stay 0, and the frame falls
        // back to a square.
        if (null != videos && videos.size() > 0) {
            width = videos.get(0).getWidth();
            height = videos.get(0).getHeight();
        }
        int space = DPUtils.dp2px(2f);
        // Half the screen after a 2dp gap. For example, on a 1080px screen at 3x density: (1080 -
        // 6) / 2 = 537px.
        int widthThumb = (DPUtils.getScreenWidth(context) - space) / 2;
        LayoutParams layoutParams = (LayoutParams) flItem.getLayoutParams();
        layoutParams.width = widthThumb;
        // A zero dimension gives a square cell. A negative ratio gives 16:9, so 537 * 9 / 16 =
        // 302. Otherwise the height follows the video; a 720x1280 video gives (int)(537 * 1280 /
        // 720) = 954px.
        if (width == 0f || height == 0f) {
            layoutParams.height = widthThumb;
        } else if (height / width < 0) {
            layoutParams.height = widthThumb * 9 / 16;
        } else {
            layoutParams.height = (int) (widthThumb * height / width);
        }
        flItem.setLayoutParams(layoutParams);

        // Clears the old image when this recycled view is bound for a different position than its
        // tag records, so the previous picture is not left showing while the new one loads.
        Object tag = ivThumb.getTag(R.id.news_image_tag);
        if (tag != null && (int) tag != position) {
            ImageBinder.clear(ivThumb);
        }
        //缩略图
        if (UrlUtils.isGif(shortVideoInfoModel.getThumbnail())) {
            ImageBinder.bindGifFromNet(ivThumb, shortVideoInfoModel.getThumbnail(), R.drawable.default_img);
        } else {
            ImageBinder.bind(ivThumb, shortVideoInfoModel.getThumbnail(), R.drawable.default_img);
        }
        String authorName = "";
        // Official content shows the author field, and all other content shows the source field.
        if ("official".equals(shortVideoInfoModel.getContentType())) {
            authorName = shortVideoInfoModel.getAuthor();
        } else {
            authorName = shortVideoInfoModel.getSource();
        }
        if (!TextUtils.isEmpty(authorName)) {
            // Names longer than 8 characters are cut to their first 8 characters plus "...". For
            // example, a 10-character name shows 8 characters and then the ellipsis.
            if (authorName.length() > 8) {
                authorName = authorName.substring(0, 8) + "...";
            }
            tvName.setText(authorName);
        } else {
            tvName.setText("");
        }
        tvTitle.setText("" + shortVideoInfoModel.getTitle());
        // Uses the video thumbnail as the avatar when the author thumbnail is empty, with app_icon
        // as the placeholder.
        ImageBinder.bindCircleImage(ivHead,
                TextUtils.isEmpty(shortVideoInfoModel.getAuthorThumbnail()) ?
                        shortVideoInfoModel.getThumbnail() : shortVideoInfoModel.getAuthorThumbnail(),
                R.mipmap.app_icon);
        int playCount = 0;
        // A negative pv is shown as 0.
        if (shortVideoInfoModel.getPv() >= 0) {
            playCount = shortVideoInfoModel.getPv();
        }
        tvCount.setText("" + playCount);

        //标记当前控件的itme
        ivThumb.setTag(R.id.news_image_tag, position);
        // The like count is filled in later through supportCallback, not during this call.
        IService.getService(IInteract.class).checkSupport(shortVideoInfoModel.getDocid(), supportCallback);
    }

    /**
     * Only supportStatus changes anything; it writes the count into tvLike. The add, cancel and
     * failure callbacks do nothing.
     */
    private SupportCallback supportCallback = new SupportCallback() {
        @Override
        public void supportStatus(boolean isSupport, int count) {
            tvLike.setText("" + count);
        }

        @Override
        public void addSupportSuccess(int count) {

        }

        @Override
        public void cancelSupportSuccess(int count) {

        }

        @Override
        public void failed(boolean isAdd) {
        }
    };
}
