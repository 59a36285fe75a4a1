/*
 * Room list screen built on BaseRecyclerViewFragment. init creates a FrequencyRoomApi for the
 * "MODULE_ID" argument and wires its callbacks to the base class's paging states. requestData
 * forwards each page number to the API. Successful page 1 results replace the adapter's rows and
 * later pages are appended. Errors map to a full-page network error on page 1, and to a load-more
 * error otherwise.
 */
package com.evterio.frequencyroom.page.room;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.frequencyroom.R;
import com.evterio.frequencyroom.model.FrequencyShowModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 电台
 */
public class FrequencyRoomFragment extends BaseRecyclerViewFragment{

    private FrequencyRoomAdapter adapter;
    private FrequencyRoomApi api;
    /**
     * Puts the module id into the arguments, where init reads it back under the same key.
     */
    public static FrequencyRoomFragment newInstance(String id){
        Bundle bundle = new Bundle();
        FrequencyRoomFragment fragment = new FrequencyRoomFragment();
        bundle.putString("MODULE_ID", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on return, so header views re-read the shared player and show the
        // right play icon.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean init() {
        Bundle bundle = getArguments();
        String moduleId = bundle.getString("MODULE_ID");
        api = new FrequencyRoomApi(moduleId);
        api.setListener(new FrequencyRoomApi.FrequencyRoomListener() {
            @Override
            public void onSuccess(int pageNo, List<FrequencyShowModel> list) {
                if(list != null && list.size() > 0){
                    if (pageNo == 1) {
                        // Page 1 starts the list over: old rows are dropped before the new ones
                        // are appended.
                        adapter.getShowModelList().clear();
                        adapter.notifyDataSetChanged();
                        requestComplete();
                    }
                    // Passes one less than the row count. For page 1 with a header and 10 posts,
                    // that gives 10.
                    hasMoreData(list.size() - 1, pageNo);
                    // The adapter copies the rows, since the API clears this list on its next
                    // response.
                    adapter.setShowModelList(list);
                    adapter.notifyDataSetChanged();
                }else {
                    if (pageNo == 1){
                        adapter.getShowModelList().clear();
                        adapter.notifyDataSetChanged();
                        requestEmpty();
                    }else {
                        hasMoreData(0, pageNo);
                    }
                }
            }

            @Override
            public void onError(int pageNo) {
                if(pageNo == 1){
                    requestNetError();
                }else{
                    loadMoreError();
                }
            }
        });
        // The API and its listener exist before the base init runs, so any requestData it triggers
        // has an API to call.
        return super.init();
    }

    @Override
    public void requestData(int pageNo) {
        api.queryPostByModuleId(pageNo);
    }

    @Override
    public int getTitleVisible() {
        // The back arrow in the title bar closes the hosting activity.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView title = (TextView) commonTitle.findViewById(R.id.title);
        title.setText("电台直播");
        return View.VISIBLE;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // A new adapter is created and kept on each call, and the listener updates the one stored
        // last.
        adapter = new FrequencyRoomAdapter();
        return adapter;
    }

}
