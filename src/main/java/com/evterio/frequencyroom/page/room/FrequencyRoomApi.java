/*
 * Loads one page of a module's posts and turns it into list rows for the room screen. Each call
 * posts currentPage, a fixed page size of 10 and the module id as JSON. On a response with code 0,
 * the shared showModelList is cleared, a type 0 header row is added for page 1, and each post
 * becomes a type 1 row. The listener then gets the page number and that same list instance. Any
 * failure, or a non-zero code, goes to onError with the page number.
 */
package com.evterio.frequencyroom.page.room;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.ModuleDetailResult;
import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.frequencyroom.model.FrequencyShowModel;
import com.evterio.frequencyroom.network.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台数据请求类
 */
public class FrequencyRoomApi {

    private String  id;
    private FrequencyRoomListener listener;
    /**
     * One list reused for every response and cleared at the start of each. Listeners must copy its
     * rows before the next page arrives.
     */
    private List<FrequencyShowModel> showModelList;
    public FrequencyRoomApi(String id){
        this.id = id;
        showModelList = new ArrayList<>();
    }

    /**
     * 请求数据
     */
    public void queryPostByModuleId(final int pageNo){
        final String url = Api.queryPostByModelId();
        JSONObject paramMap = new JSONObject();
        final int pageNum = 10;
        paramMap.put("currentPage", pageNo);
        paramMap.put("pageNum", pageNum);
        paramMap.put("moduleId", id);
        Log.d("http", paramMap.toJSONString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, paramMap.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String jsonResult) {
                Log.d("TAG", "api/xy/app/v1/queryPostByModuleId: " + jsonResult);
                ModuleDetailResult result = JSON.parseObject(jsonResult, ModuleDetailResult.class);
                if (result != null && result.getCode() == 0) {
                    // After clearing, the list holds only this page: for page 1 the header plus up
                    // to 10 posts, for later pages only posts.
                    showModelList.clear();
                    ModuleModel moduleMap = result.getData().getModuleMap();
                    if (pageNo == 1) {
                        FrequencyShowModel model = new FrequencyShowModel();
                        model.setType(0);
                        model.setModuleModel(moduleMap);
                        showModelList.add(model);
                    }
                    // The module's remark is passed down so every post can play the module's
                    // stream. The detail header reads it back as the play URL.
                    addNotes(pageNo, result.getData().getPostList(), moduleMap.getRemark());
                } else {
                    handleError(pageNo);
                }
            }

            @Override
            public void onResponseError(Throwable ex) {
                Log.e("TAG", String.valueOf(ex.getMessage()));
                ex.printStackTrace();
                handleError(pageNo);
            }
        });

    }

    private void handleError(int pageNo) {
        if (listener !=null){
            listener.onError(pageNo);
        }
    }

    /**
     * Each post gets the module's remark and this module id before it is wrapped as a type 1 row.
     */
    private void addNotes(int pageNo, List<PostModel> data, String remark) {
        if (data != null && data.size() > 0) {
            for (PostModel item:data){
                item.setRemark(remark);
                item.setModuleId(id);
                FrequencyShowModel showModel = new FrequencyShowModel();
                showModel.setType(1);
                showModel.setPostModel(item);
                showModelList.add(showModel);
            }
        }
        // Called even when the page has no posts. Page 1 then still carries its header row, and
        // later pages carry an empty list.
        if (listener != null){
            listener.onSuccess(pageNo, showModelList);
        }
    }

    public void setListener(FrequencyRoomListener listener) {
        this.listener = listener;
    }

    public interface FrequencyRoomListener{
        void onSuccess(int pageNo, List<FrequencyShowModel> list);
        void onError(int pageNo);
    }
}
