/*
 * Robolectric tests for the news module's list screens: the topic page, the launcher's 推荐 channel
 * and its short-video row. Each test launches a screen, polls with idleUntil until the adapter or
 * laid-out children reach an expected count, then taps rows and compares the screen each tap
 * starts against an expected string. started() and opened() each take the next intent queued on
 * the application's shadow, so every tap must be followed by exactly one read, in order.
 * Process-wide test state in ShareAction and ViewCountApi is changed inside try blocks and put
 * back in finally, so later tests do not see it.
 */
package com.evterio.news;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.evterio.AppTestBase;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.ShortVideoSession;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.model.SkipData;
import com.evterio.news.model.Model;
import com.evterio.news.model.NewBannerInfo;
import com.evterio.news.page.list.items.ItemNewBanner;
import com.evterio.news.page.list.items.ItemPicsCollectionView;
import com.evterio.news.page.list.items.ItemShortVideoView;
import com.evterio.news.page.list.items.ItemSmallPicsView;
import com.evterio.news.page.list.items.ItemWaterFallView;
import com.evterio.news.page.list.items.adapter.SmallPicsAdapter;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.evterio.news.utils.JumpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Channel rows and where they lead, the topic page, the media-number video row. */
public class NewsListTest extends AppTestBase {
    /**
     * Every launch and tap in these tests starts its screen through this application, so its
     * shadow queues the intents that started() and opened() read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void topicPagePagesRefreshesAndShares() throws Exception {
        // launch records an intent on the application's shadow, and started() pulls that same
        // intent, so the activity is built with the extras launch put in.
        TopicDetailActivity.launch(app, "t1", "乡村振兴在阳城", "聚焦阳城乡村振兴", "", true);
        FragmentActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, started()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The counts include a footer row. Position 21 of the final 22 rows is the footer, so 11
        // is 10 articles plus footer, 21 is 20 plus footer and 22 is 21 plus footer.
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The view count reads as the backend's "pv" count for the first article followed by 阅读.
        assertEquals(backend.count("t1-a1", "pv") + "阅读", ((TextView) first.findViewById(R.id.viewCount)).getText().toString());
        // Scrolling to the last row makes the list load its next page. A fresh loop variable each
        // pass is what lets the lambda capture rows.
        for (int rows : new int[]{21, 22}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idleUntil(() -> list.getAdapter().getItemCount() == rows);
        }
        list.scrollToPosition(21);
        // footer() returns "" until position 21 has a laid-out holder, so the poll waits for
        // layout as well as for the text.
        idleUntil(() -> "没有更多了".equals(footer(list, 21)));

        // back at the top, pulling the list down past its header and letting go reloads page 1
        list.scrollToPosition(0);
        // The looper runs so that the scroll back to the top is laid out before the touch events
        // in pull() are sent.
        shadowOf(Looper.getMainLooper()).idle();
        pull(activity);
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("刷新完成", header(list));

        activity.findViewById(R.id.iv_share).performClick();
        items("复制链接");
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The copied link is the H5 topic URL base with the topic id appended.
        assertEquals(CommonApi.getH5TopicUrl() + "t1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The share log reaches the backend asynchronously, so the test waits for it. Checking for
        // exactly one entry also shows that a single copy is logged once.
        idleUntil(() -> backend.shareLogs().size() == 1);
        JSONObject log = backend.shareLogs().get(0);
        // Joining the three fields lets one assert check them all, here "t1", "copy" and
        // "special".
        assertEquals("t1 copy special", log.getString("docId") + " " + log.getString("shareChannel") + " " + log.getString("type"));

        // The last argument is false here, so the screen opens as a column. Its rows carry
        // itemTitle, and the first title is the column name followed by 1.
        TopicDetailActivity.launch(app, "col1", "阳城新闻", "", "", false);
        RecyclerView column = Robolectric.buildActivity(TopicDetailActivity.class, started()).setup().get().findViewById(R.id.recyclerView);
        idleUntil(() -> column.getAdapter().getItemCount() == 11);
        assertEquals("阳城新闻1", ((TextView) column.getChildAt(0).findViewById(R.id.itemTitle)).getText().toString());

        // a topic with no articles still ends its refresh
        TopicDetailActivity.launch(app, "t404", "", "", "", true);
        // pull() is sent without waiting for the first load. The only requirement is that the
        // header still ends in 刷新完成.
        FragmentActivity empty = Robolectric.buildActivity(TopicDetailActivity.class, started()).setup().get();
        pull(empty);
        RecyclerView none = empty.findViewById(R.id.recyclerView);
        idleUntil(() -> "刷新完成".equals(header(none)));
    }

    @Test
    @Config(qualifiers = "h6000dp")
    public void everyRowTypeBindsAndOpensItsScreen() throws Exception {
        // The list is synchronized because the callback adds from whatever thread the analytics
        // SDK uses while idleUntil reads it on the test thread.
        List<String> tracked = Collections.synchronizedList(new ArrayList<>());
        // Each event is recorded as its name, a space and its "name" property, for example
        // "clickRecommendColumn 乡村振兴在阳城".
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((event, properties) -> tracked.add(event + " " + properties.optString("name")));
        // The h6000dp qualifier makes the screen tall enough for the whole first page to be laid
        // out at once. That puts the 21 rows read here, and every type find() looks for, among the
        // list's children.
        RecyclerView list = channel();
        // A TreeSet drops repeated row classes and sorts the names. That is why the expected
        // string is alphabetical and ends with the plain View row.
        TreeSet<String> rows = new TreeSet<>();
        for (int i = 0; i < 21; i++) {
            rows.add(list.getChildAt(i).getClass().getSimpleName());
        }
        assertEquals("[ItemArticlesListView, ItemBanner, ItemBigPicView, ItemCustomPicView, ItemH5LinkView, "
                + "ItemHoriPicsView, ItemLeftTextRightPicView, ItemMediaNumberView, ItemNewBanner, ItemPicsCollectionView, "
                + "ItemScrollNoticeView, ItemShortVideoView, ItemSmallPicsView, ItemSomePicsView, ItemWaterFallView, View]", rows.toString());

        ItemNewBanner banner = find(list, ItemNewBanner.class);
        ViewPager pager = banner.findViewById(R.id.bannerPager);
        pager.setCurrentItem(2);
        // The indicator shows the one-based page over the page count, so item index 2 of 5 reads
        // 3/5.
        assertEquals("3/5", ((TextView) banner.findViewById(R.id.indicatorText)).getText().toString());
        banner.loadData(Arrays.asList(
                banner("1", null, null, "http://h/special/special.html?_id=t1"), banner("1", null, null, ""),
                banner("1", null, null, "http://h/a.html"), banner("2", "stream", null, null),
                banner("2", "H5", null, null), banner("2", "imgText", null, null),
                banner("3", null, null, null), banner("3", null, "http://h/out.html", null), banner("9", null, "http://h/nine.html", null)));
        // Each click is read with opened() right away, so the nine intents line up with the nine
        // banners.
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            banner.itemOnClick(i);
            opened.add(opened());
        }
        // In order: src 1 opens a special link as a topic (t1), an empty link as the article d1,
        // and any other link as a web page. src 2 picks by type: stream goes to the live screen,
        // H5 to the banner's h5url, imgText to the picture-text live screen. src 3 with no outer
        // URL opens l1 as a topic and otherwise its outer URL. src 9 opens its outer URL.
        assertEquals("[TopicDetailActivity TOPIC_ID=t1 IS_TOPIC=true, NewsDetailActivity DOC_ID=d1, ActionWebViewActivity WEB_URL=http://h/a.html WEB_TITLE=B, "
                + "LiveDetailActivity LIVE_ID=l1, ActionWebViewActivity WEB_URL=http://h/live.html WEB_TITLE=B, LiveImageDetailActivity LIVE_ID=l1, "
                + "TopicDetailActivity TOPIC_ID=l1 IS_TOPIC=true, ActionWebViewActivity WEB_URL=http://h/out.html WEB_TITLE=B, ActionWebViewActivity WEB_URL=http://h/nine.html WEB_TITLE=B]", opened.toString());

        opened.clear();
        for (String link : new String[]{"http://h/special/special.html?_id=t1&src=4", "http://h/p?type=special",
                "http://h/details/details.html?docid=d9&dyytitle=%E6%96%B0%E9%97%BB", "http://h/details/details.html?dyytitle=DT",
                "http://h/liveDetails/detail.html?contentType=live&_id=l1&type=imgText", "http://h/liveDetails/detail.html?_id=l1&type=H5",
                "http://h/liveDetails/detail.html?_id=l1&type=stream", "http://h/plain.html"}) {
            // Only srcLink and title are set, so the target comes from parsing the link alone.
            SkipData skip = new SkipData();
            skip.srcLink = link;
            skip.title = "T";
            JumpUtils.jumpFormModel(list.getContext(), skip, false);
            opened.add(opened());
        }
        // Unlike the banner, a special link opened this way gives IS_TOPIC=false. A type=special
        // query without the special path stays a web page. A details link with a docid opens the
        // article with dyytitle decoded as its title, and without a docid becomes a web page
        // titled by dyytitle. Live links pick the screen by type, and H5 also passes LIVE_ID.
        assertEquals("[TopicDetailActivity TOPIC_ID=t1 IS_TOPIC=false, WebViewActivity WEB_URL=http://h/p?type=special WEB_TITLE=T, "
                + "NewsDetailActivity DOC_ID=d9 WEB_TITLE=新闻, WebViewActivity WEB_URL=http://h/details/details.html?dyytitle=DT WEB_TITLE=DT, "
                + "LiveImageDetailActivity LIVE_ID=l1, WebViewActivity WEB_URL=http://h/liveDetails/detail.html?_id=l1&type=H5 WEB_TITLE=T LIVE_ID=l1, "
                + "LiveDetailActivity LIVE_ID=l1 LIVE_POSITION=0, WebViewActivity WEB_URL=http://h/plain.html WEB_TITLE=T]", opened.toString());

        // a grid tile in 推荐 is reported for the channel; a tile bound where a media number was keeps its label
        ItemSmallPicsView grid = find(list, ItemSmallPicsView.class);
        RecyclerView tiles = grid.findViewById(R.id.recyclerView);
        // The grid has four tiles. The first three each show a label and a title, and the last
        // shows only its title.
        assertEquals("[直播中, 阳城两会全程直播, 专题, 乡村振兴在阳城, 栏目, 阳城新闻, 阳城发布]", texts(tiles).toString());
        // Child 1 is the 专题 tile, which opens topic t1 as a topic.
        tiles.getChildAt(1).performClick();
        assertEquals("TopicDetailActivity TOPIC_ID=t1 IS_TOPIC=true", opened());
        idleUntil(() -> tracked.contains("clickRecommendColumn 乡村振兴在阳城"));
        // The models are copied before reversing, so the list the adapter returned is not
        // reordered in place.
        List<Model> reversed = new ArrayList<>(((SmallPicsAdapter) tiles.getAdapter()).getModels());
        Collections.reverse(reversed);
        Model again = new Model();
        again.setSubModels(reversed);
        grid.setData(again);
        // The looper runs so that the rebinding from setData is laid out before the texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The order flips by tile, not by text. Each label stays paired with its own title, so no
        // holder keeps a label from the tile it showed before.
        assertEquals("[阳城发布, 栏目, 阳城新闻, 专题, 乡村振兴在阳城, 直播中, 阳城两会全程直播]", texts(tiles).toString());

        // a collection row bound with no item opens nothing when its picture is tapped
        ItemPicsCollectionView pics = find(list, ItemPicsCollectionView.class);
        pics.setData(null, 0);
        // Nothing is asserted here. The test passes as long as the tap on a row bound to null does
        // not throw.
        pics.findViewById(R.id.bigPicImage).performClick();

        // after the page is bound again, a waterfall video hands the short-video screen this row's videos only
        refresh(list);
        // The row is looked up again because the refresh rebinds the list's children.
        RecyclerView waterfall = find(list, ItemWaterFallView.class).findViewById(R.id.rv_item_water_fall);
        waterfall.getChildAt(2).findViewById(R.id.imageView).performClick();
        // The session holds only the waterfall's two videos, with position 1 for the tapped child
        // 2. handedOver() reads these private fields by reflection.
        assertEquals("[sv1, sv2] 1", handedOver("playList") + " " + handedOver("currentPosition"));
        assertEquals("ShortVideoDetailTabActivity USER_ID=u3", opened());
    }

    @Test
    @Config(qualifiers = "h6000dp")
    public void shortVideoRowLikesAndShares() throws Exception {
        // Liking needs a signed-in user, and the backend records the like under u1.
        logIn("u1", "张三");
        RecyclerView list = channel();
        ItemShortVideoView video = find(list, ItemShortVideoView.class);
        // The like animation lives on the list's root view, not on the row, so it is looked up
        // from getRootView().
        LottieAnimationView likeAnim = list.getRootView().findViewById(R.id.lottieView);
        // The zero-tolerance delta means progress must be exactly 0 before the tap.
        assertEquals(0f, likeAnim.getProgress(), 0f);
        TextView likes = video.findViewById(R.id.likeSize);
        video.findViewById(R.id.likeLayout).performClick();
        idleUntil(() -> "1".equals(likes.getText().toString()));
        assertTrue(backend.liked("u1", "sv1"));
        // the like event played the list's animation
        assertTrue(likeAnim.getProgress() > 0);
        // The clock moves a second on before the refresh, so the reload starts after the like's
        // animation frames have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the reloaded row carries the like, so the next tap takes it back
        refresh(list);
        ItemShortVideoView reloaded = find(list, ItemShortVideoView.class);
        TextView likesNow = reloaded.findViewById(R.id.likeSize);
        idleUntil(() -> "1".equals(likesNow.getText().toString()));
        reloaded.findViewById(R.id.likeLayout).performClick();
        // After the like is taken back, the count shows empty text rather than 0, while the
        // backend's count drops to 0.
        idleUntil(() -> likesNow.getText().length() == 0);
        assertEquals(0, backend.likeNum("sv1"));

        // ShareAction's test result is forced to SUCCESS for this share only. The finally block
        // sets NOT_INSTALLED again even if the tap or the item lookup throws.
        ShareAction.setResultForTest(ShareAction.Result.SUCCESS);
        try {
            video.findViewById(R.id.sharePic).performClick();
            items("微信");
        } finally {
            ShareAction.setResultForTest(ShareAction.Result.NOT_INSTALLED);
        }
        // The backend's share count for sv1 and a collect event of type "share" for docid sv1
        // arrive asynchronously, so both are polled.
        idleUntil(() -> backend.count("sv1", "share") == 1);
        idleUntil(() -> backend.events().stream().anyMatch(e -> "share".equals(e.getJSONObject("eventInfo").getString("eventType"))
                && "sv1".equals(e.getJSONObject("eventInfo").getString("docid"))));

        // a short video opened from a row past the end of the reloaded list: the tab still resumes
        for (Object[] opened : new Object[][]{{"actionType", 12}, {"itemPosition", list.getAdapter().getItemCount()}}) {
            Field field = ViewCountApi.class.getDeclaredField((String) opened[0]);
            field.setAccessible(true);
            field.set(ViewCountApi.getInstance(), opened[1]);
        }
        try {
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            // Pausing and then resuming the list's activity runs its resume path with that stale
            // position. The looper then drains what resume posted, and the test passes if nothing
            // throws.
            instrumentation.callActivityOnPause((Activity) list.getContext());
            instrumentation.callActivityOnResume((Activity) list.getContext());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // reset() runs even when the resume throws, so the faked position does not reach other
            // tests.
            ViewCountApi.getInstance().reset();
        }
    }

    /** The launcher's "推荐" tab with its first page laid out. */
    private RecyclerView channel() throws Exception {
        // The test waits for more than 21 children so every row the tests index by
        // getChildAt(0..20) is laid out.
        RecyclerView list = page(launch(), 0).findViewById(com.evterio.base.R.id.recycler_view);
        idleUntil(() -> list.getChildCount() > 21);
        return list;
    }

    /** Taps the tab that is shown, as a user does to reload it, and waits for the reload. */
    private static void refresh(RecyclerView list) throws Exception {
        // The first child of the tab strip's first child is the tab shown. Tapping it is what
        // reloads the list.
        ViewGroup tab = list.getRootView().findViewById(com.evterio.base.R.id.rip2_tab);
        ((ViewGroup) tab.getChildAt(0)).getChildAt(0).performClick();
        // Success is judged by the pull-to-refresh header reading 刷新完成.
        idleUntil(() -> "刷新完成".equals(header(list)));
    }

    /** Drags the screen's list down past its pull-to-refresh header and lets go. */
    private static void pull(Activity activity) {
        View refresh = activity.findViewById(com.evterio.base.R.id.list_root);
        long t = SystemClock.uptimeMillis();
        // The gesture is DOWN at y 10, MOVEs to 200 and 400, and UP at 400, all at x 100 and one
        // millisecond apart. That drags 390 px down from the top.
        float[] ys = {10, 200, 400, 400};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, 100, ys[i], 0));
        }
    }

    /** What the session hands the short-video screen (outside the slice), read as that screen would get it. */
    private static String handedOver(String field) throws Exception {
        Field f = ShortVideoSession.class.getDeclaredField(field);
        f.setAccessible(true);
        // Values are read from the session singleton, not from an intent.
        Object value = f.get(ShortVideoSession.getInstance());
        // A list becomes the docids of its DynamicInfo items, for example "[sv1, sv2]". Any other
        // value goes through String.valueOf, so null reads "null".
        if (value instanceof List) {
            List<String> ids = new ArrayList<>();
            for (Object video : (List<?>) value) {
                ids.add(((DynamicInfo) video).getDocid());
            }
            return ids.toString();
        }
        return String.valueOf(value);
    }

    private static <T extends View> T find(RecyclerView list, Class<T> type) {
        // Only laid-out children are searched, and the first one of the type is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (type.isInstance(list.getChildAt(i))) {
                return type.cast(list.getChildAt(i));
            }
        }
        // The error names the missing type, so a row that is not laid out fails as a test failure
        // rather than a null pointer.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String footer(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position without a laid-out holder gives "", which lets idleUntil keep polling. The
        // footer's text is its item view's first child.
        return holder == null ? "" : ((TextView) ((ViewGroup) holder.itemView).getChildAt(0)).getText().toString();
    }

    private static NewBannerInfo banner(String src, String type, String outerUrl, String srclink) {
        NewBannerInfo info = new NewBannerInfo();
        info.setSrc(src);
        info.setType(type);
        info.setOuterUrl(outerUrl);
        info.setSrclink(srclink);
        // The ids, h5url and title are fixed, so only src, type, outerUrl and srclink decide where
        // a banner leads in the test above.
        info.setDocid("d1");
        info.set_id("l1");
        info.setH5url("http://h/live.html");
        info.setTitle("B");
        return info;
    }

    private Intent started() {
        // Each call removes one intent from the application's queue and returns null once it is
        // empty.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next started screen and its string/flag extras that tell where it leads. */
    private String opened() {
        Intent intent = started();
        // The regex keeps only what follows the last dot, so the package is dropped from the class
        // name.
        StringBuilder s = new StringBuilder(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // Keys are read in this fixed order and absent ones are skipped. An article opened without
        // a title reads "NewsDetailActivity DOC_ID=d1".
        for (String key : new String[]{"TOPIC_ID", "IS_TOPIC", "DOC_ID", "WEB_URL", "WEB_TITLE", "LIVE_ID", "LIVE_POSITION", "USER_ID"}) {
            if (intent.getExtras().containsKey(key)) {
                s.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return s.toString();
    }

    /** Clicks the share panel's item with the given label. */
    private static void items(String label) {
        // The items are the children of the first view under the latest dialog's content root.
        ViewGroup items = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Every item with the exact label is clicked. A label that matches nothing clicks
            // nothing and does not fail.
            if (((TextView) items.getChildAt(i)).getText().toString().equals(label)) {
                items.getChildAt(i).performClick();
            }
        }
    }
}
