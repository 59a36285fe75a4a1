/*
 * Holds the string values used as event types; they are the same six kinds listed beside
 * CollectInfo's eventType field.
 */
package com.evterio.base.service.collect;

public class EventConst {
    // 启动
    public static final String INIT = "init";

    // 注册
    public static final String REGISTER = "register";

    // 登陆
    public static final String LOGIN = "login";

    // 阅读
    public static final String READ = "read";

    // 收藏
    public static final String COLLECT = "collect";

    // 分享
    public static final String SHARE = "share";
}
