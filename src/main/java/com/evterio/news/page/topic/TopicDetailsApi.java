/*
 * Fetches the details of a topic or a word mark by id and hands the parsed data to a listener.
 * queryTopicContent picks the endpoint from its flag and sends pId as "id". It then calls the
 * listener with the parsed data, or with null after a network error.
 */
package com.evterio.news.page.topic;

import com.alibaba.fastjson.JSON;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.news.model.TopicDetailsModel;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.network.Api;

import java.util.HashMap;
import java.util.Map;

/**
 * 专题内容查询接口
 */
public class TopicDetailsApi {

    /**
     * Sent as the "id" parameter on every query.
     */
    private String pId;

    public TopicDetailsApi(String pId) {
        this.pId = pId;
    }

    public void queryTopicContent(boolean isTopicContent, final TopicContentListener listener) {
        String url;
        if (isTopicContent) {
            url = Api.getTopicContent();
        } else {
            url = Api.getWordMarkContent();
        }

        // The initial capacity is 1 since only the id is sent.
        Map<String, String> params = new HashMap<>(1);
        params.put("id", pId);
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                TopicDetailsModel model = JSON.parseObject(response, TopicDetailsModel.class);
                // With a null listener the parsed result is simply dropped.
                if (listener != null) {
                    listener.getTopicDetails(model.getData());
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                if (listener != null) {
                    listener.getTopicDetails(null);
                }
            }
        });
    }

    /**
     * Receives the details, or null when the request failed.
     */
    public interface TopicContentListener {
        void getTopicDetails(TopicInfoModel info);
    }
}
