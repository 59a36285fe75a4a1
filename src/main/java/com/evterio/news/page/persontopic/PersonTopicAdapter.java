/*
 * Supplies a two-tab pager for a person topic. Position 0 builds the report list from topicId and
 * companyId, and every other position builds the intro page. setData has to run before pages are
 * created, because getPage reads the fields at the moment it is called.
 */
package com.evterio.news.page.persontopic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePagerAdapter;

public class PersonTopicAdapter extends BasePagerAdapter {

    /**
     * Two fixed titles keep getCount at 2, so positions run from 0 to 1.
     */
    private String[] mTitles = new String[2];
    private String topicId;
    private String intro;
    private String companyId;

    public PersonTopicAdapter(FragmentManager fm) {
        super(fm);
        mTitles[0] = "最新报道";
        mTitles[1] = "人物简介";
    }

    @Override
    protected Fragment getPage(int position) {
        return position == 0 ? PersonTopicListFragment.newInstance(topicId,companyId) : PersonTopicIntroFragment.newInstance(intro);
    }

    @Override
    public int getCount() {
        return mTitles != null ? mTitles.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null ? mTitles[position] : "";
    }

    public void setData(String topicId, String intro,String companyId) {
        this.topicId = topicId;
        this.intro = intro;
        this.companyId = companyId;
    }
}
