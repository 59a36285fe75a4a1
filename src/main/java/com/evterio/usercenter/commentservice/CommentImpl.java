/*
 * Posts a comment deletion to the user center's deleteComment endpoint and reports the outcome to
 * the caller as a single boolean.
 */
package com.evterio.usercenter.commentservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.usercenter.network.Api;

/**
 * Deletes the signed-in user's comments; the backend refuses anyone else's.
 */
public class CommentImpl implements IComment {

    /** Adds the user's id to {sid, commentId}; onDelete(true) only for a code-0 answer. */
    @Override
    public void deleteComment(String paramsJson, final CommentDeleteCallback callback) {
        // The caller's JSON object is parsed and extended rather than rebuilt, so any other fields
        // it carries are sent as well.
        JSONObject params = JSON.parseObject(paramsJson);
        // The id comes from the stored signed-in user, not from the caller.
        params.put("userId", IService.getService(IUserData.class).getUserId());
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.deleteComment(), params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                // Any non-zero code, for example 500, gives false, just as a failed request does
                // below.
                callback.onDelete(JSON.parseObject(response).getIntValue("code") == 0);
            }

            @Override
            public void onResponseError(Throwable e) {
                callback.onDelete(false);
            }
        });
    }
}
