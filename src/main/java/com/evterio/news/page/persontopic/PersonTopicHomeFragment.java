/*
 * Tab host inside the person topic page. Whenever BaseTabFragment asks for an adapter, it builds a
 * PersonTopicAdapter from its arguments, and it centres the tab strip. PersonTopicDetailsFragment
 * supplies topicId, the description that becomes the intro tab's text, and companyId.
 */
package com.evterio.news.page.persontopic;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.news.R;

public class PersonTopicHomeFragment extends BaseTabFragment {

    private final static String TOPIC_ID = "TOPIC_ID";
    private final static String TOPIC_USER_DES = "TOPIC_USER_DES";
    private final static String TOPIC_COMPANYID = "TOPIC_COMPANYID";

    private PersonTopicAdapter mAdapter;

    public static PersonTopicHomeFragment newInstance(String topicId,String userDes,String companyId) {
        Bundle args = new Bundle();
        args.putString(TOPIC_ID, topicId);
        args.putString(TOPIC_USER_DES, userDes);
        args.putString(TOPIC_COMPANYID, companyId);
        PersonTopicHomeFragment fragment = new PersonTopicHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        // The arguments are read on every call, so a recreated fragment builds the same tabs. The
        // child fragment manager makes the tab pages children of this fragment.
        String topicId = getArguments().getString(TOPIC_ID);
        String userDes = getArguments().getString(TOPIC_USER_DES);
        String companyId = getArguments().getString(TOPIC_COMPANYID);
        mAdapter = new PersonTopicAdapter(getChildFragmentManager());
        mAdapter.setData(topicId,userDes,companyId);
        return mAdapter;
    }

    @Override
    protected void handleTabLocation() {
        // The indicator wraps its content and is centred horizontally instead of filling the
        // width.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        indecatorLayout.setLayoutParams(layoutParams);
        // Tab colours come from a fixed colour resource and the app's main tab colour, and then
        // the strip restyles itself.
        changeTabStyle(getResources().getColor(R.color.mc_color_1A1A1A), MainColorUtils.getMainTabColor(getActivity()));
        tab.resetStyle(getActivity());
    }
}
