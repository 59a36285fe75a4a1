/*
 * Requests one page of live entries and turns the answer into display rows for LiveListAdapter. A
 * normal answer, a non-zero result code and a failed call all end in handleSuccess. handleSuccess
 * builds the rows and reports them to the listener together with a has-more flag. Page 1 also gets
 * a TV row when TV entries exist, followed by a title row ahead of the live entries.
 */
package com.evterio.frequencyroom.page.livelist;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.frequencyroom.model.LiveListModel;
import com.evterio.frequencyroom.model.LiveListResult;
import com.evterio.frequencyroom.model.LiveShowModel;
import com.evterio.frequencyroom.network.Api;

import java.util.ArrayList;
import java.util.List;

public class LiveListApi {
    private MastNoteListener listener;
    public void queryLiveByModuleType(final int pageNo){
        String url = Api.queryLiveByModuleType();
        final JSONObject params = new JSONObject();
        // pageNum carries 10, the same number the has-more check compares with, so the two must
        // change together. currentPage is the requested page.
        params.put("pageNum", 10);
        params.put("currentPage", pageNo);
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.d("TAG", "queryAppModule4page: " + response);
                LiveListResult result = JSON.parseObject(response, LiveListResult.class);
                // Code 0 is the only success; anything else is handled as if no data came back.
                if(result != null && result.getCode() == 0){
                    handleSuccess(pageNo, result.getData());
                }else {
                    handleSuccess(pageNo, null);
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                Log.e("TAG", String.valueOf(throwable.getMessage()));
                throwable.printStackTrace();
                // A failed call is reported like an empty answer: the listener gets an empty list
                // and no more pages.
                handleSuccess(pageNo, null);
            }
        });
    }


    public void setListener(MastNoteListener listener) {
        this.listener = listener;
    }
    private void handleSuccess(int pageNo, LiveListModel model){
        // The listener gets a non-null list, which is empty when model is null.
        List<LiveShowModel> results = new ArrayList<>();
        // Without a listener the result is dropped.
        if(listener != null){
            boolean isHaveMore = false;
            if(model != null){
                // Only page 1 gets the TV and title rows. The title row is added even with no TV
                // or live entries, so page 1 returns at least one row whenever model is non-null.
                if(pageNo == 1){
                    List<LiveInfoModel> tvList = model.getTvList();
                    if(tvList != null && tvList.size() > 0){
                        LiveShowModel tvRow = new LiveShowModel();
                        tvRow.setType(1);
                        tvRow.setLiveInfoModels(tvList);
                        results.add(tvRow);
                    }
                    LiveShowModel titleRow = new LiveShowModel();
                    titleRow.setType(3);
                    results.add(titleRow);
                }
                List<LiveInfoModel> liveList = model.getLiveList();
                if(liveList != null && liveList.size() > 0){
                    // Each live entry becomes its own type 2 row. For example, 10 entries give 10
                    // rows and set isHaveMore, while 7 entries give 7 rows and leave it false.
                    for(LiveInfoModel liveInfo : liveList){
                        LiveShowModel liveRow = new LiveShowModel();
                        liveRow.setType(2);
                        liveRow.setLiveInfoModel(liveInfo);
                        results.add(liveRow);
                    }
                    // a full page means more pages may follow
                    isHaveMore = liveList.size() >= 10;
                }
            }

            listener.onSuccess(pageNo, results, isHaveMore);
        }
    }

    public interface MastNoteListener {
        void onSuccess(int page, List<LiveShowModel> modules, boolean loadMore);
    }
}
