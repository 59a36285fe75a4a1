package com.evterio.jinriyangcheng.model;

/** The data of UserInfoResult; none of its fields is read yet. */
public class UserInfoModel {
}
