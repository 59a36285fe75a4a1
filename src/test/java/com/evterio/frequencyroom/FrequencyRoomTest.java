/*
 * Drives the radio room, the post detail and the comment thread in Robolectric against the backend
 * from AppTestBase. The helpers scroll a RecyclerView to a position, run the main looper, and then
 * read the laid-out row, so a check only sees rows that have been bound. Paging is checked by
 * counting rows without the footer and by forcing a failed page: the base URL system property
 * points at a closed port, then the property is restored and the footer is tapped to retry.
 * Replies and deletes are checked twice, against the screen and against the backend's stored
 * comments. Started screens are read in order from the shadow's queue of started intents.
 */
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
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Radio room, post detail and comment thread against the stand-in backend. */
public class FrequencyRoomTest extends AppTestBase {
    /**
     * The room's stream URL; the post's remark must carry it, and the media player's data source
     * must match it.
     */
    private static final String STREAM = "http://localhost:8360/stream/m1.mp3";

    /**
     * setup runs create, start, resume and the first layout, so views can be found as soon as this
     * returns.
     */
    private static ActivityController<? extends Activity> open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static Intent room(String moduleId) {
        return new Intent().putExtra("MODULE_ID", moduleId);
    }

    /**
     * Moves the main looper's clock 500 ms ahead and runs every task due by then, including
     * delayed posts such as layout passes and animations.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The screen's list once it holds this many rows, the paging footer not counted. */
    private static RecyclerView rows(Activity screen, int rows) throws Exception {
        // Waits until the row count matches, because pages arrive asynchronously from the backend.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        idleUntil(() -> {
            int n = list.getAdapter().getItemCount();
            // The last item counts as the footer only when its view type is Integer.MIN_VALUE; for
            // example, 12 items ending in a footer count as 11 rows.
            return (n > 0 && list.getAdapter().getItemViewType(n - 1) == Integer.MIN_VALUE ? n - 1 : n) == rows;
        });
        idle();
        return list;
    }

    /**
     * The row must be bound before it can be read: scrolling and then idling lets the layout
     * create the holder, otherwise findViewHolderForAdapterPosition returns null.
     */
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
        // Gives the stream URL a 60-second duration and no preparation delay, so the shadow player
        // the room creates can prepare it and start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each shadow player in the order it is created: index 0 is the first play, and
        // index 1 is the player in use after the pause.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<? extends Activity> room = open(FrequencyRoomActivity.class, room("m1"));
        // Eleven rows are the header at 0 and the first page of posts; the next page brings the
        // count to 21.
        RecyclerView list = rows(room.get(), 11);
        View header = row(list, 0);
        assertEquals("阳城之声", text(header, R.id.title));
        // the header and the posts span the list
        assertEquals(list.getWidth() + " " + list.getWidth(), row(list, 1).getWidth() + " " + row(list, 0).getWidth());

        // taps where the play button and the description show on screen
        ImageView play = header.findViewById(R.id.play_icon);
        // The tap is dispatched through the window at the view's on-screen centre, so it reaches
        // whatever is drawn there, not only the view's own listener.
        tap(play);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(DataSource.toDataSource(STREAM), players.get(0).getDataSource());
        // While playing, the icon's drawable is a running AnimationDrawable; after the pause it is
        // a plain drawable.
        assertTrue(((AnimationDrawable) play.getDrawable()).isRunning());
        tap(play);
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        assertFalse(play.getDrawable() instanceof AnimationDrawable);
        tap(play);
        // Resuming after the pause leaves a second player in STARTED, so players.get(1) is read
        // here, not the first one.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        TextView description = header.findViewById(R.id.detail);
        tap(description);
        // Tapping the description raises its line limit to 100, which shows the full text.
        assertEquals(100, description.getMaxLines());

        row(list, 2).performClick();
        Intent detail = shadowOf(room.get()).getNextStartedActivity();
        assertEquals(FrequencyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the post as a Parcelable under "note"; its remark holds the
        // stream URL.
        PostModel post = detail.getParcelableExtra("note");
        assertEquals("post1 m1 " + STREAM, post.getPostId() + " " + post.getModuleId() + " " + post.getRemark());

        // a next page that fails on the network offers a retry
        failNextPage(list);
        rows(room.get(), 21);

        // Leaving the room stops the stream and its notification.
        room.pause().stop().destroy();
        // The room is destroyed, so the second player ends in END and no notification is left
        // showing.
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        NotificationManager notes = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notes).size());

        // An unknown module id makes the room show its network error view instead of rows.
        ActivityController<? extends Activity> unknown = open(FrequencyRoomActivity.class, room("m404"));
        idleUntil(() -> unknown.get().findViewById(R.id.net_error_view).getVisibility() == View.VISIBLE);
        // a recreated room (rotation) shows one room
        unknown.recreate();
        // After recreate the container still holds one child, so the room is not added a second
        // time on top of the restored one.
        assertEquals(1, ((ViewGroup) unknown.get().findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void detailPagesCommentsOpensPublisherAndThread() throws Exception {
        // Rows 1, 3 and 2 are clicked in that order. getNextStartedActivity removes intents from
        // the queue one at a time, so each click is read before the next: row 1 is the ended post,
        // row 3 is post2, and row 2 is post1, which is opened here.
        Activity room = open(FrequencyRoomActivity.class, room("m1")).get();
        RecyclerView posts = rows(room, 11);
        row(posts, 1).performClick();
        Intent ended = shadowOf(room).getNextStartedActivity();
        row(posts, 3).performClick();
        Intent post2 = shadowOf(room).getNextStartedActivity();
        row(posts, 2).performClick();
        Activity detail = open(FrequencyDetailActivity.class, shadowOf(room).getNextStartedActivity()).get();
        // The detail list also holds 11 rows: the post's header rows and the first page of
        // comments.
        RecyclerView list = rows(detail, 11);
        assertEquals("主持人小阳", text(row(list, 0), R.id.broadcast_name));
        assertEquals("今天的节目真好听！", text(row(list, 2), R.id.note_item_content));

        // A publish button shows on a post that has not ended; its intent carries the post id,
        // title, module as parentId, the user id, commentType "post" and type 0.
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
        // The thread screen gets its root comment as JSON under "info", together with status 1.
        assertEquals("c1 1", JSON.parseObject(thread.getStringExtra("info")).getString("commentId") + " " + thread.getIntExtra("status", -1));

        // a next page that fails on the network offers a retry
        failNextPage(list);
        rows(detail, 21);

        ActivityController<? extends Activity> endedDetail = open(FrequencyDetailActivity.class, ended);
        // The ended post hides the publish button.
        assertEquals(View.GONE, endedDetail.get().findViewById(R.id.ugcCreateImage).getVisibility());
        endedDetail.recreate();
        assertEquals(1, ((ViewGroup) endedDetail.get().findViewById(R.id.container)).getChildCount());

        // comments tell how long ago they were written; older ones their date
        assertEquals("2024-03-02", text(row(list, 2), R.id.note_item_time));
        // post2's detail has 5 rows; rows 1 to 4 are comments of increasing age.
        RecyclerView times = rows(open(FrequencyDetailActivity.class, post2).get(), 5);
        List<String> ago = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            ago.add(text(row(times, i), R.id.note_item_time));
        }
        // The minutes figure is matched as any single digit, because the newest comment's age
        // depends on when the check runs.
        assertTrue(ago.toString(), ago.toString().matches("\\[\\d分钟前, 3小时前, 昨天, 3天前]"));
    }

    /**
     * Finds the comment by id among the backend's comments for sid; get() throws
     * NoSuchElementException when no comment has that id.
     */
    private static Intent thread(String sid, String commentId, int status) {
        JSONObject comment = backend.comments(sid).stream().filter(c -> commentId.equals(c.getString("commentId"))).findFirst().get();
        return new Intent(RuntimeEnvironment.getApplication(), NewCommentDetailActivity.class)
                .putExtra("info", comment.toJSONString()).putExtra("type", "comment").putExtra("status", status);
    }

    /**
     * The 2000dp-tall screen lets every row of the thread be laid out together, which the delete
     * checks below rely on.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void threadRepliesThroughDialogAndDeletesOwnReplies() throws Exception {
        // the ended post's thread keeps the input disabled for a signed-in user, and the server refuses
        // a reply sent through a row's reply icon
        logIn("u2", "李四");
        // Status 2 opens the ended post's thread, for user u2 who signed in just before.
        AppCompatActivity ended = (AppCompatActivity) open(NewCommentDetailActivity.class, thread("post-ended", "ce1", 2)).get();
        RecyclerView endedList = rows(ended, 2);
        assertEquals("节目很精彩。", text(row(endedList, 0), R.id.content));
        // time for a speak-status answer to arrive, had one been asked for
        Thread.sleep(300);
        idle();
        // The bottom input stays disabled for the ended post even though a user is signed in.
        assertFalse(ended.findViewById(R.id.commentContent).isEnabled());
        ViewGroup refused = replyBox(ended, endedList);
        ((EditText) refused.getChildAt(0)).setText("还能回复吗");
        refused.getChildAt(1).performClick();
        idleUntil(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        // The refused reply is not stored, so ce1 still has only its one comment.
        assertEquals(1, backend.comments("ce1").size());

        ActivityController<? extends Activity> controller = open(NewCommentDetailActivity.class, thread("post1", "c1", 1));
        AppCompatActivity screen = (AppCompatActivity) controller.get();
        // Eleven rows are the root comment at 0 and the first ten replies.
        RecyclerView list = rows(screen, 11);
        assertEquals("今天的节目真好听！", text(row(list, 0), R.id.content));
        View other = row(list, 1);
        assertEquals("回复李四:谢谢李四", text(other, R.id.content));
        // The delete button is hidden on another user's reply.
        assertEquals(View.GONE, other.findViewById(R.id.delete).getVisibility());

        // Row 2 is the signed-in user's own reply: tapping its reply icon only shows a toast and
        // opens no dialog.
        row(list, 2).findViewById(R.id.add).performClick();
        assertEquals("不能回复自己～", ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("COMMENT"));

        ViewGroup box = replyBox(screen, list);
        // Sending with an empty box shows a toast and stores nothing; the count stays 22.
        box.getChildAt(1).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(22, backend.comments("c1").size());
        send(box, list, "好的");
        JSONObject sent = backend.comments("c1").get(0);
        // The new reply is stored first, its pid is rr1, and it names u1 as the user replied to
        // and u2 as the author.
        assertEquals("rr1 u1 u2", sent.getString("pid") + " " + sent.getString("beCommentedId") + " " + sent.getString("doCommentId"));
        assertEquals("刚刚", text(row(list, 1), R.id.time));
        // A successful send closes the COMMENT dialog.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("COMMENT"));

        // two deletes in a row, the rows all on screen, take the two tapped replies: the new one, then 回复21
        delete(row(list, 1));
        // The thread reloads after a delete, so the check waits for both the stored count and row
        // 1 to change back to the older reply.
        idleUntil(() -> backend.comments("c1").size() == 22 && "回复李四:谢谢李四".equals(text(row(list, 1), R.id.content)));
        assertEquals("回复21：同感", text(row(list, 2), R.id.content));
        delete(row(list, 2));
        idleUntil(() -> backend.comments("c1").size() == 21);
        // Of r21 and r20, only r20 is left, so the second delete removed the tapped row 2.
        assertEquals("[回复20：同感]", commentsOf("c1", "r21", "r20").toString());

        // the reloaded thread still heads with the root comment
        send(replyBox(screen, list), list, "再见");
        assertEquals("今天的节目真好听！", text(row(list, 0), R.id.content));
        // a next page that fails on the network offers a retry, and shows no rows twice
        failNextPage(list);
        // After the retry the list has 21 rows, so the failed page added no duplicates.
        rows(screen, 21);

        // a recreated screen (rotation) shows the one restored thread
        controller.recreate();
        // Recreating keeps a single child in detailContent, so the thread is restored only once.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.detailContent)).getChildCount());
    }

    /** Scrolls to the end while the network fails, waits for the retry footer, and taps it with the network back. */
    private static void failNextPage(RecyclerView list) throws Exception {
        // Port 1 on localhost refuses connections, so the next page request fails.
        System.setProperty("onair.public.url", "http://localhost:1/");
        try {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idleUntil(() -> texts(list).contains("加载失败，点击重试"));
        } finally {
            // The finally block restores the backend URL even if the wait times out, so later
            // requests in the same test still reach the backend.
            System.setProperty("onair.public.url", backend.url());
        }
        ((ViewGroup) row(list, list.getAdapter().getItemCount() - 1)).getChildAt(0).performClick();
    }

    /** Opens the dialog that replies to row 1's comment. */
    private static ViewGroup replyBox(AppCompatActivity screen, RecyclerView list) {
        // Row 1's reply icon opens a DialogFragment tagged "COMMENT"; idling lets the fragment
        // transaction commit before it is looked up.
        row(list, 1).findViewById(R.id.add).performClick();
        idle();
        // In the dialog's view, child 0 is the EditText and child 1 is the send button, as send
        // and the empty-content check use them.
        return (ViewGroup) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("COMMENT")).getView();
    }

    /** Sends the reply and waits for the reloaded thread to show it. */
    private static void send(ViewGroup box, RecyclerView list, String content) throws Exception {
        ((EditText) box.getChildAt(0)).setText(content);
        box.getChildAt(1).performClick();
        // Row 1 is where the newest reply shows once the thread has reloaded.
        idleUntil(() -> text(row(list, 1), R.id.content).endsWith(":" + content));
    }

    /** Taps the row's delete button and confirms. */
    private static void delete(View row) {
        row.findViewById(R.id.delete).performClick();
        // The confirm dialog's content root holds the layout; child 1's first child is the button
        // that confirms the delete.
        ViewGroup confirm = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) confirm.getChildAt(1)).getChildAt(0).performClick();
    }

    /** The contents of those of the given comments that the thread still holds. */
    private static List<String> commentsOf(String sid, String... ids) {
        // The list keeps the backend's order and includes only comments whose ids are among those
        // given.
        List<String> kept = new ArrayList<>();
        for (JSONObject c : backend.comments(sid)) {
            if (Arrays.asList(ids).contains(c.getString("commentId"))) {
                kept.add(c.getString("content"));
            }
        }
        return kept;
    }

    /** A tap where the view shows on screen, dispatched to the window as a finger's. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Both window coordinates are the view's centre, for example 100 + 40/2 = 120 for a
        // 40-wide view at x 100.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so it counts as a tap and not
        // a move.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
