/*
 * Hosts the detail screen for a single post. launch passes a PostModel as the "note" extra, and
 * onCreate hands it to a FrequencyDetailFragment placed in the container. onCreate also sets up
 * the publish button, which is hidden for posts whose status is 2. Otherwise a tap opens the UGC
 * creation screen with ids taken from the post, unless the publish service reports a publish
 * already in progress.
 */
package com.evterio.frequencyroom.page.notedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.ToastUtils;
import com.evterio.frequencyroom.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FrequencyDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_activity_frequencydetail_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));

        // launch sets this extra. The status check below dereferences the model, so it must be
        // non-null.
        final PostModel postModel = getIntent().getParcelableExtra("note");

        // A recreated screen keeps the fragment restored from its saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, FrequencyDetailFragment.newInstance(postModel)).commitAllowingStateLoss();
        }

        View publishBtn = findViewById(R.id.ugcCreateImage);
        if (postModel.getStatus() == 2) {
            publishBtn.setVisibility(View.GONE);
        } else {
            publishBtn.setVisibility(View.VISIBLE);
            publishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    IPublish publish = IService.getService(IPublish.class);
                    // Only one publish runs at a time. While the service is busy, a tap shows a
                    // retry toast instead of opening the editor.
                    if (!publish.isPublishing()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        bundle.putString("id", postModel.getPostId());
                        bundle.putString("title", postModel.getReleaseName());
                        List<String> parents = postModel.getParents();
                        // The first parent id is used as parentId; a null or empty parents list
                        // gives an empty string.
                        String parentId = parents != null && parents.size() > 0 ? parents.get(0) : "";
                        bundle.putString("parentId", parentId);
                        bundle.putString("userId", postModel.getUserId());
                        bundle.putString("commentType", postModel.getType());
                        Router.launchUgcCreateActivity(v.getContext(), bundle);
                    } else {
                        ToastUtils.show("正在发布，请稍后重试！");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Static entry point. The extra key must match the "note" key read in onCreate.
     */
    public static void launch(Context context, PostModel note) {
        Intent intent = new Intent(context, FrequencyDetailActivity.class);
        intent.putExtra("note", note);
        context.startActivity(intent);
    }
}
