package com.evterio.base.business.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.R;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.RelativeDateFormat;

import java.util.List;

/**
 * A comment row of the post detail list: author avatar and name, relative time, text, and the
 * comment's images in a row.
 */
public class NoteItemView extends LinearLayout {

    private final ImageView avatar;
    private final TextView name;
    private final TextView time;
    private final TextView content;
    private final LinearLayout images;

    public NoteItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflates the layout into this view. The ids below must exist in base_note_item_view.
        inflate(context, R.layout.base_note_item_view, this);
        avatar = findViewById(R.id.note_item_avatar);
        name = findViewById(R.id.note_item_name);
        time = findViewById(R.id.note_item_time);
        content = findViewById(R.id.note_item_content);
        images = findViewById(R.id.note_item_images);
    }

    /**
     * type is the post's type; a comment row looks the same for every type.
     */
    public void setCommentData(CommentInfo data, String type) {
        ImageBinder.bindCircleImage(avatar, data.getDoCommentPortrait(), R.drawable.tx);
        name.setText(data.getDoCommentName());
        // ctime is passed as the raw string and formatted as a relative time.
        time.setText(RelativeDateFormat.format(data.getCtime()));
        content.setText(data.getContent());
        // Rows are recycled, so the previous comment's images go first.
        images.removeAllViews();
        List<String> urls = data.getImages();
        // A null or empty list hides the strip, so no blank row is left.
        images.setVisibility(urls == null || urls.isEmpty() ? GONE : VISIBLE);
        // An empty list needs no return here, because the loop below adds nothing.
        if (urls == null) {
            return;
        }
        // Square thumbnails 80 dp wide, all in one row.
        int size = DPUtils.dp2px(getContext(), 80);
        for (String url : urls) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            // A 6 dp gap after each image, the last one included.
            params.rightMargin = DPUtils.dp2px(getContext(), 6);
            images.addView(image, params);
            // Each image is bound after it is added, with default_img passed for it.
            ImageBinder.bind(image, url, R.drawable.default_img);
        }
    }
}
