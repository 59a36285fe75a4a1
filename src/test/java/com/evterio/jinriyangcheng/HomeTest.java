package com.evterio.jinriyangcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.AppTestBase;
import com.evterio.base.R;
import com.evterio.base.RippleApi;
import com.evterio.news.page.list.items.ItemMediaNumberView;
import com.evterio.news.page.list.items.ItemSmallPicsGovernmentView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The launcher's tabs, the news channels and the live bar, as a user meets them. */
public class HomeTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchShowsTheProductsMenusAsTabsAndPagesTheFirstChannel() throws Exception {
        HomeFragment home = launch();
        // The tab titles, in order, come from the product's menus.
        assertEquals("[推荐, 政务, 直播, 本地]", texts(strip(home)).toString());
        assertEquals(0, RippleApi.getInstance().getTabPosition());

        // page 1 of the first channel: its 21 layout rows and 10 articles, then the footer
        RecyclerView tuijian = rows(home, 0);
        idleUntil(() -> tuijian.getAdapter().getItemCount() == 32);
        // Row 12 lies among the 21 layout rows and must be the media-number row.
        assertTrue(row(tuijian, 12) instanceof ItemMediaNumberView);
        // scrolling to the end appends page 2 (10 articles), then page 3 (1); the empty page 4 ends paging
        for (int count : new int[]{42, 43}) {
            // 42 = 32 + 10 and 43 = 42 + 1; each scroll to the last item asks for the next page.
            tuijian.scrollToPosition(tuijian.getAdapter().getItemCount() - 1);
            idleUntil(() -> tuijian.getAdapter().getItemCount() == count);
        }
        tuijian.scrollToPosition(42);
        // Page 4 comes back empty: the footer at 42 turns to 没有更多了 and the count stays 43.
        idleUntil(() -> "没有更多了".equals(((TextView) ((ViewGroup) row(tuijian, 42)).getChildAt(0)).getText().toString()));
        assertEquals(43, tuijian.getAdapter().getItemCount());
    }

    @Test
    public void eachChannelShowsItsOwnRowsAndATapOnTheShownTabRefreshesIt() throws Exception {
        HomeFragment home = launch();
        RecyclerView tuijian = rows(home, 0);
        // the 政务 tab has its own 4 layout rows; its type-9 row is the government row
        strip(home).getChildAt(1).performClick();
        assertEquals(1, RippleApi.getInstance().getTabPosition());
        RecyclerView zhengwu = rows(home, 1);
        // 15 = 4 layout rows + 10 articles + the footer; 25 after page 2.
        idleUntil(() -> zhengwu.getAdapter().getItemCount() == 15);
        assertTrue(row(zhengwu, 2) instanceof ItemSmallPicsGovernmentView);
        zhengwu.scrollToPosition(14);
        idleUntil(() -> zhengwu.getAdapter().getItemCount() == 25);

        // a tap on the tab shown refreshes only its page
        strip(home).getChildAt(1).performClick();
        // Only the shown 政务 list refreshes; 推荐's header stays at rest.
        assertEquals("下拉刷新 正在刷新…", header(tuijian) + " " + header(zhengwu));
        // The refresh reloads page 1, dropping page 2: back to 15.
        idleUntil(() -> zhengwu.getAdapter().getItemCount() == 15);

        // a channel with no rows shows the empty view
        strip(home).getChildAt(3).performClick();
        // The page, not its list, is searched, since the empty view is found from the page.
        View bendi = page(home, 3);
        idleUntil(() -> bendi.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // and a refresh that ends empty closes the header again
        strip(home).getChildAt(3).performClick();
        RecyclerView bendiRows = rows(home, 3);
        // The ended refresh shows 刷新完成 even though the channel has no rows.
        idleUntil(() -> "刷新完成".equals(header(bendiRows)));
    }

    @Test
    public void liveBarShowsModulesTvAndLiveCardsPagesAndOpensRooms() throws Exception {
        HomeFragment home = launch();
        strip(home).getChildAt(2).performClick();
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

    /** The home screen's tabs. */
    private static ViewGroup strip(HomeFragment home) {
        return (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.rip2_tab)).getChildAt(0);
    }

    /** The list of the home tab at the position. */
    private static RecyclerView rows(HomeFragment home, int position) throws Exception {
        return page(home, position).findViewById(R.id.recycler_view);
    }

    /** The laid-out row at the adapter position, scrolled to. */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        // The row is null until the scroll has laid it out.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next started screen and the extra it was handed. */
    private String opened(String key) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Everything up to the last dot is dropped, so only the class's simple name is compared.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra(key);
    }
}
