package com.evterio.jinriyangcheng.model;

/** The logo part of ConfigModel; none of its fields is read yet. */
public class LogoBean {
}
