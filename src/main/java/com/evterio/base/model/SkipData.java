package com.evterio.base.model;

/**
 * Where a tap leads: JumpUtils opens srcLink (a topic, article, live or web page) with title and
 * imageUrl. userName, userId and companyId describe the owner of the target.
 */
public class SkipData {
    /**
     * The fields are public and unchecked, so any of them may be null.
     */
    public String srcLink;
    public String title;
    public String imageUrl;
    public String userName;
    public String userId;
    public String companyId;
}
