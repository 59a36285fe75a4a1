package com.evterio.jinriyangcheng.service.log;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.log.StatisticsInfo;
import com.evterio.jinriyangcheng.network.Api;

/**
 * Sends action logs; the answer is only logged.
 */
public class LogImpl implements ILog {

    private static final String TAG = "LogImpl";

    /** Posts the entry's fields to the share log of its module (the entry's type, e.g. "special"). */
    @Override
    public void addActionLogByShare(StatisticsInfo info) {
        // The URL comes from info.type and the body is the whole entry serialized by fastjson, so
        // a field added to StatisticsInfo is sent too.
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.addActionLogByShare(info.type), JSON.toJSONString(info),
                new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String response) {
                        Log.d(TAG, "share log: " + response);
                    }

                    @Override
                    public void onResponseError(Throwable e) {
                        // A failure is only logged; the entry is not retried or kept, so that
                        // share log is lost.
                        Log.d(TAG, "share log failed: " + e.getMessage());
                    }
                });
    }
}
