package com.evterio.jinriyangcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.AppTestBase;
import com.evterio.base.R;
import com.evterio.base.RippleApi;
import com.evterio.base.business.event.AddLikeEvent;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.news.page.list.CommonListFragment;
import com.evterio.news.page.list.items.ItemMediaNumberView;
import com.evterio.news.page.list.items.ItemSmallPicsGovernmentView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** Jobs 1, 4 and 8 as a user meets them: the launcher's tabs, the news channels and the live bar. */
public class HomeTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchShowsMenuTabsAndChannelsPageRefreshAndLike() throws Exception {
        HomeFragment home = launch();
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.rip2_tab)).getChildAt(0);
        assertEquals("[推荐, 政务, 直播, 本地]", texts(strip).toString());
        assertEquals(0, RippleApi.getInstance().getTabPosition());

        // page 1 of the first channel: 21 layout rows of every type 0-17 and 10 articles, then the footer
        RecyclerView tuijian = rows(home, 0);
        idleUntil(() -> tuijian.getAdapter().getItemCount() == 32);
        TreeSet<Integer> types = new TreeSet<>();
        for (int i = 0; i < 31; i++) {
            types.add(tuijian.getAdapter().getItemViewType(i));
        }
        assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17]", types.toString());
        assertTrue(row(tuijian, 12) instanceof ItemMediaNumberView);
        // scrolling to the end appends page 2 (10 articles), then page 3 (1); the empty page 4 ends paging
        for (int count : new int[]{42, 43}) {
            tuijian.scrollToPosition(tuijian.getAdapter().getItemCount() - 1);
            idleUntil(() -> tuijian.getAdapter().getItemCount() == count);
        }
        tuijian.scrollToPosition(42);
        idleUntil(() -> "没有更多了".equals(((TextView) ((ViewGroup) row(tuijian, 42)).getChildAt(0)).getText().toString()));
        assertEquals(43, tuijian.getAdapter().getItemCount());

        // the 政务 tab has its own 4 layout rows; its type-9 row is the government row
        strip.getChildAt(1).performClick();
        assertEquals(1, RippleApi.getInstance().getTabPosition());
        RecyclerView zhengwu = rows(home, 1);
        idleUntil(() -> zhengwu.getAdapter().getItemCount() == 15);
        assertTrue(row(zhengwu, 2) instanceof ItemSmallPicsGovernmentView);
        zhengwu.scrollToPosition(14);
        idleUntil(() -> zhengwu.getAdapter().getItemCount() == 25);

        // a refresh reloads only the visible tab
        EventBus.getDefault().post(new RefreshEvent());
        assertEquals("下拉刷新 正在刷新…", header(tuijian) + " " + header(zhengwu));
        idleUntil(() -> zhengwu.getAdapter().getItemCount() == 15);
        assertEquals(43, tuijian.getAdapter().getItemCount());

        View likeAnim = rows(home, 1).getRootView().findViewById(R.id.baseLikeAnimLayout);
        AddLikeEvent like = new AddLikeEvent();
        EventBus.getDefault().post(like);
        assertEquals(View.GONE, likeAnim.getVisibility());
        like.add = 1;
        EventBus.getDefault().post(like);
        assertEquals(View.VISIBLE, likeAnim.getVisibility());

        // a channel whose first page fails shows the empty view
        FragmentActivity plain = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        plain.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CommonListFragment.newInstance(new ChannelItem("x", "unknown"), 0)).commitNow();
        idleUntil(() -> plain.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void liveBarShowsModulesTvAndLiveCardsPagesAndOpensRooms() throws Exception {
        HomeFragment home = launch();
        ((ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.rip2_tab)).getChildAt(0)).getChildAt(2).performClick();
        RecyclerView live = rows(home, 2);
        // module row, TV strip, title row and the first 10 live cards, then the footer
        idleUntil(() -> live.getAdapter().getItemCount() == 14);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            shown.add(texts(row(live, i)).toString());
        }
        assertEquals("[电台直播, 阳城之声, 交通广播, 文艺频率]\n[精选电视, 阳城电视1台, 阳城电视2台, 阳城电视3台]\n[直播专区]\n"
                + "[直播, 阳城两会全程直播]\n[预告, 新年音乐会]\n[回看, 农产品展销会]", String.join("\n", shown));
        // a full page asks for the next; the short page 3 (3 cards) ends paging
        for (int count : new int[]{24, 27}) {
            live.scrollToPosition(live.getAdapter().getItemCount() - 1);
            idleUntil(() -> live.getAdapter().getItemCount() == count);
        }
        idleUntil(() -> "没有更多了".equals(texts(row(live, 26)).get(0)));

        ((ViewGroup) row(live, 0).findViewById(com.evterio.frequencyroom.R.id.horiPicsContent)).getChildAt(0).performClick();
        assertEquals("FrequencyRoomActivity m1", opened("MODULE_ID"));
        row(live, 3).findViewById(com.evterio.frequencyroom.R.id.bigPicImage).performClick();
        assertEquals("LiveDetailActivity live-now", opened("LIVE_ID"));
    }

    /** Opens the app at its launcher and waits for the home tabs. */
    private static HomeFragment launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The list of the home tab at the position (its page is created once it or a neighbour is selected). */
    private static RecyclerView rows(HomeFragment home, int position) throws Exception {
        idleUntil(() -> home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.rip2_pager + ":" + position) != null);
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.rip2_pager + ":" + position)
                .getView().findViewById(R.id.recycler_view);
    }

    /** The laid-out row at the adapter position, scrolled to. */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The pull-to-refresh header's text above the list. */
    private static String header(RecyclerView list) {
        return ((TextView) ((ViewGroup) list.getParent()).getChildAt(1)).getText().toString();
    }

    /** The non-empty texts of the visible TextViews in the view, in layout order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The next started screen and the extra it was handed. */
    private String opened(String key) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra(key);
    }
}
