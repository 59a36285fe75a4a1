package com.evterio.base.business.event;

/**
 * Posted when a like was added; add is 1 then.
 */
public class AddLikeEvent {
    /**
     * This is a public field that the poster sets. It stays 0 unless assigned.
     */
    public int add;
}
