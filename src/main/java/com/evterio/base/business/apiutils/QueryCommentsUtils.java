package com.evterio.base.business.apiutils;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;

/**
 * Pages of comments whose sid is the given post or comment id; the callback gets the raw JSON.
 */
public class QueryCommentsUtils {

    /**
     * pageNo is sent as currentPage and pageSize as pageNum. The server keys differ from the
     * parameter names.
     */
    public static void queryComments(String id, int pageNo, int pageSize, DefaultHttpCallback<String> callback) {
        JSONObject params = new JSONObject();
        params.put("currentPage", pageNo);
        params.put("pageNum", pageSize);
        params.put("sid", id);
        // Same posting call as addComment. The callback gets the response unparsed.
        DefaultHttpManager.getInstance().postJsonStringForData(2, CommonApi.queryComments(), params.toString(), callback);
    }
}
