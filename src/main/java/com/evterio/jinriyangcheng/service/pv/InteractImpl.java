/*
 * Sends like and count requests for the signed-in user and turns each reply into a SupportCallback
 * call. Three methods post a JSON body built by body(info), which carries the item's id, name,
 * type and count type plus the user id. checkSupport sends beCountId and userId as a parameter map
 * instead. Each request gets an anonymous Reply whose onData reads the needed field from the data
 * of a code-0 answer, while Reply itself sends errors and non-zero codes to failed(isAdd).
 */
package com.evterio.jinriyangcheng.service.pv;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportCallback;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.jinriyangcheng.network.Api;

import java.util.HashMap;
import java.util.Map;

/**
 * Likes and counts on the backend, for the signed-in user. Every request ends in exactly one
 * callback: its success method, or failed(isAdd) for an error or a non-zero code.
 */
public class InteractImpl implements IInteract {

    @Override
    public void addOneCount(SupportInfo info, int increment, SupportCallback callback) {
        // The common body is extended with the sid, the action and the increment. The answer's
        // data.count then reaches addSupportSuccess, so one success method serves both likes and
        // counts.
        JSONObject body = body(info);
        body.put("sid", info.sid);
        body.put("action", info.ACTION);
        body.put("count", increment);
        // isAdd is true here, so a failed count reports failed(true), the same as a failed like.
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.addPvNew(), body.toString(), new Reply(callback, true) {
            @Override
            void onData(SupportCallback callback, JSONObject data) {
                callback.addSupportSuccess(data.getIntValue("count"));
            }
        });
    }

    @Override
    public void addSupportNew(SupportInfo info, SupportCallback callback) {
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.addSupport(), body(info).toString(), new Reply(callback, true) {
            @Override
            void onData(SupportCallback callback, JSONObject data) {
                callback.addSupportSuccess(data.getIntValue("likeNum"));
            }
        });
    }

    @Override
    public void cancelSupportNew(SupportInfo info, SupportCallback callback) {
        // false marks this as a cancel, so the caller hears failed(false) when the cancel does not
        // go through.
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.cancelSupport(), body(info).toString(), new Reply(callback, false) {
            @Override
            void onData(SupportCallback callback, JSONObject data) {
                callback.cancelSupportSuccess(data.getIntValue("likeNum"));
            }
        });
    }

    @Override
    public void checkSupport(String docId, SupportCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("beCountId", docId);
        params.put("userId", userId());
        // Unlike the three posts, this uses callForStringData with 1 as its first argument and a
        // parameter map rather than a JSON body. Its failures report failed(false).
        DefaultHttpManager.getInstance().callForStringData(1, Api.checkSupport(), params, new Reply(callback, false) {
            @Override
            void onData(SupportCallback callback, JSONObject data) {
                // With fastjson, a missing checkFlag reads as false and a missing likeNum as 0.
                callback.supportStatus(data.getBooleanValue("checkFlag"), data.getIntValue("likeNum"));
            }
        });
    }

    private static JSONObject body(SupportInfo info) {
        JSONObject body = new JSONObject();
        body.put("beCountId", info.id);
        body.put("beCountName", info.name);
        body.put("type", info.type);
        body.put("countType", info.countType);
        // The user id is read from IUserData on every request rather than cached, so a sign-in or
        // sign-out takes effect on the next call.
        body.put("userId", userId());
        return body;
    }

    private static String userId() {
        return IService.getService(IUserData.class).getUserId();
    }

    /** Hands the data of a code-0 answer to onData, anything else to failed(isAdd); a null callback hears nothing. */
    private abstract static class Reply extends DefaultHttpCallback<String> {
        private final SupportCallback callback;
        /**
         * true for addOneCount and addSupportNew, false for cancelSupportNew and checkSupport. It
         * is passed back through failed so the caller knows which kind of action failed.
         */
        private final boolean isAdd;

        Reply(SupportCallback callback, boolean isAdd) {
            this.callback = callback;
            this.isAdd = isAdd;
        }

        abstract void onData(SupportCallback callback, JSONObject data);

        @Override
        public void handleResponse(String response) {
            // With a null callback the request still goes out, but its answer is never parsed.
            if (callback == null) {
                return;
            }
            JSONObject answer = JSON.parseObject(response);
            // getIntValue gives 0 when code is absent, so an answer without a code field takes the
            // onData branch.
            if (answer.getIntValue("code") == 0) {
                onData(callback, answer.getJSONObject("data"));
            } else {
                callback.failed(isAdd);
            }
        }

        @Override
        public void onResponseError(Throwable e) {
            // Transport errors end in the same failed(isAdd) call as a non-zero code, so a
            // callback cannot tell the two apart.
            if (callback != null) {
                callback.failed(isAdd);
            }
        }
    }
}
