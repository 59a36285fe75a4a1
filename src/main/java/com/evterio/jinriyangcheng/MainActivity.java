/*
 * Asks the backend for the home menus of a fixed product id. When the result code is zero, it puts
 * a HomeFragment with those menus into the activity's content view. A failed request or a non-zero
 * code only shows a toast, and the screen stays empty.
 */
package com.evterio.jinriyangcheng;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.ToastUtils;
import com.evterio.jinriyangcheng.model.BottomMenusResult;
import com.evterio.jinriyangcheng.network.Api;

/**
 * Launcher: asks the backend for the home menus, then shows them as the tabs of HomeFragment.
 */
public class MainActivity extends BaseActivity {

    private static final String PRODUCT_ID = "jinriyangcheng";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipping the request on a restore means no second HomeFragment is stacked over the
        // restored one.
        if (savedInstanceState != null) {
            // The fragment manager restores HomeFragment with its menus.
            return;
        }
        JSONObject body = new JSONObject();
        // The request body is a JSON object that holds only productId.
        body.put("productId", PRODUCT_ID);
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.queryMenusBaseInfoByProductId(), body.toJSONString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                BottomMenusResult result = JSON.parseObject(response, BottomMenusResult.class);
                // Code 0 means success; any other code shows the same toast as a network error.
                if (result.getCode() != 0) {
                    ToastUtils.show("菜单加载失败");
                    return;
                }
                // commitAllowingStateLoss lets the transaction go through even if the response
                // arrives after the activity has saved its state, though that transaction may then
                // be lost on restore.
                getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, HomeFragment.newInstance(result.getData()))
                        .commitAllowingStateLoss();
            }

            @Override
            public void onResponseError(Throwable e) {
                // A failure here shows only the toast, and the request is not retried.
                ToastUtils.show("菜单加载失败");
            }
        });
    }
}
