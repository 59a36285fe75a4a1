/*
 * Opens the person topic page and the news detail screen through Router, the same way the app
 * starts them. Each screen is then built in Robolectric from the intent Router recorded, so the
 * extras pass through the router's own mapping. The checks cover the header texts, paged lists,
 * pager tabs, share-by-copy and its log, recreation, the offline error view, and the WebView's
 * loading and link handling. The related-articles list is checked as well.
 */
package com.evterio.news;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.AppTestBase;
import com.evterio.base.business.CommonApi;
import com.evterio.base.router.Router;
import com.evterio.news.page.newsdetail.CommonNewsDetailMiddleView;
import com.evterio.news.page.newsdetail.JavaScriptBridge;
import com.evterio.news.page.newsdetail.NewsDetailActivity;
import com.evterio.news.page.newsdetail.RelativeLeftTextRightPicView;
import com.evterio.news.page.persontopic.PersonTopicDetailsActivity;
import com.evterio.news.page.persontopic.PersonTopicIntroFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person topic page, the news detail screen. */
public class NewsDetailTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void personTopicShowsHeaderTabsAndSharesItsLink() throws Exception {
        // The bio goes into the description line, and the name comes from TOPIC_USER_NAME.
        Activity activity = personTopic("t2", "阳城县劳动模范");
        assertEquals("人物主页 赵师傅 阳城县劳动模范", text(activity, R.id.title) + " " + text(activity, R.id.tv_person_name)
                + " " + text(activity, R.id.tv_person_desc));

        RecyclerView list = activity.findViewById(com.evterio.base.R.id.recycler_view);
        // Four items are the topic's articles followed by the footer at position 3.
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("赵师傅的故事1", ((TextView) list.getChildAt(0).findViewById(R.id.itemTitle)).getText().toString());
        list.scrollToPosition(3);
        // The footer is read only once it is bound and shows the end-of-list text, which means
        // paging has stopped.
        idleUntil(() -> {
            RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(3);
            return footer != null && "没有更多了".equals(((TextView) ((ViewGroup) footer.itemView).getChildAt(0)).getText().toString());
        });

        // The label is found anywhere in the window; the tab moves the pager to page 1.
        click(activity.getWindow().getDecorView(), "人物简介");
        ViewPager pager = activity.findViewById(com.evterio.base.R.id.rip2_pager);
        assertEquals(1, pager.getCurrentItem());
        // The intro fragment at pager position 1 is fetched through the adapter so that its view
        // can be read.
        View intro = ((PersonTopicIntroFragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals("从业三十年的老钳工。", text(intro, R.id.tv_person_topic_intro));

        activity.findViewById(R.id.rightButton).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The copied link is the person topic H5 URL for company co1 with the topic id appended.
        assertEquals(CommonApi.getH5PersonTopicUrl(true, "co1", null) + "t2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The share log is posted asynchronously, so the check waits until exactly one has
        // arrived.
        idleUntil(() -> backend.shareLogs().size() == 1);
        JSONObject log = backend.shareLogs().get(0);
        assertEquals("t2 copy special 阳城县劳动模范", log.getString("docId") + " " + log.getString("shareChannel")
                + " " + log.getString("type") + " " + log.getString("title"));

        // No bio: the row is hidden; an unknown topic's empty first page shows the empty view.
        Activity unknown = personTopic("t404", "");
        // An empty bio hides the description line.
        assertEquals(View.GONE, unknown.findViewById(R.id.tv_person_desc).getVisibility());
        idleUntil(() -> unknown.findViewById(com.evterio.base.R.id.empty_view).getVisibility() == View.VISIBLE);

        // Recreated, as after a rotation, the page and its tabs are there once.
        Activity recreated = Robolectric.buildActivity(PersonTopicDetailsActivity.class, activity.getIntent()).setup().recreate().get();
        assertEquals("1 1", ((ViewGroup) recreated.findViewById(R.id.container)).getChildCount() + " "
                + ((ViewGroup) recreated.findViewById(R.id.contentView)).getChildCount());

        // Without the network the list shows its error view.
        System.setProperty("onair.public.url", "http://localhost:1/");
        try {
            Activity offline = personTopic("t2", "");
            idleUntil(() -> offline.findViewById(com.evterio.base.R.id.net_error_view).getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("onair.public.url", backend.url());
        }
    }

    @Test
    public void newsDetailLoadsItsPageAndListsRelatedArticles() throws Exception {
        NewsDetailActivity activity = newsDetail("t1-a1");
        assertEquals("乡村振兴报道", text(activity, R.id.title));
        // The X5 WebView wraps a platform WebView; getView returns it so that its shadow can be
        // read.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.x5WebView)).getView();
        ShadowWebView web = shadowOf(page);
        assertEquals(CommonApi.getH5MNUrl() + "t1-a1", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("android") instanceof JavaScriptBridge);
        // Mixed-content compatibility mode lets the page load http content inside an https page.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, page.getSettings().getMixedContentMode());
        // A link to another site opens in the system; a link to the app's own pages stays here.
        web.getWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/a");
        assertEquals("https://example.com/a", shadowOf(app).getNextStartedActivity().getDataString());
        // A link to the app's own H5 pages is loaded in place, so it becomes the last loaded URL.
        web.getWebViewClient().shouldOverrideUrlLoading(page, CommonApi.getH5MNUrl() + "t1-a2");
        assertEquals(CommonApi.getH5MNUrl() + "t1-a2", web.getLastLoadedUrl());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Six items are the middle view at 0 followed by the related articles.
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(View.VISIBLE, ((CommonNewsDetailMiddleView) list.getChildAt(0)).getVisibility());
        RelativeLeftTextRightPicView related = (RelativeLeftTextRightPicView) list.getChildAt(1);
        assertEquals("乡村振兴报道2", text(related, R.id.itemTitle));
        // Related rows hide their time.
        assertEquals(View.GONE, related.findViewById(R.id.time).getVisibility());
        related.performClick();
        // Clicking a related row starts a detail screen for that article's DOC_ID.
        assertEquals("t1-a2", shadowOf(app).getNextStartedActivity().getStringExtra("DOC_ID"));

        RecyclerView none = newsDetail("d404").findViewById(R.id.recyclerView);
        // An unknown document leaves two items: the middle view and a row with the no-data text.
        idleUntil(() -> none.getAdapter().getItemCount() == 2);
        assertEquals("暂无数据", ((TextView) none.getChildAt(1)).getText().toString());
    }

    /** Opens a person topic as JumpUtils does, with the six extras. */
    private Activity personTopic(String topicId, String bio) {
        Bundle args = new Bundle();
        args.putString("TOPIC_ID", topicId);
        args.putString("TOPIC_USER_HEAD", "http://localhost:8360/img/zhao.png");
        args.putString("TOPIC_USER_NAME", "赵师傅");
        args.putString("TOPIC_USER_BIO", bio);
        args.putString("TOPIC_USER_DES", "从业三十年的老钳工。");
        args.putString("TOPIC_COMPANYID", "co1");
        // Router starts the screen; the shadow application records the intent, which is then used
        // to build the activity.
        Router.launchPersonTopicDetailsActivity(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(PersonTopicDetailsActivity.class, intent).setup().get();
        // Runs the tasks the activity posted during setup before the caller reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private NewsDetailActivity newsDetail(String docId) {
        Bundle args = new Bundle();
        args.putString("DOC_ID", docId);
        args.putString("WEB_TITLE", "乡村振兴报道");
        // The third argument is false; the started intent is taken from the same queue as above.
        Router.launchMediaNumNewsActivity(app, args, false);
        return Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // The first view found with the label is clicked; get(0) throws if no view shows that
        // text.
        found.get(0).performClick();
    }
}
