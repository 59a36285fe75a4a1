/*
 * Binds one topic cell of the waterfall grid, but only for models whose source is "3". The
 * thumbnail gets half the screen width minus 40dp, a height that keeps the thumbnail's aspect
 * ratio, and a title of the same width. A tap picks a destination at click time: a person-topic
 * page, a topic detail page, or an external link through SkipData when the topic has an outer URL.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.model.SkipData;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.evterio.news.utils.JumpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @描述 瀑布流话题条目
 */

public class WaterFallTopicViewHolder extends FrameLayout {
    private Context context;
    private TopicInfoModel topicInfoModel;
    private ImageView ivThumb;
    private TextView tvTitle;
    /**
     * Stored by setData and checked again on each tap, so a cell bound to a non-"3" model ignores
     * taps.
     */
    private String src;

    public WaterFallTopicViewHolder(@NonNull Context context) {
        this(context, null);
    }

    public WaterFallTopicViewHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.sm_item_waterfall_view_layout, this);
        ivThumb = findViewById(R.id.iv_item_water_fall);
        tvTitle = findViewById(R.id.tv_item_water_fall);
        setListener();
    }

    private void setListener() {
        ivThumb.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The analytics tracking below still runs when this check fails.
                if ("3".equals(src) && topicInfoModel != null) {
                    String type = topicInfoModel.getSpecialType();
                    // An empty outer URL keeps navigation inside the app. A topic with an outer
                    // URL goes through SkipData instead.
                    if (TextUtils.isEmpty(topicInfoModel.getOuterUrl())) {
                        // Person topics pass the topic id and the person's head image, name,
                        // biography, description and company id as Bundle strings under fixed
                        // keys.
                        if ("person".equals(type)) {
                            String companyId = topicInfoModel.getCompanyId();
                            String topicId = topicInfoModel.get_id();
                            String userName = topicInfoModel.getPersonName();
                            String userImage = topicInfoModel.getPersonHead();
                            String userJianJie = topicInfoModel.getPersonBiography();
                            String userDoc = topicInfoModel.getPersonDescription();
                            Bundle bundle = new Bundle();
                            bundle.putString("TOPIC_ID", topicId);
                            bundle.putString("TOPIC_USER_HEAD", userImage);
                            bundle.putString("TOPIC_USER_NAME", userName);
                            bundle.putString("TOPIC_USER_BIO", userJianJie);
                            bundle.putString("TOPIC_USER_DES", userDoc);
                            bundle.putString("TOPIC_COMPANYID", companyId);
                            Router.launchPersonTopicDetailsActivity(v.getContext(), bundle);
                        } else {
                            // The name is passed twice, once for each of two parameters. Inside
                            // this branch src is always "3", so the last argument is always true.
                            TopicDetailActivity.launch(v.getContext(),
                                    topicInfoModel.get_id(),
                                    topicInfoModel.getName(),
                                    topicInfoModel.getName(),
                                    topicInfoModel.getThumbnailUrl(),
                                    "3".equals(src));
                        }
                    } else {
                        // The link, title, image, user name, user id and company id are copied
                        // into SkipData, and the last argument to jumpFormModel is false.
                        SkipData skipData = new SkipData();
                        skipData.srcLink = topicInfoModel.getOuterUrl();
                        skipData.title = topicInfoModel.getName();
                        skipData.imageUrl = topicInfoModel.getThumbnailUrl();
                        skipData.userName = topicInfoModel.getUuserName();
                        skipData.userId = topicInfoModel.getCuserId();
                        skipData.companyId = topicInfoModel.getCompanyId();
                        JumpUtils.jumpFormModel(getContext(), skipData, false);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setData(Model model, int position) {
        src = model.getSrc();
        // For any other source, the method returns before touching the views, so they keep the
        // previous content.
        if (!"3".equals(src)) return;
        topicInfoModel = model.getTopicInfoModel();
        if (null == topicInfoModel) return;
        int width = topicInfoModel.getThumbnailWidth();
        int height = topicInfoModel.getThumbnailHeight();
        // For example, on a 1080px screen at 3x density, 40dp is 120px, so widthThumb is (1080 -
        // 120) / 2 = 480px.
        int widthThumb = (DPUtils.getScreenWidth(context) - DPUtils.dp2px(40f)) / 2;
        int heightThumb = 0;
        if (0 == width || 0 == height) {
            heightThumb = widthThumb;
        } else {
            // Integer math with the multiplication done first. For a 1200x900 thumbnail: 480 * 900
            // / 1200 = 360px. A zero width or height above gives a square instead.
            heightThumb = widthThumb * height / width;
        }
        LayoutParams layoutParamsThumb = (LayoutParams) ivThumb.getLayoutParams();
        layoutParamsThumb.width = widthThumb;
        layoutParamsThumb.height = heightThumb;
        ivThumb.setLayoutParams(layoutParamsThumb);

        // The title is made as wide as the thumbnail so that its text wraps within the cell.
        LayoutParams layoutParamsTitle = (LayoutParams) tvTitle.getLayoutParams();
        layoutParamsTitle.width = widthThumb;
        tvTitle.setLayoutParams(layoutParamsTitle);

        // When this recycled view was last bound for another position, its image is cleared before
        // the new one loads.
        Object tag = ivThumb.getTag(R.id.news_image_tag);
        if (tag != null && (int) tag != position) {
            ImageBinder.clear(ivThumb);
        }
        //缩略图
        if (UrlUtils.isGif(topicInfoModel.getThumbnailUrl())) {
            ImageBinder.bindGifFromNet(ivThumb, topicInfoModel.getThumbnailUrl(), R.drawable.default_img);
        } else {
            // Non-GIF thumbnails are bound with rounded corners, passing 5 as the rounding
            // argument. GIFs use the plain GIF binder.
            ImageBinder.bindRoundImage(ivThumb, topicInfoModel.getThumbnailUrl(), R.drawable.default_img, 5);
        }
        tvTitle.setText(topicInfoModel.getName());
        //标记当前控件的itme
        ivThumb.setTag(R.id.news_image_tag, position);
    }
}
