/*
 * Shows a topic as one large picture with its title, a user name and a relative time, and opens
 * the topic when the picture is tapped. setTopicData fills the views and keeps the model, and
 * setSrc keeps a column type. The click listener reads both fields at tap time, so whatever was
 * set last is what gets passed to JumpUtils.jumpTopic. The picture's view tag records the list
 * position it was last bound for.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.UrlUtils;
import com.evterio.news.R;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.utils.JumpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemTopicBigPicView extends LinearLayout {

	/**
	 * Replaced on every setTopicData call, even with null, and read by the click listener only
	 * when a tap happens.
	 */
	private TopicInfoModel topicData;
	private ImageView bigPicImage;
	private TextView itemTitle, viewCount;
	private TextView liveTime;
	private String src;//对应栏目类型

	public ItemTopicBigPicView(Context context) {
		this(context, null);
	}

	public ItemTopicBigPicView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		View.inflate(context, R.layout.fehome_commonlist_item_topic_bigpic, this);
		setBackgroundColor(context.getResources().getColor(R.color.white));
		bigPicImage = findViewById(R.id.bigPicImage);
		itemTitle = findViewById(R.id.itemTitle);
		viewCount = findViewById(R.id.viewCount);
		liveTime = findViewById(R.id.time);


		// Only the picture is clickable. The title and the text lines do not open the topic.
		bigPicImage.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				JumpUtils.jumpTopic(v.getContext(), topicData, src);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * A null topicData still clears the stored model but leaves the views showing the previous
	 * item's content.
	 */
	public void setTopicData(TopicInfoModel topicData, int position) {
		this.topicData = topicData;
		if (topicData != null) {
			// The tag holds the position from the last bind. If this reused view now shows another
			// position, the old image is cleared before the new load. On the first bind the tag is
			// null and nothing is cleared.
			Object tag = bigPicImage.getTag(R.id.news_image_tag);
			if (tag != null && (int) tag != position) {
				ImageBinder.clear(bigPicImage);
			}

			// getUtime is turned into a time relative to now before it is shown.
			liveTime.setText(RelativeDateFormat.format(topicData.getUtime()));
			// The viewCount view shows the user name, not a count.
			viewCount.setText(topicData.getUserName());

			// GIF thumbnails go through the GIF binder, and all other URLs go through the normal
			// binder. Both use default_img as the placeholder.
			if (UrlUtils.isGif(topicData.getThumbnailUrl())) {
				ImageBinder.bindGifFromNet(bigPicImage, topicData.getThumbnailUrl(), R.drawable.default_img);
			} else {
				ImageBinder.bind(bigPicImage, topicData.getThumbnailUrl(), R.drawable.default_img);
			}
			itemTitle.setText(topicData.getName());

			//标记当前控件的itme
			bigPicImage.setTag(R.id.news_image_tag, position);
		}
	}

	/**
	 * Only stored here. It takes effect on the next tap, so it can be set before or after
	 * setTopicData.
	 */
	public void setSrc(String src) {
		this.src = src;
	}
}
