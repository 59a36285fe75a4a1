/*
 * Renders one comment row, and a row can be a reply to another user. A reply is marked by a sid
 * that differs from its pid, and the reply target's name is coloured within the text. Tapping the
 * reply icon posts a BeComment on the default EventBus. The detail activity subscribes to that
 * event and opens the comment dialog addressed to this comment's author. setSelf decides whether
 * the delete label is shown, and getDelete lets the adapter attach a click handler and a position
 * tag to that label.
 */
package com.evterio.frequencyroom.page.comment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.model.BeComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.UrlUtils;
import com.evterio.frequencyroom.R;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * onClick reads commentInfo, so setData must have run before the reply icon can be tapped.
 */
public class CommentView extends LinearLayout implements View.OnClickListener {

    private ImageView thumbnail;
    private TextView name, delete, time, content;
    private ImageView add;
    private ImageView adminImage;
    private CommentInfo commentInfo;
    private NineGridView nineGrid;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        // The layout is inflated straight into this view, so its children are found below without
        // a wrapper.
        View.inflate(context, R.layout.base_item_comment_detail_item, this);
        // Full width, with height that fits the content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));
        thumbnail = findViewById(R.id.thumbnail);
        adminImage = findViewById(R.id.adminImage);
        add = findViewById(R.id.add);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        content = findViewById(R.id.content);
        delete = findViewById(R.id.delete);
        nineGrid = findViewById(R.id.nineGrid);
        add.setOnClickListener(this);
    }

    public void setData(CommentInfo data) {
        this.commentInfo = data;
        // The drawable passed here is used when the commenter's portrait is missing or fails to
        // load.
        ImageBinder.bindCircleImage(thumbnail, data.getDoCommentPortrait(), R.drawable.default_img);
        name.setText(data.getDoCommentName());
        String content = data.getContent();
        String beCommentedName = data.getBeCommentedName();
        // A comment whose sid differs from its pid is treated as a reply; getSid must not return
        // null, or equals throws.
        boolean replay=!data.getSid().equals(data.getPid());
        if (replay) {
            // For target name "abc" and content "hi" this yields "回复abc:hi". The two-character
            // prefix means the span from 2 to 2+3=5 covers exactly "abc".
            String fullContent = "回复" + beCommentedName + ":" + content;
            SpannableStringBuilder builder = new SpannableStringBuilder(fullContent);
            // The colour is given as ARGB with alpha ff, so the name is drawn fully opaque; a null
            // target name would throw here on length().
            builder.setSpan(new ForegroundColorSpan(0xffc535c2), 2, beCommentedName.length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.content.setText(builder);
        } else {
            this.content.setText(content);
        }
        // Only identity 1 shows the adminImage badge; every other value hides it, so a recycled
        // row drops any earlier badge.
        if (data.getIdentity() == 1) {
            adminImage.setVisibility(VISIBLE);
        } else {
            adminImage.setVisibility(GONE);
        }
        time.setText(RelativeDateFormat.format(data.getCtime()));
        List<String> images = data.getImages();
        // Images are handled as in the detail header: GIFs keep their URL as the thumbnail, others
        // go through the sizing helper, and the grid is hidden when there are none.
        if (null != images && images.size() > 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            nineGrid.setVisibility(VISIBLE);
            for (String url : images) {
                ImageInfo info = new ImageInfo();
                if (UrlUtils.isGif(url)) {
                    info.setThumbnailUrl(url);
                } else {
                    info.setThumbnailUrl(ImageSizeUtils.getLoadedImageSize(url, 2));
                }
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            nineGrid.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
        } else {
            nineGrid.setVisibility(GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The reply targets this comment, because its id becomes the pid and its author becomes
        // the commented-on user. scid is copied across so the reply stays in the same thread.
        if (view == add) {
            //回复该评论
            BeComment beComment = new BeComment();
            beComment.setPid(commentInfo.getCommentId());
            beComment.setBeCommentedId(commentInfo.getDoCommentId());
            beComment.setBeCommentedName(commentInfo.getDoCommentName());
            beComment.setScid(commentInfo.getScid());
            EventBus.getDefault().post(beComment);
        }
        // The analytics call runs for every click, not just taps on the reply icon.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Passing true always shows delete. Otherwise delete shows only when the logged-in user's id
     * equals the commenter's id, and it stays hidden if setData hasn't run. A null user id from
     * the service would throw on equals.
     */
    public void setSelf(boolean self) {
        if (self) {
            delete.setVisibility(VISIBLE);
        } else if (commentInfo != null) {
            String userId = commentInfo.getDoCommentId();
            if (IService.getService(IUserData.class).getUserId().equals(userId)) {
                delete.setVisibility(VISIBLE);
            } else {
                delete.setVisibility(GONE);
            }
        } else {
            delete.setVisibility(GONE);
        }
    }

    /**
     * Exposed so the adapter can tag it with the row position and attach the delete listener.
     */
    public TextView getDelete() {
        return delete;
    }
}
