package com.evterio.base.service.collect;

/**
 * Plain data holder for one analytics event passed to ICollect.publishEvent; every field is public
 * and mutable, and isThirdPlatform defaults to false.
 */
public class CollectInfo {

    public String id;

    public String eventType; // init , login , register,read,share,collect

    public String domain; //事件的domain

    public String docid;// 事件的id

    public String title; // 事件的标题

    public String content; //内容

    public String source; //来源

    public String url; //链接

    public String name; //动作描述

    public String shareDest;//分享目标

    public String other = "扩展字段";

    public boolean isThirdPlatform = false;
}
