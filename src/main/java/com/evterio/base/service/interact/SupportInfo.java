package com.evterio.base.service.interact;

/**
 * What a like or count call is about.
 */
public class SupportInfo {
    /** id and name of the counted content */
    public String id;
    public String name;
    /** "content" */
    public String type;
    /** "share" or "support" */
    public String countType;
    public String sid;
    /** sent as is */
    public int ACTION;
}
