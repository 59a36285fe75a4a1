package com.evterio.base.service.publish;

/**
 * Publishing of posts and comments; only one publish runs at a time.
 */
public interface IPublish {

    /**
     * True while a publish runs. Check it before starting another.
     */
    boolean isPublishing();
}
