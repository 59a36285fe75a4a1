/*
 * Shows the main comment at the top of the detail list: the avatar, the name, a relative time, the
 * text and an optional image grid. The layout is inflated into this view and its children are
 * looked up once. After that, setData fills them from a CommentInfo, which must not be null. Image
 * URLs become thumbnail and full-size pairs for the nine-grid adapter, which handles taps that
 * open the preview.
 */
package com.evterio.frequencyroom.page.comment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.UrlUtils;
import com.evterio.frequencyroom.R;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailHeaderView extends LinearLayout {

    private ImageView userPic;

    private ImageView videoImage;

    private TextView name;

    private TextView createTime;

    private NineGridView nineGridView;

    private TextView content;

    private CommentInfo commentInfo;

    public CommentDetailHeaderView(Context context) {
        this(context, null);
    }

    public CommentDetailHeaderView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        // Inflating with this view as the parent attaches the layout's children directly, so
        // initViews can find them right after.
        View.inflate(context, R.layout.fr_detail_header_item, this);
        initViews();
    }

    private void initViews() {
        name = findViewById(R.id.user_name);
        createTime = findViewById(R.id.update_time);
        userPic = findViewById(R.id.user_pic);
        videoImage = findViewById(R.id.videoImage);
        nineGridView = findViewById(R.id.nineGrid);
        content = findViewById(R.id.content);
    }

    public void setData(CommentInfo data) {
        this.commentInfo = data;

        // With no images, or a null list, the grid is hidden with GONE so it takes no space;
        // otherwise a fresh adapter replaces any previous one.
        List<String> images = data.getImages();
        if (null != images && images.size() > 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            nineGridView.setVisibility(VISIBLE);
            for (String url : images) {
                ImageInfo info = new ImageInfo();
                // GIF URLs are used unchanged as thumbnails; other URLs are passed through the
                // sizing helper with argument 2.
                if (UrlUtils.isGif(url)) {
                    info.setThumbnailUrl(url);
                } else {
                    info.setThumbnailUrl(ImageSizeUtils.getLoadedImageSize(url, 2));
                }
                // The full-size URL is always the original, whatever thumbnail was chosen.
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            nineGridView.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
        } else {
            nineGridView.setVisibility(GONE);
        }
        // The drawable passed here is shown when the portrait URL can't be loaded or is missing.
        ImageBinder.bindCircleImage(userPic, data.getDoCommentPortrait(), R.drawable.tx);
        // The creation time is shown relative to now by the shared date formatter.
        createTime.setText(RelativeDateFormat.format(data.getCtime()));
        name.setText(data.getDoCommentName());
        content.setText(data.getContent());
    }
}
