/*
 * Loads pages of comments for one id through a shared query helper and hands them to a registered
 * listener as list rows. Each request runs asynchronously. A parsed response has each comment
 * wrapped as a row of type 2 in a list that this instance reuses, and the list is delivered with
 * its page number. An empty page, a non-zero result code or a null parse result all arrive as
 * onSuccess with null, while request errors arrive as onError.
 */
package com.evterio.frequencyroom.page.comment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.apiutils.QueryCommentsUtils;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.frequencyroom.model.CommentResult;
import com.evterio.frequencyroom.model.DetailItemModel;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailApi {

    private String id;
    private String type;

    /**
     * Fixed page size sent with every request, so page N covers comments (N-1)*10 onward when the
     * server counts pages from 1.
     */
    private final int pageSize = 10;

    private DetailListener listener;

    public CommentDetailApi(String id, String type) {
        this.id = id;
        this.type = type;
        // A single list is shared by every response and is refilled on each success rather than
        // replaced.
        detailItemModels = new ArrayList<>();
    }


    /**
     * Fetches one page of pageSize (10) comments; pageNo is passed back to the listener so callers
     * know which page the result belongs to.
     */
    public void queryCommentList(final int pageNo) {

        QueryCommentsUtils.queryComments(id, pageNo, pageSize, new DefaultHttpCallback<String>() {


            @Override
            public void onResponseError(Throwable e) {
                Log.e("TAG", String.valueOf(e.getMessage()));
                e.printStackTrace();
                handleError(pageNo);
            }

            @Override
            public void handleResponse(String response) {
                Log.d("TAG", "---- " + response);
                // Clearing first keeps rows from an earlier page out of this one; the list handed
                // to onSuccess is the same object the next response will clear.
                detailItemModels.clear();
                CommentResult commentResult = JSON.parseObject(response, CommentResult.class);
                // Only code 0 counts as success; any other code, or a null result, is reported as
                // a page with no data.
                if (null != commentResult && commentResult.getCode() == 0) {

                    List<CommentInfo> commentInfos = commentResult.getData();
                    if (null != commentInfos && commentInfos.size() > 0) {

                        for (CommentInfo info : commentInfos) {
                            DetailItemModel model = new DetailItemModel();
                            // Type 2 makes the adapter build a CommentView, since it renders every
                            // type other than 1 as a comment row.
                            model.setType(2);
                            model.setCommentInfo(info);
                            detailItemModels.add(model);
                        }

                        handleSuccess(pageNo, detailItemModels);
                    } else {
                        handleSuccess(pageNo, null);
                    }
                } else {
                    handleSuccess(pageNo, null);
                }
            }
        });
    }

    /**
     * With no listener set, results and errors are dropped, so setListener must run before
     * responses arrive.
     */
    private void handleSuccess(int pageNo, List<DetailItemModel> data) {
        if (null != listener) {
            listener.onSuccess(pageNo, data);
        }
    }

    private void handleError(int pageNo) {
        if (null != listener) {
            listener.onError(pageNo);
        }
    }

    private List<DetailItemModel> detailItemModels;

    public interface DetailListener {
        void onSuccess(int pageNo, List<DetailItemModel> detailItemModelList);

        void onError(int pageNo);
    }


    public void setListener(DetailListener listener) {
        this.listener = listener;
    }
}
