/*
 * Loads one page of comments for a post id and reports it through a FrequencyDetail listener.
 * queryCommentList asks for ten comments on the given page and wraps each returned comment in a
 * type-1 FrequencyDetailShowModel. It passes the list with its page index to onSuccess. A
 * transport failure goes to onError with the same index. If no listener is set, the results are
 * dropped.
 */
package com.evterio.frequencyroom.page.notedetail;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.apiutils.QueryCommentsUtils;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.frequencyroom.model.CommentResult;
import com.evterio.frequencyroom.model.FrequencyDetailShowModel;

import java.util.ArrayList;
import java.util.List;

public class FrequencyDetailApi {

    private String id;

    public FrequencyDetailApi(String id) {
        this.id = id;
    }

    public void queryCommentList(final int pageIndex) {
        // Each request fills a list of its own, so a refresh and a pending next page do not mix.
        final List<FrequencyDetailShowModel> itemModels = new ArrayList<>();
        QueryCommentsUtils.queryComments(id, pageIndex, 10, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String obj) {
                Log.d("TAG", "---- " + obj);
                CommentResult result = JSON.parseObject(obj, CommentResult.class);
                // Rows are added only when the code is 0 and the data list is non-empty.
                if (result != null && result.getCode() == 0) {
                    List<CommentInfo> dataList = result.getData();
                    if (dataList != null && dataList.size() > 0) {
                        for (CommentInfo data : dataList) {
                            FrequencyDetailShowModel model = new FrequencyDetailShowModel();
                            model.setType(1);
                            model.setCommentInfo(data);
                            itemModels.add(model);
                        }
                    }
                }
                // A non-zero code or an unparseable body still reports success, with an empty list.
                handleSuccess(pageIndex, itemModels);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                Log.e("TAG", String.valueOf(throwable.getMessage()));
                throwable.printStackTrace();
                // The page index is passed back so the caller can tell a failed refresh (page 1)
                // from a failed later page.
                handleError(pageIndex);
            }
        });
    }

    private void handleError(int pageIndex) {
        if (listener != null) {
            listener.onError(pageIndex);
        }
    }

    private void handleSuccess(int pageIndex, List<FrequencyDetailShowModel> models) {
        if (listener != null) {
            listener.onSuccess(pageIndex, models);
        }
    }

    /**
     * The listener is read when each response arrives, not when the request starts, so replacing
     * it mid-request sends that result to the new listener.
     */
    private FrequencyDetail listener;
    public void setListener(FrequencyDetail listener) {
        this.listener = listener;
    }

    public interface FrequencyDetail {
        void onSuccess(int pageIndex, List<FrequencyDetailShowModel> models);
        void onError(int pageIndex);
    }
}
