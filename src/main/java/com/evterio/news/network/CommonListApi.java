/*
 * Requests one page of a channel's list, parses the JSON reply into Model rows, stamps every row
 * and each of its sub-models with the channel's name, and passes the page to the listener.
 * setListener has to be called before requestData, because both the success and the error paths
 * call the listener with no null check. Each callback gets the requested page number back, so the
 * listener can tell which page finished.
 */
package com.evterio.news.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.news.model.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the rows of one channel, one page of 10 per request; every row and tile gets the channel's name.
 */
public class CommonListApi {
    /**
     * The channel whose pageId is sent with each request and whose name goes on every row parsed
     * from the reply.
     */
    private final ChannelItem channelItem;
    /**
     * Receives each page result; set through setListener, and it must not be null by the time a
     * reply arrives.
     */
    private GetDataListener listener;

    public CommonListApi(ChannelItem channelItem) {
        this.channelItem = channelItem;
    }

    public void setListener(GetDataListener listener) {
        this.listener = listener;
    }

    /** pageNum counts from 1. A non-zero code or a network error ends in loadFailed. */
    public void requestData(final int pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("pageId", channelItem.getPageId());
        // The page to fetch is sent as "currentPage", while the server's "pageNum" key carries the
        // page size.
        params.put("currentPage", String.valueOf(pageNum));
        params.put("pageNum", "10");
        // The rows carry this user's like states.
        params.put("userId", IService.getService(IUserData.class).getUserId());
        DefaultHttpManager.getInstance().callForStringData(1, Api.queryCommonList(), params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                JSONObject result = JSON.parseObject(response);
                // result is null when the reply can't be turned into an object, so data is only
                // read from a non-null result.
                JSONObject data = result == null ? null : result.getJSONObject("data");
                // A reply such as {"code":0} with no "data" object still fails, and so does any
                // non-zero code.
                if (data == null || result.getIntValue("code") != 0) {
                    listener.loadFailed(pageNum);
                    return;
                }
                ArrayList<Model> rows = new ArrayList<>();
                // A missing "results" array leaves rows empty, so the page still succeeds, just
                // with no rows.
                JSONArray results = data.getJSONArray("results");
                if (results != null) {
                    rows.addAll(results.toJavaList(Model.class));
                }
                for (Model row : rows) {
                    row.setChannelName(channelItem.getName());
                    // tiles carry the channel name too; the grid's tiles report their taps with it
                    if (row.getSubModels() != null) {
                        for (Model tile : row.getSubModels()) {
                            tile.setChannelName(channelItem.getName());
                        }
                    }
                }
                listener.loadSucceeded(pageNum, rows);
            }

            @Override
            public void onResponseError(Throwable e) {
                listener.loadFailed(pageNum);
            }
        });
    }

    public interface GetDataListener {
        void loadSucceeded(int pageNum, ArrayList<Model> list);

        void loadFailed(int pageNum);
    }
}
