package com.evterio.jinriyangcheng.model;

/** The app-download part of ConfigModel; none of its fields is read yet. */
public class AppDownloadMapBean {
}
