package com.evterio.jinriyangcheng.model;

/** The navigation-bar part of ConfigModel; none of its fields is read yet. */
public class NavigationBarBean {
}
