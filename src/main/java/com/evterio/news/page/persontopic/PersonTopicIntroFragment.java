/*
 * Shows one block of intro text passed in the argument bundle under the key "intro".
 * PersonTopicAdapter uses it for every position other than 0 and fills it with the description
 * handed to the person topic page. onCreateView inflates the layout and sets the text once. The
 * remaining overrides only forward lifecycle events to the Sensors Data SDK for page tracking.
 */
package com.evterio.news.page.persontopic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.news.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PersonTopicIntroFragment extends Fragment {

    private TextView tvContent;
    public static PersonTopicIntroFragment newInstance(String intro) {
        Bundle args = new Bundle();
        // This key must match the one initView reads.
        args.putString("intro", intro);
        PersonTopicIntroFragment fragment = new PersonTopicIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_person_topic_intro,container,false);
        initView(layout);
        return layout;
    }

    private void initView(View layout) {
        tvContent = layout.findViewById(R.id.tv_person_topic_intro);
        // The text is read from the arguments each time the view is built, so it comes back
        // whenever the view is recreated.
        String intro = getArguments().getString("intro");
        tvContent.setText(intro);
    }

    /**
     * Analytics-only overrides: each one calls super first, then reports the event to the SDK.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
