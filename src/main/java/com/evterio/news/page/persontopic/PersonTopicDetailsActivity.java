/*
 * Hosts the person topic screen. It reads six string extras from the launching intent and passes
 * them unchanged to one PersonTopicDetailsFragment placed in R.id.container. getExtras() is used
 * without a check, so the launching intent must carry an extras bundle.
 */
package com.evterio.news.page.persontopic;

import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

public class PersonTopicDetailsActivity extends BaseActivity {

    /**
     * These keys are the extras a caller has to set. They match the fragment's argument keys only
     * because the text is the same, so renaming one side alone breaks the hand-off.
     */
    private final static String TOPIC_ID = "TOPIC_ID";
    private final static String TOPIC_USER_HEAD = "TOPIC_USER_HEAD";
    private final static String TOPIC_USER_NAME = "TOPIC_USER_NAME";
    private final static String TOPIC_USER_BIO = "TOPIC_USER_BIO";
    private final static String TOPIC_USER_DES = "TOPIC_USER_DES";
    private final static String TOPIC_COMPANYID = "TOPIC_COMPANYID";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_topic_detail_layout);


        // Any extra that is absent comes back as null and is passed on as null.
        String topicId = getIntent().getExtras().getString(TOPIC_ID);
        String userHead = getIntent().getExtras().getString(TOPIC_USER_HEAD);
        String userName = getIntent().getExtras().getString(TOPIC_USER_NAME);
        String userBio = getIntent().getExtras().getString(TOPIC_USER_BIO);
        String userDes = getIntent().getExtras().getString(TOPIC_USER_DES);
        String companyId = getIntent().getExtras().getString(TOPIC_COMPANYID);

        // Adds the fragment on the first onCreate only; a recreated activity gets it back restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                        PersonTopicDetailsFragment.newInstance(topicId, userHead,
                                userName, userBio, userDes,companyId)).commitAllowingStateLoss();
        }
    }
}
