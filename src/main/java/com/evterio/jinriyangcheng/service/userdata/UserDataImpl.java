/*
 * Reads the signed-in user's profile from the JSON that SpManager stores under
 * SaveUserInfoUtils.USER_INFO, and asks the backend whether that user may speak. Each getter
 * parses the stored JSON again through user(), so a change to the stored entry shows on the next
 * call, and text() turns a null field into "". isLogined builds on getUserId, and querySpeakStatus
 * sends that same id as its only parameter.
 */
package com.evterio.jinriyangcheng.service.userdata;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.model.UserInfo;
import com.evterio.base.service.userdata.CallBack;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.jinriyangcheng.network.Api;
import com.evterio.usercenter.utils.userinfo.SaveUserInfoUtils;

import java.util.Collections;

/**
 * The signed-in user that SaveUserInfoUtils stored; every getter gives "" when no one is signed in.
 */
public class UserDataImpl implements IUserData {

    /**
     * Created when the class loads. The private constructor makes getInstance the only way to
     * reach it.
     */
    private static final UserDataImpl INSTANCE = new UserDataImpl();

    private UserDataImpl() {
    }

    public static UserDataImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public String getUserId() {
        return text(user().getUserId());
    }

    @Override
    public String getNickName() {
        return text(user().getNickName());
    }

    @Override
    public String getUserHead() {
        return text(user().getThumbnail());
    }

    @Override
    public String getPhoneNum() {
        return text(user().getPhone());
    }

    @Override
    public String getSexy() {
        return text(user().getSex());
    }

    @Override
    public boolean isLogined() {
        // Signed in means a non-empty user id. No stored entry, a stored user without an id, and
        // an id of "" all count as signed out.
        return !getUserId().isEmpty();
    }

    /** Answers only a code-0 reply; otherwise the caller's screen keeps its state. */
    @Override
    public void querySpeakStatus(final CallBack callBack) {
        // The id comes from getUserId, so the request is sent with "" for userId when no one is
        // signed in.
        DefaultHttpManager.getInstance().callForStringData(1, Api.querySpeakStatus(),
                Collections.singletonMap("userId", getUserId()), new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String response) {
                        JSONObject answer = JSON.parseObject(response);
                        if (answer.getIntValue("code") == 0) {
                            // A missing canSpeak reads as false, and a missing code reads as 0,
                            // which passes the check.
                            callBack.status(answer.getJSONObject("data").getBooleanValue("canSpeak"));
                        }
                    }

                    @Override
                    public void onResponseError(Throwable e) {
                    }
                });
    }

    private static UserInfo.User user() {
        // When parsing yields null, an empty User stands in, so each getter reads a null field
        // rather than calling a method on null.
        UserInfo.User user = JSON.parseObject(SpManager.getInstance().get(SaveUserInfoUtils.USER_INFO, ""), UserInfo.User.class);
        return user == null ? new UserInfo.User() : user;
    }

    private static String text(String value) {
        // Turns null into "" so callers can call isEmpty or concatenate without their own checks.
        return value == null ? "" : value;
    }
}
