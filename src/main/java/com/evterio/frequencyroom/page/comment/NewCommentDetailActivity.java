/*
 * Screen showing one comment with its replies. The launching intent carries the comment as JSON
 * together with a type and a status. onCreate parses these, sets up the toolbar and the input
 * field, and only then adds the fragment that lists the replies. The input field opens a
 * CommentDialog. A BeComment posted on EventBus by a reply icon turns that dialog into a reply to
 * a specific user, and onDismiss resets it to a plain comment. When a comment is sent, a
 * CommentsUpdateEvent of type 1 is posted.
 */
package com.evterio.frequencyroom.page.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.evterio.add_comment.CommentDialog;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.model.BeComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.CallBack;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.ToastUtils;
import com.evterio.frequencyroom.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewCommentDetailActivity extends BaseActivity implements View.OnClickListener {
    private View rootView;

    private CommentInfo commentInfo;
    private String type;
    private EditText commentContent;
    private CommentDialog commentDialog;
    private BeComment beComment;
    /**
     * Stays at -1 when the intent has no status; 2 means interaction has ended and commenting is
     * disabled.
     */
    private int status = -1;

    /**
     * data must be the CommentInfo serialised as JSON, because handleIntent parses it back with
     * fastjson.
     */
    public static void launch(Context context, String data, String type, int status) {
        Intent intent = new Intent(context, NewCommentDetailActivity.class);
        intent.putExtra("info", data);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering early lets BeComment posts from reply icons reach replayComment; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.fr_activity_posting_detail_layout);
        setImmersiveStatusBar(false,MainColorUtils.getMainColor(this));
        handleIntent();
        initTitle();
        initViews();
        // The speak status is asked only while the post takes comments (status 2 has ended it).
        if (status != 2 && IService.getService(IUserData.class).isLogined()){
            // The callback can arrive after initViews, and then its enable state and hint replace
            // the ones set there.
            IService.getService(IUserData.class).querySpeakStatus(new CallBack() {
                @Override
                public void status(boolean flag) {
                    if (flag){
                        commentContent.setEnabled(true);
                        commentContent.setHint("写评论...");
                    }else {
                        commentContent.setEnabled(false);
                        commentContent.setHint(getResources().getString(R.string.cannot_speak));
                    }
                }
            });
        }
        // The fragment gets the comment parsed in handleIntent, so handleIntent must run first.
        // A recreated screen keeps the fragment restored from its saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.detailContent, NewCommentDetailFragment.newInstance(commentInfo, type)).commitAllowingStateLoss();
        }
    }

    private void handleIntent() {
        String data = getIntent().getStringExtra("info");
        type = getIntent().getStringExtra("type");
        status = getIntent().getIntExtra("status", -1);

        // A missing or unparsable extra leaves commentInfo unusable, and buildBundle dereferences
        // it.
        commentInfo = JSON.parseObject(data, CommentInfo.class);

    }

    private void initTitle() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(MainColorUtils.getMainColor(this));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        TextView title = findViewById(R.id.title);

        title.setText("详情");
    }

    private void initViews() {
        rootView = findViewById(R.id.rootView);
        commentContent = findViewById(R.id.commentContent);
        // Status 2 disables the field with an ended-interaction hint; the speak-status query in
        // onCreate is skipped in that case, so nothing re-enables it.
        if (status == 2) {
            commentContent.setEnabled(false);
            commentContent.setHint("互动已结束，不能评论啦(｡•ˇ‸ˇ•｡)");
        } else {
            commentContent.setEnabled(true);
            commentContent.setHint(R.string.comment_hint);
        }
        // The field is clicked rather than typed into, and each click opens the dialog.
        commentContent.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == commentContent) {
            showCommentDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * onSuccess closes the dialog and notifies subscribers that the comment list changed.
     * onDismiss clears beComment, so the next dialog opened from the input field posts a top-level
     * comment again.
     */
    private CommentDialog.CommentResultListener resultListener = new CommentDialog.CommentResultListener() {
        @Override
        public void onSuccess() {
            commentDialog.dismiss();
            CommentsUpdateEvent event = new CommentsUpdateEvent();
            event.type = 1;
            EventBus.getDefault().post(event);
        }

        @Override
        public void onDismiss() {
            beComment = null;
        }
    };

    /**
     * Called by EventBus when a CommentView reply icon is tapped. Replying to one's own comment is
     * refused with a toast, and the target is cleared. A null current user id would throw on
     * equals.
     */
    @Subscribe
    public void replayComment(BeComment beComment) {
        String userId = IService.getService(IUserData.class).getUserId();
        if (userId.equals(beComment.getBeCommentedId())) {
            ToastUtils.show("不能回复自己～");
            this.beComment = null;
            return;
        }
        this.beComment = beComment;
        showCommentDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, for example by leaving full screen,
        // the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All videos are released whenever the screen leaves the foreground, so playback never
        // continues behind another screen.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Each call builds a new dialog from the current beComment, so the reply target must be set
     * before this runs.
     */
    private void showCommentDialog() {
        commentDialog = CommentDialog.newInstance(buildBundle());
        commentDialog.show(getSupportFragmentManager(), "COMMENT");
        commentDialog.setListener(resultListener);
    }

    /**
     * sid is always the main comment's id. Without a reply target, pid is also that id and the
     * target fields are empty strings. With a target, the "commentId" key carries the tapped
     * comment's id, no pid is added, secondComment is true, and the target's id and name are
     * filled in.
     */
    private Bundle buildBundle() {
        Bundle bundle = new Bundle();
        boolean secondComment = false;
        bundle.putString("sid", commentInfo.getCommentId());
        if (this.beComment == null) {
            bundle.putString("pid", commentInfo.getCommentId());
            bundle.putString("beCommentedId", "");
            bundle.putString("beCommentedName", "");
        } else {
            secondComment = true;
            bundle.putString("commentId", beComment.getPid());
            bundle.putString("beCommentedId", beComment.getBeCommentedId());
            bundle.putString("beCommentedName", beComment.getBeCommentedName());
        }
        bundle.putBoolean("secondComment", secondComment);
        bundle.putString("stype", "comment");
        bundle.putString("title", commentInfo.getContent());
        bundle.putBoolean("oldInterface", false);
        return bundle;
    }
}
