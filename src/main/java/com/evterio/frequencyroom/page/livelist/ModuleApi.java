/*
 * Fetches the module list for the live screen in one request and hands it to a single listener.
 * queryAppModule4page posts page 1 with pageNum 10, filters by a module type that ModuleTypeManger
 * maps from a label, and sorts on ctime. A zero result code passes the results on. Any other code,
 * or a failed call, passes null, which LiveListFragment answers with its empty state.
 */
package com.evterio.frequencyroom.page.livelist;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.ModuleTypeManger;
import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.frequencyroom.model.ModuleListResult;
import com.evterio.frequencyroom.network.Api;

import java.util.List;

public class ModuleApi {
    private ModuleListener listener;
    public void queryAppModule4page(){
        String url = Api.queryAppModule4page();
        final JSONObject params = new JSONObject();
        params.put("pageNum", 10);
        params.put("currentPage", 1);
        JSONObject conditionParam = new JSONObject();
        // The type value is looked up from the label by ModuleTypeManger, not fixed here.
        conditionParam.put("type", ModuleTypeManger.getWordType("音频直播"));
        params.put("conditionParam", conditionParam);
        JSONObject sort = new JSONObject();
        sort.put("ctime", -1);
        params.put("sort", sort);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.d("TAG", "queryAppModule4page: " + response);
                ModuleListResult result = JSON.parseObject(response, ModuleListResult.class);
                if(result != null && result.getCode() == 0){
                    // A successful code with null data would throw here.
                    handleSuccess(result.getData().getResults());
                }else {
                    // A non-zero code is passed on as null, the same as a failed call.
                    handleSuccess(null);
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                Log.e("TAG", String.valueOf(throwable.getMessage()));
                throwable.printStackTrace();
                handleSuccess(null);
            }
        });
    }
    private void handleSuccess(List<ModuleModel> models){
        // Without a listener the answer is dropped, so setListener must be called before the
        // request returns.
        if(listener != null){
            listener.onSuccess(models);
        }
    }
    public void setListener(ModuleListener listener) {
        this.listener = listener;
    }

    public interface ModuleListener{
        void onSuccess(List<ModuleModel> moduleModels);
    }
}
