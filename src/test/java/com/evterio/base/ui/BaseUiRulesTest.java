package com.evterio.base.ui;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.AppTestBase;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.ui.recyclerextension.HFRecyclerControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the list and tab pages rest on: paging, footer, adapter forwarding, pull to refresh,
 * the like overlay and page show events.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseUiRulesTest extends AppTestBase {

    /** A list page whose adapter shows `rows` short rows and which records every page it asks for. */
    public static class ListPage extends BaseRecyclerViewFragment {
        final List<Integer> pages = new ArrayList<>();
        final Rows rows = new Rows();

        @Override
        public void requestData(int page) {
            pages.add(page);
        }

        @Override
        public RecyclerView.Adapter getAdapter() {
            return rows;
        }

        void like() {
            showLikeAnim();
        }

        RecyclerView list() {
            return recyclerView;
        }

        TextView header() {
            return headerView;
        }

        View refresh() {
            return refreshLayout;
        }

        View overlay() {
            return baseLikeAnimLayout;
        }
    }

    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setText("row");
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    private static <T extends Fragment> T host(T fragment) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String footer(ListPage page) {
        RecyclerView list = page.list();
        ViewGroup last = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
        return ((TextView) last.getChildAt(0)).getText().toString();
    }

    @Test
    public void pagingAsksNextPageAtEndAndStopsOnZero() {
        ListPage page = host(new ListPage());
        assertEquals(Arrays.asList(1), page.pages);

        page.rows.count = 3;
        page.hasMoreData(3, 1);
        page.rows.notifyDataSetChanged();
        idle();
        // The short list's end is in sight, so page 2 is asked for once.
        assertEquals(Arrays.asList(1, 2), page.pages);
        assertEquals("正在加载…", footer(page));

        page.loadMoreError();
        idle();
        assertEquals("加载失败，点击重试", footer(page));
        ((ViewGroup) page.list().getChildAt(3)).getChildAt(0).performClick();
        idle();
        assertEquals(Arrays.asList(1, 2, 2), page.pages);

        page.hasMoreData(0, 2);
        idle();
        assertEquals("没有更多了", footer(page));
        assertEquals(Arrays.asList(1, 2, 2), page.pages);

        // An empty first page shows no footer at all.
        page.hasMoreData(0, 1);
        idle();
        assertEquals(3, page.list().getAdapter().getItemCount());
    }

    @Test
    public void wrapperForwardsPayloadChangesAndRemovals() {
        Rows rows = new Rows();
        rows.count = 3;
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        new HFRecyclerControl().setAdapter(list, rows);
        final List<String> seen = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                seen.add("changed " + positionStart + " " + payload);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                seen.add("removed " + positionStart + " " + itemCount);
            }
        });
        rows.notifyItemChanged(1, "like");
        rows.count = 2;
        rows.notifyItemRemoved(0);
        assertEquals(Arrays.asList("changed 1 like", "removed 0 1"), seen);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void refreshRunsFromCodeAndFromAPull() throws InterruptedException {
        ListPage page = host(new ListPage());
        page.startRefresh();
        assertEquals(Arrays.asList(1, 1), page.pages);
        assertEquals("正在刷新…", page.header().getText().toString());
        // A second start while refreshing does nothing.
        page.startRefresh();
        page.requestComplete();
        assertEquals("刷新完成", page.header().getText().toString());

        page.header().setVisibility(View.GONE);
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 200, 400};
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            page.refresh().dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, 100, ys[Math.min(i, 2)], 0));
        }
        // The fragment's pulling hook shows the header again; letting go past it refreshes.
        assertEquals(View.VISIBLE, page.header().getVisibility());
        assertEquals(Arrays.asList(1, 1, 1), page.pages);

        // The animation asset loads on a background thread.
        page.like();
        for (int i = 0; i < 50 && page.overlay().getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.GONE, page.overlay().getVisibility());
    }

    public static class Page extends BasePageFragment {
    }

    public static class Tabs extends BaseTabFragment {
        final List<String> events = new ArrayList<>();

        ViewGroup tab() {
            return tab;
        }

        ViewPager pager() {
            return pager;
        }

        @Override
        protected BasePagerAdapter getPagerAdapter() {
            return new BasePagerAdapter(getChildFragmentManager()) {
                @Override
                protected Fragment getPage(int position) {
                    return new Page();
                }

                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return "tab" + position;
                }
            };
        }

        @Override
        protected void onChildPageShow(BasePageFragment child) {
            events.add("show " + child.getTag());
        }

        @Override
        protected void onChildPageHide(BasePageFragment child) {
            events.add("hide " + child.getTag());
        }
    }

    @Test
    public void tabPageAddedByTransactionInitsAndReportsPages() {
        Tabs tabs = host(new Tabs());
        ViewGroup strip = (ViewGroup) tabs.tab().getChildAt(0);
        assertEquals("tab1", ((TextView) strip.getChildAt(1)).getText().toString());

        strip.getChildAt(1).performClick();
        idle();
        assertEquals(1, tabs.pager().getCurrentItem());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>".
        String tag = "android:switcher:" + tabs.pager().getId() + ":";
        assertEquals(Arrays.asList("show " + tag + 0, "hide " + tag + 0, "show " + tag + 1), tabs.events);
    }
}
