package com.evterio.usercenter.utils.userinfo;

import com.alibaba.fastjson.JSON;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.model.UserInfo;

/**
 * Keeps the signed-in user in SpManager, where the app's IUserData reads it back.
 */
public class SaveUserInfoUtils {

    /** SpManager key of the signed-in user (UserInfo.User as JSON). */
    public static final String USER_INFO = "USER_INFO";
    /** SpManager key of the registration answer of a third-party sign-in. */
    private static final String THIRD_PLATFORM_INFO = "THIRD_PLATFORM_INFO";

    public static void saveThirdPlatformInfo(String response) {
        // The answer is stored as given, without parsing.
        SpManager.getInstance().set(THIRD_PLATFORM_INFO, response);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // Only the inner User is stored, not the whole UserInfo, so readers must parse it as
        // UserInfo.User.
        SpManager.getInstance().set(USER_INFO, JSON.toJSONString(userInfo.getData()));
    }
}
