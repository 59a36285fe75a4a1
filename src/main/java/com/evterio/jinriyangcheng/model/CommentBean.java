package com.evterio.jinriyangcheng.model;

/** The comment settings of ConfigModel; none of its fields is read yet. */
public class CommentBean {
}
