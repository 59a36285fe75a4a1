package com.evterio.jinriyangcheng.model;

/** The welcome page of ConfigModel; none of its fields is read yet. */
public class WelcomeModel {
}
