/*
 * Opens a topic or column page: launch packs five values into intent extras, and onCreate reads
 * them back into a TopicDetailFragment placed in the layout's container.
 */
package com.evterio.news.page.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

/**
 * Hosts TopicDetailFragment: the articles of a topic, or with isTopic false of a column.
 */
public class TopicDetailActivity extends BaseActivity {
    private static final String TOPIC_ID = "TOPIC_ID";
    private static final String TOPIC_TITLE = "TOPIC_TITLE";
    private static final String TOPIC_DESC = "TOPIC_DESC";
    private static final String TOPIC_IMAGE = "TOPIC_IMAGE";
    private static final String IS_TOPIC = "IS_TOPIC";

    /**
     * Callers pass isTopic false to show a column; the values travel as extras under the private
     * keys above.
     */
    public static void launch(Context context, String topicId, String title, String desc, String image, boolean isTopic) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(TOPIC_TITLE, title);
        intent.putExtra(TOPIC_DESC, desc);
        intent.putExtra(TOPIC_IMAGE, image);
        intent.putExtra(IS_TOPIC, isTopic);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK because there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_topic_detail_layout);
        // After recreation the fragment manager restores the fragment itself, so adding it here as
        // well would stack a second copy.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // A missing IS_TOPIC extra reads as true, so the page is then treated as a topic.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, TopicDetailFragment.newInstance(intent.getStringExtra(TOPIC_ID),
                            intent.getStringExtra(TOPIC_TITLE), intent.getStringExtra(TOPIC_DESC),
                            intent.getStringExtra(TOPIC_IMAGE), intent.getBooleanExtra(IS_TOPIC, true)))
                    .commit();
        }
    }
}
