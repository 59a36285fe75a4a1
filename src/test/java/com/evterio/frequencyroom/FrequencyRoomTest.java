package com.evterio.frequencyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.AppTestBase;
import com.evterio.base.business.model.PostModel;
import com.evterio.frequencyroom.page.comment.NewCommentDetailActivity;
import com.evterio.frequencyroom.page.notedetail.FrequencyDetailActivity;
import com.evterio.frequencyroom.page.room.FrequencyRoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 5-7: radio room, post detail and comment thread against the stand-in backend. */
public class FrequencyRoomTest extends AppTestBase {
    private static final String STREAM = "http://localhost:8360/stream/m1.mp3";

    private static ActivityController<? extends Activity> open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static Intent room(String moduleId) {
        return new Intent().putExtra("MODULE_ID", moduleId);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The screen's list once it holds this many rows, the paging footer not counted. */
    private static RecyclerView rows(Activity screen, int rows) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        idleUntil(() -> {
            int n = list.getAdapter().getItemCount();
            return (n > 0 && list.getAdapter().getItemViewType(n - 1) == Integer.MIN_VALUE ? n - 1 : n) == rows;
        });
        idle();
        return list;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void roomPagesPostsOpensDetailAndPlaysStream() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<? extends Activity> room = open(FrequencyRoomActivity.class, room("m1"));
        RecyclerView list = rows(room.get(), 11);
        View header = row(list, 0);
        assertEquals("阳城之声", text(header, R.id.title));

        ImageView play = header.findViewById(R.id.play_icon);
        play.performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(DataSource.toDataSource(STREAM), players.get(0).getDataSource());
        assertTrue(((AnimationDrawable) play.getDrawable()).isRunning());
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        assertFalse(play.getDrawable() instanceof AnimationDrawable);
        play.performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());

        row(list, 2).performClick();
        Intent detail = shadowOf(room.get()).getNextStartedActivity();
        assertEquals(FrequencyDetailActivity.class.getName(), detail.getComponent().getClassName());
        PostModel post = detail.getParcelableExtra("note");
        assertEquals("post1 m1 " + STREAM, post.getPostId() + " " + post.getModuleId() + " " + post.getRemark());

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        rows(room.get(), 21);

        // Leaving the room stops the stream and its notification.
        room.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        NotificationManager notes = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notes).size());

        Activity unknown = open(FrequencyRoomActivity.class, room("m404")).get();
        idleUntil(() -> unknown.findViewById(R.id.net_error_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailPagesCommentsOpensPublisherAndThread() throws Exception {
        Activity room = open(FrequencyRoomActivity.class, room("m1")).get();
        RecyclerView posts = rows(room, 11);
        row(posts, 1).performClick();
        Intent ended = shadowOf(room).getNextStartedActivity();
        row(posts, 2).performClick();
        Activity detail = open(FrequencyDetailActivity.class, shadowOf(room).getNextStartedActivity()).get();
        RecyclerView list = rows(detail, 11);
        assertEquals("主持人小阳", text(row(list, 0), R.id.broadcast_name));
        assertEquals("今天的节目真好听！", text(row(list, 2), R.id.note_item_content));

        View publish = detail.findViewById(R.id.ugcCreateImage);
        assertEquals(View.VISIBLE, publish.getVisibility());
        publish.performClick();
        Intent ugc = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.evterio.ugc.UgcCreateActivity", ugc.getComponent().getClassName());
        Bundle extras = ugc.getExtras();
        assertEquals("post1 主持人小阳 m1 u2 post 0", extras.getString("id") + " " + extras.getString("title") + " "
                + extras.getString("parentId") + " " + extras.getString("userId") + " " + extras.getString("commentType")
                + " " + extras.getInt("type", -1));

        row(list, 2).performClick();
        Intent thread = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewCommentDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("c1 1", JSON.parseObject(thread.getStringExtra("info")).getString("commentId") + " " + thread.getIntExtra("status", -1));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        rows(detail, 21);

        Activity endedDetail = open(FrequencyDetailActivity.class, ended).get();
        assertEquals(View.GONE, endedDetail.findViewById(R.id.ugcCreateImage).getVisibility());
    }

    private static Intent thread(String sid, String commentId, int status) {
        JSONObject comment = backend.comments(sid).stream().filter(c -> commentId.equals(c.getString("commentId"))).findFirst().get();
        return new Intent(RuntimeEnvironment.getApplication(), NewCommentDetailActivity.class)
                .putExtra("info", comment.toJSONString()).putExtra("type", "comment").putExtra("status", status);
    }

    @Test
    public void threadRepliesThroughDialogAndDeletesOwnReply() throws Exception {
        // c2 has no replies: its header alone; status 2 disables the input.
        Activity empty = open(NewCommentDetailActivity.class, thread("post1", "c2", 2)).get();
        assertEquals("欢迎大家留言。", text(row(rows(empty, 1), 0), R.id.content));
        assertFalse(empty.findViewById(R.id.commentContent).isEnabled());

        logIn("u2", "李四");
        AppCompatActivity screen = (AppCompatActivity) open(NewCommentDetailActivity.class, thread("post1", "c1", 1)).get();
        RecyclerView list = rows(screen, 11);
        assertEquals("今天的节目真好听！", text(row(list, 0), R.id.content));
        View other = row(list, 1);
        assertEquals("回复李四:谢谢李四", text(other, R.id.content));
        assertEquals(View.GONE, other.findViewById(R.id.delete).getVisibility());

        row(list, 2).findViewById(R.id.add).performClick();
        assertEquals("不能回复自己～", ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("COMMENT"));

        row(list, 1).findViewById(R.id.add).performClick();
        idle();
        ViewGroup box = (ViewGroup) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("COMMENT")).getView();
        box.getChildAt(1).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(22, backend.comments("c1").size());
        ((EditText) box.getChildAt(0)).setText("好的");
        box.getChildAt(1).performClick();
        idleUntil(() -> "回复张三:好的".equals(text(row(list, 1), R.id.content)));
        JSONObject sent = backend.comments("c1").get(0);
        assertEquals("rr1 u1 u2", sent.getString("pid") + " " + sent.getString("beCommentedId") + " " + sent.getString("doCommentId"));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("COMMENT"));

        View mine = row(list, 1).findViewById(R.id.delete);
        assertEquals(View.VISIBLE, mine.getVisibility());
        mine.performClick();
        ViewGroup confirm = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) confirm.getChildAt(1)).getChildAt(0).performClick();
        idleUntil(() -> backend.comments("c1").size() == 22 && "回复李四:谢谢李四".equals(text(row(list, 1), R.id.content)));
    }
}
