/*
 * Builds the home screen's tabs from a list of menus. newInstance stores the menus as JSON in the
 * arguments, and getPagerAdapter parses them back to make one page per menu: a live list for type
 * "live" and a news channel list for every other type. Tab taps are rewired so that tapping the
 * tab already shown posts a RefreshEvent. Each time a page is shown, the pager's current index is
 * recorded in RippleApi.
 */
package com.evterio.jinriyangcheng;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.evterio.base.RippleApi;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.frequencyroom.page.livelist.LiveListFragment;
import com.evterio.jinriyangcheng.model.BottomMenuInfo;
import com.evterio.news.page.list.CommonListFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The home tabs: one page per menu, the live bar for type "live" and a news channel otherwise.
 */
public class HomeFragment extends BaseTabFragment {

    /**
     * Argument key under which the menus are kept as a JSON string.
     */
    private static final String MENUS = "menus";

    public static HomeFragment newInstance(List<BottomMenuInfo> menus) {
        Bundle args = new Bundle();
        // Keeping the menus in the arguments lets the fragment manager rebuild this fragment with
        // the same menus after a restore.
        args.putString(MENUS, JSON.toJSONString(menus));
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        // Parsed once for each adapter. The anonymous adapter holds on to this list, so getPage,
        // getCount and getPageTitle all index the same entries, in the order the JSON lists them.
        final List<BottomMenuInfo> menus = JSON.parseArray(getArguments().getString(MENUS), BottomMenuInfo.class);
        return new BasePagerAdapter(getChildFragmentManager()) {
            @Override
            protected Fragment getPage(int position) {
                BottomMenuInfo menu = menus.get(position);
                // The test is exact and case-sensitive, and a null type falls through to a channel
                // list.
                if ("live".equals(menu.getType())) {
                    return new LiveListFragment();
                }
                // The position is passed on so the list can compare it with the tab position that
                // RippleApi holds.
                return CommonListFragment.newInstance(new ChannelItem(menu.getName(), menu.getPageId()), position);
            }

            @Override
            public int getCount() {
                return menus.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return menus.get(position).getName();
            }
        };
    }

    /** A tap on the tab already shown posts RefreshEvent, which the channel lists act on; a tap on another tab shows that one. */
    @Override
    protected void handleTabLocation() {
        // The tab's first child is taken to be the strip holding one view per tab, so strip child
        // i stands for pager page i.
        ViewGroup strip = (ViewGroup) tab.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            final int position = i;
            strip.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, with page 2 shown, tapping tab 2 posts a RefreshEvent, while
                    // tapping tab 0 moves the pager to page 0.
                    if (pager.getCurrentItem() == position) {
                        EventBus.getDefault().post(new RefreshEvent());
                    } else {
                        pager.setCurrentItem(position);
                    }
                }
            });
        }
    }

    /** The channel lists compare their own tab index with this one. */
    @Override
    protected void onChildPageShow(BasePageFragment child) {
        // This stores the pager's index rather than anything from the child, so it records
        // whichever page the pager shows at this moment.
        RippleApi.getInstance().setTabPosition(pager.getCurrentItem());
    }
}
